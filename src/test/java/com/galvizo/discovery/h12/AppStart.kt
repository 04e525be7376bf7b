package com.galvizo.discovery.h12

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start example (not a test: surefire picks it up only by name, -Dtest=AppStart).
 * Launches MainActivity as Android would (TestHost.kt), with the extras MainActivity reads taken from system
 * properties (deeplink, bundle_arg_tab_position, CHAT_ANSWER_READY), prints the texts the screen
 * shows and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        val activity = openMain(
            "deeplink" to System.getProperty("deeplink"),
            "bundle_arg_tab_position" to System.getProperty("bundle_arg_tab_position")?.toInt(),
            "CHAT_ANSWER_READY" to System.getProperty("CHAT_ANSWER_READY")?.let { true })
        idle()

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
