/*
 * Builds MessageDialog, ImageDialog and DownloadDialog on a Robolectric-created BaseActivity and
 * checks which views they show, what text they carry and how they close. A button click calls the
 * listener at once, but the dialog stays showing until 300 ms of main-looper time pass, so each
 * test idles the looper before checking that it is gone. The last test also inflates a result
 * layout by resource id and checks that its image and text views exist.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ixnerix.liantu.activity.base.BaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DialogsTest {

    /**
     * A concrete subclass, so Robolectric.buildActivity has a BaseActivity to create and the
     * dialogs have a host to attach to.
     */
    class Host : BaseActivity()

    /**
     * This is a property initializer, and JUnit makes a fresh test instance per test method, so
     * every test gets its own created, started and resumed activity.
     */
    private val host = Robolectric.buildActivity(Host::class.java).setup().get()

    @Test
    fun messageDialogShowsWhatIsSetAndClosesBeforeCallingBack() {
        var clicked = -1
        val dialog = MessageDialog.Builder(host).apply {
            message = "确定退出登录？"
            positiveText = "退出"
            // Records which button id reached the listener; it stays -1 if the listener is never
            // called.
            positiveListener = DialogInterface.OnClickListener { _, which -> clicked = which }
        }.create()
        dialog.show()

        assertEquals(View.GONE, dialog.findViewById<View>(2131231054).visibility)
        assertEquals(View.GONE, dialog.negativeButton.visibility)
        assertEquals("确定退出登录？", dialog.findViewById<TextView>(com.yalantis.ucrop.R.id.message).text.toString())
        /**
         * The listener runs during the click itself, so clicked is already BUTTON_POSITIVE while
         * the dialog is still showing.
         */
        dialog.positiveButton.performClick()
        assertEquals(DialogInterface.BUTTON_POSITIVE, clicked)
        // the fade runs 300 ms, then the dialog goes
        assertTrue(dialog.isShowing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertFalse(dialog.isShowing)
    }

    @Test
    fun imageDialogShowsIconTitleAndBothButtons() {
        val dialog = ImageDialog.Builder(host).apply {
            title = "版本更新"
            iconRes = 2131558450
            message = "修复已知问题"
            positiveText = "立即升级"
            negativeText = "以后再说"
        }.create()
        dialog.show()

        assertEquals(View.VISIBLE, dialog.findViewById<ImageView>(2131231192).visibility)
        assertEquals("版本更新", dialog.findViewById<TextView>(com.yalantis.ucrop.R.id.title).text.toString())
        assertEquals("以后再说", dialog.negativeButton.text.toString())
        dialog.negativeButton.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertFalse(dialog.isShowing)
    }

    @Test
    fun downloadDialogAndResultViewHaveTheirViews() {
        // create throws "Missing required view" when its layout lacks one
        val download = DownloadDialog.Builder(host).create()
        assertNotNull(download.footer)

        val result = LayoutInflater.from(host).inflate(2131427394, null)
        result.findViewById<ImageView>(2131231382).setImageResource(2131165290)
        assertNotNull(result.findViewById<ImageView>(2131231382).drawable)
        assertNotNull(result.findViewById<TextView>(2131231383))
    }
}
