/*
 * Runs after the package info succeeds. It launches the app by package name, then, if the
 * fragment's pendingBean has an id at that moment, asks GameStartRequester for that game's info.
 */
package com.valvavia.sly.android.fragment.home

import com.blankj.utilcode.util.AppUtils
import com.valvavia.sly.android.bean.GamePackageInfo
import com.valvavia.sly.android.http.GameStartRequester

class RequestPackageInfoSuccessAction(
    private val gamePackageInfo: GamePackageInfo,
    private val fragment: MobileGameAreaFragment
) : () -> Unit {
    override fun invoke() {
        AppUtils.launchApp(gamePackageInfo.pkgName)
        fragment.pendingBean?.id?.let { GameStartRequester.getGameInfo(fragment, it) }
    }
}
