/*
 * Error mapper that turns any Throwable into a failed XmHttpResult with COMMON_ERROR and a fixed
 * message. The Throwable is logged only in debug mode. When ignoreBusinessRoot is set, that result
 * is wrapped in a successful retrofit2.Response, so subscribers expecting a Response still get
 * one.
 */
package com.ixnerix.liantu.network.rx

import android.util.Log
import com.ixnerix.liantu.network.NetworkLog
import com.ixnerix.liantu.network.XmHttpResult
import io.reactivex.rxjava3.functions.Function
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

class ErrorToResultMapper(
    private val adapterConfig: ResultCallAdapterFactory.ResultCallAdapter,
    private val url: String
) : Function<Throwable, Any> {

    override fun apply(throwable: Throwable): Any {
        val msg = "onErrorReturn mHandler == null url == $url , throwable == $throwable"
        if (NetworkLog.isDebug) {
            Log.i("XmNetwork", "XmNetwork : $msg")
        }
        // 返回错误数据
        val result: XmHttpResult<*> = XmHttpResult<Any?>()
        result.code = XmHttpResult.COMMON_ERROR
        result.msg = "获取数据失败~"
        // 需要Response时，用本地构造的响应包装错误数据
        if (adapterConfig.ignoreBusinessRoot) {
            // Retrofit's success wrapper needs a raw OkHttp response. The request URL is only a
            // placeholder, and no call is made to it.
            val responseBuilder = Response.Builder()
            responseBuilder.code(200)
            responseBuilder.message("OK")
            responseBuilder.protocol(Protocol.HTTP_1_1)
            val requestBuilder = Request.Builder()
            requestBuilder.url("http://localhost/")
            responseBuilder.request(requestBuilder.build())
            return retrofit2.Response.success(result, responseBuilder.build())
        }
        return result
    }
}
