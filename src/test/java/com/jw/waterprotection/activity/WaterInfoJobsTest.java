/*
 * Drives the app's water-claim, river-picking and water-search screens end to end under
 * Robolectric, against the rows that `server.store()` holds. Each test seeds or trims rows in that
 * store, logs in, and builds or launches activities. It then advances the main looper with `pass`
 * or polls with `waitFor` until asynchronous loads settle, and asserts on both the widgets and the
 * store. Activities one screen starts are taken up with `startNext`. A result only reaches the
 * calling screen when the test hands it over with `receiveResult`, so each picker test passes its
 * result back itself.
 */
package com.jw.waterprotection.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.jw.waterprotection.AppTestBase;
import com.jw.waterprotection.R;
import com.jw.waterprotection.bean.ClaimRiverListBean;
import com.jw.waterprotection.dialog.SelectInstitutionDialogFragment;
import com.jw.waterprotection.fragment.HomePageFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.ui.dialog.ConfirmDialog;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Uses `server`, `login`, `startNext` and `waitFor` inherited from AppTestBase; nothing here is
 * declared for them.
 */
public class WaterInfoJobsTest extends AppTestBase {

    /** Advances the clock so a frame (layout) and delayed work run. */
    private static void pass(long millis) {
        // Runs every main-looper task that falls due within the given span of looper time, so
        // posted layout passes and delayed callbacks execute before the next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps the row at the position (or the row's child view with the id), scrolling it into view first. */
    private static void tapRow(RecyclerView list, int position, int childId) {
        // `scrollToPosition` only requests a scroll; the following `pass` lets layout bind the
        // row, otherwise `findViewHolderForAdapterPosition` returns null and the next line throws.
        // A position of -1 (a name not found by `indexOf`) fails the same way.
        list.scrollToPosition(position);
        pass(100);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (childId == 0 ? row : row.findViewById(childId)).performClick();
        // Lets work the click posted, such as starting an activity or a request, run before the
        // caller looks for its effect.
        pass(100);
    }

    /** Scrolls to the list's last item (the load-more footer), which asks for the next page. */
    private static void scrollToEnd(RecyclerView list) {
        // For an adapter holding 13 items this scrolls to position 12; the added `pass` lets the
        // scroll and its load-more callback run.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        pass(100);
    }

    private static boolean claimed(String userId, String waterId) {
        // Scans only that user's claim rows and matches the water id; a row without a waterId
        // never matches, and no rows yields false.
        for (Map<String, Object> c : server.store().where("claims", "userId", userId))
            if (waterId.equals(c.get("waterId"))) return true;
        return false;
    }

    private static List<String> names(ClaimRiverListActivity list) {
        List<String> out = new ArrayList<>();
        // Keeps adapter order, so `indexOf` on the result gives the row position `tapRow` expects.
        for (ClaimRiverListBean.DataBean.ListBean w : list.adapter.getData()) out.add(w.getWaterName());
        return out;
    }


    /** Home → patrol list → claim list (claimable only) → a water's detail → claim, then un-claim. */
    @Test
    public void claimAndUnclaimAWaterFromTheClaimList() {
        // Drops any claim of water 103 left by an earlier run, so its detail starts in the
        // unclaimed state this test asserts.
        server.store().table("claims").removeIf(c -> "1".equals(c.get("userId")) && "103".equals(c.get("waterId")));
        // Ensures water 101 is claimed; the claimable-only filter below must then hide it, which
        // is what the later `assertFalse` checks.
        if (!claimed("1", "101")) server.store().insert("claims", Store.m("userId", "1", "waterId", "101", "claimTime", Store.now()));
        login("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home page is taken as the first fragment of the main screen.
        HomePageFragment home = (HomePageFragment) main.fragments.get(0);
        home.ivRiverPatrol.performClick();
        pass(10);
        InspectListActivity inspect = startNext(main, InspectListActivity.class);
        // The apply button's label depends on the logged-in user's identity; the tourist test
        // expects a different label for a tourist.
        waitFor(() -> "去认领".equals(inspect.tvApplyRiver.getText().toString()));
        inspect.tvApplyRiver.performClick();
        ClaimRiverListActivity list = startNext(inspect, ClaimRiverListActivity.class);
        waitFor(() -> list.adapter.getData().size() > 0);
        // Before filtering, the list shows the user's institution and includes the already-claimed
        // water 101.
        assertEquals("西湖区", list.tvInstitution.getText().toString());
        assertTrue(names(list).contains("西湖"));

        list.tvCanClaim.performClick();
        // The old page already has rows, so the wait also requires the refresh to finish;
        // otherwise it could pass on stale data.
        waitFor(() -> !list.mRefreshLayout.isRefreshing() && list.adapter.getData().size() > 0);
        assertFalse(names(list).contains("西湖"));
        // Position of water 103 in the filtered list; -1 here would make `tapRow` fail.
        int row = names(list).indexOf("钱塘江西湖段");
        tapRow(list.mRecyclerView, row, 0);
        ClaimRiverDetailActivity detail = startNext(list, ClaimRiverDetailActivity.class);
        // This label marks a water the user has not yet claimed.
        waitFor(() -> "确定认领".equals(detail.tvClaim.getText().toString()));
        assertEquals("钱塘江西湖段", detail.tvWaterName.getText().toString());
        assertEquals("西湖区", detail.tvInsName.getText().toString());

        detail.tvClaim.performClick();
        // Waits for both the new label and the button being visible again before checking the
        // store.
        waitFor(() -> "已认领".equals(detail.tvClaim.getText().toString()) && detail.tvClaim.getVisibility() == View.VISIBLE);
        // Confirms the claim reached the store, not just the button text.
        assertTrue(claimed("1", "103"));
        try { Thread.sleep(2100); } catch (InterruptedException e) { throw new AssertionError(e); } // RxBinding's 2 s throttle runs on real time
        // A second tap on the same button withdraws the claim, turning the label back.
        detail.tvClaim.performClick();
        waitFor(() -> "确定认领".equals(detail.tvClaim.getText().toString()) && detail.tvClaim.getVisibility() == View.VISIBLE);
        assertFalse(claimed("1", "103"));
    }

    /** The claim list's rules: the list pages by 10, a water's detail lists its sub-waters (each opens its own detail), the institution filter narrows. */
    @Test
    public void claimListPagesFiltersAndDetailShowsSubWaters() {
        List<Map<String, Object>> added = new ArrayList<>();
        for (int i = 1; i <= 11; i++) {
            // Copies water 103's row so each test water carries all its other fields; the next
            // line overrides id, name, institution and parent (101).
            Map<String, Object> w = new LinkedHashMap<>(server.store().find("waters", "waterId", "103"));
            // Ids are "91" followed by i, so i=1 gives "911" and i=11 gives "9111".
            w.putAll(Store.m("waterId", "91" + i, "waterName", "测试支流" + i, "insId", "7", "insName", "灵隐街道", "upWaterId", "101"));
            added.add(server.store().insert("waters", w));
        }
        // The finally block removes the added rows even when an assertion fails, so other tests
        // see the store unchanged.
        try {
            login("13800000001");
            ClaimRiverListActivity list = Robolectric.buildActivity(ClaimRiverListActivity.class).setup().get();
            // The first page holds 10 waters; scrolling to the footer loads the rest, 13 in all.
            waitFor(() -> list.adapter.getData().size() == 10);
            scrollToEnd(list.mRecyclerView);
            waitFor(() -> list.adapter.getData().size() == 13);

            tapRow(list.mRecyclerView, names(list).indexOf("西湖"), 0);
            ClaimRiverDetailActivity lake = startNext(list, ClaimRiverDetailActivity.class);
            // Water 101's detail lists exactly the 11 added children as its lower reaches.
            waitFor(() -> lake.lowReachAdapter.getData().size() == 11);
            assertEquals(View.VISIBLE, lake.tvLowReach.getVisibility());
            // The first sub-water opens a detail of its own, expected to be the first one
            // inserted.
            tapRow(lake.recyclerLowReach, 0, 0);
            ClaimRiverDetailActivity sub = startNext(lake, ClaimRiverDetailActivity.class);
            waitFor(() -> "测试支流1".equals(sub.tvWaterName.getText().toString()));

            list.tvInstitution.performClick();
            pass(10);
            // The dialog is found by its fragment tag after the click and a looper pass have shown
            // it.
            SelectInstitutionDialogFragment dialog = (SelectInstitutionDialogFragment)
                    list.getSupportFragmentManager().findFragmentByTag("selectInstitutionDialog");
            // Only one institution is offered; tapping it and pressing complete applies it as the
            // filter.
            waitFor(() -> dialog.institutionRecycler.getAdapter().getItemCount() == 1);
            tapRow(dialog.institutionRecycler, 0, 0);
            dialog.completeView.performClick();
            // Within that institution the first page again holds 10 rows, and the footer brings
            // the 11th.
            waitFor(() -> "灵隐街道".equals(list.tvInstitution.getText().toString()) && list.adapter.getData().size() == 10);
            scrollToEnd(list.mRecyclerView);
            waitFor(() -> list.adapter.getData().size() == 11);
            assertFalse(names(list).contains("西湖"));

            list.tvWaterType.performClick();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            ((ListView) popup.getContentView().findViewById(R.id.lv_classify)).performItemClick(null, 2, 2); // 湖泊
            waitFor(() -> "湖泊".equals(list.tvWaterType.getText().toString()) && !list.mRefreshLayout.isRefreshing());
            // No waters match the type, so the list is emptied and a toast reports it.
            assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
            assertEquals(0, list.adapter.getData().size());
        } finally {
            server.store().table("waters").removeAll(added);
        }
    }

    /** Claim refusals: a tourist is sent to apply first, and the server refuses a claim with its reason. */
    @Test
    public void touristIsSentToApplyAndHisClaimIsRefused() {
        // Starts from a copy of an existing user's row for its other fields, then replaces id,
        // phone, name and identities.
        Map<String, Object> tourist = new LinkedHashMap<>(server.store().user("13800000002"));
        // The single default identity and role make this user a tourist, who may not claim.
        tourist.putAll(Store.m("userId", "96", "phone", "13800000096", "userName", "游客甲", "identities", new ArrayList<>(Arrays.asList(
                Store.m("identityCode", "1", "identityName", "游客", "isDefault", 1L, "insRoleList", new ArrayList<>(Arrays.asList(
                        Store.m("id", "96", "insRoleName", "游客", "isDefault", 1L))))))));
        server.store().insert("users", tourist);
        login("13800000096");
        InspectListActivity inspect = Robolectric.buildActivity(InspectListActivity.class).setup().get();
        // A tourist sees the apply label instead of the claim label.
        waitFor(() -> "去申请".equals(inspect.tvApplyRiver.getText().toString()));
        inspect.tvApplyRiver.performClick();
        // Tapping it opens the application page and finishes the list.
        assertEquals(ApplyPageActivity.class.getName(), shadowOf(inspect).getNextStartedActivity().getComponent().getClassName());
        assertTrue(inspect.isFinishing());

        // The detail screen is opened directly with the water id as the "id" extra.
        ClaimRiverDetailActivity detail = Robolectric.buildActivity(ClaimRiverDetailActivity.class,
                new Intent().putExtra("id", "103")).setup().get();
        waitFor(() -> "确定认领".equals(detail.tvClaim.getText().toString()));
        detail.tvClaim.performClick();
        // The client still offers the claim, the server refuses it, and the refusal's reason
        // appears as a toast.
        waitFor(() -> "请先申请成为护水志愿者或民间河长".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(claimed("96", "103"));
    }

    /** A claimed river's delete button asks first; cancelling the dialog keeps the claim, confirming drops it. */
    @Test
    public void cancelAClaimFromMyRiversAfterConfirming() {
        login("13800000001");
        // Seeds a claim of water 105 for this user; confirming the dialog later removes it again.
        server.store().insert("claims", Store.m("userId", "1", "waterId", "105", "claimTime", "2024-01-01 00:00:00"));
        InspectListActivity inspect = Robolectric.buildActivity(InspectListActivity.class).setup().get();
        waitFor(() -> inspect.adapter.getData().size() > 0);
        int row = -1;
        // If 105 is not listed, row stays -1 and `tapRow` fails.
        for (int i = 0; i < inspect.adapter.getData().size(); i++)
            if ("105".equals(inspect.adapter.getItem(i).getWaterId())) row = i;

        int count = inspect.adapter.getData().size();
        // Taps the delete icon inside the row, not the row itself.
        tapRow(inspect.mRecyclerView, row, R.id.iv_delete);
        ConfirmDialog confirm = (ConfirmDialog) ShadowDialog.getLatestDialog();
        // The prompt names the water being released.
        assertEquals("确认取消认领苕溪吗?", confirm.contentView.getText().toString());
        confirm.cancelView.performClick();
        // Half a second lets any request the cancel might send complete before the store is
        // checked.
        pass(500);
        assertTrue(claimed("1", "105"));

        tapRow(inspect.mRecyclerView, row, R.id.iv_delete);
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).submitView.performClick();
        // Confirming removes the row from the list, one fewer than before.
        waitFor(() -> inspect.adapter.getData().size() == count - 1);
        for (int i = 0; i < inspect.adapter.getData().size(); i++) assertFalse("105".equals(inspect.adapter.getItem(i).getWaterId()));
        assertFalse(claimed("1", "105"));
    }

    /** The folk river chief form picks its river in SelectRiverActivity within its district, drilling into a river's sub-waters. */
    @Test
    public void pickARiverWithinTheDistrictForTheApplication() {
        login("13800000002");
        ApplyFolkRiverActivity apply = Robolectric.buildActivity(ApplyFolkRiverActivity.class).setup().get();
        // The form first loads its institution; the picker opens scoped to it.
        waitFor(() -> "杭州市".equals(apply.tvSelectInstitution.getText().toString()));
        apply.tvSelectRiver.performClick();
        pass(10);
        SelectRiverActivity select = startNext(apply, SelectRiverActivity.class);
        assertEquals("杭州市", select.institutionView.getText().toString());
        waitFor(() -> select.adapter.getData().size() > 0);
        int river = -1;
        for (int i = 0; i < select.adapter.getData().size(); i++) {
            // Each river offered at the top level has an empty `upWaterId`, meaning it has no
            // parent water.
            assertEquals("", server.store().find("waters", "waterId", select.adapter.getItem(i).getWaterId()).get("upWaterId"));
            if ("钱塘江".equals(select.adapter.getItem(i).getWaterName())) river = i;
        }
        // The sub-reach icon replaces the list with that river's sub-waters, of which there is
        // one.
        tapRow(select.recyclerView, river, R.id.iv_check_sub_reach);
        waitFor(() -> select.adapter.getData().size() == 1);
        assertEquals("钱塘江西湖段", select.adapter.getItem(0).getWaterName());
        // Tapping a row picks it and closes the picker with RESULT_OK and the water id as a string
        // extra.
        tapRow(select.recyclerView, 0, 0);

        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        Intent result = shadowOf(select).getResultIntent();
        assertEquals("103", result.getStringExtra("waterId"));
        // Hands the picker's result back so the form shows the chosen name.
        shadowOf(apply).receiveResult(select.getIntent(), Activity.RESULT_OK, result);
        assertEquals("钱塘江西湖段", apply.tvSelectRiver.getText().toString());
    }

    /** A GPS fix centres the map; the water name opens the search, which lists waters near that point and by name; the pick comes back. */
    @Test
    public void findAWaterNearTheMapPointOrByName() throws Exception {
        login("13800000001");
        ActivityController<CheckLocationActivity> screen = Robolectric.buildActivity(CheckLocationActivity.class).setup();
        CheckLocationActivity check = screen.get();
        LocationManager lm = (LocationManager) check.getSystemService(Context.LOCATION_SERVICE);
        long deadline = System.currentTimeMillis() + 10_000;
        // Feeds GPS fixes until the activity has set its map centre, giving up after 10 s of real
        // time.
        while (check.centerLatLng == null && System.currentTimeMillis() < deadline) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(30.2467);
            fix.setLongitude(120.1485);
            fix.setAccuracy(5f);
            // Each fix is stamped with current wall-clock and elapsed time.
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(lm).simulateLocation(fix);
            pass(200);
            // A short real-time sleep between rounds, since the deadline counts real time, not
            // looper time.
            Thread.sleep(5);
        }
        assertTrue(check.centerLatLng != null);

        check.waterNameText.performClick();
        SearchWaterListActivity search = startNext(check, SearchWaterListActivity.class);
        // The search first lists waters near the map centre, ordered so the first has the shortest
        // range.
        waitFor(() -> search.lonLatAdapter.getData().size() > 0);
        assertTrue(Integer.parseInt(search.lonLatAdapter.getItem(0).getRange()) < 1000); // the fix lies between 西湖 and 钱塘江

        search.etContent.setText("湘湖");
        // Typing a name switches to name matches; this name matches one water.
        waitFor(() -> search.nameAdapter.getData().size() == 1);
        tapRow(search.mRecyclerView, 0, 0);
        // Picking a row asks for confirmation in an AlertDialog; its positive button returns the
        // pick.
        AlertDialog sure = (AlertDialog) ShadowDialog.getLatestDialog();
        sure.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pass(10);
        // This screen reports success with code 200 rather than RESULT_OK, and the caller is fed
        // that same code.
        assertEquals(200, shadowOf(search).getResultCode());
        shadowOf(check).receiveResult(search.getIntent(), 200, shadowOf(search).getResultIntent());
        assertEquals("湘湖水库", check.waterNameText.getText().toString());
        // The picked water's id comes back as the string "104".
        assertEquals("104", check.waterId);

        // Handing the place back needs an address, which only AMap's reverse geocoding (offline here) supplies.
        check.findViewById(R.id.tv_submit).performClick();
        assertEquals("请拖动地图选择地址或输入地址", ShadowToast.getTextOfLatestToast());
        assertFalse(check.isFinishing());
        screen.pause().stop().destroy(); // stops the location client, which outlives the test otherwise
    }

    /** The rob-order list's water search picks a water by name from SelectWaterListActivity (result code 100, int id). */
    @Test
    public void pickAWaterByNameForTheRobOrderList() {
        login("13800000001");
        ActivityController<RobOrderInspectListActivity> screen = Robolectric.buildActivity(RobOrderInspectListActivity.class).setup();
        RobOrderInspectListActivity rob = screen.get();
        rob.tvSearch.performClick();
        pass(10);
        SelectWaterListActivity select = startNext(rob, SelectWaterListActivity.class);
        // The first page holds at most 10 rows, so a store with fewer waters shows them all.
        waitFor(() -> select.adapter.getData().size() == Math.min(10, server.store().table("waters").size()));
        select.etSearch.setText("西湖");
        // Two waters match the name; the first row is water 101.
        waitFor(() -> select.adapter.getData().size() == 2);
        tapRow(select.mRecyclerView, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pass(10);
        assertEquals(100, shadowOf(select).getResultCode());
        Intent result = shadowOf(select).getResultIntent();
        // This picker returns the id as an int extra, 101, unlike the string ids the other pickers
        // return.
        assertEquals(101, result.getIntExtra("waterId", 0));
        shadowOf(rob).receiveResult(select.getIntent(), 100, result);
        assertEquals("西湖", rob.tvSearch.getText().toString());
        // Tears the screen down so nothing it started keeps running after the test.
        screen.pause().stop().destroy();
    }
}
