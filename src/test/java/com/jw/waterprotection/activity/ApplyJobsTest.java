package com.jw.waterprotection.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jw.waterprotection.AppTestBase;
import com.jw.waterprotection.R;
import com.jw.waterprotection.dialog.SelectInstitutionDialogFragment;
import com.jw.waterprotection.fragment.HomePageFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import app.util.PreferenceHelper;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The identity applications, from the home page's apply card to the server's stored application. */
public class ApplyJobsTest extends AppTestBase {

    private static int users;
    private Map<String, Object> me;

    /** A new tourist (a copy of 李四, in 杭州市), logged in, who granted camera and storage. */
    @Before
    @SuppressWarnings("unchecked")
    public void freshTourist() {
        me = new Gson().fromJson(new Gson().toJson(server.store().user("13800000002")), Map.class);
        me.putAll(Store.m("userId", server.store().nextId(), "phone", "1366000" + String.format("%04d", ++users)));
        login((String) server.store().insert("users", me).get("phone"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    private static String text(TextView v) { return v.getText().toString(); }

    private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /** A tap, then what it left on the main looper (ButterKnife re-enables clicks there). */
    private static void tap(View v) {
        v.performClick();
        idle();
    }

    /** Main → 首页 → the apply card. */
    private static ApplyPageActivity applyPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((HomePageFragment) main.fragments.get(0)).ivApplyForMasterVolunteers.performClick();
        idle();
        return startNext(main, ApplyPageActivity.class);
    }

    /** Taps a role image; the form opens once the server said the user may apply. */
    private static <T extends Activity> T choose(ApplyPageActivity page, View role, Class<T> form) {
        role.performClick();
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        return startNext(page, form);
    }

    /** Page one: the district's first river in SelectRiverActivity. */
    private static void river(FragmentActivity form) {
        form.findViewById(R.id.tv_select_river).performClick();
        SelectRiverActivity select = startNext(form, SelectRiverActivity.class);
        waitFor(() -> select.adapter.getData().size() > 0);
        rowOf(select.recyclerView, 0).performClick();
        shadowOf(form).receiveResult(select.getIntent(), shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
    }

    /** Page one: a 400x400 photo from the gallery. */
    private static void photo(FragmentActivity form) throws Exception {
        form.findViewById(R.id.iv_select_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_recordVideo).performClick(); // 从相册选取
        idle();
        File photo = File.createTempFile("photo", ".jpg", form.getCacheDir());
        ImageIO.write(new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        pickFromGallery(form, new Intent().setData(Uri.fromFile(photo)));
    }

    /** Opens a list field's popup (its options come from the server) and picks the given row. */
    private static void option(TextView field, int row) {
        field.performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_classify);
        list.performItemClick(null, row, row);
        idle();
    }

    /** The application guide opens from tv_scheme, which also ticks the notice box. */
    private static void readGuide(Activity form) {
        form.findViewById(R.id.tv_scheme).performClick();
        ApplicationGuideActivity guide = startNext(form, ApplicationGuideActivity.class);
        assertEquals("申请须知", text(guide.findViewById(R.id.tv_toolbar_title)));
    }

    /** Waits for the review dialog, checks what it says and presses its button, which closes the form. */
    private static void confirmReview(FragmentActivity form, String says) {
        waitFor(() -> form.getSupportFragmentManager().findFragmentByTag("ApplyReviewDialog") != null);
        View dialog = ((DialogFragment) form.getSupportFragmentManager().findFragmentByTag("ApplyReviewDialog")).getView();
        assertEquals(says, text(dialog.findViewById(R.id.tv_content)));
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertTrue(form.isFinishing());
    }

    /** Picks one institution in the volunteer-area dialog (opened at 杭州市) and completes it. */
    private static void addArea(ApplyRiverVolunteerActivity form, String name) {
        form.tvAddVolunteerArea.performClick();
        idle();
        SelectInstitutionDialogFragment areas = (SelectInstitutionDialogFragment) form.getSupportFragmentManager().findFragmentByTag("addVolunteerAreaDialog");
        if (!"杭州市".equals(name)) {
            waitFor(() -> row(areas.institutionRecycler, R.id.tv_check_institution, name) != null);
            row(areas.institutionRecycler, R.id.tv_check_institution, name).performClick();
        }
        areas.completeView.performClick();
        idle();
    }

    private static View rowOf(RecyclerView list, int position) {
        lay(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void lay(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** The row of the list showing the given text in its view textId, or null. */
    private static View row(RecyclerView list, int textId, String text) {
        lay(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(textId);
            if (name != null && text.equals(name.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    private Map<String, Object> application(String identityCode) {
        List<Map<String, Object>> mine = server.store().where("applications", "userId", me.get("userId"));
        for (int i = mine.size() - 1; i >= 0; i--) if (identityCode.equals(mine.get(i).get("identityCode"))) return mine.get(i);
        throw new AssertionError("no application " + identityCode);
    }

    /** Apply as a volunteer, with a second volunteer area, from the home page. */
    @Test
    public void volunteerAppliesFromHome() throws Exception {
        ApplyPageActivity page = applyPage();
        ApplyRiverVolunteerActivity form = choose(page, page.imgVolunteer, ApplyRiverVolunteerActivity.class);
        waitFor(() -> "杭州市".equals(text(form.tvSelectInstitution)) && form.volunteerAreaAdapter.getData().size() == 1);
        assertEquals("李四", text(form.etName));
        river(form);
        photo(form);
        tap(form.tvNext);
        assertEquals(View.VISIBLE, form.mNestedScrollView2.getVisibility());
        form.etCurrentUnit.setText("护水协会");
        option(form.tvSelectRole, 0);
        option(form.tvPoliticalStatus, 1);
        addArea(form, "西湖区");
        assertEquals(2, form.volunteerAreaAdapter.getData().size());
        readGuide(form);
        assertTrue(form.checkbox.isChecked());
        form.tvSubmit.performClick();
        confirmReview(form, "您的河湖志愿者申请已提交，请耐心等待审核。");

        Map<String, Object> sent = application("3");
        assertEquals("李四", sent.get("name"));
        assertEquals(form.riverId, sent.get("waterId"));
        assertEquals("护水协会", sent.get("foreignCompany"));
        assertEquals(form.roleCodes.get(0), sent.get("roleId"));
        assertEquals(form.politicalStatusCodes.get(1), sent.get("politicalOutLook"));
        assertEquals("3", sent.get("insId"));
        assertEquals("3,5", sent.get("area"));
        assertTrue(server.store().files.containsKey(sent.get("photo")));
    }

    /** The check refuses a type the user applied for (still under review) or already holds; another type opens. */
    @Test
    public void eligibilityIsRefusedWhilePendingOrHeld() {
        Map<String, Object> pending = server.store().insert("applications", Store.m("id", server.store().nextId(),
                "userId", me.get("userId"), "identityCode", "4", "state", "0", "name", "李四", "insId", "3"));
        ApplyPageActivity page = Robolectric.buildActivity(ApplyPageActivity.class).setup().get();
        page.imgFolk.performClick();
        waitFor(() -> "您的申请正在审核中".equals(ShadowToast.getTextOfLatestToast()));
        server.store().approve((String) pending.get("id"));
        page = Robolectric.buildActivity(ApplyPageActivity.class).setup().get();
        page.imgFolk.performClick();
        waitFor(() -> "您已拥有该身份".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(page).getNextStartedActivity());
        choose(page, page.imgEnterprise, ApplyEnterpriseRiverActivity.class);
    }

    /** The volunteer form's rules: each page's required fields, at most three distinct volunteer areas, and the notice. */
    @Test
    public void volunteerFormRefusesWhatIsMissing() throws Exception {
        ApplyRiverVolunteerActivity form = Robolectric.buildActivity(ApplyRiverVolunteerActivity.class).setup().get();
        waitFor(() -> form.volunteerAreaAdapter.getData().size() == 1);
        form.etName.setText(" ");
        tap(form.tvNext);
        assertEquals("请先输入姓名", ShadowToast.getTextOfLatestToast());
        form.etName.setText("李四");
        tap(form.tvNext);
        assertEquals("请先选择河段", ShadowToast.getTextOfLatestToast());
        river(form);
        tap(form.tvNext);
        assertEquals("请先上传照片", ShadowToast.getTextOfLatestToast());
        photo(form);
        tap(form.tvNext);
        form.tvSubmit.performClick();
        assertEquals("请先选择角色类别", ShadowToast.getTextOfLatestToast());
        option(form.tvSelectRole, 0);

        addArea(form, "杭州市");
        assertEquals("已选择该区域，请勿重复选择", ShadowToast.getTextOfLatestToast());
        addArea(form, "西湖区");
        addArea(form, "上城区");
        assertEquals(3, form.volunteerAreaAdapter.getData().size());
        assertEquals(View.GONE, form.tvAddVolunteerArea.getVisibility());
        rowOf(form.rvAddVolunteerArea, 0).findViewById(R.id.tv_delete_volunteer_area).performClick();
        assertEquals(View.VISIBLE, form.tvAddVolunteerArea.getVisibility());

        Thread.sleep(3100); // the submit button lets one tap through per 3 s of real time
        form.tvSubmit.performClick();
        assertEquals("请先阅读护水志愿者须知", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().where("applications", "userId", me.get("userId")).isEmpty());
    }

    /** Apply as a folk river chief from the home page. */
    @Test
    public void folkRiverChiefApplies() throws Exception {
        ApplyPageActivity page = applyPage();
        ApplyFolkRiverActivity form = choose(page, page.imgFolk, ApplyFolkRiverActivity.class);
        waitFor(() -> "杭州市".equals(text(form.tvSelectInstitution)));
        river(form);
        photo(form);
        form.findViewById(R.id.iv_select_photo).performClick(); // the camera, cancelled: the gallery photo stays
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_takePhoto).performClick();
        idle();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        tap(form.tvNext);
        form.etCompany.setText("西湖保洁队");
        form.etOffice.setText("队长");
        form.etAddress.setText("北山路1号");
        option(form.tvPolitical, 0);
        option(form.tvUserType, 1);
        readGuide(form);
        form.tvSubmit.performClick();
        confirmReview(form, "您的民间河长申请已提交，请耐心等待审核。");

        Map<String, Object> sent = application("4");
        assertEquals(form.waterId, sent.get("waterId"));
        assertEquals(form.userTypeCodes.get(1), sent.get("roleId"));
        assertEquals(form.politicalCodes.get(0), sent.get("politicalOutLook"));
        assertEquals("队长", sent.get("office"));
        assertEquals("西湖保洁队", sent.get("foreignCompany"));
        assertEquals("北山路1号", sent.get("address"));
        assertTrue(server.store().files.containsKey(sent.get("photo")));
    }

    /**
     * Records every text the view shows from now on. The countdown thread's one-second sleeps run on Robolectric's
     * clock, which they advance at once, so its ticks all arrive together: their count is the countdown's length.
     */
    private static List<String> shown(TextView view) {
        List<String> texts = new ArrayList<>();
        view.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) { texts.add(s.toString()); }
        });
        return texts;
    }

    /** Apply as an enterprise river chief in another district, with the SMS code sent to the legal representative. */
    @Test
    public void enterpriseRiverChiefAppliesWithTheRepresentativesCode() throws Exception {
        ApplyPageActivity page = applyPage();
        ApplyEnterpriseRiverActivity form = choose(page, page.imgEnterprise, ApplyEnterpriseRiverActivity.class);
        waitFor(() -> "杭州市".equals(text(form.tvSelectInstitution)));
        tap(form.tvSelectInstitution);
        SelectInstitutionDialogFragment district = (SelectInstitutionDialogFragment) form.getSupportFragmentManager().findFragmentByTag("selectInstitutionDialog");
        waitFor(() -> row(district.institutionRecycler, R.id.tv_check_institution, "西湖区") != null);
        row(district.institutionRecycler, R.id.tv_check_institution, "西湖区").performClick();
        district.completeView.performClick();
        idle();
        assertEquals("西湖区", text(form.tvSelectInstitution));
        river(form);
        photo(form);
        tap(form.tvNext);

        form.etCompany.setText("西湖水务有限公司");
        form.etLicense.setText("91330106MA2XXXXX1");
        option(form.tvPolitical, 0);
        String mobile = "13669" + me.get("phone").toString().substring(5); // the representative, in this class's phone range
        form.etLegalMobile.setText(mobile);
        List<String> countdown = shown(form.tvVerificationCode);
        tap(form.tvVerificationCode);
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        String code = server.store().lastSmsCode(mobile);
        waitFor(() -> form.tvVerificationCode.isEnabled());
        assertEquals(61, countdown.size()); // one tick a second (the fake clock's second), then the button again
        assertEquals("获取验证码", countdown.get(60));

        form.etVerificationCode.setText(code.equals("000000") ? "111111" : "000000");
        readGuide(form);
        form.tvSubmit.performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()) && !form.progressDialog.isShowing());
        assertFalse(form.isFinishing());
        Thread.sleep(3100); // the submit button lets one tap through per 3 s of real time
        form.etVerificationCode.setText(code);
        form.tvSubmit.performClick();
        confirmReview(form, "您的企业河长申请已提交，请耐心等待审核。");

        Map<String, Object> sent = application("5");
        assertEquals("西湖水务有限公司", sent.get("enterpriseName"));
        assertEquals("91330106MA2XXXXX1", sent.get("businessLicense"));
        assertEquals(mobile, sent.get("enterpriseMobile"));
        assertEquals(form.waterId, sent.get("waterId"));
        assertEquals("5", sent.get("insId"));
        assertTrue(server.store().files.containsKey(sent.get("photo")));
    }

    /** The enterprise form's code button: a wrong number sends nothing; a code sent 15 s ago leaves 45 s to wait when the form is opened again. */
    @Test
    public void enterpriseCodeNeedsAMobileAndItsCountdownSurvivesReopening() {
        ApplyEnterpriseRiverActivity form = Robolectric.buildActivity(ApplyEnterpriseRiverActivity.class).setup().get();
        form.etLegalMobile.setText("12345");
        tap(form.tvVerificationCode);
        assertEquals("请输入正确的手机号码", form.etLegalMobile.getError().toString());
        assertNull(server.store().lastSmsCode("12345"));

        PreferenceHelper.putString(form, "confirmTimeApply", String.valueOf(System.currentTimeMillis() - 15_000));
        ActivityController<ApplyEnterpriseRiverActivity> again = Robolectric.buildActivity(ApplyEnterpriseRiverActivity.class).create();
        List<String> countdown = shown(again.get().tvVerificationCode);
        again.start();
        assertFalse(again.get().tvVerificationCode.isEnabled());
        again.resume().visible();
        waitFor(() -> again.get().tvVerificationCode.isEnabled());
        assertEquals(46, countdown.size());
        assertEquals("获取验证码", countdown.get(45));
    }
}
