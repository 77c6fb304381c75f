/*
 * toString returns path, so TYPE_NEWEST used as a string gives newest, not its constant name.
 */
package com.ixnerix.liantu.bean.enums

/**
 * The home tabs 精选 / 最新 / 最热; toString gives the path segment of /api/wallpaper/{type}.
 */
enum class HomeWallpaperType(val path: String) {
    TYPE_RECOMMEND("recommend"),
    TYPE_NEWEST("newest"),
    TYPE_HOTTEST("hottest");

    override fun toString(): String = path
}
