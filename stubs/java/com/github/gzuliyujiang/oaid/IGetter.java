// Stand-in for Android_CN_OAID (com.github.gzuliyujiang.oaid), not served by the registry: only the members this app calls.
package com.github.gzuliyujiang.oaid;

/** Receives the device's OAID, or the reason there is none. */
public interface IGetter {
    void onOAIDGetComplete(String result);

    void onOAIDGetError(Exception error);
}
