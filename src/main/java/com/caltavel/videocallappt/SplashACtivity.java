/*
 * Shows the splash layout and asks Get_Ads to fetch the ad config; when it arrives, Get_Ads opens
 * MainActivity and finishes this activity.
 */
package com.caltavel.videocallappt;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class SplashACtivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_a_ctivity);
        Get_Ads api_ads = (Get_Ads) getApplicationContext();
        api_ads.init_ads(this);
    }
}
