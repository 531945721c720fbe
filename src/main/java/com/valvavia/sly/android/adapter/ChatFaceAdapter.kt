/*
 * Fills a grid or list of chat emoticons from a fixed list of ChatFaceBean. getCount and getItem
 * read that list. getView inflates a row or reuses one, shows the name, and loads the static image
 * through GlideImageLoader with a placeholder. isShowNames is read on every getView call, so set
 * it before the view asks for rows.
 */
package com.valvavia.sly.android.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.ChatFaceBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.util.ViewUtils

/**
 * <p>文件描述：聊天表情adapter<p>
 */
class ChatFaceAdapter(private val context: Context, private val chatFaceBeans: List<ChatFaceBean>) : BaseAdapter() {

  /**
   * When false, names are hidden and the image is forced to a 48dp square with 12dp padding on
   * each side, leaving a 24dp icon.
   */
  var isShowNames: Boolean = true

  override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

    var view: View
    var holder: ViewHolder
    if (convertView == null) {
      view = View.inflate(context, R.layout.item_chat_face, null)
      holder = ViewHolder(view)
      // The holder is stored in the tag so that a recycled convertView skips the findViewById
      // lookups.
      view.tag = holder
    } else {
      view = convertView
      holder = convertView.tag as ViewHolder
    }
    //设置资源
    val faceBean = getItem(position) as ChatFaceBean
    holder.nameText.apply {
      visibility = if (isShowNames) View.VISIBLE else View.GONE
      text = faceBean.name
    }
    holder.faceImage.apply {
      if (!isShowNames){
        val dp48 = SizeUtils.dp2px(48F)
        ViewUtils.setSize(this, dp48, dp48)
        val padding = SizeUtils.dp2px(12F)
        setPadding(padding, padding, padding, padding)
      }
      GlideImageLoader.instance.displayPlaceholder(
              context,
              faceBean.staticImg,
              placeholder = R.mipmap.place_holder,
              view = holder.faceImage
      )
    }
    return view
  }

  override fun getCount(): Int {
    return chatFaceBeans.size
  }

  override fun getItem(position: Int): Any {
    return chatFaceBeans[position]
  }

  override fun getItemId(position: Int): Long {
    return 0
  }

  class ViewHolder(convertView: View) {
    var faceImage: ImageView = convertView.findViewById(R.id.iv_chat_face)
    var nameText: TextView = convertView.findViewById(R.id.tv_face_name)
  }
}
