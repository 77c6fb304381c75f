/*
 * Holds four untyped fields filled by one of two constructors. The no-argument constructor stores
 * three Pools.SimplePool instances of capacity 256 and a 32-slot SolverVariable array. The other
 * constructor stores a ConstraintLayout, two TextViews and an ImageView. Readers must cast each
 * field to what the chosen constructor put there.
 */
package app.solver;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.core.SolverVariable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.core.util.Pools;

public final class SolverState {

    public final Object rows;

    public final Object columns;

    public final Object dependencies;

    public Object variables;

    public SolverState() {
        rows = new Pools.SimplePool<>(256);
        columns = new Pools.SimplePool<>(256);
        dependencies = new Pools.SimplePool<>(256);
        variables = new SolverVariable[32];
    }

    public SolverState(ConstraintLayout layout, TextView tv1, TextView tv2, ImageView iv) {
        rows = layout;
        columns = tv1;
        dependencies = tv2;
        variables = iv;
    }

}
