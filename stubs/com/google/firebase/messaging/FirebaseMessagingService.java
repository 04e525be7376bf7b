// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: a plain Service with the two callbacks
// the app overrides; nothing delivers messages here except code (tests) that calls them.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
