// Stand-in for OkGo, which no registry serves: a GET through HttpURLConnection on a background thread,
// its callback on the main thread. A header whose name is empty is left off the wire.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class GetRequest<T> {
    public final String url;
    public final Map<String, String> headers = new LinkedHashMap<>();
    public Object tag;
    public CacheMode cacheMode = CacheMode.NO_CACHE;
    public volatile boolean cancelled;

    public GetRequest(String url) {
        this.url = url;
    }

    public GetRequest<T> removeHeader(String name) {
        headers.remove(name);
        return this;
    }

    public GetRequest<T> headers(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public GetRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    /**
     * The mode is stored, but execute never reads it, so this stub caches nothing, unlike OkGo,
     * where the mode governs caching.
     */
    public GetRequest<T> cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    public void execute(StringCallback callback) {
        OkGo.getInstance().pending.add(this);
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Response<String> response = new Response<>();
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    if (!header.getKey().isEmpty()) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
                if (connection.getResponseCode() / 100 != 2) {
                    throw new IOException(connection.getResponseCode() + " " + connection.getResponseMessage());
                }
                try (InputStream in = connection.getInputStream()) {
                    response.body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            } catch (Exception e) {
                response.exception = e;
            }
            main.post(() -> {
                // A cancelled request still runs to its end in this stub and only its callback is
                // dropped, whereas OkGo's cancelTag cancels the underlying call.
                if (cancelled) {
                    return;
                }
                OkGo.getInstance().pending.remove(this);
                if (response.exception == null) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            });
        }).start();
    }
}
