/*
 * Renaming a constant changes the value sent to the server.
 */
package com.ixnerix.liantu.bean.enums

/**
 * What a captcha is for; sent by name (getCaptcha's type, CheckCaptchaReq.type).
 */
enum class CaptchaType {
    LOGIN,
    REGISTER,
    FIND_PWD,
    BINDING
}
