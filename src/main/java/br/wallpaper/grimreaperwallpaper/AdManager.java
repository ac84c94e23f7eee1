/*
 * Keeps one shared interstitial in a static field: createAd replaces it and starts its load, and
 * getAd hands it out only once it reports loaded, otherwise null.
 */
package br.wallpaper.grimreaperwallpaper;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/** Holds the app's interstitial, and hands it on once it has loaded. */
public class AdManager {

    static InterstitialAd ad;

    public static void createAd(Context context) {
        ad = new InterstitialAd(context);
        ad.loadAd(new AdRequest.Builder().build());
    }

    public static InterstitialAd getAd() {
        return ad != null && ad.isLoaded() ? ad : null;
    }
}
