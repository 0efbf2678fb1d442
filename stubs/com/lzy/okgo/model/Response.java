// Stand-in for OkGo, which no registry serves: the answer to a request, its body or its error.
package com.lzy.okgo.model;

public class Response<T> {
    public T body;
    public Throwable exception;

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }
}
