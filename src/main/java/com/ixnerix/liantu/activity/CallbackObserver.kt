/*
 * Adapts a lambda to a LiveData Observer: onChanged hands every new value to callback, and every
 * observerId, listed or not, takes that same path.
 */
package com.ixnerix.liantu.activity

import androidx.lifecycle.Observer

class CallbackObserver<T>(
    val observerId: Int,
    val callback: (t: T) -> Unit
) : Observer<T> {

    override fun onChanged(t: T) {
        when (observerId) {
            0 -> callback.invoke(t)
            1 -> callback.invoke(t)
            2 -> callback.invoke(t)
            3 -> callback.invoke(t)
            4 -> callback.invoke(t)
            5 -> callback.invoke(t)
            else -> callback.invoke(t)
        }
    }

}
