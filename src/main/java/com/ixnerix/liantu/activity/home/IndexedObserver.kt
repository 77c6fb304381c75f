/*
 * Adapts a plain callback to a LiveData Observer that also carries a caller index. Every branch of
 * onChanged passes the new value straight to the callback, including the else branch for any index
 * other than 0 to 7. So the index only labels which screen registered the observer and never
 * changes what happens.
 */
package com.ixnerix.liantu.activity.home

import androidx.lifecycle.Observer

/**
 * LiveData 观察者
 *
 * - 将数据变化交给回调函数处理
 *
 * @param index 使用方索引
 * @param callback 数据变化时的回调函数
 */
class IndexedObserver<T>(val index: Int, val callback: (t: T) -> Unit) :
    Observer<T> {
    override fun onChanged(t: T) {
        when (index) {
            0 -> {
                // HomePicGridFragment
                callback(t)
            }
            1 -> {
                // LikeActivity
                callback(t)
            }
            2 -> {
                // ForgetPasswordActivity
                callback(t)
            }
            3 -> {
                // RegisterActivity
                callback(t)
            }
            4 -> {
                // RegisterSetPasswordActivity
                callback(t)
            }
            5 -> {
                // AccountSetActivity
                callback(t)
            }
            6 -> {
                // BindPhoneActivity
                callback(t)
            }
            7 -> {
                // SettingActivity
                callback(t)
            }
            else -> {
                // TopicFragment
                callback(t)
            }
        }
    }
}
