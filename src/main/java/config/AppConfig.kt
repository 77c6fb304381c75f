/*
 * The companion holds process-wide switches that the app sets at startup. Each instance reads
 * application when it is constructed, so one made before application is set carries an empty
 * package name and version name and a version code of 0.
 */
package config

import android.app.Application

/**
 * App-wide settings of the network layer. An instance carries the app's own version data, which
 * ConfigInterceptor sends with every request.
 */
class AppConfig {

    val packageName: String = application?.packageName ?: ""
    val versionName: String
    val versionCode: Long

    init {
        val info = application?.let {
            try {
                // Flags 0 asks only for the basic package info, which is enough for the version
                // fields.
                it.packageManager.getPackageInfo(it.packageName, 0)
            } catch (e: Exception) {
                // A failed lookup leaves versionName empty and versionCode at 0 instead of failing
                // construction.
                null
            }
        }
        versionName = info?.versionName ?: ""
        // The int versionCode is widened to Long.
        @Suppress("DEPRECATION")
        versionCode = info?.versionCode?.toLong() ?: 0L
    }

    companion object {
        /**
         * System property that points every api at another server (e.g. the stand-in server:
         * -Dliantu.baseUrl=http://127.0.0.1:8080); without it the @BaseUrl of each api is used.
         */
        const val BASE_URL_PROPERTY = "liantu.baseUrl"

        var application: Application? = null
        var debug: Boolean = false
        var cacheEnabled: Boolean = false
        // 渠道号, read once from the apk
        var channel: String? = null

        /**
         * The base url to use for an api whose @BaseUrl says [declared].
         */
        fun baseUrl(declared: String): String {
            val override = System.getProperty(BASE_URL_PROPERTY)
            // An unset or empty property falls back to declared; any other value is returned for
            // every api alike.
            return if (override.isNullOrEmpty()) declared else override
        }
    }
}
