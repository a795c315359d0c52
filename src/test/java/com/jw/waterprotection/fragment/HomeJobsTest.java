/*
 * Checks the app's home screen against the test server. Each test logs a phone number in through
 * the shared base, starts MainActivity with Robolectric and takes the home fragment from the
 * activity's fragment list. Its figures are compared with rows read from server.store(), and
 * changes are pushed through EventBus messages. Because the views fill from replies that arrive
 * later, assertions on them come only after waitFor has seen them filled. Navigation is checked
 * through the activity's recorded intents, and the main looper is idled where clicks post their
 * work.
 */
package com.jw.waterprotection.fragment;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.jw.waterprotection.AppTestBase;
import com.jw.waterprotection.R;
import com.jw.waterprotection.activity.ApplyPageActivity;
import com.jw.waterprotection.activity.IWantToReportActivity;
import com.jw.waterprotection.activity.InspectListActivity;
import com.jw.waterprotection.activity.InviteFriendsActivity;
import com.jw.waterprotection.activity.MainActivity;
import com.jw.waterprotection.activity.ViewPointsDetailsActivity;
import com.jw.waterprotection.activity.ViewTotalPointsActivity;
import com.jw.waterprotection.activity.WaterProtectionActivitiesActivity;
import com.jw.waterprotection.activity.WebViewActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.util.MessageEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeJobsTest extends AppTestBase {

    /**
     * Login has to come first so the activity starts with this phone's session; setup() runs the
     * whole lifecycle up to resumed.
     */
    private MainActivity openHome(String phone) {
        login(phone);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The dashboard shows the server's figures, follows a score change on refreshScore, and opens both points screens. */
    @Test
    public void dashboardShowsAndRefreshesFiguresAndOpensPointsScreens() {
        MainActivity main = openHome("13800000001");
        // Index 0 of the activity's fragment list is taken to be the home page; the banner test
        // relies on index 2 being the points mall.
        HomePageFragment home = (HomePageFragment) main.fragments.get(0);
        // The condition covers every view the assertions below read, so none of them is checked
        // before its figure has arrived.
        waitFor(() -> home.tvTodayRank.length() > 0 && home.tvScoreToday.getText().toString().startsWith("+")
                && home.tvNumberOfExposureQuestions.getText().toString().startsWith("您已曝光") && home.ivUserType.getBackground() != null);
        Map<String, Object> user = server.store().user("13800000001");
        // The expected count is the number of "issues" rows whose userId is this user's.
        int issues = server.store().where("issues", "userId", user.get("userId")).size();
        assertEquals("您已曝光 " + issues + " 个河湖问题", home.tvNumberOfExposureQuestions.getText().toString());
        assertEquals(user.get("userNick"), home.tvUsername.getText().toString());
        assertTrue(home.tvTodayRank.getText().toString().matches("您今日第 \\d+ 名！"));
        // getCreatedFromResId tells which drawable the background was made from, so this checks
        // the volunteer icon and not just that some icon is set.
        assertEquals(R.mipmap.icon_volunteer, shadowOf(home.ivUserType.getBackground()).getCreatedFromResId());

        long total = Long.parseLong(home.tvTotalPoints.getText().toString());
        // Today's score is shown as "+N", so substring(1) drops the sign: "+12" gives 12.
        long today = Long.parseLong(home.tvScoreToday.getText().toString().substring(1));
        long added = server.store().addPoints(user, "83");
        EventBus.getDefault().post(new MessageEvent("refreshScore"));
        // With total 500, today "+12" and 83 points added, the views must reach "583" and "+95";
        // the event alone must make the fragment reload both figures.
        waitFor(() -> home.tvTotalPoints.getText().toString().equals(String.valueOf(total + added))
                && home.tvScoreToday.getText().toString().equals("+" + (today + added)));

        home.tvTotalPoints.performClick();
        ViewTotalPointsActivity totals = startNext(main, ViewTotalPointsActivity.class);
        waitFor(() -> totals.adapter.getData().size() > 0);

        // Work still posted from the first navigation is run before the second click.
        shadowOf(Looper.getMainLooper()).idle();
        home.llScoreToday.performClick();
        ViewPointsDetailsActivity day = startNext(main, ViewPointsDetailsActivity.class);
        // The title tells this is the per-day detail view of the shared details screen.
        assertEquals("当日新增明细", day.tvTitle.getText().toString());
        waitFor(() -> day.adapter.getData().size() > 0);
    }

    /** The banner's image switches MainActivity to the points-mall tab. */
    @Test
    public void bannerOpensPointsMallTab() {
        MainActivity main = openHome("13800000002");
        HomePageFragment home = (HomePageFragment) main.fragments.get(0);
        // The banner's first child is taken as its pager, and the pager's first child as the page
        // that is clicked.
        ViewGroup pager = (ViewGroup) home.mBanner.getChildAt(0);
        pager.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, main.currentTab);
        assertTrue(main.fragments.get(2).isVisible());
        // isHidden is true only after a hide transaction, so the tabs are switched by show and
        // hide, not replaced.
        assertTrue(main.fragments.get(0).isHidden());
    }

    /** Each shortcut of the grid opens its screen; the web cards first ask the server whether the pages are on. */
    @Test
    public void gridShortcutsOpenTheirScreens() {
        login("13800000002");
        // The controller is kept so the activity can be destroyed at the end.
        ActivityController<MainActivity> started = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = started.get();
        HomePageFragment home = (HomePageFragment) main.fragments.get(0);
        Object[][] shortcuts = {
                {home.cvWaterProtectionActivities, WaterProtectionActivitiesActivity.class},
                {home.ivParticipateInActivities, WaterProtectionActivitiesActivity.class},
                {home.ivApplyForMasterVolunteers, ApplyPageActivity.class},
                {home.ivRiverPatrol, InspectListActivity.class},
                {home.ivBrokeNews, IWantToReportActivity.class},
                {home.ivInviteFriends, InviteFriendsActivity.class}};
        for (Object[] s : shortcuts) {
            ((View) s[0]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity consumes the intent it returns, so each round sees only the
            // screen its own click opened.
            assertEquals(((Class<?>) s[1]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        home.cvMasterClassroom.performClick();
        // This card asks the server first, so the test waits with peek, which does not consume,
        // before taking the intent.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("河长课堂", web.getStringExtra("title"));

        home.ivBeautifulScenery.performClick();
        // This shortcut opens nothing and only shows a toast.
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());

        // Home is left while a page check and a refresh are on their way: the replies find no views and no activity.
        home.cvExperienceSharing.performClick();
        EventBus.getDefault().post(new MessageEvent("refreshMyData"));
        started.destroy();
        // The requests are let finish only after destroy, so their replies come after the views
        // are gone; the null check shows no page was opened.
        settleRequests();
        assertNull(shadowOf(main).peekNextStartedActivity());
    }
}
