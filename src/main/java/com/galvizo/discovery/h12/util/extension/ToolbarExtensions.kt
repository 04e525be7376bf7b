package com.galvizo.discovery.h12.util.extension

import android.content.Context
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
    menu.clear()
    inflateMenu(R.menu.toolbar_menu)
    menu.findItem(R.id.menu_share).isVisible = shareListener != null
    scope.launch {
        viewModel.adsAllowed.collect { adsAllowed -> menu.findItem(R.id.menu_premium)?.isVisible = adsAllowed }
    }
    setOnMenuItemClickListener { item ->
        when (item.itemId) {
            R.id.menu_share -> shareListener?.onToolbarShareContentClicked() ?: false
            R.id.menu_premium -> true.also { AppUtils.navigate(navController, R.id.moveToPremiumSubscription, false) }
            R.id.menu_feedback -> true.also { AppUtils.showFeedbackDialog(context) }
            R.id.menu_other_apps -> true.also { AppUtils.openOtherApps(context) }
            R.id.menu_share_app -> true.also { AppUtils.shareApp(context) }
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

/** Up arrow that goes back in the navigation stack. */
fun Toolbar.setupToolbarNavigation(navController: NavController) {
    setNavigationIcon(R.drawable.ic_arrow_back)
    setNavigationOnClickListener { navController.navigateUp() }
}

@JvmName("setupToolbarNavigationOf")
fun setupToolbarNavigation(toolbar: Toolbar, navController: NavController) = toolbar.setupToolbarNavigation(navController)
