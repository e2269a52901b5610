/*
 * Robolectric tests of the rules the lists and the article keep. One rule is that a load-more
 * request goes out only once per reach of the last row, and a failed load leaves the next page to
 * be asked for again. The others are that an empty favourites list offers a reload, that blank
 * keywords are refused, that liking or saving while signed out leads to sign-in, and that a long
 * press reports the row under the finger. The request log server.requests is the shared measure:
 * counts of search.do before and after a step show how many searches the step made.
 */
package com.ixlelia.radio.ui;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.ixlelia.radio.AppTest;
import com.ixlelia.radio.R;
import com.ixlelia.radio.adapter.baseadapter.RecyclerItemClickListener;
import com.ixlelia.radio.ui.activity.ActivityActivity;
import com.ixlelia.radio.ui.activity.CollectActivity;
import com.ixlelia.radio.ui.activity.LoginActivity;
import com.ixlelia.radio.ui.activity.SearchActivity;
import com.ixlelia.radio.ui.activity.SearchValuesActivity;
import com.ixlelia.radio.ui.activity.ValuesActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.ixlelia.radio.ui.ContentJobsTest.enter;
import static com.ixlelia.radio.ui.ContentJobsTest.extras;
import static com.ixlelia.radio.ui.ContentJobsTest.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the lists and the article rest on. */
public class ContentRulesTest extends AppTest {

    private static int searches() {
        // Counts the log entries equal to "search.do", so the difference before and after a step
        // is the number of searches that step sent.
        return Collections.frequency(server.requests, "search.do");
    }

    @Test
    public void loadMoreFiresOncePerReachOfTheLastRowAndAFailedLoadTakesThePageBack() throws Exception {
        SearchValuesActivity search = start(SearchValuesActivity.class, extras("data", "音乐"));
        settle();
        RecyclerView list = list(search);
        int before = searches();
        // The first reach of the end happens while the backend refuses, so that load fails and the
        // list keeps its 10 rows.
        withBackendRefused(() -> {
            list.scrollBy(0, 100000);
            settle();
        });
        assertEquals(10, list.getAdapter().getItemCount());
        // Two more reaches of the end follow without a settle between them; only one search.do is
        // allowed across both. Reaching 12 rather than more shows the failed page was asked for
        // again instead of skipped.
        list.scrollBy(0, -50);
        list.scrollBy(0, 100000);
        list.scrollBy(0, -50);
        list.scrollBy(0, 100000);
        settle();
        assertEquals(before + 1, searches());
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void emptyFavouritesShowNoDataAndATapOnItLoadsAgain() {
        String id = signIn("13800000031", "password31").getData().getId();
        CollectActivity collect = start(CollectActivity.class, null);
        settle();
        // With no favourites the no-data view replaces the refresh layout.
        assertEquals(View.VISIBLE, collect.findViewById(R.id.no_data).getVisibility());
        assertEquals(View.GONE, collect.findViewById(R.id.swiperefreshlayout).getVisibility());
        post("favorite.do", "account", id, "id", "1016");
        // A favourite added on the server shows only after the no-data view is tapped, which loads
        // again and hides it.
        click(collect, R.id.no_data);
        assertEquals(View.GONE, collect.findViewById(R.id.no_data).getVisibility());
        assertEquals(1, list(collect).getAdapter().getItemCount());
    }

    @Test
    public void anEmptyKeywordIsRefused() {
        SearchActivity box = start(SearchActivity.class, null);
        // A single space is refused like an empty string: the toast shows, no screen starts and
        // the box stays open.
        enter(box, R.id.search_valus, " ");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertNull(next(box));
        assertFalse(box.isFinishing());
        SearchValuesActivity results = start(SearchValuesActivity.class, extras("data", "故事"));
        settle();
        int before = searches();
        // Clearing the toasts makes sure the next check sees a toast from this entry, not the one
        // above.
        ShadowToast.reset();
        enter(results, R.id.search_values, "");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(before, searches());
    }

    @Test
    public void likingOrSavingSignedOutAsksToSignIn() {
        ValuesActivity values = ContentJobsTest.open(ContentJobsTest.article("1003"));
        // Opening the article while signed out must not ask for the liked state after the read is
        // recorded.
        assertFalse(server.requests.contains("iflove.do") && server.requests.lastIndexOf("iflove.do") > server.requests.lastIndexOf("read.do"));
        assertEquals("点赞前请登录", click(values, R.id.good));
        assertEquals(LoginActivity.class.getName(), next(values).getComponent().getClassName());
        // Pending work from the first click runs before the second click, so each click's toast
        // and started screen are checked on their own.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("收藏前请登录", click(values, R.id.collect));
        assertEquals(LoginActivity.class.getName(), next(values).getComponent().getClassName());
    }

    @Test
    public void aLongPressReportsTheRowUnderTheFinger() {
        ActivityActivity topics = start(ActivityActivity.class, extras("typeId", "1", "typeName", "专题活动"));
        settle();
        RecyclerView list = list(topics);
        List<Integer> pressed = new ArrayList<>();
        // A second listener whose click does nothing records only long presses, separate from the
        // screen's own handling.
        list.addOnItemTouchListener(new RecyclerItemClickListener(list, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }

            @Override
            public void onItemLongClick(View view, int position) {
                pressed.add(position);
            }
        }));
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        long now = SystemClock.uptimeMillis();
        // Only a down is sent, 5 px inside row 1, and a second of fake time passes with no up, so
        // the press can only end as a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, row.getLeft() + 5, row.getTop() + 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Collections.singletonList(1), pressed);
        // The held press must not also count as a tap that opens a screen.
        assertTrue(next(topics) == null);
    }
}
