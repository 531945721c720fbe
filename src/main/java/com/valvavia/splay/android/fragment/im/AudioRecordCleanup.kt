package com.valvavia.splay.android.fragment.im

import com.blankj.utilcode.util.y_2
import java.io.File

/**
 * Deferred action bound to one file; invoking it passes that file to y_2.o.
 */
internal class AudioRecordCleanup(
    private val file: File
) : () -> Unit {
    override fun invoke() {
        y_2.o(file)
    }
}
