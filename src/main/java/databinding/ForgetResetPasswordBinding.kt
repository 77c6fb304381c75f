/*
 * inflate builds the set password layout with no parent, finds its five children and wraps the
 * included title bar through TitleBarBinding.bind; the short getters only forward to the
 * constructor's properties, so both sets of names reach the same views.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixnerix.liantu.R

/**
 * Views of the set password layout, shared by ForgetResetPasswordActivity and
 * RegisterSetPasswordActivity (each names the views its own way).
 */
class ForgetResetPasswordBinding(
    val root: ConstraintLayout,
    val titleBar: TitleBarBinding,
    val titleText: TextView,
    val passwordInput: EditText,
    val confirmPasswordInput: EditText,
    val submitButton: TextView
) {
    val tbCommonToolbar: TitleBarBinding get() = titleBar
    val tvTitle: TextView get() = titleText
    val etPassword: EditText get() = passwordInput
    val ePasswordAgain: EditText get() = confirmPasswordInput
    val btPasswordSubmit: TextView get() = submitButton

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ForgetResetPasswordBinding {
            val view = inflater.inflate(R.layout.activity_forget_reset_password, null, false)
            // Unlike ViewBindings.findChildViewById, findViewById also matches the root; a missing
            // id throws NullPointerException naming the resource.
            fun <T : View> required(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // Arguments are read in order, so the first missing id is the one reported; next_step
            // becomes submitButton.
            return ForgetResetPasswordBinding(
                view as ConstraintLayout,
                TitleBarBinding.bind(required(R.id.title_bar)),
                required(R.id.title),
                required(R.id.password_input),
                required(R.id.password_again_input),
                required(R.id.next_step)
            )
        }
    }
}
