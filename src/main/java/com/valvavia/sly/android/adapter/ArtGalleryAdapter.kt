/*
 * Shows gallery prints in a list, pairing each print's image with its creator's name and avatar
 * taken from a cached profile keyed by the print's printerUid.
 */
package com.valvavia.sly.android.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.ArtGalleryBean
import com.valvavia.sly.android.db.ProfileVersion
import com.valvavia.sly.android.db.UserProfileUtil

class ArtGalleryAdapter : BaseQuickAdapter<ArtGalleryBean, BaseViewHolder>(R.layout.item_art_gallery, null) {

    init {
        // Registering these ids lets the host handle taps on the creator avatar, nickname and
        // delete icon through the adapter's child-click listener.
        addChildClickViewIds(R.id.iv_creator, R.id.tv_nick_name, R.id.iv_delete)
    }

    override fun convert(holder: BaseViewHolder, item: ArtGalleryBean) {
        // When no profile is cached, the name and avatar both receive null.
        val mUserProfileDBInfo =
            UserProfileUtil.getInstance().getCachedProfile(item.printerUid, ProfileVersion.ALL)
        holder.setText(R.id.tv_nick_name, mUserProfileDBInfo?.displayName)
        Glide.with(context)
            .load(mUserProfileDBInfo?.avatar)
            .into(holder.getView<ImageView>(R.id.iv_creator))
        Glide.with(context)
            .load(item.printUrl)
            .into(holder.getView<ImageView>(R.id.iv_cover))
    }
}
