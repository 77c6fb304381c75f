/*
 * Builds the likes page binding in two steps: inflate creates the layout with no parent and hands
 * its root to bind, which looks up each child by id and builds the nested title bar and empty
 * state bindings from their included roots.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.ixnerix.liantu.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * Views of the likes page (layout activity_like): title bar, the grid inside its refresh layout
 * and the included empty state.
 */
class ActivityLikeBinding(
    val root: ConstraintLayout,
    val titleBar: TitleBarBinding,
    val emptyLy: IncludeHeaderBinding,
    val refreshLayout: SmartRefreshLayout,
    val recycleView: RecyclerView
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityLikeBinding =
            bind(inflater.inflate(R.layout.activity_like, null, false))

        @JvmStatic
        fun bind(view: View): ActivityLikeBinding {
            // Searches only the root's children; a missing id throws NullPointerException naming
            // the resource, and a view of another type than the parameter needs fails with
            // ClassCastException.
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return ActivityLikeBinding(
                view as ConstraintLayout,
                TitleBarBinding.bind(required(R.id.title_bar)),
                IncludeHeaderBinding.bind(required(R.id.emptyLy)),
                required(R.id.refreshLayout),
                required(R.id.recycleView)
            )
        }
    }
}
