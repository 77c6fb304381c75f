package com.ixnerix.liantu.network.rx

import android.util.Log
import com.ixnerix.liantu.network.NetworkLog
import com.ixnerix.liantu.network.XmHttpResult
import okhttp3.Protocol
import okhttp3.v_2
import okhttp3.z_2
import retrofit2.w_2
import v4.h_2

class ErrorToResultMapper(
    private val adapterConfig: ResultCallAdapterFactory.ResultCallAdapter,
    private val url: String
) : h_2<Throwable, Any> {

    /**
     * This never rethrows. Every error becomes a result with code -1, so subscribers take the fail
     * path.
     */
    override fun apply(throwable: Throwable): Any {
        val msg = "onErrorReturn mHandler == null url == $url , throwable == $throwable"
        if (NetworkLog.isDebug) {
            Log.i("XmNetwork", "XmNetwork : $msg")
        }
        // 返回错误数据
        val result: XmHttpResult<*> = XmHttpResult<Any?>()
        result.code = -1
        result.msg = "获取数据失败~"
        // 需要Response时，用本地构造的响应包装错误数据
        if (adapterConfig.ignoreBusinessRoot) {
            val responseBuilder = z_2.a_2()
            responseBuilder.c = 200
            responseBuilder.d = "OK"
            responseBuilder.b = Protocol.HTTP_1_1
            val requestBuilder = v_2.a_2()
            requestBuilder.f("http://localhost/")
            responseBuilder.a = requestBuilder.b()
            return w_2.a(result, responseBuilder.a())
        }
        return result
    }
}
