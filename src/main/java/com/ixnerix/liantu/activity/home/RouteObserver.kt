/*
 * Wraps a callback as a LiveData Observer with an index, in the same shape as IndexedObserver but
 * with its own screen labels. Each branch of onChanged, the else branch included, forwards the
 * value unchanged to the callback, so the index picks a labeled branch but never a different
 * result. LoginActivity registers one with index 1 for its user result.
 */
package com.ixnerix.liantu.activity.home

import androidx.lifecycle.Observer

/**
 * LiveData 观察者
 *
 * - 将数据变化交给回调函数处理
 */
class RouteObserver<T>(val index: Int, val callback: (t: T) -> Unit) :
    Observer<T> {
    override fun onChanged(t: T) {
        when (index) {
            0 -> {
                // HomePicGridFragment
                callback(t)
            }
            1 -> {
                // LoginActivity
                callback(t)
            }
            2 -> {
                // MineFragment
                callback(t)
            }
            3 -> {
                // CaptchaActivity
                callback(t)
            }
            4 -> {
                // ForgetPasswordActivity
                callback(t)
            }
            5 -> {
                // ForgetResetPasswordActivity
                callback(t)
            }
            6 -> {
                // RegisterActivity
                callback(t)
            }
            7 -> {
                // TopicFragment
                callback(t)
            }
            else -> {
                // TopicPicGridFragment
                callback(t)
            }
        }
    }
}
