/*
 * Creates Retrofit service proxies from interfaces annotated with @BaseUrl and owns the OkHttp
 * clients they and downloads use. create resolves the annotation through AppConfig.baseUrl. It
 * then reuses or builds one Retrofit per url + path on okHttpClient, adding the factories from
 * config. init() fills config when it is null and needs AppConfig.application. Both clients read
 * config only when first built, so assigning another config later does not change a client that
 * already exists.
 */
package com.ixnerix.liantu.network

import config.AppConfig
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit

object XmNetworkManager {

    // Retrofit instances cached by base url
    private val retrofitCache = mutableMapOf<String, Retrofit>()

    /**
     * The cache key is url + path, so classes with the same url but another path get their own
     * Retrofit.
     */
    fun <T> create(c: Class<T>): T {
        // Throws for any class that has no @BaseUrl annotation.
        val baseUrl = c.getAnnotation(BaseUrl::class.java) ?: throw IllegalArgumentException("@BaseUrl should not be null")
        val url = AppConfig.baseUrl(baseUrl.baseUrl)
        val path = baseUrl.path
        if (url.isEmpty()) {
            throw IllegalArgumentException("url should not be null!!!")
        }
        // Locked so concurrent callers build at most one Retrofit per base url.
        synchronized(this) {
            // Interfaces with equal url and path share one Retrofit, and with it the same client
            // and factories.
            val retrofit = if (retrofitCache.containsKey(url + path)) {
                retrofitCache[url + path]
            } else {
                val builder = Retrofit.Builder()
                // Retrofit throws here unless url + path ends with "/".
                builder.baseUrl(url + path).client(okHttpClient)
                addCallAdapterFactories(builder)
                addConverterFactories(builder)
                builder.build().apply {
                    retrofitCache[url + path] = this
                }
            }
            return retrofit!!.create(c)
        }
    }

    /**
     * Null until init() or an outside assignment. Assign a custom config before okHttpClient is
     * first read.
     */
    var config: NetworkConfig? = null

    /**
     * All timeouts are 15 seconds. The repeated init() calls do nothing once config is set.
     * Application interceptors are added before network interceptors, cookies and cache.
     */
    val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder().apply {
            connectTimeout(15L, TimeUnit.SECONDS)
            readTimeout(15L, TimeUnit.SECONDS)
            writeTimeout(15L, TimeUnit.SECONDS)
            // init config
            init()
            // Interceptors
            if (config!!.interceptors.isNotEmpty()) {
                config!!.interceptors.forEach {
                    addInterceptor(it)
                }
            }
            // network Interceptors
            init()
            if (config!!.networkInterceptors.isNotEmpty()) {
                config!!.networkInterceptors.forEach {
                    // networkInterceptors() is the builder's mutable list, so adding to it has the
                    // same effect as addNetworkInterceptor.
                    networkInterceptors().add(it)
                }
            }
            // Cookies
            init()
            cookieJar(config!!.cookieJar)
            // Cache
            init()
            if (AppConfig.cacheEnabled) {
                cache(if (AppConfig.application != null) {
                    // 10L * 1024 * 1024 is 10,485,760 bytes in the app cache directory. With no
                    // application, no cache is set.
                    Cache(File(AppConfig.application!!.cacheDir, "hfs-http-cache"), 10L * 1024 * 1024)
                } else null)
            }
        }.build()
    }

    /**
     * Same timeouts and cookie jar as okHttpClient, but with no interceptors and no cache. Logging
     * and other config interceptors do not apply to downloads.
     */
    val downloadOkHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder().apply {
            connectTimeout(15L, TimeUnit.SECONDS)
            readTimeout(15L, TimeUnit.SECONDS)
            writeTimeout(15L, TimeUnit.SECONDS)
            // init config
            init()
            // Cookies
            cookieJar(config!!.cookieJar)
        }.build()
    }

    /**
     * Builds the default config only when none exists, using AppConfig.debug for logging. It
     * throws if AppConfig.application is unset.
     */
    fun init() {
        if (config == null)
            config = NetworkConfig.Builder(
                AppConfig.application!!,
                AppConfig.debug
            )
                .build()
    }

    /**
     * Factories are added in config order, and Retrofit picks the first one that accepts a
     * method's return type.
     */
    private fun addCallAdapterFactories(builder: Retrofit.Builder) {
        init()
        if (config!!.callAdapterFactories.isNotEmpty()) {
            config!!.callAdapterFactories.forEach {
                builder.addCallAdapterFactory(it)
            }
        }
    }

    private fun addConverterFactories(builder: Retrofit.Builder) {
        init()
        if (config!!.converterFactories.isNotEmpty()) {
            config!!.converterFactories.forEach {
                builder.addConverterFactory(it)
            }
        }
    }
}
