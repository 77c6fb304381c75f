package com.ixnerix.liantu.network.rx

import com.ixnerix.liantu.activity.display.LambdaConsumerMapper
import com.ixnerix.liantu.network.XmHttpResult
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.operators.flowable.FlowableDoFinally
import io.reactivex.rxjava3.internal.operators.flowable.FlowableInternalHelper.RequestMax
import io.reactivex.rxjava3.internal.subscribers.LambdaSubscriber
import t4.c_2
import u4.e_2

val onNextStub: (Any?) -> Unit = {}
val onFinallyStub: () -> Unit = {}

/**
 * Results are received on c_2.a. Code 0 passes data, possibly null, to onSuccess, and any other
 * code passes the whole result to onFail.
 */
fun <T> e_2<XmHttpResult<T>>.uiSubscribeBy(
    onFail: (XmHttpResult<T>) -> Unit = {},
    onSuccess: (T?) -> Unit = onNextStub,
    onFinally: () -> Unit = onFinallyStub,

    ) {
    // 在主线程接收结果
    val scheduler = c_2.a ?: throw NullPointerException("scheduler == null")
    // Because of FlowableDoFinally, onFinally runs once after completion, error or cancellation.
    FlowableDoFinally(this.a(scheduler), RunnableAction(onFinally))
        .b(
            LambdaSubscriber(
                LambdaConsumerMapper { value: XmHttpResult<T> ->
                    val result = value
                    if (result.code == 0) {
                        onSuccess(result.data)
                    } else {
                        onFail(result)
                    }
                },
                Functions.c,
                Functions.b,
                RequestMax.INSTANCE
            )
        );
}
