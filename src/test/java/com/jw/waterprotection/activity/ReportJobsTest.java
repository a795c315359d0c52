package com.jw.waterprotection.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jw.waterprotection.AppTestBase;
import com.jw.waterprotection.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReportJobsTest extends AppTestBase {

    private static int users;
    private Map<String, Object> me;

    /** A new user (a copy of 张三) logged in, with every permission the report screens ask for. */
    @Before
    @SuppressWarnings("unchecked")
    public void freshUser() {
        Store st = server.store();
        Gson gson = new Gson();
        me = gson.fromJson(gson.toJson(st.user("13800000001")), Map.class);
        String phone = "1370000" + String.format("%04d", ++users);
        me.put("userId", st.nextId());
        me.put("phone", phone);
        st.insert("users", me);
        login(phone);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /** Feeds GPS fixes while the fake clock runs, until the condition holds. */
    private static void locate(java.util.concurrent.Callable<Boolean> done) throws Exception {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        for (int i = 0; i < 100 && !done.call(); i++) {
            if (!shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty()) {
                Location loc = new Location(LocationManager.GPS_PROVIDER);
                loc.setLatitude(30.2467);
                loc.setLongitude(120.1485);
                loc.setAccuracy(5f);
                loc.setTime(System.currentTimeMillis());
                loc.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                shadowOf(lm).simulateLocation(loc);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(5);
        }
        assertTrue(done.call());
    }

    private static void clickRow(RecyclerView rv, int position) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 3000);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static String text(View v) { return ((TextView) v).getText().toString(); }

    private static void idle(long ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }

    /** Answers the last intent the activity started for a result, as the system's camera/picker would. */
    private static Intent answer(Activity a, int resultCode, Intent data) {
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(asked, resultCode, data);
        return asked;
    }

    @Test
    public void reportFromHomeWithPhotoAndVoiceHandledMyself() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_broke_news).performClick();
        IWantToReportActivity report = startNext(main, IWantToReportActivity.class);
        assertEquals("匿名", text(report.tvReportPerson));
        locate(() -> "西湖".equals(text(report.tvSelectRiver)));

        // the address picker: the map's place, a typed address
        report.viewReportAddressBorder.performClick();
        CheckLocationActivity check = startNext(report, CheckLocationActivity.class);
        locate(() -> check.centerLatLng != null);
        check.locationNameText.setText("西湖北山街10号");
        check.findViewById(R.id.tv_submit).performClick();
        assertTrue(check.isFinishing());
        answer(report, shadowOf(check).getResultCode(), shadowOf(check).getResultIntent());
        assertEquals("西湖北山街10号", text(report.tvProblemAddress));

        report.tvTaskTheme.performClick();
        DialogFragment theme = (DialogFragment) report.getSupportFragmentManager().findFragmentByTag("selectTaskThemeDialog");
        RecyclerView themes = theme.getView().findViewById(R.id.rv_theme_list);
        waitFor(() -> themes.getAdapter().getItemCount() == 4);
        clickRow(themes, 1);
        assertEquals("违法排污", text(report.tvTaskTheme));

        // a photo from the camera
        report.llTakePhoto.performClick();
        report.photoDialog.findViewById(R.id.tv_dialog_takePhoto).performClick();
        Intent camera = shadowOf(report).peekNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File photo = new File(app.util.CacheUtils.getImageDir(report), "photo%d.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) { out.write(new byte[]{1, 2, 3}); }
        answer(report, Activity.RESULT_OK, null);
        assertEquals(1, report.photoAdapter.getItemCount() - 1);

        // hold to talk for 3 s
        report.llRecord.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        idle(3100);
        report.llRecord.dispatchTouchEvent(MotionEvent.obtain(0, 3100, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(View.VISIBLE, report.rlRecord.getVisibility());

        report.etContent.setText("岸边有人倾倒垃圾");
        report.tvSubmit.performClick();
        waitFor(() -> report.getSupportFragmentManager().findFragmentByTag("chooseHandleWay") != null);
        com.jw.waterprotection.dialog.ChooseHandleWayDialogFragment way = (com.jw.waterprotection.dialog.ChooseHandleWayDialogFragment)
                report.getSupportFragmentManager().findFragmentByTag("chooseHandleWay");
        assertEquals("160001", way.selectedParamCode);
        way.submitButton.performClick();
        waitFor(() -> report.issueId != null);
        Map<String, Object> issue = server.store().find("issues", "waterIssueId", report.issueId);
        assertEquals(me.get("userId"), issue.get("userId"));
        assertEquals("西湖北山街10号", issue.get("issueAddress"));
        assertEquals("170002", issue.get("theme"));
        assertEquals("101", issue.get("waterId"));
        assertEquals("1", issue.get("anonymous"));
        assertFalse(Store.s(issue, "image").isEmpty());
        assertFalse(Store.s(issue, "audio").isEmpty());
        idle(2400);
        assertTrue(report.isFinishing());
        ComplainDetailActivity detail = startNext(report, ComplainDetailActivity.class);
        assertEquals(report.issueId, detail.getIntent().getStringExtra("issueId"));
    }
}
