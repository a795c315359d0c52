/*
 * Checks how AppUtils2.handleResponse reacts to a refusal message passed in URL-encoded UTF-8
 * form, and that the toast shows it decoded. Each test first logs in through AppTestBase.login, so
 * that a token and a UserBean row exist.
 */
package app.util;

import android.app.Activity;

import com.jw.waterprotection.AppTestBase;
import com.jw.waterprotection.activity.LoginActivity;
import com.jw.waterprotection.bean.UserBean;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class AppUtils2Test extends AppTestBase {

    @Test
    public void loginRefusalSendsUserBackToLogIn() throws Exception {
        login("13800000002");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtils2.handleResponse(activity, URLEncoder.encode("请先登录", "utf-8"));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // A login refusal clears the stored token, removes the local user row and sends the
        // activity to LoginActivity.
        assertEquals("", PreferenceHelper.getStringOrDefault(activity, "token", ""));
        assertNull(DataSupport.findFirst(UserBean.class));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void otherRefusalOnlyShowsTheMessage() throws Exception {
        login("13800000002");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtils2.handleResponse(activity, URLEncoder.encode("验证码错误", "utf-8"));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // Any other message leaves the user row in place and starts no screen.
        assertNotNull(DataSupport.findFirst(UserBean.class));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
