/*
 * Sends a copy of each request, carrying three AppConfig headers, down the chain.
 */
package interceptor

import config.AppConfig
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Tells the server which app build calls it: package, version name and version code.
 */
class ConfigInterceptor(private val config: AppConfig) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // header() replaces a header of the same name; a versionCode of 12 goes out as "12".
        val request = chain.request().newBuilder()
            .header("app-package", config.packageName)
            .header("app-version", config.versionName)
            .header("app-vcode", config.versionCode.toString())
            .build()
        return chain.proceed(request)
    }
}
