/*
 * A text view for one home tab. The colour state list picks the colour from the view's state, and
 * the text stays at 16sp until HomeTabSelectedListener changes it.
 */
package com.ixnerix.liantu.activity.home

import android.content.Context
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.ixnerix.liantu.R

/**
 * The title of a home tab; HomeTabSelectedListener enlarges the selected one.
 */
class TabTextView(context: Context) : AppCompatTextView(context) {
    init {
        setTextColor(resources.getColorStateList(R.color.tab_text_selected, context.theme))
        textSize = 16f
        gravity = Gravity.CENTER
    }
}
