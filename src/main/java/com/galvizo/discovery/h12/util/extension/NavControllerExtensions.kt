package com.galvizo.discovery.h12.util.extension

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import timber.log.Timber

/** Navigates only when the action or destination is reachable from the current destination. */
fun NavController.safeNavigate(resId: Int, args: Bundle?, navOptions: NavOptions?, navigatorExtras: Navigator.Extras?) {
    val current = currentDestination ?: graph
    if (current.getAction(resId) != null || graph.findNode(resId) != null) {
        navigate(resId, args, navOptions, navigatorExtras)
    } else {
        Timber.w("Navigation to $resId is not available from ${current.label}")
    }
}
