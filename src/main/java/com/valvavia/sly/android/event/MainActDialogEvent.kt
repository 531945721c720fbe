package com.valvavia.sly.android.event

/**
 * type says which main-screen dialog was closed; dismissType how it was closed.
 */
open class MainActDialogEvent(var type: Int, var dismissType: Int = 0) : MessageEvent()
