package databinding

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Views of the login guide layout (2131427365): login button, agreement text, register button.
 */
class LoginGuideActivityBinding(
    val root: ConstraintLayout,
    val primaryButton: TextView,
    val agreementText: TextView,
    val secondaryButton: TextView
)
