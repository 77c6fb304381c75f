// Stand-in for the shrunk method names of Glide's RequestBuilder (and its BaseRequestOptions) as
// the app's generated AppRequestBuilder overrides them; each hands on to the served library's real
// method.
package app.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import e1.a_2;
import g1.b_2;
import g1.d_2;
import g1.h_2;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class ShrunkRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {

    protected ShrunkRequestBuilder(Glide glide, RequestManager requestManager,
            Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /** load(model) */
    public RequestBuilder L(a_2 model) {
        return O(model);
    }

    /** load(string) */
    public RequestBuilder N(String string) {
        return O(string);
    }

    /** load(Object): the model as it is */
    protected RequestBuilder O(Object model) {
        return super.load(model);
    }

    /** load(resourceId) */
    public RequestBuilder M(Integer resourceId) {
        return super.load(resourceId);
    }

    /** addListener */
    public RequestBuilder E(RequestListener listener) {
        return super.addListener(listener);
    }

    /** listener */
    public RequestBuilder K(RequestListener listener) {
        return super.listener(listener);
    }

    /** apply */
    public RequestBuilder F_2(BaseRequestOptions options) {
        return super.apply(options);
    }

    /** apply, as BaseRequestOptions declares it */
    public BaseRequestOptions a(BaseRequestOptions options) {
        return super.apply(options);
    }

    /** clone */
    public RequestBuilder H_2() {
        return super.clone();
    }

    /** clone, as BaseRequestOptions declares it */
    public BaseRequestOptions d_5() {
        return super.clone();
    }

    /** centerCrop */
    public BaseRequestOptions c() {
        return super.centerCrop();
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

    /** transform(transformations...) */
    public BaseRequestOptions C(h_2[] transformations) {
        return super.transform((Transformation<Bitmap>[]) transformations);
    }

    /** useAnimationPool(true) */
    public BaseRequestOptions D() {
        return super.useAnimationPool(true);
    }
}
