package app.api;

import com.ixnerix.liantu.bean.LikeWallpaperResult;
import com.ixnerix.liantu.bean.Page;
import com.ixnerix.liantu.bean.UserInfo;
import com.ixnerix.liantu.bean.Wallpaper;
import com.ixnerix.liantu.bean.req.IdReq;
import com.ixnerix.liantu.bean.req.NickNameReq;
import com.ixnerix.liantu.network.BaseUrl;
import com.ixnerix.liantu.network.XmHttpResult;

import u4.e_2;
import w5.a_2;
import w5.f_2;
import w5.o_2;
import w5.t;

/**
 * @title: 用户Api
 */
@BaseUrl(baseUrl = "http://api.example")
public interface UserApi {

    @f_2("/api/user/info")
    e_2<XmHttpResult<UserInfo>> getUserInfo();

    @o_2("/api/user/rename")
    e_2<XmHttpResult<UserInfo>> changeNickName(@a_2 NickNameReq reqObj);

    @f_2("/api/user/wallpaper/list")
    e_2<XmHttpResult<Page<Wallpaper>>> listWallpapers(@t("index") int index,
                                                        @t("size") int size);

    @o_2("/api/user/wallpaper/like")
    e_2<XmHttpResult<LikeWallpaperResult>> likeWallpaper(@a_2 IdReq reqObj);

    @o_2("/api/user/wallpaper/unlike")
    e_2<XmHttpResult<LikeWallpaperResult>> unlikeWallpaper(@a_2 IdReq reqObj);

}
