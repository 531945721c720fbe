package com.valvavia.sly.android.listener

/** Told when the cloud game video switches between its normal and full-screen layouts. */
interface OnVideoModeListener {

    enum class VideoMode { MODE_NORMAL, MODE_FULL_SCREEN }

    fun onVideoModeChanged(videoMode: VideoMode, fullScreen: Boolean)
}
