/*
 * Renames the group chat when the settings popup's confirm button is clicked. The entered name is
 * checked, then posted with the fragment's group chat number to the group-name update endpoint.
 * The result goes to UpdateDataCallback with type 1. Clicks on other views are ignored, and
 * debouncing is left to the DebouncedClickListener base.
 */
package com.valvavia.splay.android.fragment.im

import android.text.TextUtils
import android.util.ArrayMap
import android.util.Log
import android.view.View
import callback.DebouncedClickListener
import com.google.gson.JsonObject
import com.valvavia.sly.android.R
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.RequestParams
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.splay.android.popup.chat.GroupChatSettingPopup
import base.HttpClient
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

class GroupNameClickListener(
  private val popup: GroupChatSettingPopup,
  private val fragment: GroupChatFragment
) : DebouncedClickListener() {
  override fun onDebouncedClick(view: View?) {
    if(view?.id == R.id.tv_confirm) {
      val name = popup.editText?.text?.toString()
      // A null or blank name stops here with a toast, so the later put never receives null.
      if(name.isBlankOrNull()) {
        GameToast.showUnusualToast("群聊名称不能为空")
        return
      }
      val url = HttpUtil.buildApiUrl("/japi/social/groupchat/groupname/update")
      val requestData = ArrayMap<String, String>().apply {
        // Throws if the fragment's groupChatId is null.
        put("groupChatNo", fragment.groupChatId!!)
        put("groupName", name)
      }
      val params = HashMap<String, String>()
      params.putAll(requestData)
      Log.i("requestData", "onSuccess begin ${JsonObject::class.java}")
      HttpClient.post(
        url,
        RequestParams.build(params, !TextUtils.isEmpty(SharedPreferenceUtil.token)),
        UpdateDataCallback(fragment, type = 1, url = url)
      )
    }
  }
}
