/*
 * Carries the old and new password; only new_password is var, so it can be reassigned after
 * construction.
 */
package com.ixnerix.liantu.bean.req

import java.io.Serializable

data class ChangePwdReq(
    val old_password: String,
    var new_password:String
):Serializable
