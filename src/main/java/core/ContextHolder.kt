/*
 * context reads AppConfig.application on every access, so it is null until that is set and follows
 * any later change.
 */
package core

import android.content.Context
import config.AppConfig

/**
 * The application context the SDK setup runs on: the one NetworkConfig.Builder put into AppConfig
 * (its init is this holder's initContext). initialized is set once the setup has checked it.
 */
object ContextHolder {
    val context: Context?
        get() = AppConfig.application

    var initialized: Boolean = false
}
