package com.valvavia.sly.android.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.XPopup
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.CacheDoubleStaticUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.JsonObject
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.GameDetailActivity
import com.valvavia.sly.android.activity.MyBaseActivity
import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.GoodsDetailBean
import com.valvavia.sly.android.bean.RealNameTaskDetailBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.event.RefreshRealNameAuthEvent
import com.valvavia.sly.android.event.RefreshStartGameButtonEvent
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.splay.android.bean.shop.ShopActivityBean
import com.valvavia.splay.android.bean.shop.ShopActivityItemBean
import com.lxj.xpopup.interfaces.XPopupCallback
import org.json.JSONObject
import callback.ClickListener
import org.greenrobot.eventbus.EventBus

@SuppressLint("ViewConstructor")
class RealNameAuthPopup(context: Context,
                        val showDetain: Boolean = true,
                        private val darkTheme: Boolean = true) :
    BaseCenterPopupView(context, false),
    View.OnClickListener, RequestLoadingCallback {
    private var clickListener: ClickListener? = null
    private var activityBean: ShopActivityBean? = null
    private var okTv: TextView? = null
    private var rewardList: RecyclerView? = null

    private val rewardAdapter: StBaseAdapter<ShopActivityItemBean, BaseViewHolder> by lazy {
        object : StBaseAdapter<ShopActivityItemBean, BaseViewHolder>(R.layout.item_view_real_name_reward, null) {
            override fun convert(holder: BaseViewHolder, item: ShopActivityItemBean) {
                holder.getViewOrNull<ImageView>(R.id.icon)?.let {
                    GlideImageLoader.instance.displayPlaceholder(context, item.image, it)
                }

                holder.getViewOrNull<TextView>(R.id.des)?.text =
                    if ((item.localGoodsDetail?.valid_days ?: 0) > 0 && isRewardType(item.type)) {
                        "${item.localGoodsDetail?.valid_days}天"
                    } else {
                        "x${item.goodsNum}"
                    }

                holder.getViewOrNull<TextView>(R.id.name)?.text = item.name
            }

        }
    }


    override fun beforeShow() {
        super.beforeShow()
        CacheDoubleStaticUtils.getString("real_name_reward_id")?.let {
            HttpUtil.getShopActivityItem(this, it, "0", 0) { it1 -> // loose "0": the strict item lookup (choice)
                activityBean = it1?.data
                activityBean?.goods?.let { list ->
                    val codes = list.map { bean -> bean.goodsCode }.joinToString(",")
                    HttpUtil.requestGoodsItemsBatch(this, codes, 0)
                }
            }
        }
    }

    override fun doAfterShow() {
        super.doAfterShow()
        EventReporter.logEvent("realname_open")
    }

    override fun error(throwable: Throwable?, flag: Int) {
        val activity = context as Activity
        if (activity is BaseActivity) {
            activity.error(throwable, flag)
        } else {
            if (activity is MyBaseActivity && throwable != null) {
                activity.error(throwable, flag)
            }
        }
        if (flag == 1) {
            EventReporter.logEvent("realname_fail", throwable?.message)
        }
    }

    // Goods types whose reward is shown as a number of valid days
    private fun isRewardType(type: Int?): Boolean {
        return type == 13 || type == 16 || type == 28 || type == 29 || type == 31 || type == 42 || type == 49
    }

    override fun onClick(v: View?) {
        if (ActivityUtils.getTopActivity() is GameDetailActivity) {
            EventBus.getDefault().post(RefreshStartGameButtonEvent(GameDetailActivity::class.java, true))
        }
        if (v != null && v.id == R.id.cancel_tv) {
            ActivityUtils.getTopActivity()?.let {
                EventReporter
                    .trackClickEvent(it, v, "实名认证页面", "", "")
            }
            clickListener?.onClick(v)
            dismiss()
            if (!TextUtils.isEmpty(SharedPreferenceUtil.getRealNameTaskDetail())) {
                val rnt =
                    GsonUtils.fromJson(SharedPreferenceUtil.getRealNameTaskDetail(),
                        RealNameTaskDetailBean::class.java)
                if (rnt != null && rnt.status == 0 && showDetain && v.id == R.id.cancel_tv) {
                    RealNameDetainPopup(context).showPopup()
                }
            }
            KeyboardUtils.hideSoftInputByToggle(ActivityUtils.getTopActivity())
        } else if (v != null && v.id == R.id.ok_tv) {
            ActivityUtils.getTopActivity()?.let {
                val okText = okTv?.text?.toString() ?: ""
                val props = JSONObject()
                props.put("status", if (activityBean?.goods.isNullOrEmpty()) {
                    2
                } else {
                    1
                })
                EventReporter
                    .trackClickEvent(it, v, "实名认证页面",
                        okText, "", props.toString())
            }
            okTv?.let {
                KeyboardUtils.hideSoftInput(it)
            }
            submitAuth()
        }
    }

    override fun onCreate() {
        super.onCreate()
        okTv = findViewById<TextView>(R.id.ok_tv)
        okTv?.setOnClickListener(this)
        findViewById<View>(R.id.cancel_tv)?.setOnClickListener(this)
        val builder = SpanUtils.with(findViewById(R.id.info_tv))
        builder.append("为落实国家新闻出版总署发布的《关于防止未成年人沉迷网络游戏的通知》，未实名的用户游戏将会受到限制，请尽快完成实名认证。\n")
            .append("可点击了解具体通知>>")
            .setClickSpan(Color.WHITE, false) {
                openRealNameNotice(it)
            }
            .create()
        HttpUtil.loadShopGoodsItems(this)
        findViewById<TextView>(R.id.real_name_et).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val realName = findViewById<EditText>(R.id.real_name_et).text
                if (TextUtils.isEmpty(realName.trim())) {
                    okTv?.isEnabled = false
                } else {
                    val idCard = findViewById<EditText>(R.id.card_id_et).text
                    if (!TextUtils.isEmpty(idCard.trim())) {
                        okTv?.isEnabled = true
                    }
                }
            }
        })
        findViewById<TextView>(R.id.card_id_et).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val idCard = findViewById<EditText>(R.id.card_id_et).text
                if (TextUtils.isEmpty(idCard.trim())) {
                    okTv?.isEnabled = false
                } else {
                    val realName = findViewById<EditText>(R.id.real_name_et).text
                    if (!TextUtils.isEmpty(realName.trim())) {
                        okTv?.isEnabled = true
                    }
                }
            }
        })
        val listView = findViewById<RecyclerView>(R.id.reward_list)
        listView?.let { rv ->
            rv.setHasFixedSize(true)
            rv.layoutManager = LinearLayoutManager(rv.context, LinearLayoutManager.HORIZONTAL, false)
            rv.addItemDecoration(object : RecyclerView.ItemDecoration() {
                private val itemSpacing = SizeUtils.dp2px(8f)
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    outRect.set(if (rv.getChildAdapterPosition(view) == 0) 0 else itemSpacing, 0, 0, 0)
                }
            })
            rv.adapter = rewardAdapter
        }
        rewardList = listView
    }

    override fun getImplLayoutId(): Int {
        return if (darkTheme) R.layout.popup_real_name_auth_dark else R.layout.popup_real_name_auth_lh
    }

    override fun getMaxWidth(): Int {
        return resources.getDimensionPixelSize(R.dimen.real_name_auth_popup_width2)
    }

    private fun submitAuth() {
        HttpUtil.submitIdAuth(this,
            findViewById<EditText>(R.id.real_name_et).text.toString().trim(),
            findViewById<EditText>(R.id.card_id_et).text.toString().trim(),
            1)
    }

    fun setOnMyClickListener(clickListener: ClickListener) {
        this.clickListener = clickListener
    }

    fun showWithCallback(callback: XPopupCallback? = null): RealNameAuthPopup {
        XPopup.Builder(context)
            .setPopupCallback(callback)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .autoFocusEditText(false)
            .asCustom(this)
            .show()
        return this
    }

    fun onGoodsLoaded(body: ResponseItem<List<GoodsDetailBean>>?, goodsCodes: String) {
        body?.data?.forEach {
            activityBean?.goods?.find { item ->
                TextUtils.equals(it?.code, item.goodsCode)
            }?.localGoodsDetail = it
        }
        rewardAdapter.setList(activityBean?.goods)
        rewardList?.visibility = if (activityBean?.goods.isNullOrEmpty()) View.GONE else View.VISIBLE
        okTv?.text = ""
    }

    fun onAuthSuccess(body: ResponseItem<JsonObject>?) {
        SharedPreferenceUtil.setRealNameAuthStatus(true)
        GameToast.showSuccessToast("")
        EventBus.getDefault().post(RefreshRealNameAuthEvent())
        clickListener?.onClick(okTv)
        dismiss()
        EventBus.getDefault().post(RefreshRealNameAuthEvent())
        CacheDoubleStaticUtils.getString("real_name_reward_id")?.let {
            HttpUtil.loadShopGoodsItemsByCodes(this, it)
        }
        EventReporter.logEvent("realname_success")
    }

    fun showRewardTip() {
        if (!TextUtils.isEmpty(SharedPreferenceUtil.getRealNameTaskDetail())) {
            val rnt = GsonUtils.fromJson(SharedPreferenceUtil.getRealNameTaskDetail(), RealNameTaskDetailBean::class.java)
            if (rnt != null && rnt.status == 0) {
                findViewById<TextView>(R.id.tv_real_name_jifen)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_real_name_jifen)?.let { view ->
                    view.text = "认证成功可获得${rnt.rewards?.get(0)?.faceValue}分钟游戏时长"
                }
            }
        }
    }

    private fun openRealNameNotice(view: View) {
        WebViewActivity.start(context as Activity, "",
            resources.getString(R.string.real_name_auth))
    }

}
