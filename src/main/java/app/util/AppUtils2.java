/*
 * Static helpers that read the signed-in user's fields from the first locally stored UserBean row,
 * create camera output files and their Uris, and turn picked content Uris back into file paths.
 * They also format numbers, times and masked phone numbers, show or hide the keyboard, and map
 * water quality levels and report statuses to labels and colors. The user getters and
 * handleResponse share that stored row: when a server message asks for a new login, handleResponse
 * deletes it, and from then on every getter returns an empty string and isProfileComplete returns
 * false. getImageRealPath and getVideoRealPath choose a query by the kind of Uri and pass it to
 * queryImagePath or queryVideoPath.
 */
package app.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.jw.waterprotection.R;
import com.jw.waterprotection.activity.LoginActivity;
import com.jw.waterprotection.bean.UserBean;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.litepal.crud.DataSupport;

import app.log.LogUtils;
import media.picker.MediaPicker;

/**
 * 类描述: App常用静态工具方法
 */
public class AppUtils2 {

    /**
     * Anchored at both ends, so the whole string must be a 1 followed by exactly ten digits,
     * eleven digits in all; a leading +, a country prefix, spaces or dashes make the match fail.
     */
    public static final String PHONE_REGEX = "^1[0-9]{10}$"; // 手机号码的正则表达式
    public static final String SLASH = "/"; // 斜线
    /**
     * getResourceUri joins this with the package name, SLASH and a numeric resource id.
     */
    public static final String RESOURCE_SCHEME = "android.resource://"; // 资源图片的Uri前缀

    /**
     * 高亮文本
     */
    public static SpannableString highlightText(String label, String val, int color, int start) {
        // label is a format pattern with one placeholder for val. start must be the index where
        // val lands in the formatted text, because the span length comes from val alone. Example:
        // label "Total: %s" with val "12" gives "Total: 12", and start 7 colors exactly "12".
        String text = String.format(Locale.getDefault(), label, val);
        SpannableString result = new SpannableString(text);
        // With SPAN_INCLUSIVE_EXCLUSIVE, text inserted later at the span's start takes the color,
        // but text inserted at its end does not.
        result.setSpan(new ForegroundColorSpan(color), start, start + val.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return result;
    }

    /**
     * 高亮文本（范围指定）
     */
    public static SpannableString highlightTextRange(String label, String val, int color, int start, int end) {
        String text = String.format(Locale.getDefault(), label, val);
        SpannableString result = new SpannableString(text);
        // Unlike highlightText, the caller gives both start and end, so the colored range need not
        // match val. Both must lie within the formatted text, or setSpan throws.
        result.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return result;
    }
    /**
     * Each user getter reads the first stored UserBean row through LitePal on every call. It
     * returns an empty string when no row exists, for example after handleResponse has cleared the
     * rows.
     */
    public static String getCurrentCityId(){
        UserBean userBean = DataSupport.findFirst(UserBean.class);
        return userBean == null ? "" : userBean.getCityId();
    }
    public static String getProvinceId(){
        UserBean userBean = DataSupport.findFirst(UserBean.class);
        return userBean == null ? "" : userBean.getProvinceId();
    }

    public static String getInstitutionId() {
        UserBean userBean = DataSupport.findFirst(UserBean.class);
        return userBean == null ? "" : userBean.getInsId();
    }
    public static String getInstitutionName() {
        UserBean userBean = DataSupport.findFirst(UserBean.class);
        return userBean == null ? "" : userBean.getInsName();
    }


    /**
     * The nickname wins whenever it is non-empty; otherwise the account user name is returned.
     */
    public static String getDisplayName() {
        UserBean userBean = DataSupport.findFirst(UserBean.class);
        if (userBean == null) {
            return "";
        } else {
            String nickName = userBean.getUserNick();
            if (!TextUtils.isEmpty(nickName)) {
                return nickName;
            } else {
                return userBean.getUserName();
            }
        }
    }

    public static String getPhone() {
        UserBean userBean = DataSupport.findFirst(UserBean.class);
        return userBean == null ? "" : userBean.getPhone();
    }
    public static String getAvatar() {
        UserBean userBean = DataSupport.findFirst(UserBean.class);
        return userBean == null ? "" : userBean.getAvatar();
    }

    /**
     * 获取当前时间
     */
    public static String getCurrentDateTime() {
        // This is the same pattern getTimeDifference parses, so its output can be passed straight
        // into that method.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return sdf.format(new Date());
    }

    /**
     * 访问相册，打开图片选择器
     *
     * @param activity    Activity对象
     * @param selectPaths 已选中图片路径列表
     * @param maxNum      选择图片的最大允许数量
     */
    public static void openImagePicker(Activity activity, List<String> selectPaths, int maxNum) {
        // Opens a multi-select picker that has a camera entry and no cropping, starts with
        // selectPaths already checked, and allows at most maxNum items.
        MediaPicker
                .create()
                .withActivity(activity)
                .setMaxCount(maxNum)
                .setSelectedPaths(selectPaths)
                .setShowCamera(true)
                .setMultiMode(true)
                .setCrop(false)
                .start();
    }

    /**
     * 创建请求拍照的Uri对象
     *
     * @param context     上下文
     * @param currentTime 当前时间（用作产生拍照后保存照片的文件名）
     * @return 请求拍照的图片Uri对象
     */
    public static Uri createImageUri(Context context, String currentTime) {
        // currentTime is the file name format (such as "photo%d.jpg"), filled in with the current
        // time so that each shot keeps its own file. When it is empty, a name of the form photo
        // plus 14 digits (yyyyMMddHHmmss) plus .jpg is generated.
        if (TextUtils.isEmpty(currentTime)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
            currentTime = String.format(Locale.getDefault(), "photo%s.jpg", sdf.format(System.currentTimeMillis()));
        } else {
            currentTime = String.format(Locale.getDefault(), currentTime, System.currentTimeMillis());
        }
        File dir = CacheUtils.getImageDir(context);
                // The parent is the image cache directory unless the formatted name contains a
                // path separator, so the mkdirs step below runs only when that directory is
                // absent.
                File imageFile = new File(dir, currentTime);
        File parentFile = imageFile.getParentFile();
        // 确保照片保存路径存在
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        // 确保再次拍照时允许 createNewFile
        if (imageFile.exists()) {
            imageFile.delete();
        }
        try {
            // An IOException here is only printed; the Uri below is still built and returned for
            // the path.
            imageFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, "com.jw.waterProtection.provider", imageFile);
        } else {
            return Uri.fromFile(imageFile);
        }
    }

    /**
     * 创建请求录像的Uri对象
     *
     * @param context     上下文
     * @param currentTime 当前时间（用作产生录像后保存视频的文件名）
     * @return 请求录像的视频Uri对象
     */
    public static Uri createVideoUri(Context context, String currentTime) {
        // Follows the same steps as createImageUri, except that the default name is video plus a
        // yyyyMMddHHmmss stamp plus .mp4 and the file goes in the video cache directory. A
        // non-empty currentTime is a format pattern that receives the current time in
        // milliseconds.
        if (TextUtils.isEmpty(currentTime)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
            currentTime = String.format(Locale.getDefault(), "video%s.mp4", sdf.format(System.currentTimeMillis()));
        } else {
            currentTime = String.format(Locale.getDefault(), currentTime, System.currentTimeMillis());
        }
        File dir = CacheUtils.getVideoDir(context);
        File videoFile = new File(dir, currentTime);
        File parentFile = videoFile.getParentFile();
        // 确保视频保存路径存在
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        // 确保再次录像时允许 createNewFile
        if (videoFile.exists()) {
            videoFile.delete();
        }
        try {
            videoFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, "com.jw.waterProtection.provider", videoFile);
        } else {
            return Uri.fromFile(videoFile);
        }
    }

    /**
     * 查询Uri对应图片的绝对路径
     */
    public static String queryImagePath(Context context, Uri uri, String selection) {
        // path stays null when the query returns no cursor or no rows; only the first row is read.
        String path = null;
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                try {
                    // If reading the DATA column throws, for instance because getColumnIndex
                    // returned -1 for a missing column, the first column is read instead.
                    path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                } catch (Exception e) {
                    path = cursor.getString(0);
                }
            }
            // The cursor is closed whether or not a row was found.
            cursor.close();
        }
        LogUtils.debug("getImagePath() path = " + path);
        return path;
    }

    /**
     * 查询Uri对应视频的绝对路径
     */
    public static String queryVideoPath(Context context, Uri uri, String selection) {
        // Works like queryImagePath but tries the video DATA column first.
        String path = null;
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                try {
                    path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                } catch (Exception e) {
                    path = cursor.getString(0);
                }
            }
            cursor.close();
        }
        LogUtils.debug("getVideoPath() path = " + path);
        return path;
    }

    /**
     * 通过Uri获取图片的真实路径
     *
     * @param context 上下文
     * @param uri     图片Uri
     */
    public static String getImagePath2(Context context, Uri uri) {
        // A null selection queries the Uri as it is, without the document-id handling that
        // getImageRealPath applies.
        return queryImagePath(context, uri, null);
    }

    /**
     * 通过Uri获取视频的真实路径
     *
     * @param context 上下文
     * @param uri     视频Uri
     */
    public static String getVideoPath2(Context context, Uri uri) {
        return queryVideoPath(context, uri, null);
    }

    /**
     * 通过Uri获取图片的真实路径
     *
     * @param context 上下文
     * @param uri     图片Uri
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getImageRealPath(Context context, Uri uri) {
        // Stays null for a Uri that matches none of the branches, including document Uris from any
        // other authority.
        String imagePath = null;
        // DocumentProvider
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // MediaProvider
            // DownloadsProvider
            String documentId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // Media document ids take the form type:id, so the part after the colon is the row
                // id: image:42 becomes the selection _id=42 against external images. An id without
                // a colon makes the [1] index throw.
                String selection = MediaStore.Images.Media._ID + "=" + documentId.split(":")[1];
                imagePath = queryImagePath(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(documentId));
                imagePath = queryImagePath(context, contentUri, null);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // For this app's own provider, the queried value is joined to the image
            // directory's path.
            if (uri.getAuthority().contains("com.jw.waterProtection.provider")) {
                File dir = CacheUtils.getImageDir(context);
                imagePath = dir + File.separator + queryImagePath(context, uri, null);
            } else {
                imagePath = queryImagePath(context, uri, null);
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // A file Uri already carries the path, so no query is needed.
            imagePath = uri.getPath();
        }
        return imagePath;
    }

    /**
     * 通过Uri获取视频的真实路径
     *
     * @param context 上下文
     * @param uri     视频Uri
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getVideoRealPath(Context context, Uri uri) {
        String videoPath = null;
        // DocumentProvider
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // MediaProvider
            // DownloadsProvider
            String documentId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // Splits type:id the same way as for images, but matches against external video
                // rows.
                String selection = MediaStore.Video.Media._ID + "=" + documentId.split(":")[1];
                videoPath = queryVideoPath(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(documentId));
                videoPath = queryVideoPath(context, contentUri, null);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // Uris from this app's own provider are resolved against the video cache directory
            // rather than queried for a full path.
            if (uri.getAuthority().contains("com.jw.waterProtection.provider")) {
                File dir = CacheUtils.getVideoDir(context);
                videoPath = dir + File.separator + queryVideoPath(context, uri, null);
            } else {
                videoPath = queryImagePath(context, uri, null);
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            videoPath = uri.getPath();
        }
        return videoPath;
    }

    /**
     * 保留两位小数
     */
    public static String formatNumber(double num) {
        // Keeps up to two decimals, drops trailing zeros and uses the default locale's decimal
        // separator: 3.125 gives 3.13, and 7.0 gives 7.
        DecimalFormat df = new DecimalFormat("#.##");
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(num);
    }

    /**
     * 将空值赋为空字符串
     */
    public static String nullToEmpty(String val) {
        return val == null ? "" : val;
    }

    /**
     * 保留6位小数
     */
    public static String formatSixDecimals(double num) {
        // Always prints six decimals with HALF_UP rounding: 1.5 gives 1.500000.
        DecimalFormat df = new DecimalFormat("0.000000");
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(num);
    }

    /**
     * 获取资源的Uri对象
     *
     * @param context 上下文
     * @param resId   资源ID
     * @return 资源图片的Uri对象
     */
    public static Uri getResourceUri(Context context, int resId) {
        return Uri.parse(RESOURCE_SCHEME + context.getPackageName() + SLASH + resId);
    }

    /**
     * 获取日期或时间差（结束时间 - 开始时间 = 时间差）【时间格式：yyyy-MM-dd HH:mm:ss】
     */
    public static long getTimeDifference(String beginTime, String endTime) {
        // The result is in milliseconds. It stays 0 when either string is empty, either fails to
        // parse, or end is before begin, so a 0 looks the same as equal times. Example: 10:00:00
        // and 10:01:30 on the same day give 90000.
        long result = 0;
        try {
            if (!TextUtils.isEmpty(beginTime) && !TextUtils.isEmpty(endTime)) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                long begin = sdf.parse(beginTime).getTime();
                long end = sdf.parse(endTime).getTime();
                if (end - begin >= 0) {
                    result = end - begin;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 隐藏输入键盘
     */
    public static void hideSoftInput(Activity activity) {
        try {
            // Needs a focused view: when getCurrentFocus returns null the call throws, the
            // exception is only logged, and the keyboard stays as it was. HIDE_NOT_ALWAYS also
            // leaves alone a keyboard that was shown with SHOW_FORCED.
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            LogUtils.debug("hideInputMethod() Exception : " + e);
        }
    }


    /**
     * 显示输入键盘
     */
    public static void showKeyboard(Activity activity, EditText editText) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // SHOW_IMPLICIT marks the request as one the user did not explicitly make, so the
            // system may decline it. editText normally needs focus for the keyboard to attach to
            // it.
            inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 限制起始日期不超过结束日期（时间格式：yyyy-MM-dd）
     * 若参与对比的日期字符串为空，则返回 true，即：日期范围有效
     */
    public static boolean isDateRangeValid(String minDate, String maxDate) {
        // Each string parses as midnight of its day, so equal dates count as valid. An unparsable
        // string makes the range invalid, the opposite of the empty case.
        if (!TextUtils.isEmpty(minDate) && !TextUtils.isEmpty(maxDate)) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                long minTime = sdf.parse(minDate).getTime();
                long maxTime = sdf.parse(maxDate).getTime();
                return maxTime >= minTime;
            } catch (ParseException e) {
                e.printStackTrace();
                LogUtils.error("ParseException:" + e);
                return false;
            }
        }
        return true;
    }

    /**
     * 限制起始月份不超过结束月份，若参与对比的日期字符串为空，则返回 true，即：日期范围有效（时间格式：yyyy-MM）
     */
    public static boolean isMonthRangeValid(String minDate, String maxDate) {
        if (TextUtils.isEmpty(minDate) || TextUtils.isEmpty(maxDate)) {
            return true;
        }
        // A day is appended so that yyyy-MM strings parse with the yyyy-MM-dd pattern. Each month
        // is then compared by its first day, and two equal months count as valid.
        minDate = minDate + "-01";
        maxDate = maxDate + "-01";
        return isDateRangeValid(minDate, maxDate);
    }

    /**
     * 转发请求的错误信息
     */
    public static void handleResponse(Activity activity, String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                // The server message arrives URL-encoded; it is decoded as UTF-8 before it is
                // shown as a toast.
                String result = URLDecoder.decode(response, "utf-8");
                ToastUtils.showShortUncenteredReusableToast(result);
                // A message containing either Chinese phrase, meaning "log in again" and "please
                // log in first", ends the session. The stored token and every UserBean row are
                // removed before LoginActivity starts, so the user getters return empty values
                // from then on. The current activity is not finished here.
                if (result.contains("重新登录") || result.contains("请先登录")) {
                    PreferenceHelper.remove(activity, "token");
                    DataSupport.deleteAll(UserBean.class);
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.showShortUncenteredReusableToast(R.string.request_failed);
        }
    }

    /**
     * This method and showMessage only forward to handleResponse, so they share its toast and
     * logout behavior.
     */
    public static void handleResponseMessage(Activity activity, String response) {
        handleResponse(activity, response);
    }

    public static void showMessage(Activity activity, String response) {
        handleResponse(activity, response);
    }

    /**
     * 检查是否已经安装微信客户端
     */
    public static boolean isWechatInstalled(Context context) {
        // Scans every installed package for one fixed package name and returns at the first match.
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packInfos = pm.getInstalledPackages(0);
        if (packInfos != null) {
            for (int i = 0; i < packInfos.size(); i++) {
                String packName = packInfos.get(i).packageName;
                if (packName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 检查是否已经安装qq
     */
    public static boolean isQqInstalled(Context context) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packInfos = pm.getInstalledPackages(0);
        if (packInfos != null) {
            for (int i = 0; i < packInfos.size(); i++) {
                String packName = packInfos.get(i).packageName;
                if (packName.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 根据包名检测某个APP是否已安装
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        PackageManager pManager = context.getPackageManager();
        // PERMISSION_GRANTED has the value 0, so this flags argument asks for no extra package
        // details, the same as the two scans above. The names are collected into a list and
        // matched with equals.
        List<PackageInfo> packageInfoList = pManager.getInstalledPackages(PackageManager.PERMISSION_GRANTED);
        List<String> packNames = new ArrayList<String>();
        if (packageInfoList != null) {
            for (int i = 0; i < packageInfoList.size(); i++) {
                packNames.add(packageInfoList.get(i).packageName);
            }
        }
        return packNames.contains(packageName);
    }

    /**
     * 弹窗（引导用户拒绝授权后，手动授权部分功能所需权限）
     */
    public static void showPermissionDialog(final Activity activity, String message) {
        // Shown after a permission was refused. The positive button opens this app's system
        // settings page so the user can grant the permission by hand.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("注意")
                .setMessage(message)
                .setPositiveButton("好，去授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                        // The settings result comes back to the activity's onActivityResult with
                        // requestCode. The code is read when the button is clicked, so a change to
                        // the field made before the click is the one used.
                        activity.startActivityForResult(intent, getRequestCode());
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        // Neither the back key nor a tap outside closes the dialog, only its two buttons. The
        // negative button has a null listener, so it just dismisses.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Public and not final, so any caller can change the code that showPermissionDialog passes on.
     */
    public static int requestCode = 105;

    public static int getRequestCode() {
        return requestCode;
    }

    /**
     * 判断用户身份信息是否完善
     */
    public static boolean isProfileComplete() {
        UserBean userBean = DataSupport.findFirst(UserBean.class);
        if (userBean == null) {
            return false;
        } else {
            // With no stored user the result is false; otherwise the stored isPerfectInfo flag
            // decides.
            return userBean.isPerfectInfo();
        }
    }
    /**
     * 验证手机号是否正确
     */
    public static boolean isPhoneNumber(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        return Pattern.matches(PHONE_REGEX, phone);
    }

    /**
     * 对电话进行脱敏
     *
     * @param phone 原号码
     */
    public static String maskPhone(String phone) {
        // Any input other than exactly eleven characters, null included, becomes eleven asterisks.
        if (phone == null || phone.length() != 11) {
            return "***********";
        }
        // Keeps the first three and last three characters with five asterisks between them, so the
        // length stays 11: 13812345678 becomes 138*****678.
        return phone.substring(0, 3) + "*****" + phone.substring(8);
    }

    public static String getWaterLevelName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        String result = "";
        switch (name) {
            case "1":
                result = "Ⅰ类";
                break;
            case "2":
                result = "Ⅱ类";
                break;
            case "3":
                result = "Ⅲ类";
                break;
            case "4":
                result = "Ⅳ类";
                break;
            case "5":
                result = "Ⅴ类";
                break;
            case "6":
                result = "劣Ⅴ";
                break;
            case "7":
                result = "干河";
                break;
            case "8":
                result = "施工";
                break;
        }
        return result;
    }

    /**
     * 获取水质等级颜色
     *
     * @param level 等级值
     * @return 等级对应的颜色色值
     */
    public static int getLevelColor(String level) {
        int result = Color.parseColor("#ffffff");
        if (TextUtils.isEmpty(level)) {
            return result;
        }
        // Each level matches its digit code or a text form. For 6 to 8 the text is the label
        // getWaterLevelName returns, but for 1 to 5 only the bare Roman numeral matches: Ⅲ
        // matches, while Ⅲ类 keeps the initial #ffffff.
        switch (level) {
            case "1":
            case "Ⅰ":
                result = Color.parseColor("#ff59d6ff");
                break;
            case "2":
            case "Ⅱ":
                result = Color.parseColor("#ff15aaf1");
                break;
            case "3":
            case "Ⅲ":
                result = Color.parseColor("#ff5ed522");
                break;
            case "4":
            case "Ⅳ":
                result = Color.parseColor("#ff24b462");
                break;
            case "5":
            case "Ⅴ":
                result = Color.parseColor("#ffffc20d");
                break;
            case "6":
            case "劣Ⅴ":
                result = Color.parseColor("#ffff5605");
                break;
            case "7":
            case "干河":
                result = Color.parseColor("#ff8c7052");
                break;
            case "8":
            case "施工":
                result = Color.parseColor("#ff94979c");
                break;
        }
        return result;
    }

    /**
     * 获取状态对应的颜色
     *
     * @param status 状态值
     * @return 状态对应的颜色色值
     */
    public static int getStatusColor(String status) {
        int result = Color.parseColor("#ffffff");
        if (TextUtils.isEmpty(status)) {
            return result;
        }
        // An empty status returns #ffffff, while an unlisted non-empty status takes the default
        // branch's #9F9F9F, so the two cases get different colors.
        switch (status) {
            case "已申诉":
                result = Color.parseColor("#03C08D");
                break;
            case "待处理":
            case "已督办":
            case "申诉失败":
            case "审核未通过":
            case "待审核":
                result = Color.parseColor("#DC0000");
                break;
            case "已处理":
            case "已再次处理":
            case "超时处理":
                result = Color.parseColor("#009AFF");
                break;
            case "受理":
            case "处理中":
            case "已上报上级河长":
            case "已交办下级河长":
                result = Color.parseColor("#FF9C00");
                break;
            case "不受理":
            case "已关闭":
                result = Color.parseColor("#8D8D8D");
                break;
            default:
                result = Color.parseColor("#9F9F9F");
        }
        return result;
    }
}
