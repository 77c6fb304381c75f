/*
 * Sends a copy of each request with three headers down the chain; the values are fixed when the
 * interceptor is built.
 */
package interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Tells the server about the device on every request: Android sdk level, install channel and ROM.
 */
class DeviceInterceptor(
    private val sdkInt: Int,
    private val channel: String,
    private val rom: String?
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // A null rom is sent as an empty header value.
        val request = chain.request().newBuilder()
            .header("sdk-int", sdkInt.toString())
            .header("channel", channel)
            .header("rom", rom ?: "")
            .build()
        return chain.proceed(request)
    }
}
