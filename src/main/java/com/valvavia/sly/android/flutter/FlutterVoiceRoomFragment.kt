package com.valvavia.sly.android.flutter

/**
 * The Flutter page of FlutterVoiceRoomActivity. Room messages and download events are pushed to
 * Dart through the inherited methodChannel.
 */
class FlutterVoiceRoomFragment : BaseFlutterFragment() {

    /**
     * Set while the microphone permission dialog is on screen, so that it is not shown twice.
     */
    var isMicPermissionDialogShown = false
}
