/*
 * Declares one Retrofit endpoint that checks the version with no arguments and returns a Flowable
 * of XmHttpResult holding a Version.
 */
package app.api;

import com.ixnerix.liantu.bean.Version;
import com.ixnerix.liantu.network.BaseUrl;
import com.ixnerix.liantu.network.XmHttpResult;

import io.reactivex.rxjava3.core.Flowable;
import retrofit2.http.GET;

/**
 * @title: 版本Api
 */
@BaseUrl(baseUrl = "http://api.example")
public interface VersionApi {

    @GET("/api/version/check")
    Flowable<XmHttpResult<Version>> checkVersion();

}
