/*
 * Retrofit asks get about each api method's return type. A parameterized Flowable is built by
 * RxJava3's adapter and then wrapped in a ResultCallAdapter, whose flag records whether the items
 * are whole Responses.
 */
package com.ixnerix.liantu.network.rx

import collector.ResultCollector
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers
import retrofit2.CallAdapter
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Flowable api methods: RxJava's adapter runs the call on the io scheduler, ResultCallAdapter maps
 * its errors to results. Other return types are left to the next factory.
 */
class RxCallAdapterFactory(collector: ResultCollector) : ResultCallAdapterFactory(collector) {

    /**
     * Calls made through this adapter are subscribed on the io scheduler, so the network work
     * leaves the calling thread.
     */
    private val rxFactory = RxJava3CallAdapterFactory.createWithScheduler(Schedulers.io())

    @Suppress("UNCHECKED_CAST")
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit try the next registered factory; a raw Flowable without a
        // type argument also ends here.
        if (getRawType(returnType) != Flowable::class.java || returnType !is ParameterizedType) {
            return null
        }
        val delegate = rxFactory.get(returnType, annotations, retrofit) ?: return null
        // For example, Flowable<Response<XmHttpResult<T>>> gives Response here, so the flag is
        // true, while Flowable<XmHttpResult<T>> gives false.
        val itemType = getParameterUpperBound(0, returnType)
        return ResultCallAdapter(
            delegate as CallAdapter<Any, Any>,
            getRawType(itemType) == Response::class.java,
            collector
        )
    }
}
