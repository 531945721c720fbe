package com.valvavia.sly.android.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.lxj.xpopup.XPopup
import com.blankj.utilcode.util.CacheMemoryUtils
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.ScenePushBean
import com.valvavia.sly.android.bean.society.MySocietyBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.RequestLoadingCallback
import callback.ClickListener

/**
 * @ClassName AdImagePopup
 * 广告图片弹窗
 */
open class AdImagePopup(context: Context, private val adImageBean: ScenePushBean) : CenterPopupView(context),
    View.OnClickListener, RequestLoadingCallback {

    private var clickListener: ClickListener? = null
    var mMySocietyBean: MySocietyBean? = null

    override fun getImplLayoutId(): Int = R.layout.popup_ad_image

    override fun getMaxWidth(): Int = resources.getDimensionPixelSize(R.dimen.popup_ad_image_width)

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.item_close).setOnClickListener(this)
        val img: ImageView = findViewById(R.id.item_img)
        GlideImageLoader.instance
            .displayPlaceholder(img.context, adImageBean.image, img)
        img.setOnClickListener(this)
        // The society request is made only for the societySquare target, so mMySocietyBean stays
        // null for every other ad until setSocietyBeanFromResponse is called.
        if (adImageBean.targetValue == "societySquare") {
            HttpUtil.requestMySociety(this, 0)
        }
        if (adImageBean.gameScene){
            CacheMemoryUtils.getInstance().put("game_scene_is_show", true)
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // Paired with the game-scene call in onCreate. Keep both conditions the same so each show
        // has a matching dismiss.
        if (adImageBean.gameScene){
            CacheMemoryUtils.getInstance().remove("game_scene_is_show")
        }
    }

    /**
     * Both the close icon and the image end up here. The listener runs before dismiss and can tell
     * them apart by view id.
     */
    override fun onClick(view: View?) {
        clickListener?.onClick(view)
        dismiss()
    }

    fun showPopup(){
        // Back press and outside touch are disabled, so a click is the only way to close.
        XPopup.Builder(context)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(this)
            .show()
    }

    fun setOnMyClickListener(onClickListener: ClickListener) {
        clickListener = onClickListener
    }

    fun setSocietyBeanFromResponse(item: ResponseItem<MySocietyBean>?) {
        // A null item or null data clears the bean.
        mMySocietyBean = item?.data
    }
}
