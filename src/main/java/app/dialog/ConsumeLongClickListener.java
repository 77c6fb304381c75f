/*
 * Long-click handler that returns true, consuming every long press.
 */
package app.dialog;

import android.view.View;

public final class ConsumeLongClickListener implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick(View view) {
        return true;
    }
}
