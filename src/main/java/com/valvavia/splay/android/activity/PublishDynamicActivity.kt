/*
 * Runs the screen for writing and publishing a post made of text, @-mentioned users, up to 9 local
 * images and up to 3 topics. The starting state comes from one of three places: a topic passed in
 * the intent, a topic id fetched from the server, or a saved draft; an image path extra is then
 * added on top. Publishing compresses and uploads the picked images one at a time, collecting the
 * returned URLs, and then submits the text as simple HTML with the topic ids and the URL list. The
 * selected-topic list is shared by the selected adapter, the recommended adapter (which hides
 * topics already chosen) and the add-topic popup, so every change to it is followed by a refresh
 * of those views. The public on…Loaded, onImageUploaded and onPublishSuccess methods take response
 * items and carry each flow on, while error folds upload and submit failures back onto the publish
 * request code.
 */
package com.valvavia.splay.android.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.collection.ArraySet
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.social.api.SocialApi
import callback.DebouncedClickListener
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.JsonObject
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.permissionx.guolindev.PermissionX
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.bean.community.group.CommunityGroup
import com.valvavia.sly.android.databinding.ActivityPublishDynamicBinding
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.nim.DoNimLoginEvent
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.StringUtil
import com.valvavia.sly.android.view.AdCallback
import com.valvavia.sly.android.view.gifview.FaceSpanUtil
import com.valvavia.splay.android.adapter.find.AtRecommendAdapter
import com.valvavia.splay.android.adapter.find.SelectedTopicAdapter
import com.valvavia.splay.android.adapter.find.UploadImagesAdapter
import com.valvavia.splay.android.bean.find.PublishDynamicDartBean
import com.valvavia.splay.android.bean.find.TopicListBean
import com.valvavia.splay.android.event.InsertAtUserEvent
import com.valvavia.splay.android.event.RefreshPyqDataEvent
import com.valvavia.splay.android.popup.AddTopicPopup
import com.valvavia.splay.android.popup.CommonBottomPopup
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import id.zelory.compressor.Compressor
import java.io.File
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * Uses the view binding from VbBaseActivity; listeners are wired in applyEvent and the initial
 * data is loaded in initData.
 */
class PublishDynamicActivity : VbBaseActivity<ActivityPublishDynamicBinding>() {

  companion object {
    const val EXTRA_TOPIC_ID = "topic_id"
    const val EXTRA_TOPIC_GROUP = "topic_group"
    const val EXTRA_IMAGE_PATH = "image_path"
    /**
     * This is the request code given to Matisse.forResult, and it is the only code
     * onActivityResult acts on.
     */
    const val REQUEST_PICK_IMAGE = 65538
    /**
     * REQUEST_PUBLISH is the only code that isLoadingEnable accepts, so the loading dialog is tied
     * to it alone.
     */
    const val REQUEST_PUBLISH = 17
    const val REQUEST_UPLOAD_IMAGE = REQUEST_PUBLISH + 1

    /**
     * This code is passed as the request code of SocialApi.submitPost; error maps it back to
     * REQUEST_PUBLISH.
     */
    const val REQUEST_TOPIC_SELECT = REQUEST_UPLOAD_IMAGE + 1
    const val MAX_TEXT_LENGTH = 500
    /**
     * These three distinct bits are combined with or and tested one by one in hideExtraPanels.
     */
    const val FLAG_HIDE_AT_LIST = 1
    const val FLAG_HIDE_FACE_PANEL = 1 shl 1
    const val FLAG_HIDE_KEYBOARD = 1 shl 2

    /**
     * The topic group is only put into the intent when it is non-null. The id and path are always
     * put, even when null; initData then reads a null id as 0 and ignores a null or empty path.
     */
    fun start(
      context: Context,
      topicGroup: TopicListBean.Data? = null,
      topicId: Long? = null,
      imagePath: String? = null
    ) {
      val intent = Intent(context, PublishDynamicActivity::class.java)
      if (topicGroup != null) {
        intent.putExtra(EXTRA_TOPIC_GROUP, topicGroup)
      }
      intent.putExtra(EXTRA_TOPIC_ID, topicId)
      intent.putExtra(EXTRA_IMAGE_PATH, imagePath)
      context.startActivity(intent)
    }
  }

  private var addTopicPopup: AddTopicPopup? = null

  /**
   * This holds the topics chosen for the post. It is capped at 3 when topics are added from the
   * recommended row, it is replaced wholesale by the popup's selection, and the recommended
   * adapter reads it to hide topics that are already chosen.
   */
  val mSelectedTopicList: ArrayList<TopicListBean.Data> by lazy {
    ArrayList<TopicListBean.Data>()
  }
  private val mAdapterSelected: SelectedTopicAdapter by lazy { SelectedTopicAdapter() }
  private val mAdapterRecommend:
      BaseQuickAdapter<TopicListBean.Data, BaseViewHolder> by lazy { newRecommendTopicAdapter() }

  private val mAdapterAtRecommend: AtRecommendAdapter by lazy { AtRecommendAdapter() }

  /**
   * This stays null until the first call to addImages creates it. Its data is the list of local
   * image paths, in the order they will be uploaded.
   */
  private var uploadImagesAdapter: UploadImagesAdapter? = null
  /**
   * This is the queue of paths still waiting to be uploaded during one publish. The head is
   * removed after each upload response.
   */
  private val imagePaths = ArrayList<String>()
  /**
   * The set keeps insertion order and drops duplicate URLs. publishDynamic serializes it to a JSON
   * array.
   */
  private val uploadedUrls = LinkedHashSet<String>()

  /**
   * Holds the editable that the last face insertion was appended to.
   */
  private var spanBuilder: SpannableStringBuilder? = null

  override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): ActivityPublishDynamicBinding {
    return ActivityPublishDynamicBinding.inflate(inflater, container, true)
  }

  override fun applyEvent() {
    // A click on the root view is treated like back, so it goes through the draft prompt.
    viewBinding?.root?.setOnClickListener(object : DebouncedClickListener() {
      override fun onDebouncedClick(v: View?) {
        onBackPressed()
      }
    })

    viewBinding?.inputEt?.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
      }

      // The count uses the trimmed text. For example, "  hi " shows 2/500, and input made only of
      // whitespace counts as 0 and disables the publish button.
      override fun afterTextChanged(s: Editable?) {
        val text = s?.toString()?.trim()
        val count = text?.length ?: 0
        viewBinding?.countTv?.text = "$count/${MAX_TEXT_LENGTH}"
        viewBinding?.pdImg?.isEnabled = count > 0
      }
    })
    viewBinding?.atImg?.setOnClickListener(object : DebouncedClickListener() {
      override fun onDebouncedClick(v: View?) {
        // Tapping the @ button hides the face panel first. It then toggles the mention row: if the
        // row is shown it is closed, otherwise recent contacts are loaded, and that load decides
        // whether the row appears.
        hideExtraPanels(FLAG_HIDE_FACE_PANEL or FLAG_HIDE_KEYBOARD)
        if (viewBinding?.typeListType?.visibility == View.VISIBLE) {
          viewBinding?.typeListType?.visibility = View.GONE
        } else {
          loadRecentContacts()
        }
      }
    })
    viewBinding?.photoImg?.setOnClickListener(object : DebouncedClickListener() {
      override fun onDebouncedClick(v: View?) {
        // Every panel is closed before the storage permission request, so nothing sits over the
        // picker.
        hideExtraPanels(FLAG_HIDE_AT_LIST or FLAG_HIDE_FACE_PANEL or FLAG_HIDE_KEYBOARD)
        KeyboardUtils.hideSoftInput(this@PublishDynamicActivity)
        requestStorageAccess()
      }
    })
    viewBinding?.pdImg?.setOnClickListener(object : DebouncedClickListener() {
      override fun onDebouncedClick(v: View?) {
        startPublish()
      }
    })
    viewBinding?.expressImg?.setOnClickListener(object : DebouncedClickListener() {
      override fun onDebouncedClick(v: View?) {
        hideExtraPanels(FLAG_HIDE_AT_LIST or FLAG_HIDE_KEYBOARD)
        // This toggles the face panel and swaps the icon. Opening the panel hides the keyboard and
        // shows the keyboard icon; closing it restores the face icon and brings the keyboard back.
        if (viewBinding?.faceSelectLayout?.visibility == View.VISIBLE) {
          viewBinding?.faceSelectLayout?.visibility = View.GONE
          viewBinding?.expressImg?.setImageResource(R.drawable.ic_express_pd)
          viewBinding?.inputEt?.let {
            KeyboardUtils.showSoftInput(it)
          }
        } else {
          viewBinding?.inputEt?.let {
            KeyboardUtils.hideSoftInput(it)
          }
          viewBinding?.faceSelectLayout?.visibility = View.VISIBLE
          viewBinding?.expressImg?.setImageResource(R.drawable.ic_input_keyboard)
        }
      }
    })
    viewBinding?.faceSelectLayout?.mFacePaneViewContact = object : AdCallback {

      override fun isAdShowing(): Boolean = true

      override fun onAdEvent(faceName: String, faceUrl: String) {
        // The insert is refused when the current length plus the length of "[url]" would pass
        // MAX_TEXT_LENGTH. For example, with 490 characters and a 12-character URL, 490 + 14 =
        // 504, so a toast is shown and nothing is inserted.
        val countForced = viewBinding?.inputEt?.length() ?: 0
        val sentFaceLength = "[$faceUrl]".length
        if (countForced + sentFaceLength > MAX_TEXT_LENGTH) {
          GameToast.showUnusualToast("输入文本超过最大限制了哦～")
          return
        }
        // The field's own editable is reused when it is a SpannableStringBuilder; otherwise a copy
        // of the text is wrapped.
        val editable = (viewBinding?.inputEt?.text as? SpannableStringBuilder) ?: SpannableStringBuilder(
          viewBinding?.inputEt?.text)
        spanBuilder = editable

        viewBinding?.inputEt?.run {
          FaceSpanUtil.appendGifText(spanBuilder!!, this, faceUrl)
        }
      }

      override fun onAdVisibilityChanged(visible: Boolean) {
        viewBinding?.expressImg?.visibility = if (visible) View.VISIBLE else View.GONE
      }

      // Sends a delete key down and up pair to the input, as if backspace had been pressed in the
      // field.
      override fun onAdClosed() {
        val keyEvent = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)
        val keyEvent2 = KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL)
        viewBinding?.inputEt?.onKeyDown(KeyEvent.KEYCODE_DEL, keyEvent)
        viewBinding?.inputEt?.onKeyUp(KeyEvent.KEYCODE_DEL, keyEvent2)
      }
    }
    viewBinding?.addTopicTv?.run {

      // Picks the add-topic icon that matches the current theme.
      setImageResource(
        if (isDarkTheme()) {
          R.drawable.ic_add_topic_dark
        } else {
          R.drawable.ic_add_topic
        }
      )

      setOnClickListener(object : DebouncedClickListener() {
        override fun onDebouncedClick(v: View?) {
          showAddTopicPopup()
        }
      })
    }
  }

  /**
   * The paths are copied out of the adapter and any URLs from an earlier attempt are cleared, so
   * each publish uploads the full current list again. With no images the post is submitted
   * straight away.
   */
  private fun startPublish() {
    start(REQUEST_PUBLISH)
    if (uploadImagesAdapter?.data?.isNotEmpty() == true) {
      imagePaths.clear()
      imagePaths.addAll(uploadImagesAdapter!!.data)
      uploadedUrls.clear()
      processUploadImage()
    } else {
      publishDynamic()
    }
  }

  private fun requestStorageAccess() {
    // The explanation float is shown only while either storage permission is missing. The request
    // itself always runs, and its callback dismisses the float.
    if (!PermissionX.isGranted(this, Manifest.permission.READ_EXTERNAL_STORAGE) ||
      !PermissionX.isGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
      AppUtil.showTitleToast(
        getString(R.string.permission_storage_float_title),
        getString(R.string.permission_storage_float_desc)
      )
    }
    PermissionX.init(this)
      .permissions(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
      )
      .request { allGranted, _, _ ->
        AppUtil.dismissFloatWindow()
        if (allGranted) {
          // The picker limit is the number of slots left out of 9. For example, with 4 images
          // already added, up to 5 more can be picked.
          openImagePicker(9 - (uploadImagesAdapter?.data?.size ?: 0))
        } else {
          GameToast.showUnusualToast(getString(R.string.permission_storage))
        }
      }
  }

  private fun openImagePicker(maxSelectable: Int) {
    // The picker allows images only; the first argument of maxSelectablePerMediaType is the image
    // limit.
    Matisse.from(this@PublishDynamicActivity)
      .choose(MimeType.ofImage())
      .theme(com.valvavia.sly.android.R.style.Matisse_Dracula)
      .countable(false)
      .maxSelectablePerMediaType(
        maxSelectable, //max selectable
        1
      )
      .gridExpectedSize(resources.getDimensionPixelSize(R.dimen.grid_expected_size))
      .restrictOrientation(-1)
      .thumbnailScale(0.85f)
      .imageEngine(com.zhihu.matisse.engine.impl.GlideEngine())
      .forResult(REQUEST_PICK_IMAGE)
  }

  /**
   * Upload and submit failures are mapped to REQUEST_PUBLISH, so toggleLoading passes its
   * isLoadingEnable check and dismisses the dialog. An upload failure shows its own toast and
   * skips super.error; every other code reaches super with its original value.
   */
  override fun error(ex: Throwable?, requestCode: Int) {
    val newRequestCode = when (requestCode) {
      REQUEST_UPLOAD_IMAGE,
      REQUEST_TOPIC_SELECT -> REQUEST_PUBLISH

      else -> requestCode
    }
    toggleLoading(newRequestCode)
    when (requestCode) {
      REQUEST_UPLOAD_IMAGE -> {
        showToast("图片上传失败，请稍后重试")
      }

      else -> {
        super.error(ex, requestCode)
      }
    }
  }

  override fun isLoadingEnable(requestCode: Int): Boolean {
    return requestCode == REQUEST_PUBLISH
  }

  /**
   * Does nothing for request codes other than REQUEST_PUBLISH, or once the activity is finishing.
   * Otherwise it stores whatever dismissDelayed returns back into mLoadingDialog.
   */
  private fun toggleLoading(requestCode: Int) {
    if (!isLoadingEnable(requestCode)) {
      return
    }
    if(isFinishing){
      return
    }
    mLoadingDialog = mLoadingDialog?.dismissDelayed(true)
  }

  override fun initData() {
    // Publishing stays disabled until the text watcher or a restored draft enables it.
    viewBinding?.pdImg?.isEnabled = false

    // 显示键盘
    viewBinding?.inputEt?.postDelayed({ showKeyboardOnInput() }, 200)

    // 监听输入键盘高度变化
    KeyboardUtils.registerSoftInputChangedListener(this@PublishDynamicActivity) {
      // A positive height means the keyboard is open, so the mention row and face panel are closed
      // to avoid stacking under it.
      onKeyboardHeightChanged(it)
    }

    viewBinding?.selectTopicRv?.run {
      setHasFixedSize(true)
      layoutManager =
        LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
      mAdapterSelected.setList(mSelectedTopicList)
      // Only the delete icon of a selected topic is clickable, and it is handled in
      // onSelectedTopicChildClick.
      mAdapterSelected.addChildClickViewIds(R.id.delete_img)
      mAdapterSelected.setOnItemChildClickListener { _, view, position ->
        onSelectedTopicChildClick(mAdapterSelected, view, position)
      }
      adapter = mAdapterSelected
    }

    viewBinding?.recommendTopicRv?.run {
      setHasFixedSize(true)
      layoutManager =
        LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
      mAdapterRecommend.setOnItemClickListener { _, _, position ->
        onRecommendTopicClick(mAdapterRecommend, position)
      }
      adapter = mAdapterRecommend
    }

    // 推荐用户列表
    viewBinding?.typeListType?.run {
      setHasFixedSize(true)
      layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
      mAdapterAtRecommend.setOnItemClickListener { _, _, position ->
        onAtRecommendItemClick(mAdapterAtRecommend, position)
      }
      adapter = mAdapterAtRecommend
    }

    viewBinding?.imageRv?.run {
      setHasFixedSize(true)
      layoutManager = GridLayoutManager(context, 3)
    }

    // The three sources are exclusive and checked in order: a passed topic group first, then a
    // topic id greater than 0 fetched from the server, and otherwise the saved draft. So a draft
    // is only restored when no topic was passed in.
    val topicId = intent.getLongExtra(EXTRA_TOPIC_ID, 0)
    val topicGroup = intent.getSerializableExtra(EXTRA_TOPIC_GROUP) as? TopicListBean.Data
    if (topicGroup != null) {
      mSelectedTopicList.add(topicGroup)
      viewBinding?.selectTopicRv?.visibility =
        if (mSelectedTopicList.isEmpty()) View.GONE else View.VISIBLE
      mAdapterSelected.setList(mSelectedTopicList)
    } else if (topicId > 0) {
      HttpUtil.requestCommunityGroup(this@PublishDynamicActivity, topicId)
    } else {
      // 读取草稿
      AppUtil.getPublishDynamicDraft()?.let { GsonUtils.getGson().fromJson(it, PublishDynamicDartBean::class.java) }?.run {
        if (!content.isNullOrEmpty()) {
          // Restoring text enables publishing directly, since the enabled flag is set by the code
          // here.
          viewBinding?.inputEt?.setText(content)
          viewBinding?.pdImg?.isEnabled = true
        }
        uploadImagePaths?.run {
          addImages(this)
        }
        // The draft is cleared right after it is restored, so it is only offered once.
        SharedPreferenceUtil.saveDartPublishDynamic = ""
      }
    }

    // Requests the recommended topics for the horizontal row.
    SocialApi.getRecommendTopicList(this@PublishDynamicActivity)

    // An image passed in the intent is added after any draft images, so it is appended to them.
    val imagePath = intent.getStringExtra(EXTRA_IMAGE_PATH)
    if (!imagePath.isNullOrEmpty()) {
      addImages(mutableListOf(imagePath))
    }
  }

  /**
   * Each set bit closes its own panel. The face bit also resets the face icon, even when the panel
   * was already hidden.
   */
  private fun hideExtraPanels(flag: Int) {
    if (flag.hasFlag(FLAG_HIDE_AT_LIST)) {
      if (viewBinding?.typeListType?.visibility == View.VISIBLE) {
        viewBinding?.typeListType?.visibility = View.GONE
      }
    }
    if (flag.hasFlag(FLAG_HIDE_FACE_PANEL)) {
      if (viewBinding?.faceSelectLayout?.visibility == View.VISIBLE) {
        viewBinding?.faceSelectLayout?.visibility = View.GONE
      }
      viewBinding?.expressImg?.setImageResource(R.drawable.ic_express_pd)
    }
    flag.hasFlag(FLAG_HIDE_KEYBOARD)
  }

  @Deprecated("Deprecated in Java")
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Only a successful result from the image picker adds images; cancelled picks and other
    // request codes are ignored.
    if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_PICK_IMAGE) {
      val newData = Matisse.obtainPathResult(data)
      addImages(newData)
    }
  }

  override fun onBackPressed() {
    KeyboardUtils.hideSoftInput(this@PublishDynamicActivity)
    // Any text or image leads to the save-draft prompt instead of closing the screen.
    if (hasContent()) {
      showSaveDraftDialog()
    } else {
      super.onBackPressed()
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    // Removes the keyboard height listener that initData registered.
    KeyboardUtils.unregisterSoftInputChangedListener(window)
  }

  override fun onMessageEvent(messageEvent: MessageEvent) {
    super.onMessageEvent(messageEvent)
    if (messageEvent is InsertAtUserEvent) {
      // Each user id loads its profile asynchronously and inserts a mention through
      // onChooseCallback. Bringing the keyboard back is scheduled only in the callback for the id
      // equal to the set's last element.
      messageEvent.atUserSet.forEach {
        val userId = it
        UserProfileUtil.getInstance().loadProfile(userId) { user ->
          KeyboardUtils.hideSoftInput(this@PublishDynamicActivity)
          viewBinding?.inputEt?.onChooseCallback(user.userid, user.displayName, true)
          if (userId == messageEvent.atUserSet.last()) {
            viewBinding?.inputEt?.postDelayed({
              if (!KeyboardUtils.isSoftInputVisible(this@PublishDynamicActivity)) {
                KeyboardUtils.showSoftInput(viewBinding?.inputEt!!)
              }
            }, 200)
          }
        }
      }
    }
  }

  private fun isTextNotBlank(showToast: Boolean = true): Boolean {
    val content = viewBinding?.inputEt?.text?.toString()
      ?: "null"
    // The result depends only on StringUtil.isEmpty applied to the field text.
    if (!StringUtil.isEmpty(content)) {
      return true
    } else {
      return false
    }
  }

  /**
   * Uploads one image per call. The head path is compressed in lifecycleScope and then uploaded,
   * and onImageUploaded removes it and calls this again. For example, 3 paths make 3 uploads in
   * sequence, and the post is submitted once the queue is empty.
   */
  private fun processUploadImage() {
    if (imagePaths.isNotEmpty()) {
      val oldPath = this@PublishDynamicActivity.imagePaths[0]

      val file = File(oldPath)
      lifecycleScope.launch {
        val newFile = Compressor.compress(this@PublishDynamicActivity, file)
        HttpUtil.uploadPostImage(this@PublishDynamicActivity, 0, newFile, REQUEST_UPLOAD_IMAGE)
      }
    } else {
      publishDynamic()
    }
  }

  private fun publishDynamic() {
    // Each mentioned nickname is replaced everywhere it occurs with an anchor that carries the
    // user id. For example, the nickname Bob with id 7 becomes `<a data-uid="7">Bob</a>`. Newlines
    // then become <br>.
    var content = viewBinding?.inputEt?.text.toString()
    val aitUserList = viewBinding?.inputEt?.getAitUserList()
    if (!aitUserList.isNullOrEmpty()) {
      // 将文本中的 @昵称 替换为带用户 id 的链接
      for (user in aitUserList) {
        if (content.contains(user.nickname)) {
          val link = "<a data-uid=\"" + user.userID + "\">" + user.nickname.trim() + "</a>"
          content = content.replace(user.nickname, link)
        }
      }
    }
    val htmlContent = content.replace("\n", "<br>")
    // Topic ids are joined with commas, for example "12,34". Both this value and the URL JSON are
    // sent as null when empty.
    val topicIds = if (mAdapterSelected.data.isEmpty()) {
      null
    } else {
      mAdapterSelected.data.map { it.id }.joinToString(",")
    }
    val imageUrls = if (uploadedUrls.isEmpty()) null else GsonUtils.toJson(uploadedUrls)
    SocialApi.submitPost(this, htmlContent, topicIds, imageUrls, REQUEST_TOPIC_SELECT)
  }

  private fun onSelectedTopicChildClick(
    baseQuickAdapter: SelectedTopicAdapter,
    view: View,
    position: Int
  ) {
    // Removes the topic from both the shared list and the adapter, and hides the row once it is
    // empty. The recommended row is then fully refreshed, so the removed topic shows up there
    // again.
    when (view.id) {
      R.id.delete_img -> {
        mSelectedTopicList.remove(baseQuickAdapter.data[position])
        baseQuickAdapter.remove(baseQuickAdapter.data[position])
        if (mSelectedTopicList.isEmpty()) {
          viewBinding?.selectTopicRv?.visibility = View.GONE
        }
        mAdapterRecommend.notifyDataSetChanged()
      }
    }
  }

  private fun onRecommendTopicClick(
    baseQuickAdapter: BaseQuickAdapter<TopicListBean.Data, BaseViewHolder>,
    position: Int
  ) {
    val itemData = baseQuickAdapter.data[position]
    // An id of -1 marks the "more" item that onTopicListLoaded appends, and it opens the topic
    // popup instead of selecting anything.
    if (itemData.id == -1L) {
      showAddTopicPopup()
      return
    }
    // Allows at most 3 selected topics from this row.
    if (mSelectedTopicList.size >= 3) {
      GameToast.showUnusualToast("最多添加3个话题哦")
      return
    }
    // 添加到待选列表
    mSelectedTopicList.add(itemData)
    viewBinding?.selectTopicRv?.visibility =
      if (mSelectedTopicList.isEmpty()) View.GONE else View.VISIBLE
    mAdapterSelected.setList(mSelectedTopicList)

    // Rebinding the clicked item makes convert collapse it, because it is now in the selected
    // list.
    mAdapterRecommend.notifyItemChanged(position)
    // 然后隐藏
  }

  private fun onAtRecommendItemClick(baseQuickAdapter: AtRecommendAdapter, position: Int) {
    viewBinding?.typeListType?.visibility = View.GONE
    // The value "-1" is the entry that loadRecentContacts appends, and it opens the full contact
    // picker. Any other value is a user id whose profile is loaded and inserted as a mention,
    // after which the keyboard is reopened if it is closed.
    val userId = baseQuickAdapter.data[position].toLong()
    if (userId == -1L) {
      ContactsActivity.start(this, 1)
    } else {
      UserProfileUtil.getInstance().loadProfile(userId) { user ->
        KeyboardUtils.hideSoftInput(this@PublishDynamicActivity)
        viewBinding?.inputEt?.onChooseCallback(user.userid, user.displayName, true)
        viewBinding?.inputEt?.postDelayed({
          if(!KeyboardUtils.isSoftInputVisible(this@PublishDynamicActivity)){
            KeyboardUtils.showSoftInput(viewBinding?.inputEt!!)
          }
        }, 200)
      }
    }
  }

  private fun onUploadImageItemClick(baseQuickAdapter: UploadImagesAdapter, view: View, position: Int) {
    // Opens the image viewer at the tapped position, with every current path.
    AppUtil.showImageViewer(
      this@PublishDynamicActivity,
      view.findViewById<ImageView>(R.id.item_image),
      position,
      baseQuickAdapter.data
    )
  }

  private fun onUploadImageChildClick(baseQuickAdapter: UploadImagesAdapter, view: View, position: Int) {
    when (view.id) {
      R.id.item_del -> {
        // Removing an image frees a slot, so the add-photo button comes back below 9, and the grid
        // is hidden when no images are left.
        baseQuickAdapter.removeAt(position)
        viewBinding?.photoImg?.visibility =
          if (baseQuickAdapter.data.size < 9) View.VISIBLE else View.GONE
        if (baseQuickAdapter.data.size == 0) {
          viewBinding?.imageRv?.visibility = View.GONE
        }
      }
    }
  }

  private fun addImages(data: List<String>) {
    // The first call creates the adapter from a copy of the list, with dragging to reorder, taps
    // that open the viewer, and delete clicks. Later calls append to the adapter.
    if (uploadImagesAdapter == null) {
      viewBinding?.imageRv?.visibility = View.VISIBLE
      viewBinding?.imageRv?.run {
        val newAdapter = UploadImagesAdapter(data.toMutableList())
        uploadImagesAdapter = newAdapter
        newAdapter.draggableModule.isDragEnabled = true
        newAdapter.addChildClickViewIds(R.id.item_del)
        newAdapter.setOnItemClickListener { _, view, position ->
          onUploadImageItemClick(newAdapter, view, position)
        }
        newAdapter.setOnItemChildClickListener { _, view, position ->
          onUploadImageChildClick(newAdapter, view, position)
        }
        adapter = newAdapter
      }
    } else {
      uploadImagesAdapter?.addData(data)
    }
    // A single added file detected as video hides the add-photo button. Otherwise the button hides
    // once 9 images are present; for example, 7 existing plus 2 new makes 9, so it hides.
    if (data.size == 1 && MimeType.isVideo(
        AppUtil.getMimeType(this@PublishDynamicActivity, File(data[0]), "$packageName.fileprovider"))) {
      viewBinding?.photoImg?.visibility = View.GONE
    } else {
      viewBinding?.photoImg?.visibility =
        if ((uploadImagesAdapter?.data?.size ?: 0) >= 9) View.GONE else View.VISIBLE
    }
  }

  private fun hasContent(): Boolean {
    // The check uses the raw text, so text that is only spaces still counts as content and
    // triggers the draft prompt.
    return !TextUtils.isEmpty(viewBinding?.inputEt?.text) ||
      uploadImagesAdapter?.data?.isNotEmpty() == true
  }

  private fun onKeyboardHeightChanged(height: Int) {
    if (height > 0) {
      hideExtraPanels(FLAG_HIDE_AT_LIST or FLAG_HIDE_FACE_PANEL or FLAG_HIDE_KEYBOARD)
    }
  }

  private fun showKeyboardOnInput() {
    // This requires the binding to exist; it runs 200 ms after initData.
    KeyboardUtils.showSoftInput(viewBinding?.inputEt!!)
  }

  private fun showAddTopicPopup() {
    KeyboardUtils.hideSoftInput(this@PublishDynamicActivity)
    // The popup is built once from a copy of the current selection. Its confirm callback replaces
    // the shared list with the popup's selection and refreshes both topic rows. On later opens,
    // the current selection is handed back to the popup.
    if (addTopicPopup == null) {
      val selectedTopicList = ArrayList<TopicListBean.Data>()
      selectedTopicList.addAll(mSelectedTopicList)
      addTopicPopup = AddTopicPopup(
        this@PublishDynamicActivity,
        selectedTopicList
      ) {
        mSelectedTopicList.clear()
        mSelectedTopicList.addAll(addTopicPopup!!.selectedTopicList)

        viewBinding?.selectTopicRv?.visibility =
          if (mSelectedTopicList.isEmpty()) View.GONE else View.VISIBLE
        mAdapterSelected.setList(mSelectedTopicList)

        mAdapterRecommend.notifyDataSetChanged()
      }
    } else {
      addTopicPopup?.setSelectedTopics(mSelectedTopicList)
    }
    addTopicPopup?.showPopup()
  }

  private fun showSaveDraftDialog() {
    // Option 0 saves the text and image paths as JSON and closes the screen. Option 1 clears any
    // saved draft and closes the screen.
    val commonBottomPopup = CommonBottomPopup(this, listOf("保存草稿", "不保存"))
    commonBottomPopup.mOnItemClickListener = object : CommonBottomPopup.ItemClickListener {
      override fun onItemClick(position: Int, text: String) {
        when (position) {
          0 -> {
            val content = viewBinding?.inputEt?.text?.toString()
            val imageList = uploadImagesAdapter?.data
            val publishDynamicDartBean = PublishDynamicDartBean(content, imageList)
            SharedPreferenceUtil.saveDartPublishDynamic = GsonUtils.toJson(publishDynamicDartBean)
            finish()
          }

          1 -> {
            SharedPreferenceUtil.saveDartPublishDynamic = ""
            finish()
          }
        }
      }
    }
    commonBottomPopup.showPopup()
  }

  fun onTopicGroupLoaded(item: ResponseItem<CommunityGroup>?) {
    val group = item?.data ?: return
    // The group is skipped only when it has both an empty name and an id of 0 or less.
    if (TextUtils.isEmpty(group.name) && group.id <= 0L) {
      return
    }
    // Copies the group's fields into the topic type used by the selected list.
    val topic = TopicListBean.Data(
      group.avatar,
      group.background,
      group.description,
      group.discuss_num,
      group.flag,
      group.followed,
      id = group.id,
      name = group.name,
      userNum = group.user_num
    )
    mSelectedTopicList.add(topic)
    viewBinding?.selectTopicRv?.visibility =
      if (mSelectedTopicList.isEmpty()) View.GONE else View.VISIBLE
    mAdapterSelected.setList(mSelectedTopicList)
  }

  fun onImageUploaded(it: ResponseItem<JsonObject>?) {
    // A URL is added only when the response carries one, but the head path is removed either way,
    // so the queue always moves on to the next image.
    it?.data?.get("url")?.asString?.run {
      uploadedUrls.add(this)
    }
    imagePaths.removeAt(0)
    processUploadImage()
  }

  fun onPublishSuccess(it: ResponseItem<JsonObject>?) {
    // Dismisses the loading dialog, asks other screens to refresh through EventBus, reports the
    // event and then closes.
    toggleLoading(REQUEST_PUBLISH)

    KeyboardUtils.hideSoftInput(this)
    EventBus.getDefault().post(RefreshPyqDataEvent())
    GameToast.showSuccessToast("发布成功")
    EventReporter.trackClick(
      com.blankj.utilcode.util.ActivityUtils.getTopActivity(),
      null,
      "发现",
      "发动态成功",
      null
    )
    finish()
  }

  fun onTopicListLoaded(it: ResponseItem<TopicListBean>?) {
    val data: TopicListBean? = it?.data
    val list = (data?.data ?: emptyList()).toMutableList()
    // Always appends the "more" item with id -1 after the server topics, so the row is never
    // empty.
    list.add(TopicListBean.Data(null, null, null, null, null, null, null, -1L, "更多", null))
    mAdapterRecommend.setList(list)
  }

  private fun loadRecentContacts() {
    // Without an IM login, this posts a login event and goes straight to the contact picker.
    if (NIMClient.getStatus() != StatusCode.LOGINED) {
      EventBus.getDefault().post(DoNimLoginEvent(MainActivity::class.java))
      ContactsActivity.start(this, 1)
      return
    }
    val msgService = NIMClient.getService(MsgService::class.java)
    msgService.queryRecentContacts(MsgTypeEnum.notification).setCallback(object : RequestCallbackWrapper<List<RecentContact>>() {
      override fun onResult(code: Int, result: List<RecentContact>?, exception: Throwable?) {
        // Results are only used when the code is 200 and the list is non-null; in any other case
        // nothing changes.
        if (code == 200) {
          if (result != null) {
            LogUtils.iTag("PublishDynamicActivity", "requestRecentContacts result=${result.size}")
            // Keeps only one-to-one sessions that are not system accounts, and then keeps the ids
            // that getUidFromNimName can map.
            val filteredResult = result.filter {
              !AppUtil.isSystemAccount(it.contactId) && it.sessionType == SessionTypeEnum.P2P
            }
            val contactsList = filteredResult.mapNotNull {
              AppUtil.getUidFromNimName(it.contactId)
            }
            if (contactsList.isNotEmpty()) {
              LogUtils.iTag("PublishDynamicActivity", "requestRecentContacts result=$contactsList")
              viewBinding?.typeListType?.visibility = View.VISIBLE
              // Shows at most 10 contacts plus the "-1" entry. For example, 14 contacts become 11
              // items.
              val topContactsList =
                contactsList.subList(0, 10.coerceAtMost(contactsList.size)).toMutableList()
              topContactsList.add("-1")
              mAdapterAtRecommend.setList(topContactsList)
            } else {
              viewBinding?.typeListType?.visibility = View.GONE
              ContactsActivity.start(this@PublishDynamicActivity, 1)
            }
          }
        }
      }
    })

  }

  /**
   * The item for a topic that is already selected is kept in the list but drawn at zero size and
   * GONE. The hash icon is hidden for the "more" item.
   */
  private fun newRecommendTopicAdapter(): BaseQuickAdapter<TopicListBean.Data, BaseViewHolder> {
    return object :
      BaseQuickAdapter<TopicListBean.Data, BaseViewHolder>(R.layout.item_recommend_topic_view) {

      override fun convert(helper: BaseViewHolder, item: TopicListBean.Data) {
        helper.setGone(R.id.hash_img, item.id == -1L)
        helper.setText(R.id.topic_name, item.name)

        // 当前话题在已选话题列表中，则隐藏item的宽高
        var layoutParams: RecyclerView.LayoutParams =
          RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // A topic counts as selected when any selected topic has the same id.
        if (mSelectedTopicList.any {
            it.id == item.id
          }) {
          layoutParams.height = 0
          layoutParams.width = 0
          helper.itemView.visibility = View.GONE
        } else {
          layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT
          layoutParams.width = RecyclerView.LayoutParams.WRAP_CONTENT
          helper.itemView.visibility = View.VISIBLE
        }
        helper.itemView.layoutParams = layoutParams
      }
    }
  }
}
