/*
 * Drives the home screen under Robolectric: launching from the launcher intent, the toolbar menu
 * icon and the back key against the navigation drawer, and drawer items and cards that start other
 * screens. It also covers the privacy item, which needs a browser to resolve. Drawer state only
 * changes once its animation runs, so idle draws frames while advancing the main looper, and
 * selectDrawerItem calls it after each pick. startNext checks the next started intent and also
 * sets up that screen, so a screen that crashes on start fails the test.
 */
package com.weltavan.weltavan.shared.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import com.weltavan.weltavan.R;
import com.weltavan.weltavan.calculator.activities.ArmyBuilderSetupActivity;
import com.weltavan.weltavan.calculator.activities.CalculatorMainActivity;
import com.weltavan.weltavan.calculator.activities.SavedArmyActivity;
import com.weltavan.weltavan.clashinfo.activities.ItemListActivity;
import com.weltavan.weltavan.clashinfo.activities.ItemsActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * CARDS, TARGETS and TYPES line up by index: the fifth card, troops, starts ItemListActivity
     * with item type 4.
     */
    private static final int[] CARDS = {R.id.defense_cardview, R.id.calculator_cardview,
            R.id.resource_cardview, R.id.army_cardview, R.id.troops_cardview, R.id.spells_cardview,
            R.id.traps_cardview, R.id.hero_cardview, R.id.builderbase_cardview};
    /* What each card starts: its screen and its item type (-1: none). */
    private static final Class<?>[] TARGETS = {ItemListActivity.class, CalculatorMainActivity.class,
            ItemListActivity.class, ItemListActivity.class, ItemListActivity.class,
            ItemListActivity.class, ItemListActivity.class, ItemListActivity.class, ItemsActivity.class};
    /**
     * -1 is also the default read in the check, so a card that puts no item_type passes with -1.
     */
    private static final int[] TYPES = {0, -1, 1, 2, 4, 5, 3, 6, -1};

    @Test
    public void launcherIntentStartsHomeWithNineCards() {
        Context context = RuntimeEnvironment.getApplication();
        // The manifest's launcher entry must point at HomeActivity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        for (int card : CARDS) {
            assertEquals(View.VISIBLE, activity.findViewById(card).getVisibility());
        }
    }

    @Test
    public void menuIconOpensDrawerAndBackClosesItThenLeaves() {
        HomeActivity activity = start();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The toolbar's navigation icon is its ImageButton child; clicking it opens the
            // drawer.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        idle(activity);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        // The first back closes the open drawer and keeps the activity; only the second finishes
        // it.
        activity.onBackPressed();
        idle(activity);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void drawerItemsStartTheirScreensAndCloseTheDrawer() {
        HomeActivity activity = start();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        int[] items = {R.id.calculator, R.id.setup_army, R.id.saved_armies};
        Class<?>[] screens = {CalculatorMainActivity.class, ArmyBuilderSetupActivity.class,
                SavedArmyActivity.class};
        for (int i = 0; i < items.length; i++) {
            // Reopened on each pass, since selecting an item closes the drawer.
            drawer.openDrawer(GravityCompat.START);
            idle(activity);
            selectDrawerItem(activity, items[i]);
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
            startNext(activity, screens[i]);
        }
    }

    @Test
    public void privacyStartsBrowserOnlyWhenOneResolves() {
        HomeActivity activity = start();
        selectDrawerItem(activity, R.id.privacy);
        // While no activity resolves the view intent, nothing is started.
        assertNull(shadowOf(activity).getNextStartedActivity());

        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        // Makes the privacy view intent resolve, so the next pick starts it.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://app-site.example/privacy-policy")), browser);
        selectDrawerItem(activity, R.id.privacy);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://app-site.example/privacy-policy"), intent.getData());
    }

    @Test
    public void eachCardStartsItsScreenWithItsItemType() {
        HomeActivity activity = start();
        for (int i = 0; i < CARDS.length; i++) {
            activity.findViewById(CARDS[i]).performClick();
            Intent intent = startNext(activity, TARGETS[i]);
            assertEquals(TYPES[i], intent.getIntExtra("item_type", -1));
        }
    }

    private static HomeActivity start() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Lets the drawer settle: Robolectric draws no frames itself, so frames are drawn here. */
    private static void idle(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Needs a laid-out decor, because createBitmap rejects a zero width or height.
        Bitmap frame = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // 30 frames 20 ms apart advance the clock by 600 ms in all.
        for (int i = 0; i < 30; i++) {
            decor.draw(new Canvas(frame));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private static void selectDrawerItem(HomeActivity activity, int id) {
        NavigationView navigation = activity.findViewById(R.id.navigation_view);
        // Fires the menu item's action as a tap would, with flags 0.
        navigation.getMenu().performIdentifierAction(id, 0);
        idle(activity);
    }

    /** Checks that the next started activity is the given screen and starts it in turn. */
    @SuppressWarnings("unchecked")
    private static Intent startNext(HomeActivity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The cast fits buildActivity's Activity bound.
        Robolectric.buildActivity((Class<Activity>) screen, intent).setup();
        return intent;
    }
}
