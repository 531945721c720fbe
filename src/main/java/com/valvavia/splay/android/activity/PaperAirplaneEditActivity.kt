/*
 * Runs a screen for writing a "paper airplane" post from text, inline face images and up to 9
 * pictures, then sends it. The send button copies the adapter's image paths into a queue.
 * uploadImage compresses and uploads the head of the queue as request 18, and updateUploadImage
 * takes its URL, drops the head and calls uploadImage again until the queue is empty. publish then
 * submits the text and the collected URLs as request 19. updatePaperAirplaneSubmit handles that
 * reply. Leaving with unsent content offers to save a per-user draft to the disk cache, and
 * initData restores that draft once and then deletes it.
 */
package com.valvavia.splay.android.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.CacheDiskUtils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.blankj.utilcode.util.SizeUtils
import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.databinding.ActivityPaperAirplaneEditBinding
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AnimUtil
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.DateUtil
import com.valvavia.sly.android.util.FileUtil
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.view.AdCallback
import com.valvavia.sly.android.view.gifview.FaceSpanUtil
import com.valvavia.splay.android.adapter.find.UploadImagesAdapter
import com.valvavia.splay.android.bean.find.PublishDynamicDartBean
import com.valvavia.splay.android.bean.paperplane.PaperAirplaneBean
import com.valvavia.splay.android.event.PaperAirplaneEvent
import com.valvavia.splay.android.popup.CommonBottomPopup
import com.zhihu.matisse.MimeType
import id.zelory.compressor.Compressor
import java.io.File
import kotlinx.coroutines.launch
import com.valvavia.sly.android.R
import app.social.api.SocialApi
import callback.DebouncedClickListener
import com.permissionx.guolindev.PermissionX
import com.zhihu.matisse.Matisse

/**
 * 发布纸飞机
 */
class PaperAirplaneEditActivity : VbBaseActivity<ActivityPaperAirplaneEditBinding>() {

    private var spannableText: SpannableStringBuilder? = null
    private var imageAdapter: UploadImagesAdapter? = null
    /**
     * Queue of local paths still to upload; the head is always the file currently being uploaded.
     */
    private var imagePaths: MutableList<String> = mutableListOf()
    /**
     * URLs returned by the uploads, sent as the post's pictures. Being a set, a URL returned twice
     * is sent once.
     */
    private val uploadedUrls = mutableSetOf<String>()

    /**
     * Draft key is per user, so one account never restores another's draft; with no current user
     * the uid part reads "null".
     */
    private val cacheKey by lazy {
        "${AppUtil.getCurrentUser()?.uid}_paper_airplane_draft"
    }

    /**
     * Counters keyed by the Dssp labels, all starting at 0; this screen sets only SUBMIT (to the
     * new post id), and the whole map is reported as JSON when the page is left.
     */
    private val dsspReport by lazy {
        mutableMapOf(
            Dssp.AI.des to 0L,
            Dssp.REDO.des to 0L,
            Dssp.REPLACE.des to 0L,
            Dssp.SUBMIT.des to 0L
        )
    }

    override fun applyEvent() {
        super.applyEvent()

        viewBinding?.toolbarBack?.setOnClickListener { onBackClick(it) }

        viewBinding?.airplaneBinding?.root?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // Uses the raw, untrimmed text, so input of only spaces still passes here even
                // though the counter shows 0.
                if (!isInputNotEmpty())
                    return
                // Request id 17 is the only one isLoadingEnable accepts, and error() maps upload
                // and submit failures (18 and 19) back onto it.
                start(17)
                if(imageAdapter?.data?.isNotEmpty() == true){
                    // The queue is rebuilt from the adapter on each press, so paths left over from
                    // a failed upload are discarded before a new attempt.
                    imagePaths.clear()
                    imagePaths.addAll(imageAdapter!!.data)
                    uploadedUrls.clear()
                    uploadImage()
                }else{
                    publish()
                }
            }
        })

        viewBinding?.dashEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Shows the trimmed length, e.g. "  hi " gives "2/500".
                val count = s?.toString()?.trim()?.length ?: 0

                viewBinding?.countText?.text = "$count/500"
                // Keeps the send button's enabled state in step with the text on every edit.
                viewBinding?.airplaneBinding?.root?.isEnabled = isInputNotEmpty(false)
            }
        })

        viewBinding?.dashEditText?.setOnClickListener{ hideFacePanel(it)}
        viewBinding?.photoImage?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                KeyboardUtils.hideSoftInput(this@PaperAirplaneEditActivity)
                requestStoragePermission()
            }
        })

        viewBinding?.expressImage?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // Toggles between the face panel and the keyboard, switching the icon so it shows
                // the mode a tap would switch to.
                if (viewBinding?.chatFacePanel?.visibility == View.VISIBLE) {
                    viewBinding?.chatFacePanel?.visibility = View.GONE
                    viewBinding?.expressImage?.setImageResource(R.drawable.ic_express_pd)
                    viewBinding?.dashEditText?.let { et -> KeyboardUtils.showSoftInput(et) }
                } else {
                    KeyboardUtils.hideSoftInput(this@PaperAirplaneEditActivity)
                    viewBinding?.chatFacePanel?.visibility = View.VISIBLE
                    viewBinding?.expressImage?.setImageResource(R.drawable.ic_input_keyboard)
                }
            }
        })

        viewBinding?.chatFacePanel?.mFacePaneViewContact = object : AdCallback {
            override fun onAdVisibilityChanged(isShowAdRl: Boolean) {
                viewBinding?.expressImage?.visibility = if (isShowAdRl) View.VISIBLE else View.GONE
            }

            override fun onAdClosed() {
                // Sends a synthetic delete key press (down then up) to the edit text, so the
                // panel's delete removes one character or face span before the cursor, just as the
                // keyboard key would.
                val keyDown = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)
                val keyUp = KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL)
                viewBinding?.dashEditText?.onKeyDown(KeyEvent.KEYCODE_DEL, keyDown)
                viewBinding?.dashEditText?.onKeyUp(KeyEvent.KEYCODE_DEL, keyUp)
            }

            override fun isAdBlocked(): Boolean {
                return true
            }

            override fun onAdEvent(faceName: String, faceUrl: String) {
                // A face adds "[url]" to the text. The limit counts that whole token, e.g. 490
                // chars plus a 12-char token gives 502 and is refused.
                val networkUrl = "[$faceUrl]"
                if ((viewBinding?.dashEditText?.text?.length ?: 0) + networkUrl.length > 500) {
                    GameToast.showPlainToast("输入文本超过最大限制了哦～")
                    return
                }

                // Reuses the edit text's own buffer when it is already a SpannableStringBuilder,
                // so the face is appended in place; otherwise a copy is built.
                spannableText = viewBinding?.dashEditText?.text as? SpannableStringBuilder
                    ?: SpannableStringBuilder(viewBinding?.dashEditText?.text)

                viewBinding?.dashEditText?.let { editText ->
                    FaceSpanUtil.appendGifText(
                        spannableText!!, editText, faceUrl, FaceSpanUtil.FACE_SIZE_PLANE_INTERACT
                    )
                }
            }
        }
    }

    /**
     * Closes only the face panel and restores its icon; bringing the keyboard back is left to the
     * tap on the edit text.
     */
    private fun hideFacePanel(v: View){
        if (viewBinding?.chatFacePanel?.visibility == View.VISIBLE) {
            viewBinding?.chatFacePanel?.visibility = View.GONE
            viewBinding?.expressImage?.setImageResource(R.drawable.ic_express_pd)
        }
    }

    private fun requestStoragePermission() {
        // If either storage permission is missing, an explanation float is shown first; the
        // request callback dismisses it whatever the outcome.
        if (!PermissionX.isGranted(this, "android.permission.READ_EXTERNAL_STORAGE")
            || !PermissionX.isGranted(this, "android.permission.WRITE_EXTERNAL_STORAGE")
        ) {
            val storageTitle =
                this.getString(R.string.permission_storage_float_title)
            val storageDesc =
                this.getString(R.string.permission_storage_float_desc)
            AppUtil.showTitleToast(
                storageTitle, storageDesc
            )
        }

        PermissionX.init(this)
            .permissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
            .request { allGranted, _, _ ->
                AppUtil.dismissFloatWindow()
                if (allGranted) {
                    // Passes the picker the free slots, e.g. with 3 images already added it allows
                    // 6 more.
                    showPicker(9 - (imageAdapter?.data?.size ?: 0))
                } else {
                    GameToast.showPlainToast(getString(R.string.permission_storage))
                }
            }
    }

    /**
     * Opens an image-only picker allowing remainderSelectCount images and 1 video. The request
     * code 65538 must match the one checked in onActivityResult.
     */
    private fun showPicker(remainderSelectCount: Int) {
        Matisse.from(this)
            .choose(MimeType.ofImage())
            .theme(com.valvavia.sly.android.R.style.Matisse_Dracula)
            .countable(false)
            .maxSelectablePerMediaType(remainderSelectCount, 1)
            .gridExpectedSize(
                resources.getDimensionPixelSize(R.dimen.grid_expected_size)
            )
            .restrictOrientation(-1)
            .thumbnailScale(0.85f)
            .imageEngine(com.zhihu.matisse.engine.impl.GlideEngine())
            .forResult(65538)
    }

    override fun isDarkTheme(): Boolean {
        return false
    }

    private fun onBackClick(v: View) {
        onBackPressed()
    }

    override fun initView() {
        super.initView()
        mTag = "PaperAirplaneEdit"

        setImmersionBar(
            android.R.color.transparent,
            android.R.color.transparent,
            false,
            false
        )
        window.setBackgroundDrawableResource(com.valvavia.sly.android.R.color.white)

        viewBinding?.imageRecycler?.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL, false)
        }

        viewBinding?.dashEditText?.let {
            // The 200 ms delay gives the window time to lay out before the keyboard is requested
            // for the edit text.
            mBaseH.postDelayed({
                KeyboardUtils.showSoftInput(it)
            }, 200)
        }
    }

    /**
     * Only the send action (17) counts for the loading dialog; upload and submit ids are folded
     * into it by error().
     */
    override fun isLoadingEnable(requestId: Int) = requestId == 17

    override fun initData() {
        super.initData()
        var dartBean: PublishDynamicDartBean? = null
        try {
            // Any failure while reading or parsing the draft is swallowed, so a broken draft just
            // leaves the screen empty.
            val s = CacheDiskUtils.getInstance().getString(cacheKey)
            dartBean = GsonUtils.fromJson(s, PublishDynamicDartBean::class.java)
        } catch (e: Exception) {
        }
        if (dartBean != null) {
            if (!TextUtils.isEmpty(dartBean.content)) {
                viewBinding?.dashEditText?.setText(dartBean.content)
                viewBinding?.dashEditText?.let {
                    // Turns stored "[url]" tokens back into face spans, then puts the cursor after
                    // the restored text.
                    FaceSpanUtil.parseGifText(it, FaceSpanUtil.FACE_SIZE_PLANE_INTERACT)
                }
                viewBinding?.dashEditText?.setSelection(dartBean.content?.length ?: 0)
            }
            dartBean.uploadImagePaths?.let {
                addImages(it)
            }

            // The draft is removed as soon as it is restored, so it is offered only once unless it
            // is saved again on leaving.
            CacheDiskUtils.getInstance().remove(cacheKey)
        }
        viewBinding?.airplaneBinding?.root?.isEnabled = isInputNotEmpty(false)

        // Loads the user's anonymous identity; the success path later reads it through
        // AppUtil.getAnonymityInfo as the post's userAnonId.
        SocialApi.getAnonymityInfo(this)
    }

    /**
     * 添加图片后回调
     */
    private fun addImages(selectImgPaths: List<String>) {
        // Removing before adding keeps exactly one decoration no matter how many times images are
        // added.
        viewBinding?.imageRecycler?.removeItemDecoration(imageItemDecoration)
        viewBinding?.imageRecycler?.addItemDecoration(imageItemDecoration)

        // The adapter is created on the first batch only; later batches are appended to the same
        // list.
        if (imageAdapter == null) {
            viewBinding?.imageRecycler?.visibility = View.VISIBLE
            viewBinding?.imageRecycler?.let {
                imageAdapter = UploadImagesAdapter(selectImgPaths.toMutableList(), R.layout.item_paper_airplane_image_view).apply {
                    draggableModule.apply {
                        isDragEnabled = true
                    }

                    addChildClickViewIds(R.id.item_del)
                    setOnItemClickListener { _, view, position ->
                        view.findViewById<ImageView>(R.id.item_image).let { img ->
                            AppUtil.showImageViewer(
                                this@PaperAirplaneEditActivity,
                                img,
                                position,
                                data,
                            )
                        }
                    }
                    setOnItemChildClickListener { _, view, position ->
                        if (view.id == R.id.item_del) {
                            // After a delete the add button comes back below 9 items, and the
                            // strip hides when the list is empty.
                            removeAt(position)
                            viewBinding?.photoImage?.visibility =
                                if (data.size < 9) View.VISIBLE else View.GONE
                            if (data.size == 0) {
                                viewBinding?.imageRecycler?.visibility = View.GONE
                            }
                        }
                    }
                }
                it.adapter = imageAdapter
            }
        } else {
            imageAdapter?.addData(selectImgPaths)
        }

        // 选中单个视频时隐藏添加按钮，否则满 9 张才隐藏
        if (selectImgPaths.size == 1 && MimeType.isVideo(
                AppUtil.getMimeType(this, File(selectImgPaths[0]), "$packageName.fileprovider")
            )
        ) {
            viewBinding?.photoImage?.visibility = View.GONE
        } else {
            viewBinding?.photoImage?.visibility =
                if ((imageAdapter?.data?.size ?: 0) >= 9) View.GONE else View.VISIBLE
        }
    }

    /**
     * Created lazily and shared, so remove/add in addImages always refers to the same decoration
     * object.
     */
    private val imageItemDecoration by lazy { ImageItemDecoration() }

    inner class ImageItemDecoration : RecyclerView.ItemDecoration() {

        private val itemSpacing = SizeUtils.dp2px(10f)
        private val edgeSpacing = SizeUtils.dp2px(15f)
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val itemPosition: Int = parent.getChildAdapterPosition(view)
            val itemCount: Int = parent.adapter?.itemCount ?: 0

            // Edge items get 15dp on their outer side and 10dp gaps go between items. With 3 items
            // the left offsets are 15, 10, 10 and the right offsets are 0, 0, 15.
            outRect.left = if (itemPosition == 0) edgeSpacing else itemSpacing
            outRect.right = if (itemPosition == itemCount - 1) edgeSpacing else 0
        }
    }

    /**
     * Handles only the head of the queue; the next file starts when updateUploadImage receives the
     * response. With an empty queue it moves straight to publish.
     */
    private fun uploadImage() {
        if (imagePaths.isNotEmpty()) {
            val imgFile: File = File(imagePaths[0])
            lifecycleScope.launch {
                // Compression runs in lifecycleScope, so it is cancelled if the activity is
                // destroyed before it finishes.
                val compressedImage = Compressor.compress(this@PaperAirplaneEditActivity, imgFile)
                HttpUtil.uploadFile(this@PaperAirplaneEditActivity, uploads = compressedImage, requestId = 18)
            }
        } else {
            publish()
        }
    }

    private fun publish() {
        var editText = viewBinding?.dashEditText?.text.toString()
        val aitUserList = viewBinding?.dashEditText?.getAitUserList()
        if (!aitUserList.isNullOrEmpty()) {
            // Every occurrence of a mentioned nickname becomes a link, e.g. nickname "Tom" with
            // uid 5 becomes <a data-uid="5">Tom</a>.
            aitUserList.forEach {
                if (editText.contains(it.nickname ?: "")) {
                    val aitStr = "<a data-uid=\"${it.userID}\">${it.nickname.orEmpty().trim()}</a>"
                    editText = editText.replace(it.nickname.orEmpty(), aitStr)
                }
            }
        }
        // Pictures go as a JSON array of URLs, or null when nothing was uploaded.
        var pics: String? = null
        if(uploadedUrls.isNotEmpty()){
            pics = GsonUtils.toJson(uploadedUrls)
        }
        SocialApi.submitPlane(
            this@PaperAirplaneEditActivity,
            editText,
            pics,
            19
        )
    }

    private fun updateLoading(requestId: Int) {
        // Dismisses the dialog only for the send id and never once the activity is finishing.
        if (isLoadingEnable(requestId) && !isFinishing) {
            mLoadingDialog = mLoadingDialog?.dismissDelayed(true)
        }
    }

    fun updateUploadImage(item: ResponseItem<JsonObject>?) {
        // A reply without a "url" adds nothing, but the head is still dropped and the chain moves
        // on, so that image is left out of the post.
        val ret = item?.data?.get("url")?.asString
        ret?.let {
            uploadedUrls.add(it)
        }
        imagePaths.removeFirst()
        uploadImage()
    }

    fun updatePaperAirplaneSubmit(item: ResponseItem<PaperAirplaneBean>?, requestId: Int) {
        mLoadingDialog = mLoadingDialog?.dismissDelayed(true)
        if (item?.isSuccess == true) {
            // A missing id falls back to 0, which is then used for the report and the event.
            val id = item.data?.id ?: 0L

            dsspReport[Dssp.SUBMIT.des] = id
            EventReporter.trackClick(
                com.blankj.utilcode.util.ActivityUtils.getTopActivity(),null,
                "纸飞机",
                "发布成功",
                id.toString()
            )
            val bus = org.greenrobot.eventbus.EventBus.getDefault()
            val paperAirplane = PaperAirplaneBean()
            paperAirplane.id = id
            paperAirplane.content = viewBinding?.dashEditText?.text?.toString()
            paperAirplane.images = uploadedUrls.toList()
            val format = DateUtil.getFormat("yyyy-MM-dd HH:mm:ss")
            val time = item.ts
            // The server timestamp is in seconds, so it is multiplied by 1000 for the formatter. A
            // value of 0 or less falls back to the device clock.
            paperAirplane.createdAt = format.format(if(time > 0) time*1000 else System.currentTimeMillis())
            paperAirplane.userAnonId = AppUtil.getAnonymityInfo()?.id
            paperAirplane.hugNum = 0
            paperAirplane.replyNum = 0
            paperAirplane.starNum = 0
            // Other screens get a locally built copy of the new post with zeroed counters and the
            // current text and URLs, so they need not reload it.
            bus.post(PaperAirplaneEvent(1, paperAirplane))

            // Copies the submit animation file in the background before AnimActivity starts with
            // type 1.
            FileUtil.copyRawAsync(
                this,
                AnimUtil.dirMP4,
                intArrayOf(R.raw.av_paper_airplane_submit)
            ) { }
            val intent = Intent(this, AnimActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            intent.putExtra("type", 1)
            startActivity(intent)

            // Clearing text and images makes hasContent false, so a later finish() closes without
            // the draft prompt.
            viewBinding?.dashEditText?.setText("")
            imageAdapter?.setList(null)
            CacheDiskUtils.getInstance().remove(cacheKey)
            //生成截图
            CacheMemoryStaticUtils.put("cache_screenshot", captureScreen())
            viewBinding?.dashEditText?.let { KeyboardUtils.hideSoftInput(it) }
        } else {
            // Code 20107 opens the bind-phone popup instead of showing the server message; any
            // other failure shows its message if there is one.
            if(item?.code == 20107){
                val sss = resources.getString(R.string.bind_phone_popup_hint)
                showBindPhoneHintPopup(sss)
            }else{
                val msg = item?.message
                if (!msg.isNullOrEmpty()) {
                    GameToast.showPlainToast(msg)
                }
            }
        }
    }

    private fun captureScreen(): Bitmap? {
        // Turns on the decor view's drawing cache and returns its bitmap; the result can be null.
        val decorView = window.decorView
        decorView.isDrawingCacheEnabled = true
        decorView.buildDrawingCache()
        return decorView.drawingCache
    }

    override fun error(e: Throwable?, requestId: Int) {
        // Upload (18) and submit (19) failures are treated as the send action, so its loading
        // dialog is closed.
        updateLoading(if(requestId == 18 || requestId == 19) 17 else requestId)

        // An upload failure stops the chain, shows its own toast and skips the base handling;
        // other ids go to the base class.
        if(requestId == 18){
            showToast("图片上传失败，请稍后重试")
        }else{
            super.error(e, requestId)
        }
    }

    /**
     * Labels used as keys of dsspReport.
     */
    enum class Dssp(val des: String) {
        AI("AI润色"),
        REDO("重新生成"),
        REPLACE("替换原文"),
        SUBMIT("发布状态"),
    }

    /**
     * Any exit with text or images first asks whether to save a draft. The real finish runs only
     * after the popup closes, through finishAfterSave.
     */
    override fun finish() {
        KeyboardUtils.hideSoftInput(this)
        if (hasContent()) {
            showSaveDraftDialog { finishAfterSave() }
        } else {
            reportEditPage()
            super.finish()
        }
    }

    /**
     * Calls super.finish() directly, so it does not pass through the draft check again and prompt
     * a second time.
     */
    private fun finishAfterSave() {
        reportEditPage()
        super.finish()
    }

    private fun reportEditPage() {
        EventReporter.trackClick(
            com.blankj.utilcode.util.ActivityUtils.getTopActivity(), null,
            "纸飞机发布页",
            "纸飞机编辑",
            GsonUtils.toJson(dsspReport)
        )
    }

    /**
     * True when there is any text, spaces included, or at least one image.
     */
    fun hasContent(): Boolean {
        return !TextUtils.isEmpty(viewBinding?.dashEditText?.text) || imageAdapter?.data?.isNotEmpty() == true
    }

    private fun isInputNotEmpty(showToast: Boolean = true): Boolean {
        val content = viewBinding?.dashEditText?.text.toString()
        return !content.isNullOrEmpty()
    }

    private fun showSaveDraftDialog(c: Runnable? = null) {
        val items = arrayOf("保存草稿", "不保存").asList()
        val popup = CommonBottomPopup(this, items)
        popup.mOnItemClickListener = object : CommonBottomPopup.ItemClickListener {
            override fun onItemClick(position: Int, content: String) {
                when (position) {
                    0 -> {
                        // Saves the raw text, with face tokens, and the local image paths, which
                        // initData later restores.
                        val dartBean = PublishDynamicDartBean(
                            viewBinding?.dashEditText?.text?.toString(),
                            imageAdapter?.data
                        )

                        CacheDiskUtils.getInstance()
                            .put(cacheKey, GsonUtils.toJson(dartBean))
                    }

                    1 -> {
                        CacheDiskUtils.getInstance().remove(cacheKey)
                    }

                    else -> {}
                }
                // Every choice, including an unknown position, closes the popup and then runs the
                // callback, so the screen closes either way.
                popup.dismissWith(c)
            }
        }
        popup.showPopup()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from the picker or the image viewer is tracked again.
        EventReporter.trackClick(
            com.blankj.utilcode.util.ActivityUtils.getTopActivity(), null,
            "纸飞机发布页",
            "纸飞机发布页面",
            null
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == RESULT_OK && requestCode == 65538) {
            val selectImgPaths = Matisse.obtainPathResult(data)
            addImages(selectImgPaths)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters any soft-input listener on this window so it does not outlive the activity.
        KeyboardUtils.unregisterSoftInputChangedListener(this.window)
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup
    ): ActivityPaperAirplaneEditBinding {
        // Inflates with attachToParent set to true, so the layout is added to container here.
        return ActivityPaperAirplaneEditBinding.inflate(
            inflater,
            container,
            true
        )
    }

    companion object {

        // 启动方法
        fun start(ctx: Context, bundle: Bundle? = null) {
            // Extras are copied only when a bundle is given; the screen reads none of them itself.
            Intent(ctx, PaperAirplaneEditActivity::class.java).apply {
                if (bundle != null) putExtras(bundle)
            }.run(ctx::startActivity)
        }
    }

}
