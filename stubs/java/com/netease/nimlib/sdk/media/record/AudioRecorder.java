// Stand-in for NetEase NIM (com.netease.nimlib), not served by the registry: only the members this app calls.
package com.netease.nimlib.sdk.media.record;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;

/** Records the microphone to an AAC file with the platform MediaRecorder, up to maxDuration seconds. */
public class AudioRecorder {
    private final Context context;
    private final RecordType recordType;
    private final int maxDuration;
    private final IAudioRecordCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;
    private File file;
    private long startTime;
    private final Runnable maxTimeReached = new Runnable() {
        @Override
        public void run() {
            if (recorder != null) {
                callback.onRecordReachedMaxTime(maxDuration);
            }
        }
    };

    public AudioRecorder(Context context, RecordType recordType, int maxDuration, IAudioRecordCallback callback) {
        this.context = context;
        this.recordType = recordType;
        this.maxDuration = maxDuration;
        this.callback = callback;
    }

    public void startRecord() {
        if (recorder != null) {
            return;
        }
        callback.onRecordReady();
        file = new File(context.getCacheDir(), "audio_" + System.currentTimeMillis() + recordType.getExtension());
        MediaRecorder r = new MediaRecorder();
        try {
            r.setAudioSource(MediaRecorder.AudioSource.MIC);
            r.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            r.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // The file exists from the start, as the platform recorder makes its output file on a phone (Robolectric's writes none).
            file.createNewFile();
            r.setOutputFile(file.getPath());
            r.prepare();
            r.start();
        } catch (Exception e) {
            r.release();
            file.delete();
            callback.onRecordFail();
            return;
        }
        recorder = r;
        startTime = SystemClock.elapsedRealtime();
        callback.onRecordStart(file, recordType);
        handler.postDelayed(maxTimeReached, maxDuration * 1000L);
    }

    /** Stops recording; cancel drops the file, otherwise the file and its length are reported. */
    public void completeRecord(boolean cancel) {
        MediaRecorder r = recorder;
        if (r == null) {
            return;
        }
        recorder = null;
        handler.removeCallbacks(maxTimeReached);
        long length = SystemClock.elapsedRealtime() - startTime;
        boolean stopped = true;
        try {
            r.stop();
        } catch (RuntimeException e) {
            stopped = false;
        }
        r.release();
        if (cancel) {
            file.delete();
            callback.onRecordCancel();
        } else if (!stopped) {
            file.delete();
            callback.onRecordFail();
        } else {
            callback.onRecordSuccess(file, length, recordType);
        }
    }
}