// Stand-in for lib_zxing 1.1.x's CaptureActivity (the camera QR scanner). There is no camera here: it finishes
// at once, returning RESULT_CANCELED, or, when the starting intent carries a text under
// CodeUtils.RESULT_STRING, returns that text as a successful scan (RESULT_OK, result_type 1).
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String scanned = getIntent().getStringExtra(CodeUtils.RESULT_STRING);
        if (scanned == null) {
            setResult(RESULT_CANCELED);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_SUCCESS);
            bundle.putString(CodeUtils.RESULT_STRING, scanned);
            Intent result = new Intent();
            result.putExtras(bundle);
            setResult(RESULT_OK, result);
        }
        finish();
    }
}
