package com.valvavia.sly.android.view

import java.io.File

/** Results of the voice-record panel: a finished recording, or a recording given up. */
interface AudioPanelContact {
    fun onAudioRecorded(file: File, duration: Long)

    fun onRecordAbort() {}
}
