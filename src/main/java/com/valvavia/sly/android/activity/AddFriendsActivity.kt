/*
 * Screen for adding friends, shown with a toolbar title and a back button. initView themes the
 * embedded search view and makes its input unfocusable. applyEvent then wires the click handlers:
 * the search field opens a separate search screen, one row starts code scanning behind a camera
 * permission request, one shows the user's own QR code, and a header opens a Flutter route and
 * reports the click.
 */
package com.valvavia.sly.android.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import callback.DebouncedClickListener
import com.noober.background.view.BLEditText
import com.valvavia.sly.android.R
import com.valvavia.sly.android.databinding.ActivityAddFriendsBinding
import com.valvavia.sly.android.flutter.FlutterVoiceRoomActivity
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.splay.android.activity.MyQRCodeActivity
import com.permissionx.guolindev.PermissionX

class AddFriendsActivity : VbBaseActivity<ActivityAddFriendsBinding>() {

    override fun getViewBinding(
        inflater: LayoutInflater, container: ViewGroup
    ) = ActivityAddFriendsBinding.inflate(inflater, container, true)

    override fun getToolbarTitle(): String {
        return getString(R.string.lable_add_friends)
    }

    override fun initData() {
        super.initData()

    }

    override fun shouldShowBack(): Boolean {
        return true
    }

    override fun initView() {
        super.initView()
        viewBinding?.searchUserView?.run {
            setDarkMode(isDarkTheme())
            findViewById<BLEditText>(R.id.et_input).apply {
                isFocusable = false//不可获取焦点
            }
        }
    }

    override fun applyEvent() {
        // Because initView made this input unfocusable, a tap reaches this listener and opens the
        // search screen instead of bringing up the keyboard.
        viewBinding?.searchUserView?.findViewById<BLEditText>(R.id.et_input)
            ?.setOnClickListener { SearchFriendsActivity.start(this) }

        viewBinding?.scanLl?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                // The explanatory title toast appears only while camera permission is missing; the
                // request below runs in both cases.
                if (!PermissionX.isGranted(
                        this@AddFriendsActivity, Manifest.permission.CAMERA
                    )
                ) {
                    AppUtil.showTitleToast(
                        getString(R.string.permission_camera_float_title),
                        getString(R.string.permission_camera_float_desc)
                    )
                }
                PermissionX.init(this@AddFriendsActivity)
                    .permissions(Manifest.permission.CAMERA).request { allGranted, grantedList, deniedList ->
                        AppUtil.dismissFloatWindow()
                        if (allGranted) {
                            IndexScanningActivity.launch(this@AddFriendsActivity)
                        } else {
                            showToast(getString(R.string.permission_camera))
                        }
                    }
            }
        })

        viewBinding?.myQrCodeLl?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                MyQRCodeActivity.start(this@AddFriendsActivity)
            }
        })

        viewBinding?.msgCenterHeader?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                // The route string is handed to the Flutter host activity.
                FlutterVoiceRoomActivity.launch(this@AddFriendsActivity, "/meow_star")

                // The click is reported after the launch, using the clicked view together with
                // fixed category and label strings.
                EventReporter.trackClick(
                    view = view, category = "添加好友", label = "进入喵星奇遇"
                )
            }
        })
    }

    companion object {
        fun launch(activity: Activity) {
            activity.startActivity(Intent(activity, AddFriendsActivity::class.java))
        }
    }

}
