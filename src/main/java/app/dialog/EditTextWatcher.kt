/*
 * Calls updateDrawables on the watched edit box after every text change; the before and after
 * callbacks do nothing.
 */
package app.dialog

import android.text.Editable
import android.text.TextWatcher
import com.ixnerix.liantu.view.XmEditText

/**
 * 编辑框输入监听
 *
 */
class EditTextWatcher(val editText: XmEditText) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int, ) {
        editText.updateDrawables()
    }

    override fun afterTextChanged(s: Editable) {}

}
