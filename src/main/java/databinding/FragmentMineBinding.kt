/*
 * inflate builds the mine layout and passes it to bind, which can also wrap a view inflated
 * elsewhere; bind looks up the six children by id among the root's children and fails on the first
 * one missing.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.ixnerix.liantu.R

/**
 * Views of the mine page (layout fragment_mine): settings icon, avatar, nickname with its edit
 * action, and the likes row with its count.
 */
class FragmentMineBinding(
    val root: ConstraintLayout,
    val settingIcon: ImageView,
    val ivMineAvatar: ImageView,
    val nicknameText: TextView,
    val actionText: TextView,
    val likeLayout: RelativeLayout,
    val likeCountText: TextView
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentMineBinding {
            // Inflating against parent without attaching gives the root the parent's layout
            // params; the view is added only when attachToParent is true and parent is not null.
            val view = inflater.inflate(R.layout.fragment_mine, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): FragmentMineBinding {
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The root must be a ConstraintLayout, else the cast throws ClassCastException;
            // mine_edit_nickname is kept as actionText.
            return FragmentMineBinding(
                view as ConstraintLayout,
                required(R.id.mine_setting_icon),
                required(R.id.mine_avatar),
                required(R.id.mine_nickname),
                required(R.id.mine_edit_nickname),
                required(R.id.mine_like_ly),
                required(R.id.mine_like_count)
            )
        }
    }
}
