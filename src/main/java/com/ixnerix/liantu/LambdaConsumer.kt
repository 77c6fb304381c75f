package com.ixnerix.liantu

import v4.ResultMapper

/**
 * Adapts a Kotlin lambda to ResultMapper. Every branch of accept calls action with the value.
 */
class LambdaConsumer<T>(
    @JvmField val type: Int,
    @JvmField val action: (T) -> Unit
) : ResultMapper<T> {
    override fun accept(t: T) {
        when (type) {
            0 -> action(t)
            else -> action(t)
        }
    }
}
