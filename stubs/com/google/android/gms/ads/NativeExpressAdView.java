/*
 * Stand-in for the mobile ads SDK's NativeExpressAdView: ads need Google's servers, which can't
 * be had here. A plain view that a layout can hold; it loads nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeExpressAdView extends FrameLayout {

    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
