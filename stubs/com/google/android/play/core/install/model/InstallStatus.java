// Stand-in for Play In-App Update's install status codes.
package com.google.android.play.core.install.model;

public @interface InstallStatus {
    int DOWNLOADED = 11;
}
