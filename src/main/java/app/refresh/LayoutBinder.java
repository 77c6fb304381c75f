package app.refresh;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Single-method hook that is handed the SmartRefreshLayout to bind.
 */
public interface LayoutBinder extends OnRefreshListener {
    void bindLayout(SmartRefreshLayout layout);

    /** Set as a SmartRefreshLayout refresh listener, a pull to refresh binds that layout. */
    @Override
    default void onRefresh(RefreshLayout refreshLayout) {
        bindLayout((SmartRefreshLayout) refreshLayout.getLayout());
    }
}
