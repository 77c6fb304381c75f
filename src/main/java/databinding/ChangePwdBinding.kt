package databinding

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixnerix.liantu.view.XmEditText

/**
 * Views of the change password layout (2131427360) that ChangePwdActivity keeps.
 */
class ChangePwdBinding(
    val root: ConstraintLayout,
    val submit: TextView,
    val oldPassword: XmEditText,
    val confirmPassword: XmEditText,
    val newPassword: XmEditText,
    val titleBar: TitleBarBinding
)
