/*
 * Holds the token returned by a captcha check, and is Serializable so it can travel in a Bundle.
 */
package com.ixnerix.liantu.bean

import java.io.Serializable

data class CheckCaptchaResult(
    val token: String
) : Serializable
