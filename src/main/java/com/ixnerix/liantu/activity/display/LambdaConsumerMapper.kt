package com.ixnerix.liantu.activity.display

import v4.g_2
import v4.h_2

// Serves the same function both as a consumer and as a mapper
class LambdaConsumerMapper(private val function: (Any) -> Any) : h_2<Any>, g_2<Any, Any> {
    /**
     * When used as a consumer, the value returned by function is discarded.
     */
    override fun accept(t: Any) {
        function.invoke(t)
    }

    override fun apply(t: Any): Any {
        return function(t)
    }
}
