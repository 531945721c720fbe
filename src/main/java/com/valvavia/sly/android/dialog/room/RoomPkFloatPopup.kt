/*
 * Shows a side drawer that hosts one fragment inside its own container. Type 1 hosts a PK record
 * list with the layout background cleared, the title hidden and a different close icon; any other
 * type hosts an H5 rules page. onCreate commits the fragment synchronously under a tag, and
 * onDismiss removes the fragment found by the same tag, so the tag chosen from type must match in
 * both places. showWithCallback shows the drawer with drag turned off.
 */
package com.valvavia.sly.android.dialog.room

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lxj.xpopup.interfaces.XPopupCallback
import com.blankj.utilcode.util.SizeUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.dialog.BaseDrawerPopupView
import com.valvavia.sly.android.fragment.home.YsGameFragment
import com.valvavia.sly.android.fragment.room.pk.RoomPkRecordFragment
import com.valvavia.sly.android.http.HttpUtil
import com.lxj.xpopup.XPopup

/**
 * PK玩法说明
 */
class RoomPkFloatPopup(
    val hostActivity: SlyActivity,
    val type: Int = 0   // 0: 默认  1: 战绩
) : BaseDrawerPopupView(hostActivity) {

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()

        findViewById<ImageView>(R.id.close)?.apply {
            setOnClickListener(this@RoomPkFloatPopup)
        }

        if (type == 1) {
            findViewById<View>(R.id.background)?.apply {
                background = null
            }
            findViewById<TextView>(com.valvavia.sly.android.R.id.title)?.apply {
                visibility = View.GONE
            }
            findViewById<FrameLayout>(R.id.container)?.apply container@{
                RoomPkRecordFragment.newInstance(Bundle().apply {
                    putInt("loc", 1)
                }).apply fragment@{
                    // 提交前先设置 Fragment 的 mContainer
                    Fragment::class.java.getDeclaredField("mContainer").apply {
                        // setField
                        isAccessible = true
                        set(this@fragment, this@container)
                    }
                    // mContainer is preset above because the FrameLayout lives in the popup's own
                    // view tree, and getDeclaredField needs that exact private name in the
                    // Fragment class. commitNow runs the transaction before onCreate returns, and
                    // allowing state loss avoids the exception that a saved activity state would
                    // raise.
                    hostActivity.supportFragmentManager
                        .beginTransaction()
                        .setReorderingAllowed(true)
                        .replace(this@container.id, this, "RoomPkRecordFragment")
                        .commitNowAllowingStateLoss()
                }
            }
            findViewById<ImageView>(R.id.close)?.apply {
                setImageResource(R.drawable.ic_pk_float_close)
            }
        } else {
            findViewById<FrameLayout>(R.id.container)?.apply container@{
                YsGameFragment.newFragment(Bundle().apply {
                    putBoolean("disableBg", true)
                    putString("url", HttpUtil.buildCommonH5Url("/rules?key=rules_pk_game&color=white"))
                }).apply fragment@{
                    // 提交前先设置 Fragment 的 mContainer
                    Fragment::class.java.getDeclaredField("mContainer").apply {
                        // setField
                        isAccessible = true
                        set(this@fragment, this@container)
                    }
                    // This is the same synchronous commit as the record branch, under the tag that
                    // onDismiss looks up for type 0.
                    hostActivity.supportFragmentManager
                        .beginTransaction()
                        .setReorderingAllowed(true)
                        .replace(this@container.id, this, "YsGamePopup")
                        .commitNowAllowingStateLoss()
                }
            }
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        val fm = hostActivity.supportFragmentManager
        // A destroyed manager can no longer run transactions, so cleanup is skipped.
        if (fm.isDestroyed) return
        // Removes the fragment committed in onCreate so it does not stay in the activity's manager
        // after the drawer closes; commitAllowingStateLoss lets removal proceed even after the
        // activity state is saved.
        fm.findFragmentByTag(if (type == 1) "RoomPkRecordFragment" else "YsGamePopup")?.let {
            fm.beginTransaction().remove(it).commitAllowingStateLoss()
        }
    }

    // 弹窗宽度
    override fun getPopupWidth(): Int = SizeUtils.dp2px(360f)

    override fun getImplLayoutId(): Int  = R.layout.popup_room_pk_float


    fun showWithCallback(
        popupCallback: XPopupCallback? = null
    ): RoomPkFloatPopup {
        // Drag is turned off, and the shade uses the black_1 colour resource.
        XPopup.Builder(hostActivity)
            .shadowBgColor(resources.getColor(R.color.black_1))
            .enableDrag(false)
            .setPopupCallback(popupCallback)
            .asCustom(this)
            .show()
        return this
    }
}
