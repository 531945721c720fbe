/*
 * Shows one recommended game post card. loadRecommend asks HttpUtil for posts by id, and
 * bindRecommend fills the card from only the first item of a response. The cover bitmap is shown
 * as the image and also becomes the card background: a blurred, rounded copy under a dark overlay.
 * The play button launches the game, and a tap on the card opens a web page built from the ids.
 * Both clicks report an event whose key includes the title given to setTitle. adjustImageHeights
 * sizes the card and the cover from the shorter screen side before content is shown.
 */
package com.valvavia.sly.android.view.homerecommend

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import callback.DebouncedClickListener
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.adapter.TagAdapter
import com.valvavia.sly.android.bean.MainRecommendBean
import com.valvavia.sly.android.common.GameManager
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.MainRecommendViewBinding
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.view.VbFrameLayout
import kotlin.math.min
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class MainRecommendView : VbFrameLayout<MainRecommendViewBinding> {

    /**
     * Used only in the click report key; a null title becomes "game_post_null" through Kotlin
     * string templating.
     */
    private var title: String? = ""

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(
        context: Context,
    ) : this(context, null)

    override fun initView() {
        bindLifecycle()
    }

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup,
        attachToParent: Boolean
    ): MainRecommendViewBinding = MainRecommendViewBinding.inflate(inflater, container, attachToParent)

    fun setTitle(title: String?) {
        this.title = title
    }

    fun loadRecommend(ids: String) {
        HttpUtil.requestGamePosts(this, ids)
    }

    fun bindRecommend(
        item: ResponseItem<MutableList<MainRecommendBean>>?,
        ids: String
    ) {
        // A null response or an empty list skips all binding, and the visibility line at the end
        // then hides the view.
        item?.data?.let {
            if (it.isEmpty()) {
                return@let
            }

            showLoading()
            adjustImageHeights()
            // Only the first post is shown; any further items are ignored.
            val recommend = it[0]
            viewBinding?.apply {
                labelText.text = recommend.label
                titleText.text = recommend.title

                // DiskCacheStrategy.DATA caches the original source data, not the transformed
                // bitmap.
                Glide.with(context).asBitmap().load(recommend.cover)
                    .diskCacheStrategy(DiskCacheStrategy.DATA).into(object : CustomTarget<Bitmap>() {
                        // Nothing is reset when the request is cleared, so the last cover and
                        // background stay in place.
                        override fun onLoadCleared(placeholder: Drawable?) {

                        }

                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            coverImage.setImageBitmap(resource)
                            // 背景透明度
                            val coverBg = context.resources.getDrawable(R.drawable.shape_black_30_8)
                            // LayerDrawable draws in array order, so the overlay sits on top of
                            // the blurred copy; the blur works on a copy scaled to a quarter with
                            // radius 25, then gets rounded to the banner radius.
                            val layers = arrayOf(BitmapDrawable(context.resources,
                                ImageUtils.toRoundCorner(
                                    ImageUtils.fastBlur(
                                        resource, 1f / 4, 25f
                                    ),
                                    context.resources.getDimension(R.dimen.banner_radius)
                                )), coverBg)
                            cardLayout.background = LayerDrawable(layers)
                        }

                    })

                GlideImageLoader.instance.displayPlaceholder(context, recommend.game.logo, gameLogo)
                gameName.text = recommend.game.name

                tagList.run {
                    setHasFixedSize(true)
                    layoutManager = LinearLayoutManager(
                        context,
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )
                    adapter = TagAdapter(
                        R.layout.tag_item_view,
                        recommend.game.tags.split(",").toList(),
                        R.drawable.shape_tag_bg,
                        resources.getColor(R.color.white)
                    )
                }

                playButton.setOnClickListener(object : DebouncedClickListener() {
                    override fun onDebouncedClick(v: View?) {
                        GameManager.instance.launchGame(recommend.game.id, 2, null)
                        AppUtil.reportClick(ActivityUtils.getTopActivity(),"game_post_$title" , recommend.game.id.toString() )
                    }
                })

                // The URL uses the whole ids string passed to bindRecommend, not any field of the
                // post shown.
                cardLayout.setOnClickListener(object : DebouncedClickListener() {
                    override fun onDebouncedClick(v: View?) {
                        val activity = ActivityUtils.getTopActivity() ?: return
                        val url = HttpUtil.buildCommonH5Url(
                            String.format(
                                "/home/gamePost/%s",
                                ids
                            )
                        )
                        WebViewActivity.start(activity, url)
                        AppUtil.reportClick(ActivityUtils.getTopActivity(),"game_post_$title" , recommend.game.id.toString() )
                    }
                })

            }

        }

        // This line runs in every case, so an empty or missing response hides the card and any
        // data shows it.
        this.visibility = if (item?.data.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Uses the shorter screen side so that landscape sizes match portrait. For example, with a
     * shorter side of 1080 px and margin_width of 48 px, the card is 1032 px wide and the cover is
     * 984 px wide.
     */
    fun adjustImageHeights() {
        viewBinding?.apply {
            cardLayout.apply {
                layoutParams?.apply {
                    val width =
                        min(ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenHeight()) - resources.getDimensionPixelSize(
                            R.dimen.margin_width
                        )
                    // Card height is 330/336 of its width with integer truncation: 1032 * 330 /
                    // 336 = 1013.
                    height = (width * 330) / 336
                }
                // Assigning the params again requests a new layout; changing their fields in place
                // would not.
                setLayoutParams(layoutParams)
            }

            coverImage.apply {
                layoutParams?.apply {
                    val width =
                        min(ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenHeight()) - resources.getDimensionPixelSize(
                            R.dimen.margin_width
                        ) * 2
                    // The cover subtracts the margin twice and uses a 175:312 ratio: 984 * 175 /
                    // 312 = 551.
                    height = (width * 175) / 312
                }
                setLayoutParams(layoutParams)
            }
        }
    }
}
