package com.ixnerix.liantu.init

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.ixnerix.liantu.network.XmNetworkManager
import app.glide2.a_2

class OkHttpGlideModule : a_2() {

    override fun b(context: Context, glide: Glide, registry: Registry) {
        // Reading okHttpClient here runs its lazy setup, which needs AppConfig.application already
        // set.
        registry.l(
            OkHttpUrlLoader.Factory(
                XmNetworkManager.okHttpClient
            )
        )
    }
}
