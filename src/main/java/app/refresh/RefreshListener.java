package app.refresh;

import refreshapi.RefreshContainer;

/**
 * Single-method callback handed the RefreshContainer it is about.
 */
public interface RefreshListener {
    void onRefresh(RefreshContainer refresh);
}
