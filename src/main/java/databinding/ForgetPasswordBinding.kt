package databinding

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixnerix.liantu.view.XmEditText

/**
 * Views of the forget password layout (2131427362) that ForgetPasswordActivity keeps.
 */
class ForgetPasswordBinding(
    val submitButton: TextView,
    val root: ConstraintLayout,
    val titleBar: TitleBarBinding,
    val phoneInput: XmEditText
)
