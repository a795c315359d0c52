/*
 * Robolectric tests that drive the points-mall and redemption screens end to end against an
 * in-process backend store. Each test makes a fresh buyer with points per institution, opens real
 * activities and fragments, and clicks their views. It then checks both what the screens show and
 * the rows the store now holds. The static helpers carry the shared mechanics: running the main
 * looper, laying out a RecyclerView so a row can be clicked, answering the latest AlertDialog,
 * handing a finished activity's result back to its caller, and decoding a shown QR bitmap. Server
 * replies arrive asynchronously, so steps wait with waitFor before reading views, and idle runs
 * between clicks on the same screen.
 */
package com.jw.waterprotection.activity.redeem;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.*;

import com.google.gson.Gson;
import com.google.zxing.*;
import com.google.zxing.common.HybridBinarizer;
import com.jw.waterprotection.AppTestBase;
import com.jw.waterprotection.R;
import com.jw.waterprotection.activity.MainActivity;
import com.jw.waterprotection.activity.SuccessfulExchangeTipActivity;
import com.jw.waterprotection.bean.ExchangeStatusBean;
import com.jw.waterprotection.bean.PointsMallListBean;
import com.jw.waterprotection.dialog.*;
import com.jw.waterprotection.fragment.PointsMallFragment;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Store;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Inherits server, login, waitFor, startNext and settleRequests from AppTestBase; every test here
 * depends on them to reach the store and to move between screens.
 */
public class MallJobsTest extends AppTestBase {

    /**
     * Counter behind the buyers' phone suffixes; being static it keeps counting across tests, so
     * each new buyer gets a phone no earlier test used (first suffix 0001, then 0002, and so on).
     */
    private static int users;
    /**
     * Shortcut to the backend store that the screens read and write; tests seed rows here and
     * assert on them afterwards.
     */
    private final Store st = server.store();

    /** Logs in a new copy of 张三 (no orders, no addresses) with points per institution: insId, points, ... */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> buyer(long... remains) {
        // The seed user is round-tripped through JSON, so the new buyer is a deep copy and later
        // edits cannot reach the seeded user.
        Gson gson = new Gson();
        Map<String, Object> u = gson.fromJson(gson.toJson(server.store().user("13800000001")), Map.class);
        // A fresh id makes this a separate user; the copied orders and addresses of the seed stay
        // tied to the old id, so the buyer starts with none.
        u.put("userId", server.store().nextId());
        u.put("phone", "1374000" + String.format("%04d", ++users));
        server.store().insert("users", u);
        // Reads remains as (institution id, points) pairs; for example buyer(5, 30, 3, 100) sets
        // 30 points at institution 5 and 100 at institution 3. A trailing odd value is ignored by
        // the i + 1 bound.
        for (int i = 0; i + 1 < remains.length; i += 2)
            server.store().remain((String) u.get("userId"), String.valueOf(remains[i])).put("remainScore", remains[i + 1]);
        // Logs in last, after the user and its points exist, so the screens opened next load this
        // buyer.
        login((String) u.get("phone"));
        return u;
    }

    /** The user's copy of seeded order 3001 (mailed) or 3002 (on-site), in a stored status, with changes. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> order(Map<String, Object> me, String seedId, String status, Object... changes) {
        // Copies the seeded order so the seed itself is never changed.
        Map<String, Object> o = new LinkedHashMap<>(st.find("orders", "orderItemId", seedId));
        // The nested receive address gets its own copy too; otherwise the new order and the seed
        // would share one address map.
        o.put("orderReceiveAddress", new LinkedHashMap<>((Map<String, Object>) o.get("orderReceiveAddress")));
        long id = Long.parseLong(st.nextId());
        // The same fresh id serves as both order id and order item id. Anything passed in changes
        // is applied after this, so it can override the status or the ids.
        o.putAll(Store.m("orderId", id, "orderItemId", id, "userId", me.get("userId"), "orderStatus", status));
        o.putAll(Store.m(changes));
        return st.insert("orders", o);
    }

    /**
     * All rows of a table owned by the given user, as the store returns them.
     */
    private List<Map<String, Object>> mine(String table, Map<String, Object> me) { return st.where(table, "userId", me.get("userId")); }

    /** Runs what is due on the main looper (where ButterKnife's click debouncing re-enables clicks). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * measure(0, 0) passes an unspecified zero spec, and the fixed 1000 by 4000 layout then binds
     * the rows that fit. A position outside that area gives a null view holder, and the call fails
     * with an exception.
     */
    public static View row(RecyclerView rv, int position) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The newest popup window the application has shown, or null before any.
     */
    public static PopupWindow popup() { return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow(); }

    /**
     * Clicks a row of the list inside the latest popup, using index as both position and id; tests
     * use it to pick an entry from a type, status or state menu.
     */
    private static void choose(int index) {
        ((ListView) popup().getContentView().findViewById(R.id.lv_classify)).performItemClick(null, index, index);
    }

    /**
     * Idles first so pending fragment transactions commit. Then it looks the fragment up by tag,
     * giving null if none is attached; a wrong type fails at the caller's assignment.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T shown(AppCompatActivity a, String tag) {
        idle();
        return (T) a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * performClick fires a listener even on a hidden view, so the visibility check makes sure the
     * user could actually have tapped the button.
     */
    private static void tap(View button) {
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
    }

    /**
     * Clicks the given button (BUTTON_POSITIVE or BUTTON_NEGATIVE) of the newest dialog, then runs
     * whatever that click posted.
     */
    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    /**
     * Replays how Android returns a result: the finished activity's result code and data are
     * delivered to the activity that started it. Its launch intent identifies the matching
     * request.
     */
    private static void deliverResult(Activity from, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(from).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /**
     * Reads the ImageView's bitmap as ARGB pixels, binarizes it and lets ZXing find any supported
     * barcode; if none is found decode throws instead of returning.
     */
    private static String decode(ImageView code) throws Exception {
        Bitmap bm = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int w = bm.getWidth(), h = bm.getHeight();
        int[] px = new int[w * h];
        bm.getPixels(px, 0, w, 0, 0, w, h);
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px)))).getText();
    }

    /**
     * Item names in adapter order, so indexOf maps a name to its row position when the list has no
     * header.
     */
    private static List<String> names(PointsMallFragment mall) {
        List<String> out = new ArrayList<>();
        for (PointsMallListBean b : mall.adapter.getData()) out.add(b.getItemName());
        return out;
    }

    /**
     * The mall is the third entry of the main activity's fragment list; idling after the tab click
     * lets it be shown before callers use it.
     */
    private static PointsMallFragment openMall(MainActivity main) {
        main.findViewById(R.id.ll_points_mall).performClick();
        idle();
        return (PointsMallFragment) main.fragments.get(2);
    }

    /**
     * Waits for the item to arrive before computing its row. A filled real-score field marks that
     * the detail screen has loaded.
     */
    private static CommodityDetailActivity openItem(MainActivity main, String name) {
        PointsMallFragment mall = openMall(main);
        waitFor(() -> names(mall).contains(name));
        row(mall.mRecyclerView, names(mall).indexOf(name)).performClick();
        CommodityDetailActivity detail = startNext(main, CommodityDetailActivity.class);
        waitFor(() -> detail.tvRealScore.length() > 0);
        idle();
        return detail;
    }

    /**
     * Uses a new MainActivity each time and waits until the list holds exactly the given number of
     * orders, so the caller can rely on row positions.
     */
    private static MyExchangeActivity openMyExchanges(int orders) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        openMall(main).tvMyExchange.performClick();
        MyExchangeActivity mine = startNext(main, MyExchangeActivity.class);
        waitFor(() -> mine.adapter.getData().size() == orders);
        idle();
        return mine;
    }

    /** The mall tab filters by merchant, type and institution; an empty result falls back to all items under a header. */
    @Test
    public void mallTabFiltersAndFallsBackToAllItems() {
        // Institution 5 holds 100 points; the unfiltered list shows 5 items.
        buyer(5, 100);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PointsMallFragment mall = openMall(main);
        waitFor(() -> mall.adapter.getData().size() == 5);
        mall.tvMerchant.performClick();
        waitFor(() -> popup() != null && popup().isShowing());
        // The first merchant row narrows the list to that merchant's two items.
        row(popup().getContentView().findViewById(R.id.rv_popup), 0).performClick();
        assertEquals("西湖文创店", mall.tvMerchant.getText().toString());
        waitFor(() -> names(mall).equals(Arrays.asList("护水纪念徽章", "节水花洒")));
        mall.tvItemListType.performClick();
        choose(2);
        waitFor(() -> names(mall).equals(Arrays.asList("往期纪念T恤")));
        // A non-empty filtered result shows no fallback header.
        assertEquals(0, mall.adapter.getHeaderLayoutCount());

        mall.tvInstitution.performClick();
        idle();
        SelectInstitutionDialogFragment ins = (SelectInstitutionDialogFragment) mall.getChildFragmentManager().findFragmentByTag("selectInstitutionDialog");
        // Picking the second of the two institutions gives no matching item, so the list falls
        // back to all 5 items under one header.
        waitFor(() -> ins.institutionRecycler.getAdapter().getItemCount() == 2);
        row(ins.institutionRecycler, 1).performClick();
        ins.completeView.performClick();
        assertEquals("宁波市", mall.tvInstitution.getText().toString());
        waitFor(() -> mall.adapter.getHeaderLayoutCount() == 1 && mall.adapter.getData().size() == 5);
        // With the header at position 0, row 1 is the first fallback item; its detail screen hides
        // the exchange button.
        row(mall.mRecyclerView, 1).performClick();
        CommodityDetailActivity detail = startNext(main, CommodityDetailActivity.class);
        waitFor(() -> detail.tvRealScore.length() > 0);
        assertEquals(View.GONE, detail.tvExchange.getVisibility());
    }

    /** The detail toggles "want"; an item paid partly by a sub-institution is exchanged and the list refreshed. */
    @Test
    public void exchangeItemWithCombinedPayment() {
        // 30 points at institution 5 and 100 at sub-institution 3, so the 80-point item needs
        // both.
        Map<String, Object> me = buyer(5, 30, 3, 100);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CommodityDetailActivity detail = openItem(main, "视频会员月卡");
        assertEquals("80", detail.tvRealScore.getText().toString());
        // The want count is taken before the click so the test holds whatever count the seed
        // started with.
        int wants = st.where("wants", "itemId", "202").size();
        detail.ivWant.performClick();
        waitFor(() -> st.where("wants", "itemId", "202").size() == wants + 1);

        // Idling lets click debouncing settle so the exchange click is not swallowed.
        idle();
        detail.tvExchange.performClick();
        ExchangeItemsDialogFragment dialog = shown(detail, "tag");
        // The sub-institution list loads asynchronously; one entry means only institution 3 can
        // top up.
        waitFor(() -> dialog.subListAdapter != null && dialog.subListAdapter.getData().size() == 1);
        dialog.tvCombinePay.performClick();
        row(dialog.mRecyclerView, 0).performClick();
        // The sub-institution covers 80 - 30 = 50, so institution 5 drops to 0 and institution 3
        // from 100 to 50, as the store checks below confirm.
        assertEquals("50", dialog.tvSubDeductScore.getText().toString());
        idle();
        dialog.tvExchange.performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        waitFor(detail::isFinishing);
        startNext(detail, SuccessfulExchangeTipActivity.class);
        assertEquals("202", Store.s(mine("orders", me).get(0), "itemId"));
        assertEquals(0, Store.n(st.remain((String) me.get("userId"), "5"), "remainScore"));
        assertEquals(50, Store.n(st.remain((String) me.get("userId"), "3"), "remainScore"));

        PointsMallFragment mall = (PointsMallFragment) main.fragments.get(2);
        // Returning the detail's result makes the mall reload, and the item's want count then
        // shows the new total.
        deliverResult(main, detail);
        waitFor(() -> mall.adapter.getData().get(names(mall).indexOf("视频会员月卡")).getWantNum().equals(String.valueOf(wants + 1)));
    }

    /** The exchange dialog shows the server's refusal when points are short; a phone top-up needs a valid number. */
    @Test
    public void exchangeDialogRefusesShortPointsAndChecksPhone() {
        // 60 points, fewer than the top-up item needs.
        Map<String, Object> me = buyer(5, 60);
        CommodityDetailActivity detail = openItem(Robolectric.buildActivity(MainActivity.class).setup().get(), "话费充值10元");
        detail.tvExchange.performClick();
        detail.getSupportFragmentManager().executePendingTransactions(); // the dialog opens and asks for the item's details
        ((ExchangeItemsDialogFragment) detail.getSupportFragmentManager().findFragmentByTag("tag")).dismiss(); // closed, as by its close button, before they come back
        detail.getSupportFragmentManager().executePendingTransactions();
        // Lets the replies to the closed dialog's requests come back; the dialog must stay gone.
        settleRequests();
        assertNull(detail.getSupportFragmentManager().findFragmentByTag("tag"));
        detail.tvExchange.performClick();
        ExchangeItemsDialogFragment dialog = shown(detail, "tag");
        waitFor(() -> dialog.dataBean != null);
        // The dialog shows the server's insufficient-points message and disables the exchange
        // button.
        assertEquals("积分不足", dialog.tvTips.getText().toString());
        assertFalse(dialog.tvExchange.isEnabled());
        dialog.ivClose.performClick();

        // Raising the balance in the store is enough, because the reopened dialog fetches the
        // item's data again.
        st.remain((String) me.get("userId"), "5").put("remainScore", 200L);
        idle();
        detail.tvExchange.performClick();
        ExchangeItemsDialogFragment phone = shown(detail, "tag");
        waitFor(() -> phone.dataBean != null);
        phone.tvExchange.performClick();
        // With no number entered, confirming only raises a toast.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        // A number the dialog rejects shows the error tip instead of placing the order.
        phone.etPhoneNumber.setText("23456789012");
        phone.tvExchange.performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, phone.tvPhoneErrorTip.getVisibility());
        phone.etPhoneNumber.setText("13912345678");
        phone.tvExchange.performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // A valid number places the order, and the store records it as the order's mobile.
        waitFor(detail::isFinishing);
        assertEquals("13912345678", Store.s(mine("orders", me).get(0), "mobile"));
    }

    /** A mailed item is ordered to an address added on the way (area dialog), paid partly by a sub-institution. */
    @Test
    public void orderMailedItemToNewAddress() {
        // 100 points at each institution; the buyer has no saved address yet.
        Map<String, Object> me = buyer(5, 100, 3, 100);
        CommodityDetailActivity detail = openItem(Robolectric.buildActivity(MainActivity.class).setup().get(), "环保购物袋");
        detail.tvExchange.performClick();
        ConfirmOrderActivity order = startNext(detail, ConfirmOrderActivity.class);
        waitFor(() -> order.scoreDetailList.size() == 1);
        // With no address, the confirm screen shows the add-address tip.
        assertEquals(View.VISIBLE, order.tvAddAddressTip.getVisibility());

        order.clDeliveryAddress.performClick();
        MyDeliveryAddressActivity list = startNext(order, MyDeliveryAddressActivity.class);
        idle();
        list.tvAddAddress.performClick();
        EditDeliveryAddressActivity edit = startNext(list, EditDeliveryAddressActivity.class);
        // Saving an empty form is refused with the consignee-name toast.
        edit.tvSaveAddress.performClick();
        assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());
        edit.etName.setText("赵六");
        edit.etPhone.setText("13912345678");
        idle();
        edit.tvAddress.performClick();
        SelectAreaDialogFragment area = shown(edit, "");
        // Three levels of the area dialog are walked by taking the first entry each time; each
        // level loads before its row is clicked.
        for (int level = 0; level < 3; level++) {
            waitFor(() -> area.rvInstitutionList.getAdapter().getItemCount() > 0);
            row(area.rvInstitutionList, 0).performClick();
        }
        waitFor(() -> edit.tvAddress.getText().toString().equals("浙江省 杭州市 西湖区 "));
        edit.etDetailAddress.setText("文一路1号");
        idle();
        edit.tvSaveAddress.performClick();
        waitFor(edit::isFinishing);
        // The saved address stores the full area path the dialog chose.
        assertEquals("1,11,1101,110101", Store.s(mine("addresses", me).get(0), "areaLevelPath"));

        // Results go back up the chain: the edit screen refreshes the list, and choosing the row
        // returns the address to the confirm screen.
        deliverResult(list, edit);
        waitFor(() -> list.adapter.getData().size() == 1);
        row(list.mRecyclerView, 0).performClick();
        deliverResult(order, list);
        assertEquals("浙江省 杭州市 西湖区文一路1号", order.tvAddress.getText().toString());
        idle();
        order.tvCombinePay.performClick();
        ExchangeSelectSubPointsDialogFragment subs = shown(order, "tag");
        row(subs.mRecyclerView, 0).performClick();
        // Choosing the sub-institution deducts 50 from it, which leaves institution 3 at 50 after
        // the order.
        assertEquals("50", order.tvSubDeductScore.getText().toString());
        order.etOrderNotes.setText("请周末送");
        idle();
        order.tvPlaceOrder.performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        waitFor(order::isFinishing);
        startNext(order, SuccessfulExchangeTipActivity.class);
        // The placed order keeps the consignee name inside its receive address and the note as the
        // buyer's remark.
        Map<String, Object> placed = mine("orders", me).get(0);
        assertEquals("赵六", ((Map<?, ?>) placed.get("orderReceiveAddress")).get("consigneeName"));
        assertEquals("请周末送", Store.s(placed, "buyerRemark"));
        assertEquals(50, Store.n(st.remain((String) me.get("userId"), "3"), "remainScore"));
    }

    /** The order's address is edited (the order follows) and deleted (the order drops it and can't be placed). */
    @Test
    public void editAndDeleteChosenAddress() {
        Map<String, Object> me = buyer(5, 100);
        // Seeds one default address, so the confirm screen selects it without any user action.
        Map<String, Object> addr = st.insert("addresses", Store.m("recevingAddressId", st.nextId(), "userId", me.get("userId"),
                "consigneeName", "孙八", "consigneePhone", "13911112222", "areaLevelPath", "1,11,1101,110102", "postCode", "310002",
                "locationName", "浙江省 杭州市 上城区", "detailAddress", "解放路2号", "isDefault", 1L));
        CommodityDetailActivity detail = openItem(Robolectric.buildActivity(MainActivity.class).setup().get(), "节水花洒");
        detail.tvExchange.performClick();
        ConfirmOrderActivity order = startNext(detail, ConfirmOrderActivity.class);
        waitFor(() -> order.tvName.getText().toString().equals("孙八"));
        idle();
        order.clDeliveryAddress.performClick();
        MyDeliveryAddressActivity list = startNext(order, MyDeliveryAddressActivity.class);
        waitFor(() -> list.adapter.getData().size() == 1);
        row(list.mRecyclerView, 0).findViewById(R.id.tv_edit_address).performClick();
        EditDeliveryAddressActivity edit = startNext(list, EditDeliveryAddressActivity.class);
        waitFor(() -> edit.etName.length() > 0);
        edit.etName.setText("孙九");
        edit.tvSaveAddress.performClick();
        waitFor(edit::isFinishing);
        // The confirm screen shows the new name as soon as the edit screen closes, before any
        // result is delivered to the list. The store check reads addr directly, so it relies on
        // insert returning the stored map itself.
        assertEquals("孙九", order.tvName.getText().toString());
        assertEquals("孙九", Store.s(addr, "consigneeName"));

        deliverResult(list, edit);
        waitFor(() -> list.adapter.getData().get(0).getConsigneeName().equals("孙九"));
        idle();
        row(list.mRecyclerView, 0).findViewById(R.id.tv_edit_address).performClick();
        EditDeliveryAddressActivity again = startNext(list, EditDeliveryAddressActivity.class);
        waitFor(() -> again.etName.length() > 0);
        again.tvDeleteAddress.performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        waitFor(again::isFinishing);
        // Deleting the chosen address brings back the add-address tip and removes the row from the
        // store.
        assertEquals(View.VISIBLE, order.tvAddAddressTip.getVisibility());
        assertTrue(mine("addresses", me).isEmpty());
        // Placing the order now stops with a choose-address toast, and no order is created.
        order.tvPlaceOrder.performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("请先选择地址", ShadowToast.getTextOfLatestToast());
        assertTrue(mine("orders", me).isEmpty());
    }

    /** My exchanges: points summary and by institution, QR and coupon codes, receipt confirmed, type and status filters. */
    @Test
    public void myExchangesShowCodesAndConfirmReceipt() {
        // 70 + 20 = 90 exchangeable points across two institutions, which the summary must show.
        Map<String, Object> me = buyer(5, 70, 3, 20);
        // A mailed order with status 7 and an on-site order with status 3. The third copy
        // overrides fields to become a coupon-code order with status 9.
        Map<String, Object> mail = order(me, "3001", "7"), onSite = order(me, "3002", "3");
        order(me, "3002", "9", "itemName", "视频会员月卡", "conversionType", "2", "itemType", "1", "voucherCode", "12345678");
        MyExchangeActivity mine = openMyExchanges(3);
        waitFor(() -> mine.tvRedeemedCount.getText().toString().equals("140") && mine.tvExchangeableCount.getText().toString().equals("90"));
        mine.llExchangeableCount.performClick();
        waitFor(() -> shown(mine, "PointsAttribution") != null);
        PointsAttributionDialogFragment byIns = shown(mine, "PointsAttribution");
        assertEquals(2, byIns.adapter.getData().size());
        byIns.dismiss();

        // Rows appear newest first here: 0 is the coupon order, 1 the on-site order, 2 the mailed
        // one.
        tap(row(mine.mRecyclerView, 1).findViewById(R.id.tv_use_qr_code));
        MyExchangeDialogFragment qr = shown(mine, "MyExchange");
        // The QR dialog is opened for the on-site order's item id and shows the code image.
        assertEquals(Store.n(onSite, "orderItemId"), qr.orderItemId);
        assertEquals(View.VISIBLE, qr.getView().findViewById(R.id.iv_code).getVisibility());
        qr.dismiss();
        idle();
        tap(row(mine.mRecyclerView, 0).findViewById(R.id.tv_use_coupon_code));
        MyExchangeDialogFragment coupon = shown(mine, "MyExchange");
        assertEquals("12345678", ((TextView) coupon.getView().findViewById(R.id.tv_code)).getText().toString());
        coupon.dismiss();
        idle();
        // Confirming receipt on the mailed order makes the list show status 4, while the store
        // records 8.
        tap(row(mine.mRecyclerView, 2).findViewById(R.id.tv_confirm_receipt));
        answer(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> mine.adapter.getData().size() == 3 && mine.adapter.getItem(2).getOrderStatus().equals("4"));
        assertEquals("8", Store.s(mail, "orderStatus"));

        mine.tvType.performClick();
        choose(3);
        // Each filter change refreshes the list, so the test waits for the refresh to end before
        // counting rows.
        waitFor(() -> !mine.mSwipeRefreshLayout.isRefreshing() && mine.adapter.getData().size() == 1);
        idle();
        mine.tvStatus.performClick();
        choose(1);
        assertEquals("待发货", mine.tvStatus.getText().toString());
        waitFor(() -> !mine.mSwipeRefreshLayout.isRefreshing() && mine.adapter.getData().isEmpty());
    }

    /** An on-site order's detail shows its QR code and navigates to the address; a mailed one confirms receipt. */
    @Test
    public void orderDetailShowsQrCodeAndNavigates() throws Exception {
        // One mailed and one on-site order; the on-site one is newer and so sits in row 0.
        Map<String, Object> me = buyer(5, 10);
        order(me, "3001", "7");
        Map<String, Object> onSite = order(me, "3002", "3");
        MyExchangeActivity mine = openMyExchanges(2);
        row(mine.mRecyclerView, 0).performClick();
        ExchangedDetailActivity detail = startNext(mine, ExchangedDetailActivity.class);
        waitFor(() -> detail.tvName.getText().toString().equals("护水纪念徽章"));
        // The QR text is a link that ends with this order's item id, proving the code belongs to
        // the order.
        assertEquals("http://www.exchange.example/?orderItemId:" + Store.s(onSite, "orderItemId"), decode(detail.ivCode));

        // Installs a navigation app package so the navigation dialog offers it and builds its
        // route URI.
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        idle();
        detail.ivRedemptionAddress.performClick();
        NavigationExchangeAddressActivity nav = startNext(detail, NavigationExchangeAddressActivity.class);
        nav.findViewById(R.id.tv_toNavigation).performClick();
        ChooseNavigationDialogFragment choose = shown(nav, "chooseNavigation");
        choose.gaodeLayout.performClick();
        choose.navigationButton.performClick();
        String uri = shadowOf(nav).getNextStartedActivity().getData().toString();
        // The started intent carries a route-planning URI whose destination name is the
        // merchant's.
        assertTrue(uri, uri.startsWith("amapuri://route/plan/") && uri.contains("dname=西湖文创店"));

        idle();
        // The mailed order's detail shows the courier, the awaiting-receipt status and the
        // confirm-receipt button.
        row(mine.mRecyclerView, 1).performClick();
        ExchangedDetailActivity mailed = startNext(mine, ExchangedDetailActivity.class);
        waitFor(() -> mailed.tvDeliveryStatus.getText().toString().equals("待收货"));
        assertEquals("顺丰速运", mailed.tvDistributionCompany.getText().toString());
        assertEquals(View.VISIBLE, mailed.tvConfirmReceipt.getVisibility());
    }

    /** From the host: the merchant sees the orders to write off, scans a buyer's QR code and writes that order off. */
    @Test
    public void merchantScansBuyersCodeAndWritesOff() throws Exception {
        Map<String, Object> me = buyer(5, 10);
        Map<String, Object> onSite = order(me, "3002", "3");
        // The buyer's detail screen is opened straight from an intent, only to read the QR code it
        // draws.
        ExchangedDetailActivity buyers = Robolectric.buildActivity(ExchangedDetailActivity.class,
                new Intent().putExtra("orderItemId", Store.s(onSite, "orderItemId"))).setup().get();
        waitFor(() -> buyers.tvName.length() > 0);
        String code = decode(buyers.ivCode);

        // From here the merchant account is logged in; the decoded code is all that carries over.
        login("13800000003");
        ExchangeStatusActivity status = Robolectric.buildActivity(ExchangeStatusActivity.class).setup().get();
        waitFor(() -> status.tvPointsEarned.length() > 0);
        status.tvState.performClick();
        // The first state entry lists the orders awaiting write-off; the loop waits until the
        // buyer's order appears among them.
        choose(1);
        waitFor(() -> {
            for (ExchangeStatusBean.DataBean.ListBean b : status.adapter.getData()) if (b.getOrderItemId() == Store.n(onSite, "orderItemId")) return true;
            return false;
        });
        idle();
        status.ivScan.performClick();
        ShadowActivity.IntentForResult scan = shadowOf(status).getNextStartedActivityForResult();
        // The capture screen is started with the decoded text in its intent, and its result is
        // handed back to the status screen as if a camera had read it.
        CaptureActivity camera = Robolectric.buildActivity(CaptureActivity.class, new Intent(scan.intent).putExtra(CodeUtils.RESULT_STRING, code)).setup().get();
        shadowOf(status).receiveResult(scan.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        WriteOffActivity writeOff = startNext(status, WriteOffActivity.class);
        waitFor(() -> writeOff.tvName.getText().toString().equals("护水纪念徽章"));
        writeOff.tvExchange.performClick();
        // The write-off is confirmed with the dialog's negative button; the store then records
        // status 10 for the order.
        answer(DialogInterface.BUTTON_NEGATIVE);
        waitFor(writeOff::isFinishing);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals("10", Store.s(onSite, "orderStatus"));
    }

    /** From the host: the older mall screen lists items from the base URL and filters by its institution tree and merchant. */
    @Test
    public void olderMallFiltersByInstitutionTreeAndMerchant() {
        buyer(5, 10);
        // The older mall screen is built on its own, without MainActivity, and loads 5 items.
        PointsMallActivity old = Robolectric.buildActivity(PointsMallActivity.class).setup().get();
        waitFor(() -> old.adapter.getData().size() == 5);
        old.tvInstitution.performClick();
        SelectPointsInstitutionDialogFragment tree = shown(old, "SelectInstitution");
        waitFor(() -> tree.subInstitutionAdapter.getData().size() == 2);
        // Choosing the first of the two sub-institutions and confirming narrows the list to 2
        // items.
        row(tree.subInstitutionRecyclerView, 0).performClick();
        tree.confirmButton.performClick();
        assertEquals("西湖区", old.tvInstitution.getText().toString());
        waitFor(() -> !old.mSwipeRefreshLayout.isRefreshing() && old.adapter.getData().size() == 2);
        idle();
        old.tvMerchant.performClick();
        waitFor(() -> old.merchantPopupWindow.isShowing());
        row(old.merchantPopupWindow.getContentView().findViewById(R.id.rv_merchant), 0).performClick();
        assertEquals("西湖文创店", old.tvMerchant.getText().toString());
        // The merchant filter applied on top keeps the same 2 items.
        waitFor(() -> !old.mSwipeRefreshLayout.isRefreshing() && old.adapter.getData().size() == 2);
    }
}
