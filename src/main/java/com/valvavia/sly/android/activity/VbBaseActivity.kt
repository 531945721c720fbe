/*
 * Base for screens that build their view through ViewBinding instead of a layout id: the binding
 * returned by getViewBinding is stored in viewBinding. It also shares helpers that launch a game
 * once its details load, test bit flags and name request codes by the group in their upper 16
 * bits.
 */
package com.valvavia.sly.android.activity

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.valvavia.sly.android.bean.GameDetailBean
import com.valvavia.sly.android.common.GameManager
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.EventReporter
import org.json.JSONException
import org.json.JSONObject

abstract class VbBaseActivity<VB : ViewBinding> : BaseActivity() {

    /**
     * Null until viewBinding(inflater, container) has run.
     */
    var viewBinding: VB? = null

    /**
     * Returns 0 in place of a layout id, since the view comes from getViewBinding.
     */
    override fun getLayoutResId(): Int = 0

    override fun viewBinding(inflater: LayoutInflater, container: ViewGroup) {
        viewBinding = getViewBinding(inflater, container)
    }

    abstract fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): VB


    /**
     * 获取游戏详情之后埋点
     */
    @Throws(JSONException::class)
    open fun onGameDetailLoaded(item: ResponseItem<GameDetailBean>?) {
        // A null item or data does nothing. Every loaded game is launched, but the search-launch
        // event is reported only when associated_type is 2. A JSONException from put propagates to
        // the caller.
        item?.data?.let { data ->
            GameManager.instance.launchGame(data.id, data.associated_type, null)

            if (data.associated_type == 2) {
                val jsonObject = JSONObject()
                jsonObject.put("category", "小游戏")
                jsonObject.put("action", "click")
                jsonObject.put("label", "小游戏搜索启动")

                val valueObject = JSONObject()
                valueObject.put("game_code", data.id)
                valueObject.put("turnover", EventReporter.getMiniGameLabel(data.id))
                jsonObject.put("value", valueObject)

                EventReporter.reportEvent(json = jsonObject)
            }
        }
    }


    /**
     * True only if every bit of flag is set, e.g. 6.hasFlag(2) is true and 6.hasFlag(3) is false.
     * A flag of 0 always gives true.
     */
    fun Int.hasFlag(flag: Int): Boolean {
        return (this and flag) == flag
    }

    // 请求码的高16位表示分组
    fun parseRequestCode(requestCode: Int, tag: String = ""): String {
        // Only the upper 16 bits choose the name, e.g. 131075 masks to 131072 (2 shl 16), which
        // gives SOCIETY_APPLY.
        val result = when (requestCode and REQUEST_CODE_GROUP_MASK) {
            SOCIETY_DETAIL_CODE -> "SOCIETY_DETAIL"
            SOCIETY_APPLY_CODE -> "SOCIETY_APPLY"
            SOCIETY_RECOMMENDATION_CODE -> "SOCIETY_RECOMMENDATION"
            SOCIETY_CREATION_CODE -> "SOCIETY_CREATION"
            SOCIETY_MANAGER_CODE -> "SOCIETY_MANAGER"
            SOCIETY_MY_SOCIETY_CODE -> "SOCIETY_MY_SOCIETY"
            else -> "UNKNOWN REQUEST_CODE"
        }
        // The tag defaults to empty, which gives names like "_SOCIETY_APPLY".
        return "${tag}_${result}"
    }



    companion object {
        internal const val REQUEST_CODE_LOW_BITS = 16
        /**
         * Equals -65536 as an Int and keeps only the upper 16 group bits.
         */
        internal const val REQUEST_CODE_GROUP_MASK = 0xFFFF0000.toInt()
        internal const val SOCIETY_DETAIL_CODE = 1 shl REQUEST_CODE_LOW_BITS     //公会详情
        internal const val SOCIETY_APPLY_CODE = 2 shl REQUEST_CODE_LOW_BITS      //申请加入公会
        internal const val SOCIETY_RECOMMENDATION_CODE = 3 shl REQUEST_CODE_LOW_BITS //推荐圈
        internal const val SOCIETY_CREATION_CODE = 4 shl REQUEST_CODE_LOW_BITS       //公会创建
        internal const val SOCIETY_MANAGER_CODE = 5 shl REQUEST_CODE_LOW_BITS       //公会管理界面
        internal const val SOCIETY_MY_SOCIETY_CODE = 6 shl REQUEST_CODE_LOW_BITS    //我的公会
        /**
         * Groups 7 to 9 have no branch in parseRequestCode, so they are named "UNKNOWN
         * REQUEST_CODE".
         */
        internal const val REQUEST_CODE_GROUP_7 = 0x7 shl REQUEST_CODE_LOW_BITS
        internal const val REQUEST_CODE_GROUP_8 = 0x8 shl REQUEST_CODE_LOW_BITS
        internal const val REQUEST_CODE_GROUP_9 = 0x9 shl REQUEST_CODE_LOW_BITS
    }

}
