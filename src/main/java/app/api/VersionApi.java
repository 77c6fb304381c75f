package app.api;

import com.ixnerix.liantu.bean.Version;
import com.ixnerix.liantu.network.BaseUrl;
import com.ixnerix.liantu.network.XmHttpResult;

import u4.e_2;
import w5.f_2;

/**
 * @title: 版本Api
 */
@BaseUrl(baseUrl = "http://api.example")
public interface VersionApi {

    @f_2("/api/version/check")
    e_2<XmHttpResult<Version>> checkVersion();

}
