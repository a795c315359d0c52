/*
 * Robolectric tests for the account tab and the ways a session ends or changes. They log in seeded
 * users, open the tab through MainActivity and check the profile, badge and menu it shows. They
 * also switch identity and confirm the store maps the new token to the same user. Log-out, an
 * expired token and a web page's re-login request must each start the login screen and clear the
 * saved token and local user. The row helper finds a list row by its visible text rather than by
 * position.
 */
package com.jw.waterprotection.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jw.waterprotection.AppTestBase;
import com.jw.waterprotection.R;
import com.jw.waterprotection.activity.LoginActivity;
import com.jw.waterprotection.activity.MainActivity;
import com.jw.waterprotection.activity.SettingActivity;
import com.jw.waterprotection.activity.WebViewActivity;
import com.jw.waterprotection.bean.MenuBean;
import com.jw.waterprotection.bean.UserBean;
import com.jw.waterprotection.dialog.ChangeIdentityRoleDialogFragment;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.util.PreferenceHelper;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "我的" tab, switching identity, log-out, and being sent back to log in. */
public class AccountMineJobsTest extends AppTestBase {

    /**
     * Application context used to read and write the saved token in preferences.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * The account tab is the fourth fragment of MainActivity; the wait covers both the menu and
     * the role name, which load separately.
     */
    private static MineFragment openMineTab(MainActivity main) {
        main.findViewById(R.id.ll_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MineFragment mine = (MineFragment) main.fragments.get(3);
        waitFor(() -> mine.menuAdapter.getData().size() > 0 && mine.tvInsRoleName.length() > 0);
        return mine;
    }

    private static List<String> menuNames(MineFragment mine) {
        List<String> names = new ArrayList<>();
        for (MenuBean.DataBean item : mine.menuAdapter.getData()) names.add(item.getName());
        return names;
    }

    /**
     * Resource id the icon's background drawable was created from, used to tell which identity
     * badge is shown.
     */
    private static int badge(ImageView icon) {
        return shadowOf(icon.getBackground()).getCreatedFromResId();
    }

    @Test
    public void mineTabShowsProfileBadgeAndMenu() {
        login("13800000001");
        MineFragment mine = openMineTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals(Arrays.asList("我的爆料", "我的兑换", "我的巡河", "设置"), menuNames(mine));
        assertEquals("护水小张", mine.tvUsername.getText().toString());
        assertEquals("西湖区巡河志愿者", mine.tvInsRoleName.getText().toString());
        assertEquals(R.mipmap.icon_volunteer, badge(mine.ivUserType));
        assertTrue(mine.llChangeRole.isEnabled());
    }

    @Test
    public void touristHasNothingToSwitchTo() {
        // A shallow copy of a seeded user, given its own id and phone and one tourist identity
        // with a single role.
        Map<String, Object> tourist = new LinkedHashMap<>(server.store().user("13800000002"));
        String id = server.store().nextId();
        tourist.putAll(Store.m("userId", id, "phone", "13911110007", "identities", new ArrayList<>(Arrays.asList(Store.m("identityCode", "1",
                "identityName", "游客", "isDefault", 1L, "insRoleList", Arrays.asList(Store.m("id", id, "insRoleName", "游客", "isDefault", 1L)))))));
        server.store().insert("users", tourist);
        login("13911110007");
        MineFragment mine = openMineTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        // With only one identity there is nothing to switch to, so the change-role control is
        // disabled.
        assertEquals(R.mipmap.icon_visitor, badge(mine.ivUserType));
        assertFalse(mine.llChangeRole.isEnabled());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void switchIdentityRenewsTokenAndBadges() {
        UserBean user = login("13800000001");
        Map<String, Object> stored = server.store().user("13800000001");
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            MineFragment mine = openMineTab(main);
            mine.llChangeRole.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ChangeIdentityRoleDialogFragment dialog =
                    (ChangeIdentityRoleDialogFragment) mine.getChildFragmentManager().findFragmentByTag("IdentityRole");
            // Selects the public identity by its label, not by row position.
            row(dialog.rvIdentity, R.id.tv_identity, "公众").performClick();
            assertEquals("公众", dialog.tvSelectRole.getText().toString());
            dialog.tvConfirm.performClick();

            waitFor(() -> "公众".equals(mine.tvInsRoleName.getText().toString()));
            String token = PreferenceHelper.getString(app, "token");
            assertFalse(token.equals(user.getToken()));
            // The switch issues a different token, and the store resolves it to the same stored
            // user map.
            assertEquals(stored, server.store().userByToken(token));
            assertEquals(R.mipmap.icon_public, badge(mine.ivUserType));
            HomePageFragment home = (HomePageFragment) main.fragments.get(0);
            // The home tab's badge updates as well.
            waitFor(() -> badge(home.ivUserType) == R.mipmap.icon_public);
        } finally {
            // The switch changed default flags inside the store's shared user map, so they are put
            // back for later tests: the volunteer identity becomes default again, and every role
            // becomes default except id 13.
            for (Map<String, Object> identity : (List<Map<String, Object>>) stored.get("identities")) {
                identity.put("isDefault", "护水志愿者".equals(identity.get("identityName")) ? 1L : 0L);
                for (Map<String, Object> role : (List<Map<String, Object>>) identity.get("insRoleList"))
                    role.put("isDefault", "13".equals(role.get("id")) ? 0L : 1L);
            }
        }
    }

    @Test
    public void logOutFromSettings() {
        login("13800000003");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MineFragment mine = openMineTab(main);
        // The settings entry is found by its text in the menu list.
        row(mine.mRecyclerView, R.id.tv_menu_name, "设置").performClick();
        SettingActivity settings = startNext(main, SettingActivity.class);
        settings.rlLoginOut.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Log-out opens the login screen, finishes settings, and clears both the saved token and
        // the stored user record.
        startNext(settings, LoginActivity.class);
        assertTrue(settings.isFinishing());
        assertNull(PreferenceHelper.getString(app, "token"));
        assertNull(DataSupport.findFirst(UserBean.class));
    }

    @Test
    public void expiredSessionSendsBackToLogInAndReloadsAfter() {
        login("13800000003");
        // Replacing the token makes the first server request come back as an expired session.
        PreferenceHelper.putString(app, "token", "expired");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MineFragment mine = (MineFragment) main.fragments.get(3);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        LoginActivity login = startNext(main, LoginActivity.class);
        // The login screen is opened as a re-login, not as a first start, and the account tab's
        // menu is emptied.
        assertFalse(login.isInitialStartUp);
        assertNull(DataSupport.findFirst(UserBean.class));
        assertNull(PreferenceHelper.getString(app, "token"));
        waitFor(() -> mine.menuAdapter.getData().isEmpty());

        // Switches the login screen to password mode; logging in again reloads the account tab
        // with the menu and the new user's name.
        login.findViewById(R.id.tv_login_password).performClick();
        login.passwordEdit.setText("123456");
        login.loginButton.performClick();
        waitFor(() -> menuNames(mine).contains("设置") && "老王".equals(mine.tvUsername.getText().toString()));
    }

    @Test
    public void webPageAskingToLogInAgainSendsBackToLogIn() {
        login("13800000002");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(app, WebViewActivity.class).putExtra("title", "河长课堂")).setup().get();
        // Called directly, as a page would through its bridge; it must behave like log-out.
        page.reLogin();
        shadowOf(Looper.getMainLooper()).idle();
        startNext(page, LoginActivity.class);
        assertNull(PreferenceHelper.getString(app, "token"));
        assertNull(DataSupport.findFirst(UserBean.class));
    }

    /**
     * Measures and lays out at a fixed 1080 by 1920, then scans only the attached children. A row
     * outside that area, or a missing label, fails with an AssertionError naming the text.
     */
    private static View row(RecyclerView list, int textId, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(textId);
            if (name != null && text.equals(name.getText().toString())) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }
}
