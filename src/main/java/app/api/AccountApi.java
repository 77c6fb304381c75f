/*
 * Declares the account endpoints as a Retrofit interface. Each abstract method maps one HTTP call.
 * Request objects go in the body through @Body, simple values go as query parameters, and each
 * call returns a Flowable of XmHttpResult holding the reply type. The two default methods are not
 * endpoints; they build arguments and delegate to the annotated methods. Every method carries the
 * same BaseUrl annotation value, so only the paths differ here.
 */
package app.api;

import com.ixnerix.liantu.bean.CheckCaptchaResult;
import com.ixnerix.liantu.bean.UserInfo;
import com.ixnerix.liantu.bean.enums.CaptchaType;
import com.ixnerix.liantu.bean.req.BindPhoneReq;
import com.ixnerix.liantu.bean.req.ChangePwdReq;
import com.ixnerix.liantu.bean.req.CheckCaptchaReq;
import com.ixnerix.liantu.bean.req.LoginCaptchaReq;
import com.ixnerix.liantu.bean.req.LoginPasswordReq;
import com.ixnerix.liantu.bean.req.RegisterReq;
import com.ixnerix.liantu.bean.req.ResetPwdReq;
import com.ixnerix.liantu.network.BaseUrl;
import com.ixnerix.liantu.network.XmHttpResult;

import io.reactivex.rxjava3.core.Flowable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * @title: 账户Api
 */
@BaseUrl(baseUrl = "http://api.example")
public interface AccountApi {

    @POST("/api/account/register")
    Flowable<XmHttpResult<UserInfo>> register(@Body RegisterReq reqObj);

    /**
     * Password login and captcha login post to the same path, so only the body type,
     * LoginPasswordReq or LoginCaptchaReq, tells the two requests apart.
     */
    @POST("/api/account/login")
    Flowable<XmHttpResult<UserInfo>> loginWithPassword(@Body LoginPasswordReq reqObj);

    @POST("/api/account/login")
    Flowable<XmHttpResult<UserInfo>> loginWithCaptcha(@Body LoginCaptchaReq reqObj);

    @POST("/api/account/logout")
    Flowable<XmHttpResult<Object>> logout();

    /**
     * Both arguments become query parameters. Retrofit turns the CaptchaType into text with its
     * own parameter conversion, whereas the default checkCaptcha below sends name().
     */
    @GET("/api/account/captcha")
    Flowable<XmHttpResult<Object>> getCaptcha(@Query("type") CaptchaType captchaType,
                                             @Query("cellphone") String cellphone);

    @POST("/api/account/check")
    Flowable<XmHttpResult<CheckCaptchaResult>> checkCaptcha(@Body CheckCaptchaReq reqObj);

    @POST("/api/account/binding")
    Flowable<XmHttpResult<Object>> bindPhone(@Body BindPhoneReq reqObj);

    @POST("/api/account/closing")
    Flowable<XmHttpResult<Object>> closeAccount();

    /**
     * resetPassword posts to the forget path and changePassword posts to the reset path, so match
     * by path, not by method name, when tracing server calls.
     */
    @POST("/api/account/password/forget")
    Flowable<XmHttpResult<Object>> resetPassword(@Body ResetPwdReq reqObj);

    @POST("/api/account/password/reset")
    Flowable<XmHttpResult<Object>> changePassword(@Body ChangePwdReq reqObj);

    /** resetPassword under the name its callers use. */
    default Flowable<XmHttpResult<Object>> resetPwd(ResetPwdReq reqObj) {
        return resetPassword(reqObj);
    }

    /** checkCaptcha with the request's fields; the type goes by name. */
    default Flowable<XmHttpResult<CheckCaptchaResult>> checkCaptcha(CaptchaType captchaType,
                                                                    String cellphone,
                                                                    String captcha) {
        // A null captchaType throws NullPointerException at name() before any request is built.
        return checkCaptcha(new CheckCaptchaReq(captchaType.name(), cellphone, captcha));
    }

}
