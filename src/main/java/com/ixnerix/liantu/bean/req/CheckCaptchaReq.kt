/*
 * Bundles a type string, a cellphone and a captcha into one immutable, serializable value.
 */
package com.ixnerix.liantu.bean.req

import java.io.Serializable

data class CheckCaptchaReq(val type:String,val cellphone: String,val captcha:String):Serializable
