/*
 * Shows the current user's avatar, nickname, gender icon and growth level, then requests a ucode
 * and draws it as a QR code with the launcher icon in the middle. initData fills the header and
 * starts the request, and showQrCode renders the QR from a response and snapshots the whole card
 * into qrBitmap. Every share and save handler reads that shared bitmap and does nothing until
 * showQrCode has run.
 */
package com.valvavia.splay.android.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import callback.DebouncedClickListener
import com.blankj.utilcode.util.ImageUtils
import com.google.gson.JsonObject
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.ActivityMyQrCodeBinding
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.ShareUtil
import com.umeng.socialize.bean.SHARE_MEDIA
import com.king.zxing.util.CodeUtils
import app.social.api.SocialApi

/**
 * 个人二维码
 */
class MyQRCodeActivity : VbBaseActivity<ActivityMyQrCodeBinding>() {

    /**
     * Snapshot of the full QR card, not just the bare code; it stays null until showQrCode
     * finishes, which keeps the share and save buttons inert.
     */
    private var qrBitmap: Bitmap? = null

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): ActivityMyQrCodeBinding {
        return ActivityMyQrCodeBinding.inflate(inflater,container,true)
    }

    override fun initData() {
        // With no current user the method returns before filling the header and before
        // requestQrInfo, so no QR code is ever requested.
        val user = AppUtil.getCurrentUser()?:return
        viewBinding?.apply {

            (avatar.getChildView(256) as ImageView?)?.let { avatarImage ->
                avatarImage.setImageDrawable(null)
                GlideImageLoader.instance.displayPlaceholder(this@MyQRCodeActivity, user.avatar, avatarImage, R.drawable.place_holder_avatar)
            }
            nickTv.text = user.display_name

            val gender = user.gender
            val genderIcon=userGender
            // Gender 1 shows the male icon and 2 the female icon; any other value, such as 0,
            // hides the icon.
            if(gender==1){
                genderIcon.visibility=View.VISIBLE
                genderIcon.setImageResource(R.drawable.ic_man_dark)
            }else if(gender==2){
                genderIcon.visibility=View.VISIBLE
                genderIcon.setImageResource(R.drawable.ic_women_dark)
            }else{
                //无性别
                genderIcon.visibility=View.GONE
            }


            val growthLevelView=userGrowthLevel.growthLevel
            // A negative growth_level hides the badge; zero and above show it, and setImageLevel
            // picks the drawable level from simpleGrowthLevel.
            if(user.growth_level >= 0){
                growthLevelView.visibility= View.VISIBLE
                growthLevelView.setImageLevel(user.simpleGrowthLevel)
            }else{
                growthLevelView.visibility= View.GONE
            }

        }

        requestQrInfo()

    }

    private fun requestQrInfo() {
        SocialApi.generateUcode(this)
    }

    fun showQrCode(response:ResponseItem<JsonObject>?) {
        // Uses the response's "ucode" string when response, data and field are all present;
        // otherwise it falls back to the current user's uid as text.
        val innerQrCode = response?.data?.get("ucode")?.asString ?:AppUtil.getCurrentUser()?.uid.toString()
        // The QR side length comes from the my_qr_code_height dimension, and the launcher icon is
        // passed as the centre logo.
        val qrBitmap= CodeUtils.createQRCode(innerQrCode, resources.getDimensionPixelSize(R.dimen.my_qr_code_height),BitmapFactory.decodeResource(resources,R.mipmap.ic_launcher))
        viewBinding?.qrCodeImg?.setImageBitmap(qrBitmap)

        // Captures the card view after the QR image is set, so the shared and saved picture
        // includes everything laid out on the card.
        this.qrBitmap = ImageUtils.view2Bitmap(viewBinding?.qrCodeCard)
    }

    override fun applyEvent() {
        viewBinding?.apply {

            navBarLeftBtn.setOnClickListener(object : DebouncedClickListener(){
                override fun onDebouncedClick(view: View?) {
                    finish()
                }
            })
            qqTv.setOnClickListener(object : DebouncedClickListener(){
                override fun onDebouncedClick(view: View?) {
                    // The QQ, WeChat and Moments handlers differ only in the SHARE_MEDIA target
                    // passed to shareBitmap.
                    val qrBitmap = this@MyQRCodeActivity.qrBitmap ?: return
                    ShareUtil.shareBitmap(this@MyQRCodeActivity,qrBitmap, SHARE_MEDIA.QQ)
                }
            })
            wechatTv.setOnClickListener(object : DebouncedClickListener(){
                override fun onDebouncedClick(view: View?) {
                    val qrBitmap = this@MyQRCodeActivity.qrBitmap ?: return
                    ShareUtil.shareBitmap(this@MyQRCodeActivity,qrBitmap, SHARE_MEDIA.WEIXIN)
                }
            })
            pyqTv.setOnClickListener(object : DebouncedClickListener(){
                override fun onDebouncedClick(view: View?) {
                    val qrBitmap = this@MyQRCodeActivity.qrBitmap ?: return
                    ShareUtil.shareBitmap(this@MyQRCodeActivity,qrBitmap, SHARE_MEDIA.WEIXIN_CIRCLE)
                }
            })
            saveTv.setOnClickListener(object : DebouncedClickListener(){
                override fun onDebouncedClick(view: View?) {
                    val qrBitmap = this@MyQRCodeActivity.qrBitmap ?: return
                    // The bitmap is saved as JPEG, and the toast appears only when save2Album
                    // returns a non-null result.
                    val saved = ImageUtils.save2Album(qrBitmap, Bitmap.CompressFormat.JPEG)
                    if (saved != null) GameToast.showSuccessToast("已保存到相册")
                }
            })
        }
    }

    companion object{
        fun start(context:Context){
            context.startActivity(Intent(context, MyQRCodeActivity::class.java))
        }
    }

}
