/*
 * Stand-in for the mobile ads SDK's AdRequest: ads need Google's servers, which can't be had here.
 * A request carries nothing.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    /** Builds an empty request. */
    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
