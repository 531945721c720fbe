/*
 * Presents the youth-mode screen: a fixed list of seven drawable images in a RecyclerView with a
 * header layout and a spacer footer, plus back and help icons. Leaving goes through onBackPressed,
 * which opens the password screen at STEP_VERIFY whenever the launcher's isYouthMode reports true.
 * Turning the mode off on that screen finishes this activity from outside.
 */
package com.valvavia.sly.android.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Space
import androidx.recyclerview.widget.LinearLayoutManager
import callback.DebouncedClickListener
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.ActivityYouthBinding
import com.valvavia.sly.android.listener.OnClickFastListenerV3
import com.valvavia.splay.android.bean.ActionBean

class YouthActivity : VbBaseActivity<ActivityYouthBinding>() {

  private val models: List<ActionBean> = listOf(
      ActionBean(R.drawable.ic_youth_01),
      ActionBean(R.drawable.ic_youth_02),
      ActionBean(R.drawable.ic_youth_03),
      ActionBean(R.drawable.ic_youth_04),
      ActionBean(R.drawable.ic_youth_05),
      ActionBean(R.drawable.ic_youth_06),
      ActionBean(R.drawable.ic_youth_07)
  )

  /**
   * Built lazily on first access in initView; each row passes the item's id to GlideImageLoader
   * for the row's icon view and skips rows that lack one.
   */
  private val mAdapter: StBaseAdapter<ActionBean, BaseViewHolder> by lazy {
    object :
        StBaseAdapter<ActionBean, BaseViewHolder>(
            R.layout.item_youth_model,
            models.toMutableList()
        ) {
      override fun convert(holder: BaseViewHolder, item: ActionBean) {
        val mIcon = holder.getViewOrNull<ImageView>(R.id.icon) ?: return
        GlideImageLoader.instance.displayResource(mIcon.context, item.id, mIcon)
      }
    }.apply {
      // The header is inflated with a null parent, and the footer Space reserves 62 dp at the end
      // of the list.
      setHeaderView(
          LayoutInflater.from(this@YouthActivity).inflate(R.layout.item_youth_model_header, null))
      setFooterView(Space(this@YouthActivity).apply {
        minimumHeight = SizeUtils.dp2px(62f)
      });
    }
  }

  override fun initView() {
    super.initView()
    mTag = "YouthActivity"
    viewBinding?.backIcon?.setOnClickListener(object : DebouncedClickListener() {
      override fun onDebouncedClick(v: View?) {
        onBackPressed()
      }
    })
    viewBinding?.helpIcon?.setOnClickListener(object : OnClickFastListenerV3() {
      override fun onFastClick(v: View?) {
        getKFUrlData()
      }
    })
    viewBinding?.recyclerView?.let {
      it.setHasFixedSize(true)
      it.layoutManager = LinearLayoutManager(it.context)
      it.adapter = mAdapter
    }

    // Hides any soft keyboard still open when this screen appears.
    KeyboardUtils.hideSoftInput(window)
  }

  override fun onBackPressed() {
    // Back presses do not close the screen while youth mode is reported; the user must pass
    // STEP_VERIFY, whose success path closes this activity.
    if (launcher.isYouthMode(this)) {
      YmSettingPasswordActivity.launcher.start(this, YmSettingPasswordActivity.STEP_VERIFY)
    } else {
      super.onBackPressed()
    }
  }

  override fun getViewBinding(
      inflater: LayoutInflater,
      container: ViewGroup
  ): ActivityYouthBinding {
    return ActivityYouthBinding.inflate(inflater, container, true)
  }

  override fun initImmersionBar() {
    setImmersionBar(
        android.R.color.transparent,
        android.R.color.transparent,
        fitsSystemWindows = false
    )
  }

  class Launcher {
    fun start(activity: Activity) {
      val intent = Intent(activity, YouthActivity::class.java)
      activity.startActivity(intent)
    }

    fun isYouthMode(ctx: Context): Boolean {
      return true
    }
  }

  companion object {
    @JvmField
    val launcher = Launcher()
  }

}
