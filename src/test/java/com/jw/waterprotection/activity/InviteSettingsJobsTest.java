/*
 * Robolectric tests for the invite-friends page, the settings and about screens, and the web pages
 * opened from the home cards. Each screen is reached by clicking through MainActivity as a user
 * would. inviter builds the starting state: it clones a seeded user into a fresh account with two
 * invite rows in the server store and logs in as that account. settings navigates Main → 我的 → 设置.
 * Several tests change server store rows or cache files and then read them back through the
 * screens, and idle follows each click that opens or closes a dialog or fragment.
 */
package com.jw.waterprotection.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.jw.waterprotection.AppTestBase;
import com.jw.waterprotection.R;
import com.jw.waterprotection.bean.UserBean;
import com.jw.waterprotection.dialog.InviteFriendsQRCodeDialogFragment;
import com.jw.waterprotection.dialog.InviteFriendsRuleDialogFragment;
import com.jw.waterprotection.fragment.HomePageFragment;
import com.jw.waterprotection.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.Map;

import javax.imageio.ImageIO;

import app.config.ApiConfig;
import app.util.CacheUtils;
import backend.Store;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Areas J (invites), K (settings) and L (web pages). */
public class InviteSettingsJobsTest extends AppTestBase {

    /**
     * Counter for fresh phone numbers. It is static, so numbers stay distinct across tests in one
     * run; for example, the third call makes 13670000003.
     */
    private static int users;

    private static String text(View v) { return ((TextView) v).getText().toString(); }

    /**
     * Runs every task already queued on the main looper.
     */
    private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /** A new user (a copy of 李四) who invited two friends, logged in. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> inviter() {
        // Round-tripping through Gson produces a new map copied from 李四's row, so the changes
        // below apply only to the copy.
        Map<String, Object> me = new Gson().fromJson(new Gson().toJson(server.store().user("13800000002")), Map.class);
        // A new userId, phone and nickname make the copy a separate account before it is inserted.
        me.putAll(Store.m("userId", server.store().nextId(), "phone", "1367000" + String.format("%04d", ++users), "userNick", "邀请人"));
        server.store().insert("users", me);
        // The account gets two invites worth 10 and 15 points, which the invite page is expected
        // to total as 25.
        for (String[] friend : new String[][]{{"王小明", "10"}, {"赵小红", "15"}})
            server.store().insert("invites", Store.m("inviterId", me.get("userId"), "inviteeId", server.store().nextId(),
                    "inviteesName", friend[0], "inviteTime", Store.now(), "inviteScore", friend[1]));
        // Logging in as the new user makes the screens load these invites.
        login((String) me.get("phone"));
        return me;
    }

    /** Main → 首页 → 邀请好友, with the reward shown. */
    private static InviteFriendsActivity invitePage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((HomePageFragment) main.fragments.get(0)).ivInviteFriends.performClick();
        // Lets the click's work run before the started page is read.
        idle();
        InviteFriendsActivity invite = startNext(main, InviteFriendsActivity.class);
        // The page is ready only when both the reward score and at least one friend row have
        // loaded.
        waitFor(() -> invite.score != null && invite.adapter.getData().size() > 0);
        return invite;
    }

    /** The reward per invite and the invited friends with the points they brought. */
    @Test
    public void inviteRewardAndFriendsFromHome() {
        inviter();
        InviteFriendsActivity invite = invitePage();
        // The expected reward is singleScore of score rule 83 in the server store, so the text
        // follows whatever value the store holds.
        String reward = Store.s(server.store().get("scoreRules", "ruleId", "83", ""), "singleScore");
        assertEquals("邀请好友加入全民护水，TA注册后\n您将获得" + reward + "个绿水币哦", text(invite.tvGetCoinNum));
        // Two invites: 10 + 15 = 25 coins.
        assertEquals("您已成功邀请2人,共获得25个绿水币积分", text(invite.tvInviteNum));
        // Friends are expected in the order they were inserted.
        assertEquals("王小明", invite.adapter.getItem(0).getInviteesName());
        assertEquals("赵小红", invite.adapter.getItem(1).getInviteesName());
    }

    /** My card shows my name on the server's QR image, and the saved PNG's code carries my invite code. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void inviteCardIsSavedAsImage() throws Exception {
        Map<String, Object> me = inviter();
        InviteFriendsActivity invite = invitePage();
        invite.tvInviteFriends.performClick();
        idle();
        InviteFriendsQRCodeDialogFragment card = (InviteFriendsQRCodeDialogFragment) invite.getSupportFragmentManager().findFragmentByTag("tag");
        // The QR code URL arrives from a request after the dialog opens.
        waitFor(() -> card.qrCodeUrl != null);
        // The server serves the code at /upload/qrcode/invite_<userId>.png.
        assertEquals(ApiConfig.BASE_URL + "/upload/qrcode/invite_" + me.get("userId") + ".png", card.qrCodeUrl);
        assertEquals("邀请人", text(card.tvName));
        // GraphicsMode NATIVE gives bitmaps real pixels, so the saved image can later be decoded.
        // The save waits until the background image is set.
        waitFor(() -> card.ivBackground.getDrawable() != null);
        card.tvSave.performClick();
        // The saved file takes the server's file name, invite_<userId>.png, inside the app cache
        // path.
        File saved = new File(CacheUtils.getCachePath(invite), "invite_" + me.get("userId") + ".png");
        assertEquals("二维码已保存至" + saved.getPath(), ShadowToast.getTextOfLatestToast());
        // The PNG is read back with desktop ImageIO. getRGB returns one packed ARGB int per pixel,
        // row by row with scan width w, which RGBLuminanceSource takes as input for ZXing.
        BufferedImage image = ImageIO.read(saved);
        int w = image.getWidth(), h = image.getHeight();
        String link = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(w, h, image.getRGB(0, 0, w, h, null, 0, w))))).getText();
        // The decoded text is a URL whose inviteCode parameter must equal the inviter's userId.
        assertEquals(me.get("userId"), Uri.parse(link).getQueryParameter("inviteCode"));
    }

    /** The rules give my reward from the server and the friend's fixed 20. */
    @Test
    public void inviteRulesShowBothRewards() {
        inviter();
        InviteFriendsActivity invite = invitePage();
        invite.tvRule.performClick();
        idle();
        InviteFriendsRuleDialogFragment rules = (InviteFriendsRuleDialogFragment) invite.getSupportFragmentManager().findFragmentByTag("tag");
        // My reward line repeats the score the page loaded, prefixed with "+".
        assertEquals("+" + invite.score + "公众积分", text(rules.tvMyScore));
        assertEquals("+20公众积分", text(rules.tvFriendsScore));
        rules.ivClose.performClick();
        idle();
        // Closing removes the dialog fragment stored under "tag".
        assertNull(invite.getSupportFragmentManager().findFragmentByTag("tag"));
    }

    /** Main → 我的 → 设置. */
    private static SettingActivity settings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // ll_mine switches to the 我的 tab, whose fragment sits at index 3.
        main.findViewById(R.id.ll_mine).performClick();
        idle();
        MineFragment mine = (MineFragment) main.fragments.get(3);
        waitFor(() -> mine.menuAdapter.getData().size() > 0);
        RecyclerView menu = mine.mRecyclerView;
        // The menu is measured and laid out so its rows become child views. Only rows that fit
        // within 1920 px can be found by the loop below.
        menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 1080, 1920);
        // Clicks each child row labelled 设置; if no child matches, nothing is clicked.
        for (int i = 0; i < menu.getChildCount(); i++)
            if ("设置".equals(text(menu.getChildAt(i).findViewById(R.id.tv_menu_name)))) menu.getChildAt(i).performClick();
        return startNext(main, SettingActivity.class);
    }

    /** The cache size and the version; clearing asks first and empties the cache. */
    @Test
    public void clearCacheAndSeeVersion() throws Exception {
        login("13800000002");
        // A 1536-byte file goes under thumbnail in the cache path before settings opens, so the
        // shown size cannot be zero.
        File cached = new File(CacheUtils.getCachePath(org.robolectric.RuntimeEnvironment.getApplication()), "thumbnail/old.jpg");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) { out.write(new byte[1536]); }
        SettingActivity settings = settings();
        assertEquals("版本号：1.0", text(settings.tvVersion));
        // Only the prefix and a non-zero value are checked, not the formatted number.
        assertTrue(text(settings.tvSize).startsWith("缓存大小:") && !text(settings.tvSize).equals("缓存大小:0B"));

        settings.llClear.performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // The negative button cancels, so the file must still exist.
        assertTrue(cached.exists());
        settings.llClear.performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button clears the cache, thumbnail subfolder included.
        assertFalse(cached.exists());
        // After clearing, the label is refreshed to show 0B.
        assertEquals("缓存大小:0B", text(settings.tvSize));
    }

    /** About us, from the settings. */
    @Test
    public void aboutUsFromSettings() {
        login("13800000002");
        SettingActivity settings = settings();
        settings.llAboutUs.performClick();
        AboutUsActivity about = startNext(settings, AboutUsActivity.class);
        assertEquals("关于我们", text(about.findViewById(R.id.tv_toolbar_title)));
        assertEquals("版本号：1.0", text(about.findViewById(R.id.tv_version)));
        about.findViewById(R.id.img_toolbar_back).performClick();
        // The toolbar back button finishes the about screen.
        assertTrue(about.isFinishing());
    }

    /** Each of the four home cards opens its page from the stand-in's qmhsredirect, with my token. */
    @Test
    public void webPagesOpenFromHomeWithTheToken() throws Exception {
        // login returns the user bean whose token every web link must carry.
        UserBean me = login("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomePageFragment home = (HomePageFragment) main.fragments.get(0);
        // Each entry holds the card view, the expected page title and the name query value the
        // page is opened with.
        Object[][] cards = {{home.cvMasterClassroom, "河长课堂", "RiverClass"}, {home.cvExperienceSharing, "经验分享", "Dynamic"},
                {home.cvPopularVote, "热门投票", "PublicVote"}, {home.cvQuestionnaireInvestigation, "问卷调查", "Questionnaire"}};
        for (Object[] card : cards) {
            ((View) card[0]).performClick();
            // The page does not start synchronously with the click, so the test waits for a
            // started activity.
            waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
            WebViewActivity page = startNext(main, WebViewActivity.class);
            assertEquals(card[1], page.pageTitle);
            String url = shadowOf(page.webView).getLastLoadedUrl();
            // The token in the expected link is URL-encoded as UTF-8; for example, a "+" in the
            // token becomes %2B.
            assertEquals(ApiConfig.BASE_URL + "/qmhsredirect?token=" + URLEncoder.encode(me.getToken(), "utf8") + "&name=" + card[2], url);
            // The same link is fetched directly to check that the served page names the card and
            // the logged-in user 张三.
            try (Response served = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                String html = served.body().string();
                assertTrue(html.contains("<h1>" + card[2] + "</h1>") && html.contains("张三"));
            }
        }
    }

    /** The web pages' rules: the pages stay shut while 180007 is off; inside a page only tel: links act, by opening the dialer. */
    @Test
    public void webPagesAreGatedAndOnlyDialTelLinks() {
        login("13800000002");
        // Setting the first codes parameter to false closes the pages. The finally block restores
        // it, so later tests see it switched on.
        Map<String, Object> gate = server.store().param("codes").get(0);
        gate.put("paramValue", "false");
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            HomePageFragment home = (HomePageFragment) main.fragments.get(0);
            home.cvPopularVote.performClick();
            // A toast is the only sign of refusal, so the test waits for one and then checks that
            // no page was started.
            waitFor(() -> ShadowToast.shownToastCount() > 0);
            assertNull(shadowOf(main).getNextStartedActivity());
        } finally {
            gate.put("paramValue", "true");
        }
        // The page is built directly with only a title extra, to test how its web client handles
        // URLs.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("title", "问卷调查")).setup().get();
        WebView web = page.webView;
        // Returning false lets the WebView load the link itself, and nothing is started.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/elsewhere"));
        assertNull(shadowOf(page).getNextStartedActivity());
        // Returning true means the app handled the tel: link, starting the dialer with the same
        // URI.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:057188888888"));
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:057188888888", dial.getDataString());
    }
}
