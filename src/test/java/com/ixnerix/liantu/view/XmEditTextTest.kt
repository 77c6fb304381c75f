/*
 * Checks the clear icon of the login screen's phone field. The right compound drawable shows only
 * while the field has focus and text. An ACTION_UP inside the right compound padding clears the
 * text only while the icon shows; a tap there while the icon is hidden, or a tap in the middle,
 * keeps the text.
 */
package com.ixnerix.liantu.view

import android.os.SystemClock
import android.view.MotionEvent
import com.ixnerix.liantu.activity.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class XmEditTextTest {
    @Test
    fun clearIconShowsWhileFocusedWithTextAndATapOnItClears() {
        val binding = Robolectric.buildActivity(LoginActivity::class.java).setup().get().binding
        val edit = binding.phoneInput
        assertNull(edit.compoundDrawables[2])
        edit.requestFocus()
        edit.setText("138")
        assertNotNull(edit.compoundDrawables[2])
        val now = SystemClock.uptimeMillis()
        // Only an ACTION_UP event is sent, at a fixed y of 5, so x alone decides whether the tap
        // lands on the icon's area.
        fun tap(x: Float) = edit.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5f, 0))
        binding.captchaInput.requestFocus()
        assertNull(edit.compoundDrawables[2])
        // where the hidden icon would be, a tap keeps the text
        tap(edit.width - edit.compoundPaddingRight / 2f)
        assertEquals("138", edit.text.toString())
        edit.requestFocus()
        assertNotNull(edit.compoundDrawables[2])

        // A tap in the middle keeps the text even while the icon shows.
        tap(edit.width / 2f)
        assertEquals("138", edit.text.toString())
        tap(edit.width - edit.compoundPaddingRight / 2f)
        assertEquals("", edit.text.toString())
        assertNull(edit.compoundDrawables[2])
    }
}
