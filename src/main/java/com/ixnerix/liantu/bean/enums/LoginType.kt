/*
 * The login request carries value, so TYPE_PASSWORD is sent as password, not as its name.
 */
package com.ixnerix.liantu.bean.enums

/**
 * Login mode of LoginActivity; value is the type the login request carries.
 */
enum class LoginType(val value: String) {
    TYPE_CAPTCHA("captcha"),
    TYPE_PASSWORD("password")
}
