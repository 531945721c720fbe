package com.valvavia.splay.android.bean

import com.valvavia.sly.android.adapter.StBaseAdapter

/**
 * 用户形象相关数据
 */
data class UserImageBean(
    var img_url: String? = null,//	string	value	图片链接地址
    var review_img_url: String? = null,//	string	value	审核图片链接地址
    var sort: String = "0",//	string	value	排序
    var review_status: Int = 0,//	int	value	审核状态
    var review_log_id: Int = 0,//	int	value	审核记录id
) : StBaseAdapter.AdapterItem()
