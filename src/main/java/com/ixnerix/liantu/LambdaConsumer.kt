package com.ixnerix.liantu

import io.reactivex.rxjava3.functions.Consumer

/**
 * Adapts a Kotlin lambda to Consumer. Every branch of accept calls action with the value.
 */
class LambdaConsumer<T : Any>(
    @JvmField val type: Int,
    @JvmField val action: (T) -> Unit
) : Consumer<T> {
    override fun accept(t: T) {
        when (type) {
            0 -> action(t)
            else -> action(t)
        }
    }
}
