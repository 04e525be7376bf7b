/*
 * Handles Firebase push messages and token refreshes. An incoming message's optional deeplink is
 * taken from its data payload. If the message also carries a notification with a non-null body,
 * its title, body and deeplink are sent to AnalyticsHelper as a push event. A new token is saved
 * to private shared preferences.
 */
package com.galvizo.discovery.h12.service;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONException;
import org.json.JSONObject;

import analytics.AnalyticsHelper;

public class MH13FirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // Stays empty when there is no data payload, the payload has no deeplink key, or the
        // payload can't be turned into JSON, so tracking still runs with an empty link.
        String deeplink = "";

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {

            Log.d("notification", "Message data payload: " + remoteMessage.getData());

            try {
                JSONObject jObject = new JSONObject(remoteMessage.getData());
                try {
                    deeplink = jObject.getString("deeplink");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (remoteMessage.getNotification() != null) {
            String title = remoteMessage.getNotification().getTitle();
            String message = remoteMessage.getNotification().getBody();
            Log.d("notification", "Message link: " + deeplink);

            if (message != null) {
                AnalyticsHelper.init(this);
                AnalyticsHelper.track("push", title, message, deeplink);
            }
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        // Written to the preferences file named _ under the key fb, replacing any earlier token;
        // apply saves it asynchronously.
        getSharedPreferences("_", MODE_PRIVATE).edit().putString("fb", token).apply();
    }
}
