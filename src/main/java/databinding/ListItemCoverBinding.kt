package databinding

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Views of a cover cell (layout list_item_cover): the cover image.
 */
class ListItemCoverBinding(
    val root: ConstraintLayout,
    val picImg: ImageView
)
