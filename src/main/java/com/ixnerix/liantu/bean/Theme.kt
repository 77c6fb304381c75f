/*
 * A theme made of an integer key and display text; ThemeTabView shows only the value.
 */
package com.ixnerix.liantu.bean

import java.io.Serializable

data class Theme(
    val key: Int,
    val value: String
) : Serializable
