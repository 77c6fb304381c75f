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
    val forgetPasswordText: TextView,
    val captchaButton: TextView,
    val passwordLoginText: TextView,
    val switchLoginTypeText: TextView,
    val loginButton: TextView,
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
)
