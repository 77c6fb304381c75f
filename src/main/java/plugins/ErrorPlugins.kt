/*
 * Setting errorHandler stores it and installs it in RxJavaPlugins at once; null clears both.
 */
package plugins

import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.plugins.RxJavaPlugins

/**
 * The handler of errors RxJava can't deliver (RxJavaPlugins' error handler).
 */
object ErrorPlugins {
    var errorHandler: Consumer<in Throwable>? = null
        set(value) {
            field = value
            RxJavaPlugins.setErrorHandler(value)
        }
}
