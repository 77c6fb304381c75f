package databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout

/**
 * Views of the topic layout (2131427398) that TopicFragment keeps: empty state, the "more" button,
 * the theme tabs, the title and the pager.
 */
class FragmentTopicBinding(
    val root: ConstraintLayout,
    val emptyLy: IncludeHeaderBinding,
    val moreButton: ImageView,
    val tabs: TabLayout,
    val titleView: TextView,
    val viewPager: ViewPager2
) {
    /** The all-topics popup drops down under the tab bar. */
    val anchorView: View get() = tabs.parent as View
}
