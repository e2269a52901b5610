/*
 * Robolectric tests that start each content screen with the extras its onCreate reads, drive it
 * with taps, pulls, typed keywords and clicks, and check its lists, titles and the intents it
 * starts against the test server that AppTest provides. The static helpers are meant to be used in
 * order: settle is called after each action that reaches the server, list reads the RecyclerView
 * once pending frames have run, and tap with opened turns a row into the started screen and the
 * article id it carries. Tests also share static state through server, CyanSdk.comments and
 * ShareAction.lastShared.
 */
package com.ixlelia.radio.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlelia.radio.AppTest;
import com.ixlelia.radio.R;
import com.ixlelia.radio.entity.ActivityData;
import com.ixlelia.radio.entity.MainData;
import com.ixlelia.radio.entity.UserData;
import com.ixlelia.radio.myview.TitleBar;
import com.ixlelia.radio.myview.qclCopy.BlurBehind;
import com.ixlelia.radio.ui.activity.ActivityActivity;
import com.ixlelia.radio.ui.activity.ActivityListActivity;
import com.ixlelia.radio.ui.activity.CollectActivity;
import com.ixlelia.radio.ui.activity.DeveloperActivity;
import com.ixlelia.radio.ui.activity.HistoryActivity;
import com.ixlelia.radio.ui.activity.SearchActivity;
import com.ixlelia.radio.ui.activity.SearchValuesActivity;
import com.ixlelia.radio.ui.activity.TypeSecondActivity;
import com.ixlelia.radio.ui.activity.ValuesActivity;
import com.ixlelia.radio.ui.activity.WebActivity;
import com.sohu.cyan.android.sdk.activity.RepliesActivity;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.umeng.socialize.ShareAction;

import org.junit.Test;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The content screens, each started with the extras its onCreate reads. */
public class ContentJobsTest extends AppTest {

    /**
     * Runs the main-looper tasks that fall due within the next 100 ms of fake time, so posted
     * layout and adapter work has happened before a view is read.
     */
    static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Runs pending frames first so rows posted to the adapter are laid out before the view is
     * looked up; if the screen has no R.id.recyclerView this returns null, and if that id is some
     * other view the cast throws.
     */
    public static RecyclerView list(Activity activity) {
        frames();
        return (RecyclerView) activity.findViewById(R.id.recyclerView);
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, so this throws
     * NullPointerException for a position off screen; only ask for rows list() has already laid
     * out.
     */
    static String title(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.title)).getText().toString();
    }

    /** A finger's tap on the row at that position; the opened screen's "data" extra. */
    static Intent tap(Activity activity, RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // getLeft and getTop are relative to the RecyclerView, which is the coordinate space its
        // dispatchTouchEvent expects, so this is the row's centre; a row at left 0 and width 480
        // gives x 240.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up share the down time, and the up comes 50 ms later, well under the long-press
        // timeout, so the list sees a tap rather than a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Whatever screen the tap started is what next reports; a tap that starts nothing leaves
        // the caller with whatever next gives when nothing was started.
        return next(activity);
    }

    /** The pull-to-refresh gesture ends in the layout's listener. */
    static void pull(SwipeRefreshLayout layout) throws Exception {
        // Calls the refresh listener stored in the private field directly, skipping the drag
        // gesture; a missing field throws NoSuchFieldException, and a layout with no listener set
        // gives null and a NullPointerException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        settle();
    }

    /**
     * Focus is set both on the view and on the shadow activity, so code reading the activity's
     * current focus sees this field while the text is typed.
     */
    static void enter(Activity activity, int id, String text) {
        View edit = activity.findViewById(id);
        edit.requestFocus();
        shadowOf(activity).setCurrentFocus(edit);
        type(activity, id, text);
        // Enter is sent to the field itself as a down and an up, so the field's own key or editor
        // listener handles it and starts the search; settle then lets any resulting request
        // finish.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        settle();
    }

    /**
     * Arguments alternate key, value: ("typeId", "1", "typeName", "电台") gives two string extras.
     * An odd count throws ArrayIndexOutOfBoundsException on the last key, and every value is
     * stored as a string.
     */
    public static Bundle extras(String... keyValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < keyValues.length; i += 2) bundle.putString(keyValues[i], keyValues[i + 1]);
        return bundle;
    }

    static MainData.DataBean article(String id) {
        MainData.DataBean bean = new MainData.DataBean();
        bean.setId(id);
        bean.setTitle("音乐时光 第1期");
        bean.setWeburl(server.appUrl().replace("app/", "html/") + id);
        bean.setThumb(server.appUrl().replace("app/", "files/a") + id + ".png");
        bean.setDescription("每周一期的音乐节目，第1期");
        bean.setFavorite(3);
        return bean;
    }

    /**
     * The bean goes in as the parcelable "data" extra, the same key the list screens put on the
     * intents they start; settle lets the page's requests finish before the test reads its views.
     */
    static ValuesActivity open(MainData.DataBean bean) {
        Bundle extras = new Bundle();
        extras.putParcelable("data", bean);
        ValuesActivity values = start(ValuesActivity.class, extras);
        settle();
        return values;
    }

    /**
     * getShortClassName is relative to the package, so an article 1013 opened in ValuesActivity
     * gives ".ui.activity.ValuesActivity 1013"; a null intent or one with no "data" extra throws
     * NullPointerException.
     */
    static String opened(Intent intent) {
        return intent.getComponent().getShortClassName() + " " + ((MainData.DataBean) intent.getParcelableExtra("data")).getId();
    }

    @Test
    public void favouritesListTheUsersFavouritesAndOpenThem() {
        // 1013 is saved first and 1002 second. The assertions expect two rows, with the earlier
        // favourite, 1013, opened from row 1.
        String id = signIn("13800000021", "password21").getData().getId();
        post("favorite.do", "account", id, "id", "1013");
        post("favorite.do", "account", id, "id", "1002");
        CollectActivity collect = start(CollectActivity.class, null);
        settle();
        RecyclerView list = list(collect);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("音乐时光 第2期", title(list, 0));
        assertEquals(".ui.activity.ValuesActivity 1013", opened(tap(collect, list, 1)));
    }

    @Test
    public void readingShowsUpInTheHistory() {
        signIn("13800000022", "password22");
        // Opening an article while signed in is the only step before the history is read, so the
        // single history row must come from that read.
        open(article("1005"));
        HistoryActivity history = start(HistoryActivity.class, null);
        settle();
        assertEquals("阅读历史", ((TitleBar) history.findViewById(R.id.titlebar)).getTitleName().getText().toString());
        RecyclerView list = list(history);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(".ui.activity.ValuesActivity 1005", opened(tap(history, list, 0)));
    }

    @Test
    public void searchBoxBlursTheScreenBehindAndOpensResults() {
        // A results screen is started and cancelled first; cancel must finish it.
        SearchValuesActivity behind = start(SearchValuesActivity.class, extras("data", "故事"));
        settle();
        behind.findViewById(R.id.cancel).performClick();
        assertTrue(behind.isFinishing());
        SearchActivity search = start(SearchActivity.class, null);
        // A bitmap as the window background is the only sign of the blurred snapshot the test
        // checks.
        assertTrue(search.getWindow().getDecorView().getBackground() instanceof BitmapDrawable);
        enter(search, R.id.search_valus, "故事");
        // Enter on a keyword finishes the box and starts the results screen with the keyword as
        // its "data" extra.
        Intent results = next(search);
        assertEquals(SearchValuesActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("故事", results.getStringExtra("data"));
        assertTrue(search.isFinishing());
    }

    @Test
    public void searchResultsPageRefreshSearchAgainClearAndOpen() throws Exception {
        SearchValuesActivity search = start(SearchValuesActivity.class, extras("data", "音乐"));
        settle();
        RecyclerView list = list(search);
        // The first page holds 10 rows; scrolling far past the end loads the rest, 12 in all for
        // this keyword.
        assertEquals(10, list.getAdapter().getItemCount());
        list.scrollBy(0, 100000);
        settle();
        assertEquals(12, list.getAdapter().getItemCount());
        pull((SwipeRefreshLayout) search.findViewById(R.id.swiperefreshlayout));
        // A pull reloads from the first page, so the count falls back to 10 rather than growing.
        assertEquals(10, list(search).getAdapter().getItemCount());
        search.findViewById(R.id.floating_action_button).performClick();
        // The scroll to the top after the floating button's click is posted, so frames must run
        // before the first visible position is read.
        frames();
        assertEquals(0, ((android.support.v7.widget.LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        enter(search, R.id.search_values, "故事");
        list = list(search);
        // A new keyword entered on the results screen replaces the list with its 3 matches; clear
        // then empties the field.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(".ui.activity.ValuesActivity 1014", opened(tap(search, list, 1)));
        click(search, R.id.clear);
        assertEquals("", ((TextView) search.findViewById(R.id.search_values)).getText().toString());
    }

    @Test
    public void topicsOpenTheTopicListWhichOpensArticles() {
        ActivityActivity topics = start(ActivityActivity.class, extras("typeId", "1", "typeName", "专题活动"));
        settle();
        assertEquals("专题活动", ((TitleBar) topics.findViewById(R.id.titlebar)).getTitleName().getText().toString());
        RecyclerView list = list(topics);
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 1 is the second topic, 102 "夜读", passed on as an ActivityData bean under "data".
        Intent topic = tap(topics, list, 1);
        assertEquals(ActivityListActivity.class.getName(), topic.getComponent().getClassName());
        ActivityData.DataBean bean = topic.getParcelableExtra("data");
        assertEquals("102", bean.getId());
        assertEquals("夜读", bean.getTitle());

        // The topic list is started with the exact extras the tap produced, so it reads the same
        // bean the topics screen sent.
        ActivityListActivity topicList = start(ActivityListActivity.class, topic.getExtras());
        settle();
        assertEquals("夜读", ((TitleBar) topicList.findViewById(R.id.titlebar)).getTitleName().getText().toString());
        list = list(topicList);
        assertEquals(3, list.getAdapter().getItemCount());
        MainData.DataBean article = tap(topicList, list, 0).getParcelableExtra("data");
        assertEquals("1013", article.getId());
        assertEquals("睡前故事 1", article.getTitle());
        // The article bean comes from the server, not from article(), so its URL is checked only
        // by its ending.
        assertTrue(article.getWeburl().endsWith("/ketang/html/1013"));
    }

    @Test
    public void subTypeTabsListTheirArticles() {
        TypeSecondActivity tabs = start(TypeSecondActivity.class, extras("typeId", "1", "typeName", "电台"));
        settle();
        TabLayout tabLayout = (TabLayout) tabs.findViewById(R.id.tab_layout);
        assertEquals(2, tabLayout.getTabCount());
        assertEquals("故事", tabLayout.getTabAt(1).getText().toString());
        // Tabs appear at once, but the first tab's list needs more frames and a settle before its
        // rows exist.
        frames();
        settle();
        RecyclerView list = list(tabs);
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(".ui.activity.ValuesActivity 1001", opened(tap(tabs, list, 0)));
    }

    @Test
    public void articleReadsLikesFavouritesSharesAndComments() {
        String user = signIn("13800000023", "password23").getData().getId();
        // Two comments stored for the topic are what the comment count of "2" comes from.
        CyanSdk.comments.put("1001", Arrays.asList("好听", "喜欢"));
        ValuesActivity values = open(article("1001"));
        assertEquals("音乐时光 第1期", ((TextView) values.findViewById(R.id.title_name)).getText().toString());
        // The favourite count shown is the bean's own 3, not the server's count, which starts at 0
        // and is checked below.
        assertEquals("3", ((TextView) values.findViewById(R.id.collect_num)).getText().toString());
        assertEquals("2", ((TextView) values.findViewById(R.id.comment_num)).getText().toString());
        assertEquals(article("1001").getWeburl(), shadowOf((WebView) values.findViewById(R.id.web_view)).getLastLoadedUrl());
        // Opening the page while signed in records the read for this user on the server.
        assertTrue(server.reads.get(user).contains("1001"));

        // The text click returns must match the result message for each action, and each success
        // swaps in the filled icon.
        assertEquals("点赞成功", click(values, R.id.good));
        assertEquals(R.mipmap.good2, shadowOf(((ImageView) values.findViewById(R.id.good)).getDrawable()).getCreatedFromResId());
        assertTrue(server.loves.get(user).contains("1001"));
        assertEquals("收藏成功", click(values, R.id.collect));
        assertEquals(R.mipmap.like2, shadowOf(((ImageView) values.findViewById(R.id.collect)).getDrawable()).getCreatedFromResId());
        // The server's favourite count rises to 1, separate from the bean's 3 shown on the page.
        assertEquals(1, server.articles.get("1001").getIntValue("favorite"));

        // A second open must show both filled icons from the server's state; saving again then
        // cancels and the count falls back to 0.
        ValuesActivity again = open(article("1001"));
        assertEquals(R.mipmap.good2, shadowOf(((ImageView) again.findViewById(R.id.good)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.like2, shadowOf(((ImageView) again.findViewById(R.id.collect)).getDrawable()).getCreatedFromResId());
        assertEquals("取消收藏", click(again, R.id.collect));
        assertEquals(R.mipmap.like, shadowOf(((ImageView) again.findViewById(R.id.collect)).getDrawable()).getCreatedFromResId());
        assertEquals(0, server.articles.get("1001").getIntValue("favorite"));

        // The ShareAction stub answers at once for the first platform in the display list, so the
        // message names SINA and lastShared holds the page that was handed over.
        assertEquals("SINA 分享成功啦", click(again, R.id.share));
        assertEquals(article("1001").getWeburl(), ShareAction.lastShared.url);
        assertEquals("每周一期的音乐节目，第1期", ShareAction.lastShared.description);
        click(again, R.id.comment);
        Intent comments = next(again);
        assertEquals(RepliesActivity.class.getName(), comments.getComponent().getClassName());
        // The comment screen is started with the article id as its topic.
        assertEquals("1001", comments.getStringExtra(RepliesActivity.TOPIC));
        click(again, R.id.back);
        assertTrue(again.isFinishing());
    }

    @Test
    public void webAndDeveloperPages() {
        // The page title comes from the "name" extra and the loaded URL from "url".
        WebActivity web = start(WebActivity.class, extras("url", "http://127.0.0.1/html/gonggao/", "name", "最新动态"));
        assertEquals("最新动态", ((TitleBar) web.findViewById(R.id.titlebar)).getTitleName().getText().toString());
        assertEquals("http://127.0.0.1/html/gonggao/", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        DeveloperActivity developer = start(DeveloperActivity.class, null);
        assertEquals("开发者群", ((TitleBar) developer.findViewById(R.id.titlebar)).getTitleName().getText().toString());
    }
}
