package com.jw.waterprotection.activity;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jw.waterprotection.AppTestBase;
import com.jw.waterprotection.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Map;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PatrolJobsTest extends AppTestBase {

    private static int users;

    /** A new volunteer (a copy of 张三) with the given claimed waters, logged in; returns the user row. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> volunteer(String... waterIds) {
        Store st = server.store();
        Gson gson = new Gson();
        Map<String, Object> u = gson.fromJson(gson.toJson(st.user("13800000001")), Map.class);
        String phone = "1390000" + String.format("%04d", ++users);
        u.put("userId", st.nextId());
        u.put("phone", phone);
        st.insert("users", u);
        for (String w : waterIds) st.insert("claims", Store.m("userId", u.get("userId"), "waterId", w, "claimTime", Store.now()));
        login(phone);
        return u;
    }

    /** Feeds GPS fixes at (lat, lon) to the location manager while the fake clock advances. */
    private static void walk(double lat, double lon, long millis) throws InterruptedException {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        for (long t = 0; t < millis; t += 200) {
            if (!shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty()) {
                Location loc = new Location(LocationManager.GPS_PROVIDER);
                loc.setLatitude(lat);
                loc.setLongitude(lon);
                loc.setAccuracy(5f);
                loc.setTime(System.currentTimeMillis());
                loc.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                shadowOf(lm).simulateLocation(loc);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(5);
        }
    }

    private static String text(View v) { return ((TextView) v).getText().toString(); }

    @Test
    public void startPatrolFromHomeUploadsTrace() throws Exception {
        Map<String, Object> me = volunteer("101");
        InspectListActivity list = Robolectric.buildActivity(InspectListActivity.class).setup().get();
        waitFor(() -> list.adapter.getData().size() == 1);
        assertEquals("去认领", text(list.tvApplyRiver));
        RecyclerView rv = list.mRecyclerView;
        rv.measure(0, 0); rv.layout(0, 0, 1000, 2000);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_to_patrol).performClick();
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        InspectWaterActivity water = startNext(list, InspectWaterActivity.class);
        waitFor(() -> text(water.tvEffectiveTip).contains("1分钟"));
        for (int i = 0; i < 10 && !water.locationReady; i++) {
            System.out.println("REQ " + shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).getLocationRequests(LocationManager.GPS_PROVIDER));
            walk(30.2467, 120.1485, 3000);
        }
        assertTrue(water.locationReady);
        water.tvStartInspect.performClick();
        waitFor(() -> water.inspecting);
        walk(30.2467, 120.1485, 4000);
        walk(30.2477, 120.1485, 12000);
        System.out.println("DIST " + text(water.tvDistance) + " last=" + water.locationClient.getLastKnownLocation());
    }
}
