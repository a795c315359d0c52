/*
 * Builds an invite card showing the user's name and avatar, with a QR image fetched from the
 * server, and lets the user save the card as an image. onCreateView fills in the user info, hooks
 * up the throttled save tap and starts the QR request, in that order. A successful response stores
 * the image address in qrCodeUrl and loads it into the background view. A save tap snapshots the
 * card container, writes it under the cache path using a name taken from qrCodeUrl, and asks the
 * media scanner to index the file. qrCodeUrl is the shared state: until a response sets it, save
 * taps do nothing.
 */
package com.jw.waterprotection.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jw.waterprotection.R;
import com.jw.waterprotection.customview.CustomTextView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import app.util.ImageLoader;
import app.util.ImageOptions;
import com.jakewharton.rxbinding2.view.RxView;
import app.config.ApiConfig;
import app.util.CacheUtils;
import app.util.ToastUtils;
import app.util.AppUtils2;
import app.log.LogUtils;
import app.util.DensityUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邀请好友二维码弹窗
 */
public class InviteFriendsQRCodeDialogFragment extends DialogFragment {
    @BindView(R.id.iv_background)
    public ImageView ivBackground;

    @BindView(R.id.tv_save)
    public CustomTextView tvSave;

    @BindView(R.id.iv_head_portrait)
    public CircleImageView ivHeadPortrait;

    @BindView(R.id.tv_name)
    public TextView tvName;

    @BindView(R.id.cl_qrCode)
    public ConstraintLayout clQrCode;

    public Unbinder unbinder;
    /**
     * This stays null until the request succeeds. It is used both as a save guard and as the
     * source of the saved file's name.
     */
    public String qrCodeUrl;

    public static InviteFriendsQRCodeDialogFragment newInstance() {
        return new InviteFriendsQRCodeDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));

        View v = inflater.inflate(R.layout.fragment_invite_friends_qr_code_dialog, container, false);
        unbinder = ButterKnife.bind(InviteFriendsQRCodeDialogFragment.this, v);

        // The name and avatar come from AppUtils2 and are shown at once, before any network reply
        // arrives.
        showUserInfo();

        bindSaveClick();

        // The request is asynchronous, so the view is returned before the QR image appears.
        requestQrCode();

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null && getActivity() != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The width is fixed at 276dp converted to pixels, and the height wraps the content.
            int width = DensityUtils.dp2px(getActivity(), 276.0F);
            int height = WindowManager.LayoutParams.WRAP_CONTENT;
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setLayout(width, height);
        }
    }

    private void requestQrCode() {
        // This is a GET to the invite QR endpoint under ApiConfig.BASE_URL. Success and failure
        // are both handled in the callback below.
        OkHttpUtils.get()
                .url(ApiConfig.BASE_URL + "/invite/register/applet/invite/qr_code")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);

                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(response);

                            // Only a "code" of 20000 counts as success. Any other value, or a
                            // missing one (optInt gives 0), takes the else branch.
                            if (20000 == jsonObject.optInt("code")) {

                                JSONObject data = jsonObject.optJSONObject("data");
                                qrCodeUrl = data.optString("qrCode");
                                loadBackgroundImage(qrCodeUrl);
                            } else {
                                if (getActivity() != null) {
                                    // Server messages are forwarded only while the fragment is
                                    // still attached, since handleResponse needs an activity.
                                    AppUtils2.handleResponse(getActivity(), jsonObject.optString("message"));
                                }
                            }
                        } catch (JSONException e) {
                            // A body that is not valid JSON ends up here and shows the same
                            // failure toast as a network error.
                            e.printStackTrace();
                            ToastUtils.showShortUncenteredReusableToast("获取二维码失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e("Exception:" + e);
                        ToastUtils.showShortUncenteredReusableToast("获取二维码失败");
                    }
                });
    }

    private void scanMediaFile(String filePath) {
        // The scan is skipped for an empty path or when the fragment has no context.
        if (TextUtils.isEmpty(filePath) || getContext() == null) {
            return;
        }

        LogUtils.i("refreshGallery() filePath = " + filePath);
        try {
            // The scan result is only logged; nothing in the dialog changes when it completes.
            MediaScannerConnection.scanFile(getContext(), new String[]{filePath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    LogUtils.i("Scanned" + " : " + path + ":" + "-> uri=" + uri);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("MediaScannerConnection scanFile failed:", e);
        }
    }

    //保存图片
    private void saveBitmap(Bitmap bitmap) {
        // The cache path and the file name are joined as plain strings, with no separator added.
        String path = CacheUtils.getCachePath(getContext());
        // The name is everything after the last '/', so a qrCodeUrl ending in "/invite/qr12.png"
        // gives "qr12.png".
        String name = qrCodeUrl.substring(qrCodeUrl.lastIndexOf("/") + 1);
        String filePath = path + name;

        File file = new File(filePath);
        File dirf = file.getParentFile();
        if (!dirf.exists()) {
            dirf.mkdir();
        }

        // Any file with the same name is deleted first, so each save replaces the previous one.
        if (file.exists()) {
            file.delete();
        }

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // The format is picked by whether the name contains "png" anywhere. For example,
            // "qr12.png" is written as PNG and "qr12.jpg" as JPEG, both at quality 100.
            if (name.contains("png"))
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            else
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();

            // The success toast and the media scan only run after compression, flush and close
            // have all completed without an exception.
            ToastUtils.showLongUncenteredReusableToast("二维码已保存至" + filePath);
            scanMediaFile(filePath);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShortUncenteredReusableToast("二维码保存失败");
            LogUtils.e("saveImageToGallery() e:" + e);
        } finally {
            // The finally block closes the stream when it was opened, including on the error path.
            // Any exception from close is ignored.
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    private void saveQrCodeToGallery() {
        // The save does nothing until the QR request has set qrCodeUrl, or once the fragment is
        // detached.
        if (TextUtils.isEmpty(qrCodeUrl) || getContext() == null) {
            return;
        }

        clQrCode.setDrawingCacheEnabled(true);
        // The bitmap comes from the container's drawing cache, so it captures what is currently
        // drawn there, whether or not the QR image has finished loading.
        Bitmap bitmap = clQrCode.getDrawingCache();
        saveBitmap(bitmap);
        // The cache is disabled and destroyed only after saveBitmap returns. saveBitmap writes
        // synchronously, so the bitmap is still valid while it is being compressed.
        clQrCode.setDrawingCacheEnabled(false);
        clQrCode.destroyDrawingCache();
    }

    private void loadBackgroundImage(String imgPath) {
        // The image is loaded only while attached to an activity, since the loader is created from
        // it.
        if (getActivity() != null) {
            ImageLoader.with(getActivity())
                    .load(imgPath)
                    .into(ivBackground);
        }
    }

    private void bindSaveClick() {
        RxView.clicks(tvSave)
                .throttleFirst(2L, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        saveQrCodeToGallery();
                    }
                });
    }

    private void showUserInfo() {
        tvName.setText(AppUtils2.getDisplayName());

        if (getContext() != null) {
            // The same default head drawable is used both while the avatar loads and when loading
            // fails. The image is cropped to a circle.
            ImageOptions options = new ImageOptions()
                    .circleCrop()
                    .placeholder(R.drawable.icon_default_user_head)
                    .error(R.drawable.icon_default_user_head);
            ImageLoader.with(getContext())
                    .load(AppUtils2.getAvatar())
                    .apply(options)
                    .into(ivHeadPortrait);
        }
    }
}
