/*
 * Stand-in for the mobile ads SDK's banner AdView: ads need Google's servers, which can't be had
 * here. A plain view that a layout can hold; it loads nothing and shows as an empty banner.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }

    public void resume() {
    }

    public void pause() {
    }

    /**
     * Frees nothing; the SDK's destroy releases the ad's resources.
     */
    public void destroy() {
    }
}
