/*
 * Generic envelope for server replies: a business code, a message and an optional payload, with
 * constants that keep HTTP status codes apart from business codes.
 */
package com.ixnerix.liantu.network

import java.io.Serializable

/**
 * 后台返回统一格式
 */
open class XmHttpResult<T>: Serializable {

    /**
     * Defaults to 0, which equals SUCCESS, so a reply without a code field matches success.
     */
    var code: Int = 0
    var msg: String = ""
    var data: T? = null

    companion object {
        // 所有http指代http状态码
        const val NETWORK_ERROR = 400
        const val SERVER_ERROR = 500
        const val NO_LOGIN = 401

        // 所有code指代业务码
        const val SUCCESS = 0
        const val FAIL = 1
        const val PARAMS_ERROR = 300
        const val COMMON_ERROR = -1
        const val NO_UPDATE = 205
    }
}
