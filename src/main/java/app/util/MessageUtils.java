package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.jw.waterprotection.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Shows a server message, which arrives URL-encoded, as a toast. Unlike AppUtils2.handleResponse
 * it needs no Activity and never opens the login screen.
 */
public class MessageUtils {

    private MessageUtils() {
    }

    public static void showMessage(Context context, String message) {
        if (TextUtils.isEmpty(message)) {
            Toast.makeText(context, R.string.request_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            Toast.makeText(context, URLDecoder.decode(message, "utf-8"), Toast.LENGTH_SHORT).show();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
