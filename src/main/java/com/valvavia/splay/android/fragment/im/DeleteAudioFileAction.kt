package com.valvavia.splay.android.fragment.im

import com.blankj.utilcode.util.y_2

/**
 * Deferred callback that holds the audio file until it is invoked.
 */
class DeleteAudioFileAction(private val file: java.io.File) : Function0<Unit> {
    override fun invoke() {
        y_2.o(file)
    }
}
