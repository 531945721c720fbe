package com.valvavia.sly.android

import android.app.Application
import com.blankj.utilcode.util.Utils

class MainApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Utils.getApp() is read by objects at class init (WorkScheduler, FlutterEngineManager ...).
        Utils.init(this)
    }
}
