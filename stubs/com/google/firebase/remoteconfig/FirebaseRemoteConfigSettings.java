// Stand-in for Firebase Remote Config's settings (fetch timeout, minimum fetch interval): the old screens
// build them with the defaults; the stand-in fetches nothing, so they change nothing.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    private FirebaseRemoteConfigSettings() {
    }

    public static class Builder {
        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
