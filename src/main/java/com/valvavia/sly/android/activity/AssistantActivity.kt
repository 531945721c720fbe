/*
 * Lists the game accounts stored by MyAccountDBManager, lets the user delete them after a
 * confirmation popup or edit them, and adds new ones through AddAccountActivity. An edit on an
 * account whose type is not 2 first requests game detail from HttpUtil. onGameDetailLoaded then
 * updates and saves the account before opening the editor, while a 404 error removes the account
 * instead. selectedAccount is the state shared between the edit click and these two callbacks.
 * Results from AddAccountActivity return through addAccountLauncher, which either rebuilds the
 * screen with initData or only swaps the adapter's list.
 */
package com.valvavia.sly.android.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import callback.DebouncedClickListener
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.CacheDoubleStaticUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.AssistantAdapter
import com.valvavia.sly.android.bean.GameDetailBean
import com.valvavia.sly.android.databinding.ActivityAssistantBinding
import com.valvavia.sly.android.db.MyAccountDBInfo
import com.valvavia.sly.android.db.MyAccountDBManager
import com.valvavia.sly.android.dialog.CommonPopupV2
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.SharedPreferenceUtil

class AssistantActivity : VbBaseActivity<ActivityAssistantBinding>() {
    var adapter: AssistantAdapter? = null
    private var selectedAccount: MyAccountDBInfo? = null
    /**
     * Registered as a property initializer so it exists before the activity is started, as the
     * Activity Result API requires. A returned position of -1 goes through initData, which
     * recreates the adapter and switches between list and empty views. Any other position only
     * replaces the list of the current adapter, so nothing visible changes if no adapter was built
     * yet.
     */
    private val addAccountLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            val result = it.data?.getSerializableExtra("result") as MyAccountDBInfo
            if (result.position == -1) {
                initData()
            } else {
                adapter?.setList(MyAccountDBManager.getInstance()?.findAllAccounts())
            }
        }
    }

    companion object {
        /**
         * Passed as the request id to requestGameDetail and matched in isLoadingEnable, so the
         * loading indicator shows only for that request.
         */
        const val ASSISTANT_REQUEST_CODE = 0x9001
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, AssistantActivity::class.java))
        }
    }

    /**
     * Runs after the game-detail request from the edit handler succeeds. It copies the game's logo
     * and name into selectedAccount, persists it, and only then opens the editor with it. A null
     * response or data does nothing.
     */
    override fun onGameDetailLoaded(item: ResponseItem<GameDetailBean>?) {
        item?.data?.let { data ->
            selectedAccount?.iconUrl = data.logo
            selectedAccount?.gameName = data.name
            selectedAccount?.let {
                MyAccountDBManager.getInstance()?.saveAccount(it)
                addAccountLauncher.launch(AddAccountActivity.createIntent(this@AssistantActivity, selectedAccount))
            }
        }
    }

    override fun error(e: Throwable?, i: Int) {
        LogUtils.iTag("assistant", e?.message)
        // A 404 means the game behind the selected account no longer exists
        val is404 = e?.message?.contains("404") == true
        if (is404) {
            // Removal uses the position stored on the account by the edit handler, so the adapter
            // row notified is the one that was tapped.
            selectedAccount?.let {
                MyAccountDBManager.getInstance()?.deleteAccountById(it.id)
                adapter?.data?.remove(it)
                adapter?.notifyItemRemoved(it.position)
            }
            GameToast.showUnusualToast("该游戏已删除")
        } else {
            // Errors whose message lacks "404" get the base class's handling.
            super.error(e, i)
        }
    }

    /**
     * Runs at startup and again when an add/edit result returns position -1. A non-empty list
     * builds a fresh adapter each time. An empty list only shows the empty view and leaves any
     * earlier adapter in place.
     */
    override fun initData() {
        setUpToolbar("上号助手", true)
        val list = MyAccountDBManager.getInstance()?.findAllAccounts()
        if (!list.isNullOrEmpty()) {
            viewBinding?.emptyView?.root?.visibility = View.GONE
            viewBinding?.addAccountFl?.visibility = View.VISIBLE
            viewBinding?.recyclerView?.visibility = View.VISIBLE
            viewBinding?.recyclerView?.layoutManager = LinearLayoutManager(this@AssistantActivity)
            viewBinding?.recyclerView?.setHasFixedSize(true)
            adapter = AssistantAdapter(R.layout.item_account_assistant_view, list.toMutableList())
            // Child clicks fire only for view ids registered here, so the listener below sees only
            // the delete and edit buttons.
            adapter?.addChildClickViewIds(R.id.item_delete, R.id.item_edit)
            adapter?.setOnItemChildClickListener { _, view, position ->
                when (view.id) {
                    R.id.item_delete -> {
                        val popup =
                            CommonPopupV2(this@AssistantActivity, "删除账号", "确定要删除该账号吗？", "取消", "确定")
                        popup.setClickListener(object : DebouncedClickListener() {
                            override fun onDebouncedClick(v: View?) {
                                when (v?.id) {
                                    R.id.ok_tv -> {
                                        // The position is the one captured when the delete button
                                        // was tapped; the row is read only after the user confirms
                                        // with ok_tv. Other popup buttons are not handled by this
                                        // listener.
                                        val info = adapter?.data?.get(position)
                                        if (null != info) {
                                            MyAccountDBManager.getInstance()?.deleteAccountById(info.id)
                                            adapter?.data?.remove(info)
                                        }
                                        // The removal is notified even when no item was found at
                                        // that index.
                                        adapter?.notifyItemRemoved(position)
                                    }
                                }
                            }

                        })
                        popup.showWithArgs()
                    }

                    R.id.item_edit -> {
                        val info = adapter?.data?.get(position)
                        // The row index is stored on the item so the error callback and the
                        // add/edit result can tell which row it came from.
                        info?.position = position
                        // Type 2 accounts open the editor directly; other types refresh game name
                        // and logo from the server first.
                        if (info?.type == 2) {
                            addAccountLauncher.launch(AddAccountActivity.createIntent(this@AssistantActivity, info))
                        } else {
                            // Must be set before the request is sent, because both
                            // onGameDetailLoaded and error read it when the response arrives.
                            selectedAccount = info
                            info?.let {
                                HttpUtil.requestGameDetail(it.gameId, this@AssistantActivity, ASSISTANT_REQUEST_CODE)
                            }
                        }

                    }
                }
            }
            viewBinding?.recyclerView?.adapter = adapter
        } else {
            viewBinding?.addAccountFl?.visibility = View.GONE
            viewBinding?.recyclerView?.visibility = View.GONE
            viewBinding?.emptyView?.root?.visibility = View.VISIBLE
            viewBinding?.emptyView?.image?.setImageResource(R.drawable.empty_assistant)
            viewBinding?.emptyView?.description?.text = "暂无账号\n快来添加你的游戏/游戏平台账号吧~"
            viewBinding?.emptyView?.emptyButton?.text = "添加账号"
        }
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): ActivityAssistantBinding {
        // Inflates directly into the container supplied by the base class, attaching it there.
        return ActivityAssistantBinding.inflate(inflater, container, true)
    }

    override fun rightViewResId(): Int {
        return R.layout.toolbar_right_view_03
    }

    override fun configRightView(v: View?) {
        // The toolbar's right-hand image opens the account-automate agreement page in a
        // WebViewActivity.
        v?.findViewById<ImageView>(R.id.item_img)?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                WebViewActivity.start(
                    this@AssistantActivity,
                    HttpUtil.buildCommonH5Url("/agreement/account-automate"),
                    "上号助手功能说明"
                )
            }
        })
    }

    override fun applyEvent() {
        viewBinding?.addAccountFl?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                addAccountLauncher.launch(AddAccountActivity.createIntent(this@AssistantActivity))
            }
        })
        viewBinding?.emptyView?.emptyButton?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // On the first use, a consent popup is shown. Only the ok_tv button clears the
                // first-time flag and opens the editor, so declining leaves the popup to appear
                // again next time.
                if (SharedPreferenceUtil.isFirstAddNumberAssistant()) {
                    val popup = object :
                        CommonPopupV2(this@AssistantActivity, "温馨提示", "", "不同意", "同意", true) {
                        override fun applySpan(messageTv: TextView) {
                            super.applySpan(messageTv)
                            // Builds the message from the cached "number_assistant_protocol"
                            // string with the bracketed title removed, then appends that title as
                            // an orange clickable link. For example, cached text "read 《上号助手功能说明》
                            // first" becomes "read  first" followed by the link. A missing cache
                            // entry leaves only the link.
                            SpanUtils.with(messageTv)
                                .append(CacheDoubleStaticUtils.getString("number_assistant_protocol")?.replace("《上号助手功能说明》", "") ?: "")
                                .append("《上号助手功能说明》").setClickSpan(Color.parseColor("#F56F28"),
                                    false,
                                    object : DebouncedClickListener() {
                                        override fun onDebouncedClick(v: View?) {
                                            WebViewActivity.start(
                                                this@AssistantActivity,
                                                HttpUtil.buildCommonH5Url("/agreement/account-automate"),
                                                "上号助手功能说明"
                                            )
                                        }
                                    }).create()
                        }
                    }
                    popup.setClickListener(object : DebouncedClickListener() {
                        override fun onDebouncedClick(v: View?) {
                            when (v?.id) {
                                R.id.ok_tv -> {
                                    SharedPreferenceUtil.setFirstAddNumberAssistant(false)
                                    addAccountLauncher.launch(AddAccountActivity.createIntent(this@AssistantActivity))
                                }
                            }
                        }
                    })
                    popup.showWithArgs()
                } else {
                    addAccountLauncher.launch(AddAccountActivity.createIntent(this@AssistantActivity))
                }
            }
        })
    }

    /**
     * Only the game-detail request shows the loading indicator.
     */
    override fun isLoadingEnable(requestId: Int) = requestId == ASSISTANT_REQUEST_CODE
}
