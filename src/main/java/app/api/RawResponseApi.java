package app.api;

import com.ixnerix.liantu.network.BaseUrl;

import okhttp3.ResponseBody;
import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * @title: 生肉响应Api
 */
@BaseUrl(baseUrl = "http://api.example")
public interface RawResponseApi {

    /**
     * 直接获取整体链接
     */
    @GET
    @Streaming
    Call<ResponseBody> fetchUrl(@Url String url);


}
