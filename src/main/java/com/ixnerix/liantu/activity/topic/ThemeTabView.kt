package com.ixnerix.liantu.activity.topic

import android.content.Context
import android.view.Gravity
import androidx.appcompat.widget.p0_2
import com.blankj.utilcode.util.o_2
import com.google.android.material.tabs.TabLayout
import com.ixnerix.liantu.R
import com.ixnerix.liantu.bean.Theme

class ThemeTabView(context: Context, topicList: List<Theme>, index: Int, tab: TabLayout.g_2) : p0_2(context, null)
{

    init
    {
        setTextColor(resources.getColorStateList(R.color.tab_text_selected))
        setTextSize(15f)
        width = o_2.a(54f.toFloat())
        // index must be within topicList, or this throws IndexOutOfBoundsException.
        text = topicList[index].value
        gravity = Gravity.CENTER
        // This view is assigned to the tab before the optional h refresh runs.
        tab.e = this
        if (tab.h != null)
            tab.h!!.e()
    }

}
