package databinding

import android.widget.RelativeLayout
import android.widget.TextView

/**
 * Views of a theme cell of the all-topics popup (layout recycler_item_theme).
 */
class RecyclerItemThemeBinding(
    val root: RelativeLayout,
    val themeTv: TextView
)
