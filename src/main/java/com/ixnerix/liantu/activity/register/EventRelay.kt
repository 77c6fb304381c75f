/*
 * Routes two listener callbacks to a target given as Any and casts it on each call. A finished
 * captcha entry goes to a CaptchaActivity, and a refresh goes to a TopicPicGridFragment, so a
 * target of the other type fails with a cast exception.
 */
package com.ixnerix.liantu.activity.register

import com.ixnerix.liantu.activity.topic.TopicPicGridFragment
import com.ixnerix.liantu.bean.enums.CaptchaType
import com.ixnerix.liantu.view.MNPasswordEditText
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.refresh.RefreshListener

class EventRelay(private val target: Any) : MNPasswordEditText.OnPasswordCompleteListener,
    RefreshListener {

    // captcha callback
    override fun onPasswordComplete(str: String?, complete: Boolean) = (target as CaptchaActivity).run {
        if (complete) {
            // Only reached when complete is true; a null string here throws.
            val text = str!!
            // 显示正在忙碌
            showLoading("正在验证", false)
            // 发送请求
            when (captchaType) {
                CaptchaType.REGISTER, CaptchaType.FIND_PWD -> viewModel.verifyCaptcha(
                    captchaType,
                    phone,
                    text
                )
                CaptchaType.BINDING -> mineViewModel.bindPhone(phone, text)
                else -> {}
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        (target as TopicPicGridFragment).run {
            // Incremented before loading, so each refresh requests the page after the last one
            // loaded.
            page++
            viewModel.loadWallpapers(theme.key, page, pageSize)
        }
    }
}
