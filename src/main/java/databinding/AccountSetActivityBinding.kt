package databinding

import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Views of the account settings layout (2131427357) that AccountSetActivity keeps: the bind phone
 * row with the bound number, the change password row and the close account row.
 */
class AccountSetActivityBinding(
    val root: ConstraintLayout,
    val bindPhoneLy: RelativeLayout,
    val changePwdLy: RelativeLayout,
    val phoneText: TextView,
    val signOutLy: RelativeLayout,
    val titleBar: TitleBarBinding
)
