/*
 * Drives the wiki tab of the home screen against the backend from Jobs.server. Tabs and swipes
 * move a ViewPager across three article lists, called health, posture and sport here. Each list is
 * a pull-to-refresh list: pulling up loads its next page and pulling down reloads first pages. The
 * banner carousel and a row open WikiDetailActivity, whose title, source, date, text and inline
 * image are checked. The helpers read rows from the list's wrapped adapter, so header views are
 * not counted, and fake drags are built from raw MotionEvents.
 */
package com.branodex.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.branodex.app.Jobs;
import com.branodex.app.activity.HomeActivity;
import com.branodex.app.activity.WikiDetailActivity;
import com.branodex.app.service.volley.VolleyUtils;
import com.branodex.app.widget.PageGroupWidget;
import com.branodex.app.widget.WikiListWidget;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;

@RunWith(RobolectricTestRunner.class)
public class WikiFragmentTest {

    @Before
    public void setUp() {
        Jobs.server();
    }

    @Test
    public void browseTheWikiAndReadAnArticle() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(202).performClick();
        // The condition is already true, so the only effect is whatever settling Jobs.await does
        // before it checks, letting the fragment switch finish.
        Jobs.await(() -> true);
        View wiki = home.getSupportFragmentManager().findFragmentById(205).getView();
        ViewPager pager = Jobs.find(wiki, ViewPager.class);
        // The pager fills its pages lazily, so the current page can be null until it has been laid
        // out.
        Jobs.await(() -> Jobs.page(pager) != null);
        WikiListWidget health = (WikiListWidget) Jobs.page(pager);

        wiki.findViewById(203).performClick();
        assertEquals(1, pager.getCurrentItem());
        // The tab that was tapped shows its text in rgb(0, 160, 227) while the pager is on its
        // page.
        assertEquals(Color.rgb(0, 160, 227), Jobs.find(wiki.findViewById(203), TextView.class).getCurrentTextColor());
        WikiListWidget posture = (WikiListWidget) Jobs.page(pager);
        // A right-to-left drag from x 300 to x 20 swipes the pager on from page 1 to page 2.
        drag(pager, 300, 300, 20, 300);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(Color.rgb(0, 160, 227), Jobs.find(wiki.findViewById(204), TextView.class).getCurrentTextColor());
        Jobs.await(() -> Jobs.page(pager) != null);
        WikiListWidget sport = (WikiListWidget) Jobs.page(pager);
        Jobs.await(() -> rows(sport) > 0);
        // These are the first-page row counts served for the three lists: 10 for health, 5 for
        // posture and 4 for sport.
        assertEquals("10 5 4", rows(health) + " " + rows(posture) + " " + rows(sport));
        // Sport's banner pager has 4 pages; the carousel note below shows them as articles 1, 2,
        // 1, 2.
        assertEquals(4, Jobs.find(Jobs.find(sport, PageGroupWidget.class), ViewPager.class).getAdapter().getCount());
        // With only 5 rows, posture's list offers only the pull from the start, while health with
        // 10 rows offers both pulls.
        assertEquals(Mode.PULL_FROM_START, list(posture).getMode());

        wiki.findViewById(202).performClick();
        assertEquals(0, pager.getCurrentItem());
        ViewPager banners = Jobs.find(Jobs.find(health, PageGroupWidget.class), ViewPager.class);
        Jobs.await(() -> { // not mid-turn: let a turn finish
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return Jobs.page(banners) != null;
        });
        int shown = banners.getCurrentItem(); // the carousel turns by itself: its pages show articles 1, 2, 1, 2
        Jobs.find(Jobs.page(banners), ImageView.class).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        // Odd pages show article 2 and even pages show article 1; for example, page 3 gives
        // "WikiDetailActivity 2" and page 0 gives "1".
        assertEquals(WikiDetailActivity.class.getName() + (shown % 2 == 1 ? " 2" : " 1"), opened.getComponent().getClassName() + " " + opened.getStringExtra("id"));

        pull(list(health), true);
        // A pull up appends health's second page, which takes the list from 10 rows to 12.
        Jobs.await(() -> rows(health) == 12);
        // Once the second page has arrived, the list no longer offers the pull from the end.
        assertEquals(Mode.PULL_FROM_START, list(health).getMode());
        // Position 13 counts the two header rows at positions 0 and 1, so the 12 rows take
        // positions 2 to 13.
        list(health).getRefreshableView().performItemClick(null, 13, 0); // the last row, after the library's and the banner's headers
        WikiDetailActivity detail = Jobs.next(home, WikiDetailActivity.class);
        TextView content = Jobs.find(Jobs.find(detail.findViewById(android.R.id.content), ScrollView.class), TextView.class);
        Jobs.await(() -> content.getText().length() > 0);
        ViewGroup root = (ViewGroup) ((ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup source = (ViewGroup) root.getChildAt(2);
        assertEquals("久坐族的护腰小贴士", Jobs.find(root.getChildAt(1), TextView.class).getText().toString());
        assertEquals("体态百科", ((TextView) source.getChildAt(0)).getText().toString());
        // The expected date is epoch second 1498000000 taken in the device's time zone, in
        // LocalDate's ISO form.
        assertEquals(LocalDate.ofInstant(Instant.ofEpochSecond(1498000000), ZoneId.systemDefault()).toString(),
                ((TextView) source.getChildAt(1)).getText().toString());
        assertTrue(content.getText().toString().startsWith("长时间久坐会让腰椎承受持续压力。"));
        // The article body is a Spanned whose first ImageSpan holds the inline picture as a
        // BitmapDrawable.
        BitmapDrawable image = (BitmapDrawable) ((Spanned) content.getText()).getSpans(0, content.length(), ImageSpan.class)[0].getDrawable();
        assertEquals("200x120", image.getBitmap().getWidth() + "x" + image.getBitmap().getHeight());

        // A pull down reloads the first page, which brings the list back to 10 rows and both pull
        // directions.
        pull(list(health), false);
        Jobs.await(() -> rows(health) == 10);
        assertEquals(Mode.BOTH, list(health).getMode());
    }

    @Test
    public void aReloadShowsEveryListFromItsFirstPageAgain() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(202).performClick();
        Jobs.await(() -> true);
        View wiki = home.getSupportFragmentManager().findFragmentById(205).getView();
        ViewPager pager = Jobs.find(wiki, ViewPager.class);
        WikiListWidget health = tab(wiki, pager, 202);
        WikiListWidget sport = tab(wiki, pager, 204);
        // The first load fills sport's list last, so once sport has rows, all three lists have
        // their first pages.
        Jobs.await(() -> rows(sport) > 0); // the first load ends with sport's list
        tab(wiki, pager, 202);
        pull(list(health), true);
        Jobs.await(() -> rows(health) == 12);

        tab(wiki, pager, 204);
        // Reloading from any tab resets every list, which is why health is back to 10 rows even
        // though only sport was pulled.
        pull(list(sport), false); // reloads page 1 of all three types, sport's last
        Jobs.await(() -> !list(sport).isRefreshing());
        assertEquals(10, rows(health));
        tab(wiki, pager, 202);
        pull(list(health), true); // page 2 again
        // This waits for health's row count to change from 10, so a wrong page would give a count
        // other than 12 instead of a timeout.
        Jobs.await(() -> rows(health) != 10);
        // Exactly 12 rows means the pull after the reload asked for page 2 again, rather than
        // carrying on from the page reached before it.
        assertEquals(12, rows(health));
    }

    @Test
    public void aPageAskedForWhileTheOtherListsStillLoadJoinsItsOwnList() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Field field = VolleyUtils.class.getDeclaredField("mRequestQueue");
        field.setAccessible(true);
        RequestQueue network = (RequestQueue) field.get(VolleyUtils.getInstance(home));
        // The listener stops the queue as soon as health's first page has finished, so the first
        // pages of the other lists stay queued.
        network.addRequestFinishedListener(request -> {
            if (request.getUrl().endsWith("type=1&page=1")) {
                network.stop();  // a slow network from health's list on: the other lists' answers wait
            }
        });
        home.findViewById(202).performClick();
        Jobs.await(() -> true);
        View wiki = home.getSupportFragmentManager().findFragmentById(205).getView();
        ViewPager pager = Jobs.find(wiki, ViewPager.class);
        WikiListWidget health = tab(wiki, pager, 202);
        Jobs.await(() -> rows(health) > 0);
        pull(list(health), true);
        // Idling for one second lets the pull put its page-2 request into the stopped queue behind
        // the waiting first pages.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));  // the pull asks for page 2
        network.start();
        WikiListWidget sport = tab(wiki, pager, 204);
        // Both conditions are needed, because the stalled first pages and the page 2 request are
        // all answered once the queue restarts.
        Jobs.await(() -> rows(sport) > 0 && rows(health) != 10);
        // Twelve rows in health means page 2 was added to health's own list and not to a list that
        // was still loading.
        assertEquals(12, rows(health));
    }

    /** Taps a tab; returns the list page it shows. */
    private static WikiListWidget tab(View wiki, ViewPager pager, int id) {
        wiki.findViewById(id).performClick();
        Jobs.await(() -> Jobs.page(pager) != null);
        return (WikiListWidget) Jobs.page(pager);
    }

    private static PullToRefreshListView list(WikiListWidget page) {
        return Jobs.find(page, PullToRefreshListView.class);
    }

    private static int rows(WikiListWidget page) {
        // Header views make the list's adapter a HeaderViewListAdapter, and the wrapped adapter's
        // count gives the data rows only.
        return ((HeaderViewListAdapter) list(page).getRefreshableView().getAdapter()).getWrappedAdapter().getCount();
    }

    /** Scrolls the list to its end (or start) and pulls it up (or down) with the finger. */
    private static void pull(PullToRefreshListView view, boolean up) {
        ListView list = view.getRefreshableView();
        // For a pull up, selecting the second-to-last position brings the list to its end; for a
        // pull down, position 0 brings it to its start.
        list.setSelection(up ? list.getCount() - 2 : 0);
        // The idle lets the list lay out at the new selection before the touch begins.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // The drag starts 10 px inside the edge it pulls from and ends at the mirror point; with
        // an 800 px list, a pull up runs from y 790 to y 10.
        int edge = up ? view.getHeight() - 10 : 10;
        drag(view, 100, edge, 100, view.getHeight() - edge);
    }

    private static void drag(View view, int x0, int y0, int x1, int y1) {
        // The same down time is used for the whole gesture, which is how the view knows the events
        // form one drag.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 30; i++) {
            // Each of the 30 moves is 10 ms after the last and lies i/30 of the way along the
            // drag; multiplying before dividing keeps short steps from rounding to zero, so with x
            // from 300 to 20 the first step gives -280/30 = -9.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 30, y0 + (y1 - y0) * i / 30, 0));
        }
        // The lift comes 10 ms after the last move, at the end point.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 310, MotionEvent.ACTION_UP, x1, y1, 0));
    }
}
