/*
 * Drives the water-protection activity screens under Robolectric against the shared server store.
 * Helpers seed users, activities at one fixed point, participants and comments straight into the
 * store, then open the overview, the full list or the detail screen. locate feeds GPS fixes until
 * a screen shows it has loaded, since these screens load after a fix. click runs the main looper
 * after every tap, and tests sleep just over two seconds between taps on the same button.
 * Assertions compare what the screens show with rows read back from the store.
 */
package com.jw.waterprotection.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jw.waterprotection.AppTestBase;
import com.jw.waterprotection.R;
import com.jw.waterprotection.adapter.WaterProtectionActivitiesListAdapter;
import com.jw.waterprotection.bean.WaterProtectionActivitiesDataBean;
import com.jw.waterprotection.dialog.ChooseNavigationDialogFragment;
import com.jw.waterprotection.dialog.ConfirmRegistrationDialogFragment;
import com.jw.waterprotection.dialog.SelectInstitutionDialogFragment;
import com.jw.waterprotection.dialog.SuccessfulSignInDialogFragment;
import com.jw.waterprotection.dialog.WaterActivitiesCommentDialogFragment;
import com.jw.waterprotection.dialog.WaterActivitiesSituationDialogFragment;
import com.jw.waterprotection.fragment.HomePageFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import app.ui.popup.CommentPopup;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The water-protection activities (overview, list, detail, sign-up/sign-in, likes, comments, participants, share, place). */
public class WaterActivityJobsTest extends AppTestBase {

    /**
     * Every activity newActivity creates sits at this point. A detail opened at the same point is
     * inside the 1 km sign-in range, while LAT + 0.05 (about 5.5 km north) is outside it.
     */
    private static final double LAT = 30.259, LON = 120.151;
    /**
     * Static counter for unique phone numbers across tests: the first user gets 13710000001.
     */
    private static int users;

    /** Feeds GPS fixes at (lat, lon) while the fake clock advances, until the condition holds. */
    private static void locate(double lat, double lon, Callable<Boolean> until) throws Exception {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The limit here is 15 s of real time. The assert inside the loop fails with a message
        // once it runs out, and the loop exits as soon as the condition holds, possibly before any
        // fix is sent.
        for (long end = System.currentTimeMillis() + 15_000; !until.call(); ) {
            assertTrue("the screen did not load after a location fix", System.currentTimeMillis() < end);
            // Fixes are sent only after the screen has registered a GPS request.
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
            // The short real sleep lets replies from other threads arrive between looper runs.
            Thread.sleep(5);
        }
    }

    /** A new user (a copy of 张三), logged in. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> newUser() {
        Gson gson = new Gson();
        // Serializing and parsing back gives a separate Map, so the new user's edits leave the
        // template user untouched.
        Map<String, Object> u = gson.fromJson(gson.toJson(server.store().user("13800000001")), Map.class);
        String phone = "1371000" + String.format("%04d", ++users);
        u.put("userId", server.store().nextId());
        u.put("phone", phone);
        server.store().insert("users", u);
        login(phone);
        // Returned so that tests can match the new userId against store rows.
        return u;
    }

    /** A new activity at (LAT, LON) from startH to endH hours from now, room for total. */
    private static String newActivity(String title, int startH, int endH, int total) {
        // Times are hours from now: (24, 26) is upcoming, (-1, 5) is under way and (-31, -30)
        // ended about a day ago. total is the capacity that the detail and participants screens
        // show.
        String id = server.store().nextId();
        long now = System.currentTimeMillis();
        server.store().insert("activities", Store.m("activityId", id, "title", title, "activityType", "320006", "sponsor", "测试河长办",
                "contacts", "钱老师", "contactNumber", "0571-12345678", "startTime", Store.time(now + startH * 3600_000L),
                "endTime", Store.time(now + endH * 3600_000L), "activityAddress", "杭州市西湖区白堤",
                "locationLatitude", String.valueOf(LAT), "locationLongitude", String.valueOf(LON), "introduce", "测试活动。",
                "activityImages", Arrays.asList("activity/a401.png", "activity/a402.png"), "insId", "5", "areaName", "西湖区",
                "totalNum", total, "isCancel", "0"));
        return id;
    }

    /**
     * signIn marks whether this participant has already signed in; the detail's applicants text
     * shows signed-in over joined.
     */
    private static void join(String activityId, Object userId, String name, boolean signIn) {
        server.store().insert("activityUsers", Store.m("activityId", activityId, "userId", userId, "userName", name,
                "userAvatar", "avatar/u3.png", "signUpTime", Store.now(), "signIn", signIn));
    }

    /** The detail screen as the overview and the list open it, loaded after a fix at (lat, lon). */
    private static WaterProtectionActivitiesDetailActivity detail(String id, String status, double lat, double lon) throws Exception {
        // Opened directly with the same two extras the overview puts on its intent: the activity
        // id and a status string.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WaterProtectionActivitiesDetailActivity.class)
                .putExtra("activityId", id).putExtra("activityStatus", status);
        WaterProtectionActivitiesDetailActivity d = Robolectric.buildActivity(WaterProtectionActivitiesDetailActivity.class, intent).setup().get();
        // Waits until the screen has a non-zero progressCode and a numeric capacity, so both the
        // state and the activity data are in.
        locate(lat, lon, () -> d.progressCode != 0 && d.tvActivityNum.getText().toString().matches("\\d+"));
        return d;
    }

    /** Clicks and runs the main looper (ButterKnife re-enables its clicks through it). */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View v) { return ((TextView) v).getText().toString(); }

    /**
     * EXACTLY specs give the list a real 1000 by 4000 size, so after scrolling, the requested
     * position has a bound view holder.
     */
    private static RecyclerView laidOut(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 4000);
        return rv;
    }

    private static void tap(RecyclerView rv, int position) {
        // Throws if the position still has no holder after layout.
        click(laidOut(rv, position).findViewHolderForAdapterPosition(position).itemView);
    }

    /**
     * Lays out the last row and runs the looper; the tests then wait for the next page to be
     * appended.
     */
    private static void scrollToEnd(RecyclerView rv) {
        laidOut(rv, rv.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks an entry of the latest drop-down filter popup. */
    private static void pickFilter(String label) {
        ListView lv = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_classify);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (label.equals(lv.getAdapter().getItem(i))) lv.performItemClick(null, i, i);
        }
    }

    /**
     * month is 1-based while DatePicker's is 0-based, hence month - 1: month 3 sets index 2 and
     * day 1, then the dialog is confirmed.
     */
    private static void pickMonth(View dateField, int year, int month) {
        click(dateField);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month - 1, 1);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Sends a full Enter press, down then up, after setting the text, for fields that search on
     * the key event.
     */
    private static void enter(TextView field, String textTyped) {
        field.setText(textTyped);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    private static List<String> titles(List<WaterProtectionActivitiesDataBean> list) {
        List<String> out = new ArrayList<>();
        for (WaterProtectionActivitiesDataBean b : list) out.add(b.getTitle());
        return out;
    }

    /**
     * Logs in as the seeded user, opens the overview from the home card and waits until the
     * in-progress heading shows its count.
     */
    private static WaterProtectionActivitiesActivity overview() throws Exception {
        login("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(((HomePageFragment) main.fragments.get(0)).cvWaterProtectionActivities);
        WaterProtectionActivitiesActivity overview = startNext(main, WaterProtectionActivitiesActivity.class);
        locate(LAT, LON, () -> text(overview.tvInProgressTitle).contains("项活动"));
        return overview;
    }

    /** Taps the sign-up button and confirms in the dialog it opens. */
    private static void signUp(WaterProtectionActivitiesDetailActivity d) {
        // The first tap opens the confirmation dialog under the tag "tag"; the second tap confirms
        // in it.
        click(d.tvSubmit);
        click(((ConfirmRegistrationDialogFragment) d.getSupportFragmentManager().findFragmentByTag("tag")).tvSubmit);
    }

    /** The overview loads after the first fix, filters by keyword and type, and opens a detail and a full list. */
    @Test
    public void overviewLoadsFiltersAndOpensDetailAndList() throws Exception {
        WaterProtectionActivitiesActivity o = overview();
        assertTrue(titles(o.inProgressList).contains("西湖捡拾垃圾志愿行"));
        // The completed heading is the completed list's size followed by its label.
        assertEquals(o.completeList.size() + "项活动已结束", text(o.tvCompleteTitle));

        enter(o.etSearch, "西湖");
        // A keyword filters both lists at once.
        waitFor(() -> titles(o.inProgressList).equals(Arrays.asList("西湖捡拾垃圾志愿行")) && o.completeList.isEmpty());
        o.etSearch.setText("湘湖");
        o.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH); // the keyboard's search key sends no key event
        waitFor(() -> titles(o.completeList).contains("湘湖劝阻洗刷") && o.inProgressList.isEmpty());

        // The keyword is cleared first so that the type filter alone decides.
        o.etSearch.setText("");
        click(o.tvType);
        pickFilter("劝阻洗刷");
        waitFor(() -> titles(o.completeList).equals(Arrays.asList("湘湖劝阻洗刷")));
        assertEquals("0项活动正在进行中", text(o.tvInProgressTitle));
        assertEquals(View.VISIBLE, o.llInProgressEmptyView.getVisibility());

        // Tapping a completed row opens the detail with the activity's id and status "3".
        tap(o.rvComplete, 0);
        Intent toDetail = shadowOf(o).getNextStartedActivity();
        assertEquals(WaterProtectionActivitiesDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        assertEquals("403", toDetail.getStringExtra("activityId"));
        assertEquals("3", toDetail.getStringExtra("activityStatus"));

        // The completed heading opens the full list for that status.
        click(o.tvCompleteTitle);
        WaterProtectionActivitiesListActivity list = startNext(o, WaterProtectionActivitiesListActivity.class);
        assertEquals("护水活动-已结束", text(list.tvTitle));
    }

    /** The overview's rule: a month range that ends before it starts is refused; a valid one keeps the activities started in it. */
    @Test
    public void overviewMonthRangeMustNotEndBeforeItStarts() throws Exception {
        WaterProtectionActivitiesActivity o = overview();
        // The month of a date five days back, formatted as year and two-digit month, to match
        // against startTime prefixes.
        Calendar past = Calendar.getInstance();
        past.add(Calendar.DAY_OF_MONTH, -5);
        int y = past.get(Calendar.YEAR), m = past.get(Calendar.MONTH) + 1;
        String month = String.format("%d-%02d", y, m);

        // A start a year later leaves no completed activity.
        pickMonth(o.tvStartDate, y + 1, m);
        waitFor(() -> text(o.tvCompleteTitle).equals("0项活动已结束"));
        // Reset so that the next toast check sees only the toast from the end pick.
        ShadowToast.reset();
        // An end a year before the start is refused with a toast.
        pickMonth(o.tvEndDate, y, m);
        assertEquals("所选时间不正确", ShadowToast.getTextOfLatestToast());

        // With the start moved back to that month the range is valid, and every completed activity
        // returned must start in it.
        pickMonth(o.tvStartDate, y, m);
        waitFor(() -> titles(o.completeList).contains("湘湖劝阻洗刷"));
        for (WaterProtectionActivitiesDataBean b : o.completeList) assertTrue(b.getStartTime().startsWith(month));
    }

    /** The full list of one status pages by 10, filtered by keyword, and opens a detail. */
    @Test
    public void fullListPagesAndOpensDetail() throws Exception {
        // Activity i ran from 30 + i to 29 + i hours ago, so 分页测试1 ended most recently and is
        // expected first.
        for (int i = 1; i <= 12; i++) newActivity("分页测试" + i, -30 - i, -29 - i, 5);
        WaterProtectionActivitiesActivity o = overview();
        click(o.tvCompleteTitle);
        WaterProtectionActivitiesListActivity list = startNext(o, WaterProtectionActivitiesListActivity.class);
        WaterProtectionActivitiesListAdapter rows = (WaterProtectionActivitiesListAdapter) list.mRecyclerView.getAdapter();
        locate(LAT, LON, () -> rows.getData().size() > 0);

        enter(list.etSearch, "分页测试");
        // The first page holds 10 of the 12, and reaching the end fetches the remaining 2.
        waitFor(() -> rows.getData().size() == 10);
        assertEquals("分页测试1", rows.getData().get(0).getTitle());
        scrollToEnd(list.mRecyclerView);
        waitFor(() -> rows.getData().size() == 12);

        tap(list.mRecyclerView, 11);
        Intent toDetail = shadowOf(list).getNextStartedActivity();
        // Row 11 is the twelfth activity; its detail intent carries its id and status "3".
        assertEquals(String.valueOf(rows.getData().get(11).getId()), toDetail.getStringExtra("activityId"));
        assertEquals("3", toDetail.getStringExtra("activityStatus"));
        list.etSearch.setText("分页测试12");
        list.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> titles(rows.getData()).equals(Arrays.asList("分页测试12")));

        // With the keyword cleared the institution picker decides; its second entry is 宁波市, which
        // has one activity.
        list.etSearch.setText("");
        click(list.tvInstitution);
        SelectInstitutionDialogFragment pick = (SelectInstitutionDialogFragment) list.getSupportFragmentManager().findFragmentByTag("selectInstitutionDialog");
        waitFor(() -> pick.institutionRecycler.getAdapter().getItemCount() == 2);
        tap(pick.institutionRecycler, 1);
        click(pick.completeView);
        waitFor(() -> titles(rows.getData()).equals(Arrays.asList("苕溪打捞地笼")));
        assertEquals("宁波市", text(list.tvInstitution));
    }

    /** The detail shows the activity, its counts, comments, score rule and the distance before the address. */
    @Test
    public void detailShowsActivityCountsCommentsAndDistance() throws Exception {
        login("13800000001");
        WaterProtectionActivitiesDetailActivity d = detail("401", "1", LAT, LON);
        waitFor(() -> d.commentAdapter.getData().size() > 0 && text(d.tvGetTheNumberOfCoins).contains("绿水币"));
        List<Map<String, Object>> joined = server.store().where("activityUsers", "activityId", "401");
        // Counts signed-in rows in the store, so the applicants text must read signed-in over
        // joined.
        int in = 0;
        for (Map<String, Object> u : joined) if (Store.b(u, "signIn")) in++;
        assertEquals("西湖捡拾垃圾志愿行", text(d.tvActivityTitle));
        assertEquals("捞漂垃圾", text(d.tvType));
        assertEquals(in + "/" + joined.size(), text(d.tvApplicantsNum));
        assertEquals(1, d.bannerImages.size());
        // A distance in km comes before the address, separated by a bar.
        assertTrue(text(d.tvAddress).matches("[0-9.]+km \\| 杭州市西湖区断桥"));
        assertEquals("成功参与该活动可获得5个绿水币", text(d.tvGetTheNumberOfCoins));
        assertEquals("活动很有意义！", d.commentAdapter.getData().get(d.commentAdapter.getData().size() - 1).getComment());
        // The like count equals the number of thumbs rows stored for 401.
        assertEquals(String.valueOf(server.store().where("thumbs", "activityId", "401").size()), text(d.tvLike));
    }

    /** Sign up and cancel an upcoming activity; sign in to one in progress that I joined (points awarded, dialog shown). */
    @Test
    public void signUpCancelAndSignIn() throws Exception {
        Map<String, Object> me = newUser();
        // upcoming starts in 24 h and now is under way; both have five places.
        String upcoming = newActivity("报名测试", 24, 26, 5), now = newActivity("签到测试", -1, 5, 5);
        WaterProtectionActivitiesDetailActivity d = detail(upcoming, "2", LAT, LON);
        assertEquals("我要报名", text(d.tvSubmit));
        signUp(d);
        // progressCode goes to 2 after signing up and back to 1 after cancelling; the toast
        // reports the sign-up position.
        waitFor(() -> d.progressCode == 2);
        assertEquals("当前您是第1位报名的人", ShadowToast.getTextOfLatestToast());
        assertEquals("取消报名", text(d.tvSubmit));
        assertEquals(1, server.store().where("activityUsers", "activityId", upcoming).size());
        // The same button ignores a second tap within 2 s, so the test waits past that.
        Thread.sleep(2100);
        click(d.tvSubmit);
        waitFor(() -> d.progressCode == 1);
        assertEquals("已取消报名", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().where("activityUsers", "activityId", upcoming).isEmpty());

        join(now, me.get("userId"), "我", false);
        WaterProtectionActivitiesDetailActivity s = detail(now, "1", LAT, LON);
        // Joined and under way puts the screen straight into sign-in state 3, with the button
        // enabled because the fix is at the activity.
        assertEquals(3, s.progressCode);
        assertTrue(s.tvSubmit.isEnabled());
        assertEquals("您已进入1km内的签到范围", text(s.tvIsInScope));
        Thread.sleep(2100);
        click(s.tvSubmit);
        // Signing in moves to 4, marks the store row as signed in and writes exactly one score
        // record with rule 82.
        waitFor(() -> s.progressCode == 4);
        assertEquals("已签到", text(s.tvSubmit));
        SuccessfulSignInDialogFragment done = (SuccessfulSignInDialogFragment) s.getSupportFragmentManager().findFragmentByTag("tag");
        assertEquals("成功签到获得5个绿水币", text(done.getView().findViewById(R.id.tv_score)));
        assertTrue(Store.b(server.store().where("activityUsers", "activityId", now).get(0), "signIn"));
        assertEquals(1, server.store().where("scoreRecords", "userId", me.get("userId")).stream().filter(r -> "82".equals(Store.s(r, "ruleId"))).count());
    }

    /**
     * Sign-up and sign-in rules: sign-in is disabled beyond 1 km; one under way that I did not join can't be joined; a full activity is
     * refused by the server; a cancelled one shows why.
     */
    @Test
    public void signInNeedsRangeAndSignUpNeedsRoom() throws Exception {
        Map<String, Object> me = newUser();
        String far = newActivity("远处签到", -1, 5, 5);
        join(far, me.get("userId"), "我", false);
        // The fix is 0.05° of latitude away, beyond the 1 km range, so sign-in stays disabled.
        WaterProtectionActivitiesDetailActivity d = detail(far, "1", LAT + 0.05, LON);
        assertEquals("签到", text(d.tvSubmit));
        assertFalse(d.tvSubmit.isEnabled());
        assertEquals("请在活动地点1km范围内进行签到", text(d.tvIsInScope));

        // An activity under way that this user did not join offers no sign-up.
        WaterProtectionActivitiesDetailActivity u = detail(newActivity("进行中", -1, 5, 5), "1", LAT, LON);
        assertEquals("活动进行中", text(u.tvSubmit));
        assertFalse(u.tvSubmit.isEnabled());

        String full = newActivity("名额测试", 24, 26, 1);
        WaterProtectionActivitiesDetailActivity f = detail(full, "2", LAT, LON);
        // Another user takes the single place after the screen has loaded, so the button still
        // offers sign-up. The server's refusal comes back as a toast, and the store keeps only the
        // earlier row.
        join(full, server.store().nextId(), "先到者", false);
        signUp(f);
        waitFor(() -> "报名人数已满".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.store().where("activityUsers", "activityId", full).size());

        // Seeded activity 404 is cancelled: its reason is shown and the button is disabled.
        WaterProtectionActivitiesDetailActivity c = detail("404", "3", LAT, LON);
        assertEquals("活动已取消", text(c.tvSubmit));
        assertFalse(c.tvSubmit.isEnabled());
        assertEquals("天气原因取消", text(c.tvCancelReason));
    }

    /** Like, then unlike; the count follows and the server keeps the like only in between. */
    @Test
    public void likeAndUnlike() throws Exception {
        Map<String, Object> me = newUser();
        String id = newActivity("点赞测试", -1, 5, 5);
        WaterProtectionActivitiesDetailActivity d = detail(id, "1", LAT, LON);
        // A new activity starts with no likes; each tap toggles the stored like, and the count
        // follows it.
        assertEquals("0", text(d.tvLike));
        click(d.tvLike);
        waitFor(() -> text(d.tvLike).equals("1"));
        assertEquals(me.get("userId"), server.store().where("thumbs", "activityId", id).get(0).get("userId"));
        Thread.sleep(2100);
        click(d.tvLike);
        waitFor(() -> text(d.tvLike).equals("0"));
        assertTrue(server.store().where("thumbs", "activityId", id).isEmpty());
    }

    /** A comment from the quick popup (empty refused), then all comments paged in the dialog, with a comment added there. */
    @Test
    public void commentAndReadAllComments() throws Exception {
        newUser();
        String id = newActivity("评论测试", -1, 5, 5);
        // Ten older comments fill exactly one dialog page, so the new comment pushes the total to
        // eleven.
        for (int i = 1; i <= 10; i++) {
            server.store().insert("comments", Store.m("activityId", id, "userId", "3", "userName", "王五", "userAvatar", "avatar/u3.png",
                    "comment", "旧评论" + i, "createTime", Store.now()));
        }
        WaterProtectionActivitiesDetailActivity d = detail(id, "1", LAT, LON);
        click(d.tvComment);
        CommentPopup popup = (CommentPopup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Submitting an empty popup only shows a toast.
        click(popup.submitView);
        assertEquals("请输入评论", ShadowToast.getTextOfLatestToast());
        popup.commentInput.setText("活动很好");
        click(popup.submitView);
        // The detail keeps a short list of three comments, newest first.
        waitFor(() -> d.commentAdapter.getData().size() == 3 && "活动很好".equals(d.commentAdapter.getData().get(0).getComment()));
        assertEquals(View.VISIBLE, d.cvComment.getVisibility());

        click(d.ivViewDetailComment);
        WaterActivitiesCommentDialogFragment all = (WaterActivitiesCommentDialogFragment) d.getSupportFragmentManager().findFragmentByTag("tag");
        // The dialog pages by 10: the first page holds 10, then 11 after scrolling (10 old plus
        // the popup's comment).
        waitFor(() -> all.adapter.getData().size() == 10);
        scrollToEnd(all.mRecyclerView);
        waitFor(() -> all.adapter.getData().size() == 11);
        all.etComment.setText("再评一条");
        click(all.tvSubmit);
        // After its own submit the dialog reloads the first page with the newest on top; the store
        // now holds 10 + 1 + 1 = 12.
        waitFor(() -> all.adapter.getData().size() == 10 && "再评一条".equals(all.adapter.getData().get(0).getComment()));
        assertEquals(12, server.store().where("comments", "activityId", id).size());
        // Closing the dialog refreshes the detail's comments.
        click(all.ivClose);
        waitFor(() -> "再评一条".equals(d.commentAdapter.getData().get(0).getComment()));
    }

    /** The participants dialog shows the counts and pages the avatars by 20. */
    @Test
    public void participantsArePaged() throws Exception {
        newUser();
        String id = newActivity("参与测试", -1, 5, 30);
        // 22 participants, 11 of them signed in, against 30 places: shown as 11/22, with 30 − 22 =
        // 8 remaining.
        for (int i = 1; i <= 22; i++) join(id, server.store().nextId(), "志愿者" + i, i <= 11);
        WaterProtectionActivitiesDetailActivity d = detail(id, "1", LAT, LON);
        assertEquals("11/22", text(d.tvApplicantsNum));
        click(d.ivViewDetailSituation);
        WaterActivitiesSituationDialogFragment s = (WaterActivitiesSituationDialogFragment) d.getSupportFragmentManager().findFragmentByTag("tag");
        // The avatars page by 20, and scrolling to the end loads the last 2.
        waitFor(() -> s.participantsAdapter.getData().size() == 20);
        assertEquals("11/22", text(s.tvApplicantsNum));
        assertEquals("30", text(s.tvActivityNum));
        assertEquals("8", text(s.tvRemainderNum));
        scrollToEnd(s.rvParticipants);
        waitFor(() -> s.participantsAdapter.getData().size() == 22);
    }

    /** Sharing hands the fixed link on to the system's share sheet. */
    @Test
    public void shareHandsLinkToShareSheet() throws Exception {
        newUser();
        WaterProtectionActivitiesDetailActivity d = detail(newActivity("分享测试", -1, 5, 5), "1", LAT, LON);
        click(d.ivShare);
        // The share action starts a chooser that wraps a send intent whose text carries the share
        // link, then reports success with a toast.
        Intent chooser = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://share.example"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    /** The place on the map with navigation (a map app needed), and calling the organiser. */
    @Test
    public void placeOnMapNavigateAndCall() throws Exception {
        newUser();
        WaterProtectionActivitiesDetailActivity d = detail(newActivity("地点测试", -1, 5, 5), "1", LAT, LON);
        // The contact icon dials the number stored on the activity.
        click(d.ivContactsPhone);
        Intent dial = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0571-12345678", dial.getDataString());

        click(d.ivViewAddress);
        ViewLocationActivity map = startNext(d, ViewLocationActivity.class);
        assertEquals("杭州市西湖区白堤", text(map.tvAddressDetail));
        // The marker must sit at the activity's coordinates within 1e-6.
        assertEquals(LAT, map.marker.getPosition().latitude, 1e-6);
        assertEquals(LON, map.marker.getPosition().longitude, 1e-6);
        click(map.tvToNavigation);
        // With no map app installed, navigation only shows a toast.
        assertEquals("未安装百度/高德/腾讯地图或者地图版本过低", ShadowToast.getTextOfLatestToast());

        // Registering a map app package lets the next tap open the navigation choice dialog.
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(map.getPackageManager()).installPackage(amap);
        click(map.tvToNavigation);
        assertTrue(map.getSupportFragmentManager().findFragmentByTag("chooseNavigation") instanceof ChooseNavigationDialogFragment);
    }
}
