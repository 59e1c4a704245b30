package com.weltavan.weltavan.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class FragmentHelper {


    /**
     * One transaction per call; frameId must be the id of a container view that frag can be put
     * into.
     */
    public static void replaceFragment(FragmentManager fragmentManager, Fragment frag, int frameId) {
        //Begin a transaction on the fragment manager
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        //Put the fragment into the frame
        transaction.add(frameId, frag);
        //Complete the changes
        transaction.commit();
    }
}
