/*
 * Builds DatePickerDialogs for callers that count months from 1 to 12. The given month is lowered
 * by one before it reaches the dialog, and the picked month is raised by one on the way back. The
 * ranged overload first builds the plain dialog and then bounds its DatePicker. A cancel is
 * reported to the same listener through onCancel.
 */
package app.util;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.DatePicker;

/**
 * Date picker dialog. Months are 1 to 12 both in and out (DatePicker itself counts from 0).
 */
public class DatePickerUtils {

    /**
     * Callback shared by both overloads. Its month runs from 1 to 12, and either method may be
     * called with a null listener.
     */
    public interface OnDateSetListener {
        void onDateSet(int year, int month, int day);

        void onCancel();
    }

    private DatePickerUtils() {
    }

    public static DatePickerDialog createDatePicker(Context context, boolean cancelable, String title,
                                                    int year, int month, int day,
                                                    final OnDateSetListener listener) {
        // The month - 1 at the end of this constructor call turns a 1-based month, such as 12,
        // into DatePicker's 11.
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int y, int m, int d) {
                if (listener != null) {
                    // For example, March arrives from DatePicker as m = 2 and is passed on as 3.
                    listener.onDateSet(y, m + 1, d);
                }
            }
        }, year, month - 1, day);
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        // With cancelable set to false, back and outside taps no longer close the dialog, so
        // onCancel then comes only from the dialog's own cancel button.
        dialog.setCancelable(cancelable);
        // The dialog's own cancel button, back and an outside tap all end here.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        return dialog;
    }

    /**
     * As above, limited to the dates from minDate to maxDate (milliseconds).
     */
    public static DatePickerDialog createDatePicker(Context context, boolean cancelable, String title,
                                                    int year, int month, int day, long minDate, long maxDate,
                                                    OnDateSetListener listener) {
        DatePickerDialog dialog = createDatePicker(context, cancelable, title, year, month, day, listener);
        // Both bounds are epoch milliseconds and are applied to the DatePicker after the dialog
        // and its initial date are built.
        dialog.getDatePicker().setMinDate(minDate);
        dialog.getDatePicker().setMaxDate(maxDate);
        return dialog;
    }
}
