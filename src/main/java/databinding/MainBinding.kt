package databinding

import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Views of the main layout (2131427366) that MainActivity keeps: the bottom navigation under the
 * navigation host.
 */
class MainBinding(
    val root: ConstraintLayout,
    val navView: BottomNavigationView
)
