// Stand-in for Google Mobile Ads' InterstitialAd: loads at once, keeps that it was shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    boolean loaded;
    public boolean shown;

    public InterstitialAd(Context context) {
    }

    public void loadAd(AdRequest request) {
        // The ad is marked loaded at once, unlike the real one, which loads over the network and
        // becomes ready later.
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        // This only records the call, whereas the real show opens a full-screen ad.
        shown = true;
    }
}
