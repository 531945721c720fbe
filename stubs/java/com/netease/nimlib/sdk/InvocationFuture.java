// Stand-in for NetEase NIM (com.netease.nimlib), not served by the registry: only the members this app calls.
package com.netease.nimlib.sdk;

/** The pending result of a service call; the callback is called once the result is known. */
public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}