// Stand-in for AdMob's ResponseInfo (the response behind an ad or a load error): none exists here, as no
// request reaches a server; LoadAdError.getResponseInfo() gives null.
package com.google.android.gms.ads;

public final class ResponseInfo {
    private ResponseInfo() {
    }
}
