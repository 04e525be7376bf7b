// Stand-in for Play In-App Update's InstallState (never reported here: no update is ever installed).
package com.google.android.play.core.install;

public abstract class InstallState {
    public abstract int installStatus();
}
