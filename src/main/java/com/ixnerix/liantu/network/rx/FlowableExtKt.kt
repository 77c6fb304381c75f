package com.ixnerix.liantu.network.rx

import com.ixnerix.liantu.network.XmHttpResult
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.operators.flowable.FlowableDoFinally
import io.reactivex.rxjava3.internal.operators.flowable.FlowableInternalHelper.RequestMax
import io.reactivex.rxjava3.internal.subscribers.LambdaSubscriber

val onNextStub: (Any?) -> Unit = {}
val onFinallyStub: () -> Unit = {}

/**
 * Results are received on the main thread. Code 0 passes data, possibly null, to onSuccess, and any other
 * code passes the whole result to onFail.
 */
fun <T> Flowable<XmHttpResult<T>>.uiSubscribeBy(
    onFail: (XmHttpResult<T>) -> Unit = {},
    onSuccess: (T) -> Unit = onNextStub,
    onFinally: () -> Unit = onFinallyStub,
    // the names other callers give the same two handlers
    onError: (XmHttpResult<T>) -> Unit = onFail,
    onNext: (T) -> Unit = onSuccess,
    onWrongAction: (XmHttpResult<T>) -> Unit = onError,
    onRightAction: (T) -> Unit = onNext,

    ) {
    // 在主线程接收结果
    val scheduler = AndroidSchedulers.mainThread() ?: throw NullPointerException("scheduler == null")
    // Because of FlowableDoFinally, onFinally runs once after completion, error or cancellation.
    FlowableDoFinally(this.observeOn(scheduler), RunnableAction(onFinally))
        .subscribe(
            LambdaSubscriber(
                Consumer { result: XmHttpResult<T> ->
                    if (result.code == XmHttpResult.SUCCESS) {
                        @Suppress("UNCHECKED_CAST")
                        onRightAction(result.data as T)
                    } else {
                        onWrongAction(result)
                    }
                },
                Functions.ON_ERROR_MISSING,
                Functions.EMPTY_ACTION,
                RequestMax.INSTANCE
            )
        );
}

/**
 * The same subscription with the Flowable passed first.
 */
fun <T> uiSubscribeBy(
    flowable: Flowable<XmHttpResult<T>>,
    onError: (XmHttpResult<T>) -> Unit = {},
    onSuccess: (T) -> Unit = onNextStub,
) {
    flowable.uiSubscribeBy(onError, onSuccess)
}
