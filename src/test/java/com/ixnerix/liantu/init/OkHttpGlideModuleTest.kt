/*
 * Checks that Glide loads images through the app's own OkHttp client. After the app's start,
 * Glide.with must give the app's request manager and builder. A download from a second server must
 * yield a file that begins with the PNG signature, and that server must see the channel header
 * added by the app's interceptors.
 */
package com.ixnerix.liantu.init

import app.glide.AppRequestBuilder
import app.glide.AppRequestManager
import com.bumptech.glide.Glide
import com.ixnerix.liantu.APP
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.ApiServer
import standin.TestServer

@RunWith(RobolectricTestRunner::class)
class OkHttpGlideModuleTest {
    /**
     * Every server started in the test, so tearDown stops them all even when an assertion fails
     * partway; Glide.tearDown runs first to clear Glide's singleton between tests.
     */
    private val servers = ArrayList<ApiServer>()

    @After
    fun tearDown() {
        Glide.tearDown()
        servers.forEach { it.stop() }
    }

    @Test
    fun imagesComeThroughTheAppsOkHttpClient() {
        servers += TestServer.start()
        TestServer.agreeAndInit()
        // a second server has seen no API call, so its headers are the image request's own
        val images = ApiServer().start().also { servers += it }

        val requests = Glide.with(APP.instance)
        assertTrue(requests is AppRequestManager)
        val builder = requests.download(images.baseUrl() + "/images/cover/1.png")
        assertTrue(builder is AppRequestBuilder<*>)
        val future = builder.submit()
        // Allows 10 seconds instead of the 5 second default while polling the future.
        TestServer.awaitMain(10_000) { future.isDone }
        val file = future.get()

        // 0x89 followed by P, N and G are the first four bytes of the PNG file signature, so the
        // file holds the served image.
        assertArrayEquals(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte()),
            file.readBytes().copyOf(4))
        assertEquals("GET /images/cover/1.png", images.log().last())
        // set by the app's interceptors, which only its OkHttp client has
        assertEquals("official", images.lastHeader("channel"))
    }
}
