/*
 * Holds the register screen's views under two sets of names; the three getters only return the
 * constructor's properties, so phoneInput and etPhone are always the same view.
 */
package databinding

import android.widget.CheckBox
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixnerix.liantu.view.XmEditText

/**
 * Views of the register layout (2131427368) that RegisterActivity keeps.
 */
class ActivityRegisterBinding(
    val root: ConstraintLayout,
    val btnRegister: TextView,
    val etPhone: XmEditText,
    val cbxAgree: CheckBox,
    val tvAgree: TextView,
    val titleBar: TitleBarBinding
) {
    // The names the click listeners use for the same views.
    val phoneInput: XmEditText get() = etPhone
    val agreementCheckBox: CheckBox get() = cbxAgree
    val tbRegisterToolbar: TitleBarBinding get() = titleBar
}
