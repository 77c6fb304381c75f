package app.api;

import com.ixnerix.liantu.bean.Config;
import com.ixnerix.liantu.network.BaseUrl;
import com.ixnerix.liantu.network.XmHttpResult;

import u4.e_2;
import w5.f_2;
import w5.t;

/**
 * @title: 配置Api
 */
@BaseUrl(baseUrl = "http://api.example")
public interface ConfigApi {

    @f_2("/api/config/check")
    e_2<XmHttpResult<Config>> checkConfig(@t("ccode") int ccode);

}
