/*
 * Shows a two-column grid of a game's saved artworks and lets the user preview, delete, publish or
 * share each one. Loading and deleting go through GameStartRequester, and the results come back
 * through the public methods updateArtGalleryData, removeArtworkById and
 * updateJoinWorldChannelShare, which this class never calls itself. Sharing to the world channel
 * takes two steps: submitArtworkBean sends a request with a Bundle that holds the artwork, and
 * updateJoinWorldChannelShare reads that same Bundle back under the key "artGalleryBean".
 * Pull-to-refresh simply runs the fetch again.
 */
package com.valvavia.sly.android.activity

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.valvavia.splay.android.util.IMLoginController
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.CacheDoubleStaticUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.gyf.immersionbar.ImmersionBar
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.ArtGalleryAdapter
import com.valvavia.sly.android.bean.ArtGalleryBean
import com.valvavia.sly.android.bean.JoinWorldChannelBean
import com.valvavia.sly.android.databinding.ActivityArtGalleryBinding
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.dialog.ArtGalleryPreviewDialog
import com.valvavia.sly.android.extend.showCommonPopup
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.thirdgame.bean.ShareActionBean
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.view.SpacingDecoration
import com.valvavia.splay.android.activity.PublishDynamicActivity
import java.io.File
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class ArtGalleryActivity : ViewBindingBaseActivity<ActivityArtGalleryBinding>() {
    /**
     * Falls back to 0 when the launching Intent has no EXTRA_GAME_ID, for example when the
     * activity is not opened through start().
     */
    private val mGameId by lazy { intent.getLongExtra(EXTRA_GAME_ID, 0) }
    private val mAdapter by lazy { ArtGalleryAdapter() }
    /**
     * Filled in initData from the cache and later passed to PublishDynamicActivity; it stays 0
     * when the cached value is missing or not a number.
     */
    private var topicId: Long = 0

    companion object {
        const val EXTRA_GAME_ID = "gameId"

        fun start(context: Context, gameId: Long) {
            val intent = Intent(context, ArtGalleryActivity::class.java)
            intent.putExtra(EXTRA_GAME_ID, gameId)
            context.startActivity(intent)
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarColor(R.color.transparent)
            .navigationBarColor(R.color.white)
            .init()
    }

    override fun initView() {
        super.initView()
        // Push the back button below the status bar.
        val ivBack = viewBinding.img
        val layoutParams = ivBack.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = ImmersionBar.getStatusBarHeight(this)
        ivBack.layoutParams = layoutParams
        viewBinding.recyclerView.run {
            layoutManager = GridLayoutManager(this@ArtGalleryActivity, 2)
            addItemDecoration(SpacingDecoration(SizeUtils.dp2px(12f), SizeUtils.dp2px(12f), true))
        }
        mAdapter.setOnItemClickListener { _, _, position ->
            val itemData = mAdapter.getItem(position)
            // Each tap builds a new preview dialog whose callbacks capture this row's item, so the
            // item is fixed even if the list changes later.
            val previewPopup = ArtGalleryPreviewDialog(this, itemData)
            previewPopup.callback = object : ArtGalleryPreviewDialog.ShareCallback {
                override fun onSharePost() {
                    downloadAndPublish(itemData.printUrl)
                }

                override fun onDelete() {
                    this@ArtGalleryActivity.showCommonPopup(
                        title = "温馨提示",
                        message = "确定要删除该作品吗？"
                    ) {
                        // The preview is closed before the delete request goes out, so the dialog
                        // does not keep showing an item that is about to be removed.
                        previewPopup.dismiss()
                        GameStartRequester.deletePrint(this@ArtGalleryActivity, itemData.id)
                    }
                }

                override fun onShareToWorld() {
                    submitArtworkBean(itemData)
                }
            }
            previewPopup.show()
        }
        mAdapter.setOnItemChildClickListener { _, view, position ->
            val itemData = mAdapter.getItem(position)
            // Only the iv_delete child asks for a delete; a click on any other child view opens
            // the personal page of the artwork's printerUid.
            if (view.id == R.id.iv_delete) {
                this@ArtGalleryActivity.showCommonPopup(
                    title = "温馨提示",
                    message = "确定要删除该作品吗？"
                ) {
                    GameStartRequester.deletePrint(this, itemData.id)
                }
            } else {
                PersonalPageActivity.start(this, itemData.printerUid.toString())
            }
        }
        // The !! throws if getEmptyView returns null, so the drawable and text it gets must always
        // produce a view.
        mAdapter.setEmptyView(getEmptyView(R.drawable.ic_art_gallery_empty, "暂无作品哦～")!!)
        viewBinding.recyclerView.adapter = mAdapter
    }

    override fun initData() {
        // A missing or non-numeric cached value gives 0, so "abc" becomes 0 while "42" becomes
        // 42L.
        topicId = CacheDoubleStaticUtils.getString("SG_draw_guess_topic_id")?.toLongOrNull() ?: 0
        fetchArtGallery()
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): ActivityArtGalleryBinding {
        // Passing true attaches the inflated layout straight to the given container.
        return ActivityArtGalleryBinding.inflate(inflater, container, true)
    }

    override fun applyEvent() {
        viewBinding.img.setOnClickListener { finish() }
        viewBinding.refreshLayout.setOnRefreshListener {
            fetchArtGallery()
        }
    }

    override fun error(error: Throwable?, responseCode: Int) {
        super.error(error, responseCode)
        // Stops the refresh spinner when a request fails, since updateArtGalleryData only runs on
        // a response.
        viewBinding.refreshLayout.finishRefresh()
    }

    private fun fetchArtGallery() {
        GameStartRequester.getArtGallery(this, mGameId)
    }

    fun updateArtGalleryData(response: ResponseItem<MutableList<ArtGalleryBean>>?) {
        // The spinner is stopped before the null check, so a response with no data still ends the
        // refresh but leaves the list as it was.
        viewBinding.refreshLayout.finishRefresh()
        response?.data?.run {
            // The list is shown only after the printers' profiles are loaded, so rows can show
            // profile data; for items by uids 5, 5 and 7, the list [5, 5, 7] is passed with the
            // duplicate kept.
            UserProfileUtil.getInstance().loadProfilesById(this.map { it.printerUid }.toMutableList()) {
                mAdapter.setList(this@run)
            }
        }
    }

    fun removeArtworkById(id: Int) {
        // Only the first item with a matching id is removed; an unknown id changes nothing.
        mAdapter.data.find { it.id == id }?.run {
            mAdapter.remove(this)
        }
    }

    private fun downloadAndPublish(url: String) {
        Glide.with(this)
            .asFile()
            .load(url)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(object : CustomTarget<File>() {
                // Has no body because this target keeps no view or drawable that would need
                // clearing.
                override fun onLoadCleared(placeholder: Drawable?) {}

                override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                    if (resource.exists()) {
                        PublishDynamicActivity.start(this@ArtGalleryActivity, null, topicId, resource.absolutePath)
                    } else {
                        GameToast.showUnusualToast("图片保存失败")
                    }
                }
            })
    }

    private fun submitArtworkBean(data: ArtGalleryBean) {
        val bundle = Bundle().apply {
            putSerializable("artGalleryBean", data)
        }
        sendSubmitRequest(bundle)
    }

    private fun sendSubmitRequest(bundle: Bundle) {
        // The bundle is passed through with the request so that updateJoinWorldChannelShare can
        // recover which artwork is being shared.
        GameStartRequester.joinWorldChannel(this, mGameId, bundle = bundle)
    }

    fun updateJoinWorldChannelShare(response: ResponseItem<JoinWorldChannelBean>?, bundle: Bundle? = null) {
        // Nothing happens without a ddRid; inside run, this@run is that channel id string.
        response?.data?.ddRid?.run {
            // Returns quietly when the bundle or its "artGalleryBean" entry is missing or has the
            // wrong type.
            val artGalleryBean = bundle?.getSerializable("artGalleryBean") as? ArtGalleryBean ?: return
            UserProfileUtil.getInstance().loadProfile(artGalleryBean.printerUid) {
                val bean = ShareActionBean(
                    0,
                    url = artGalleryBean.printUrl,
                    userId = artGalleryBean.printerUid,
                    userName = it.displayName,
                    userAvatar = it.avatar
                )
                val data = Bundle().apply {
                    // Marks the payload as share type 2 and names the target channel for
                    // mShareHelper.shareToWorldChannel.
                    putInt("shareType", 2)
                    putString("worldChannelId", this@run)
                    putSerializable("shareActionBean", bean)
                }
                // The drawing is sent in the channel's chat room, which is entered first.
                IMLoginController.instance.sendActionAfterLogin(this@run, SessionTypeEnum.ChatRoom,
                    response.data?.imUsername, response.data?.impassword, onEnterSuccess = {
                        mShareHelper.shareToWorldChannel(data) {
                            GameToast.showSuccessToast("分享成功！")
                        }
                    })
            }
        }
    }
}
