package app.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * @title: AppRequestManager
 */
public final class AppRequestManager extends ShrunkRequestManager {

    @Override
    public final void t(RequestOptions requestOptions) {
        if (!(requestOptions instanceof AppRequestOptions)) {
            requestOptions = new AppRequestOptions().a(requestOptions);
        }
        synchronized (this) {
            super.t(requestOptions);
        }
    }

    public AppRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public final RequestBuilder l(Class resourceClass) {
        return new AppRequestBuilder<>(a, this, resourceClass, b);
    }

    @Override
    public final RequestBuilder m() {
        return (AppRequestBuilder) super.m();
    }

    @Override
    public final RequestBuilder n() {
        return (AppRequestBuilder) super.n();
    }

    @Override
    public final RequestBuilder o() {
        return (AppRequestBuilder) super.o();
    }

    @Override
    public final RequestBuilder q(String string) {
        return (AppRequestBuilder) super.q(string);
    }
}
