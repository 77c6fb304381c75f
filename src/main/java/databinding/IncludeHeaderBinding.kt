/*
 * The children are stored untyped and each getter casts on every access, so using a getter of the
 * other group compiles but throws ClassCastException when called, not when the binding is built.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixnerix.liantu.R

/**
 * One name for two groups of views, each held as its root and three children:
 * - a wallpaper list page (layout include_header): the empty state (itself an
 *   IncludeHeaderBinding), the list and the refresh layout around it;
 * - the empty state a list page includes (layout layout_empty, built by [bind]): its image, its
 *   text and the retry text.
 */
class IncludeHeaderBinding(
    val rootView: View,
    val firstChild: Any,
    val secondChild: Any,
    val thirdChild: Any
) {
    /** The empty state's root. */
    val root: ConstraintLayout get() = rootView as ConstraintLayout
    val image: ImageView get() = firstChild as ImageView
    /**
     * emptyImg and emptyIcon are only further names for image, as emptyText is for text.
     */
    val emptyImg: ImageView get() = image
    val emptyIcon: ImageView get() = image
    val text: TextView get() = secondChild as TextView
    val emptyText: TextView get() = text
    val retryTv: TextView get() = thirdChild as TextView

    companion object {
        /** Binds an included empty state (layout layout_empty). */
        @JvmStatic
        fun bind(view: View): IncludeHeaderBinding {
            // findViewById searches from the root itself; a missing id throws NullPointerException
            // naming the resource.
            fun <T : View> required(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The root must be a ConstraintLayout or the cast fails.
            return IncludeHeaderBinding(
                view as ConstraintLayout,
                required<ImageView>(R.id.empty_img),
                required<TextView>(R.id.empty_text),
                required<TextView>(R.id.retry_tv)
            )
        }
    }
}
