/*
 * Declares one Retrofit endpoint that fetches Config, sending the int ccode as a query parameter
 * and returning the reply inside XmHttpResult.
 */
package app.api;

import com.ixnerix.liantu.bean.Config;
import com.ixnerix.liantu.network.BaseUrl;
import com.ixnerix.liantu.network.XmHttpResult;

import io.reactivex.rxjava3.core.Flowable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * @title: 配置Api
 */
@BaseUrl(baseUrl = "http://api.example")
public interface ConfigApi {

    @GET("/api/config/check")
    Flowable<XmHttpResult<Config>> checkConfig(@Query("ccode") int ccode);

}
