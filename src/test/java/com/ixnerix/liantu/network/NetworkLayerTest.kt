/*
 * Tests the app's network layer against an ApiServer: Rx calls made by XmNetworkManager and how
 * uiSubscribeBy routes their outcomes, the session cookie and its storage, base urls with paths,
 * and Gson's handling of JSON nulls. Every test starts a server, runs the app's start after
 * consent, and adds one account. Results delivered through uiSubscribeBy arrive on the main
 * looper, so those tests wait with awaitMain; the cookie test blocks on its calls instead.
 */
package com.ixnerix.liantu.network

import app.api.AccountApi
import app.api.UserApi
import com.ixnerix.liantu.APP
import com.ixnerix.liantu.bean.UserInfo
import com.ixnerix.liantu.bean.enums.LoginType
import com.ixnerix.liantu.bean.req.LoginPasswordReq
import com.ixnerix.liantu.bean.req.NickNameReq
import com.ixnerix.liantu.network.rx.RxCallAdapterFactory
import com.ixnerix.liantu.network.rx.uiSubscribeBy
import collector.ResultCollector
import converter.JsonConverterFactory
import cookie.PersistentCookieJar
import cookie.PersistentCookieStore
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.GET
import standin.ApiServer
import standin.TestServer

@RunWith(RobolectricTestRunner::class)
class NetworkLayerTest {
    private lateinit var server: ApiServer

    @Before
    fun setUp() {
        server = TestServer.start()
        TestServer.agreeAndInit()
        server.addAccount("13800000001", "123456", "小明")
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Returns either outcome as one XmHttpResult. The first callback keeps the failure result as
     * it is, and the second wraps the user as data. It returns only after the main looper has
     * delivered one of them.
     */
    private fun login(password: String): XmHttpResult<UserInfo> {
        var result: XmHttpResult<UserInfo>? = null
        XmNetworkManager.create(AccountApi::class.java)
            .loginWithPassword(LoginPasswordReq(LoginType.TYPE_PASSWORD.value, "13800000001", password))
            .uiSubscribeBy({ result = it }, { user -> result = XmHttpResult<UserInfo>().apply { data = user } })
        TestServer.awaitMain { result != null }
        return result!!
    }

    @Test
    fun successBusinessFailureAndTransportFailure() {
        val wrong = login("bad")
        // Code 1 with the server's message is a business failure passed through, unlike the
        // transport failure at the end, which gives code -1.
        assertEquals(1, wrong.code)
        assertEquals("密码错误", wrong.msg)

        assertEquals("小明", login("123456").data!!.nickname)
        // the session cookie rides along; a Chinese request body reaches the server intact
        val userApi = XmNetworkManager.create(UserApi::class.java)
        var renamed: UserInfo? = null
        // Only the success callback is given; the wait ends once the renamed user arrives.
        userApi.changeNickName(NickNameReq("链图用户")).uiSubscribeBy(onRightAction = { renamed = it })
        TestServer.awaitMain { renamed != null }
        assertEquals("链图用户", renamed!!.nickname)
        // headers of the app's interceptors
        assertEquals("official", server.lastHeader("channel"))
        assertEquals("1", server.lastHeader("app-vcode"))

        // With the server stopped, the next request gets no response at all.
        server.stop()
        var failed: XmHttpResult<UserInfo>? = null
        var finished = false
        userApi.getUserInfo().uiSubscribeBy(onFail = { failed = it }, onFinally = { finished = true })
        // The test waits for onFinally rather than for failed, so it also shows that the finally
        // callback runs after a failure and no earlier than onFail.
        TestServer.awaitMain { finished }
        assertEquals(-1, failed!!.code)
        assertEquals("获取数据失败~", failed!!.msg)
    }

    // the app's api built as XmNetworkManager does, over a cookie jar read from the stored cookies
    private fun <T> api(c: Class<T>): T = Retrofit.Builder().baseUrl(server.baseUrl())
        .client(OkHttpClient.Builder().cookieJar(PersistentCookieJar(PersistentCookieStore(APP.instance))).build())
        .addCallAdapterFactory(RxCallAdapterFactory(ResultCollector()))
        .addConverterFactory(JsonConverterFactory(GsonHolder.instance))
        .build().create(c)

    @Test
    fun sessionCookieSurvivesRestart() {
        val accountApi = api(AccountApi::class.java)
        // blockingFirst runs the call on this thread, so no looper is needed; the login's cookie
        // goes into storage through this first jar.
        accountApi.loginWithPassword(LoginPasswordReq(LoginType.TYPE_PASSWORD.value, "13800000001", "123456")).blockingFirst()
        // a restarted process builds its jar anew from the stored cookies
        val info = api(UserApi::class.java).getUserInfo().blockingFirst()
        assertEquals(0, info.code)
        assertEquals("13800000001", info.data!!.bind_phone)
        // logout's expired cookie removes the stored one
        accountApi.logout().blockingFirst()
        // The store must be empty for this host, not merely without the session cookie.
        assertEquals(emptyList<Any>(), PersistentCookieStore(APP.instance).get(server.baseUrl().toHttpUrl()))
    }

    /**
     * Both interfaces share a base url but have different paths, and each path must be joined with
     * its own relative url to give /api/version/check.
     */
    @BaseUrl(baseUrl = "http://api.example", path = "/")
    interface RootPath { @GET("api/version/check") fun check(): Call<ResponseBody> }

    @BaseUrl(baseUrl = "http://api.example", path = "/api/")
    interface ApiPath { @GET("version/check") fun check(): Call<ResponseBody> }

    @Test
    fun apisOfOneUrlKeepTheirOwnPaths() {
        // Retrofit's request() only builds the request, so nothing is sent to api.example.
        assertEquals("/api/version/check", XmNetworkManager.create(RootPath::class.java).check().request().url.encodedPath)
        assertEquals("/api/version/check", XmNetworkManager.create(ApiPath::class.java).check().request().url.encodedPath)
    }

    @Test
    fun nullJsonValuesReadAsDefaults() {
        // Gson needs the full generic type; otherwise data would not be read as UserInfo.
        val type = com.google.gson.reflect.TypeToken.getParameterized(XmHttpResult::class.java, UserInfo::class.java).type
        val result = GsonHolder.convertJson<XmHttpResult<UserInfo>>(
            """{"code":null,"msg":null,"data":{"uid":null,"nickname":null,"photo":null}}""", type
        )!!
        // Each null reads as its field type's default: 0 for the code, 0L for the uid, an empty
        // string for text fields; data itself is present.
        assertEquals(0, result.code)
        assertEquals("", result.msg)
        assertEquals(0L, result.data!!.uid)
        assertEquals("", result.data!!.nickname)
        assertEquals("", result.data!!.photo)
    }
}
