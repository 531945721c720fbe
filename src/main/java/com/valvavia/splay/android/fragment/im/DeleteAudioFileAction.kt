/*
 * Callback that deletes the given audio file through FileUtils when invoked.
 */
package com.valvavia.splay.android.fragment.im

import com.blankj.utilcode.util.FileUtils

class DeleteAudioFileAction(private val file: java.io.File) : Function0<Unit> {
    override fun invoke() {
        FileUtils.delete(file)
    }
}
