// Stand-in for NetEase NIM (com.netease.nimlib), not served by the registry: only the members this app calls.
package com.netease.nimlib.sdk;

/** InvocationFuture of the in-process IM: the work is done when the call is made, the callback gets its outcome. */
public final class LocalFuture<T> implements InvocationFuture<T> {
    private final int code;
    private final T result;

    private LocalFuture(int code, T result) {
        this.code = code;
        this.result = result;
    }

    public static <T> LocalFuture<T> success(T result) {
        return new LocalFuture<>(200, result);
    }

    public static <T> LocalFuture<T> failed(int code) {
        return new LocalFuture<>(code, null);
    }

    @Override
    public void setCallback(RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        if (code == 200) {
            callback.onSuccess(result);
        } else {
            callback.onFailed(code);
        }
    }
}