package com.weltavan.weltavan.shared.activities;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.weltavan.weltavan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private static final int[] CARDS = {R.id.defense_cardview, R.id.calculator_cardview,
            R.id.resource_cardview, R.id.army_cardview, R.id.troops_cardview, R.id.spells_cardview,
            R.id.traps_cardview, R.id.hero_cardview, R.id.builderbase_cardview};

    @Test
    public void launcherIntentStartsHomeWithNineCards() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        for (int card : CARDS) {
            assertEquals(View.VISIBLE, activity.findViewById(card).getVisibility());
        }
    }
}
