package com.valvavia.sly.android.common

import android.util.Log
import base.BaseView

/**
 * Base of the managers that own requests without being a screen (GameManager, GameHelp,
 * GameFloatBallManager, UserInfoLoader): a BaseView that shows no loading and only logs errors;
 * subclasses handle the request codes they care about.
 */
abstract class BaseGameManager : BaseView {

    override fun start(requestCode: Int) {
    }

    override fun end(requestCode: Int) {
    }

    override fun error(throwable: Throwable?, requestCode: Int) {
        Log.e(javaClass.simpleName, "error($requestCode, ${throwable?.message})")
    }

    override fun isLoadingEnable(requestCode: Int): Boolean = false
}
