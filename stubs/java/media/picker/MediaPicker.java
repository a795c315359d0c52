/*
 * Stand-in for the image picker library behind media.picker.MediaPicker (not served by any
 * registry). Only the builder calls the app makes; start() hands the pick on to the system's
 * image picker (ACTION_GET_CONTENT for images), with multiple selection when multiMode is set.
 */
package media.picker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class MediaPicker {

    public static final int REQUEST_CODE = 1001;

    private Activity activity;
    private int maxCount = 9;
    private List<String> selectedPaths = new ArrayList<>();
    private boolean showCamera;
    private boolean multiMode;
    private boolean crop;

    private MediaPicker() {
    }

    public static MediaPicker create() {
        return new MediaPicker();
    }

    public MediaPicker withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public MediaPicker setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public MediaPicker setSelectedPaths(List<String> selectedPaths) {
        this.selectedPaths = selectedPaths;
        return this;
    }

    public MediaPicker setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public MediaPicker setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
        return this;
    }

    public MediaPicker setCrop(boolean crop) {
        this.crop = crop;
        return this;
    }

    public void start() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiMode);
        activity.startActivityForResult(Intent.createChooser(intent, null), REQUEST_CODE);
    }
}
