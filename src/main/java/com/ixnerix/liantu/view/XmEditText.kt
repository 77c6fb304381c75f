/*
 * EditText that shows a clear icon in the right drawable slot only while focused and non-empty,
 * and empties the text when that area is tapped. The four fields mirror the slots so
 * updateDrawables can re-apply them. The clear icon stays stored while hidden.
 */
package com.ixnerix.liantu.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import app.dialog.EditFocusListener
import app.dialog.EditTextWatcher

class XmEditText(context:Context?,attrs:AttributeSet?) :AppCompatEditText(context!!,attrs)
{

    var startDrawable:Drawable?=null
    var topDrawable:Drawable?=null
    var clearDrawable:Drawable?=null
    var bottomDrawable:Drawable?=null
    init {
        addTextChangedListener(EditTextWatcher(this))
        setOnFocusChangeListener(EditFocusListener(this))
    }

    fun updateDrawables()
    {
        if(text.toString().isNotEmpty()&&isFocused)
        {
            setCompoundDrawables(
                startDrawable,
                topDrawable,
                clearDrawable,
                bottomDrawable
            )
        }
        else
        {
            setCompoundDrawables(
                startDrawable,
                topDrawable,
                null,
                bottomDrawable
            )
        }
    }

    /**
     *从window移除时，清除掉清除图标的引用
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Once detached, later updateDrawables calls leave the right slot empty until a new right
        // drawable is set.
        clearDrawable=null
    }

    override fun onTouchEvent(event: MotionEvent):Boolean
    {
        // 当作用在右侧drawable上且为抬起动作,则进行处理; only while the clear icon is shown
        if(compoundDrawables[2]!=null&&event.action==MotionEvent.ACTION_UP)
        {
            val eventX=event.x.toInt()
            // A tap hits the icon when it lands within the right compound padding. For example,
            // with width 500 and padding 60, x from 440 up counts.
            if(width-eventX<=compoundPaddingRight&&!TextUtils.isEmpty(text.toString()))
            {
                setText("")
            }
        }
        return super.onTouchEvent(event)
    }

    override fun setCompoundDrawables(
        left:Drawable?,
        top:Drawable?,
        right:Drawable?,
        bottom:Drawable?
    ) {
        // A right drawable set while none is stored is not shown. It is stored below, so the next
        // call shows it.
        if(right!=null&&clearDrawable==null)
        {
            super.setCompoundDrawables(
                left,
                top,
                null,
                bottom
            )
        }
        else
        {
            super.setCompoundDrawables(
                left,
                top,
                right,
                bottom
            )
        }
        startDrawable=left
        topDrawable=top
        // A null right keeps the stored clear icon, so hiding it does not lose it.
        if(right!=null)
        {
            clearDrawable=right
        }
        bottomDrawable=bottom
    }
    companion object
    {
             const val DEFAULT_FLAG=0
    }
}
