/*
 * Passes every LiveData change to callback unchanged; each value of kind, including those outside
 * 0 to 6, leads to the same call with the new value.
 */
package com.ixnerix.liantu.activity.login

import androidx.lifecycle.Observer

class CallbackObserver(
    val kind: Int,
    val callback: (Any?) -> Unit
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when(kind) {
            0 -> callback.invoke(value)
            1 -> callback.invoke(value)
            2 -> callback.invoke(value)
            3 -> callback.invoke(value)
            4 -> callback.invoke(value)
            5 -> callback.invoke(value)
            6 -> callback.invoke(value)
            else -> callback.invoke(value)
        }
    }
}
