// Stand-in for NetEase NIM (com.netease.nimlib), not served by the registry: only the members this app calls.
package com.netease.nimlib.sdk.media.record;

/** Audio file format of a recording. */
public enum RecordType {
    AAC(".aac");

    private final String extension;

    RecordType(String extension) {
        this.extension = extension;
    }

    public String getExtension() {
        return extension;
    }
}