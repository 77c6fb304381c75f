/*
 * Helpers the tests share for running the app against an ApiServer. start sets the app's base url
 * system property to a fresh server, agreeAndInit stores consent and runs the app's start, and
 * login signs in through the app's own AccountApi and stores the user. These run in that order, as
 * startLoggedIn shows. awaitMain pumps the main looper until results delivered there satisfy a
 * test's condition.
 */
package standin

import android.os.Looper
import app.api.AccountApi
import app.support.UserInfoStore
import com.ixnerix.liantu.APP
import com.ixnerix.liantu.bean.UserInfo
import com.ixnerix.liantu.bean.enums.LoginType
import com.ixnerix.liantu.bean.req.LoginPasswordReq
import com.ixnerix.liantu.network.XmNetworkManager
import config.AppConfig
import org.robolectric.Shadows.shadowOf

/**
 * Test helpers around the stand-in API server (see stubs/standin/ApiServer.java).
 */
object TestServer {

    /** Starts a server on a free loopback port and points the app's base url at it. */
    fun start(): ApiServer {
        val server = ApiServer().start()
        // The property is set before agreeAndInit, so the app's start sees this server; a later
        // start() call replaces it.
        System.setProperty(AppConfig.BASE_URL_PROPERTY, server.baseUrl())
        return server
    }

    /** A started server, the app's SDK start after consent, and account 13800000001 / 123456 (小明) logged in. */
    fun startLoggedIn(): ApiServer {
        val server = start()
        agreeAndInit()
        server.addAccount("13800000001", "123456", "小明")
        login("13800000001", "123456")
        return server
    }

    /** Stores privacy consent and runs the app's SDK start (network config, config and version load). */
    fun agreeAndInit() {
        UserInfoStore.store.putBoolean("is_agree_privacy", true)
        APP.instance.initSdks()
    }

    /** Logs in through the app's own AccountApi (session cookie into its jar) and stores it as LoginActivity does. */
    fun login(phone: String, password: String): UserInfo {
        // blockingFirst waits on the calling thread, so no looper run is needed; a rejected login
        // comes back as a result without data.
        val result = XmNetworkManager.create(AccountApi::class.java)
            .loginWithPassword(LoginPasswordReq(LoginType.TYPE_PASSWORD.value, phone, password))
            .blockingFirst()
        // A failed login throws at once with the server's code and message, so a test never
        // continues logged out.
        val user = result.data ?: throw AssertionError("login failed: ${result.code} ${result.msg}")
        UserInfoStore.store.encode("is_login", true)
        UserInfoStore.saveUser(user)
        return user
    }

    /** Runs the main looper until condition holds (results of uiSubscribeBy arrive there). */
    fun awaitMain(timeoutMs: Long = 5000, condition: () -> Boolean) {
        // The deadline is checked only after the looper has idled and the condition has been
        // tested, so the condition gets at least one try even with a timeout of 0.
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("condition not met in $timeoutMs ms")
            // Sleeps 10 ms between idles so other threads can post their results to the looper.
            Thread.sleep(10)
        }
    }
}
