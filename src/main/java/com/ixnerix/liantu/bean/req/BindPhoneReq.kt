/*
 * Pairs a cellphone number with a captcha as one immutable, serializable value.
 */
package com.ixnerix.liantu.bean.req

import java.io.Serializable

data class BindPhoneReq(
    val cellphone:String,
    val captcha:String
): Serializable
