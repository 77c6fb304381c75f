/*
 * onChanged hands each value straight to the callback; index is stored but not used by onChanged.
 */
package com.ixnerix.liantu.activity.login

import androidx.lifecycle.Observer

/**
 * LiveData 观察者：把数据变化交给回调，index 只标明使用方（1: MineFragment 的喜欢数）。
 * Typed, so a caller's callback keeps its own parameter type.
 */
class LoginDataObserver<T>(val index: Int, val callback: (T?) -> Unit) : Observer<T> {
    override fun onChanged(value: T) {
        callback(value)
    }
}
