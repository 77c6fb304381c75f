/*
 * Configuration that pairs the integer ccode with the list of available themes.
 */
package com.ixnerix.liantu.bean

import java.io.Serializable

data class Config(
    val ccode: Int,
    val theme: List<Theme>
) : Serializable
