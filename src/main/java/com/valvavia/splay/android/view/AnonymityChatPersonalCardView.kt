/*
 * A card that shows a personal-card chat message: avatar, nickname and gender icon, on a fixed
 * card background. The layout is inflated into the view during construction, and bindPersonalCard
 * fills it from the message's attachment. The card also has a per-view cache of findViewById
 * results that clearViews empties.
 */
package com.valvavia.splay.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.valvavia.sly.android.R
import com.valvavia.sly.android.api.PersonalCardAttachment
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.ViewAnonymityPersonalCardBinding

/**
 * <p>
 *     匿名个人卡片
 * </p>
 *
 */
class AnonymityChatPersonalCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * 本地缓存
     */
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * The layout is inflated with this view as its parent, so the children are attached while the
     * property initialisers run, before the init block sets the background.
     */
    private var binding: ViewAnonymityPersonalCardBinding =
        ViewAnonymityPersonalCardBinding.inflate(LayoutInflater.from(context), this)

    init {
        setBackgroundResource(R.drawable.bg_anonymity_personal_card)
    }

    fun bindPersonalCard(message: IMMessage) {
        // The cast throws ClassCastException for any other attachment type, so only personal-card
        // messages may be passed.
        val card: PersonalCardAttachment = message.attachment as PersonalCardAttachment
        GlideImageLoader.instance.displayPlaceholder(context, card.avatar, binding.avatarImage)

        binding.nickNameText.text = (card.nickName)
        // Gender 1 shows the man icon and 2 the woman icon; any other value leaves whatever image
        // the view already held.
        if (card.gender == 1) {
            binding.genderImage.setImageResource(R.drawable.ic_man_dark)
        } else if (card.gender == 2) {
            binding.genderImage.setImageResource(R.drawable.ic_women_dark)
        }
    }

    /**
     *@func 清空视图缓存
     */
    fun clearViews() {
        viewCache.clear()
    }

    /**
     * @func 本地缓存获取view
     */
    fun findCachedView(@IdRes viewId: Int): View? {
        // A lookup that finds nothing is not cached, so later calls search again.
        var view: View? = viewCache[viewId]
        if (view == null) {
            view = findViewById(viewId)
            if (view != null) {
                viewCache[viewId] = view
            }
        }
        return view
    }

}
