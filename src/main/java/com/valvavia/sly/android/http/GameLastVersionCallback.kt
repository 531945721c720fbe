/*
 * Hands the latest game version to a caller-supplied lambda. Nothing runs if the view or the item
 * is null, or if the item carries no data.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.valvavia.splay.android.bean.home.GameLastVersionBean

/**
 * 获取游戏最新版本号回调
 */
class GameLastVersionCallback constructor(
    view: BaseView?,
    private val callback: ((GameLastVersionBean?) -> Unit)?
) : ApiCallback<ResponseItem<GameLastVersionBean>>(view, 0) {

    override fun onSuccess(item: ResponseItem<GameLastVersionBean>?, view: BaseView?) {
        if (view == null || item == null) return
        item.data?.let { callback?.invoke(it) }
    }

}
