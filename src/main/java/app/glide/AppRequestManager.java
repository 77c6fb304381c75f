/*
 * Makes Glide hand out AppRequestBuilder and AppRequestOptions. as() builds the subclass builder.
 * The asBitmap, asDrawable, asFile and load overrides cast what the base methods return, which
 * works because those base methods create their builder through as(). setRequestOptions converts
 * plain options to the subclass before storing them.
 */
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
public final class AppRequestManager extends RequestManager {

    @Override
    public final void setRequestOptions(RequestOptions requestOptions) {
        // A plain RequestOptions is copied into a fresh AppRequestOptions by apply, so stored
        // options always have the subclass type; options already of that type are stored as they
        // are. The base call then runs while holding this manager's monitor.
        if (!(requestOptions instanceof AppRequestOptions)) {
            requestOptions = new AppRequestOptions().apply(requestOptions);
        }
        synchronized (this) {
            super.setRequestOptions(requestOptions);
        }
    }

    public AppRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public final <ResourceType> RequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        return new AppRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    public final RequestBuilder asBitmap() {
        return (AppRequestBuilder) super.asBitmap();
    }

    @Override
    public final RequestBuilder asDrawable() {
        return (AppRequestBuilder) super.asDrawable();
    }

    @Override
    public final RequestBuilder asFile() {
        return (AppRequestBuilder) super.asFile();
    }

    @Override
    public final RequestBuilder load(String string) {
        return (AppRequestBuilder) super.load(string);
    }
}
