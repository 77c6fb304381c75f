/*
 * Holder.instance is the one shared store; buildModel stays null until init runs with a context.
 */
package opensdk

import android.content.Context

/**
 * The device model the open SDK may report; init reads the one kept in "device_info_file".
 */
class DeviceInfoStore private constructor() {

    var buildModel: String? = null

    fun init(context: Context?) {
        // A null context leaves buildModel unchanged; a missing key sets it to null.
        if (context == null) return
        @Suppress("DEPRECATION")
        buildModel = context.getSharedPreferences("device_info_file", Context.MODE_MULTI_PROCESS).getString("build_model", null)
    }

    object Holder {
        val instance = DeviceInfoStore()
    }
}
