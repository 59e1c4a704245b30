/*
 * Changes hero rows through the provider, boosting all three and setting the warden to level 0,
 * then loads the home state and checks which heroes count and their regeneration time.
 */
package com.weltavan.weltavan.parsers;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.weltavan.weltavan.calculator.model.ArmyCalculator;
import com.weltavan.weltavan.database.ArmyContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HomeStateLoaderTest {

    @Test
    public void regenTimesSkipHeroesAtLevelZeroAndQuarterBoostedOnes() {
        Context context = RuntimeEnvironment.getApplication();
        ContentResolver resolver = context.getContentResolver();
        ContentValues boost = new ContentValues();
        boost.put("boost", 1);
        // With no selection, every hero row gets boost 1.
        resolver.update(ArmyContract.HeroSetupItem.CONTENT_URI, boost, null, null);
        ContentValues unowned = new ContentValues();
        unowned.put("current_level", 0);
        // Level 0 drops the warden from the names checked below.
        resolver.update(ArmyContract.HeroSetupItem.CONTENT_URI, unowned, "name=?", new String[]{"wardentroop"});

        ArmyCalculator calculator = new HomeStateLoader().loadHomeState(context);
        assertEquals(Arrays.asList("kingtroop", "queentroop"), calculator.getHeroNames());
        // King and queen at level 40 regenerate in 29 min; boosted, in 7 min 15 s.
        assertEquals("00:07:15", calculator.getHeroTime());
    }
}
