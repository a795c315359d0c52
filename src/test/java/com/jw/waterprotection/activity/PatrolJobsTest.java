/*
 * Robolectric tests of the river patrol flow: claim limits, patrolling on the map with simulated
 * GPS, ending a patrol, and submitting the log with photos. They also cover resuming an unfinished
 * patrol, the navigation links and the record filters. Each test creates a fresh user through user
 * or volunteer, which clone a seeded user into the server store with chosen water claims and log
 * in. Screens are then reached by clicking from MainActivity. walk feeds GPS fixes while advancing
 * the fake main-looper clock, and patrolFromHome builds on it to leave a started patrol with its
 * first trace point uploaded. The fields me, patrolScreen and nav carry state from helpers to the
 * test that called them, and server settings a test changes are restored in finally.
 */
package com.jw.waterprotection.activity;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jw.waterprotection.AppTestBase;
import com.jw.waterprotection.R;
import com.jw.waterprotection.dialog.ChooseNavigationDialogFragment;
import com.jw.waterprotection.fragment.HomePageFragment;
import com.jw.waterprotection.fragment.MineFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import app.ui.dialog.ConfirmDialog;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Claimed rivers, a patrol on the map, navigation, the patrol log, the records and the classroom. */
public class PatrolJobsTest extends AppTestBase {

    /**
     * Static, so generated phones (1394000 plus four digits) stay distinct across tests; the first
     * is 13940000001.
     */
    private static int users;
    /**
     * The current test's user row. user sets it, and myPatrols reads its userId.
     */
    private Map<String, Object> me;
    /**
     * Controller of the patrol screen opened by patrolFromHome, kept so a test can drive that
     * screen's lifecycle to destroy.
     */
    private ActivityController<InspectWaterActivity> patrolScreen;
    /**
     * The navigation dialog last opened by navigate, kept so a test can check which app rows it
     * offers.
     */
    private ChooseNavigationDialogFragment nav;

    @Before
    public void grant() {
        // Granted before each test so that taking, picking and saving photos does not stop at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** A new volunteer (a copy of 张三) who has claimed the given waters, logged in. */
    private void volunteer(String... waterIds) { user("13800000001", waterIds); }

    /** A new user, a copy of the seeded one with that phone, who has claimed the given waters, logged in. */
    @SuppressWarnings("unchecked")
    private void user(String like, String... waterIds) {
        Store st = server.store();
        Gson gson = new Gson();
        // The Gson round trip gives a new mutable map copied from the seeded row.
        me = gson.fromJson(gson.toJson(st.user(like)), Map.class);
        String phone = "1394000" + String.format("%04d", ++users);
        me.put("userId", st.nextId());
        me.put("phone", phone);
        st.insert("users", me);
        // Adds one claim row per water id; volunteer called with no ids leaves the user with no
        // claims.
        for (String w : waterIds) st.insert("claims", Store.m("userId", me.get("userId"), "waterId", w, "claimTime", Store.now()));
        login(phone);
    }

    /**
     * Read from the store on each call, so it sees rows the server added during the test.
     */
    private List<Map<String, Object>> myPatrols() { return server.store().where("patrols", "userId", me.get("userId")); }

    /** Feeds GPS fixes at (lat, lon), as a phone's GPS gives them, while the fake clock advances. */
    private static void walk(double lat, double lon, long millis) throws Exception {
        // The condition is never true, so the walk runs for the full time.
        walk(lat, lon, millis, () -> false);
    }

    /** The same until the condition holds (or the time is up). */
    private static void walk(double lat, double lon, long millis, Callable<Boolean> until) throws Exception {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Each round covers 200 ms of fake time, so 10000 ms gives 50 rounds. until is checked
        // before every round and ends the walk early once it returns true.
        for (long t = 0; t < millis && !until.call(); t += 200) {
            // A fix is sent only after something has requested GPS updates; until then a round
            // just advances the clock.
            if (!shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty()) {
                Location loc = new Location(LocationManager.GPS_PROVIDER);
                loc.setLatitude(lat);
                loc.setLongitude(lon);
                loc.setAccuracy(5f);
                loc.setAltitude(10); // with a speed and satellites, or the SDK takes the fix for a mock one
                loc.setSpeed(1f);
                Bundle extras = new Bundle();
                extras.putInt("satellites", 8);
                loc.setExtras(extras);
                loc.setTime(System.currentTimeMillis());
                loc.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                shadowOf(lm).simulateLocation(loc);
            }
            // Advancing the fake clock lets timers such as trace uploads and the countdown fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // A short real sleep lets work off the main looper progress between rounds.
            Thread.sleep(5);
        }
    }

    private static void clickRow(RecyclerView rv, int position, int viewId) {
        // measure(0, 0) is UNSPECIFIED on both axes. The 1000x3000 layout frame gives room for
        // enough rows to reach the wanted position.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 3000);
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        (viewId == 0 ? row : row.findViewById(viewId)).performClick();
    }

    private static String text(View v) { return ((TextView) v).getText().toString(); }

    /**
     * Home → 巡河 opens the list of claimed waters, which is returned once its first refresh ends.
     */
    private static InspectListActivity riversFromHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((HomePageFragment) main.fragments.get(0)).ivRiverPatrol.performClick();
        InspectListActivity list = startNext(main, InspectListActivity.class);
        waitFor(() -> !list.swipeRefreshLayout.isRefreshing());
        return list;
    }

    private static MyRiverPatrolActivity myPatrolFromMine() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MineFragment mine = (MineFragment) main.fragments.get(3);
        main.findViewById(R.id.ll_mine).performClick();
        waitFor(() -> mine.menuAdapter.getData().size() > 0);
        // Finds the 我的巡河 row by adapter position and clicks that row.
        for (int i = 0; i < mine.menuAdapter.getData().size(); i++)
            if ("我的巡河".equals(mine.menuAdapter.getItem(i).getName())) clickRow(mine.mRecyclerView, i, 0);
        MyRiverPatrolActivity patrol = startNext(main, MyRiverPatrolActivity.class);
        waitFor(() -> !patrol.swipeRefreshLayout.isRefreshing());
        return patrol;
    }

    /** The first claimed river's "巡河" from home, a fix, "开始巡查", and the first trace upload 3 s later. */
    private InspectWaterActivity patrolFromHome(InspectListActivity list) throws Exception {
        clickRow(list.mRecyclerView, 0, R.id.tv_to_patrol);
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        patrolScreen = Robolectric.buildActivity(InspectWaterActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        InspectWaterActivity water = patrolScreen.get();
        // The tip reads 50m once the patrol rule has loaded, and the countdown tip must be visible
        // by then.
        waitFor(() -> text(water.tvDistanceTip).equals("有效巡查距离:50m"));
        assertEquals(View.VISIBLE, water.cvCountdownTip.getVisibility());
        // the SDK keeps the fix the screen uploads (its last known location) a little after the first callback
        walk(30.2467, 120.1485, 30000, () -> water.locationReady && water.locationClient.getLastKnownLocation() != null);
        // Starting requires a ready location; without one the screen only shows a toast, as the
        // GPS test checks.
        water.tvStartInspect.performClick();
        waitFor(() -> water.inspecting);
        // Four seconds of fixes covers the first trace upload, which comes 3 s after the start.
        walk(30.2467, 120.1485, 4000);
        waitFor(() -> water.lastTracePoint != null);
        return water;
    }

    @Test
    public void patrolFromHomeUploadsTraceAndEndsInvalidWhenTooShort() throws Exception {
        volunteer("101");
        InspectListActivity list = riversFromHome();
        // One claim is under the limit, so the button offers to claim more.
        assertEquals("去认领", text(list.tvApplyRiver));
        assertEquals("西湖", list.adapter.getItem(0).getWaterName());
        InspectWaterActivity water = patrolFromHome(list);
        // The seeded rule asks for 1 minute and 50 m.
        assertEquals("有效巡查时长:1分钟", text(water.tvEffectiveTip));
        assertEquals(" / 50m", text(water.tvDemandDistance));
        // The server stored the started patrol with status 1 and the recordId the screen holds.
        Map<String, Object> p = myPatrols().get(0);
        assertEquals("1", p.get("status"));
        assertEquals(water.recordId, p.get("recordId"));
        assertEquals(View.VISIBLE, water.tvEndInspect.getVisibility());

        walk(30.2477, 120.1485, 10000); // 111 m north; the next upload is due within 10 s
        waitFor(() -> text(water.tvDistance).equals("111m"));
        // The store now has two trace points: the start and a point 0.001° further north. One
        // thousandth of a degree of latitude is about 111 m, stored as a length of 0.111 km.
        assertEquals(2, ((List<?>) p.get("patrolTraceGcj")).size());
        assertEquals(0.111, Store.dbl(p, "length"), 1e-9);
        assertTrue(text(water.mCountdownView).matches("00:00:[0-4]\\d")); // a minute, counting down

        water.tvEndInspect.performClick(); // the rule wants 1 minute: the server says not valid
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The server rejects a patrol shorter than 1 minute, and the dialog gives that reason.
        assertTrue(text(ask.findViewById(android.R.id.message)).startsWith("巡查时长不足1分钟"));
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 结束巡查
        waitFor(water::isFinishing);
        // The patrol is ended with status 2, marked invalid and given no score.
        assertEquals("2", p.get("status"));
        assertEquals("0", p.get("validity"));
        assertEquals("0", p.get("patrolScore"));
    }

    @Test
    public void validPatrolLogWithPhotosScoresAndJumpsToRecords() throws Exception {
        volunteer("101");
        // Setting the rule's minimum time to 0 lets a short patrol count as valid; the old value
        // is restored in finally.
        Map<String, Object> rule = server.store().setting("patrolRule");
        Object time = rule.get("time");
        rule.put("time", 0L);
        try {
            InspectListActivity list = riversFromHome();
            InspectWaterActivity water = patrolFromHome(list);
            walk(30.2477, 120.1485, 10000);
            waitFor(() -> text(water.tvDistance).equals("111m"));
            @SuppressWarnings("unchecked")
            Map<String, Object> issue = new Gson().fromJson(new Gson().toJson(server.store().find("issues", "waterIssueId", "601")), Map.class);
            issue.putAll(Store.m("waterIssueId", server.store().nextId(), "userId", me.get("userId"), "associateId", water.recordId));
            server.store().insert("issues", issue); // a problem reported during the patrol
            water.tvEndInspect.performClick(); // valid: on to the log
            waitFor(() -> shadowOf(water).peekNextStartedActivity() != null);
            InspectLogSubmitActivity log = startNext(water, InspectLogSubmitActivity.class);
            waitFor(() -> !log.progressDialog.isShowing());
            assertEquals(Store.today(), text(log.tvDate));
            // Two track points, matching the two uploaded trace points.
            assertEquals(2, log.patrolTrack.size());
            assertEquals("水面漂浮物", log.problemAdapter.getItem(0).getTaskType());
            clickRow(log.recyclerProblem, 0, 0);
            assertEquals(issue.get("waterIssueId"), startNext(log, ComplainDetailActivity.class).getIntent().getStringExtra("issueId"));
            log.tvTrace.performClick();
            // The track screen gets one region polygon, the lake's.
            assertEquals(1, startNext(log, PatrolTrackActivity.class).patrolRegions.size());

            // Records the first tap so that the second can be delayed past the button's guard.
            long tapped = System.currentTimeMillis();
            log.tvSubmit.performClick();
            // Without photos, submitting only shows this toast.
            assertEquals("请先上传人与河道照片", ShadowToast.getTextOfLatestToast());
            pickPhoto(log, log.llTakeRiverWithPerson);
            pickPhoto(log, log.llTakeRiverFace);
            // The second slot's preview becomes visible once a picture is set.
            assertEquals(View.VISIBLE, log.llRiverFace.getVisibility());
            Thread.sleep(Math.max(0, tapped + 3100 - System.currentTimeMillis())); // the button takes one tap in 3 s
            log.tvSubmit.performClick();
            waitFor(() -> shadowOf(log).peekNextStartedActivity() != null);
            Map<String, Object> p = myPatrols().get(0);
            // The patrol is valid with 10 points, and the store holds both uploaded photos as
            // files.
            assertEquals("1", p.get("validity"));
            assertEquals("10", p.get("patrolScore"));
            assertTrue(server.store().files.containsKey(p.get("patrolStartImage")));
            assertTrue(server.store().files.containsKey(p.get("patrolEndImage")));

            InspectFinishHintActivity hint = startNext(log, InspectFinishHintActivity.class);
            assertEquals("10个绿水币积分", text(hint.tvScore));
            hint.tvMyInspect.performClick(); // 查看我的巡河
            // Results travel back hint → log → patrol screen → list; the isJumpMyInspect flag
            // makes the list open my patrol records.
            returnResult(hint, log);
            assertTrue(returnResult(log, water).getBooleanExtra("isJumpMyInspect", false));
            returnResult(water, list);
            MyRiverPatrolActivity records = startNext(list, MyRiverPatrolActivity.class);
            waitFor(() -> records.recordAdapter.getData().size() > 0);
            // The newest record is the patrol just made.
            assertEquals(water.recordId, records.recordAdapter.getItem(0).getRecordId());
        } finally {
            rule.put("time", time);
        }
    }

    /** The result the finished screen gave, handed to the screen that asked for it; returns its intent. */
    private static Intent returnResult(Activity done, Activity asker) {
        // Only a finishing screen has a result to hand back.
        assertTrue(done.isFinishing());
        Intent data = shadowOf(done).getResultIntent();
        // Delivers the result as onActivityResult would, with the finished screen's result code
        // and data.
        shadowOf(asker).receiveResult(new Intent(asker, done.getClass()), shadowOf(done).getResultCode(), data);
        // A null result intent is replaced by an empty one, so callers can read extras from it
        // without a null check.
        return data == null ? new Intent() : data;
    }

    /**
     * Runs every task due within ms of fake time, advancing the clock by that much.
     */
    private static void idle(long ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }

    /** Taps a photo slot, "从相册选取", and answers the system picker with a 400x400 picture. */
    private static void pickPhoto(InspectLogSubmitActivity log, View slot) throws Exception {
        idle(1500);
        slot.performClick();
        log.photoDialog.findViewById(R.id.tv_dialog_recordVideo).performClick();
        idle(100);
        File file = File.createTempFile("river", ".jpg");
        // A blank 400x400 RGB JPEG written to a temp file serves as the picked picture.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(400, 400, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", file);
        pickFromGallery(log, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void unfinishedPatrolIsResumedFromMine() throws Exception {
        volunteer("101", "103");
        InspectWaterActivity first = patrolFromHome(riversFromHome());
        first.onBackPressed(); // the user leaves: the patrol stays open on the server
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the work posted by the dialog button.
        idle(0);
        assertTrue(first.isFinishing());
        // The closed screen is driven through pause and stop to destroy.
        patrolScreen.pause().stop().destroy();

        MyRiverPatrolActivity mine = myPatrolFromMine();
        // Both claimed waters are listed, and the first holds the open patrol.
        assertEquals(2, mine.riverAdapter.getData().size());
        assertEquals(first.recordId, mine.riverAdapter.getItem(0).getRecordId());
        clickRow(mine.mRecyclerView, 1, R.id.tv_to_patrol); // the other river: the open patrol is offered first
        assertEquals("6.38k㎡", text(mine.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_size))); // a lake's area
        // The offer appears only after a server reply, so the test waits for the dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        ConfirmDialog offer = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("有未结束的巡查，是否继续巡查西湖?", text(offer.contentView));
        offer.submitView.performClick();
        InspectWaterActivity water = startNext(mine, InspectWaterActivity.class);
        // The resumed screen continues the same record.
        assertEquals(first.recordId, water.recordId);
        assertEquals(View.VISIBLE, water.tvContinueInspect.getVisibility());
        waitFor(() -> water.lastTracePoint != null && water.mCountdownView.getText().length() > 0);
        // Less than a minute has passed since the patrol started.
        assertTrue(water.inspectDurationMs < 60000);

        // As at the start, the test waits for a usable fix before continuing.
        walk(30.2477, 120.1485, 30000, () -> water.locationReady && water.locationClient.getLastKnownLocation() != null);
        water.tvContinueInspect.performClick();
        assertTrue(water.inspecting);
        walk(30.2477, 120.1485, 4000);
        waitFor(() -> text(water.tvDistance).equals("111m"));
        // Continuing did not create a second patrol.
        assertEquals(1, myPatrols().size());

        myPatrols().get(0).put("status", "2"); // ended meanwhile (from another phone): the next upload is refused
        walk(30.2477, 120.1485, 10000);
        waitFor(() -> "巡河已结束".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void claimLimitAndMissingIdentityChangeTheClaimButton() {
        volunteer("101", "102", "103");
        InspectListActivity full = riversFromHome();
        assertEquals(3, full.adapter.getData().size());
        // Three claims reach the limit of 3, so claiming is disabled.
        assertFalse(full.tvApplyRiver.isEnabled());
        assertEquals("认领水域已达上限3条", text(full.tvApplyDescription));

        user("13800000002"); // a tourist (as 李四): must apply first
        InspectListActivity tourist = riversFromHome();
        assertEquals("去申请", text(tourist.tvApplyRiver));
        assertEquals("申请成为护水志愿者/民间河长，才能认领河道喔~", text(tourist.tvApplyDescription));
        tourist.tvApplyRiver.performClick();
        startNext(tourist, ApplyPageActivity.class);
        // Leaving for the apply page finishes the list.
        assertTrue(tourist.isFinishing());
    }

    @Test
    public void patrolMapAsksForGpsNavigatesToTheLakeAndOpensTheClassroom() throws Exception {
        volunteer("101");
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // GPS is switched off before the patrol screen opens, so the screen asks to turn it on.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        InspectListActivity list = riversFromHome();
        clickRow(list.mRecyclerView, 0, R.id.tv_to_patrol);
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        InspectWaterActivity water = startNext(list, InspectWaterActivity.class);
        ConfirmDialog gps = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("巡查需要打开GPS", text(gps.contentView));
        gps.submitView.performClick(); // 去设置
        // 去设置 opens the system location settings.
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(water).getNextStartedActivity().getAction());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        water.tvStartInspect.performClick(); // no fix yet
        assertEquals("定位中，请稍候...", ShadowToast.getTextOfLatestToast());

        water.ivNavigation.performClick();
        // With no map app installed, navigation only shows this toast.
        assertEquals("未安装百度/高德/腾讯地图或者地图版本过低", ShadowToast.getTextOfLatestToast());
        // Installing these packages in the shadow package manager makes the screen see the apps as
        // present.
        install("com.autonavi.minimap");
        install("com.tencent.map");
        // a lake: to its middle point (30.2467, 120.1485)
        assertEquals("amapuri://route/plan/?sid=&slat=&slon=&sname=&did=&dlat=30.2467&dlon=120.1485&dname=&dev=1&t=0",
                navigate(water, R.id.ll_gaode));
        assertEquals(View.GONE, nav.baiduLayout.getVisibility()); // only the installed apps are offered
        // The Tencent link carries coordinates that differ from the lake's center, so only their
        // leading digits are checked.
        assertTrue(navigate(water, R.id.ll_tengxun).matches(
                "qqmap://map/routeplan\\?type=drive&fromcoord=CurrentLocation&to=&tocoord=30\\.244\\d+,120\\.153\\d+&referer=YOUR_QQMAP_KEY"));
        install("com.baidu.BaiduMap");
        // The Baidu link declares coord_type=wgs84 and uses the center exactly as given.
        assertEquals("baidumap://map/direction?src=andr.example.app&coord_type=wgs84&destination=name:|latlng:30.2467,120.1485",
                navigate(water, R.id.ll_baidu));

        water.ivClassroom.performClick();
        InspectClassroomActivity classroom = startNext(water, InspectClassroomActivity.class);
        assertEquals(View.VISIBLE, classroom.ivClassroomTip2.getVisibility());
        assertEquals(View.GONE, classroom.ivClassroomTipRob.getVisibility());
    }

    private static void install(String app) {
        PackageInfo info = new PackageInfo();
        info.packageName = app;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Opens the navigation choice (one tap per 2 s), picks a map app and returns the link it is sent. */
    private String navigate(InspectWaterActivity water, int app) throws Exception {
        // Waits 2.1 s so that this tap is not dropped by the 2 s guard.
        Thread.sleep(2100);
        water.ivNavigation.performClick();
        idle(0);
        // The dialog is looked up by its tag, chooseNavigation.
        nav = (ChooseNavigationDialogFragment) water.getSupportFragmentManager().findFragmentByTag("chooseNavigation");
        nav.getView().findViewById(app).performClick();
        nav.navigationButton.performClick();
        idle(0);
        // Returns the URI of the intent sent to the chosen map app.
        return shadowOf(water).getNextStartedActivity().getData().toString();
    }

    @Test
    public void recordsFilterByValidityAndDateAndShowTheTrackOfBothRegionTypes() throws Exception {
        // No claims here; the records come from the two patrols inserted below.
        volunteer();
        Store st = server.store();
        Gson gson = new Gson();
        for (String validity : new String[]{"1", "0"}) {
            @SuppressWarnings("unchecked")
            Map<String, Object> p = gson.fromJson(gson.toJson(st.find("patrols", "recordId", "701")), Map.class);
            p.putAll(Store.m("recordId", st.nextId(), "userId", me.get("userId"), "validity", validity, "patrolScore", validity.equals("1") ? "10" : "0",
                    "patrolRegionType", validity.equals("1") ? "1" : "2"));
            st.insert("patrols", p);
        }
        MyRiverPatrolActivity mine = myPatrolFromMine();
        // Switches the screen to its records list.
        mine.tvPatrolRecord.performClick();
        waitFor(() -> !mine.swipeRefreshLayout.isRefreshing() && mine.recordAdapter.getData().size() == 2);

        PatrolTrackActivity track = trackOf(mine, 1); // the valid one: its region polygons
        assertEquals(1, track.patrolRegions.size());
        // Three track points come from the copied record.
        assertEquals(3, track.inspectLocations.size());

        mine.tvValidityType.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) popup.getContentView().findViewById(R.id.lv_classify)).performItemClick(null, 2, 2); // 无效
        // Picking position 2, 无效, reloads the list with only the invalid record.
        waitFor(() -> !mine.swipeRefreshLayout.isRefreshing() && mine.recordAdapter.getData().size() == 1);
        assertEquals("0", mine.recordAdapter.getItem(0).getValidity());
        track = trackOf(mine, 0); // region type "2": the effective range around the start
        // An effective range of 500 around the start is shown instead of region polygons.
        assertEquals("500", track.effectiveRange);
        assertTrue(track.patrolRegions.isEmpty());

        mine.tvStartTime.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1); // records from tomorrow on: none
        picker.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        // Confirming applies the start date and reloads the list.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        waitFor(() -> !mine.swipeRefreshLayout.isRefreshing());
        assertEquals(0, mine.recordAdapter.getData().size());
    }

    /** A record row → its detail → "查看轨迹". */
    private static PatrolTrackActivity trackOf(MyRiverPatrolActivity mine, int row) throws Exception {
        clickRow(mine.mRecyclerView, row, 0);
        PatrolRecordDetailActivity detail = startNext(mine, PatrolRecordDetailActivity.class);
        // The detail has loaded once the water name shows. 西湖 is a lake, so its label reads 巡查湖泊.
        waitFor(() -> text(detail.tvWaterName).equals("西湖"));
        assertEquals("巡查湖泊:", text(detail.tvWaterNameTag));
        detail.tvTrack.performClick();
        return startNext(detail, PatrolTrackActivity.class);
    }

    @Test
    public void finishHintWithoutPointsSaysLimitReachedAndClosesItself() {
        InspectFinishHintActivity hint = Robolectric.buildActivity(InspectFinishHintActivity.class,
                new Intent().putExtra("score", 0)).setup().get();
        assertEquals("您今日巡查获得绿水币积分已达上限，本次巡查不加分", text(hint.tvScoreHint));
        // After 6 s of fake time, the hint must have finished on its own.
        idle(6000);
        assertTrue(hint.isFinishing());
    }
}
