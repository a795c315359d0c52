/*
 * Drives the rob-order screens end to end under Robolectric against the shared server store. Each
 * test first inserts a logged-in volunteer and any extra orders or grab records, then reaches the
 * order list from the home page and works its filters, map, dialogs and follow-on screens. State
 * lives in two places: the store rows that the helpers insert and inspect, and the me field.
 * volunteer must run before myGrab is used, because myGrab filters by me. walk feeds location
 * fixes while advancing the main looper, and the list needs a fix before it loads its first page.
 */
package com.jw.waterprotection.activity;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.jw.waterprotection.AppTestBase;
import com.jw.waterprotection.R;
import com.jw.waterprotection.adapter.SelectRegisterInstitutionAdapter;
import com.jw.waterprotection.bean.RobOrderInspectListBean;
import com.jw.waterprotection.dialog.RobOrderInspectDialogFragment;
import com.jw.waterprotection.dialog.RobOrderUserSituationDialogFragment;
import com.jw.waterprotection.dialog.SelectInstitutionDialogFragment;
import com.jw.waterprotection.fragment.HomePageFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rob orders near me (list, map, filters), grabbing, an order's detail, my orders, and going to patrol for one. */
public class RobOrderJobsTest extends AppTestBase {

    /**
     * Counter shared by every test in the JVM so that each volunteer gets a fresh phone number; it
     * is static and never reset.
     */
    private static int users;
    /**
     * userId of the volunteer created by the current test; myGrab filters grab records by it.
     */
    private String me;

    /** A new volunteer (a copy of 张三, who may grab orders), logged in. */
    @SuppressWarnings("unchecked")
    private void volunteer() {
        // The Gson round trip turns the stored user into a separate Map, so editing it leaves the
        // template user untouched. A phone number is the prefix plus the counter padded to four
        // digits: the first call gives 13730000001.
        Gson gson = new Gson();
        Map<String, Object> u = gson.fromJson(gson.toJson(server.store().user("13800000001")), Map.class);
        me = server.store().nextId();
        String phone = "1373000" + String.format("%04d", ++users);
        u.put("userId", me);
        u.put("phone", phone);
        server.store().insert("users", u);
        login(phone);
    }

    /** A new order like 501 (钱塘江, started, beside the phone) with the given changes; returns its id. */
    private static int order(Object... changes) {
        // Copying order 501 into a new LinkedHashMap keeps the template row intact. The changes
        // are applied before the id is set, so an id passed in changes is overwritten. For
        // example, order("peopleLimit", 1L) yields a copy of 501 limited to one grabber.
        Map<String, Object> o = new LinkedHashMap<>(server.store().find("robOrders", "robOrderId", "501"));
        o.putAll(Store.m(changes));
        o.put("robOrderId", server.store().nextId());
        server.store().insert("robOrders", o);
        // The store hands out ids as strings, hence the parse back to int for comparison with
        // getRobOrderId.
        return Integer.parseInt((String) o.get("robOrderId"));
    }

    /**
     * Records that userId grabbed the order in the given state. isAccomplish is "1" only for state
     * "5", so grabbed(id, "u1", "5") counts as a finished grab and grabbed(id, "u3", "1") as an
     * open one.
     */
    private static void grabbed(int robOrderId, String userId, String state) {
        server.store().insert("robUsers", Store.m("robOrderId", String.valueOf(robOrderId), "userId", userId, "name", "用户" + userId,
                "image", "avatar/u1.png", "isAccomplish", "5".equals(state) ? "1" : "0", "state", state, "recordId", "", "raceTime", Store.now()));
    }

    /**
     * Finds the current volunteer's grab of one order, or null when there is none; tests use the
     * null to prove that a refused grab wrote no record.
     */
    private Map<String, Object> myGrab(int robOrderId) {
        for (Map<String, Object> ru : server.store().where("robUsers", "userId", me))
            if (ru.get("robOrderId").equals(String.valueOf(robOrderId))) return ru;
        return null;
    }

    /** Feeds GPS fixes at (lat, lon) while the fake clock advances, until the condition holds. */
    private static void walk(double lat, double lon, Callable<Boolean> until) throws Exception {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Spends at most 30000 ms of fake looper time in 200 ms steps (150 rounds) and stops early
        // once the condition holds.
        for (long t = 0; t < 30000 && !until.call(); t += 200) {
            // A fix is simulated only while the app has a GPS request registered; rounds before
            // that just advance the clock.
            if (!shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty()) {
                Location loc = new Location(LocationManager.GPS_PROVIDER);
                loc.setLatitude(lat);
                loc.setLongitude(lon);
                loc.setAccuracy(5f);
                loc.setAltitude(10);
                loc.setSpeed(1f);
                Bundle extras = new Bundle();
                extras.putInt("satellites", 8);
                loc.setExtras(extras);
                loc.setTime(System.currentTimeMillis());
                loc.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                shadowOf(lm).simulateLocation(loc);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // The short real sleep gives work on other threads time to post back between looper
            // runs.
            Thread.sleep(5);
        }
        // Fails the test if the condition never held within the fake 30 s.
        assertTrue(until.call());
    }

    /**
     * Runs everything already queued on the main looper without advancing the fake clock.
     */
    private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    private static String text(View v) { return ((TextView) v).getText().toString(); }

    /**
     * Forces a layout so that view holders exist, then returns the child view, or the row itself
     * when viewId is 0. A position outside the laid-out 5000 px has no holder, and the lookup then
     * throws.
     */
    private static View row(RecyclerView rv, int position, int viewId) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 5000);
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        return viewId == 0 ? row : row.findViewById(viewId);
    }

    /**
     * Position of the order in the adapter's rows, or -1 when a filter removed it.
     */
    private static int indexOf(List<RobOrderInspectListBean.DataBean.ListBean> rows, int robOrderId) {
        for (int i = 0; i < rows.size(); i++) if (rows.get(i).getRobOrderId() == robOrderId) return i;
        return -1;
    }

    /** Home → 巡河 → the banner → 抢单巡河, with the phone beside order 501; the first page is loaded. */
    private static RobOrderInspectListActivity robOrdersFromHome() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((HomePageFragment) main.fragments.get(0)).ivRiverPatrol.performClick();
        InspectListActivity rivers = startNext(main, InspectListActivity.class);
        waitFor(() -> !rivers.swipeRefreshLayout.isRefreshing());
        rivers.ivBanner.performClick();
        RobOrderInspectListActivity rob = startNext(rivers, RobOrderInspectListActivity.class);
        // The progress dialog is up before any fix arrives and must be gone once the first page
        // has loaded.
        assertTrue(rob.progressDialog.isShowing());
        walk(30.2450, 120.1550, () -> !rob.mSwipeRefreshLayout.isRefreshing() && rob.adapter.getData().size() > 0);
        assertFalse(rob.progressDialog.isShowing());
        return rob;
    }

    /** Picks the option from the filter popup the view opens, and waits for the reloaded list. */
    private static void filter(RobOrderInspectListActivity rob, View anchor, String option) {
        // Every entry equal to option is clicked. The assert checks that the anchor now shows the
        // chosen label before waiting for the refresh to end.
        anchor.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView lv = popup.getContentView().findViewById(R.id.lv_classify);
        for (int i = 0; i < lv.getAdapter().getCount(); i++)
            if (option.equals(lv.getAdapter().getItem(i))) lv.performItemClick(null, i, i);
        assertEquals(option, text(anchor));
        waitFor(() -> !rob.mSwipeRefreshLayout.isRefreshing());
    }

    @Test
    public void ordersNearMeAsListAndMapWithFilters() throws Exception {
        // rows is the adapter's own list, fetched once; each check after a filter reads it again
        // after the reload.
        volunteer();
        RobOrderInspectListActivity rob = robOrdersFromHome();
        List<RobOrderInspectListBean.DataBean.ListBean> rows = rob.adapter.getData();
        assertEquals(501, rows.get(0).getRobOrderId()); // the nearest first
        assertEquals("钱塘江", text(row(rob.mRecyclerView, 0, R.id.tv_waterName)));
        assertEquals("马上抢", text(row(rob.mRecyclerView, 0, R.id.tv_raceState)));

        // Within 1 km every distance is at most 1, and order 502 drops out.
        filter(rob, rob.tvRange, "1km内");
        for (RobOrderInspectListBean.DataBean.ListBean r : rows) assertTrue(Double.parseDouble(r.getDistance()) <= 1);
        assertEquals(-1, indexOf(rows, 502));

        filter(rob, rob.tvRange, "不限");
        // The range is cleared first so that 502 is back for the not-started checks; state "1" is
        // what the not-started filter keeps.
        filter(rob, rob.tvOrderState, "未开始");
        for (RobOrderInspectListBean.DataBean.ListBean r : rows) assertEquals("1", r.getOrderState());
        int notStarted = indexOf(rows, 502);
        assertEquals("未开始", text(row(rob.mRecyclerView, notStarted, R.id.tv_orderState)));
        // A not-started order's grab button is disabled.
        assertFalse(row(rob.mRecyclerView, notStarted, R.id.tv_raceState).isEnabled());

        rob.tvInstitution.performClick(); // 杭州市 → 西湖区
        idle();
        SelectInstitutionDialogFragment ins = (SelectInstitutionDialogFragment) rob.getSupportFragmentManager().findFragmentByTag("selectInstitutionDialog");
        SelectRegisterInstitutionAdapter level = (SelectRegisterInstitutionAdapter) ins.institutionRecycler.getAdapter();
        // Each level loads asynchronously, so the loop waits until the level's first entry has the
        // expected name before tapping it.
        for (String name : new String[]{"杭州市", "西湖区"}) {
            waitFor(() -> level.getData().size() > 0 && level.getData().get(0).getInsName().equals(name));
            row(ins.institutionRecycler, 0, 0).performClick();
        }
        ins.completeView.performClick();
        assertEquals("西湖区", text(rob.tvInstitution));
        waitFor(() -> !rob.mSwipeRefreshLayout.isRefreshing());
        // Not started plus 西湖区 leaves only 502.
        assertEquals(1, rows.size());
        assertEquals(502, rows.get(0).getRobOrderId());

        filter(rob, rob.tvOrderState, "全部");
        rob.tvSearch.performClick(); // a water from the picker: 西湖
        // Delivers a picker result for request code 100 carrying water 101 named 西湖.
        shadowOf(rob).receiveResult(new Intent(rob, SelectWaterListActivity.class), 100,
                new Intent().putExtra("waterId", 101).putExtra("waterName", "西湖"));
        waitFor(() -> !rob.mSwipeRefreshLayout.isRefreshing());
        assertEquals(View.VISIBLE, rob.ivClearWaterName.getVisibility());
        for (RobOrderInspectListBean.DataBean.ListBean r : rows) assertEquals("西湖", r.getWaterName());

        rob.ivClearWaterName.performClick();
        waitFor(() -> !rob.mSwipeRefreshLayout.isRefreshing());
        // With the water cleared, the state back at 全部 and 西湖区 still chosen, the map should hold
        // only 502.
        rob.tvMode.performClick(); // the map: the same filters, markers around the centre
        assertEquals("地图模式", text(rob.tvMode));
        waitFor(() -> !rob.mapOrders.isEmpty());
        assertEquals(1, rob.mapOrders.size());
        assertEquals(502, rob.mapOrders.get(0).getRobOrderId());
    }

    @Test
    public void grabFromTheMapDialogThenPatrolLinksTheOrder() throws Exception {
        volunteer();
        // A fresh, started copy of 501 that nobody has grabbed, so the dialog shows 0 of its 5
        // places.
        int id = order();
        RobOrderInspectListActivity rob = robOrdersFromHome();
        rob.tvMode.performClick();
        waitFor(() -> !rob.mapOrders.isEmpty());
        // A marker's snippet carries an index into mapOrders, so the test finds the new order's
        // index and hands the listener a marker built with it.
        int index = 0;
        while (rob.mapOrders.get(index).getRobOrderId() != id) index++;
        rob.markerClickListener.onMarkerClick(rob.aMap.addMarker(new MarkerOptions()
                .position(new LatLng(30.245, 120.155)).snippet(String.valueOf(index))));
        idle();
        RobOrderInspectDialogFragment dialog = (RobOrderInspectDialogFragment) rob.getSupportFragmentManager().findFragmentByTag("tag");
        // The dialog loads the order after it shows; orderData turns non-null once the reply is
        // bound.
        waitFor(() -> dialog.orderData != null);
        assertEquals("钱塘江", text(dialog.tvWaterName));
        assertEquals("已开始", text(dialog.tvOrderState));
        assertEquals("0/5人抢单", text(dialog.tvParticipants));
        assertEquals("去抢单", text(dialog.tvRaceState));

        // Grabbing turns the button to 去巡河, raises the count to 1/5 and stores state "1" for this
        // volunteer.
        dialog.tvRaceState.performClick();
        waitFor(() -> "去巡河".equals(text(dialog.tvRaceState)));
        assertEquals("抢单成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1/5人抢单", text(dialog.tvParticipants));
        assertEquals("1", myGrab(id).get("state"));

        Thread.sleep(2100); // the button takes one tap in 2 s
        dialog.tvRaceState.performClick();
        // The second tap starts the patrol screen, which is built here from the intent that the
        // list activity recorded.
        ActivityController<InspectWaterActivity> screen = Robolectric.buildActivity(InspectWaterActivity.class,
                shadowOf(rob).getNextStartedActivity()).setup();
        InspectWaterActivity water = screen.get();
        assertEquals("钱塘江", text(water.tvTitle));
        // Patrol can start only once the screen has a location.
        walk(30.2450, 120.1550, () -> water.locationReady && water.locationClient.getLastKnownLocation() != null);
        water.tvStartInspect.performClick();
        waitFor(() -> water.inspecting);
        assertEquals("3", myGrab(id).get("state")); // the patrol on the order's water is the order's
        // The grab also stores the id of the patrol record just started.
        assertEquals(water.recordId, myGrab(id).get("recordId"));
        screen.pause().stop().destroy();
    }

    @Test
    public void grabFromTheListAndTheServersRefusals() throws Exception {
        volunteer();
        // full allows one grabber; open keeps 501's limit.
        int open = order(), full = order("peopleLimit", 1L);
        RobOrderInspectListActivity rob = robOrdersFromHome();
        List<RobOrderInspectListBean.DataBean.ListBean> rows = rob.adapter.getData();
        row(rob.mRecyclerView, indexOf(rows, open), R.id.tv_raceState).performClick();
        // Race state "4" is what a successful grab leaves on the row, and the row shows it as 去巡河.
        waitFor(() -> indexOf(rows, open) >= 0 && "4".equals(rows.get(indexOf(rows, open)).getRaceState()));
        assertEquals("抢单成功", ShadowToast.getTextOfLatestToast());
        assertEquals("去巡河", text(row(rob.mRecyclerView, indexOf(rows, open), R.id.tv_raceState)));
        assertEquals("1", myGrab(open).get("state"));

        grabbed(full, "3", "1"); // someone else was quicker
        row(rob.mRecyclerView, indexOf(rows, full), R.id.tv_raceState).performClick();
        // The list was loaded before the other grab, so the button still offers grabbing. The
        // server's refusal arrives as an alert dialog, and no record is written.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("抢单人数已满", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.message)));
        assertEquals(null, myGrab(full));

        login("13800000002"); // 李四 is a tourist: the order is not for him
        RobOrderInspectListActivity tourist = robOrdersFromHome();
        int at = indexOf(tourist.adapter.getData(), open);
        // For him the row shows its limit note and hides the grab button.
        assertEquals(View.VISIBLE, row(tourist.mRecyclerView, at, R.id.tv_limit).getVisibility());
        assertEquals(View.GONE, row(tourist.mRecyclerView, at, R.id.tv_raceState).getVisibility());
    }

    @Test
    public void orderDetailShowsTheRangeAndWhoGrabbedIt() throws Exception {
        volunteer();
        // Ten places and seven grabbers, two of them finished. So accomplished reads 2/7, the
        // remaining places are 10 − 7 = 3, and the bar shows 7 / 10 = 70.
        int id = order("peopleLimit", 10L);
        for (int u = 1; u <= 7; u++) grabbed(id, "u" + u, u <= 2 ? "5" : "1");
        RobOrderInspectListActivity rob = robOrdersFromHome();
        row(rob.mRecyclerView, indexOf(rob.adapter.getData(), id), R.id.tv_task_detail).performClick();
        RobOrderDetailActivity detail = startNext(rob, RobOrderDetailActivity.class);
        waitFor(() -> detail.adapter.getData().size() > 0);
        assertEquals("钱塘江", text(detail.tvWaterName));
        assertEquals("任务类型：巡河", text(detail.tvOrderType));
        assertEquals("2/7", text(detail.tvAccomplishNum));
        assertEquals("3", text(detail.tvRemainderNum));
        assertEquals("等7人抢单", text(detail.tvAccomplishNum2));
        assertEquals(70, detail.mProgressBar.getProgress());
        assertEquals("护水志愿者、民间河长", text(detail.tvUserType));
        // Seven grabbers exist, but the detail's avatar row holds six.
        assertEquals(6, detail.adapter.getData().size()); // the first six faces

        detail.ivViewDetailSituation.performClick();
        idle();
        RobOrderUserSituationDialogFragment who = (RobOrderUserSituationDialogFragment) detail.getSupportFragmentManager().findFragmentByTag("tag");
        waitFor(() -> who.adapter.getData().size() == 7);
        assertEquals("10", text(who.tvOrderNum));
        assertEquals("2/7", text(who.tvAccomplishNum));
        assertEquals("用户u7", who.adapter.getItem(6).getName());
    }

    @Test
    public void myOrdersFilterAndTheRowButtonsReachDetailAndPatrol() throws Exception {
        volunteer();
        int todo = order(), done = order(), lake = order("waterId", "101", "waterName", "西湖", "waterType", "2", "waterInsId", "5");
        grabbed(todo, me, "1");
        grabbed(done, me, "5");
        grabbed(lake, me, "1");
        RobOrderInspectListActivity rob = robOrdersFromHome();
        rob.findViewById(R.id.tv_toolbar_right).performClick();
        MyRobOrderListActivity mine = startNext(rob, MyRobOrderListActivity.class);
        List<RobOrderInspectListBean.DataBean.ListBean> rows = mine.adapter.getData();
        waitFor(() -> !mine.mSwipeRefreshLayout.isRefreshing() && rows.size() == 3);
        assertEquals("已完成", text(row(mine.mRecyclerView, indexOf(rows, done), R.id.tv_orderState)));

        mine.tvState.performClick();
        idle();
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_classify))
                .performItemClick(null, 1, 1); // 待完成
        // 待完成 keeps the two orders in state "1" and drops done.
        waitFor(() -> !mine.mSwipeRefreshLayout.isRefreshing() && rows.size() == 2);
        mine.tvSearch.performClick();
        idle();
        // Answers the picker the list just started, choosing water 102.
        shadowOf(mine).receiveResult(shadowOf(mine).getNextStartedActivity(), 100,
                new Intent().putExtra("waterId", 102).putExtra("waterName", "钱塘江"));
        waitFor(() -> !mine.mSwipeRefreshLayout.isRefreshing() && rows.size() == 1);
        assertEquals(todo, rows.get(0).getRobOrderId());

        row(mine.mRecyclerView, 0, R.id.tv_task_detail).performClick();
        assertEquals(todo, startNext(mine, RobOrderDetailActivity.class).robOrderId);
        // The row's patrol button carries the order's water id and institution copied from 501,
        // and the patrol screen uses them for its title and water type.
        assertEquals("去巡河", text(row(mine.mRecyclerView, 0, R.id.tv_inspectState)));
        row(mine.mRecyclerView, 0, R.id.tv_inspectState).performClick();
        Intent go = shadowOf(mine).getNextStartedActivity();
        assertEquals("102", go.getStringExtra("waterId"));
        assertEquals("3", go.getStringExtra("waterInsId"));
        ActivityController<InspectWaterActivity> screen = Robolectric.buildActivity(InspectWaterActivity.class, go).setup();
        assertEquals("钱塘江", text(screen.get().tvTitle));
        assertEquals("1", screen.get().waterType);
        screen.pause().stop().destroy();
    }
}
