// Stand-in for the shrunk helper class p_2 of the app's build (merged into kotlin.reflect by the
// shrinker): a click helper and navigation-ui's destination match, handing on to the served classes.
package kotlin.reflect;

import android.view.View;

import androidx.navigation.NavDestination;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class p_2 {
    private p_2() {
    }

    /** Sets the block as the view's click listener. */
    public static void A(View view, Function1<? super View, Unit> block) {
        view.setOnClickListener(block::invoke);
    }

    /** True when the destination or one of its parent graphs has the given id. */
    public static boolean y(NavDestination destination, int destId) {
        NavDestination current = destination;
        while (current.getId() != destId && current.getParent() != null) {
            current = current.getParent();
        }
        return current.getId() == destId;
    }
}
