/*
 * Null until ContextHolder.initialized is true, even if AppConfig already holds the application.
 */
package opensdk

import android.content.Context
import core.ContextHolder

/**
 * The open SDK's view of the application context: the ContextHolder's, once initialized.
 */
object GlobalContext {
    val context: Context?
        get() = if (ContextHolder.initialized) ContextHolder.context?.applicationContext else null
}
