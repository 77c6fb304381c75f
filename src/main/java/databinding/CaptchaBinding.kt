package databinding

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixnerix.liantu.view.MNPasswordEditText

/**
 * Views of the captcha layout (2131427359) that CaptchaActivity keeps.
 */
class CaptchaBinding(
    val root: ConstraintLayout,
    val passwordEditText: MNPasswordEditText,
    val tipText: TextView,
    val resendText: TextView,
    val titleBar: TitleBarBinding,
    val messageText: TextView
)
