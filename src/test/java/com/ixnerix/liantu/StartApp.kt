/*
 * After setup, one second of main-looper time is idled so startup work and server replies can land
 * before anything is read. The shown windows are then walked twice: once to print their texts, and
 * once to draw each onto a bitmap the size of the activity's decor view. Every window above the
 * activity is centred over a darkened backdrop.
 */
package com.ixnerix.liantu

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.TestServer
import java.io.File
import java.time.Duration

/**
 * The README's start command (`mvn -q test -Dtest=StartApp`), not part of the test run: starts the
 * stand-in API server, lets Robolectric create APP from the manifest, launches the LAUNCHER activity
 * (or the class named by -Dstart.activity), prints the texts on screen and writes target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        val server = TestServer.start()
        println("== stand-in API server at ${server.baseUrl()}")
        val app = RuntimeEnvironment.getApplication()
        val name = System.getProperty("start.activity")
        // Without -Dstart.activity the package's launcher intent is used, so the app opens where a
        // fresh install would.
        val intent = if (name.isNullOrEmpty()) {
            app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        } else {
            // an inner screen: started as on a device where the user agreed to the privacy terms before
            TestServer.agreeAndInit()
            Intent().setClassName(app, name)
        }
        // The component's class name is loaded and narrowed to Activity so buildActivity can
        // create it with this intent.
        val cls = Class.forName(intent.component!!.className).asSubclass(android.app.Activity::class.java)
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        println("== ${activity.javaClass.name}")
        val windows = WindowManagerGlobal.getInstance().windowViews
        val base = activity.window.decorView
        // the activity first, then the windows above it (a dialog shown in onCreate is added before it)
        val roots = (listOf(base) + windows.filter { it !== base }).filter { it.isShown }
        roots.forEach { printTexts(it) }
        // coerceAtLeast(1) keeps createBitmap from getting a zero width or height if the decor
        // view was never laid out.
        val bmp = Bitmap.createBitmap(base.width.coerceAtLeast(1), base.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        roots.forEach { root ->
            canvas.save()
            if (root !== base) {
                // Alpha 0x80 of 255 lays a half-dark layer over everything drawn so far, and then
                // the window is centred: a 720-pixel-wide bitmap and a 600-pixel-wide dialog give
                // an x offset of 60.
                canvas.drawARGB(0x80, 0, 0, 0)
                canvas.translate((bmp.width - root.width) / 2f, (bmp.height - root.height) / 2f)
            }
            root.draw(canvas)
            // restore undoes the translation, so the next root starts from the origin again.
            canvas.restore()
        }
        val out = File("target/start.png")
        out.parentFile.mkdirs()
        out.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== screen written to ${out.absolutePath}")
        server.stop()
    }

    private fun printTexts(view: View) {
        // A hidden view hides its whole subtree, so returning here skips its children as well.
        if (!view.isShown) return
        if (view is TextView && !view.text.isNullOrBlank()) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
