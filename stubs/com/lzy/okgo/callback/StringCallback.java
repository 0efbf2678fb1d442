// Stand-in for OkGo, which no registry serves: the callback of a request whose body is text, run on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class StringCallback {
    public abstract void onSuccess(Response<String> response);

    public void onError(Response<String> response) {
    }

    public void onCacheSuccess(Response<String> response) {
    }
}
