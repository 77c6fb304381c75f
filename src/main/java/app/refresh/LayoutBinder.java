package app.refresh;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Single-method hook that is handed the SmartRefreshLayout to bind.
 */
public interface LayoutBinder {
    void bindLayout(SmartRefreshLayout layout);
}
