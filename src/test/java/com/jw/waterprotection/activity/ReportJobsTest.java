/*
 * Robolectric tests of the report (爆料) flows: filing from home, from the waters tab and during a
 * patrol, the address and river pickers, the voice recorder's limits, the list filters, and an
 * issue's detail page with its handling and rating forms. Each test starts with a freshly
 * inserted, logged-in user. Data is seeded straight into the server's store and checked there
 * after the screens submit. The helpers act as the device: locate feeds GPS fixes while advancing
 * the paused main looper, picture writes real JPEG files, and answer returns a child screen's
 * result to the activity that asked.
 */
package com.jw.waterprotection.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jw.waterprotection.AppTestBase;
import com.jw.waterprotection.R;
import com.jw.waterprotection.bean.LocationBean;
import com.jw.waterprotection.bean.MyComplainListBean;
import com.jw.waterprotection.bean.ReportAllListBean;
import com.jw.waterprotection.dialog.ChooseHandleWayDialogFragment;
import com.jw.waterprotection.dialog.PlayVideoDialogFragment;
import com.jw.waterprotection.fragment.MineFragment;
import com.jw.waterprotection.fragment.WaterReportFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import app.ui.dialog.ConfirmDialog;
import app.util.CacheUtils;
import backend.Store;

import static android.Manifest.permission.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reports. NATIVE graphics: the camera's photo is decoded for real. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportJobsTest extends AppTestBase {

    /**
     * Counts the users made in this class. It is bumped before use, so the first phone is
     * 13720000001 and each later user gets a different one.
     */
    private static int users;
    private Map<String, Object> me;

    /** A new user (a copy of 张三), logged in, who granted what the screens ask for. */
    @Before
    @SuppressWarnings("unchecked")
    public void freshUser() {
        // The Gson round trip yields a separate map, so the edits below leave the seeded 张三 record
        // as it was.
        me = new Gson().fromJson(new Gson().toJson(server.store().user("13800000001")), Map.class);
        // For example, the third user gets phone 1372000 followed by 0003.
        me.putAll(Store.m("userId", server.store().nextId(), "phone", "1372000" + String.format("%04d", ++users)));
        login((String) server.store().insert("users", me).get("phone"));
        // Granted up front so the screens don't stop on permission prompts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION,
                WRITE_EXTERNAL_STORAGE, CAMERA, RECORD_AUDIO);
    }

    /** Feeds GPS fixes at 西湖 (its middle in the map's GCJ-02 frame) while the fake clock runs. */
    private static void locate(Callable<Boolean> done) throws Exception {
        // Runs at most 150 rounds of 200 ms on the fake clock, about 30 s in all, and stops as
        // soon as done is true. If done is still false at the end, the final assertion fails the
        // test.
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        for (int i = 0; i < 150 && !done.call(); i++) {
            // A fix is simulated only while the app holds a GPS request, so nothing is sent before
            // it starts listening.
            if (!shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty()) {
                Location loc = new Location(LocationManager.GPS_PROVIDER);
                loc.setLatitude(30.2467);
                loc.setLongitude(120.1440);
                loc.setAccuracy(5f);
                // The fix is stamped with both the current wall-clock time and the current
                // elapsed-realtime value.
                loc.setTime(System.currentTimeMillis());
                loc.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                shadowOf(lm).simulateLocation(loc);
            }
            idle(200);
            // The short real sleep gives background threads time to post their work to the main
            // looper between fake-clock steps.
            Thread.sleep(5);
        }
        assertTrue(done.call());
    }

    /**
     * Advances the paused main looper by ms and runs every task that falls due; idle(0) runs only
     * what is already due.
     */
    private static void idle(long ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }

    private static String text(View v) { return ((TextView) v).getText().toString(); }

    private static String toast() { return ShadowToast.getTextOfLatestToast(); }

    private static View row(RecyclerView rv, int position) {
        // The list is measured and laid out in a fixed 1000 x 3000 box so that it creates view
        // holders. A position outside that box, or -1, has no holder, and the next line then
        // throws a NullPointerException.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 3000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void clickRow(RecyclerView rv, int position) { row(rv, position).performClick(); }

    /** What a camera or gallery holds: a JPEG picture of size x size pixels. */
    private static File picture(File file, int size) throws Exception {
        // A new BufferedImage is all black; only its size matters to the screens. For example, 100
        // is refused for being under 320 and 640 is kept.
        ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    /** Answers the activity's last request for a result, as the camera or a picker would. */
    private static void answer(Activity a, int resultCode, Intent data) {
        // Takes the next intent started for a result, so each call consumes one request. Called
        // when none is pending, it fails with a NullPointerException.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, resultCode, data);
    }

    /** Answers the gallery picker with pictures of these sizes. */
    private static void pickPictures(Activity a, int... sizes) throws Exception {
        // The first picture creates the ClipData with a JPEG mime type and later ones are appended
        // to it. Each file lands in the activity's cache dir. With no sizes the intent carries a
        // null clip.
        ClipData clip = null;
        for (int size : sizes) {
            ClipData.Item item = new ClipData.Item(Uri.fromFile(picture(File.createTempFile("pick", ".jpg", a.getCacheDir()), size)));
            if (clip == null) clip = new ClipData("picked", new String[]{"image/jpeg"}, item);
            else clip.addItem(item);
        }
        Intent picked = new Intent();
        picked.setClipData(clip);
        pickFromGallery(a, picked);
    }

    /** Picks and confirms the first row of the river search list. */
    private static void pickRiver(CheckLocationActivity check, SearchWaterListActivity search, RecyclerView.Adapter<?> rows) {
        waitFor(() -> rows.getItemCount() > 0);
        // Clicking the first row opens a confirm dialog, and its positive button accepts the
        // river.
        clickRow(search.mRecyclerView, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the click handlers before the search screen's result is read and forwarded to the
        // location picker.
        idle(0);
        answer(check, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
    }

    /** The address picker the report screen opened: the map's place, an address, maybe the nearest river. */
    private static void pickPlace(Activity from, String address, boolean nearestRiver) throws Exception {
        CheckLocationActivity check = startNext(from, CheckLocationActivity.class);
        // The picker needs a map centre, which it takes from the simulated fix.
        locate(() -> check.centerLatLng != null);
        ((EditText) check.locationNameText).setText(address); // typed: the geocoder can't be reached here
        // Without nearestRiver the result carries no river; the daily-limit test checks this
        // through an empty waterId.
        if (nearestRiver) {
            check.waterNameText.performClick();
            SearchWaterListActivity search = startNext(check, SearchWaterListActivity.class);
            pickRiver(check, search, search.lonLatAdapter);
        }
        check.findViewById(R.id.tv_submit).performClick();
        // The picker's result goes back to the screen that opened it, which then shows the typed
        // address.
        answer(from, shadowOf(check).getResultCode(), shadowOf(check).getResultIntent());
    }

    private static void chooseTheme(FragmentActivity a, View themeView, int row) {
        themeView.performClick();
        // Lets the dialog fragment be committed so that findFragmentByTag can see it.
        idle(0);
        DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("selectTaskThemeDialog");
        RecyclerView themes = dialog.getView().findViewById(R.id.rv_theme_list);
        // The theme list loads four themes asynchronously. In the tests below, row 1 gives 违法排污
        // and row 2 gives 非法捕捞.
        waitFor(() -> themes.getAdapter().getItemCount() == 4);
        clickRow(themes, row);
    }

    /** Submits the given row of the handle-way dialog (0 自行处理 160001, 1 上报处理 160002). */
    private static void chooseHandleWay(FragmentActivity a, int row) throws Exception {
        Callable<Object> find = () -> a.getSupportFragmentManager().findFragmentByTag("chooseHandleWay");
        // The dialog appears only after submit passes its checks. The idle(0) that follows lets
        // its list be created before a row is clicked.
        waitFor(() -> find.call() != null);
        idle(0);
        ChooseHandleWayDialogFragment way = (ChooseHandleWayDialogFragment) find.call();
        clickRow(way.recyclerView, row);
        way.submitButton.performClick();
    }

    private static String values(Map<String, Object> row, String... keys) {
        // Formats the picked values the way Arrays.toString does, as [v1, v2, ...], so one
        // assertion checks several columns of a row.
        return java.util.Arrays.toString(Store.pick(row, keys).values().toArray());
    }

    private static void choosePopupRow(int row) {
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_classify);
        // Clicks the given position in the latest popup window's list, passing the position as the
        // item id as well.
        list.performItemClick(null, row, row);
    }

    /** An issue of the given user as problem_revelation stores it. */
    private static Map<String, Object> issue(Object userId, String state, String processMethod) {
        // River 101 and theme 170001 (水面漂浮物) are fixed here, while state and processMethod vary
        // per test. Some tests change the returned row before any screen loads it.
        return server.store().insert("issues", Store.m("waterIssueId", server.store().nextId(), "userId", userId, "processMethod", processMethod,
                "issueAddress", "北山街", "image", "task/seed_issue1.jpg", "waterId", "101", "theme", "170001",
                "themeStr", "水面漂浮物", "state", state, "createTime", Store.now()));
    }

    private static IWantToReportActivity reportFromHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home tab's report button opens the report screen.
        main.findViewById(R.id.iv_broke_news).performClick();
        return startNext(main, IWantToReportActivity.class);
    }

    @Test
    public void reportFromHomeWithPhotoAndVoiceThenHandleItMyself() throws Exception {
        IWantToReportActivity report = reportFromHome();
        // A new report starts out anonymous.
        assertEquals("匿名", text(report.tvReportPerson));
        // Once a fix arrives, the screen fills in a river on its own.
        locate(() -> report.latitude != null);
        waitFor(() -> !text(report.tvSelectRiver).isEmpty());
        assertEquals("西湖", text(report.tvSelectRiver)); // the nearest water

        report.viewReportAddressBorder.performClick();
        pickPlace(report, "西湖北山街10号", true);
        assertEquals("西湖北山街10号", text(report.tvProblemAddress));
        chooseTheme(report, report.tvTaskTheme, 1);
        assertEquals("违法排污", text(report.tvTaskTheme));

        report.llTakePhoto.performClick();
        report.photoDialog.findViewById(R.id.tv_dialog_takePhoto).performClick();
        picture(new File(CacheUtils.getImageDir(report), report.cameraUri.getLastPathSegment()), 640); // where the screen asked the camera to write
        // RESULT_OK with a null intent, so the screen reads the file it asked the camera to write.
        answer(report, Activity.RESULT_OK, null);
        // Moves the fake clock a second on before the second shot.
        idle(1000);
        report.llTakePhoto.performClick();
        report.photoDialog.findViewById(R.id.tv_dialog_takePhoto).performClick();
        picture(new File(CacheUtils.getImageDir(report), report.cameraUri.getLastPathSegment()), 640);
        answer(report, Activity.RESULT_OK, null);
        assertEquals(2, report.mUris.size());
        assertFalse(report.mUris.get(0).equals(report.mUris.get(1))); // each shot keeps its own file

        // The button is held from time 0, past 3100 ms on the fake clock plus a real wait, and
        // released at 3100, which gives a 3-second take shown as 3”.
        report.llRecord.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        idle(3100);
        Thread.sleep(2000); // timed on the wall clock too
        report.llRecord.dispatchTouchEvent(MotionEvent.obtain(0, 3100, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals("3”", text(report.tvAudioTime));
        report.llRecord.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        report.llRecord.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10, 10, 0)); // too short: the 3 s take stays

        report.etContent.setText("岸边有人倾倒垃圾");
        report.tvSubmit.performClick();
        // Passing the checks opens the handle-way dialog; handling it oneself leads on to the
        // issue's detail page below.
        chooseHandleWay(report, 0);
        waitFor(() -> report.issueId != null);
        Map<String, Object> issue = server.store().find("issues", "waterIssueId", report.issueId);
        // anonymous is 1 because 匿名 was left as it was, audioSecond is 3 from the take, and
        // processMethod is 160001 from row 0 of the dialog.
        assertEquals("[" + me.get("userId") + ", 西湖北山街10号, 170002, 101, 1, 160001, 1, 3]", values(issue, "userId",
                "issueAddress", "theme", "waterId", "anonymous", "processMethod", "reportMethod", "audioSecond"));
        // image holds the uploaded paths joined by commas. Both photos and the audio must be
        // present in the store's files.
        String[] images = Store.s(issue, "image").split(",");
        assertEquals(Store.s(issue, "image"), 2, images.length);
        assertTrue(server.store().files.containsKey(images[0]) && server.store().files.containsKey(images[1]));
        assertTrue(server.store().files.containsKey(Store.s(issue, "audio")));
        // After the success delay the screen closes and opens the new issue's detail page with its
        // id.
        idle(2400);
        assertTrue(report.isFinishing());
        ComplainDetailActivity detail = startNext(report, ComplainDetailActivity.class);
        assertEquals(report.issueId, detail.getIntent().getStringExtra("issueId"));
    }

    @Test
    public void aTakeStoppedAtTheLimitOrCancelledLeavesTheNextPressRecording() throws Exception {
        IWantToReportActivity report = reportFromHome();
        // Pressed inside the button at y 10, then both clocks run past 60 s while it is held.
        press(report.llRecord, MotionEvent.ACTION_DOWN, 10);
        Thread.sleep(2000);
        idle(61000); // the 60 s limit keeps the take
        press(report.llRecord, MotionEvent.ACTION_MOVE, -300);
        press(report.llRecord, MotionEvent.ACTION_UP, -300); // a late slide-up cancels nothing
        assertEquals("60”", text(report.tvAudioTime));
        // A fresh press that slides to y -300, above the button, and is released there gets
        // cancelled. The press after it still records: held 4.1 s, it shows 4”.
        press(report.llRecord, MotionEvent.ACTION_DOWN, 10);
        press(report.llRecord, MotionEvent.ACTION_MOVE, -300);
        press(report.llRecord, MotionEvent.ACTION_UP, -300); // cancelled
        press(report.llRecord, MotionEvent.ACTION_DOWN, 10);
        Thread.sleep(2000);
        idle(4100);
        press(report.llRecord, MotionEvent.ACTION_UP, 10);
        assertEquals("4”", text(report.tvAudioTime));
    }

    /**
     * Sends one touch at x 10 and the given y, with down and event times 0; a negative y lies
     * above the view.
     */
    private static void press(View v, int action, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, y, 0));
    }

    @Test
    public void reportChecksItsFieldsAndWarnsOverTheDailyLimit() throws Exception {
        // Four issues of this user from today, so the next report brings up the daily-limit
        // warning.
        for (int i = 0; i < 4; i++) issue(me.get("userId"), "10", "160002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The waters tab's add button starts the report screen.
        main.findViewById(R.id.ll_waters).performClick();
        idle(0); // ButterKnife takes one click per frame
        main.findViewById(R.id.add_complain).performClick();
        IWantToReportActivity report = startNext(main, IWantToReportActivity.class);
        // The checks run in order: address, then theme, then at least one photo or video. Each
        // failure shows its own toast.
        report.tvSubmit.performClick();
        assertEquals("定位地址不能为空", toast());
        locate(() -> report.latitude != null);
        report.viewReportAddressBorder.performClick();
        pickPlace(report, "钱塘江边", false);
        Thread.sleep(3000); // one tap in 3 s
        report.tvSubmit.performClick();
        assertEquals("爆料主题不能为空", toast());
        chooseTheme(report, report.tvTaskTheme, 0);
        Thread.sleep(3000);
        report.tvSubmit.performClick();
        assertEquals("照片/录像至少传一个", toast());

        report.llTakePhoto.performClick();
        report.photoDialog.findViewById(R.id.tv_dialog_recordVideo).performClick(); // 从相册选取
        // One 640-pixel gallery picture satisfies the media check.
        pickPictures(report, 640);
        Thread.sleep(3000);
        report.tvSubmit.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        ConfirmDialog warning = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("今日曝料绿水币积分已达20分上限,确定继续上传曝料?", text(warning.findViewById(R.id.content)));
        // Confirming the warning carries on to the handle-way dialog.
        warning.findViewById(R.id.submit).performClick();
        chooseHandleWay(report, 1);
        waitFor(report::isFinishing); // over the limit it closes at once
        Map<String, Object> issue = server.store().find("issues", "waterIssueId", report.issueId);
        assertEquals("[160002, 钱塘江边, ]", values(issue, "processMethod", "issueAddress", "waterId")); // the place came without a river
    }

    @Test
    public void locationPickerRefusesAnEmptyAddressAndFindsWatersByName() throws Exception {
        IWantToReportActivity report = reportFromHome();
        locate(() -> report.latitude != null);
        report.viewReportAddressBorder.performClick();
        CheckLocationActivity check = startNext(report, CheckLocationActivity.class);
        locate(() -> check.centerLatLng != null);
        // With no address typed, submit is refused and the picker stays open.
        check.findViewById(R.id.tv_submit).performClick();
        assertEquals("请拖动地图选择地址或输入地址", toast());
        assertFalse(check.isFinishing());

        check.waterNameText.performClick();
        SearchWaterListActivity search = startNext(check, SearchWaterListActivity.class);
        // Searching by name fills the nameAdapter list; its first row is expected to be 钱塘江, with
        // id 102.
        search.etContent.setText("钱塘");
        pickRiver(check, search, search.nameAdapter);
        ((EditText) check.locationNameText).setText("之江路1号");
        check.findViewById(R.id.tv_submit).performClick();
        // The result carries the chosen waterId and a LocationBean whose GCJ latitude is the map
        // centre's latitude as a string.
        Intent result = shadowOf(check).getResultIntent();
        assertEquals("102", result.getStringExtra("waterId"));
        assertEquals(String.valueOf(check.centerLatLng.latitude), ((LocationBean) result.getSerializableExtra("location")).getGeoLatGCJ());
        answer(report, shadowOf(check).getResultCode(), result);
        assertEquals("钱塘江", text(report.tvSelectRiver));
        assertEquals("之江路1号", text(report.tvProblemAddress));
    }

    @Test
    public void reportDuringAPatrolKeepsItsRiverAndRecord() throws Exception {
        // A claim on river 101 and a patrol record for it; the report filed during the patrol must
        // carry that recordId as associateId.
        server.store().insert("claims", Store.m("userId", me.get("userId"), "waterId", "101", "claimTime", Store.now()));
        String recordId = server.store().nextId();
        server.store().insert("patrols", Store.m("recordId", recordId, "userId", me.get("userId"), "waterId", "101", "waterName", "西湖",
                "waterType", "2", "waterInsId", "5", "status", "1", "startRealTime", Store.now(), "length", 0.0,
                "patrolTrace", new java.util.ArrayList<>(), "patrolTraceGcj", new java.util.ArrayList<>()));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_river_patrol).performClick();
        InspectListActivity rivers = startNext(main, InspectListActivity.class);
        // The list holds the one claimed river. Its tv_to_patrol button starts the patrol screen
        // once the app has launched it.
        waitFor(() -> rivers.adapter.getData().size() == 1);
        row(rivers.mRecyclerView, 0).findViewById(R.id.tv_to_patrol).performClick();
        waitFor(() -> shadowOf(rivers).peekNextStartedActivity() != null);
        InspectWaterActivity water = startNext(rivers, InspectWaterActivity.class);
        // Waits until the patrol screen has its location, then continues the patrol and opens the
        // report form.
        locate(() -> water.locationReady);
        water.tvContinueInspect.performClick();
        water.tvReportProblem.performClick();
        PatrollingRiverReportActivity report = startNext(water, PatrollingRiverReportActivity.class);

        locate(() -> report.geoLatitude != null);
        report.findViewById(R.id.view_report_address_border).performClick();
        pickPlace(report, "西湖岸边", false);
        assertEquals("西湖岸边", text(report.tvProblemAddress));
        chooseTheme(report, report.tvTaskTheme, 2);
        report.llTakePhoto.performClick();
        report.takePhotoDialog.findViewById(R.id.tv_dialog_recordVideo).performClick();
        pickPictures(report, 100, 640);
        assertEquals(1, report.selectedImageUris.size()); // the picker drops pictures under 320x320
        assertTrue(toast().startsWith("图片尺寸不能小于320x320像素"));
        report.tvSubmit.performClick();
        chooseHandleWay(report, 1);
        waitFor(() -> report.issueId != null);
        Map<String, Object> issue = server.store().find("issues", "waterIssueId", report.issueId);
        // reportMethod is 2 here, against 1 from home. The issue keeps the patrol's river, and
        // theme row 2 is 非法捕捞.
        assertEquals("[101, 2, 非法捕捞, " + recordId + "]", values(issue, "waterId", "reportMethod", "themeStr", "associateId"));
        idle(2400);
        assertTrue(report.isFinishing());
    }

    @Test
    public void allReportsFilterByStatusAndThemeAndOpenTheDetail() {
        // State 13 together with theme 170003 matches both filters chosen below; the theme is set
        // before the tab loads.
        Map<String, Object> refused = issue(me.get("userId"), "13", "160002");
        refused.put("theme", "170003");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_waters).performClick();
        idle(0);
        // Tab 1 is the all-reports list.
        WaterReportFragment tab = (WaterReportFragment) main.fragments.get(1);
        waitFor(() -> tab.adapter.getData().size() > 0);
        tab.tvTaskStatus.performClick();
        // The status names load asynchronously, so all five must be there before a row is picked.
        waitFor(() -> tab.statusNames.size() == 5);
        choosePopupRow(3); // 不予受理
        waitFor(() -> !tab.mSwipeRefreshLayout.isRefreshing());
        idle(0);
        tab.tvThemeType.performClick();
        waitFor(() -> tab.themeNames.size() == 4);
        choosePopupRow(2); // 非法捕捞
        waitFor(() -> !tab.mSwipeRefreshLayout.isRefreshing());
        // Every row left must match both filters. row stays -1 if the seeded issue is missing, and
        // then the click fails.
        int row = -1;
        for (int i = 0; i < tab.adapter.getData().size(); i++) {
            ReportAllListBean.DataBean.ListBean r = (ReportAllListBean.DataBean.ListBean) tab.adapter.getData().get(i);
            assertEquals("不予受理|170003", r.getStateName() + "|" + r.getTheme());
            if (r.getWaterIssueId().equals(refused.get("waterIssueId"))) row = i;
        }
        clickRow(tab.mRecyclerView, row);
        ComplainDetailActivity detail = startNext(main, ComplainDetailActivity.class);
        assertEquals(refused.get("waterIssueId"), detail.getIntent().getStringExtra("issueId"));
    }

    @Test
    public void myReportsFilterByMonthAndStatus() {
        issue(me.get("userId"), "10", "160002");
        Map<String, Object> old = issue(me.get("userId"), "11", "160001");
        // This is 40 days back, or 40 x 86400000 = 3 456 000 000 ms, which is past the int range,
        // hence the long literal. Since no month has 40 days, it always falls in an earlier month
        // than today's issue.
        old.put("createTime", Store.time(System.currentTimeMillis() - 40L * 86400000));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_mine).performClick();
        idle(0);
        // Tab 3 is the mine page, whose first menu entry opens my reports.
        MineFragment mine = (MineFragment) main.fragments.get(3);
        waitFor(() -> mine.menuAdapter.getData().size() > 0);
        assertEquals("我的爆料", mine.menuAdapter.getData().get(0).getName());
        clickRow(mine.mRecyclerView, 0);
        MyComplainListActivity list = startNext(main, MyComplainListActivity.class);
        waitFor(() -> list.adapter.getData().size() == 2);

        list.tvSelectTime.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // createTime starts with year-month. The picker takes a zero-based month, so for example
        // month 03 is passed as 2.
        String month = Store.s(old, "createTime").substring(0, 7);
        picker.updateDate(Integer.parseInt(month.substring(0, 4)), Integer.parseInt(month.substring(5)) - 1, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(month, text(list.tvSelectTime));
        waitFor(() -> !list.mSwipeRefreshLayout.isRefreshing());
        // Only the old issue falls in that month.
        assertEquals(1, list.adapter.getData().size());
        idle(0);
        list.tvTaskStatus.performClick();
        waitFor(() -> list.statusNames.size() == 5);
        choosePopupRow(1); // 处理中
        // State 11 shows as 处理中, so the old issue passes both filters.
        waitFor(() -> list.adapter.getData().size() == 1);
        assertEquals("处理中", ((MyComplainListBean.DataBean.ListBean) list.adapter.getData().get(0)).getStateName());
        clickRow(list.mRecyclerView, 0);
        ComplainDetailActivity detail = startNext(list, ComplainDetailActivity.class);
        assertEquals(old.get("waterIssueId"), detail.getIntent().getStringExtra("issueId"));
    }

    @Test
    public void detailShowsTheReportItsFlowAndPlaysTheVideo() {
        // An issue of user 2 rather than this user, made anonymous, with two images, audio and
        // video.
        Map<String, Object> other = issue("2", "12", "160002");
        other.putAll(Store.m("anonymous", "1", "informerPhone", "13800000001", "image", "task/seed_issue1.jpg,task/seed_issue2.jpg", "audio", "task/seed_issue1.jpg",
                "audioSecond", "5", "video", "task/seed_issue2.jpg", "videoImg", "task/seed_issue1.jpg"));
        // One handling record, shown as the flow's single row.
        server.store().insert("processes", Store.m("issueProcessId", server.store().nextId(), "issueId", other.get("waterIssueId"),
                "processtorId", "staff", "processorName", "西湖区河长办", "detail", "已清理", "createTime", Store.now(), "evalTime", ""));
        ComplainDetailActivity detail = Robolectric.buildActivity(ComplainDetailActivity.class,
                new Intent().putExtra("issueId", (String) other.get("waterIssueId"))).setup().get();
        waitFor(() -> detail.recyclerHandleResult.getAdapter().getItemCount() == 1);
        // An anonymous reporter shows as 匿名, and the informer phone keeps only its first three and
        // last four digits.
        assertEquals("匿名|138****0001|水面漂浮物|5”", text(detail.tvOutWorker) + "|" + text(detail.tvOutWorkerPhone) + "|"
                + text(detail.tvTheme) + "|" + text(detail.tvIssueAudioTime));
        assertEquals(2, detail.recyclerIssueImg.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, detail.llComplainFlow.getVisibility());
        assertEquals(View.GONE, detail.llSubmitHandle.getVisibility()); // not mine to handle
        detail.rlIssueVideo.performClick();
        idle(0);
        PlayVideoDialogFragment video = (PlayVideoDialogFragment) detail.getSupportFragmentManager().findFragmentByTag("playVideoDialog");
        // The video URL is the server base, then /upload/, then the stored path.
        assertEquals(server.baseUrl() + "/upload/task/seed_issue2.jpg", video.videoUrl);
        assertTrue(video.getDialog().isShowing());
    }

    @Test
    public void detailOfAnUnknownIssueShowsTheServersRefusal() {
        // An unknown id makes the server refuse, and the page shows the refusal as a toast.
        Robolectric.buildActivity(ComplainDetailActivity.class, new Intent().putExtra("issueId", "no-such")).setup();
        waitFor(() -> "问题不存在".equals(toast()));
    }

    /** My self-handled issue's detail (where the report leads): the form's checks, then a result with a photo. */
    private ComplainDetailActivity handle(Map<String, Object> issue) throws Exception {
        ComplainDetailActivity detail = Robolectric.buildActivity(ComplainDetailActivity.class,
                new Intent().putExtra("issueId", (String) issue.get("waterIssueId"))).setup().get();
        // The handling form is shown for this issue once it loads.
        waitFor(() -> detail.llSubmitHandle.getVisibility() == View.VISIBLE);
        // An empty result is refused first, then a missing photo or video.
        detail.tvHandleSelf.performClick();
        assertEquals("请输入处理结果", toast());
        detail.etSubmitHandleContent.setText("已自行清理");
        Thread.sleep(3000); // one tap in 3 s
        detail.tvHandleSelf.performClick();
        assertEquals("照片/录像至少传一个", toast());
        detail.findViewById(R.id.ll_submit_handle_take_photo).performClick();
        detail.takePhotoDialog.findViewById(R.id.tv_dialog_recordVideo).performClick();
        pickPictures(detail, 640);
        Thread.sleep(3000);
        detail.tvHandleSelf.performClick();
        // The upload dialog is null until submit and hidden once the upload ends, so the wait
        // needs both conditions.
        waitFor(() -> detail.uploadProgressDialog != null && !detail.uploadProgressDialog.isShowing());
        // The handling is stored as a process row with the text and the uploaded photo's path.
        Map<String, Object> done = server.store().where("processes", "issueId", issue.get("waterIssueId")).get(0);
        assertEquals("已自行清理", done.get("detail"));
        assertTrue(server.store().files.containsKey(Store.s(done, "image")));
        return detail;
    }

    @Test
    public void handleMyIssueAndSeeItInTheFlow() throws Exception {
        Map<String, Object> issue = issue(me.get("userId"), "11", "160001");
        ComplainDetailActivity detail = handle(issue);
        idle(2400); // the success toast stays, then the page reloads
        waitFor(() -> detail.recyclerHandleResult.getAdapter().getItemCount() == 1);
        waitFor(() -> detail.llSubmitHandle.getVisibility() == View.GONE);
        assertEquals(View.GONE, detail.llSubmitEvaluate.getVisibility());
        // Handling moves the issue from state 11 to 14.
        assertEquals("14", issue.get("state"));
    }

    @Test
    public void afterFourHandlingsTodayTheHandlingIsRated() throws Exception {
        // Four handlings by this user today. After the fifth below, the page asks for a rating
        // before the issue reaches state 14.
        for (int i = 0; i < 4; i++) server.store().insert("processes", Store.m("issueProcessId", server.store().nextId(),
                "issueId", "done" + i, "processtorId", me.get("userId"), "createTime", Store.now()));
        Map<String, Object> issue = issue(me.get("userId"), "11", "160001");
        ComplainDetailActivity detail = handle(issue);
        waitFor(() -> detail.llSubmitEvaluate.getVisibility() == View.VISIBLE); // reloaded at once
        ((RadioButton) detail.ratingGroup.getChildAt(1)).setChecked(true); // 基本满意
        detail.evaluateEdit.setText("处理及时");
        detail.submitButton.performClick();
        waitFor(() -> "14".equals(issue.get("state")));
        Map<String, Object> done = server.store().where("processes", "issueId", issue.get("waterIssueId")).get(0);
        // Child 1 of the rating group is stored as evalResult 1, together with the comment.
        assertEquals("[1, 处理及时]", values(done, "evalResult", "evalInfo"));
        // The button is enabled again once the submit finishes, and the rating panel is then
        // hidden.
        waitFor(() -> detail.submitButton.isEnabled());
        assertEquals(View.GONE, detail.llSubmitEvaluate.getVisibility());
    }
}
