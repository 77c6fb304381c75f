package app.glide;

import android.content.Context;
import android.content.res.Resources;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import e1.a_2;
import g1.b_2;
import g1.d_2;
import g1.h_2;

/**
 * @title: AppRequestBuilder
 */
public final class AppRequestBuilder<TranscodeType> extends ShrunkRequestBuilder {

    @Override
    public final RequestBuilder L(a_2 model) {
        return (AppRequestBuilder) O(model);
    }

    @Override
    public final RequestBuilder N(String string) {
        return (AppRequestBuilder) O(string);
    }

    @Override
    public final BaseRequestOptions z(h_2 transformation) {
        return (AppRequestBuilder) A(transformation, true);
    }

    public AppRequestBuilder(Glide glide, RequestManager requestManager, Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public final BaseRequestOptions C(h_2[] transformations) {
        return (AppRequestBuilder) super.C(transformations);
    }

    @Override
    public final BaseRequestOptions D() {
        return (AppRequestBuilder) super.D();
    }

    @Override
    public final RequestBuilder E(RequestListener listener) {
        return (AppRequestBuilder) super.E(listener);
    }

    @Override
    public final RequestBuilder F_2(BaseRequestOptions options) {
        return (AppRequestBuilder) super.F_2(options);
    }

    @Override
    public final RequestBuilder H_2() {
        return (AppRequestBuilder) super.H_2();
    }

    @Override
    public final RequestBuilder K(RequestListener listener) {
        return (AppRequestBuilder) super.K(listener);
    }

    @Override
    public final RequestBuilder M(Integer resourceId) {
        return (AppRequestBuilder) super.M(resourceId);
    }

    @Override
    public final BaseRequestOptions a(BaseRequestOptions options) {
        return (AppRequestBuilder) super.F_2(options);
    }

    @Override
    public final BaseRequestOptions c() {
        return (AppRequestBuilder) super.c();
    }

    @Override
    public final AppRequestBuilder clone() {
        return (AppRequestBuilder) super.H_2();
    }

    @Override
    public final BaseRequestOptions d_5() {
        return (AppRequestBuilder) super.H_2();
    }

    @Override
    public final BaseRequestOptions e(Class resourceClass) {
        return (AppRequestBuilder) super.e(resourceClass);
    }

    @Override
    public final BaseRequestOptions f(DiskCacheStrategy diskCacheStrategy) {
        return (AppRequestBuilder) super.f(diskCacheStrategy);
    }

    @Override
    public final BaseRequestOptions g(DownsampleStrategy strategy) {
        return (AppRequestBuilder) super.g(strategy);
    }

    @Override
    public final BaseRequestOptions h(int value) {
        return (AppRequestBuilder) super.h(value);
    }

    @Override
    public final BaseRequestOptions j() {
        super.j();
        return this;
    }

    @Override
    public final BaseRequestOptions k() {
        return (AppRequestBuilder) super.k();
    }

    @Override
    public final BaseRequestOptions l() {
        return (AppRequestBuilder) super.l();
    }

    @Override
    public final BaseRequestOptions m() {
        return (AppRequestBuilder) super.m();
    }

    @Override
    public final BaseRequestOptions o(int width, int height) {
        return (AppRequestBuilder) super.o(width, height);
    }

    @Override
    public final BaseRequestOptions p(int value) {
        return (AppRequestBuilder) super.p(value);
    }

    @Override
    public final BaseRequestOptions q(Priority priority) {
        return (AppRequestBuilder) super.q(priority);
    }

    @Override
    public final BaseRequestOptions t(d_2 option, Object value) {
        return (AppRequestBuilder) super.t(option, value);
    }

    @Override
    public final BaseRequestOptions u(b_2 key) {
        return (AppRequestBuilder) super.u(key);
    }

    @Override
    public final BaseRequestOptions w() {
        return (AppRequestBuilder) super.w();
    }

    @Override
    public final BaseRequestOptions x(Resources.Theme theme) {
        return (AppRequestBuilder) super.x(theme);
    }
}
