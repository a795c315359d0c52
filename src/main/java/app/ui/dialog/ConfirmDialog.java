/*
 * Shows a centered confirmation dialog from the dialog_custom layout, with a message, an optional
 * title and two buttons. Callers construct it, may chain setTitleText, setSubmitText and
 * setCancelText, and then show it. onCreate inflates the layout, sizes the window and calls
 * bindViews, which copies the stored strings into the views once. Either button reports to the
 * OnButtonClickListener, if one was given, and then dismisses the dialog.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jw.waterprotection.R;

public class ConfirmDialog extends Dialog implements View.OnClickListener {

    /**
     * Must be an Activity by the time onCreate runs, because onCreate casts it to read the display
     * metrics; any other Context type throws ClassCastException there.
     */
    public Context context;
    public String message;
    public String submitText;
    public String cancelText;
    public String titleText;
    public OnButtonClickListener listener;
    public TextView titleView, contentView, submitView, cancelView;

    public ConfirmDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * @param context 上下文
     * @param theme 主题
     * @param message 提示语
     */
    public ConfirmDialog(@NonNull Context context, int theme, String message) {
        super(context, theme);
        this.context = context;
        this.message = message;
    }

    /**
     * @param context 上下文
     * @param theme 主题
     * @param message 提示语
     * @param listener 点击事件监听器
     */
    public ConfirmDialog(@NonNull Context context, int theme, String message, OnButtonClickListener listener) {
        super(context, theme);
        this.context = context;
        this.message = message;
        this.listener = listener;
    }

    public ConfirmDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    /**
     * These setters return this for chaining. They only take effect if called before the first
     * show, because bindViews reads the fields once during onCreate.
     */
    public ConfirmDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public ConfirmDialog setSubmitText(String submitText) {
        this.submitText = submitText;
        return this;
    }

    public ConfirmDialog setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.jw.waterprotection.R.id.submit:
                if (listener != null) {
                    // The flag tells the listener which button fired: true for submit here, false
                    // for cancel below. The dialog dismisses itself afterwards in both cases.
                    listener.onButtonClick(this, true);
                }
                dismiss();
                break;
            case com.jw.waterprotection.R.id.cancel:
                if (listener != null) {
                    listener.onButtonClick(this, false);
                }
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(com.jw.waterprotection.R.layout.dialog_custom);
        /*获得窗口宽高*/
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        /*调整dialog背景大小*/
        getWindow().setLayout((int) (dm.widthPixels * 0.75), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only tapping outside is blocked; the back key still cancels unless cancelability was
        // turned off by the constructor or the caller.
        setCanceledOnTouchOutside(false);
        bindViews();
    }

    /**
     * 绑定视图
     */
    private void bindViews() {
        contentView = (TextView) findViewById(R.id.content);
        titleView = (TextView) findViewById(R.id.title);
        submitView = (TextView) findViewById(com.jw.waterprotection.R.id.submit);
        submitView.setOnClickListener(this);
        cancelView = (TextView) findViewById(com.jw.waterprotection.R.id.cancel);
        cancelView.setOnClickListener(this);
        // 内容赋值
        contentView.setText(message);
        // Null or empty custom texts leave the layout's own title and button texts in place.
        if (!TextUtils.isEmpty(submitText)) {
            submitView.setText(submitText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelView.setText(cancelText);
        }
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        }
    }

    public interface OnButtonClickListener {
        /**
         * 点击事件
         * @param dialog 点击对象，用于关闭
         * @param isSubmitButton 是否为确定键
         */
        void onButtonClick(@NonNull Dialog dialog, boolean isSubmitButton);
    }
}
