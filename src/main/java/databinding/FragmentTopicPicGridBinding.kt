package databinding

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * Views of the topic grid layout (fragment_topic_pic_grid) that TopicPicGridFragment keeps.
 */
class FragmentTopicPicGridBinding(
    val root: FrameLayout,
    val emptyLy: IncludeHeaderBinding,
    val recycleView: RecyclerView,
    val refreshLayout: SmartRefreshLayout
)
