/*
 * Click handler for the group chat settings popup that submits a new group name. Only the confirm
 * button acts. A blank or null name is stopped with an error toast before any request is made.
 * Otherwise the name and the fragment's sessionId, sent as groupChatNo, are posted to the
 * group-name update endpoint, and GroupNameUpdateCallback returns the result to the fragment.
 */
package com.valvavia.splay.android.fragment.im

import android.text.TextUtils
import android.util.ArrayMap
import android.util.Log
import android.view.View

import com.google.gson.JsonObject
import com.valvavia.sly.android.R
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.RequestParams
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.GameToast
import com.valvavia.splay.android.popup.chat.GroupChatSettingPopup

import callback.DebouncedClickListener

import base.HttpClient

import java.util.HashMap
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

class GroupNameUpdateListener(
    private val popup: GroupChatSettingPopup,
    private val fragment: FamilyChatFragment
) : DebouncedClickListener() {

    override fun onDebouncedClick(view: View?) {
        if (view?.id == R.id.tv_confirm) {
            val groupChatName = popup.getEditText();
            if (groupChatName.isBlankOrNull()) {
                GameToast.showUnusualToast("\u7fa4\u804a\u540d\u79f0\u4e0d\u80fd\u4e3a\u7a7a");
                return;
            }
            val url = HttpUtil.buildApiUrl("/japi/social/groupchat/groupname/update");
            val params = ArrayMap<String, String>();
            // The fragment's sessionId is the group's number on the server side.
            params["groupChatNo"] = fragment.sessionId!!;
            params["groupName"] = groupChatName;
            Log.i("requestData", "onSuccess begin " + JsonObject::class.java)
            HttpClient.post(
                url,
                RequestParams.build(HashMap(params), !TextUtils.isEmpty(SharedPreferenceUtil.token)),
                GroupNameUpdateCallback(fragment, 1, url)
            );
        }
    }

}
