package app.glide;

import android.content.res.Resources;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import g1.b_2;
import g1.d_2;
import g1.h_2;

/**
 * @title: AppRequestOptions
 */
public final class AppRequestOptions extends ShrunkRequestOptions {

    @Override
    public final BaseRequestOptions z(h_2 transformation) {
        return (AppRequestOptions) A(transformation, true);
    }

    @Override
    public final BaseRequestOptions D() {
        return (AppRequestOptions) super.D();
    }

    @Override
    public final AppRequestOptions a(BaseRequestOptions<?> options) {
        return (AppRequestOptions) super.a(options);
    }

    @Override
    public final BaseRequestOptions b() {
        return (AppRequestOptions) super.b();
    }

    @Override
    public final AppRequestOptions clone() {
        return (AppRequestOptions) super.d_5();
    }

    @Override
    public final BaseRequestOptions d_5() {
        return (AppRequestOptions) super.d_5();
    }

    @Override
    public final BaseRequestOptions e(Class resourceClass) {
        return (AppRequestOptions) super.e(resourceClass);
    }

    @Override
    public final BaseRequestOptions f(DiskCacheStrategy diskCacheStrategy) {
        return (AppRequestOptions) super.f(diskCacheStrategy);
    }

    @Override
    public final BaseRequestOptions g(DownsampleStrategy strategy) {
        return (AppRequestOptions) super.g(strategy);
    }

    @Override
    public final BaseRequestOptions h(int value) {
        return (AppRequestOptions) super.h(value);
    }

    @Override
    public final BaseRequestOptions j() {
        super.j();
        return this;
    }

    @Override
    public final BaseRequestOptions k() {
        return (AppRequestOptions) super.k();
    }

    @Override
    public final BaseRequestOptions l() {
        return (AppRequestOptions) super.l();
    }

    @Override
    public final BaseRequestOptions m() {
        return (AppRequestOptions) super.m();
    }

    @Override
    public final BaseRequestOptions o(int width, int height) {
        return (AppRequestOptions) super.o(width, height);
    }

    @Override
    public final BaseRequestOptions p(int value) {
        return (AppRequestOptions) super.p(value);
    }

    @Override
    public final BaseRequestOptions q(Priority priority) {
        return (AppRequestOptions) super.q(priority);
    }

    @Override
    public final BaseRequestOptions t(d_2 option, Object value) {
        return (AppRequestOptions) super.t(option, value);
    }

    @Override
    public final BaseRequestOptions u(b_2 key) {
        return (AppRequestOptions) super.u(key);
    }

    @Override
    public final BaseRequestOptions w() {
        return (AppRequestOptions) super.w();
    }

    @Override
    public final BaseRequestOptions x(Resources.Theme theme) {
        return (AppRequestOptions) super.x(theme);
    }
}
