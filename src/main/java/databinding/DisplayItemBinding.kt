/*
 * Built only through inflate, which passes the display_item root to the private constructor; the
 * property initializers then run in declaration order and look up every child at once, so a layout
 * missing any id fails while the page is being created, not later on use.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.imageview.ShapeableImageView
import com.ixnerix.liantu.R

/**
 * Views of one display page (layout display_item) that DisplayAdapter.ViewHolder keeps.
 */
class DisplayItemBinding private constructor(val root: ConstraintLayout) {
    val imgLarge: ImageView = find(R.id.img_large)
    val contentLy: ConstraintLayout = find(R.id.content_ly)
    val leftLy: ConstraintLayout = find(R.id.left_ly)
    val avatarIv: ShapeableImageView = find(R.id.avatar_iv)
    val posterNameTv: TextView = find(R.id.poster_name_tv)
    val tagLy: FlexboxLayout = find(R.id.tag_ly)
    val descTv: TextView = find(R.id.desc_tv)
    val rightLy: LinearLayout = find(R.id.right_ly)
    val setWallpaperTv: TextView = find(R.id.set_wallpaper_tv)
    val likeTv: TextView = find(R.id.like_tv)
    val downloadTv: TextView = find(R.id.download_tv)
    val shareTv: TextView = find(R.id.share_tv)
    val applyWallpaperTv: TextView = find(R.id.apply_wallpaper_tv)

    /**
     * root.findViewById also matches root itself; a miss throws NullPointerException with the
     * resource name.
     */
    private fun <T : View> find(id: Int): T = root.findViewById(id)
        ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DisplayItemBinding {
            // Passing parent with false lets the inflater take layout params from it without
            // adding the view.
            val view = inflater.inflate(R.layout.display_item, parent, false)
            if (attachToParent) {
                // With a null parent the view is built but added nowhere.
                parent?.addView(view)
            }
            return DisplayItemBinding(view as ConstraintLayout)
        }
    }
}
