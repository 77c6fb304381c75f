package databinding

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2

/**
 * Views of the display layout (2131427361) that DisplayActivity keeps.
 */
class ActivityDisplayBinding(
    val root: ConstraintLayout,
    val ivBack: AppCompatImageView,
    val viewPager: ViewPager2
)
