package databinding

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixnerix.liantu.view.XmEditText

/**
 * Views of the nickname layout (2131427367) that NickActivity keeps.
 */
class NickBinding(
    val root: ConstraintLayout,
    val save: TextView,
    val nickname: XmEditText,
    val titleBar: TitleBarBinding
)
