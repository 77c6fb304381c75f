/*
 * Wraps a single Long id as a serializable request value.
 */
package com.ixnerix.liantu.bean.req

import java.io.Serializable

data class IdReq(val id:Long):Serializable
