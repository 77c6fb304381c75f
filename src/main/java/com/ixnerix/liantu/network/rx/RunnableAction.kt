package com.ixnerix.liantu.network.rx

/**
 * Wraps a Kotlin lambda as the Action that FlowableDoFinally takes.
 */
class RunnableAction(val function: () -> Unit) : io.reactivex.rxjava3.functions.Action {
    override fun run() = function()
}
