// Stand-in for Matisse 0.5.x's MatisseActivity, the picker that SelectionCreator.forResult() opens. Its grid is
// handed on to the system's picker; what comes back keeps at most maxSelectable items and drops those a filter
// refuses (its cause is shown as a toast, as Matisse's own picker does). A pick in which nothing passes comes
// back cancelled, as Matisse never answers RESULT_OK with nothing picked.
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.entity.SelectionSpec;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MatisseActivity extends Activity {

    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    private static final int REQUEST_CODE_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // Unlike Matisse's own activity, which loads and shows the media grid itself, this one
            // launches the picker intent passed in EXTRA_INTENT, and only on first creation, so a
            // recreated activity just waits for that pending result.
            startActivityForResult((Intent) getIntent().getParcelableExtra(Intent.EXTRA_INTENT), REQUEST_CODE_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<Uri> uris = resultCode == RESULT_OK ? selection(data) : new ArrayList<Uri>();
        if (uris.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, uris));
        }
        finish();
    }

    private ArrayList<Uri> selection(Intent data) {
        List<Uri> picked = new ArrayList<>();
        ClipData clipData = data == null ? null : data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                Uri uri = clipData.getItemAt(i).getUri();
                if (uri != null) {
                    picked.add(uri);
                }
            }
        } else if (data != null && data.getData() != null) {
            picked.add(data.getData());
        }
        SelectionSpec spec = SelectionSpec.getInstance();
        ArrayList<Uri> uris = new ArrayList<>();
        for (Uri uri : picked) {
            // The limit is applied to what came back: items past maxSelectable are dropped without
            // a message, whereas Matisse's own grid refuses a pick beyond the limit as it is made;
            // refused items do not count toward it.
            if (uris.size() >= spec.maxSelectable) {
                break;
            }
            IncapableCause cause = filter(spec.filters, uri);
            if (cause == null) {
                uris.add(uri);
            } else {
                Toast.makeText(this, cause.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        return uris;
    }

    private IncapableCause filter(List<Filter> filters, Uri uri) {
        if (filters.isEmpty()) {
            return null;
        }
        ContentResolver resolver = getContentResolver();
        String mimeType = resolver.getType(uri);
        if (mimeType == null) {
            String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension == null ? "" : extension.toLowerCase());
        }
        long size = 0;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) && uri.getPath() != null) {
            size = new File(uri.getPath()).length();
        } else {
            Cursor cursor = null;
            try {
                cursor = resolver.query(uri, new String[]{OpenableColumns.SIZE}, null, null, null);
                if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                    size = cursor.getLong(0);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        Item item = new Item(uri, mimeType, size);
        for (Filter filter : filters) {
            IncapableCause cause = filter.filter(this, item);
            if (cause != null) {
                return cause;
            }
        }
        return null;
    }
}
