package com.valvavia.splay.android.fragment.im

import com.blankj.utilcode.util.y_2
import java.io.File

/**
 * Keeps the file so deletion can run later as a callback.
 */
internal class DeleteAudioFileAction(private val f: File) : () -> Unit {
        override fun invoke() {
            y_2.o(f)
        }
    }
