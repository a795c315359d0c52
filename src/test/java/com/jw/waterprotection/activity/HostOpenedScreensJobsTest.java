/*
 * Robolectric tests that open three screens directly from the test instead of reaching them
 * through the app: the two-tab main screen with its river list, the patrol record list, and the
 * location-picking map. Expected values are fetched first through api, which calls the backend at
 * ApiConfig.BASE_URL with the saved token. Each test then compares what a screen shows with that
 * reply, not with fixed numbers. login must run before api or a screen is built, because the token
 * header is read from preferences. row forces a layout pass so RecyclerView rows exist before they
 * are clicked.
 */
package com.jw.waterprotection.activity;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jw.waterprotection.AppTestBase;
import com.jw.waterprotection.fragment.OneFragment;
import com.jw.waterprotection.fragment.TwoFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.config.ApiConfig;
import app.util.PreferenceHelper;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens nothing in the app starts, opened from the host: MainActivity2, PatrolRecordListActivity, SelectLocationActivity. */
public class HostOpenedScreensJobsTest extends AppTestBase {

    /** What the stand-in answers the logged-in user on this path (GET, or POST with a JSON body). */
    static JsonObject api(String path, String json) throws Exception {
        // The token is read from preferences on every call, so it always belongs to the most
        // recent login.
        Request.Builder request = new Request.Builder().url(ApiConfig.BASE_URL + path)
                .header("token", PreferenceHelper.getString(RuntimeEnvironment.getApplication(), "token"));
        // A non-null body makes the request a POST; with null the builder keeps its default GET
        // method.
        if (json != null) request.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json));
        // try-with-resources closes the response and releases the connection. The body must be a
        // JSON object, or getAsJsonObject throws.
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    private static View row(RecyclerView list, int position) {
        // The list is measured and laid out at a fixed 1080x1920 size so its visible rows get view
        // holders. A position that does not fit on that screen still has none, and the following
        // itemView access throws a NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** MainActivity2: tab 我的河道 lists my waters (OneFragment); tab 巡河记录 shows TwoFragment. */
    @Test
    public void mainActivity2ListsMyRiversAndHasARecordsTab() throws Exception {
        login("13800000001");
        // The expected row count is the size of the server's ownWaterInfoResList for the same
        // user, so the test follows whatever the seeded data holds.
        int mine = api("/base/water/getWaterListByPublicRole", null).getAsJsonObject("data").getAsJsonArray("ownWaterInfoResList").size();
        ActivityController<MainActivity2> started = Robolectric.buildActivity(MainActivity2.class).setup();
        MainActivity2 main = started.get();
        assertEquals(2, main.tabLayout.getTabCount());
        assertEquals("我的河道", main.tabLayout.getTabAt(0).getText().toString());
        assertEquals("巡河记录", main.tabLayout.getTabAt(1).getText().toString());
        OneFragment rivers = (OneFragment) main.fragments.get(0);
        // Loading is asynchronous, so the list is compared only after the refresh spinner stops
        // and the adapter holds exactly as many rows as the server returned.
        waitFor(() -> !rivers.swipeRefreshLayout.isRefreshing() && rivers.patrolAdapter.getData().size() == mine);
        // This is checked after the wait so that an empty server list fails here. Otherwise it
        // would satisfy the wait trivially.
        assertTrue(mine > 0);
        assertEquals(View.VISIBLE, rivers.tvApplyRiver.getVisibility());

        main.tabLayout.getTabAt(1).select();
        // The looper is drained so any work posted by the tab selection runs before the pager
        // position and the fragment's visibility flag are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, main.viewPager.getCurrentItem());
        assertTrue(((TwoFragment) main.fragments.get(1)).isFragmentVisible);

        // 去巡查 on a water with no patrol of its own asks for an unfinished one; the screen is left before the reply.
        int fresh = 0;
        while (!TextUtils.isEmpty(rivers.patrolAdapter.getItem(fresh).getRecordId())) fresh++;
        // The click sends a request whose reply would open the next screen. Destroying the
        // activity right away tests that a late reply starts nothing.
        row(rivers.mRecyclerView, fresh).findViewById(com.jw.waterprotection.R.id.tv_to_patrol).performClick();
        started.destroy();
        // The pending request is allowed to finish, so its callback has had its chance to run
        // before the check.
        settleRequests();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** PatrolRecordListActivity: my patrol records, newest first; a row opens its detail. */
    @Test
    public void patrolRecordListShowsMyRecordsAndOpensOne() throws Exception {
        login("13800000001");
        // The body asks for page 1 with 10 rows and externalSourceType 0, the same first page the
        // screen is expected to show.
        JsonObject page = api("/duty/App/public_patrol/getlist", "{\"pageNum\":\"1\",\"pageSize\":\"10\",\"externalSourceType\":\"0\"}")
                .getAsJsonObject("data");
        PatrolRecordListActivity list = Robolectric.buildActivity(PatrolRecordListActivity.class).setup().get();
        // The test waits until the adapter holds as many rows as that page.
        waitFor(() -> list.adapter.getData().size() == page.getAsJsonArray("list").size());
        String first = page.getAsJsonArray("list").get(0).getAsJsonObject().get("recordId").getAsString();
        // Ordering is checked through the first row only: its recordId must equal the server's
        // first entry.
        assertEquals(first, list.adapter.getItem(0).getRecordId());
        row(list.findViewById(com.jw.waterprotection.R.id.recyclerView), 0).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(PatrolRecordDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the tapped record through the recordId extra.
        assertEquals(first, detail.getStringExtra("recordId"));
    }

    /** SelectLocationActivity: a map without zoom buttons, showing my location, which its location client finds from GPS. */
    @Test
    public void selectLocationLocatesMe() throws Exception {
        SelectLocationActivity screen = Robolectric.buildActivity(SelectLocationActivity.class).setup().get();
        assertFalse(screen.map.getUiSettings().isZoomControlsEnabled());
        assertTrue(screen.map.isMyLocationEnabled());
        AMapLocation[] got = new AMapLocation[1];
        screen.locationClient.setLocationListener(location -> got[0] = location); // beside the screen's own listener
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The loop runs at most 150 rounds of 200 ms fake time (30 s in all), each with a 5 ms
        // real sleep. It ends as soon as the added listener receives a location.
        for (int i = 0; i < 150 && got[0] == null; i++) {
            // A fix is fed only once the client has registered for GPS updates with the location
            // manager. Before that, a simulated location would reach no listener.
            if (!shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty()) {
                Location fix = new Location(LocationManager.GPS_PROVIDER);
                fix.setLatitude(30.2467);
                fix.setLongitude(120.1485);
                fix.setAccuracy(5f);
                fix.setTime(System.currentTimeMillis());
                fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                shadowOf(lm).simulateLocation(fix);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // The short real sleep gives threads outside the main looper time to run between
            // rounds.
            Thread.sleep(5);
        }
        assertNotNull(got[0]);
        // In the AMap location API, error code 0 means the location succeeded.
        assertEquals(0, got[0].getErrorCode());
        // The 0.01 tolerance accepts the fed latitude 30.2467 even after a small coordinate shift
        // by the client.
        assertEquals(30.24, got[0].getLatitude(), 0.01);
    }
}
