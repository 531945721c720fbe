/*
 * Renders an IM personal-card message inside a rounded message background. bindMessage takes the
 * message's PersonalCardAttachment and fills in the avatar, the nickname and a gender icon.
 * getCachedView keeps id lookups in a map until clearViewCache is called.
 */
package com.valvavia.sly.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.valvavia.sly.android.R
import com.valvavia.sly.android.api.PersonalCardAttachment
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.ViewPersonalCardMsgBinding

class PersonalCardMsgView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    private val binding: ViewPersonalCardMsgBinding = ViewPersonalCardMsgBinding.inflate(LayoutInflater.from(context), this)

    init {
        setBackgroundResource(R.drawable.shape_message_list_content_bg)
    }

    fun bindMessage(message: IMMessage) {
        // Fails with an exception unless the attachment is a PersonalCardAttachment.
        val att = (message.attachment as PersonalCardAttachment)

        GlideImageLoader.instance.displayPlaceholder(context,att.avatar,binding.avatar)

        binding.nickName.text = att.nickName
        // Only genders 1 and 2 set an icon; any other value leaves the image the view already had.
        if (att.gender == 1) binding.gender.setImageResource(R.drawable.ic_man_dark)
        if (att.gender == 2) binding.gender.setImageResource(R.drawable.ic_women_dark)
    }

    /**
     * Only lookups that return a view are stored, so an id that is not found is searched again on
     * each call.
     */
    fun getCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    fun clearViewCache() {
        viewCache.clear()
    }
}
