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

import u4.e_2;
import w5.a_2;
import w5.f_2;
import w5.o_2;
import w5.t;

/**
 * @title: 账户Api
 */
@BaseUrl(baseUrl = "http://api.example")
public interface AccountApi {

    @o_2("/api/account/register")
    e_2<XmHttpResult<UserInfo>> register(@a_2 RegisterReq reqObj);

    @o_2("/api/account/login")
    e_2<XmHttpResult<UserInfo>> loginWithPassword(@a_2 LoginPasswordReq reqObj);

    @o_2("/api/account/login")
    e_2<XmHttpResult<UserInfo>> loginWithCaptcha(@a_2 LoginCaptchaReq reqObj);

    @o_2("/api/account/logout")
    e_2<XmHttpResult<Object>> logout();

    @f_2("/api/account/captcha")
    e_2<XmHttpResult<Object>> getCaptcha(@t("type") CaptchaType captchaType,
                                             @t("cellphone") String cellphone);

    @o_2("/api/account/check")
    e_2<XmHttpResult<CheckCaptchaResult>> checkCaptcha(@a_2 CheckCaptchaReq reqObj);

    @o_2("/api/account/binding")
    e_2<XmHttpResult<Object>> bindPhone(@a_2 BindPhoneReq reqObj);

    @o_2("/api/account/closing")
    e_2<XmHttpResult<Object>> closeAccount();

    @o_2("/api/account/password/forget")
    e_2<XmHttpResult<Object>> resetPassword(@a_2 ResetPwdReq reqObj);

    @o_2("/api/account/password/reset")
    e_2<XmHttpResult<Object>> changePassword(@a_2 ChangePwdReq reqObj);

}
