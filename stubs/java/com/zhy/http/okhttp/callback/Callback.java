// Stand-in for okhttputils 2.6.x's Callback<T>: parses the OkHttp response on OkHttp's thread; the
// result (onResponse or onError) is delivered on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
