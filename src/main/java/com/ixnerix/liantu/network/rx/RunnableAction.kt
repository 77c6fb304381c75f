package com.ixnerix.liantu.network.rx

/**
 * Wraps a Kotlin lambda as the v4.a_2 action that FlowableDoFinally takes.
 */
class RunnableAction(val function: () -> Unit) : v4.a_2 {
    override fun run() = function()
}
