package com.galvizo.discovery.h12

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import com.galvizo.discovery.h12.ui.view.activity.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Lets the main looper run until what the screens asked of other threads (storage, Room) has come back. */
fun idle() = repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }

/** The host's network: a mobile connection of 10 Mbit/s, from which the old horoscope screen sets its timeout. */
fun giveTheHostABandwidth() {
    val connectivity = ApplicationProvider.getApplicationContext<MH13Application>().getSystemService(ConnectivityManager::class.java)
    val capabilities = ShadowNetworkCapabilities.newInstance()
    shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
    shadowOf(capabilities).setLinkDownstreamBandwidthKbps(10_000)
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
}

/** Starts an activity as Android would, with these intent extras (a null one is left out), and lets it settle. */
inline fun <reified T : Activity> start(vararg extras: Pair<String, Any?>): ActivityController<T> {
    giveTheHostABandwidth()
    val intent = Intent(ApplicationProvider.getApplicationContext(), T::class.java).putExtras(bundleOf(*extras.filter { it.second != null }.toTypedArray()))
    return Robolectric.buildActivity(T::class.java, intent).setup().also { idle() }
}

fun openMain(vararg extras: Pair<String, Any?>): MainActivity = start<MainActivity>(*extras).get()
