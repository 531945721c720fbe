/*
 * A centered result popup that lists received gift items and sizes its background to the item
 * count. The constructor's type picks the look: types 1 and 2 use fixed prompts, welfare
 * backgrounds, a relabelled button and a visible close icon, while any other type shows infoData's
 * name with exchange backgrounds. Tapping the button or the close icon forwards the click to the
 * listener and dismisses the popup.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callback.ClickListener
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.GiftSuccessAdapter
import com.valvavia.sly.android.bean.GiftExchangeBean

class CommonGiftExchangeSuccessPopup(
    context: Context,
    private val infoData: GiftExchangeBean?,
    private val type: Int = 0
) : CenterPopupView(context), View.OnClickListener {

    private var onMyClickListener: ClickListener? = null
    private var adapter: GiftSuccessAdapter? = null

    override fun onClick(v: View?) {
        onMyClickListener?.onClick(v)
        dismiss()
    }
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_common_gift_success
    }

    override fun getMaxWidth(): Int {
        return resources.getDimensionPixelSize(R.dimen.login_reward_popup_width)
    }

    override fun onCreate() {
        super.onCreate()
        initView()
        findViewById<Button>(R.id.gift_btn_ok).setOnClickListener(this)
        findViewById<ImageView>(R.id.close_iv).setOnClickListener(this)
    }

    fun initView() {
        // With a type other than 1 or 2 and a null infoData, the title is set to null and shows
        // empty.
        findViewById<TextView>(R.id.rl_title_gift).text = when (type) {
            1 -> {
                "请到“我的卡包”中查看"
            }
            2 -> {
                "奖励已自动到账"
            }
            else -> {
                infoData?.name
            }
        }
        findViewById<RecyclerView>(R.id.gift_recycler_view).layoutManager =
            LinearLayoutManager(context)
        adapter = GiftSuccessAdapter(R.layout.item_gift_success_v2, infoData?.items)
        findViewById<RecyclerView>(R.id.gift_recycler_view).adapter = adapter
        // One or two items get their own background and a fixed height from dimens. Any other
        // count, including zero or three and more, gets the third background and keeps the
        // layout's height. For example, two items with type 0 select gift_exchange_reward_bg_2 and
        // login_reward_popup_height_bg_2.
        if (itemCount == 1) {
            findViewById<LinearLayout>(R.id.rl_bg_gift).setBackgroundResource(
                if (type == 1 || type == 2) R.mipmap.receive_welfare_1 else R.mipmap.gift_exchange_reward_bg_1
            )
            // The cast requires rl_bg_gift to sit inside a FrameLayout.
            val layoutParams =
                findViewById<LinearLayout>(R.id.rl_bg_gift).layoutParams as FrameLayout.LayoutParams
            layoutParams.height =
                resources.getDimensionPixelSize(R.dimen.login_reward_popup_height_bg_1)
            findViewById<LinearLayout>(R.id.rl_bg_gift).layoutParams = layoutParams
        } else if (itemCount == 2) {
            findViewById<LinearLayout>(R.id.rl_bg_gift).setBackgroundResource(
                if (type == 1 || type == 2) R.mipmap.receive_welfare_2 else R.mipmap.gift_exchange_reward_bg_2
            )
            val layoutParams =
                findViewById<LinearLayout>(R.id.rl_bg_gift).layoutParams as FrameLayout.LayoutParams
            layoutParams.height =
                resources.getDimensionPixelSize(R.dimen.login_reward_popup_height_bg_2)
            findViewById<LinearLayout>(R.id.rl_bg_gift).layoutParams = layoutParams
        } else {
            findViewById<LinearLayout>(R.id.rl_bg_gift).setBackgroundResource(
                if (type == 1 || type == 2) R.mipmap.receive_welfare_3 else R.mipmap.gift_exchange_reward_bg_3
            )
        }

        if (type == 1 || type == 2) {
            findViewById<Button>(R.id.gift_btn_ok).text = "立即查看"
            findViewById<ImageView>(R.id.close_iv).visibility = View.VISIBLE
        }
    }

    /**
     * Falls back to 1 when infoData or its items are null, so a missing list is laid out as a
     * single item.
     */
    private val itemCount: Int
        get() = infoData?.items?.size ?: 1

    fun setOnMyClickListener(onClickListener: ClickListener) {
        onMyClickListener = onClickListener
    }
}
