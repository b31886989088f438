package com.melvalor.drama;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The ways in from the start work by touch on a phone of 360 by 740 dp (native graphics, so texts take their real
 * size). Every touch is a real one at the control's middle (AppPageTest.tap fails where the control is 0 px or off
 * the window), its page must follow, and on every screen reached no shown control that the code listens to is 0 px,
 * or off the window outside a list or pager that scrolls it there.
 */
@Config(qualifiers = "w360dp-h740dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneScreenTest extends AppPageTest {
    @Test
    public void screensNearTheStartWorkByTouch() throws Exception {
        Activity activity = launch(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
        Dialog privacy = null;
        for (int i = 0; i < 20 && privacy == null; i++) {
            idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            activity = next != null ? launch(next) : activity;
            Dialog dialog = ShadowDialog.getLatestDialog();
            privacy = dialog != null && dialog.isShowing() && dialog.findViewById(id("agree_btn")) != null ? dialog : null;
        }
        assertUsable(privacy.getWindow().getDecorView());
        tap(privacy.findViewById(id("agree_btn")));
        Activity main = untilMain(activity);
        until(() -> texts(main).contains("Theater"));
        View screen = main.getWindow().getDecorView();
        View tabBar = main.findViewById(id("tab_view"));
        assertUsable(screen);

        // Theater: its channel tabs take a touch; a drama's card opens the player, whose back button closes it.
        tap(find(tabBar, "Theater"));
        assertUsable(screen);
        View rankings = find(screen, "Rankings");
        // The tab strip's smooth scroll to the selected tab ends only while drawn; unfinished, it takes the touch as a drag.
        draw(screen);
        tap(rankings);
        assertTrue("the channel tab takes the touch", rankings.isSelected());
        tap(screen, "Theater"); // the channel tab: the channel bar comes before the tab bar
        tap(byId(screen, id("playlet_container")));
        Activity detail = launch(shadowOf(app()).getNextStartedActivity());
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // the page starts itself once more on its first episode's answer
        }
        View player = detail.getWindow().getDecorView();
        assertUsable(player);
        tap(byId(player, id("playlet_back")));
        assertTrue(detail.isFinishing());

        // Following and its history tab; Me, whose likes row opens its page; Rewards and Home.
        tap(find(tabBar, "Following"));
        tap(screen, "历史");
        assertUsable(screen);
        tap(find(tabBar, "Me"));
        assertUsable(screen);
        tap(screen, "我的点赞");
        Activity likes = launch(shadowOf(app()).getNextStartedActivity());
        assertUsable(likes.getWindow().getDecorView());
        for (String tab : new String[] {"Rewards", "Home"}) {
            tap(find(tabBar, tab));
            assertUsable(screen);
        }
    }

    /** The first shown view with the id whose middle lies on the window (a pager holds its neighbours' views off it). */
    private static View byId(View view, int id) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() == id) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            int y = at[1] + view.getHeight() / 2;
            if (y >= 0 && y < view.getRootView().getHeight()) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = byId(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** No shown control with a click listener is 0 px, or lies off the window unless a scrolling parent holds it. */
    private static void assertUsable(View root) {
        // One frame first, which lays out what the last message added (a snack bar shown on its timer).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        List<String> faults = new ArrayList<>();
        check(root, root, false, faults);
        assertTrue("unusable controls: " + faults, faults.isEmpty());
    }

    private static void check(View view, View root, boolean scrolled, List<String> faults) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.hasOnClickListeners()) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                faults.add(name(view) + " is 0 px");
            } else if (!scrolled && (at[0] < 0 || at[1] < 0 || at[0] + view.getWidth() > root.getWidth() || at[1] + view.getHeight() > root.getHeight())) {
                faults.add(name(view) + " is off the window at " + at[0] + "," + at[1] + " " + view.getWidth() + "x" + view.getHeight());
            }
        }
        if (view instanceof ViewGroup) {
            boolean scrolls = scrolled || view instanceof RecyclerView || view instanceof ViewPager || view instanceof AbsListView
                    || view instanceof ScrollView || view instanceof NestedScrollView || view instanceof HorizontalScrollView
                    || view.getClass().getName().endsWith("ViewPager2");
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                check(((ViewGroup) view).getChildAt(i), root, scrolls, faults);
            }
        }
    }

    private static String name(View view) {
        return view.getId() == View.NO_ID ? view.getClass().getSimpleName() : view.getResources().getResourceEntryName(view.getId());
    }
}
