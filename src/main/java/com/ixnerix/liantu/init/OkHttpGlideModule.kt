/*
 * Makes Glide load every GlideUrl through the OkHttp client of XmNetworkManager, so images get the
 * same timeouts, interceptors and cookie jar as API calls.
 */
package com.ixnerix.liantu.init

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.ixnerix.liantu.network.XmNetworkManager
import com.bumptech.glide.module.AppGlideModule
import java.io.InputStream

class OkHttpGlideModule : AppGlideModule() {

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // Using replace instead of append removes Glide's default GlideUrl loader; reading
        // okHttpClient here builds it, so AppConfig.application must already be set.
        registry.replace(
            GlideUrl::class.java, InputStream::class.java,
            OkHttpUrlLoader.Factory(
                XmNetworkManager.okHttpClient
            )
        )
    }
}
