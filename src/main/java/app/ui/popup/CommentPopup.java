/*
 * Shows a full-width comment input popup from popup_item_comment, with the keyboard forced open
 * and focus in the text field. Construction already dims the host activity window to 0.8 alpha;
 * the dismiss listener hides the keyboard and restores full opacity. Typing toggles the submit
 * button, and a submit with text hands the string to the OnSubmitListener and dismisses the popup.
 */
package app.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jw.waterprotection.R;

import app.util.ToastUtils;

public class CommentPopup extends PopupWindow {

    public final TextView submitView;
    public final EditText commentInput;
    public final View contentView;
    public Activity activity;
    public OnSubmitListener listener;

    public CommentPopup(Activity activity) {
        super(activity);
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popup_item_comment, null);
        commentInput = (EditText) contentView.findViewById(R.id.et_comment);
        submitView = (TextView) contentView.findViewById(R.id.tv_release);
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.GRAY));
        // Focusable lets the EditText receive key input inside the popup. Outside touches dismiss
        // it, which runs the dismiss listener.
        setFocusable(true);
        setOutsideTouchable(true);
        // The activity is dimmed at construction, not at show time, so only a later dismiss brings
        // it back to 1.
        setWindowAlpha(0.8f);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        update();
        commentInput.requestFocus();

        bindListeners();
    }

    /**
     * Can be set after construction, since submit() reads the field at click time.
     */
    public void setSubmitListener(OnSubmitListener listener) {
        this.listener = listener;
    }

    private void setWindowAlpha(float alpha){
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    private void submit() {
        String comment = commentInput.getText().toString();
        // Empty text keeps the popup open and shows a toast; text made only of spaces is not empty
        // and is submitted.
        if (TextUtils.isEmpty(comment)) {
            ToastUtils.showShortUncenteredReusableToast("请输入评论");
            return;
        }
        if (listener != null) {
            listener.onSubmit(comment);
        }
        // Dismisses after notifying even when no listener is set, in which case the text is
        // discarded.
        dismiss();
    }

    private void bindListeners() {
        commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The enabled state follows whether the field holds any character. Before the
                // first edit the button keeps the layout's state, and submit() still rejects empty
                // text on its own.
                if (s.toString().length() > 0) {
                    submitView.setEnabled(true);
                    submitView.setTextColor(Color.parseColor("#FF009AF5"));
                } else {
                    submitView.setEnabled(false);
                    submitView.setTextColor(Color.parseColor("#FF8E8E8E"));
                }
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // PopupWindow消失时自动关闭键盘
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(commentInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // 窗口透明度还原
                setWindowAlpha(1f);
            }
        });
    }

    public interface OnSubmitListener {
        void onSubmit(String text);
    }
}
