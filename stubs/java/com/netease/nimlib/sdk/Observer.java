// Stand-in for NetEase NIM (com.netease.nimlib), not served by the registry: only the members this app calls.
package com.netease.nimlib.sdk;

/** Receives the events an observe* call registers it for. */
public interface Observer<T> {
    void onEvent(T t);
}