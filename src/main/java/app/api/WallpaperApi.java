package app.api;

import com.ixnerix.liantu.bean.Page;
import com.ixnerix.liantu.bean.Wallpaper;
import com.ixnerix.liantu.bean.enums.HomeWallpaperType;
import com.ixnerix.liantu.network.BaseUrl;
import com.ixnerix.liantu.network.XmHttpResult;

import u4.e_2;
import w5.f_2;
import w5.s_2;
import w5.t;

/**
 * @title: 壁纸Api
 */
@BaseUrl(baseUrl = "http://api.example")
public interface WallpaperApi {

    @f_2("/api/wallpaper/{type}")
    e_2<XmHttpResult<Page<Wallpaper>>> listHomeWallpapers(@s_2("type") HomeWallpaperType type,
                                                                @t("index") int index,
                                                                @t("size") int size);

    @f_2("/api/wallpaper/theme")
    e_2<XmHttpResult<Page<Wallpaper>>> listThemeWallpapers(@t("theme") int theme,
                                                                 @t("index") int index,
                                                                 @t("size") int size);

}
