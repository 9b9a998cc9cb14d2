/*
 * Shows banner and interstitial ads from either the AdMob or the Facebook Audience Network SDK,
 * taking the ad unit ids from the Get_Ads application object, which must already hold them from
 * its remote config. Banner methods build an ad view, add it to the LinearLayout with id adView
 * inside the given view, and start loading it. Interstitial methods first show a spinner dialog
 * kept in the dialog field, then load the ad and show it once it arrives. SDK callbacks close the
 * dialog on load, failure or dismissal, and callers pick the network from the config flag.
 */
package com.caltavel.videocallappt;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class Ads_Setting {
    public Activity activity;
    ProgressDialog dialog;
    InterstitialAd interstitialAd;
    FrameLayout frameLayout;
    public NativeAd nativeAds;
    private Button buttonLoad;
    private UnifiedNativeAd nativeAd;
    private LinearLayout adView;
    private NativeAdLayout nativeAdLayout;

    Context ctx;

    /**
     * Only admob_banner reads ctx; the other methods use the context or activity passed to them,
     * so one new instance per screen is enough.
     */
    public Ads_Setting(Context ctx) {
        this.ctx = ctx;
    }

    com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    AdRequest adRequest;
    Get_Ads api_ads;
    LinearLayout adContainer;
    String TAG = "initadc";
    String set_which_activity_we;

    public void admob_banner(final View v) {
        // The cast holds only when the app's Application class is Get_Ads, otherwise it throws
        // ClassCastException; the banner id stays null until init_ads has parsed the config.
        api_ads = (Get_Ads) ctx.getApplicationContext();
        AdView mAdView = new AdView(ctx);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(api_ads.getAdmob_ad_banner());
        Log.d("realAD", "admob_ads_intrstital: " + api_ads.getAdmob_ad_banner());
        // Initialization runs in the background with an empty callback, and the banner below is
        // requested without waiting for it to finish.
        MobileAds.initialize(ctx, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        // v itself may carry the adView id, since findViewById also matches the view it is called
        // on; Constant.displayBanner relies on this by passing the container directly.
        LinearLayout adContainer = v.findViewById(R.id.adView);
        adContainer.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    public void admob_ads_intrstital(Context activity) {
        // The dialog is kept in a field so the listener callbacks can dismiss it later; touches
        // outside it do not close it.
        dialog = new ProgressDialog(activity);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setTitle("Loading");
        dialog.setMessage("Loading ads Please wait...");
        dialog.setIndeterminate(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        api_ads = (Get_Ads) activity.getApplicationContext();
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(activity);
        mInterstitialAd.setAdUnitId(api_ads.getAdmob_ad_interstital());
        Log.d("realAD", "admob_ads_intrstital: " + api_ads.getAdmob_ad_interstital());
        adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                dialog.dismiss();
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdClosed() {

                dialog.dismiss();
                // Code to be executed when when the interstitial ad is closed.
                adRequest = new AdRequest.Builder().build();
            }
        });
        // This listener shows the ad as soon as it has loaded, closing the spinner first, and
        // closes the spinner when loading fails, so the dialog is taken down on either outcome.
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                if (mInterstitialAd.isLoaded()) {
                    dialog.dismiss();
                    mInterstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                dialog.dismiss();
            }
        });
    }

    public void banner_face(View view, Activity ctx) {
        api_ads = (Get_Ads) ctx.getApplicationContext();
        //Facebook BANNER_ADS
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(ctx, api_ads.getFace_ad_banner(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        // The view is a fixed 50 dp high Facebook banner; the container is kept in the adContainer
        // field and must be a LinearLayout with id adView.
        adContainer = view.findViewById(R.id.adView);
        adContainer.addView(adView);
        // Loading is asynchronous and no listener is attached, so the banner's outcome is not
        // observed here.
        adView.loadAd();
    }

    public void face_interstital(Activity activity) {
        // The same spinner setup as the AdMob path, again kept in the shared dialog field for the
        // callbacks below.
        dialog = new ProgressDialog(activity);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setTitle("Loading");
        dialog.setMessage("Loading ads Please wait...");
        dialog.setIndeterminate(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        api_ads = (Get_Ads) activity.getApplicationContext();
        //Facebook INTERSTITIAL ADS
        interstitialAd = new InterstitialAd(activity, api_ads.getFace_ad_interstital());
        // The listener is attached through the load config, and the cast narrows the built config
        // to the type loadAd accepts.
        interstitialAd.loadAd((InterstitialAd.InterstitialLoadAdConfig) interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial displayed callback
                    }


                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Interstitial dismissed callback
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // A load error closes the spinner without showing anything, so the screen
                        // underneath becomes usable again.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // The ad is shown before the spinner is closed; the isShowing checks make
                        // each dismissal a no-op when another callback already closed it.
                        interstitialAd.show();
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // user used the ad, this can be used for ads metrics
                    }
                }));
    }
}
