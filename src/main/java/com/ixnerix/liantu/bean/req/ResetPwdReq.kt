package com.ixnerix.liantu.bean.req

import java.io.Serializable

/**
 * 重置密码请求参数
 */
data class ResetPwdReq(//手机号
    val cellphone: String,
    //新密码
    var new_password: String,
    //token
    val token: String
) : Serializable
