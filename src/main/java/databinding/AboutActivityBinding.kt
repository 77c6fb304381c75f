package databinding

import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Views of the about layout (2131427356) that AboutActivity keeps: the update badge and the
 * version row with its text.
 */
class AboutActivityBinding(
    val root: ConstraintLayout,
    val updateBadge: TextView,
    val titleBar: TitleBarBinding,
    val versionLy: RelativeLayout,
    val versionText: TextView
)
