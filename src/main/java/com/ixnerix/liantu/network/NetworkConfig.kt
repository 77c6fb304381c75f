/*
 * Gathers the interceptors, Retrofit call adapter and converter factories, and cookie jar that
 * XmNetworkManager puts on its clients. Constructing the Builder stores the application and
 * logging flag in AppConfig. build() then adds defaults: a persistent cookie jar when none was
 * set, an HTTP logging interceptor when logging is on, an Rx call adapter over a ResultCollector,
 * and a JSON converter over GsonHolder's Gson. NetworkConfig receives the builder's own lists, not
 * copies.
 */
package com.ixnerix.liantu.network

import android.app.Application
import android.content.Context
import android.util.Log
import collector.ResultCollector
import com.ixnerix.liantu.network.rx.RxCallAdapterFactory
import config.AppConfig
import converter.JsonConverterFactory
import cookie.PersistentCookieJar
import cookie.PersistentCookieStore
import okhttp3.CookieJar
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.CallAdapter
import retrofit2.Converter

/**
 * 网络配置参数
 */
class NetworkConfig private constructor(
    val interceptors: MutableList<Interceptor>,      // Interceptor
    val networkInterceptors: MutableList<Interceptor>,   // network Interceptor
    val callAdapterFactories: MutableList<CallAdapter.Factory>,      // CallAdapter
    val converterFactories: MutableList<Converter.Factory>,          // Converter
    val cookieJar: CookieJar                        // Cookie
) {
    /**
     * loggingEnabled controls both the logging interceptor added in build and the value of
     * AppConfig.debug.
     */
    class Builder(context: Context, private val loggingEnabled: Boolean) {

        private var cookieJar: CookieJar? = null
        private val interceptors = mutableListOf<Interceptor>()
        private val callAdapterFactories = mutableListOf<CallAdapter.Factory>()
        private val converterFactories = mutableListOf<Converter.Factory>()
        private val networkInterceptors = mutableListOf<Interceptor>()

        // the interceptors every request goes through (OkHttp application interceptors)
        val networkConfigInterceptors: MutableList<Interceptor>
            get() = interceptors

        fun build(): NetworkConfig {
            // NetworkLog.enabled controls only these logcat lines. It does not control the HTTP
            // logging interceptor.
            if (NetworkLog.enabled) {
                Log.i("XmNetwork", "XmNetwork : NetworkConfigBuilder build")
            }
            if (cookieJar == null) {
                if (NetworkLog.enabled) {
                    Log.i("XmNetwork", "XmNetwork : NetworkConfigBuilder getDefaultCookieManager")
                }
                // The store is built from AppConfig.application, which the init block set from
                // this builder's context.
                cookieJar = PersistentCookieJar(PersistentCookieStore(AppConfig.application))
            }
            val g1 = interceptors
            if (loggingEnabled) {
                g1.add(HttpLoggingInterceptor())
            }
            val g2 = callAdapterFactories
            // The defaults are appended after anything already in the lists, and Retrofit tries
            // factories in list order.
            g2.add(RxCallAdapterFactory(ResultCollector()))
            val g3 = converterFactories
            g3.add(JsonConverterFactory(GsonHolder.instance))
            // cookieJar!! holds because the branch above fills it when it is null.
            return NetworkConfig(g1, networkInterceptors, g2, g3, cookieJar!!)
        }

        /**
         * Runs at construction, before build, so build can read AppConfig.application. The cast
         * throws if the context's applicationContext is not an Application.
         */
        init {
            AppConfig.application = context.applicationContext as Application
            AppConfig.debug = loggingEnabled
        }
    }

}
