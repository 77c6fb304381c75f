package holder

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Views of the splash layout (2131427371): its root, which is also the content view the delayed
 * switch is posted on.
 */
class SplashBinding(
    val root: ConstraintLayout,
    val content: View
)
