/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here: only the members the app calls,
 * so that its ad code runs. It shows no real ads.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.TextView;

/** A banner: a view that reads "Ad" once loaded. */
public class AdView extends TextView {
    public AdView(Context context) {
        super(context);
    }

    /**
     * Ignored here, though the real AdView sizes its banner by it.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
        setText("Ad");
    }
}
