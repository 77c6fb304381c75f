package binding

import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixnerix.liantu.view.XmEditText
import databinding.TitleBarBinding

/**
 * Views of the login layout (2131427364) that LoginActivity looks up and checks.
 */
class LoginBinding(
    val root: ConstraintLayout,
    val loginButton: TextView,
    val captchaButton: TextView,
    val forgetPasswordText: TextView,
    val switchLoginTypeText: TextView,
    val secondaryText: TextView,
    val passwordInput: EditText,
    val passwordLayout: RelativeLayout,
    val passwordIcon: ImageView,
    val phoneInput: XmEditText,
    val agreementCheckBox: CheckBox,
    val agreementText: TextView,
    val titleBar: TitleBarBinding,
    val userNameInput: XmEditText,
    val captchaInput: EditText,
    val captchaLayout: RelativeLayout
) {
    /** The show/hide password icon, as the toggle listener calls it. */
    val passwordToggle: ImageView get() = passwordIcon
}
