/*
 * A bottom-sheet comment composer. Its text field holds plain text and @mention spans, and a live
 * counter enables the send button; when isAddPicture is set, a picture button asks for storage
 * permission and opens a Matisse image picker. Views are bound in onCreate, so the stored hint and
 * the image fields only take effect once the popup is created. Every other click goes to the
 * ClickListener from setOnMyClickListener; the caller then reads the text through getSendMessage
 * and shows a chosen image through setImageToShow.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.content.pm.ActivityInfo
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import callback.ClickListener
import com.zhihu.matisse.internal.entity.CaptureStrategy
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.lxj.xpopup.core.BottomPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.MyBaseActivity
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.ContentFormatter
import com.valvavia.sly.android.view.CommEditText
import com.valvavia.sly.android.view.CommTextSpan
import com.valvavia.sly.android.view.TextChangeWatcher
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.IncapableCause
import com.zhihu.matisse.internal.entity.Item
import com.zhihu.matisse.filter.Filter
import com.zhihu.matisse.engine.impl.GlideEngine
import com.permissionx.guolindev.PermissionX
import com.zhihu.matisse.Matisse

class CommentInputMessagePopup(context: Context, private val isAddPicture: Boolean = false) : BottomPopupView(context),
    View.OnClickListener {

    /**
     * Receives every click except the picture button, including send and the close-image icon;
     * while it is unset, those clicks do nothing.
     */
    private var onMyClickListener: ClickListener? = null
    /**
     * Held until onCreate copies it into the text field; a hint set after creation never reaches
     * the view.
     */
    private var hint: String? = null
    /**
     * These three stay null until onCreate binds them, which is why the image methods check for
     * null.
     */
    private var imageView: ImageView? = null
    private var closeImage: ImageView? = null
    private var imageContainer: RelativeLayout? = null

    /**
     * The mention span shows the name prefixed with @ and carries user_id, so getSendMessage can
     * encode it later.
     */
    fun addMention(name: String, user_id: String) {
        val editText = findViewById<CommEditText>(R.id.message_text)
        editText.insertSpan(CommTextSpan(user_id, name, "@$name", 1))
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.picture) {
            KeyboardUtils.hideSoftInput(this)
            getImageWithPhoto()
        } else {
            onMyClickListener?.onClick(v)
        }

    }

    /**
     * The context must be a MyBaseActivity or a BaseActivity, each used as a SlyActivity; any
     * other context makes the cast throw.
     */
    private fun getImageWithPhoto() {
        val tempContext: SlyActivity = if (context is MyBaseActivity) {
            context as MyBaseActivity
        } else {
            context as BaseActivity
        }
        // When either storage permission is missing, an explanatory title toast is shown while the
        // system request runs; the request callback dismisses it.
        if (!PermissionX.isGranted(tempContext, "android.permission.READ_EXTERNAL_STORAGE") || !PermissionX.isGranted(
                tempContext, "android.permission.WRITE_EXTERNAL_STORAGE"
            )
        ) {
            val title = tempContext.getString(R.string.permission_storage_float_title)
            val content = tempContext.getString(R.string.permission_storage_float_desc)
            AppUtil.showTitleToast(title, content)
        }
        PermissionX.init(tempContext).permissions(
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"
        ).request { isAllGranted: Boolean, grantedList: List<String?>?, deniedList: List<String?>? ->

            AppUtil.dismissFloatWindow()

            // 检查所申请的权限是否已经授予
            if (isAllGranted) {
                openImagePicker(1)
            } else {
                if (context is MyBaseActivity) {
                    (context as MyBaseActivity).showToast(tempContext.getString(R.string.permission_storage))
                } else {
                    (context as BaseActivity).showToast(tempContext.getString(R.string.permission_storage))
                }
            }
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.comment_reply_input_message_view
    }

    override fun onCreate() {
        LogUtils.d("CommentInputMessagePopup -> onCreate")
        super.onCreate()
        val btn_send = findViewById<Button>(R.id.send)
        val picture = findViewById<ImageView>(R.id.picture)
        val messageText = findViewById<CommEditText>(R.id.message_text)
        val counterText = findViewById<TextView>(R.id.counter)
        imageView = findViewById(R.id.image_show)
        closeImage = findViewById(R.id.close_image)
        imageContainer = findViewById(R.id.image_container)
        if (isAddPicture) {
            picture.visibility = View.VISIBLE
        } else {
            picture.visibility = View.GONE
        }
        messageText.setOnEditorActionListener(EditorActionListener(btn_send))
        hint?.let {
            messageText.hint = hint
        }
        btn_send.setOnClickListener(this)
        picture.setOnClickListener(this)
        // The close icon is routed to onMyClickListener, so removing the preview is left to the
        // caller, for example through hideImageContainer.
        closeImage?.setOnClickListener(this)
        val commentCounterWatcher =
            CommentCounterWatcher(
                messageText,
                btn_send,
                counterText
            )
        messageText.addTextChangedListener(TextChangeWatcher(commentCounterWatcher))
    }

    /**
     * Shows the length against 200 and enables send only for non-empty text. Typing "abc" shows
     * 3/200 with send enabled, and clearing the field shows 0/200 with send disabled; the 200 is
     * only displayed, not enforced here.
     */
    class CommentCounterWatcher(private val text: CommEditText, private val button: Button, private val view: TextView) : TextChangeWatcher.TextChangeCallback {
        override fun onTextChanged() {
            val txt = text.text.toString()
            if (TextUtils.isEmpty(txt)) {
                button.isEnabled = false
                view.text = "0/200"
            } else {
                val length = text.text.toString().length
                view.text = "$length/200"
                button.isEnabled = length >= 1
            }
        }

        override fun onAtInput() {

        }
    }

    /**
     * Clearing the field makes the counter watcher reset to 0/200 and disable send before the
     * popup closes.
     */
    fun clearInput() {
        val messageText = findViewById<EditText>(R.id.message_text)
        messageText.setText("")
        dismiss()
    }

    fun hideImageContainer() {
        if (imageContainer != null) {
            if (imageContainer!!.visibility == View.VISIBLE) {
                imageContainer?.visibility = View.GONE
            }
        }
    }

    /**
     * Walks the editor's spans in order: a span without a libleId adds its shown text, and a
     * mention span adds ContentFormatter.encodeMention of its id and name. With a null or empty
     * span list the result is an empty string, never null.
     */
    fun getSendMessage(): String? {
        val editText = findViewById<CommEditText>(R.id.message_text)
        val textSpanList = editText.getSpanTextList()
        var message = ""
        if (textSpanList != null && textSpanList.size > 0) {
            for (i in textSpanList.indices) {
                val span = textSpanList[i]
                if (TextUtils.isEmpty(span.libleId)) {
                    message += span.showText
                } else {
                    message += ContentFormatter.encodeMention(span.libleId, span.libleName)
                }
            }
        }
        return message
    }

    /**
     * Only stores the hint, so it has to be called before the popup is created.
     */
    fun setEditTextHint(hint: String) {
        LogUtils.d("CommentInputMessagePopup -> setEditTextHint")
        this.hint = hint
    }

    /**
     * Reveals the preview container and loads path into the preview image; when isAddPicture is
     * false, the call does nothing.
     */
    fun setImageToShow(path: String) {
        if (isAddPicture) {
            if (imageContainer != null) {
                if (imageContainer!!.visibility == View.GONE) {
                    imageContainer?.visibility = View.VISIBLE
                }
            }
            val imageLoader = GlideImageLoader.instance
            imageLoader.displayPlaceholder(context, path, imageView)
        }
    }

    fun setOnMyClickListener(onClickListener: ClickListener) {
        onMyClickListener = onClickListener
    }

    /**
     * Opens the picker for images only, with capture off, at most maxCount picks and
     * ImageSizeFilter applied. It runs as an activity for result with request code 23, so the
     * picks arrive in the hosting activity, not in this popup.
     */
    fun openImagePicker(maxCount: Int) {
        var activity = context
        val tempContext: SlyActivity = if (activity is MyBaseActivity) {
            activity
        } else {
            activity as BaseActivity
        }

        Matisse.from(tempContext).choose(MimeType.ofImage()).theme(R.style.Matisse_Dracula).countable(false).captureStrategy(
                CaptureStrategy(
                    true, tempContext.toString() + ".packageName.fileprovider", "northwind"
                )
            ).capture(false).maxSelectable(maxCount)
            .gridExpectedSize(resources.getDimensionPixelSize(R.dimen.grid_expected_size))
            .addFilter(ImageSizeFilter()).restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            .thumbnailScale(0.85f).originalEnable(true).maxOriginalSize(10).imageEngine(GlideEngine()).forResult(23)
    }

    /**
     * Rejects JPEG, PNG, BMP and WEBP files larger than 10485760 bytes (10 × 1024 × 1024) with a
     * message; a file of exactly that size passes, and a null item is accepted.
     */
    class ImageSizeFilter : Filter() {
        override fun constraintTypes(): Set<MimeType> {
            return setOf(MimeType.JPEG, MimeType.PNG, MimeType.BMP, MimeType.WEBP)
        }

        override fun filter(context: Context?, item: Item?): IncapableCause? {
            if (item != null && item.size > 10485760L) {
                return IncapableCause("图片最大支持10M！")
            }
            return null
        }
    }
}
