package com.galvizo.discovery.h12

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.galvizo.discovery.h12.ui.view.activity.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start example (not a test: surefire picks it up only by name, -Dtest=AppStart).
 * Launches MainActivity as Android would, with the extras MainActivity reads taken from system
 * properties (deeplink, bundle_arg_tab_position, CHAT_ANSWER_READY), prints the texts the screen
 * shows and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        System.getProperty("deeplink")?.let { intent.putExtra("deeplink", it) }
        System.getProperty("bundle_arg_tab_position")?.let { intent.putExtra("bundle_arg_tab_position", it.toInt()) }
        System.getProperty("CHAT_ANSWER_READY")?.let { intent.putExtra("CHAT_ANSWER_READY", true) }
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }

        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        println("== Screen: ${host.navController.currentDestination?.label}")
        printTexts(activity.window.decorView)

        val root = activity.window.decorView
        try {
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("== Picture: target/screen.png")
        } catch (e: Throwable) {
            println("== No picture: ${e.message}")
        }
    }

    private fun printTexts(view: View) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println("  ${view.javaClass.simpleName}: ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
