/*
 * Drives the points screens against the test server's store. It seeds three point awards for a
 * buyer, opens the totals from the home tab and drills into one rule's details. It then widens
 * those details to all rules through the rule popup. Last it opens today's details from home and
 * moves the date back to a day with no points. Each step waits on adapter contents or labels,
 * because the data arrives asynchronously.
 */
package com.jw.waterprotection.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;

import com.jw.waterprotection.AppTestBase;
import com.jw.waterprotection.R;
import com.jw.waterprotection.bean.ViewTotalPointsBean;
import com.jw.waterprotection.fragment.HomePageFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static com.jw.waterprotection.activity.redeem.MallJobsTest.buyer;
import static com.jw.waterprotection.activity.redeem.MallJobsTest.idle;
import static com.jw.waterprotection.activity.redeem.MallJobsTest.popup;
import static com.jw.waterprotection.activity.redeem.MallJobsTest.row;
import static org.junit.Assert.assertEquals;

public class PointsJobsTest extends AppTestBase {

    /** Total points by rule from home, a rule's details switched to all rules, and the day's details by date. */
    @Test
    public void totalPointsByRuleAndDetails() {
        Map<String, Object> me = buyer();
        // Three awards, one under code 80 and two under code 81; the totals screen is expected to
        // group them into two rule rows that sum to 20.
        server.store().addPoints(me, "80");
        server.store().addPoints(me, "81");
        server.store().addPoints(me, "81");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomePageFragment home = (HomePageFragment) main.fragments.get(0);
        home.tvTotalPoints.performClick();
        ViewTotalPointsActivity totals = startNext(main, ViewTotalPointsActivity.class);
        waitFor(() -> totals.adapter.getData().size() == 2);
        assertEquals("20", totals.tvTotalPoints.getText().toString());
        int report = 0;
        // Finds the 爆料 row's position instead of assuming an order. If several rows match, the
        // last one wins; if none match, report stays 0 and the first row is opened.
        for (ViewTotalPointsBean.DataBean.ListBean b : totals.adapter.getData()) if (b.getRuleName().equals("爆料")) report = totals.adapter.getData().indexOf(b);
        row(totals.mRecyclerView, report).performClick();
        ViewPointsDetailsActivity rule = startNext(totals, ViewPointsDetailsActivity.class);
        waitFor(() -> rule.adapter.getData().size() == 2);
        // Only this rule's two entries, worth 10 together.
        assertEquals("10", rule.tvScore.getText().toString());
        rule.tvRuleName.performClick();
        waitFor(() -> popup() != null && popup().isShowing());
        // Row 0 of the rule popup is 全部, which drops the rule filter.
        row((RecyclerView) popup().getContentView().findViewById(R.id.rv_popup), 0).performClick();
        assertEquals("全部", rule.tvRuleName.getText().toString());
        waitFor(() -> rule.adapter.getData().size() == 3 && rule.tvScore.getText().toString().equals("20"));

        idle();
        home.llScoreToday.performClick();
        ViewPointsDetailsActivity day = startNext(main, ViewPointsDetailsActivity.class);
        waitFor(() -> day.adapter.getData().size() == 3);
        day.tvTime.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // tvTime reads year-month-day. For a year Y the picker gets Y-1, month 0 and day 1,
        // because DatePicker months count from 0, so the label must read (Y-1)-01-01.
        String[] today = day.tvTime.getText().toString().split("-");
        picker.updateDate(Integer.parseInt(today[0]) - 1, 0, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals((Integer.parseInt(today[0]) - 1) + "-01-01", day.tvTime.getText().toString());
        // No points exist on that day, so once the refresh ends the list is empty and the score is
        // 0.
        waitFor(() -> !day.mSwipeRefreshLayout.isRefreshing() && day.adapter.getData().isEmpty() && day.tvScore.getText().toString().equals("0"));
    }
}
