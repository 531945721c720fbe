/*
 * Horizontal RecyclerView showing a row of picked photo thumbnails followed by an add-button
 * footer, capped at maxCount images. Tapping the footer asks for storage permissions and then
 * opens the Matisse picker for the slots still free. The picker result does not return to this
 * view directly. It arrives as an EventBus EventMessage, which the view receives only while
 * attached to a window. The adapter's data list holds both preset URLs and picked local paths. The
 * footer is removed when the list reaches maxCount and added back after a deletion drops it below
 * that.
 */
package com.valvavia.sly.android.view

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.sly.android.eventbus.EventBusUtil
import com.zhihu.matisse.internal.entity.CaptureStrategy
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.eventbus.EventMessage
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.GameToast
import com.zhihu.matisse.MimeType
import java.io.File
import kotlin.jvm.JvmOverloads
import com.zhihu.matisse.engine.impl.GlideEngine
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.permissionx.guolindev.PermissionX
import com.zhihu.matisse.Matisse

/**
 * attrs is non-null, so the view is meant to be inflated from layout XML. JvmOverloads generates
 * the two- and three-argument constructors.
 */
class PhotoAddView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = 0
) : RecyclerView(
    context,
    attrs,
    defStyleAttr
) {
    /**
     * Defaults used when the XML omits the matching attribute; itemSize is the thumbnail edge in
     * pixels, 60dp converted.
     */
    private var maxCount = 3
    private var itemSize = SizeUtils.dp2px(60F)
    /**
     * The same ImageView instance is added and removed as the adapter footer, so hasFooterLayout
     * checks can tell whether it is present.
     */
    private val mFooterView by lazy {
        ImageView(context).apply {
            layoutParams =
                RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
    private val mAdapter by lazy { initAdapter() }
    private var footerImageRes = 0

    companion object {
        /**
         * Request code the picker is started with; onReceiveEvent accepts only results whose first
         * Pair value equals it.
         */
        const val REQUEST_CODE_PICK_IMAGE = 0x01_00_00
    }

    init {
        // Attributes are read by index within the PhotoAddView styleable: 0 footer image, 1 max
        // count, 2 item size. Each falls back to the field's current value when unset.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.PhotoAddView)
        footerImageRes = ta.getResourceId(0, footerImageRes)
        maxCount = ta.getInt(1, maxCount)
        itemSize =
            ta.getDimension(2, itemSize.toFloat()).toInt()
        ta.recycle()

        // Registered in onAttachedToWindow and unregistered in onDetachedFromWindow.
        initView()
    }

    /**
     * 请求Storage权限 ，然后选择图片
     */
    private fun requestPermissionsAndPick() {
        // The explanatory float window appears only if either permission is missing; the request
        // callback dismisses it in both outcomes.
        if (!PermissionX.isGranted(context, Manifest.permission.READ_EXTERNAL_STORAGE) || !PermissionX.isGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            AppUtil.showTitleToast(context.getString(R.string.permission_storage_float_title), context.getString(R.string.permission_storage_float_desc))
        }
        // The context must be a FragmentActivity, otherwise this cast throws ClassCastException.
        PermissionX.init((context as FragmentActivity)).permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .request { allGranted, _, _ ->
                AppUtil.dismissFloatWindow()
                if (allGranted) {
                    val imageCount = mAdapter.data.size
                    // Limits the picker to the remaining slots, e.g. maxCount 3 with 1 image
                    // already shown allows 2 more.
                    openImageSelector(maxCount - imageCount)
                } else {
                    GameToast.showPlainToast(context.getString(R.string.permission_storage))
                }
            }
    }

    /**
     * 选择图片
     */
    private fun openImageSelector(maxSelectable: Int) {
        // The result is delivered to the host Activity's onActivityResult under
        // REQUEST_CODE_PICK_IMAGE. Camera capture writes through the app's
        // "<package>.fileprovider" authority, and ImageSizeFilter rejects files over 10 MiB.
        Matisse.from(context as Activity)
            .choose(MimeType.ofImage())
            .theme(R.style.Matisse_Dracula)
            .countable( false )
            .captureStrategy(CaptureStrategy(true, "${context.packageName}.fileprovider", "example"))
            .capture(true)
            .maxSelectable(maxSelectable)
            .gridExpectedSize(
                resources.getDimensionPixelSize(R.dimen.grid_expected_size)
            )
            .addFilter(ImageSizeFilter())
            .restrictOrientation( -1)
            .thumbnailScale(0.85f)
            .originalEnable(true)
            .maxOriginalSize(10 )
            .imageEngine(GlideEngine())
            .forResult( REQUEST_CODE_PICK_IMAGE )
    }

    private fun initAdapter() = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_add_photo) {
        override fun convert(holder: BaseViewHolder, item: String) {
            val layoutParams = holder.getView<RoundedImageView>(R.id.iv_thumb).layoutParams
            // The thumbnail is resized to itemSize only when neither width nor height already
            // equals it.
            if (layoutParams.width != itemSize && layoutParams.height != itemSize) {
                layoutParams.width = itemSize
                layoutParams.height = itemSize
                holder.getView<RoundedImageView>(R.id.iv_thumb).layoutParams = layoutParams
            }

            // Remote URLs use Glide's normal caching, while local paths bypass both memory and
            // disk cache, so each bind decodes the file again.
            if (item.startsWith("http://") || item.startsWith("https://")) {
                Glide.with(context).load(item)
                    .placeholder( R.mipmap.place_holder)
                    .into(holder.getView<ImageView>(R.id.iv_thumb))
            } else {
                Glide.with(context).load(File(item))
                    .placeholder( R.mipmap.place_holder)
                    .skipMemoryCache( true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(holder.getView<ImageView>(R.id.iv_thumb))
            }
        }
    }.apply {
        // The delete icon is routed to the child-click listener below.
        addChildClickViewIds(R.id.iv_delete)
        footerWithEmptyEnable = true
        mFooterView.setOnClickListener {
            KeyboardUtils.hideSoftInput(com.blankj.utilcode.util.ActivityUtils.getTopActivity())
            requestPermissionsAndPick()
        }
        addFooterView(mFooterView)
        // After a deletion, the footer is re-added after 150 ms, and only if the count fell below
        // maxCount and no footer is currently attached.
        setOnItemChildClickListener { _, _, position ->
            this.removeAt(position)
            if (this.data.size < maxCount && !hasFooterLayout()) {
                postDelayed({
                    addFooterView(mFooterView)
                }, 150)
            }
        }
    }

    private fun initView() {
        // Reads mFooterView first, creating it before initAdapter adds it as the footer.
        mFooterView.setImageResource(footerImageRes)
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        addItemDecoration(
            SpacingDecoration(
                SizeUtils.dp2px(10F),
                0,
                false
            )
        )
        adapter = mAdapter
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Pairs with the unregister in onDetachedFromWindow, so picker results are missed while
        // the view is detached.
        EventBusUtil.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBusUtil.unregister( this )
    }

    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    /**
     * Expects event.data to be a Pair of (request code, result Intent); any other code, shape or
     * empty path list is ignored.
     */
    fun onReceiveEvent(event: EventMessage) {
        when (event.code) {
            "EVENT_ON_ACTIVITY_RESULT" -> {
                val data = event.data as? Pair<*, *>
                if (data?.first as? Int == REQUEST_CODE_PICK_IMAGE) {
                    val paths = Matisse.obtainPathResult(data?.second as? Intent) as? ArrayList<String>
                    paths?.takeIf { it.isNotEmpty() }?.let {
                        mAdapter.addData(it)
                        // The footer is removed only on an exact match: e.g. 1 existing plus 2
                        // picked with maxCount 3 reaches 3. Otherwise it is re-attached if
                        // missing.
                        if (mAdapter.data.size == maxCount) {
                            mAdapter.removeFooterView(mFooterView)
                        } else if (!mAdapter.hasFooterLayout()) {
                            mAdapter.addFooterView(mFooterView)
                        }
                    }
                }
            }
        }
    }

    fun setUploadImages(urls: List<String>) {
        // Replaces the whole list. This method only removes the footer when full and never adds it
        // back.
        mAdapter.setList(urls)
        if (mAdapter.data.size == maxCount) {
            mAdapter.removeFooterView(mFooterView)
        }
    }

    /**
     * Items are http(s) URLs or local file paths, in display order.
     */
    fun getUploadImages(): List<String> = mAdapter.data
}
