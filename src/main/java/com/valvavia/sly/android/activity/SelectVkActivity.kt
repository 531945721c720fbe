/*
 * Lets the user pick one shared key configuration (a VbBean) from a game category and share it,
 * either back to a calling screen or out to other targets. initData starts requests for the zone's
 * categories and the user's society through HttpUtil, and the public on... methods take the
 * results. A category result picks the selected category, which triggers the key list load, which
 * builds the grid adapter. The shared adapter fields lastPosition and activeView carry the
 * selection into submitShareVk. The share result is either returned with setResult or routed by
 * share type to a discussion post, a share chooser or a team message.
 */
package com.valvavia.sly.android.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager

import com.lxj.xpopup.XPopup

import com.blankj.utilcode.util.ImageUtils
import com.google.gson.JsonObject
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.SelectVkAdapter
import com.valvavia.sly.android.api.ShareVbAttachment
import com.valvavia.sly.android.bean.Category
import com.valvavia.sly.android.bean.community.group.CommunityGroup
import com.valvavia.sly.android.bean.nimmessage.CardGiveBean
import com.valvavia.sly.android.bean.society.MySocietyBean
import com.valvavia.sly.android.databinding.ActivitySelectVkBinding
import com.valvavia.sly.android.dialog.CommonInputPopup
import com.valvavia.sly.android.dialog.ShareSocietyConfirmPopup
import com.valvavia.sly.android.dialog.ShareVkPopup
import com.valvavia.sly.android.dialog.SwitchGamePopup
import com.valvavia.sly.android.event.nim.DoNimLoginEvent
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.sdk.bean.VbBean
import com.blankj.utilcode.util.EncodeUtils
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.GameToast

import kotlin.Pair

import callback.DebouncedClickListener

import org.greenrobot.eventbus.EventBus

class SelectVkActivity : VbBaseActivity<ActivitySelectVkBinding>() {

    /**
     * Stays null until onCategoriesLoaded gets a non-empty list; the game switch popup opens only
     * when it holds more than one entry.
     */
    private var categories: List<Category>? = null

    /**
     * Any change of category hides the options and disables sharing, because a selection made in
     * the old list no longer applies until an item in the new list is tapped.
     */
    private var selectedCategory: Category? = null
        set(value) {
            field = value
            viewBinding?.gameNameTv?.text = value?.name
            viewBinding?.optionLayout?.visibility = View.GONE
            viewBinding?.shareTv?.isEnabled = false
        }

    /**
     * Sent to shareVk as 1 or 0, like includeSnapshot below, which starts switched on.
     */
    private var includeDesc = false

    private var includeSnapshot = true

    /**
     * While this is null, the share button in non-result mode does nothing, because the popup is
     * only built inside existSociety?.let.
     */
    private var mySociety: MySocietyBean? = null

    /**
     * -1 means the screen was started without a request code; any other value puts it in result
     * mode, where sharing returns a share id to the caller.
     */
    private var requestCode: Int = -1

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup) =
        ActivitySelectVkBinding.inflate(inflater, container, true)

    override fun initData() {
        setUpToolbar("选择按键", showIconBack = true, showActionBtn = true)
        // Defaults to -1 when the extra is missing, which matches the default of start.
        requestCode = intent.getIntExtra(REQUEST_CODE_EXTRA, -1)
        // Syncs the check icons with the initial flags before any toggle happens.
        viewBinding?.snapshotCheckIv?.isSelected = includeSnapshot
        viewBinding?.descCheckIv?.isSelected = includeDesc
        loadCategories()
        HttpUtil.getMySociety(this, 0)
    }

    override fun applyEvent() {
        viewBinding?.snapshotLayout?.setOnClickListener {
            toggleIncludeSnapshot(it)
        }
        viewBinding?.descLayout?.setOnClickListener {
            toggleIncludeDesc(it)
        }
        viewBinding?.switchGameIv?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // With zero or one category there is nothing to switch to, so the tap is ignored.
                if ((categories?.size ?: 0) > 1) {
                    val popup = SwitchGamePopup(
                        this@SelectVkActivity, categories,
                        selectedCategory?.id ?: 0
                    )
                    popup.setOnSwitchGameClickListener(object :
                        SwitchGamePopup.SwitchGameClickListener {
                        override fun onGameSelected(category: Category) {
                            // Assigning through the setter resets the share controls before the
                            // new category's keys are requested.
                            selectedCategory = category
                            loadVkByCategory()
                        }
                    })
                    popup.showPopup()
                }
            }

        })
        viewBinding?.shareTv?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // In result mode there is no target choice, so the default share type 1 is used.
                if (requestCode != -1) {
                    submitShareVk()
                } else {
                    mySociety?.existSociety?.let { existSociety ->
                        val popup = ShareVkPopup(this@SelectVkActivity, existSociety)
                        popup.setOnMyClickListener(object : DebouncedClickListener() {
                            override fun onDebouncedClick(v: View?) {
                                // Maps the tapped popup row to share type 1, 2 or 3; a tap on any
                                // other view returns without sharing.
                                val shareType = when (v?.id) {
                                    R.id.qz_tv -> 1
                                    R.id.sx_tv -> 2
                                    R.id.st_tv -> 3//分享到俱乐部
                                    else -> return
                                }
                                submitShareVk(shareType)
                            }
                        })
                        popup.showPopup()
                    }
                }
            }
        })
    }

    private fun toggleIncludeSnapshot(view: View) {
        // Flips the flag and mirrors it on the check icon so the sent value and the shown state
        // stay equal.
        includeSnapshot = !includeSnapshot
        viewBinding?.snapshotCheckIv?.isSelected = includeSnapshot
    }

    private fun toggleIncludeDesc(view: View) {
        includeDesc = !includeDesc
        viewBinding?.descCheckIv?.isSelected = includeDesc
    }

    fun loadCategories() {
        // A missing zone extra is sent as 0.
        HttpUtil.getZoneCategories(this, intent.getLongExtra(ZONE_ID_EXTRA, 0))
    }

    private fun loadVkByCategory() {
        // Does nothing until a category has been selected.
        selectedCategory?.let {
            HttpUtil.getShareVkList(this, it.id)
        }
    }

    fun onMySocietyLoaded(item: ResponseItem<MySocietyBean?>?) {
        mySociety = item?.data
    }

    fun onCategoriesLoaded(item: ResponseItem<List<Category>?>?) {
        // A null or empty result is ignored, leaving the screen without a list; after this check
        // item and its data cannot be null, so the !! below holds.
        if (item?.data.isNullOrEmpty().not()) {
            categories = item!!.data
            // The switch icon is shown only in result mode, even though the popup handler itself
            // only checks the category count.
            if ((categories?.size ?: 0) > 1 && requestCode != -1) {
                viewBinding?.switchGameIv?.visibility = View.VISIBLE
            }
            categories?.let {
                // Picks the category whose id equals the game extra; for example with game id 12
                // and category ids 5 and 12, the second one is selected.
                for (category in it) {
                    if (category.id.toLong() == intent.getLongExtra(GAME_ID_EXTRA, 0)) {
                        selectedCategory = category
                        break
                    }
                }
            }

            // No match, or a missing game extra read as 0, falls back to the first category.
            if (selectedCategory == null) {
                selectedCategory = categories?.get(0)
            }
            loadVkByCategory()
        }
    }

    /**
     * Builds a new adapter on every load, so the old selection position and active view go away
     * with the old adapter.
     */
    fun onVkListLoaded(item: ResponseItem<List<VbBean>>?) {
        item?.data?.let { vk ->
            viewBinding?.vkRecyclerView?.run {
                setHasFixedSize(true)
                layoutManager = GridLayoutManager(this@SelectVkActivity, 2)
                val adapter = SelectVkAdapter(R.layout.item_select_vk_view, vk.toMutableList())
                adapter.addChildClickViewIds(R.id.edit_img)
                // Child clicks are only enabled for the edit icon, so this handler opens the
                // rename popup for the tapped row.
                adapter.setOnItemChildClickListener { _, view, position ->
                    when (view.id) {
                        R.id.edit_img -> {
                            val vkBean = adapter.data[position]
                            val inputPopup = CommonInputPopup(this@SelectVkActivity, "设置按键名称", vkBean.name)
                            inputPopup.setOnMyClickListener(object : DebouncedClickListener() {
                                override fun onDebouncedClick(v: View?) {
                                    if (v?.id == R.id.ok_tv) {
                                        // An empty name keeps the popup open and only shows a
                                        // toast.
                                        if (TextUtils.isEmpty(inputPopup.messagetext)) {
                                            GameToast.showUnusualToast("请输入按键名称")
                                            return
                                        }
                                        // A rename request is sent only when the text differs from
                                        // the current name; the popup closes either way.
                                        if (TextUtils.equals(
                                                vkBean.name,
                                                inputPopup.messagetext
                                            ).not()
                                        ) {
                                            HttpUtil.renameVk(
                                                this@SelectVkActivity,
                                                vkBean.gameId,
                                                vkBean.configId,
                                                vkBean.mode,
                                                inputPopup.messagetext
                                            )
                                        }
                                        inputPopup.dismiss()
                                    }
                                }

                            })
                            // The popup ignores the back key and outside touches, so it closes
                            // only through its own buttons.
                            XPopup.Builder(this@SelectVkActivity)
                                .dismissOnBackPressed(false)
                                .dismissOnTouchOutside(false)
                                .asCustom(inputPopup)
                                .show()
                        }
                    }

                }
                // Single selection: tapping the selected item again does nothing, and items whose
                // share is not 1 cannot be selected at all.
                adapter.setOnItemClickListener { _, view, position ->
                    if (adapter.lastPosition != position) {
                        val vb = adapter.data[position]
                        if (vb.share == 1) {
                            // Clears the highlight and tick on the previously selected item view
                            // before marking the new one.
                            adapter.activeView?.let { oldView ->
                                oldView.findViewById<View>(R.id.item_fl).isActivated = false
                                oldView.findViewById<View>(R.id.select_img).visibility = View.GONE
                            }

                            // These two adapter fields are what submitShareVk later reads to find
                            // the chosen item and the view to capture.
                            adapter.lastPosition = position
                            adapter.activeView = view
                            view.findViewById<View>(R.id.item_fl).isActivated = true
                            view.findViewById<View>(R.id.select_img).visibility = View.VISIBLE
                            viewBinding?.optionLayout?.visibility = View.VISIBLE
                            viewBinding?.shareTv?.isEnabled = true
                        }
                    }
                }
                // The empty view is shown when the category has no shareable keys.
                adapter.setEmptyView(
                    getEmptyView(
                        R.drawable.empty_list,
                        "暂无按键可分享\n可在游戏「设置-按键」中添加按键"
                    )!!
                )
                this.adapter = adapter
            }

        }
    }

    /**
     * Serves two cases told apart by n: a non-empty n is a finished rename, which reloads the list
     * and resets the selection; an empty n shares the config id from the response with the given
     * type.
     */
    fun onSetVkNameResult(item: ResponseItem<JsonObject>?, n: String?, type: Int) {
        item?.data?.let {
            if (TextUtils.isEmpty(n).not()) {
                loadVkByCategory()
                viewBinding?.optionLayout?.visibility = View.GONE
                viewBinding?.shareTv?.isEnabled = false
                GameToast.showSuccessToast("设置按键名称成功")
            } else {
                val vkId = it.get("configId").asLong
                HttpUtil.shareVk(
                    this, vkId, if (includeDesc) 1 else 0,
                    if (includeSnapshot) 1 else 0, type
                )
            }
        }
    }

    /**
     * Opens the discussion publisher with the group and share id as entrance type 2, then closes
     * this screen whether or not a group came back.
     */
    fun openPublishDiscuss(item: ResponseItem<CommunityGroup?>?, shareId: Int) {
        item?.let {
            it.data?.let { discussGroup ->
                val bundle = Bundle()
                bundle.putSerializable("discuss_group", discussGroup)
                bundle.putInt(VK_SHARE_ID_EXTRA, shareId)
                PublishDiscussActivity.start(
                    this,
                    zone = intent.getLongExtra(ZONE_ID_EXTRA, 0),
                    bundle = bundle,
                    entranceType = 2,
                    gameId = intent.getLongExtra(GAME_ID_EXTRA, 0)
                )
            }
        }
        finish()
    }

    /**
     * Only a response whose data has a shareId does anything; a failed share leaves the screen as
     * it was.
     */
    fun onShareVkResult(item: ResponseItem<JsonObject?>?, type: Int) {
        item?.also { response ->
            response.data?.get("shareId")?.let { id ->
                if (requestCode != -1) {
                    // Result mode hands the new share id back to the caller and closes.
                    setResult(Activity.RESULT_OK, Intent().putExtra(VK_SHARE_ID_EXTRA, id.asInt))
                    finish()
                } else {
                    when (type) {
                        1 -> {
                            // The discussion group is fetched for the zone, and openPublishDiscuss
                            // receives it with this share id.
                            HttpUtil.getDiscussGroup(
                                this, intent.getLongExtra(ZONE_ID_EXTRA, 0), shareId = id.asInt
                            )
                        }
                        2 -> {
                            // Type 2 builds a card with the share id and opens the share chooser,
                            // passing the game id from the intent in the bundle.
                            val b = CardGiveBean()
                            b.title = "分享给你一套好用的游戏按键"
                            b.shareId = id.asInt
                            mShareHelper.showShareChooser(
                                Pair(b, ShareVbAttachment(b.title, b.shareId.toString())),
                                shareType = 2,
                                Bundle().apply {
                                    putLong("gameId", intent.getLongExtra(GAME_ID_EXTRA, 0))
                                })
                        }

                        // Type 3 returns silently when the society name is not known.
                        3 -> {
                            //分享给我的俱乐部
                            val popup = ShareSocietyConfirmPopup(
                                this,
                                "按键",
                                mySociety?.societyInfoResult?.society?.name ?: return
                            )
                            popup.setOnMyClickListener(object : DebouncedClickListener() {
                                override fun onDebouncedClick(view: View?) {
                                    if (view?.id == R.id.ok_btn) {
                                        // Without a logged-in NIM session it only shows a toast
                                        // and posts a login event; the user has to confirm again
                                        // after logging in.
                                        if (NIMClient.getStatus() != StatusCode.LOGINED) {
                                            showToast(getString(R.string.nim_not_login))
                                            EventBus.getDefault()
                                                .post(DoNimLoginEvent(MainActivity::class.java))
                                            return
                                        }
                                        val b = CardGiveBean()
                                        b.title = "分享给你一套好用的游戏按键"
                                        b.shareId = id.asInt
                                        val societyNo = mySociety?.societyInfoResult?.society?.societyNo
                                        // Builds a team-session custom message addressed to the
                                        // society number, carrying the same title and share id as
                                        // the attachment.
                                        val recent =
                                            MessageBuilder.createCustomMessage(
                                                societyNo,
                                                SessionTypeEnum.Team,
                                                b.title,
                                                ShareVbAttachment(b.title, b.shareId.toString())
                                            )
                                        mShareHelper.sendImMessage(
                                            societyNo,
                                            recent,
                                            mySociety?.societyInfoResult?.society,
                                            requireToShare = false
                                        )
                                    }
                                }
                            })
                            popup.showPopup()
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the selection kept by the adapter and sends the share request, adding a captured
     * snapshot when the item has none of its own.
     */
    private fun submitShareVk(type: Int = 1) {
        (viewBinding?.vkRecyclerView?.adapter as? SelectVkAdapter)?.let {
            // lastPosition of -1 means nothing has been selected yet.
            if (it.lastPosition == -1) {
                GameToast.showUnusualToast("请选择按键")
                return
            }
            var snapshot: String? = null
            val vk = it.data[it.lastPosition]
            //没有快照时，截取当前选中的按键视图作为快照
            if (TextUtils.isEmpty(vk.snapshot)) {
                // If the adapter has no cached config for this item, its key view is not drawn
                // yet, so capturing it now would give an incomplete image and the share is
                // stopped.
                if (TextUtils.isEmpty(it.configCache[vk.configId])) {
                    GameToast.showUnusualToast("当前按键正在绘制中")
                    return
                }
                // Captures the selected item's key view at 1344 by 756 and Base64-encodes the
                // bitmap bytes; if capture fails, snapshot stays null and the share goes ahead
                // without one.
                it.activeView?.let { view ->
                    view.findViewById<View>(R.id.show_vk_view)?.let { roomVk ->
                        val bitmap = AppUtil.captureViewBitmap(
                            roomVk,
                            1344,
                            756
                        )
                        if (bitmap != null) {
                            snapshot = EncodeUtils.base64Encode2String(
                                ImageUtils.bitmap2Bytes(
                                    bitmap
                                )
                            )
                        }
                    }

                }

            }
            // The snapshot argument is null when the item already has a snapshot of its own.
            HttpUtil.shareVk(this, vk.configId, if (includeDesc) 1 else 0,
                if (includeSnapshot) 1 else 0, type, snapshot)
        }
    }

    /**
     * Intent extra keys shared by start, initData and the result intent sent back to the caller.
     */
    companion object {
        const val ZONE_ID_EXTRA = "zone_id"
        const val GAME_ID_EXTRA = "game_id"
        const val REQUEST_CODE_EXTRA = "request_code"
        const val VK_SHARE_ID_EXTRA = "vk_share_id"

        /**
         * A requestCode other than -1 starts the screen for a result, so the caller gets the share
         * id in onActivityResult; -1 starts it as a normal screen.
         */
        fun start(
            activity: Activity, zoneId: Long,
            gameId: Long, requestCode: Int = -1
        ) {
            val intent = Intent(activity, SelectVkActivity::class.java)
            intent.putExtra(ZONE_ID_EXTRA, zoneId)
            intent.putExtra(GAME_ID_EXTRA, gameId)
            intent.putExtra(REQUEST_CODE_EXTRA, requestCode)
            if (requestCode != -1) {
                activity.startActivityForResult(intent, requestCode)
            } else {
                activity.startActivity(intent)
            }

        }
    }
}
