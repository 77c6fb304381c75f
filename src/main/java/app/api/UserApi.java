/*
 * Declares Retrofit endpoints for the user's profile and wallpaper list: reading and renaming the
 * profile, paging through wallpapers, and liking or unliking one by id. Each returns a Flowable of
 * XmHttpResult with the reply type.
 */
package app.api;

import com.ixnerix.liantu.bean.LikeWallpaperResult;
import com.ixnerix.liantu.bean.Page;
import com.ixnerix.liantu.bean.UserInfo;
import com.ixnerix.liantu.bean.Wallpaper;
import com.ixnerix.liantu.bean.req.IdReq;
import com.ixnerix.liantu.bean.req.NickNameReq;
import com.ixnerix.liantu.network.BaseUrl;
import com.ixnerix.liantu.network.XmHttpResult;

import io.reactivex.rxjava3.core.Flowable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * @title: 用户Api
 */
@BaseUrl(baseUrl = "http://api.example")
public interface UserApi {

    @GET("/api/user/info")
    Flowable<XmHttpResult<UserInfo>> getUserInfo();

    @POST("/api/user/rename")
    Flowable<XmHttpResult<UserInfo>> changeNickName(@Body NickNameReq reqObj);

    /**
     * index and size go into the query string exactly as given, with no range check here.
     */
    @GET("/api/user/wallpaper/list")
    Flowable<XmHttpResult<Page<Wallpaper>>> listWallpapers(@Query("index") int index,
                                                        @Query("size") int size);

    /**
     * Like and unlike take the same IdReq body and both reply with LikeWallpaperResult.
     */
    @POST("/api/user/wallpaper/like")
    Flowable<XmHttpResult<LikeWallpaperResult>> likeWallpaper(@Body IdReq reqObj);

    @POST("/api/user/wallpaper/unlike")
    Flowable<XmHttpResult<LikeWallpaperResult>> unlikeWallpaper(@Body IdReq reqObj);

}
