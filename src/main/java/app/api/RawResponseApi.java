package app.api;

import com.ixnerix.liantu.network.BaseUrl;

import okhttp3.ResponseBody;
import retrofit2.Call;

import w5.f_2;
import w5.w_2;
import w5.y_2;

/**
 * @title: 生肉响应Api
 */
@BaseUrl(baseUrl = "http://api.example")
public interface RawResponseApi {

    /**
     * 直接获取整体链接
     */
    @f_2
    @w_2
    Call<ResponseBody> fetchUrl(@y_2 String url);


}
