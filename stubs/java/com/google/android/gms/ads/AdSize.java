/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here: only the members the app calls,
 * so that its ad code runs. It shows no real ads.
 */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
