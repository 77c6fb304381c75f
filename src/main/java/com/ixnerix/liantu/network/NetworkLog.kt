package com.ixnerix.liantu.network

import config.AppConfig

/**
 * Switches of the network layer's own log lines; both follow the debug flag NetworkConfig.Builder
 * stores in AppConfig.
 */
object NetworkLog {
    // builder and request logging
    val enabled: Boolean
        get() = AppConfig.debug

    // error mapping details
    val isDebug: Boolean
        get() = AppConfig.debug
}
