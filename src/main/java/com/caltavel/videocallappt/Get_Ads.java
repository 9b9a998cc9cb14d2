/*
 * Serves as the app's Application object and as the store for ad settings: ad unit ids for both
 * networks, the network choice flag, a click counter and a button name. init_ads fetches a JSON
 * config with Volley, copies the first entry of its ADS_STATION array into these fields, then
 * replaces the calling activity with MainActivity. Other classes reach this state by casting
 * getApplicationContext() to Get_Ads, so the values live as long as the process and stay null
 * until the first successful fetch.
 */
package com.caltavel.videocallappt;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Get_Ads extends Application {
    /**
     * The activity that last called init_ads; the response handler starts MainActivity from it and
     * finishes it.
     */
    Activity ctx;
    private String face_ad_native;
    private String face_ad_banner;
    private String face_ad_interstital;
    private String admob_native_ads;
    private String admob_ad_banner;
    private String admob_ad_interstital;
    /**
     * Counts clicks from zero; setClicker_increase adds one per call and reset_increase sets it
     * back to zero.
     */
    private int clicker_increase = 0;
    private String name_button;

    private String check_ADMOB_FACE;
    /**
     * One queue for the process, made by the first init_ads.
     */
    private RequestQueue requestQueue;

    public Get_Ads(Activity ctx) {
        this.ctx = ctx;
    }

    /**
     * The platform creates the Application object through this no-argument constructor.
     */
    public Get_Ads() {
    }

    public String getAdmob_native_ads() {
        return admob_native_ads;
    }

    public void setAdmob_native_ads(String admob_native_ads) {
        this.admob_native_ads = admob_native_ads;
    }

    public int getClicker_increase() {
        return clicker_increase;
    }

    public void setClicker_increase() {
        this.clicker_increase = this.clicker_increase + 1;
    }

    public void reset_increase() {
        this.clicker_increase = 0;
    }

    public String getName_button() {
        return name_button;
    }

    public void setName_button(String name_button) {
        this.name_button = name_button;
    }

    public String getFace_ad_native() {
        return face_ad_native;
    }

    public void setFace_ad_native(String face_ad_native) {
        this.face_ad_native = face_ad_native;
    }

    public String getFace_ad_banner() {
        return face_ad_banner;
    }

    public void setFace_ad_banner(String face_ad_banner) {
        this.face_ad_banner = face_ad_banner;
    }

    public String getFace_ad_interstital() {
        return face_ad_interstital;
    }

    public void setFace_ad_interstital(String face_ad_interstital) {
        this.face_ad_interstital = face_ad_interstital;
    }

    public String getAdmob_ad_banner() {
        return admob_ad_banner;
    }

    public void setAdmob_ad_banner(String admob_ad_banner) {
        this.admob_ad_banner = admob_ad_banner;
    }

    public String getAdmob_ad_interstital() {
        return admob_ad_interstital;
    }

    public void setAdmob_ad_interstital(String admob_ad_interstital) {
        this.admob_ad_interstital = admob_ad_interstital;
    }

    public String getCheck_ADMOB_FACE() {
        return check_ADMOB_FACE;
    }

    public void setCheck_ADMOB_FACE(String check_ADMOB_FACE) {
        this.check_ADMOB_FACE = check_ADMOB_FACE;
    }

    /**
     * Each call stores the activity and queues a new GET; Volley delivers the result on the main
     * thread, where the listeners below run.
     */
    public void init_ads(Activity ctx) {
        this.ctx = ctx;
        // The system property ads.config.url, when set, points the request at another server.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, System.getProperty("ads.config.url", "http://ads-config.example/com.caltavel.videocallappt/adstest.json"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // A missing key, a body that is not an object, or an empty ADS_STATION
                            // array throws JSONException, which is only printed, so the caller is
                            // not navigated away.
                            JSONObject obj = new JSONObject(response);
                            JSONArray ads_station = obj.getJSONArray("ADS_STATION");
                            JSONObject jsonObject = ads_station.getJSONObject(0);
                            setFace_ad_banner(jsonObject.getString("face_banner"));
                            setFace_ad_interstital(jsonObject.getString("face_interstital"));
                            setAdmob_ad_banner(jsonObject.getString("admob_banner"));
                            setAdmob_ad_interstital(jsonObject.getString("admob_interstital"));
                            setCheck_ADMOB_FACE(jsonObject.getString("face_admob"));
                            // Navigation happens only after all five values are stored, so
                            // MainActivity can read them. Get_Ads.this.ctx reads the field rather
                            // than the parameter of the same name, so after a later init_ads call
                            // the newer activity is the one started from and finished.
                            Intent intent = new Intent(Get_Ads.this.ctx, MainActivity.class);
                            Get_Ads.this.ctx.startActivity(intent);
                            Get_Ads.this.ctx.finish();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Each error type maps to a message that is only logged; message stays
                        // null for types not listed, and the calling screen stays where it is.
                        String message = null;
                        if (error instanceof NetworkError) {
                            message = "Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof ServerError) {
                            message = "The server could not be found. Please try again after some time!!";
                        } else if (error instanceof AuthFailureError) {
                            message = "Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof ParseError) {
                            message = "Parsing error! Please try again after some time!!";
                        } else if (error instanceof NoConnectionError) {
                            message = "Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof TimeoutError) {
                            message = "Connection TimeOut! Please check your internet connection.";
                        }

                        Log.d("message", "onErrorResponse: " + message);
                    }
                });
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(ctx);
        requestQueue.add(stringRequest);

    }
}
