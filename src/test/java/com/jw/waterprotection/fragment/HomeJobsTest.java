package com.jw.waterprotection.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.jw.waterprotection.AppTestBase;
import com.jw.waterprotection.R;
import com.jw.waterprotection.activity.MainActivity;
import com.jw.waterprotection.activity.ViewPointsDetailsActivity;
import com.jw.waterprotection.activity.ViewTotalPointsActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import app.util.MessageEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeJobsTest extends AppTestBase {

    private MainActivity openHome(String phone) {
        login(phone);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** B1: the dashboard shows the server's figures, follows a score change on refreshScore, and opens both points screens. */
    @Test
    public void dashboardShowsAndRefreshesFiguresAndOpensPointsScreens() {
        MainActivity main = openHome("13800000001");
        HomePageFragment home = (HomePageFragment) main.fragments.get(0);
        waitFor(() -> home.tvTotalPoints.length() > 0 && home.tvScoreToday.length() > 0 && home.tvNumberOfExposureQuestions.length() > 0);
        Map<String, Object> user = server.store().user("13800000001");
        int issues = server.store().where("issues", "userId", user.get("userId")).size();
        assertEquals("您已曝光 " + issues + " 个河湖问题", home.tvNumberOfExposureQuestions.getText().toString());
        assertEquals("护水小张", home.tvUsername.getText().toString());
        assertEquals(R.mipmap.icon_volunteer, shadowOf(home.ivUserType.getBackground()).getCreatedFromResId());

        long total = Long.parseLong(home.tvTotalPoints.getText().toString());
        long today = Long.parseLong(home.tvScoreToday.getText().toString().substring(1));
        long added = server.store().addPoints(user, "83");
        EventBus.getDefault().post(new MessageEvent("refreshScore"));
        waitFor(() -> home.tvTotalPoints.getText().toString().equals(String.valueOf(total + added))
                && home.tvScoreToday.getText().toString().equals("+" + (today + added)));

        home.tvTotalPoints.performClick();
        ViewTotalPointsActivity totals = startNext(main, ViewTotalPointsActivity.class);
        waitFor(() -> totals.adapter.getData().size() > 0);

        shadowOf(android.os.Looper.getMainLooper()).idle();
        home.llScoreToday.performClick();
        ViewPointsDetailsActivity day = startNext(main, ViewPointsDetailsActivity.class);
        assertEquals("当日新增明细", day.tvTitle.getText().toString());
        waitFor(() -> day.adapter.getData().size() > 0);
    }
}
