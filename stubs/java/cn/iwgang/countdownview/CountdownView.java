// Stand-in for iwgang's CountdownView 2.x: a text view that shows a remaining time as HH:MM:SS and counts it
// down once a second with a Handler; stops on detach.
package cn.iwgang.countdownview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Locale;

public class CountdownView extends TextView {

    private static final long INTERVAL = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long endTime;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long remain = endTime - SystemClock.elapsedRealtime();
            if (remain <= 0) {
                updateShow(0);
                return;
            }
            updateShow(remain);
            handler.postDelayed(this, Math.min(INTERVAL, remain));
        }
    };

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
    }

    /** Starts counting down from the given number of milliseconds. */
    public void start(long millisecond) {
        if (millisecond <= 0) {
            return;
        }
        stop();
        endTime = SystemClock.elapsedRealtime() + millisecond;
        updateShow(millisecond);
        handler.postDelayed(tick, Math.min(INTERVAL, millisecond));
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }

    /** Shows the given time without counting. */
    public void updateShow(long ms) {
        long totalSeconds = ms / 1000;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }
}
