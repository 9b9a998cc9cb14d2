/*
 * Stand-in for the Facebook Audience Network SDK, which is not served here: only the members the app
 * calls, so that its ad code runs. It shows no real ads.
 */
package com.facebook.ads;

public interface Ad {
}
