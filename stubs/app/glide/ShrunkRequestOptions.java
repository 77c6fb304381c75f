// Stand-in for the shrunk method names of Glide's RequestOptions (BaseRequestOptions) as the app's
// generated AppRequestOptions overrides them; each hands on to the served library's real method.
package app.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import g1.b_2;
import g1.d_2;
import g1.h_2;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class ShrunkRequestOptions extends RequestOptions {

    /** apply */
    public BaseRequestOptions a(BaseRequestOptions<?> options) {
        return super.apply(options);
    }

    /** autoClone */
    public BaseRequestOptions b() {
        return super.autoClone();
    }

    /** clone */
    public BaseRequestOptions d_5() {
        return super.clone();
    }

    /** decode */
    public BaseRequestOptions e(Class resourceClass) {
        return super.decode(resourceClass);
    }

    /** diskCacheStrategy */
    public BaseRequestOptions f(DiskCacheStrategy strategy) {
        return super.diskCacheStrategy(strategy);
    }

    /** downsample */
    public BaseRequestOptions g(DownsampleStrategy strategy) {
        return super.downsample(strategy);
    }

    /** error(int) */
    public BaseRequestOptions h(int resourceId) {
        return super.error(resourceId);
    }

    /** lock */
    public BaseRequestOptions j() {
        return super.lock();
    }

    /** optionalCenterCrop */
    public BaseRequestOptions k() {
        return super.optionalCenterCrop();
    }

    /** optionalCenterInside */
    public BaseRequestOptions l() {
        return super.optionalCenterInside();
    }

    /** optionalFitCenter */
    public BaseRequestOptions m() {
        return super.optionalFitCenter();
    }

    /** override(width, height) */
    public BaseRequestOptions o(int width, int height) {
        return super.override(width, height);
    }

    /** placeholder(int) */
    public BaseRequestOptions p(int resourceId) {
        return super.placeholder(resourceId);
    }

    /** priority */
    public BaseRequestOptions q(Priority priority) {
        return super.priority(priority);
    }

    /** set(option, value) */
    public BaseRequestOptions t(d_2 option, Object value) {
        return super.set(option.option, value);
    }

    /** signature */
    public BaseRequestOptions u(b_2 key) {
        return super.signature(key);
    }

    /** skipMemoryCache(true) */
    public BaseRequestOptions w() {
        return super.skipMemoryCache(true);
    }

    /** theme */
    public BaseRequestOptions x(Resources.Theme theme) {
        return super.theme(theme);
    }

    /** transform(transformation) */
    public BaseRequestOptions z(h_2 transformation) {
        return A(transformation, true);
    }

    /** transform (isRequired) or optionalTransform (not required) of a bitmap transformation */
    public BaseRequestOptions A(h_2 transformation, boolean isRequired) {
        Transformation<Bitmap> bitmapTransformation = transformation;
        return isRequired ? super.transform(bitmapTransformation) : super.optionalTransform(bitmapTransformation);
    }

    /** useAnimationPool(true) */
    public BaseRequestOptions D() {
        return super.useAnimationPool(true);
    }
}
