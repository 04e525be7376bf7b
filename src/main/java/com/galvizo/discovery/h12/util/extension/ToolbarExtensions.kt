/*
 * Configures a screen's toolbar: the title, the menu, item visibility and the action behind each
 * item, plus an up arrow that goes back through the navigation stack. The premium item follows the
 * view model's adsAllowed flow for as long as the given coroutine scope lives. The functions named
 * with Of are plain wrappers for Java callers.
 */
package com.galvizo.discovery.h12.util.extension

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.navigation.NavController
import com.galvizo.discovery.h12.R
import com.galvizo.discovery.h12.ui.inter.OnToolbarShareContentListener
import com.galvizo.discovery.h12.ui.viewmodel.BaseViewModel
import com.galvizo.discovery.h12.util.AppUtils
import kotlinx.coroutines.launch

/**
 * Title and menu of a screen's toolbar. The share item shows only when [shareListener] is given,
 * the premium item only while ads are allowed.
 */
fun Toolbar.setupToolbar(
    context: Context,
    titleRes: Int,
    shareListener: OnToolbarShareContentListener?,
    navController: NavController,
    scope: LifecycleCoroutineScope,
    viewModel: BaseViewModel
) {
    title = context.getString(titleRes)
    // Cleared first so that a repeated call does not add the menu items twice.
    menu.clear()
    inflateMenu(R.menu.toolbar_menu)
    menu.findItem(R.id.menu_share).isVisible = shareListener != null
    scope.launch {
        // The safe call skips the update when the menu has no premium item.
        viewModel.adsAllowed.collect { adsAllowed -> menu.findItem(R.id.menu_premium)?.isVisible = adsAllowed }
    }
    // The dialogs and pages the menu opens need the activity, not a fragment's wrapped context.
    val activity = context.findActivity()
    setOnMenuItemClickListener { item ->
        when (item.itemId) {
            // Returns the listener's answer, or false when there is no listener.
            R.id.menu_share -> shareListener?.onToolbarShareContentClicked() ?: false
            R.id.menu_premium -> true.also { AppUtils.navigate(navController, R.id.moveToPremiumSubscription, false) }
            R.id.menu_feedback -> true.also { AppUtils.showFeedbackDialog(activity) }
            R.id.menu_other_apps -> true.also { AppUtils.openOtherApps(activity) }
            R.id.menu_share_app -> true.also { AppUtils.shareApp(activity) }
            else -> false
        }
    }
}

@JvmName("setupToolbarOf")
fun setupToolbar(
    toolbar: Toolbar,
    context: Context,
    titleRes: Int,
    shareListener: OnToolbarShareContentListener?,
    navController: NavController,
    scope: LifecycleCoroutineScope,
    viewModel: BaseViewModel
) = toolbar.setupToolbar(context, titleRes, shareListener, navController, scope, viewModel)

/**
 * Unwraps the chain of context wrappers until it reaches an activity or a context that wraps
 * nothing. In the second case it returns that context, which is not an activity.
 */
private tailrec fun Context.findActivity(): Context =
    if (this is Activity || this !is ContextWrapper) this else baseContext.findActivity()

/** Up arrow that goes back in the navigation stack. */
fun Toolbar.setupToolbarNavigation(navController: NavController) {
    setNavigationIcon(R.drawable.ic_arrow_back)
    // Goes back one step in the navigation stack.
    setNavigationOnClickListener { navController.navigateUp() }
}

@JvmName("setupToolbarNavigationOf")
fun setupToolbarNavigation(toolbar: Toolbar, navController: NavController) = toolbar.setupToolbarNavigation(navController)
