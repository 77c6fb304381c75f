package com.ixnerix.liantu.network

/**
 * Base url of an api interface, read by XmNetworkManager.create: the Retrofit base url is
 * baseUrl + path.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class BaseUrl(
    val baseUrl: String,
    val path: String = ""
)
