/*
 * Looks up a drawable resource id by name in the app package; getIdentifier returns 0 when no such
 * drawable exists.
 */
package com.weltavan.weltavan.utils;

import android.content.Context;

public class DrawableResolver {

    public static int getDrawableId(String drawableName, Context context) {
        return context.getResources().getIdentifier(drawableName, "drawable", "com.weltavan.weltavan");
    }
}
