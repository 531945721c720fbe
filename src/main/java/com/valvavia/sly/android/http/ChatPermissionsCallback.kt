/*
 * Routes a permissions response to whichever chat screen made the request, passing along the type
 * fixed at construction so the screen knows which permission it asked about.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.PermissionsBean
import com.valvavia.splay.android.fragment.im.AnonymityChatFragment
import com.valvavia.splay.android.fragment.im.FamilyChatFragment
import com.valvavia.splay.android.fragment.im.GroupChatFragment
import com.valvavia.splay.android.fragment.im.P2PChatFragment
import com.valvavia.splay.android.fragment.im.WorldChatFragment
import base.BaseView

/**
 * 权限查询回调 — 委托给各 ChatFragment。
 */
class ChatPermissionsCallback(
    view: BaseView?,
    requestCode: Int,
    private val type: Int,
) : ApiCallback<ResponseItem<PermissionsBean>?>(view, requestCode) {

    override fun onSuccess(response: ResponseItem<PermissionsBean>?, view: BaseView?) {
        // The view is matched by runtime type; a view that is none of the five chat fragments,
        // including null, drops the response without any error.
        when (view) {
            is P2PChatFragment -> view.checkSendPermission(response, type)
            is GroupChatFragment -> view.onPermissionsResult(response, type)
            is AnonymityChatFragment -> view.onPermissionResult(response, type)
            is WorldChatFragment -> view.updatePermissions(response, type)
            is FamilyChatFragment -> view.handlePermissions(response, type)
        }
    }
}
