/*
 * Shows a full-screen, swipeable preview of image URLs passed as a JSON string, starting at a
 * chosen index. initData parses the list from the intent, builds a ViewPagerFixed backed by
 * MyPageAdapter, and keeps the "n/total" text in tv_index in step through pageChangeListener. Each
 * page is a PhotoView: a tap closes the screen, and a long press offers to save the image, which
 * asks for storage permissions, loads the bitmap with Glide and writes it to the album. start()
 * and finish() share the "source" extra, so the fade used on entry when a view is given is also
 * used on exit.
 */
package com.valvavia.sly.android.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityOptionsCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.lxj.xpopup.XPopup
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.GsonUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.gyf.immersionbar.ImmersionBar
import com.valvavia.sly.android.R
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.view.photoview.PhotoView
import com.valvavia.sly.android.view.photoview.ViewPagerFixed
import com.permissionx.guolindev.PermissionX
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * 游戏详情轮播图预览页
 */
class GameBannerActivity : BaseActivity() {
    override fun getLayoutResId(): Int {
        return R.layout.activity_game_banner
    }

    /**
     * Null when parseBanners yields null; updateIndicator then leaves the text unchanged and the
     * adapter reports zero pages.
     */
    private var banners: ArrayList<String>? = null
    private var pageAdapter: MyPageAdapter? = null
    //当前位置
    private var currentPage = 0
    /**
     * Start index from EXTRA_POSITION, 0 by default; afterwards updateIndicator keeps it equal to
     * the last page it was given.
     */
    private var position = 0
    /**
     * The order matters: banners and position must be set before setupViewPager, because the
     * adapter takes the list and setCurrentItem reads position.
     */
    override fun initData() {
        setUpToolbar("", showIconBack = false, showDivider = false)
        banners = parseBanners()
        position = intent.getIntExtra(EXTRA_POSITION, 0)
        setupViewPager()
        updateIndicator(position)
    }

    private val pageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        // Swiping to the third of five images gives position 2 and the indicator text 3/5.
        override fun onPageSelected(position: Int) {
            currentPage = position
            updateIndicator(currentPage)
        }

        override fun onPageScrollStateChanged(state: Int) {

        }
    }
    inner class MyPageAdapter(mUrl: ArrayList<String>?) : PagerAdapter() {

        private var mUrl: ArrayList<String>? = mUrl

        /**
         * Fixed when the adapter is built, so later changes to the list do not change getCount.
         */
        var size: Int = mUrl?.size ?: 0

        /**
         * POSITION_NONE makes ViewPager treat every page as changed on notifyDataSetChanged and
         * build it again.
         */
        override fun getItemPosition(`object`: Any): Int {
            return PagerAdapter.POSITION_NONE

        }

        /**
         * Casts assume the container is the ViewPagerFixed and the page object is the PhotoView
         * returned by instantiateItem.
         */
        override fun destroyItem(container: View, position: Int, obj: Any) {
            (container as ViewPagerFixed).removeView(obj as PhotoView)
        }

        override fun finishUpdate(container: View) {

        }

        override fun getCount(): Int {
            return size
        }

        /**
         * If any setup step throws, the exception is only logged and the PhotoView is still
         * returned, but it was never added to the container.
         */
        override fun instantiateItem(container: View, position: Int): Any {
            LogUtils.d("GameBannerActivity <instantiateItem> arg1:" + position + " arg0:" + container)
            val iv = PhotoView(this@GameBannerActivity)
            try{
                var view = iv
                view.setBackgroundColor(Color.BLACK)
                view.setmPhotoUrl(mUrl!![position])
                view.scaleType = ImageView.ScaleType.CENTER_INSIDE
                val mBParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                view.setLayoutParams(mBParams)
                (view.setOnViewTapListener { tapped, x, y -> finish() })

                (view.setOnLongClickListener {
                    // The chosen entry is matched by its exact text, so only the first option
                    // starts a save; the second just closes the list.
                    XPopup.Builder(view.context).isDestroyOnDismiss(true)
                        .asBottomList(null, arrayOf("保存图片", "取消"), null,
                            -1, { _, text ->
                                if (text == "保存图片") {
                                    // If either permission is missing, an explanatory float window
                                    // is shown before the request, and dismissFloatWindow closes
                                    // it once the request answers.
                                    val hasReadPermission = PermissionX.isGranted(this@GameBannerActivity, Manifest.permission.READ_EXTERNAL_STORAGE)
                                    val hasWritePermission = PermissionX.isGranted(this@GameBannerActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    if (!hasReadPermission || !hasWritePermission) {
                                        AppUtil.showTitleToast(
                                            getString(R.string.permission_storage_float_title),
                                            getString(R.string.permission_storage_float_desc)
                                        )
                                    }
                                    // The request runs even when both permissions are already
                                    // granted, and the save happens only in the callback when
                                    // allGranted is true.
                                    PermissionX.init(this@GameBannerActivity)
                                        .permissions(
                                            Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                                        )
                                        .request { allGranted, _, _ ->
                                            AppUtil.dismissFloatWindow()
                                            if (allGranted) {
                                                // DiskCacheStrategy.DATA lets the bitmap come from
                                                // the cached source data of the URL already shown on
                                                // the page.
                                                Glide.with(view.context).asBitmap().load(view.getmPhotoUrl()).diskCacheStrategy(DiskCacheStrategy.DATA)
                                                    .into(object : CustomTarget<Bitmap>() {
                                                        override fun onResourceReady(
                                                            resource: Bitmap,
                                                            transition: Transition<in Bitmap>?
                                                        ) {
                                                            // save2Album returns null on failure, and that
                                                            // result picks the toast text.
                                                            val saved = ImageUtils.save2Album(resource, Bitmap.CompressFormat.JPEG)
                                                            GameToast.showPlainToast(if (saved != null) "已保存到相册" else "保存失败")
                                                        }

                                                        override fun onLoadCleared(placeholder: Drawable?) {}
                                                    })
                                            } else {
                                                showToast(getString(R.string.permission_storage))
                                            }
                                        }
                                }
                            },
                            R.layout.bottom_list_view,
                            R.layout.bottom_list_item_view
                        ).show()
                    // Returning true consumes the long press so no other handler sees it.
                    true
                })


                // The image is loaded from the URL stored on the view with setmPhotoUrl.
                GlideImageLoader.instance.displayPlaceholder(this@GameBannerActivity,view.getmPhotoUrl(), view)
                (container as ViewPagerFixed).addView(view)
            }catch (e:Exception){
                LogUtils.d("GameBannerActivity <instantiateItem> exception:" + e.message)
            }
            return iv
        }

        /**
         * Identity check against the PhotoView that instantiateItem returned as the page object.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view === obj
        }
    }

    /**
     * The extra is read before finishing; when start() got a share view, the exit uses the same
     * fade_in and fast_fade_out pair as the entry.
     */
    override fun finish() {
        val fromSharedView = intent.getBooleanExtra("source", false)
        super.finish()
        if (fromSharedView) {
            overridePendingTransition(android.R.anim.fade_in, R.anim.fast_fade_out)
        }
    }

    override fun initImmersionBar() {
        // Light status bar icons and no system window fitting, so images draw behind the status
        // bar.
        ImmersionBar.with(this).statusBarDarkFont(false, 0.2f).fitsSystemWindows(false).init()
    }

    /**
     * The indicator is 1-based: index 0 of a 4-item list shows 1/4.
     */
    private fun updateIndicator(currentPage: Int) {
        if (banners != null) {
            val indicatorText = (currentPage + 1).toString() + "/" + banners!!.size
            val tvIndex = findViewById<TextView>(R.id.tv_index)
            tvIndex.text = indicatorText
        }
        if (position != currentPage) {
            position = currentPage
        }
    }

    /**
     * Gson decodes the extra into a raw ArrayList, and its entries are then used as URL strings.
     */
    fun parseBanners(): ArrayList<String>? {
        val bannerJson = intent.getStringExtra(EXTRA_BANNER)
        return GsonUtils.fromJson(bannerJson, ArrayList::class.java) as ArrayList<String>?
    }

    /**
     * Offscreen limit 1 keeps one page created on each side of the current one; setCurrentItem
     * without smooth scroll jumps straight to the start index once the adapter is set.
     */
    fun setupViewPager() {
        val viewPager: ViewPagerFixed = findViewById<ViewPagerFixed>(R.id.vpf_photo)
        viewPager.setOnPageChangeListener(pageChangeListener)
        viewPager.setOffscreenPageLimit(1)
        pageAdapter = MyPageAdapter(banners)
        viewPager.setAdapter(pageAdapter)
        viewPager.setPageMargin(resources.getDimensionPixelOffset(R.dimen.dp_10))
        viewPager.setM_bSwip(false)
        findViewById<ImageView>(R.id.back_img).setOnClickListener{onBackPressed()}
        viewPager.setCurrentItem(position, false)
    }

    companion object {
        const val EXTRA_POSITION = "position"
        const val EXTRA_BANNER = "banner"

        /**
         * banners must be a JSON array string, since parseBanners decodes it. shareView only
         * decides whether the custom fade animation and the matching "source" flag are used.
         */
        fun start(
            activity: Activity,
            position: Int,
            banners: String,
            shareView: View? = null
        ) {
            val intent = Intent(activity, GameBannerActivity::class.java)
            intent.putExtra(EXTRA_POSITION, position)
            intent.putExtra(EXTRA_BANNER, banners)
            intent.putExtra("source", shareView != null)
            if (shareView != null) {
                activity.startActivity(
                    intent,
                    ActivityOptionsCompat.makeCustomAnimation(
                        activity,
                        android.R.anim.fade_in,
                        R.anim.fast_fade_out
                    ).toBundle()
                )
            } else {
                activity.startActivity(intent)
            }
        }
    }
}
