package com.valvavia.sly.android.flutter

/**
 * The Flutter page of FlutterFamilyActivity; it runs on the engine the activity created under its
 * engineId.
 */
class FlutterFamilyFragment : BaseFlutterFragment()
