/*
 * Binds outfit list rows and the outfit preview panels built from OutfitBean data. convert formats
 * either a title row or an outfit row, and applies the item's localAttr sizing to the icon and its
 * container before the base adapter and OutfitIcon bind the item. The static bind method picks one
 * preview section by bean.type, hides the rest, and loads its resource. It stores the resource
 * string in that view's tag, and onViewAttachedToWindow reads those tags to restart the animations
 * when a row comes back on screen. A bean's url is either a digits-only resource id or a string
 * whose fields are read with parseJsonField; a digits-only url is shown as a resource, and any
 * other url goes to GlideImageLoader.
 */
package com.valvavia.sly.android.adapter.outfit

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.bumptech.glide.Priority
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.outfit.OutfitBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.fragment.outfit.Type
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.ViewUtils
import com.valvavia.sly.android.view.widget.AnimViewWrapper
import com.valvavia.sly.android.view.widget.Avatar
import com.valvavia.sly.android.view.widget.OutfitIcon
import com.valvavia.sly.android.util.JsonStringUtil.dumpFields
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull
import com.valvavia.sly.android.util.JsonStringUtil.parseJsonField

/**
 * Adds per-item icon sizing and re-attach animation handling on top of BaseOutfitAdapter; layouts
 * and data are passed to the base constructor unchanged.
 */
class OutfitAdapter(layouts: SparseIntArray, data: MutableList<OutfitBean>?) :
    BaseOutfitAdapter(layouts, data) {

    /**
     * Rows whose itemType equals the TITLE ordinal get only a title and a tint. Every other row is
     * sized from localAttr first, then bound by super.convert, then named, and finally passed to
     * OutfitIcon.bindOutfit, so the icon flags set here are already in place when bindOutfit runs.
     */
    override fun convert(holder: BaseViewHolder, item: OutfitBean) {
        if (item.itemType == StBaseAdapter.Type.TITLE.ordinal) {
            holder.getViewOrNull<TextView>(com.valvavia.sly.android.R.id.title)?.let {
                it.text = item.name
                // expireMode, which comes from the base adapter, picks the tint of the title's
                // compound drawables: transparent hides them, and white shows them. Passing a null
                // theme resolves the colour list without a theme.
                TextViewCompat.setCompoundDrawableTintList(
                    it,
                    ResourcesCompat.getColorStateList(
                        it.resources,
                        if (expireMode) {
                            R.color.transparent
                        } else {
                            R.color.white
                        }, null
                    )
                )
            }
        } else {
            // The layout may have no outfit_icon; outfit is then null, and both the icon setup
            // here and the bindOutfit call at the end are skipped.
            val outfit = holder.getViewOrNull<OutfitIcon>(R.id.outfit_icon)
            outfit?.let {
                val attr = item.localAttr
                // When localAttr is null, none of the height, outline or flag settings are
                // written, so a recycled view keeps whatever an earlier item set.
                if (null != attr) {
                    // A null iconHeight leaves the current height as it is; only a non-null value
                    // is applied through ViewUtils.setHeight.
                    attr.iconHeight?.let { h ->
                        ViewUtils.setHeight(it, h)
                    }
                    // Clipping to the outline makes the icon take the shape that
                    // IconOutlineProvider builds from the same attr object.
                    it.clipToOutline = true
                    it.outlineProvider = attr.run {
                        IconOutlineProvider(attr = this)
                    }
                    // These two flags decide whether the icon shows its type description and
                    // value; they are copied straight from localAttr for every item that has one.
                    it.mEnableOutfitTypeDes = attr.typeDesEnable
                    it.mEnableOutfitValue = attr.valueEnable
                }
            }

            // The width goes on the outfit_container layout, not on the icon, and only when
            // iconWidth is non-null and the layout has that container.
            val attr = item.localAttr
            if (null != attr) {
                attr.iconWidth?.let {
                    holder.getViewOrNull<LinearLayoutCompat>(R.id.outfit_container)
                        ?.let { container ->
                            ViewUtils.setWidth(container, it)
                        }
                }
            }

            // The margin also targets outfit_container, which is looked up again here; a null
            // iconMargin leaves the current margins as they are.
            val attr2 = item.localAttr
            if (null != attr2) {
                attr2.iconMargin?.let {
                    holder.getViewOrNull<LinearLayoutCompat>(R.id.outfit_container)
                        ?.let { container ->
                            ViewUtils.setMargin(container, it)
                        }
                }
            }

            // The base binding runs after the container and icon have been sized, and before the
            // name text and bindOutfit.
            super.convert(holder, item)

            // Some layouts have no outfit_name view; the null-safe lookup then skips the name.
            holder.getViewOrNull<TextView>(R.id.outfit_name)?.let {
                it.text = item.name
            }
            outfit?.run {
                bindOutfit(item)
            }
        }
    }

    /**
     * Restarts each preview animation from the tag that bind stored on the view. A view whose tag
     * is missing or is not a String is skipped, because the safe cast yields null. Each view is
     * looked up null-safely, so a layout missing a section simply skips it.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.getViewOrNull<Avatar>(R.id.avatar)?.let { avatar ->
            (avatar.getChildView(512) as AnimViewWrapper?)?.let {
                avatar.setAvatarFrame(it.tag as? String, headVisibility = 0, autoPlay = true)
            }
        }
        holder.getViewOrNull<AnimViewWrapper>(R.id.business_card_shortcut)?.let {
            val url = it.tag as? String
            if (url != null) {
                GlideImageLoader.instance.displayAnim(
                    wrapper = it,
                    context = it.context,
                    res = url,
                    0
                )
            }
        }
        // The wave goes through bindLottie rather than displayAnim, so a null tag hides all of its
        // anim views and a digits-only tag loads a raw Lottie resource.
        holder.getViewOrNull<AnimViewWrapper>(R.id.mike_wave)?.let {
            bindLottie(
                animViewWrapper = it,
                url = it.tag as? String
            )
        }
        holder.getViewOrNull<AnimViewWrapper>(R.id.enter_effect_shortcut)?.let {
            val url = it.tag as? String
            if (url != null) {
                GlideImageLoader.instance.displayAnim(
                    wrapper = it,
                    context = it.context,
                    res = url,
                    0
                )
            }
        }
        holder.getViewOrNull<AnimViewWrapper>(R.id.page_effect_0)?.let {
            val url = it.tag as? String
            if (url != null) {
                GlideImageLoader.instance.displayAnim(
                    wrapper = it,
                    context = it.context,
                    res = url,
                    0
                )
            }
        }
        // A digits-only String tag is shown as a drawable resource in the ImageView at key 512,
        // and any other string is loaded with displayAnim. bind stores an Int tag for resource
        // ids, which the String cast turns into null, so for those rows this block does nothing.
        holder.getViewOrNull<AnimViewWrapper>(R.id.page_effect_1)?.let { wrapper ->
            val url = wrapper.tag as? String
            if (url != null) {
                // TextUtils.isDigitsOnly returns true for an empty string, but toIntOrNull then
                // returns null, so an empty tag changes nothing.
                if (TextUtils.isDigitsOnly(url)) {
                    url.toIntOrNull()?.let {
                        wrapper.getAnimViews().values.forEach {
                            it?.visibility = View.GONE
                        }
                        (wrapper.findAnimView(512) as ImageView?)?.run {
                            visibility = View.VISIBLE
                            setImageResource(it)
                        }
                    }
                } else {
                    GlideImageLoader.instance.displayAnim(
                        wrapper = wrapper,
                        context = wrapper.context,
                        res = url,
                        0
                    )
                }
            }
        }
        holder.getViewOrNull<AnimViewWrapper>(R.id.card)?.let {
            val url = it.tag as? String
            if (url != null) {
                GlideImageLoader.instance.displayAnim(
                    wrapper = it,
                    context = it.context,
                    res = url,
                    0
                )
            }
        }
        holder.getViewOrNull<AnimViewWrapper>(R.id.paint_frame)?.let {
            val url = it.tag as? String
            if (url != null) {
                GlideImageLoader.instance.displayAnim(
                    wrapper = it,
                    context = it.context,
                    res = url,
                    0
                )
            }
        }
        holder.getViewOrNull<AnimViewWrapper>(R.id.paint)?.let {
            val url = it.tag as? String
            if (url != null) {
                GlideImageLoader.instance.displayAnim(
                    wrapper = it,
                    context = it.context,
                    res = url,
                    0
                )
            }
        }
        holder.getViewOrNull<AnimViewWrapper>(R.id.time_card_props)?.let {
            val url = it.tag as? String
            if (url != null) {
                GlideImageLoader.instance.displayAnim(
                    wrapper = it,
                    context = it.context,
                    res = url,
                    0
                )
            }
        }
    }

    companion object {
        /**
         * Log tag used when bind meets a bean type it has no branch for.
         */
        const val TAG = "OutfitAdapter"

        /**
         * A null bean clears the background. A digits-only url sets white text and uses the url as
         * a background resource. Any other url is read for an "img" field, drawn as a forced
         * nine-patch at high priority, and for a "fontColor" field used as the text colour. For
         * example, fontColor "#FF0000" gives red text, while a missing or unparsable value throws,
         * the exception is caught, and the text stays white.
         */
        fun bindEnterEffectText(view: TextView?, bean: OutfitBean?) {
            view?.run {
                if (bean == null) {
                    background = null
                } else {
                    // If the digits overflow Int (for example "99999999999"), toIntOrNull returns
                    // null, the id falls back to 0, and setBackgroundResource(0) removes the
                    // background.
                    if (bean.url != null && TextUtils.isDigitsOnly(bean.url)) {
                        setTextColor(Color.WHITE)
                        setBackgroundResource(bean.url?.toIntOrNull() ?: 0)
                    } else {
                        // If reading "img" throws, img stays null and displayNinePatch receives a
                        // null path.
                        var img: String? = null
                        try {
                            img = bean.url.parseJsonField("img")
                        } catch (_: Exception) {
                        }
                        // White is the default colour: Color.parseColor throws on an unknown
                        // colour string, and the empty catch keeps this value.
                        var color: Int = Color.WHITE
                        try {
                            color =
                                Color.parseColor(bean.url.parseJsonField("fontColor"))
                        } catch (_: Exception) {
                        }
                        setTextColor(color)
                        GlideImageLoader.instance
                            .displayNinePatch(
                                ctx = context, path = img, view = this,
                                priority = Priority.HIGH, forceNinePatch = true
                            )
                    }
                }
            }
        }

        /**
         * Has the same logic as bindEnterEffectText: a null bean clears the background, a
         * digits-only url becomes a background resource with white text, and any other url
         * supplies the "img" nine-patch and the "fontColor" text colour, with white as the
         * fallback.
         */
        fun bindChatBubble(view: TextView?, bean: OutfitBean?) {
            view?.run {
                if (bean == null) {
                    background = null
                } else {
                    if (bean.url != null && TextUtils.isDigitsOnly(bean.url)) {
                        setTextColor(Color.WHITE)
                        setBackgroundResource(bean.url?.toIntOrNull() ?: 0)
                    } else {
                        var img: String? = null
                        try {
                            img = bean.url.parseJsonField("img")
                        } catch (_: Exception) {
                        }
                        var color: Int = Color.WHITE
                        try {
                            color =
                                Color.parseColor(bean.url.parseJsonField("fontColor"))
                        } catch (_: Exception) {
                        }
                        setTextColor(color)
                        GlideImageLoader.instance
                            .displayNinePatch(
                                ctx = context, path = img, view = this,
                                priority = Priority.HIGH, forceNinePatch = true
                            )
                    }
                }
            }
        }

        /**
         * A digits-only url shows bean.demoUrl as the image, not the url itself, and isForce
         * replaces that with resource 0, which leaves no drawable. Any other url is loaded by
         * displayPlaceholder. A null bean clears the image.
         */
        fun bindImageWithDemo(
            view: ImageView?,
            bean: OutfitBean?,
            isForce: Boolean = false
        ) {
            view?.run {
                if (bean == null) {
                    setImageDrawable(null)
                } else {
                    if (bean.url != null && TextUtils.isDigitsOnly(bean.url)) {
                        // The if/else is an expression; its else branch covers the whole elvis
                        // chain, so a demoUrl that is null or not a number also gives 0.
                        setImageResource(if (isForce) 0 else bean.demoUrl?.toIntOrNull() ?: 0)
                    } else {
                        GlideImageLoader.instance.displayPlaceholder(
                            ctx = context,
                            path = bean.url,
                            view = this
                        )
                    }
                }
            }
        }

        /**
         * A digits-only url is set as an image resource only when it parses to an Int. An empty or
         * overflowing digit string leaves the previous image in place, which is why bind clears
         * the badge before calling this.
         */
        fun bindIcon(view: ImageView?, bean: OutfitBean?) {
            view?.run {
                if (bean == null) {
                    setImageDrawable(null)
                } else {
                    if (bean.url != null && TextUtils.isDigitsOnly(bean.url)) {
                        bean.url?.toIntOrNull()?.let {
                            setImageResource(it)
                        }
                    } else {
                        GlideImageLoader.instance.displayPlaceholder(
                            ctx = context,
                            path = bean.url,
                            view = this
                        )
                    }
                }
            }

        }

        /**
         * Shows the one preview section that matches bean.type and loads its content. For most
         * types the resource string is also stored in the view's tag so that
         * onViewAttachedToWindow can reload it. The bundle passed in is what reaches displayAnim
         * and bindLottie; the local copy is used here only to read "shortCut".
         */
        fun bind(
            view: View?,
            bean: OutfitBean?,
            clearAll: Boolean = true,
            bundle: Bundle? = null
        ) {
            // mBundle is never null, so the "shortCut" lookup below works without a caller bundle.
            val mBundle = bundle ?: Bundle()
            mBundle.putBoolean("containMp4", true)
            view?.run {
                // With clearAll every section starts hidden, so only the branch chosen below
                // becomes visible. Without it, sections shown by an earlier call stay visible next
                // to the new one.
                if (clearAll) {
                    //清空
                    findViewById<View>(R.id.time_card_props_container)?.visibility = View.GONE
                    findViewById<View>(R.id.time_card_props)?.visibility = View.GONE
                    findViewById<View>(R.id.paint_container)?.visibility = View.GONE
                    findViewById<View>(R.id.paint)?.visibility = View.GONE
                    findViewById<View>(R.id.paint_frame_container)?.visibility = View.GONE
                    findViewById<View>(R.id.paint_frame)?.visibility = View.GONE
                    findViewById<View>(R.id.page_effect_container)?.visibility = View.GONE
                    findViewById<View>(R.id.enter_effect_container)?.visibility = View.GONE
                    findViewById<View>(R.id.mike_wave_container)?.visibility = View.GONE
                    findViewById<View>(R.id.mike_wave)?.visibility = View.GONE
                    findViewById<View>(R.id.chat_bubble)?.visibility = View.GONE
                    findViewById<View>(R.id.user_badge)?.visibility = View.GONE
                    findViewById<View>(R.id.card_container)?.visibility = View.GONE
                    findViewById<View>(R.id.business_card_container)?.visibility = View.GONE
                    findViewById<View>(R.id.business_card)?.visibility = View.GONE
                    findViewById<View>(R.id.avatar)?.visibility = View.GONE
                }
                // A missing "shortCut" key counts as true. True makes most branches prefer
                // bean.image over data taken from bean.url.
                val isShowBgEffectImg = mBundle.getBoolean("shortCut", true)
                // A null bean makes this null, which reaches the else branch. Type -1 is handled
                // apart from the Type ordinals.
                when (bean?.type) {
                    //头像框
                    -1 -> {
                        // For type -1 the avatar's child with key 256 is cleared and the frame
                        // comes from bean.url, with headVisibility 4.
                        findViewById<Avatar>(R.id.avatar)?.run {
                            visibility = View.VISIBLE
                            (getChildView(256) as ImageView?)?.setImageDrawable(null)
                            setAvatarFrame(bean.url, headVisibility = 4, autoPlay = true)
                        }
                    }
                    com.valvavia.sly.android.fragment.outfit.Type.AVATAR_FRAME.ordinal -> {
                        findViewById<Avatar>(R.id.avatar)?.run {
                            visibility = View.VISIBLE
                            // This reads the caller's bundle, not mBundle. With a null bundle the
                            // comparison is null != 2, which is true, so the demo image is set.
                            // Only an explicit "enableStatus" of 2 skips it.
                            if (bundle?.getInt("enableStatus", 1) != 2) {
                                (getChildView(256) as ImageView?)?.setImageResource(
                                    bean.demoUrl?.toIntOrNull() ?: 0
                                )
                            }
                            // The frame comes from bean.image when shortCut is on and the image is
                            // not blank, and from bean.url otherwise.
                            setAvatarFrame(
                                if (isShowBgEffectImg && !bean.image.isBlankOrNull()) bean.image else bean.url,
                                headVisibility = 0,
                                autoPlay = true
                            )
                        }
                    }
                    //聊天气泡
                    com.valvavia.sly.android.fragment.outfit.Type.CHAT_BUBBLE.ordinal -> {
                        // The bubble is made visible before binding, and bindChatBubble styles its
                        // text colour and background from the bean.
                        findViewById<TextView>(R.id.chat_bubble)?.run {
                            visibility = View.VISIBLE
                            bindChatBubble(this, bean)
                        }
                    }
                    //用户徽章
                    com.valvavia.sly.android.fragment.outfit.Type.BADGE.ordinal -> {
                        findViewById<ImageView>(R.id.user_badge)?.run {
                            visibility = View.VISIBLE
                            // Clearing first means a digits-only url that does not parse, which
                            // bindIcon ignores, leaves an empty badge instead of a recycled image.
                            setImageDrawable(null)
                            bindIcon(this, bean)
                        }
                    }
                    //进场特效
                    com.valvavia.sly.android.fragment.outfit.Type.ENTER_EFFECT.ordinal -> {
                        findViewById<View>(R.id.enter_effect_container)?.visibility = View.VISIBLE
                        // The image shortcut is used only when shortCut is on and bean.image is
                        // non-empty; otherwise the styled text view is shown instead.
                        val isShortCut = isShowBgEffectImg && !TextUtils.isEmpty(bean.image)
                        // The shortcut wrapper is tagged and loaded even while it is hidden, so
                        // the tag is always current for onViewAttachedToWindow.
                        findViewById<AnimViewWrapper>(R.id.enter_effect_shortcut)?.run {
                            visibility = if (isShortCut) View.VISIBLE else View.GONE
                            tag = bean.image
                            GlideImageLoader.instance.displayAnim(
                                wrapper = this,
                                context = context,
                                res = bean.image,
                                0
                            )
                        }
                        // Exactly one of the shortcut and the text is visible, but both are bound
                        // on every call.
                        findViewById<TextView>(R.id.enter_effect)?.run {
                            visibility = if (isShortCut) View.GONE else View.VISIBLE
                            bindEnterEffectText(this, bean)
                        }
                    }
                    //麦浪
                    com.valvavia.sly.android.fragment.outfit.Type.MIKE_WAVE.ordinal -> {
                        findViewById<View>(R.id.mike_wave_container)?.visibility = View.VISIBLE
                        findViewById<AnimViewWrapper>(R.id.mike_wave)?.run {
                            visibility = View.VISIBLE
                            // The tag doubles as the source passed to bindLottie: bean.image when
                            // shortCut is on and the image is not blank, else bean.url.
                            tag = if (isShowBgEffectImg && !bean.image.isBlankOrNull()) bean.image else bean.url
                            bindLottie(this, tag as? String, bundle)
                        }
                    }
                    //页面特效
                    com.valvavia.sly.android.fragment.outfit.Type.PAGE_EFFECT.ordinal -> {
                        findViewById<View>(R.id.page_effect_container)?.visibility = View.VISIBLE
                        // The first layer is visible only when shortCut is off. It loads the "bg"
                        // field of a non-digit url. A digits-only or null url leaves its tag and
                        // content from any earlier binding.
                        findViewById<AnimViewWrapper>(R.id.page_effect_0)?.run {
                            visibility = if (!isShowBgEffectImg) View.VISIBLE else View.GONE
                            if (bean.url != null) {
                                if (!TextUtils.isDigitsOnly(bean.url)) {
                                    // A failed read of "bg" stores null, and displayAnim then
                                    // receives a null source.
                                    tag = try {
                                        bean.url.parseJsonField("bg")
                                    } catch (ignored: Exception) {
                                        null
                                    }
                                    GlideImageLoader.instance.displayAnim(
                                        wrapper = this,
                                        context = context,
                                        res = tag as? String,
                                        0,
                                        options = bundle
                                    )
                                }
                            }
                        }

                        // The second layer is always visible. handled records whether the
                        // non-digit path ran, so digits-only urls fall through to the resource
                        // path below.
                        findViewById<AnimViewWrapper>(R.id.page_effect_1)?.run {
                            visibility = View.VISIBLE
                            var handled = false
                            if (bean.url != null) {
                                if (!TextUtils.isDigitsOnly(bean.url)) {
                                    handled = true
                                    // With shortCut on, the tag is bean.image. With it off, the
                                    // tag is the url's "img" field, or null if reading it throws.
                                    tag = if (isShowBgEffectImg) {
                                        bean.image
                                    } else try {
                                        bean.url.parseJsonField("img")
                                    } catch (ignored: Exception) {
                                        null
                                    }
                                    GlideImageLoader.instance.displayAnim(
                                        wrapper = this,
                                        context = context,
                                        res = tag as? String,
                                        0,
                                        options = bundle,
                                    )
                                }
                            }
                            // This is reached by a digits-only or a null url. A null, empty or
                            // overflowing value gives a null resId, and nothing changes.
                            if (!handled) {
                                val resId = bean.url?.toIntOrNull()
                                if (resId != null) {
                                    // The tag holds an Int here, which onViewAttachedToWindow's
                                    // String cast skips.
                                    tag = resId
                                    // All anim views are hidden first so that only the ImageView
                                    // at key 512 shows the drawable resource.
                                    getAnimViews().values.forEach {
                                        it?.visibility = View.GONE
                                    }
                                    (findAnimView(512) as ImageView?)?.run {
                                        visibility = View.VISIBLE
                                        setImageResource(resId)
                                    }
                                }
                            }
                        }
                    }
                    //卡片
                    com.valvavia.sly.android.fragment.outfit.Type.CARD.ordinal -> {
                        findViewById<View>(R.id.card_container)?.visibility = View.VISIBLE
                        findViewById<AnimViewWrapper>(R.id.card)?.run {
                            visibility = View.VISIBLE
                            // The card uses the whole url string rather than a parsed field, and
                            // only when shortCut is off and the url is not blank; otherwise it
                            // uses bean.image.
                            tag = if (!isShowBgEffectImg && !bean.url.isBlankOrNull()) {
                                bean.url
                            } else {
                                bean.image
                            }
                            GlideImageLoader.instance.displayAnim(
                                wrapper = this,
                                context = context,
                                res = tag as? String,
                                0,
                            )
                        }
                    }
                    //调色盘边框
                    com.valvavia.sly.android.fragment.outfit.Type.PAINT_FRAME.ordinal -> {
                        findViewById<View>(R.id.paint_frame_container)?.visibility = View.VISIBLE
                        findViewById<AnimViewWrapper>(R.id.paint_frame)?.run {
                            visibility = View.VISIBLE
                            // With shortCut on, the frame shows bean.image. With it off, it shows
                            // the url's "img" field, and a failed read gives a null tag and
                            // source.
                            tag = if (isShowBgEffectImg) {
                                bean.image
                            } else try {
                                bean.url.parseJsonField("img")
                            } catch (ignored: Exception) {
                                null
                            }
                            GlideImageLoader.instance.displayAnim(
                                wrapper = this,
                                context = context,
                                res = tag as? String,
                                0,
                            )
                        }
                    }
                    //调色盘
                    com.valvavia.sly.android.fragment.outfit.Type.PAINT.ordinal -> {
                        findViewById<View>(R.id.paint_container)?.visibility = View.VISIBLE
                        findViewById<AnimViewWrapper>(R.id.paint)?.run {
                            visibility = View.VISIBLE
                            // This follows the same image-or-"img" choice as the frame branch
                            // above, applied to the paint view.
                            tag = if (isShowBgEffectImg) {
                                bean.image
                            } else try {
                                bean.url.parseJsonField("img")
                            } catch (ignored: Exception) {
                                null
                            }
                            GlideImageLoader.instance.displayAnim(
                                wrapper = this,
                                context = context,
                                res = tag as? String,
                                0,
                            )
                        }
                    }
                    //商务名片
                    com.valvavia.sly.android.fragment.outfit.Type.BUSINESS.ordinal -> {
                        findViewById<View>(R.id.business_card_container)?.visibility = View.VISIBLE
                        // The animated shortcut is used only when shortCut is on and bean.image is
                        // non-empty. Otherwise the static business_card image is shown through
                        // bindImageWithDemo.
                        if (isShowBgEffectImg && !TextUtils.isEmpty(bean.image)) {
                            findViewById<AnimViewWrapper>(R.id.business_card_shortcut)?.run {
                                visibility = View.VISIBLE
                                tag = bean.image
                                GlideImageLoader.instance.displayAnim(
                                    wrapper = this,
                                    context = context,
                                    res = tag as? String,
                                    0
                                )
                            }
                            findViewById<ImageView>(R.id.business_card)?.run {
                                visibility = View.GONE
                            }
                        } else {
                            findViewById<AnimViewWrapper>(R.id.business_card_shortcut)?.run {
                                visibility = View.GONE
                            }
                            findViewById<ImageView>(R.id.business_card)?.run {
                                visibility = View.VISIBLE
                                setImageDrawable(null)
                                // Clearing first, then calling with isForce false, lets a
                                // digits-only url show its demoUrl resource and any other url load
                                // through displayPlaceholder.
                                bindImageWithDemo(this, bean, false)
                            }
                        }
                    }
                    //限时卡和道具
                    com.valvavia.sly.android.fragment.outfit.Type.TIME_CARD_PROPS.ordinal, com.valvavia.sly.android.fragment.outfit.Type.EXPERIENCE_PROPS.ordinal, com.valvavia.sly.android.fragment.outfit.Type.REWARD_PROPS.ordinal, com.valvavia.sly.android.fragment.outfit.Type.FREE_INPUT_PROPS.ordinal, com.valvavia.sly.android.fragment.outfit.Type.LEVEL_PROPS.ordinal -> {
                        findViewById<View>(R.id.time_card_props_container)?.visibility = View.VISIBLE
                        // With shortCut off and a non-blank url, the url's "img" field is used,
                        // and a failed read falls back to bean.image. In every other case
                        // bean.image is used.
                        val url = if (!isShowBgEffectImg && !bean.url.isBlankOrNull()) {
                            try {
                                bean.url.parseJsonField("img")
                            } catch (ignored: Exception) {
                                bean.image
                            }
                        } else {
                            bean.image
                        }
                        findViewById<AnimViewWrapper>(R.id.time_card_props)?.run {
                            visibility = View.VISIBLE
                            // Every anim view inside the wrapper is hidden before displayAnim
                            // loads the new source.
                            getAnimViews().values.forEach {
                                it?.visibility = View.GONE
                            }
                            tag = url
                            GlideImageLoader.instance.displayAnim(
                                wrapper = this,
                                context = context,
                                res = url,
                                0,
                            )
                        }
                    }
                    else -> {
                        // A null type, including a null bean, hides every section even when
                        // clearAll is false. A non-null type with no branch only logs the bean's
                        // fields and leaves the views as they are.
                        if (null == bean?.type) {
                            //清空
                            findViewById<View>(R.id.time_card_props_container)?.visibility = View.GONE
                            findViewById<View>(R.id.time_card_props)?.visibility = View.GONE
                            findViewById<View>(R.id.paint_container)?.visibility = View.GONE
                            findViewById<View>(R.id.paint)?.visibility = View.GONE
                            findViewById<View>(R.id.paint_frame_container)?.visibility = View.GONE
                            findViewById<View>(R.id.paint_frame)?.visibility = View.GONE
                            findViewById<View>(R.id.page_effect_container)?.visibility = View.GONE
                            findViewById<View>(R.id.enter_effect_container)?.visibility = View.GONE
                            findViewById<View>(R.id.mike_wave_container)?.visibility = View.GONE
                            findViewById<View>(R.id.mike_wave)?.visibility = View.GONE
                            findViewById<View>(R.id.chat_bubble)?.visibility = View.GONE
                            findViewById<View>(R.id.user_badge)?.visibility = View.GONE
                            findViewById<View>(R.id.card_container)?.visibility = View.GONE
                            findViewById<View>(R.id.business_card_container)?.visibility = View.GONE
                            findViewById<View>(R.id.business_card)?.visibility = View.GONE
                            findViewById<View>(R.id.avatar)?.visibility = View.GONE
                        } else Log.e(
                            TAG,
                            "error on bind. unknown $this, ${bean.dumpFields()}"
                        )
                    }
                }
            }
        }

        /**
         * A null url hides every anim view in the wrapper. A digits-only url that parses to an Int
         * is played as a raw Lottie resource in the view at key 514. Any other url, including
         * digits that do not parse, goes to displayAnim with the given bundle.
         */
        fun bindLottie(animViewWrapper: AnimViewWrapper?, url: String?, bundle: Bundle? = null) {
            animViewWrapper?.run {
                if (url == null) {
                    getAnimViews().values.forEach {
                        it?.visibility = View.GONE
                    }
                } else {
                    if (TextUtils.isDigitsOnly(url)) {
                        url.toIntOrNull()?.let {
                            getAnimViews().values.forEach {
                                it?.visibility = View.GONE
                            }
                            (findAnimView(514) as LottieAnimationView?)?.run {
                                visibility = View.VISIBLE
                                // Images referenced by the composition are read from the "images/"
                                // assets folder.
                                setImageAssetsFolder("images/")
                                // fromRawResSync parses the resource on the calling thread. A
                                // failed parse gives a null value, and the Lottie view then stays
                                // visible but does not play.
                                LottieCompositionFactory.fromRawResSync(
                                    animViewWrapper.context,
                                    it
                                ).value?.let { composition ->
                                    setComposition(composition)
                                    playAnimation()
                                }
                            }
                        }
                    } else {
                        GlideImageLoader.instance.displayAnim(
                            wrapper = this,
                            context = context,
                            res = url,
                            0,
                            options = bundle,
                        )
                    }
                }
            }
        }
    }

}
