package databinding

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixnerix.liantu.view.XmEditText

/**
 * Views of the bind phone layout (2131427358) that BindPhoneActivity keeps.
 */
class BindPhoneActivityBinding(
    val captchaButton: TextView,
    val root: ConstraintLayout,
    val titleBar: TitleBarBinding,
    val phoneInput: XmEditText
)
