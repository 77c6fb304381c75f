/*
 * Adapts a plain Kotlin function into a LiveData Observer, passing each value on unchanged.
 */
package com.ixnerix.liantu.activity.setting

import androidx.lifecycle.Observer

class FunctionObserver(private val function: (t: Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        function(t)
    }
}
