/*
 * Only the two child views are stored; every name is a getter over them, and the typed ones cast
 * on each call, so on the home page form backButton or title throws ClassCastException while tabs,
 * viewPager, backView and titleView always return a view.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ixnerix.liantu.R

/**
 * One name for two pairs of views: the home page (layout title_bar: its tab strip over its pager,
 * built by HomeFragment) and the title bar the inner screens include (layout include_title_bar:
 * back button and title, built by [bind]).
 */
class TitleBarBinding(val root: View, private val first: View, private val second: View) {
    /** Home page: the tab strip and the pager under it. */
    val tabs: View get() = first
    val viewPager: View get() = second

    /** Title bar: the back button and the title text, under the names the screens use. */
    val backButton: ImageView get() = first as ImageView
    val backView: View get() = first
    val ivLeft: ImageView get() = first as ImageView
    val backIcon: ImageView get() = first as ImageView
    val title: TextView get() = second as TextView
    val titleText: TextView get() = second as TextView
    val titleView: View get() = second

    companion object {
        /** Binds an included title bar (layout include_title_bar). */
        @JvmStatic
        fun bind(view: View): TitleBarBinding {
            // Both lookups start at view itself; a missing id throws NullPointerException naming
            // the resource, the back button being checked first.
            val back = view.findViewById<ImageView>(R.id.title_bar_back)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.title_bar_back))
            val title = view.findViewById<TextView>(R.id.title_bar_title)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.title_bar_title))
            // The included bar's own view is kept as root.
            return TitleBarBinding(view, back, title)
        }
    }
}
