/*
 * One page of T results with index, size and total; the item list defaults to null.
 */
package com.ixnerix.liantu.bean

import java.io.Serializable
import java.util.ArrayList

data class Page<T>(
    val index: Int,
    val size: Int,
    val total: Int,
    val page: ArrayList<T>? = null
) : Serializable
