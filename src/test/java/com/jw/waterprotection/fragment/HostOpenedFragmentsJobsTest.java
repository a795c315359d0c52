/*
 * Opens fragments that the app itself never creates, each inside its own bare FragmentActivity.
 * For the exchange list, the expected rows come from querying the orders endpoint directly with
 * the token stored at login. They are then compared with what the fragment's adapter holds, and a
 * row click is checked for the detail intent it starts. The placeholder fragments only need to
 * produce a view.
 */
package com.jw.waterprotection.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.jw.waterprotection.AppTestBase;
import com.jw.waterprotection.activity.redeem.ExchangedDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.config.ApiConfig;
import app.util.PreferenceHelper;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The fragments nothing in the app builds, opened in a host activity. */
public class HostOpenedFragmentsJobsTest extends AppTestBase {

    /**
     * commitNow adds the fragment synchronously, so its view exists when this returns; every call
     * builds a new host activity.
     */
    private static <T extends Fragment> T host(T fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** My orders of one status, as the stand-in lists them. */
    private static JsonArray orders(String status) throws Exception {
        // This asks for the same first page of ten that the list is expected to show; execute()
        // blocks until the reply arrives, and the rows are read from data.list.
        Request request = new Request.Builder().url(ApiConfig.BASE_URL + "/mall/order/my_orders?pageNum=1&pageSize=10&orderStatus=" + status)
                .header("token", PreferenceHelper.getString(org.robolectric.RuntimeEnvironment.getApplication(), "token")).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new com.google.gson.JsonParser().parse(response.body().string()).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("list");
        }
    }

    /** ExchangeListFragment: my exchanges of the status it was made for; a row opens the exchange's detail. */
    @Test
    public void exchangeListShowsMyOrdersOfItsStatus() throws Exception {
        login("13800000001");
        // Both expected lists are fetched before the fragments start their own requests.
        JsonArray all = orders("1"), toReceive = orders("7");
        ExchangeListFragment list = host(ExchangeListFragment.newInstance("1"));
        waitFor(() -> list.adapter.getData().size() == all.size());
        ExchangeListFragment some = host(ExchangeListFragment.newInstance("7"));
        // Waiting for the refresh to end, not for a size, also works when status "7" has no
        // orders, where waiting for a size of 0 would pass at once.
        waitFor(() -> !some.mSwipeRefreshLayout.isRefreshing());
        assertEquals(toReceive.size(), some.adapter.getData().size());

        RecyclerView rows = list.mRecyclerView;
        // Without a measure and layout the RecyclerView has no children, and
        // findViewHolderForAdapterPosition would return null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(list.getActivity()).getNextStartedActivity();
        assertEquals(ExchangedDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The clicked first row must pass its own orderItemId, as a string extra.
        assertEquals(all.get(0).getAsJsonObject().get("orderItemId").getAsString(), detail.getStringExtra("orderItemId"));
    }

    /** WatersInfoFragment and WaterProtectionActivitiesFragment: placeholders that show their (empty) layouts. */
    @Test
    public void placeholderFragmentsShowTheirLayouts() {
        // A non-null view means onCreateView inflated a layout.
        assertNotNull(host(WatersInfoFragment.newInstance()).getView());
        assertNotNull(host(new WaterProtectionActivitiesFragment()).getView());
    }
}
