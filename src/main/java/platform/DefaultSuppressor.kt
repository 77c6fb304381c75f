/*
 * The Method is looked up once, with the companion, and shared by every instance.
 */
package platform

import java.lang.reflect.Method

/**
 * Attaches a suppressed exception to its cause. This base finds Throwable.addSuppressed by
 * reflection, so it also runs where that method is missing (then nothing is attached);
 * ThrowableSuppressor decides when to use it.
 */
open class DefaultSuppressor {

    open fun suppress(cause: Throwable, exception: Throwable) {
        // If the lookup found nothing, the call is skipped and the exception is dropped.
        addSuppressed?.invoke(cause, exception)
    }

    private companion object {
        val addSuppressed: Method? = Throwable::class.java.methods.firstOrNull {
            it.name == "addSuppressed" && it.parameterTypes.singleOrNull() == Throwable::class.java
        }
    }
}
