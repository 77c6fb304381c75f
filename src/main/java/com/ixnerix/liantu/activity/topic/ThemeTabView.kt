/*
 * A fixed-width, centred text label shows one theme's value and installs itself as the custom view
 * of the given TabLayout tab as soon as it is constructed.
 */
package com.ixnerix.liantu.activity.topic

import android.content.Context
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.blankj.utilcode.util.SizeUtils
import com.google.android.material.tabs.TabLayout
import com.ixnerix.liantu.R
import com.ixnerix.liantu.bean.Theme

class ThemeTabView(context: Context, topicList: List<Theme>, index: Int, tab: TabLayout.Tab) : AppCompatTextView(context, null)
{

    init
    {
        setTextColor(resources.getColorStateList(R.color.tab_text_selected))
        setTextSize(15f)
        width = SizeUtils.dp2px(54f)
        // The index must be within topicList, or this throws IndexOutOfBoundsException; only the
        // theme's value is shown.
        text = topicList[index].value
        gravity = Gravity.CENTER
        // Assigning the view also refreshes the tab.
        tab.customView = this
    }

}
