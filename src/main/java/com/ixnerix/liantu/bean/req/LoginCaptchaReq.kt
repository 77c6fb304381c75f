/*
 * Holds a type, a cellphone and a captcha, the same fields as CheckCaptchaReq but as a separate
 * type.
 */
package com.ixnerix.liantu.bean.req

import java.io.Serializable

data class LoginCaptchaReq(
    val type:String,
    val cellphone:String,
    val captcha:String):Serializable
