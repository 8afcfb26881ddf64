/*
 * Stand-in for AdMob's AdRequest: the stand-in ad service needs nothing from it.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
