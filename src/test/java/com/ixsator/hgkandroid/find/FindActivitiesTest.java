/*
 * Exercises finding activities against seeded data on the test server. It covers the home page's
 * recommendations, banners and categories, the find tab's tags and paged search, the activity
 * calendar, and choosing a city or area by picker or by device location. Screens are opened from
 * the intents the previous screen started. The private helpers tap visible text, tap calendar
 * cells at computed coordinates, and add extra activities to the Store. The device location is
 * passed as system properties, which locate sets and clearLocation removes after each test. The
 * area tests restore the business_areas list in finally blocks, while addActivities adds its
 * copies once and keeps them.
 */
package com.ixsator.hgkandroid.find;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixsator.hgkandroid.AppTest;
import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.adapter.SelectShaixuanXialaAdapter;
import com.ixsator.hgkandroid.adapter.TopViewPagerAdapter;
import com.ixsator.hgkandroid.covninetbanner.ConvenientBanner;
import com.ixsator.hgkandroid.model.CategoriesBean;
import com.ixsator.hgkandroid.util.SharedPref;
import com.ixsator.hgkandroid.viewlayer.CalendarActivity;
import com.ixsator.hgkandroid.viewlayer.CategorySaixuanActivity;
import com.ixsator.hgkandroid.viewlayer.CitySelectorActivity;
import com.ixsator.hgkandroid.viewlayer.HotSelectActivity;
import com.ixsator.hgkandroid.viewlayer.MainActivity;
import com.ixsator.hgkandroid.viewlayer.MoreCityActivity;
import com.ixsator.hgkandroid.widget.CalendarView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Finding activities: home, find tab, search, calendar, city and area, specials. */
@Config(qualifiers = "w360dp-h1600dp")
public class FindActivitiesTest extends AppTest {

    /**
     * Runs after each test so that a location set by one test does not reach the next. It is also
     * called mid-test where a screen must find no fix.
     */
    @After
    public void clearLocation() {
        System.clearProperty("location.latitude");
        System.clearProperty("location.longitude");
        System.clearProperty("location.city");
    }

    @Test
    public void homeShowsRecommendedActivitiesBannersAndCategories() {
        MainActivity main = open(MainActivity.class);
        List<String> home = texts(main);
        assertTrue(home.toString(), home.contains("香山红叶徒步") && home.contains("奥森夜跑"));
        assertFalse(home.contains("环青海湖骑行三日"));
        tap(main, "香山红叶徒步");
        // Tapping a recommended activity starts its detail with the id extra, which is "1" here.
        assertEquals("1", shadowOf(main).getNextStartedActivity().getStringExtra("id"));

        List<Intent> banners = clickBanners(main);
        // After sorting, the special's banner comes first and the article banner, with its url,
        // comes second.
        assertEquals("1", banners.get(0).getStringExtra("special_id"));
        assertEquals("http://dev.example/articles/spring_hike.html", banners.get(1).getStringExtra("url"));

        click(main, "全部分类");
        List<String> category = texts(next(main));
        assertTrue(category.toString(), category.contains("共有2个活动") && category.contains("慕田峪长城穿越"));

        tap(main, "骑行"); // confirming the filter unchanged keeps the page's category
        Activity cycling = next(main);
        click(cycling, "骑行");
        click(cycling, "确定");
        assertTrue(texts(cycling).toString(), texts(cycling).containsAll(List.of("骑行", "共有1个活动", "环青海湖骑行三日")));
    }

    @Test
    public void aSpecialBannerListsTheSpecialsActivities() {
        MainActivity main = open(MainActivity.class);
        Intent special = clickBanners(main).get(0);
        // The banner's intent is opened as it was started, so the special_id reaches the list.
        List<String> shown = texts(open(next(special), special));
        assertTrue(shown.toString(), shown.contains("香山红叶徒步") && shown.contains("慕田峪长城穿越"));
        assertFalse(shown.contains("奥森夜跑"));
    }

    @Test
    public void aTagSearchesAndTheCategoryFilterNarrowsIt() {
        MainActivity main = open(MainActivity.class);
        click(main, "发现");
        TextView tag = (TextView) main.findViewById(R.id.tag1);
        tag.draw(new Canvas());
        assertEquals(Paint.Style.FILL, tag.getPaint().getStyle()); // its text is drawn filled the next time too
        click(main, "登山");
        Activity list = next(main);
        // The tag search finds two activities, and choosing the sub-category 城市徒步 under 户外徒步 in
        // the filter narrows it to one.
        assertTrue(texts(list).containsAll(List.of("登山", "共有2个活动", "香山红叶徒步", "慕田峪长城穿越")));
        click(list, "全部分类");
        tap(list, "户外徒步");
        click(list, "城市徒步");
        click(list, "确定");
        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.containsAll(List.of("城市徒步", "共有1个活动", "香山红叶徒步")));
        assertFalse(shown.contains("慕田峪长城穿越"));
    }

    @Test
    public void anEmptySearchOnlyPrompts() {
        MainActivity main = open(MainActivity.class);
        click(main, "发现");
        type(main, R.id.edit_search, "   ");
        click(main, "搜索");
        assertEquals("输点啥呗！", toast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void searchResultsPageByTenAndPullingUpLoadsTheRest() throws Exception {
        // Twelve matching activities are added, two more than the ten that the first page shows.
        addActivities("古道接力", 12);
        MainActivity main = open(MainActivity.class);
        click(main, "发现");
        type(main, R.id.edit_search, "古道接力");
        click(main, "搜索");
        Activity list = next(main);
        PullToRefreshListView pull = (PullToRefreshListView) list.findViewById(R.id.view_content);
        assertTrue(texts(list).contains("共有12个活动"));
        assertEquals(10, rows(pull));
        // BOTH lets the list be pulled from its end for more. Once the last two rows are loaded it
        // falls back to PULL_FROM_START, so no further page is requested.
        assertEquals(PullToRefreshBase.Mode.BOTH, pull.getMode());
        pull(pull, false);
        assertEquals(12, rows(pull));
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, pull.getMode());
    }

    @Test
    public void theCalendarListsTheChosenDaysActivities() {
        MainActivity main = open(MainActivity.class);
        click(main, "活动日历");
        CalendarActivity calendar = next(main);
        assertTrue(texts(calendar).contains("奥森夜跑"));
        // a day of this month with one seed activity: 香山红叶徒步 three days on, else 奥森亲子露营
        LocalDate today = LocalDate.now();
        // The day three days on must fall in the month the page shows. For example, on the 30th of
        // a 31-day month it does not, so day 11 is tapped instead.
        boolean later = today.plusDays(3).getMonth() == today.getMonth();
        tapDay(calendar, (later ? today.plusDays(3) : today.minusDays(19)).getDayOfMonth());
        List<String> shown = texts(calendar);
        assertTrue(shown.toString(), shown.contains(later ? "香山红叶徒步" : "奥森亲子露营"));
        assertFalse(shown.contains("奥森夜跑"));
    }

    @Test
    public void aChosenAreaIsSavedAndTheListsFollowIt() {
        // The controller is kept so that the lifecycle can be driven by hand.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        MainActivity main = controller.get();
        click(main, "全国");
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity hot = open(next(request), request);
        click(hot, "杭州");
        // The main screen is stopped before the picker's result reaches it and restarted
        // afterwards, as happens when returning from another screen.
        controller.pause().stop();
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(hot).getResultIntent());
        controller.restart().start().resume();
        settle();
        assertTrue(texts(main).contains("杭州"));
        click(main, "发现");
        assertTrue(texts(main).contains("杭州"));
        // The tap is confined to the category grid so that the same label elsewhere on the screen
        // is not hit.
        tap(main.findViewById(R.id.category_grid), "定向越野");
        List<String> shown = texts(next(main));
        // Only the chosen area's 定向越野 activity is listed, and 龙泉山野外定向 is not.
        assertTrue(shown.toString(), shown.contains("西湖城市定向赛"));
        assertFalse(shown.contains("龙泉山野外定向"));
    }

    @Test
    public void theCityListsShowTheAreasAndMoreCitiesReturnsTheChoice() {
        assertEquals(List.of("返回", "城市选择", "北京", "上海", "广州", "深圳", "杭州", "宁波", "成都"),
                texts(open(CitySelectorActivity.class)));
        MoreCityActivity more = open(MoreCityActivity.class);
        // The full city list is grouped under pinyin initials in alphabetical order.
        assertEquals(List.of("城市选择", "B", "北京", "C", "成都", "G", "广州", "H", "杭州", "N", "宁波", "S", "上海", "深圳"),
                texts(more));
        tap(more, "宁波");
        Intent result = shadowOf(more).getResultIntent();
        // The chosen city goes back as its id, "6", with its name in the "ss" extra.
        assertEquals("6", result.getStringExtra("city_id"));
        assertEquals("宁波", result.getStringExtra("ss"));
    }

    @Test
    public void anAreaWithoutPinyinIsListedFirstUnderHash() {
        JsonArray areas = server.store().list("business_areas");
        JsonObject lhasa = new JsonObject();
        lhasa.addProperty("area_id", "99");
        lhasa.addProperty("area_name", "拉萨");
        // set returns the area it replaces, so add moves the old first area to the end and leaves
        // Lhasa, which has no pinyin, at index 0. The finally block reverses this by removing the
        // last area and setting it back over Lhasa.
        areas.add(areas.set(0, lhasa));
        try {
            assertEquals(List.of("城市选择", "#", "拉萨", "B", "北京"), texts(open(MoreCityActivity.class)).subList(0, 5));
        } finally {
            areas.set(0, areas.remove(areas.size() - 1));
        }
    }

    @Test
    public void theCategoryGridRebindsARowWholeAfterTheListGrows() {
        ArrayList<CategoriesBean> all = new ArrayList<>();
        for (int i = 1; i <= 7; i++) {
            CategoriesBean c = new CategoriesBean();
            c.setCategory_name("分类" + i);
            all.add(c);
        }
        SelectShaixuanXialaAdapter rows = new SelectShaixuanXialaAdapter(open(CategorySaixuanActivity.class), all);
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        // getCount runs before each getView, in the order a ListView calls them, so the adapter
        // works from the list's current size.
        rows.getCount();
        View row = rows.getView(0, null, list);
        row.findViewById(R.id.view_content_layout1).performClick(); // opens 分类1's sub-categories
        all.add(new CategoriesBean()); // an eighth: the last row holds three
        rows.getCount();
        // Row 0's view is reused for row 1, which must show no fourth cell and none of row 0's
        // opened sub-categories.
        row = rows.getView(1, row, list);
        assertEquals(View.INVISIBLE, row.findViewById(R.id.view_content_layout4).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.child_view).getVisibility());
    }

    @Test
    public void theLocatedCityIsMatchedToAnAreaByNameAndSent() {
        // Builds "139" plus a nine-digit number from 100000000 to 199999999. For example, a
        // nanoTime of 5123456789 gives 23456789 + 100000000, so the phone is "139123456789".
        String phone = "139" + (System.nanoTime() % 100000000L + 100000000L);
        JsonObject user = new JsonObject();
        // The user is put straight into the Store, with its password set through setPassword.
        user.addProperty("user_id", server.store().nextId("users", "user_id"));
        user.addProperty("phone", phone);
        server.store().setPassword(user, "123456");
        server.store().list("users").add(user);
        login(phone, "123456");
        locate("30.25", "120.15", "杭州市");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        // The located 杭州市 is shown as the area 杭州, and the latitude is sent to the server and kept
        // on the user.
        assertTrue(texts(controller.get()).contains("杭州"));
        assertEquals("30.25", Store.str(user, "lat"));
        controller.pause().stop().destroy(); // the screen gone, the device's next fix is not sent
        locate("30.26", "120.15", "杭州市");
        // A minute of main-looper time runs any pending location work, and the stored latitude
        // must still be 30.25 afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        settle();
        assertEquals("30.25", Store.str(user, "lat"));
    }

    @Test
    public void theCityPickerLocatesOnceAndNotAfterItCloses() {
        new SharedPref(RuntimeEnvironment.getApplication()).saveData("set_area_name", "杭州");
        locate("30.25", "120.15", "杭州市");
        TextView located = (TextView) open(HotSelectActivity.class).findViewById(R.id.head_tv_location);
        // The picker shows the saved area's name for the located city.
        assertEquals("杭州", located.getText().toString());
        locate("31.23", "121.47", "上海市"); // moved on: the saved area's city stays shown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("杭州", located.getText().toString());

        clearLocation(); // no fix until the picker has closed
        ActivityController<HotSelectActivity> controller = Robolectric.buildActivity(HotSelectActivity.class).setup();
        settle();
        located = (TextView) controller.get().findViewById(R.id.head_tv_location);
        controller.pause().stop().destroy();
        locate("31.23", "121.47", "上海市");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The picker opened with no fix still shows 定位中, so the fix that came after it closed
        // never reached it.
        assertEquals("定位中", located.getText().toString());
    }

    @Test
    public void ninthHotAreaStaysInTheListAndTheHeaderPicksNothing() {
        JsonArray areas = server.store().list("business_areas");
        List<JsonObject> added = new ArrayList<>();
        for (String[] name : new String[][]{{"武汉", "wuhan"}, {"西安", "xian"}, {"南京", "nanjing"}}) {
            JsonObject a = new JsonObject();
            // Each added area is hot, has pinyin, and uses its new id as its city id.
            a.addProperty("area_id", server.store().nextId("business_areas", "area_id"));
            a.addProperty("area_name", name[0]);
            a.addProperty("city_id", a.get("area_id").getAsString());
            a.addProperty("is_hot", true);
            a.addProperty("pinyin", name[1]);
            areas.add(a);
            added.add(a);
        }
        try {
            HotSelectActivity hot = open(HotSelectActivity.class);
            ListView list = (ListView) hot.findViewById(R.id.listview);
            // Item 0 is the header, and a click outside its buttons must not close the picker.
            list.performItemClick(list.getChildAt(0), 0, 0); // the header, outside its buttons
            assertFalse(hot.isFinishing());
            assertTrue(texts(hot).contains("西安"));
            tap(hot, "南京"); // the ninth hot area: only its row
            // The result lists the chosen city with a comma on each side.
            assertTrue(shadowOf(hot).getResultIntent().getStringExtra("selected_city").contains(",南京,"));
        } finally {
            // Removing the added areas puts the list back as the other tests expect it.
            for (JsonObject a : added) areas.remove(a);
        }
    }

    @Test
    public void aCityWithoutAnAreaKeepsTheWholeCountry() {
        // Lhasa's coordinates match no area, so the home page keeps 全国, and choosing 拉萨 only
        // brings a toast.
        locate("29.65", "91.13", "拉萨市");
        MainActivity main = open(MainActivity.class);
        assertTrue(texts(main).contains("全国"));
        click(main, "全国");
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity hot = open(next(request), request);
        click(hot, "拉萨");
        assertEquals("您所在的城市暂未开放", toast());
    }

    // ------------------------------------------------------------------ helpers

    private static void locate(String lat, String lng, String city) {
        System.setProperty("location.latitude", lat);
        System.setProperty("location.longitude", lng);
        System.setProperty("location.city", city);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> Class<T> next(Intent intent) {
        try {
            return (Class<T>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the screen the activity started last. */
    private static <T extends Activity> T next(Activity from) {
        // The started intent is passed along too, so the new screen sees its extras.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return open(FindActivitiesTest.<T>next(intent), intent);
    }

    /** Clicks each banner page the home holds; the intents they start, specials first. */
    private static List<Intent> clickBanners(MainActivity main) {
        ConvenientBanner<?> banner = (ConvenientBanner<?>) main.findViewById(R.id.home_ConvenientBanner);
        // Stopping the automatic turning keeps the pages still while each one is clicked.
        banner.stopTurning();
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        pages.setCurrentItem(0, false);
        List<Intent> started = new ArrayList<>();
        // Each page child of the ViewPager is clicked in turn, and the intent it started is
        // collected.
        for (int c = 0; c < pages.getChildCount(); c++) {
            pages.getChildAt(c).performClick();
            started.add(shadowOf(main).getNextStartedActivity());
        }
        // Boolean.compare orders false before true, so intents carrying special_id sort first. The
        // sort is stable, so click order is kept otherwise.
        started.sort((x, y) -> Boolean.compare(!x.hasExtra("special_id"), !y.hasExtra("special_id")));
        return started;
    }

    /** Clicks the clickable holder or the list row of the visible text (cells whose text is not clickable). */
    private static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    private static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no visible " + text);
        while (!v.isClickable() && !(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        if (v.isClickable()) {
            v.performClick();
        } else {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            // A list row is clicked as an item at its position in the adapter.
            list.performItemClick(v, list.getPositionForView(v), 0);
        }
        settle();
    }

    private static View find(View view, String text) {
        // Searches depth-first, skipping hidden subtrees, and returns the first view whose whole
        // text equals the given one.
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps a day of the current month's page. */
    private static void tapDay(CalendarActivity activity, int day) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_calender);
        CalendarView view = ((TopViewPagerAdapter) pager.getAdapter()).getChildView(0);
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // Cells count from the Sunday column. For example, a month starting on Wednesday gives 4 -
        // 1 = 3 blanks, so day 10 is cell 12, which is column 5 of row 1.
        int position = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + day - 1;
        // Below a 28dp header, the six week rows share the rest of the view's height, and x and y
        // aim at the centre of the cell.
        float header = 28 * activity.getResources().getDisplayMetrics().density;
        float x = (position % 7 + 0.5f) * view.getWidth() / 7;
        float y = header + (position / 7 + 0.5f) * (view.getHeight() - header) / 6;
        long t = SystemClock.uptimeMillis();
        // A down and an up event 50 ms apart at the same point make up the tap.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    private static int rows(PullToRefreshListView pull) {
        ListView list = pull.getRefreshableView();
        // Headers and footers added to the list are not activity rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Copies of a seed activity titled with the keyword, far ahead, in no seeded city or category. */
    private static synchronized void addActivities(String keyword, int count) {
        Store store = server.store();
        // The first copy's title marks the set as added, so a later call adds nothing and does not
        // check the count again.
        if (store.find("activities", "title", keyword + 1) != null) return;
        String day = LocalDate.now().plusDays(400).toString();
        for (int i = 1; i <= count; i++) {
            // Each copy starts from seed activity "3" and gets a new id.
            JsonObject a = store.find("activities", "activity_id", "3").deepCopy();
            a.addProperty("activity_id", store.nextId("activities", "activity_id"));
            a.addProperty("title", keyword + i);
            for (String key : new String[]{"activity_address", "description", "tags"}) a.addProperty(key, keyword);
            a.addProperty("category_id", "99");
            a.addProperty("loc_city_id", "99");
            a.addProperty("publisher_id", "0");
            // Start minutes run from 08:11 for the first copy to 08:22 for the twelfth, so each
            // copy has its own start time.
            a.addProperty("start_time", day + " 08:" + (10 + i) + ":00");
            a.addProperty("end_time", day + " 18:00:00");
            a.addProperty("published_time", day + " 08:00:00");
            store.list("activities").add(a);
        }
    }
}
