/*
 * Shows one saved art gallery item in a dialog: the author's cached avatar and name, the picture
 * and its save time, with icons to close, open the author's page, save the image, share or delete.
 * initData fills the views and initListener wires the icons. Sharing and deleting are not done
 * here but passed to the owner through callback, and the two share choices come from a bottom list
 * menu.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import base.BaseBindingDialog
import com.lxj.xpopup.XPopup
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.PersonalPageActivity
import com.valvavia.sly.android.bean.ArtGalleryBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.PopupArtGalleryPreviewBinding
import com.valvavia.sly.android.db.ProfileVersion
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.util.ImagesUtil

class ArtGalleryPreviewDialog(
    context: Context,
    private var artGalleryBean: ArtGalleryBean
) : BaseBindingDialog<PopupArtGalleryPreviewBinding>(context) {

    /**
     * Implemented by the dialog's owner; the dialog only reports the user's choice.
     */
    interface ShareCallback {
        fun onShareToWorld()
        fun onSharePost()
        fun onDelete()
    }

    /**
     * While this is null, picks from the share menu and the delete icon do nothing.
     */
    var callback: ShareCallback? = null

    /**
     * Builds a new bottom list on each call, and isDestroyOnDismiss frees it once closed. The -1
     * leaves no row marked as checked, and the tapped row index goes to onListItemClick.
     */
    fun showShareMenu() {
        XPopup.Builder(context)
            .isDestroyOnDismiss(true)
            .asBottomList(
                null,
                arrayOf("分享到发贴", "分享到世界"),
                null,
                -1,
                { position, _ ->
                    onListItemClick(position)
                },
                R.layout.bottom_list_view_with_cancel,
                R.layout.bottom_list_item_view
            )
            .show()
    }

    /**
     * Position 0 is the first label, sharing as a post, and any other index, here only 1, shares
     * to the world, so the label order and these branches must change together.
     */
    private fun onListItemClick(position: Int) {
        if (position == 0) {
            callback?.onSharePost()
        } else {
            callback?.onShareToWorld()
        }
    }

    override fun initData() {
        // The profile is looked up in the local cache by the printer's uid. If none is cached it
        // is null, and both the avatar URL and the name passed on are then null.
        val profile = UserProfileUtil
            .getInstance()
            .getCachedProfile(artGalleryBean.printerUid, ProfileVersion.ALL)

        GlideImageLoader.instance.displayPlaceholder(context, profile?.avatar, binding().ivAvatar)
        GlideImageLoader.instance.displayPlaceholder(context, artGalleryBean.printUrl, binding().ivPicture)
        binding().tvName.text = profile?.displayName
        binding().tvTime.text = String.format("保存时间：%s", artGalleryBean.createdAt)
    }

    override fun initListener() {
        binding().ivClose.setOnClickListener { v -> onCloseClick(v) }
        binding().ivAvatar.setOnClickListener { v -> onAvatarClick(v) }
        binding().tvName.setOnClickListener { v -> onNameClick(v) }
        binding().ivDownload.setOnClickListener { v -> onSaveImageClick(v) }
        // The share icon opens the menu: share as a post, or to the world channel.
        binding().ivShare.setOnClickListener { showShareMenu() }
        binding().ivDelete.setOnClickListener { v -> onDeleteClick(v) }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onAvatarClick(view: View) {
        // The uid is passed in its string form. The avatar and the name both open this same page.
        PersonalPageActivity.start(context, artGalleryBean.printerUid.toString())
    }

    private fun onNameClick(view: View) {
        PersonalPageActivity.start(context, artGalleryBean.printerUid.toString())
    }

    private fun onSaveImageClick(view: View) {
        ImagesUtil.saveImageFromUrl(context, artGalleryBean.printUrl)
    }

    private fun onCancelClick(view: View) {
        callback?.onSharePost()
    }

    private fun onDeleteClick(view: View) {
        callback?.onDelete()
    }

    override fun inflate(inflater: LayoutInflater): PopupArtGalleryPreviewBinding =
        PopupArtGalleryPreviewBinding.inflate(inflater)
}
