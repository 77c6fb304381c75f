/*
 * Base for call adapter factories that wrap another adapter's Flowable. ResultCallAdapter keeps
 * the delegate's response type, taps each item and swaps an error signal for one final item, so
 * subscribers only see data and completion.
 */
package com.ixnerix.liantu.network.rx

import collector.ResultCollector
import io.reactivex.rxjava3.core.Flowable
import retrofit2.Call
import retrofit2.CallAdapter
import java.lang.reflect.Type

/**
 * Call adapters whose Flowable never fails: each result is shown to the collector and any error
 * becomes an XmHttpResult with code -1 (ErrorToResultMapper). Subclasses supply the adapter that
 * makes the Flowable.
 */
abstract class ResultCallAdapterFactory(protected val collector: ResultCollector) : CallAdapter.Factory() {

    /**
     * ignoreBusinessRoot: the api returns retrofit2.Response rather than the XmHttpResult itself,
     * so an error result is wrapped in a Response as well.
     */
    class ResultCallAdapter(
        private val delegate: CallAdapter<Any, Any>,
        val ignoreBusinessRoot: Boolean,
        private val collector: ResultCollector
    ) : CallAdapter<Any, Any> {

        override fun responseType(): Type = delegate.responseType()

        @Suppress("UNCHECKED_CAST")
        override fun adapt(call: Call<Any>): Any {
            // The url is read before the call runs, so the collector and the error mapper both
            // know which request an item or error belongs to.
            val url = call.request().url.toString()
            // doOnNext comes before onErrorReturn, so an error turned into a result is not passed
            // to the collector. After that replacement item the stream completes.
            return (delegate.adapt(call) as Flowable<Any>)
                .doOnNext { collector.collect(url, it) }
                .onErrorReturn(ErrorToResultMapper(this, url))
        }
    }
}
