// Stand-in for the shrunk member names of Glide's RequestManager as the app's generated
// AppRequestManager overrides them; each hands on to the served library's real member. Glide's own
// calls of as(...) and setRequestOptions(...) go through the overridable shrunk ones, so the
// manager builds AppRequestBuilders and keeps AppRequestOptions.
package app.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class ShrunkRequestManager extends RequestManager {

    /** glide */
    protected final Glide a;
    /** context */
    protected final Context b;

    public ShrunkRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode,
            Context context) {
        super(glide, lifecycle, treeNode, context);
        this.a = glide;
        this.b = context;
    }

    /** as(resourceClass) */
    public RequestBuilder l(Class resourceClass) {
        return super.as(resourceClass);
    }

    @Override
    public <ResourceType> RequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        return l(resourceClass);
    }

    /** asBitmap */
    public RequestBuilder m() {
        return super.asBitmap();
    }

    /** asDrawable */
    public RequestBuilder n() {
        return super.asDrawable();
    }

    /** asFile */
    public RequestBuilder o() {
        return super.asFile();
    }

    /** load(string) */
    public RequestBuilder q(String string) {
        return super.load(string);
    }

    /** setRequestOptions */
    public void t(RequestOptions requestOptions) {
        super.setRequestOptions(requestOptions);
    }

    @Override
    protected void setRequestOptions(RequestOptions requestOptions) {
        t(requestOptions);
    }
}
