package com.ixnerix.liantu.activity.display

import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function

// Serves the same function both as a consumer and as a mapper
class LambdaConsumerMapper(private val function: (Any) -> Any) : Consumer<Any>, Function<Any, Any> {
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
