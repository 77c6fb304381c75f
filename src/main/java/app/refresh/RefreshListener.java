package app.refresh;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

/**
 * Single-method callback handed the RefreshContainer it is about.
 */
public interface RefreshListener extends OnLoadMoreListener {
    void onRefresh(RefreshLayout refresh);

    /** Set as a SmartRefreshLayout load-more listener, a load-more pull is handed to onRefresh. */
    @Override
    default void onLoadMore(RefreshLayout refreshLayout) {
        onRefresh(refreshLayout);
    }
}
