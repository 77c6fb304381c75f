package app.refresh;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import refreshapi.RefreshContainer;

/**
 * Each change delivers both the previous and the new RefreshState.
 */
public interface StateChangeListener {
    void onStateChanged(RefreshContainer refreshLayout, RefreshState oldState, RefreshState newState); //状态改变事件
}
