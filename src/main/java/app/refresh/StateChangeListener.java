/*
 * Redeclares the SmartRefreshLayout state-change callback, which receives the layout and the
 * states before and after each change.
 */
package app.refresh;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnStateChangedListener;

public interface StateChangeListener extends OnStateChangedListener {
    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState); //状态改变事件
}
