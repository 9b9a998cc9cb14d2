/*
 * Stand-in for the Facebook Audience Network SDK, which is not served here: only the members the app
 * calls, so that its ad code runs. It shows no real ads.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

/** A banner: a view that reads "Ad" once loaded. */
public class AdView extends TextView implements Ad {
    /**
     * Ignores placementId and adSize, unlike the SDK.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
        setText("Ad");
    }
}
