// Stand-in for the image picker library behind media.picker.MediaPicker (not served by any registry). Only the
// builder calls the app makes; start() hands the pick on to the system's image picker (ACTION_GET_CONTENT for
// images), with multiple selection when multiMode is set. The system picker has no count limit, preselection,
// camera tile or crop step, so those options are accepted and not used.
package media.picker;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

public class MediaPicker {

    private static final int REQUEST_CODE = 1001;

    private Activity activity;
    private boolean multiMode;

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
        return this;
    }

    public MediaPicker setSelectedPaths(List<String> selectedPaths) {
        return this;
    }

    public MediaPicker setShowCamera(boolean showCamera) {
        return this;
    }

    public MediaPicker setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
        return this;
    }

    public MediaPicker setCrop(boolean crop) {
        return this;
    }

    public void start() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiMode);
        activity.startActivityForResult(Intent.createChooser(intent, null), REQUEST_CODE);
    }
}
