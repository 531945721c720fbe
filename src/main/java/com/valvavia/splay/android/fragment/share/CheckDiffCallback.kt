/*
 * Matches picked entries by profile id and treats two of them as unchanged only when their avatar
 * strings are equal. Changes to any other field, such as the display name, are therefore not
 * treated as content changes.
 */
package com.valvavia.splay.android.fragment.share

import androidx.recyclerview.widget.DiffUtil
import com.valvavia.sly.android.bean.RoomAvatarInfoBean

class CheckDiffCallback : DiffUtil.ItemCallback<RoomAvatarInfoBean>() {
    override fun areItemsTheSame(oldItem: RoomAvatarInfoBean, newItem: RoomAvatarInfoBean): Boolean {
        return oldItem.userProfile?.id == newItem.userProfile?.id
    }

    override fun areContentsTheSame(oldItem: RoomAvatarInfoBean, newItem: RoomAvatarInfoBean): Boolean {
        return oldItem.userProfile?.avatar == newItem.userProfile?.avatar
    }
}
