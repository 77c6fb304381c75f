/*
 * Every lookup ends in ViewBindings.findChildViewById with the arguments as (rootView, id); a miss
 * returns null and never throws, so callers must check the result themselves.
 */
package util

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.viewbinding.ViewBindings
import com.ixnerix.liantu.activity.WebViewActivity

/**
 * Finds the views a layout's binding needs, by id among the root's children (the root itself is not
 * matched), and opens the in-app web page. The screens call it under several names (ViewFinder,
 * ViewLookup) and member names (findChildViewById, findChildView, find); all are this one.
 */
class ViewFinder {
    companion object {
        /** The view with this id in rootView's children, or null. */
        @JvmStatic
        fun findChildViewById(id: Int, rootView: View): View? =
            ViewBindings.findChildViewById(rootView, id)

        /** As [findChildViewById], typed by the caller. */
        @JvmStatic
        @JvmName("findTypedChildViewById")
        fun <T : View> findChildViewById(id: Int, rootView: View): T? =
            ViewBindings.findChildViewById(rootView, id)

        /**
         * Untyped, so Java callers cast the result.
         */
        @JvmStatic
        fun findChildView(id: Int, rootView: View): View? = findChildViewById(id, rootView)

        @JvmStatic
        fun find(id: Int, rootView: View): View? = findChildViewById(id, rootView)

        /** Opens [WebViewActivity] on url, with title in its title bar. */
        @JvmStatic
        fun openWebPage(activity: Activity, url: String, title: String) {
            // Starts the page without a request code; the keys url and title must match what
            // WebViewActivity reads.
            activity.startActivity(
                Intent(activity, WebViewActivity::class.java)
                    .putExtra("url", url)
                    .putExtra("title", title)
            )
        }
    }
}
