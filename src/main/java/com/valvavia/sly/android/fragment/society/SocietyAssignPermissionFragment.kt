/*
 * Screen where the user turns four society permission flags (kick, announcement, intro, nameplate)
 * on or off, and each change is sent to the server at once. onViewReady reads the society number
 * and a JSON permission object from the arguments, and initData mirrors that object onto the
 * switches. onClick edits the object and calls requestData, which serialises it so that
 * submitPermission can post it with SocietyAssignPermissionCallback. The outcome comes back
 * through updateData, which broadcasts a SocietyInfoEvent.
 */
package com.valvavia.sly.android.fragment.society

import android.os.Bundle
import android.text.TextUtils
import android.util.ArrayMap
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import com.blankj.utilcode.util.GsonUtils
import com.valvavia.sly.android.bean.society.SocietyPermissionBean
import com.valvavia.sly.android.databinding.FragmentSocietyAssignPermissionBinding
import com.valvavia.sly.android.event.SocietyInfoEvent
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.RequestParams
import com.valvavia.sly.android.util.SharedPreferenceUtil
import base.HttpClient
import org.greenrobot.eventbus.EventBus
import com.valvavia.sly.android.util.JsonStringUtil.dumpFields

class SocietyAssignPermissionFragment : VbBaseFragment<FragmentSocietyAssignPermissionBinding>(), View.OnClickListener {

    /**
     * Null when the arguments lack societyNo, in which case the request is sent without that
     * parameter.
     */
    private var societyNo: String? = null
    /**
     * Stays null until the arguments hold a parsable permission or a switch is clicked, and while
     * it is null requestData sends nothing.
     */
    private var permission: SocietyPermissionBean? = null

    companion object {

        fun newInstance(args: Bundle? = null) = SocietyAssignPermissionFragment().apply {
            arguments = args
        }
    }

    override fun onClick(v: View?) {
        // Created on the first click so a screen opened without stored permissions can still
        // submit, and its other flags keep whatever a new bean starts with.
        if (null == permission) {
            permission = SocietyPermissionBean()
        }
        when (v) {
            binding?.switchKick -> {
                // A flag becomes 1 only when the view is a checked SwitchCompat, otherwise 0. For
                // example, turning the kick switch on sets kick to 1 and leaves the other three
                // flags untouched.
                permission?.kick = if ((v is SwitchCompat) && v.isChecked) 1 else 0
            }
            binding?.switchAnnouncement -> {
                permission?.announcement = if ((v is SwitchCompat) && v.isChecked) 1 else 0
            }
            binding?.switchIntro -> {
                permission?.intro = if ((v is SwitchCompat) && v.isChecked) 1 else 0
            }
            binding?.switchNameplate -> {
                permission?.nameplate = if ((v is SwitchCompat) && v.isChecked) 1 else 0
            }
            else -> Log.e(logTag, "unknown click")
        }
        Log.i(logTag, "mPermissionStr = ${GsonUtils.toJson(permission)}")
        // The whole object is sent on every click, not only the flag that changed.
        requestData(589824)
    }

    override fun onActivityCreatedExtra() {
        binding?.switchKick?.let { it.setOnClickListener(this) }
        binding?.switchAnnouncement?.let { it.setOnClickListener(this) }
        binding?.switchIntro?.let { it.setOnClickListener(this) }
        binding?.switchNameplate?.let { it.setOnClickListener(this) }
    }

    override fun requestData(reqCode: Int) {
        super.requestData(reqCode)
        // The empty string stands for the no-permission case, and the request is skipped.
        val permissionStr = if (null == permission) "" else GsonUtils.toJson(permission)
        if (!TextUtils.isEmpty(permissionStr))
            submitPermission(permissionStr, reqCode)
    }

    private fun submitPermission(permissionStr: String, reqCode: Int) {
        var reqUrl = HttpUtil.buildApiUrl("/japi/social/society/setPermission")
        val params: MutableMap<String, String> = ArrayMap()
        params["managerPermission"] = permissionStr
        societyNo?.let { params["societyNo"] = it }

        val baseParam = HashMap<String, String>()
        baseParam.putAll(params)

        Log.i("requestData", "onSuccess begin ${Any::class.java}")
        // The second argument is true only when a stored token is non-empty.
        val signalParams = RequestParams.build(baseParam, !TextUtils.isEmpty(SharedPreferenceUtil.token))

        // Passing this fragment and the URL to the callback routes the outcome back here and lets
        // failures be logged with the endpoint.
        HttpClient.post(reqUrl, signalParams, SocietyAssignPermissionCallback(this, reqCode, reqUrl))
    }

    override fun initData() {
        // A flag counts as on only when it equals 1, so with permission null every switch is shown
        // off.
        binding?.switchKick?.let { it.isChecked = permission?.kick == 1 }
        binding?.switchAnnouncement?.let { it.isChecked = permission?.announcement == 1 }
        binding?.switchIntro?.let { it.isChecked = permission?.intro == 1 }
        binding?.switchNameplate?.let { it.isChecked = permission?.nameplate == 1 }
    }

    override fun <T> updateData(t: ResponseItem<T>?, reqCode: Int) {
        // The event is posted whatever the result, including the null that a failed request
        // delivers.
        super.updateData(t, reqCode)
        EventBus.getDefault().post(SocietyInfoEvent())
    }

    override fun onViewReady() {
        logTag = "SocietyAssPermission"
        arguments?.let {
            // Permission is parsed only when societyNo is present, and a parse exception leaves
            // permission null instead of aborting setup.
            it.getString("societyNo")?.let { str ->
                societyNo = str
                val tmp = try {
                    GsonUtils.fromJson(arguments?.getString("managerPermission"), SocietyPermissionBean::class.java)
                } catch (e: Exception) {
                    null
                }
                permission = tmp
                Log.i(logTag, "mSocietyNo=$societyNo, mPermission=${permission?.let { it.dumpFields() }}")
            }
        }
    }

    // Always uses a fixed 750 ms timeout
    override fun showLoading(timeout: Long) {
        super.showLoading(750L)
    }

    // viewbinding
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): FragmentSocietyAssignPermissionBinding {
        return FragmentSocietyAssignPermissionBinding.inflate(inflater, container, attachToRoot)
    }
}
