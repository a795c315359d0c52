/*
 * Shows one of several named sections as a web page in a WebView and links that page to the app.
 * initData reads the "title" extra. initListener maps that title to a route name and loads a
 * redirect URL that carries the stored user token. configureWebSettings, called from initView,
 * sets up JavaScript, the progress bar, link handling and the "android" script bridge. When the
 * page asks for a file, the chrome client stores the page's callback and opens a gallery/camera
 * chooser; onActivityResult then answers that callback through handleLollipopResult or
 * handleLegacyResult and clears it.
 */
package com.jw.waterprotection.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jw.waterprotection.R;
import com.jw.waterprotection.base.BaseActivity;
import com.jw.waterprotection.bean.UserBean;

import app.config.ApiConfig;
import app.util.PreferenceHelper;
import app.util.AppUtils2;
import app.log.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.litepal.crud.DataSupport;

public class WebViewActivity extends BaseActivity {

    public static final String TAG = "WebViewActivity";
    //请求上传文件的标识
    public static final int REQUEST_FILE_CHOOSER = 10000;
    //上传文件的取值callback
    public ValueCallback<Uri> fileCallback;
    /**
     * Array callback, stored by onShowFileChooser and answered on API 21+; fileCallback above is
     * the single-URI form used on older levels. Each is nulled once it has been answered.
     */
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * Where the camera is told to write its photo. It is also the answer when the chooser returns
     * no Intent, and it is the URI passed to the media scanner.
     */
    public Uri cameraImageUri;
    /**
     * Set by initData from the "title" extra and read by initListener to choose the route name.
     */
    public String pageTitle;

    @BindView(R.id.img_toolbar_back)
    public ImageView ivBack;
    @BindView(R.id.tv_toolbar_title)
    public TextView tvTitle;
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    @BindView(R.id.webView)
    public WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initData() {
        pageTitle = getIntent().getStringExtra("title");
        tvTitle.setText("返回App");
    }

    @Override
    public void initView() {
        configureWebSettings();
    }

    @SuppressLint("JavascriptInterface")
    private void configureWebSettings() {
        WebSettings webSettings = webView.getSettings();
        // Needed both for the page's own scripts and for the "android" interface added below.
        webSettings.setJavaScriptEnabled(true);
        //开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        // 设置 缓存模式
        webSettings.setCacheMode(webSettings.LOAD_NO_CACHE);
        //支持缩放并使用缩放控件
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        //自适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        //显示缩放控件
        webSettings.setDisplayZoomControls(true);
        //设置字体大小
        webSettings.setDefaultFontSize(15);

        /**
         * 设置WebView允许访问Url
         */
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        // Pages loaded from file: URLs may not read other files or cross-origin content, although
        // file: and content: URLs themselves can still be loaded.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        //添加 JavascriptInterface 桥梁
        webView.addJavascriptInterface(this, "android");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; below that it is updated, and a hidden bar is made
                // visible again.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (View.VISIBLE != progressBar.getVisibility()) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true commits the activity to answer this callback, which
                // onActivityResult does. A second request arriving before the first is answered
                // overwrites the field.
                WebViewActivity.this.filePathCallback = filePathCallback;
                openImageChooser();
                return true;
            }

            // These three overloads do not override the public WebChromeClient API. Each stores
            // the single-URI callback and opens the same chooser; the three-argument form ignores
            // acceptType and capture.
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                WebViewActivity.this.fileCallback = valueCallback;
                openImageChooser();
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                this.openFileChooser(valueCallback);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                // The unqualified name refers to the activity's fileCallback field.
                fileCallback = valueCallback;
                openImageChooser();
            }
        });
        //设置 WebViewClient
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so a page with an invalid certificate is
                // not shown.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returns true only for tel: links, which open the dialer without placing a call;
                // other URLs navigate inside the WebView.
                if (url.startsWith("tel:")) {  //跳转到拨号界面
                    Intent intent = new Intent("android.intent.action.DIAL", Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                return false;
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // HTTPS pages may load HTTP subresources. The setter exists only from API 21, which is
            // why the version check is there.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    @Override
    public void initListener() {

        // Takes the first stored user row. If there is none, the token stays empty and the URL
        // carries token= with no value.
        UserBean userBean = DataSupport.findFirst(UserBean.class);
        String token = "";
        if (userBean != null) {
            token = userBean.getToken();
        }
        try {
            // Encoding keeps reserved characters in the token from breaking the query string; for
            // example, "a b&c" becomes "a+b%26c". If encoding throws, the raw token is used.
            token = URLEncoder.encode(token, "utf8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String complete_url = "";
        // pageTitle must not be null, because a switch on a null String throws
        // NullPointerException. Any title outside the four cases leaves the name parameter empty.
        switch (pageTitle) {
            case "河长课堂":
                complete_url = "RiverClass";
                break;
            case "经验分享":
                complete_url = "Dynamic";
                break;
            case "热门投票":
                complete_url = "PublicVote";
                break;
            case "问卷调查":
                complete_url = "Questionnaire";
                break;
            default:
                break;
        }
        // For example, token "abc" with the first case gives BASE_URL +
        // "/qmhsredirect?token=abc&name=RiverClass".
        String url = ApiConfig.BASE_URL + "/qmhsredirect?token=" + token + "&name=" + complete_url;
        // The logged URL leaves out the token parameter.
        LogUtils.e("url = " + ApiConfig.BASE_URL + "/qmhsredirect?name=" + complete_url);
        webView.loadUrl(url);
    }

    // 拍照或从相册选择图片
    private void openImageChooser() {
        // A new camera target is created for every request and replaces the previous one, so a
        // camera result always refers to the latest chooser.
        cameraImageUri = AppUtils2.createImageUri(this, "photo%d.jpg");

        //调用系统相机
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);

        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        // The gallery pick is the chooser's main target and the camera capture is offered as an
        // extra initial option; both report back under REQUEST_FILE_CHOOSER.
        Intent chooserIntent = Intent.createChooser(i, "Image Chooser");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{cameraIntent});

        startActivityForResult(chooserIntent, REQUEST_FILE_CHOOSER);
    }

    private void notifyMediaScanner() {
        // 通知系统相册刷新
        // Notify mediascanner service so it can scan the image
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // This scans cameraImageUri even when the user picked from the gallery, because both
        // result handlers call it before they check which source answered.
        mediaScanIntent.setData(cameraImageUri);
        sendBroadcast(mediaScanIntent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Ignores unrelated requests, and also results that arrive after the pending callback was
        // already answered and cleared.
        if (requestCode != REQUEST_FILE_CHOOSER
                || (fileCallback == null && filePathCallback == null)) {
            return;
        }

        // The branch follows the SDK level, not which callback is set: API 21+ answers
        // filePathCallback, and older levels answer fileCallback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            handleLollipopResult(resultCode, intent);
        } else {
            handleLegacyResult(resultCode, intent);
        }
    }


    @Override

    public void onBackPressed() {

        // Back steps through the page history first and leaves the activity only when there is no
        // page left to go back to.
        if (webView.canGoBack()) {

            webView.goBack();

        } else {

            super.onBackPressed();

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Scripts are disabled before the WebView is destroyed. The null check covers the case
        // where the field has already been cleared, for example by the binding's unbind.
        if (webView != null) {
            webView.getSettings().setJavaScriptEnabled(false);
            webView.destroy();
        }
    }

    @OnClick(R.id.img_toolbar_back)
    public void onViewClicked() {
        // The toolbar back icon behaves exactly like the system back key, including stepping back
        // through web history.
        onBackPressed();
    }

    @JavascriptInterface
    public void appToManage() {

    }

    @JavascriptInterface
    public void reLogin() {
        // Page script calls this on the WebView's bridge thread, not the UI thread. It removes the
        // stored "token" preference and passes the message to AppUtils2.handleResponse.
        PreferenceHelper.remove(WebViewActivity.this, "token");
        AppUtils2.handleResponse(WebViewActivity.this, "请重新登录");
    }

    public void handleLollipopResult(int resultCode, Intent intent) {
        // A cancelled or failed result still answers null, so the page's pending file request is
        // always completed.
        if (RESULT_OK == resultCode) {
            notifyMediaScanner();
            Uri[] fileUris = null;

            if (intent != null) { //文件管理器或其他选择照片
                Uri url;
                // An Intent with data is a gallery or file pick and answers with that single URI;
                // an Intent without data answers null.
                if ((url = intent.getData()) != null) {
                    fileUris = new Uri[]{url};

                    for (int i = 0; i < fileUris.length; ++i) {
                        String uriMessage = "系统返回URI：" + fileUris[i].toString();
                    }
                    filePathCallback.onReceiveValue(fileUris);
                } else {
                    filePathCallback.onReceiveValue(null);
                }
            } else { //相机
                // A null Intent is treated as a camera capture and is answered with the URI the
                // camera was told to write to.
                fileUris = new Uri[]{cameraImageUri};
                String resultMessage = "自定义结果：" + cameraImageUri.toString();
                filePathCallback.onReceiveValue(fileUris);
            }
        } else {
            filePathCallback.onReceiveValue(null);
        }
        // Clearing the callback makes onActivityResult ignore later results until the page asks
        // for a file again.
        filePathCallback = null;
    }

    /**
     * Makes the same decisions as handleLollipopResult but answers the single-URI callback instead
     * of an array.
     */
    public void handleLegacyResult(int resultCode, Intent intent) {
        if (RESULT_OK == resultCode) {
            notifyMediaScanner();
            Uri fileUri = null;
            if (intent != null) { //文件管理器或其他选择照片
                if ((fileUri = intent.getData()) != null) {
                    String uriMessage = "系统返回URI：" + fileUri.toString();
                    fileCallback.onReceiveValue(fileUri);
                } else {
                    fileCallback.onReceiveValue(null);
                }
            } else { //相机
                fileUri = cameraImageUri;
                String resultMessage = "自定义结果：" + fileUri.toString();
                fileCallback.onReceiveValue(fileUri);
            }
        } else {
            fileCallback.onReceiveValue(null);
        }
        fileCallback = null;
    }
}
