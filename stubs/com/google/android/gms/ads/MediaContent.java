// Stand-in for AdMob's MediaContent (type of a native ad's main media).
package com.google.android.gms.ads;

public interface MediaContent {
    float getAspectRatio();

    boolean hasVideoContent();
}
