package com.valvavia.splay.android.fragment.im

import com.blankj.utilcode.util.FileUtils
import java.io.File

/**
 * Deferred action bound to one file; invoking it passes that file to FileUtils.delete.
 */
internal class AudioRecordCleanup(
    private val file: File
) : () -> Unit {
    override fun invoke() {
        FileUtils.delete(file)
    }
}
