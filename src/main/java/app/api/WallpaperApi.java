/*
 * Declares Retrofit endpoints that page through wallpapers. They list either by a home category
 * placed in the path or by a numeric theme sent as a query parameter. Both take index and size and
 * return a Page of Wallpaper inside XmHttpResult.
 */
package app.api;

import com.ixnerix.liantu.bean.Page;
import com.ixnerix.liantu.bean.Wallpaper;
import com.ixnerix.liantu.bean.enums.HomeWallpaperType;
import com.ixnerix.liantu.network.BaseUrl;
import com.ixnerix.liantu.network.XmHttpResult;

import io.reactivex.rxjava3.core.Flowable;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * @title: 壁纸Api
 */
@BaseUrl(baseUrl = "http://api.example")
public interface WallpaperApi {

    /**
     * The HomeWallpaperType fills the {type} segment through Retrofit's string conversion and is
     * URL-encoded, so the enum's text form decides the request path.
     */
    @GET("/api/wallpaper/{type}")
    Flowable<XmHttpResult<Page<Wallpaper>>> listHomeWallpapers(@Path("type") HomeWallpaperType type,
                                                                @Query("index") int index,
                                                                @Query("size") int size);

    @GET("/api/wallpaper/theme")
    Flowable<XmHttpResult<Page<Wallpaper>>> listThemeWallpapers(@Query("theme") int theme,
                                                                 @Query("index") int index,
                                                                 @Query("size") int size);

}
