// Stand-in for OkGo, which no registry serves: GET requests, and the cancelling of a tag's requests.
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class OkGo {
    private static final OkGo instance = new OkGo();

    /** The requests whose answers are still to be handed on. */
    public final List<GetRequest<?>> pending = new CopyOnWriteArrayList<>();

    public static OkGo getInstance() {
        return instance;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    /** The requests with this tag hand on no answer. */
    public void cancelTag(Object tag) {
        for (GetRequest<?> request : pending) {
            if (request.tag == tag) {
                request.cancelled = true;
                pending.remove(request);
            }
        }
    }
}
