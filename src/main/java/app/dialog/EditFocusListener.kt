/*
 * Swaps the edit box's compound drawables on focus change: gaining focus calls updateDrawables,
 * while losing it keeps startDrawable, topDrawable and bottomDrawable but empties the right slot.
 */
package app.dialog

import android.view.View
import com.ixnerix.liantu.view.XmEditText

/**
 * 编辑器获取焦点监听事件
 *
 */
class EditFocusListener(val editText: XmEditText) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            editText.updateDrawables()
        } else {
            editText.setCompoundDrawables(
                editText.startDrawable,
                editText.topDrawable, null, editText.bottomDrawable
            )
        }
    }
}
