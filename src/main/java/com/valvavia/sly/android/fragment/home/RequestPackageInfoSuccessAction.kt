package com.valvavia.sly.android.fragment.home

import com.blankj.utilcode.util.c_2
import com.valvavia.sly.android.bean.GamePackageInfo
import com.valvavia.sly.android.http.GameRoomApi

class RequestPackageInfoSuccessAction(
    private val gamePackageInfo: GamePackageInfo,
    private val fragment: MobileGameAreaFragment
) : () -> Unit {
    override fun invoke() {
        c_2.R(gamePackageInfo.pkgName)
        // No request is made when there is no pending bean or it has no id.
        fragment.pendingBean?.id?.let { GameRoomApi.requestGameInfo(fragment, it) }
    }
}
