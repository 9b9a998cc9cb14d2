/*
 * Holds shared string constants, the static call type that the call screens dispatch on, and a
 * helper that shows a banner from whichever ad network the remote config selects.
 */
package com.caltavel.videocallappt;

import android.app.Activity;
import android.widget.LinearLayout;

public class Constant {

    public static final String STR_AUDIO = "audio";
    public static final String STR_IMG = "image";
    public static final String STR_NUMBERS = "number";

    public static String callingType;


    public static void displayBanner(LinearLayout layout, Activity activity) {
        Ads_Setting ad = new Ads_Setting(activity);

        Get_Ads api_ads = (Get_Ads) activity.getApplicationContext();
        // Only the exact value face chooses Facebook; any other value chooses AdMob, and a null
        // flag throws, so the config must be loaded first.
        if (api_ads.getCheck_ADMOB_FACE().equals("face")) {
            ad.banner_face(layout, activity);
        } else {
            ad.admob_banner(layout);
        }
    }
}
