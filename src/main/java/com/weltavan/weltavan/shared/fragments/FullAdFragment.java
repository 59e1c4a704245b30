/*
 * Fragment showing one native express ad: onCreateView inflates the layout, finds the ad view and,
 * when it is present, loads it with a default ad request.
 */
package com.weltavan.weltavan.shared.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weltavan.weltavan.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

public class FullAdFragment extends Fragment {

    View view;
    NativeExpressAdView adView;

    public static FullAdFragment newInstance() {
        return new FullAdFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_full_ad, container, false);

        adView = (NativeExpressAdView) view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        if (adView != null) {
            adView.loadAd(adRequest);
        }

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
