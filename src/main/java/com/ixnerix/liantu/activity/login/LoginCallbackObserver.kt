/*
 * Adapts a LiveData Observer to a plain lambda: each change is passed unchanged to callback,
 * whatever value variant holds.
 */
package com.ixnerix.liantu.activity.login

import androidx.lifecycle.Observer

/**
 * 回调监听
 */
class LoginCallbackObserver(val variant: Int, val callback: (Any?) -> Unit) :
    Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (variant) {
            0 -> callback(value)
            1 -> callback(value)
            2 -> callback(value)
            else -> callback(value)
        }
    }
}
