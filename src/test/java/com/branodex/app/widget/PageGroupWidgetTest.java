/*
 * Checks that the banner carousel on the wiki's sport list stops turning once the home screen is
 * destroyed. It opens the wiki tab, moves to the sport list and waits for its rows and its 4-page
 * banner pager. Then it destroys the activity and runs the main looper for four seconds. The
 * pager's current page must not change over that time.
 */
package com.branodex.app.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.branodex.app.Jobs;
import com.branodex.app.activity.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PageGroupWidgetTest {

    @Before
    public void setUp() {
        Jobs.server();
    }

    @Test
    public void theBannersStopTurningOnceTheirScreenIsClosed() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        home.findViewById(202).performClick();  // the wiki tab
        Jobs.await(() -> true);
        View wiki = home.getSupportFragmentManager().findFragmentById(205).getView();
        ViewPager pages = Jobs.find(wiki, ViewPager.class);
        wiki.findViewById(204).performClick();  // the sport list, whose rows come last
        Jobs.await(() -> Jobs.page(pages) != null);
        View sport = Jobs.page(pages);
        // The rows are checked through the wrapped adapter, so the count excludes the list's
        // header views and is above zero only once the sport page has arrived.
        Jobs.await(() -> ((HeaderViewListAdapter) Jobs.find(sport, ListView.class).getAdapter()).getWrappedAdapter().getCount() > 0);
        ViewPager banners = Jobs.find(Jobs.find(sport, PageGroupWidget.class), ViewPager.class);
        assertEquals(4, banners.getAdapter().getCount());  // two banners, turning

        controller.pause().stop().destroy();
        // The page is read only after the destroy, so only turns made after closing would change
        // it.
        int shown = banners.getCurrentItem();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));  // longer than a turn
        // An equal page after four seconds of looper time means no scheduled turn ran after the
        // screen closed.
        assertEquals(shown, banners.getCurrentItem());
    }
}
