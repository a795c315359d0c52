// Stand-in for Umeng share's UMShareAPI: get(context) and onActivityResult(), which has nothing to do here
// because ShareAction reports its result as soon as it has handed the share on to Android.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
