/*
 * Forwards each line to android.util.Log, at info or error level.
 */
package logging

import android.util.Log

/**
 * Log lines of the open SDK setup.
 */
object OpenSdkLog {
    fun info(tag: String, message: String) {
        Log.i(tag, message)
    }

    fun error(tag: String, message: String) {
        Log.e(tag, message)
    }
}
