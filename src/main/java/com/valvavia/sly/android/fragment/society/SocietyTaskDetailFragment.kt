/*
 * Shows each task of one society as a row with its name, its active value as text and an animated
 * progress bar. The society number comes from the fragment arguments and is posted to the
 * activeVal endpoint on first load and on each pull-to-refresh. The reply goes through updateData,
 * which sets a shared scale on the adapter before handing it the list, so every bar's length is
 * relative to the highest value in the current list.
 */
package com.valvavia.sly.android.fragment.society

import android.os.Bundle
import android.text.TextUtils
import android.util.ArrayMap
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import android.animation.ValueAnimator
import android.os.Build
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.PersonMainActivity
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.adapter.society.SocietyPostBase
import com.valvavia.sly.android.bean.society.SocietyTaskDetailBean
import com.valvavia.sly.android.databinding.FragmentSocietyTaskDetailBinding
import com.valvavia.sly.android.dialog.InsertSocietyCardPopup
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.fragment.search.BaseSearchFragment
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.http.ApiCallback
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.util.RequestParams
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.view.RecommendHotSocietyView
import com.valvavia.sly.android.view.homerecommend.HotSocietyView
import com.valvavia.sly.android.view.widget.DrawableText
import base.BaseView
import base.HttpClient
import kotlin.math.max
import kotlin.math.roundToLong
import kotlin.random.Random
import okhttp3.ResponseBody
import retrofit2.Call

class SocietyTaskDetailFragment : VbBaseFragment<FragmentSocietyTaskDetailBinding>() {
    companion object {
        fun newInstance(bundle: Bundle? = null): SocietyTaskDetailFragment {
            return SocietyTaskDetailFragment().also { it.arguments = bundle }
        }
    }


    /**
     * Created on first use; onViewReady attaches this instance to the list and updateData fills
     * it.
     */
    private val adapter by lazy { SocietyTaskAdapter() }
    /**
     * Stays null until onViewReady reads the "societyNo" argument; a missing argument is posted as
     * null.
     */
    private var societyNo: String? = null

    /**
     * Besides the base handling for this index, stops the pull-to-refresh indicator.
     */
    override fun end(index: Int) {
        super.end(index)
        binding?.refreshLayout?.finishRefresh()
    }

    override fun requestData(index: Int) {
        super.requestData(index)
        val url = HttpUtil.buildApiUrl("/japi/social/society/task/activeVal")
        val paraMaps = ArrayMap<String, Any?>().apply {
            put("societyNo", societyNo)
        }
        val requestView: BaseView = this
        Log.i("requestData", "onSuccess begin ${List::class.java}")
        // The flag given to RequestParams.build is true only when a non-empty token is stored.
        HttpClient.post(
            url,
            RequestParams.build(
                HashMap(paraMaps),
                !TextUtils.isEmpty(SharedPreferenceUtil.token)
            ), object : ApiCallback<ResponseItem<List<SocietyTaskDetailBean>>>(requestView, 0) {
                override fun onSuccess(item: ResponseItem<List<SocietyTaskDetailBean>>?, view: BaseView?) {
                    Log.i("requestData", "onSuccess after ${List::class.java}")
                    // Routes the reply by the type of the view the callback hands back, and the
                    // first matching branch wins; for this fragment the VbBaseFragment branch
                    // passes the list to updateData below.
                    when (view) {
                        is VbBaseActivity<*> -> view.updateData(item, 0)
                        is BaseSearchFragment<*> -> view.updateSearchData(item, 0)
                        is InsertSocietyCardPopup -> view.setSocietyList(item)
                        is HotSocietyView -> view.handleResponse(item, 0)
                        is SocietyPostBase -> view.updateData(item, 0)
                        is VbBaseFragment<*> -> view.updateData(item, 0)
                        is PersonMainActivity -> view.updateData(item, 0)
                        is RecommendHotSocietyView -> view.handleResponse(item, 0)
                        is RequestLoadingCallback -> view.updateData(item, 0)
                    }
                }

                override fun onFailure(call: Call<ResponseBody>?, e: Throwable?) {
                    super.onFailure(call, e)
                    Log.i("requestData", "onFailure ${e?.message}, url=$url")
                    // Uses the captured fragment, not a callback argument, and passes null so
                    // updateData still runs and resets the bar scale to 1.
                    when (requestView) {
                        is VbBaseActivity<*> -> requestView.updateData<Any>(null, 0)
                        is BaseSearchFragment<*> -> requestView.updateSearchData<Any>(null, 0)
                        is VbBaseFragment<*> -> requestView.updateData<Any>(null, 0)
                        is RequestLoadingCallback -> requestView.updateData<Any>(null, 0)
                    }
                }
            }
        )
    }

    override fun <T> updateData(list: ResponseItem<T>?, index: Int) {
        super.updateData(list, index)
        // Starts at 1 so the scale is never zero; a missing, non-list or empty reply, or one whose
        // values are all 1 or less, leaves it at 1.
        var maxValue = 1
        (list?.data as? MutableList<SocietyTaskDetailBean>)?.forEach {
            if (it.activeVal > maxValue) maxValue = it.activeVal
        }
        // Adds 10% headroom so the top bar stops short of full: a highest value of 200 gives 220,
        // while toInt keeps a maximum of 1 at 1.
        adapter.maxValue = (maxValue * 1.1f).toInt()
        adapter.setList(list?.data as? MutableList<SocietyTaskDetailBean>)
    }

    private class SocietyTaskAdapter: StBaseAdapter<SocietyTaskDetailBean, BaseViewHolder>(R.layout.item_view_society_task_detail) {
        /**
         * Bar maximum shared by every row; updateData sets it before setList so the rows bound
         * afterwards use the new scale.
         */
        var maxValue = 1
        companion object {

            /**
             * Copies each animation frame into the bar; a non-Int value sets it to 0.
             */
            private fun updateProgress(pb: ProgressBar, valueAnimator: ValueAnimator) {
                val value = valueAnimator.animatedValue
                pb.progress = value as? Int ?: 0
                pb.postInvalidate()
            }
        }
        private val interpolators by lazy {
            listOf<android.view.animation.Interpolator>(
                LinearInterpolator(),//匀速
                DecelerateInterpolator(),//减速
                AccelerateInterpolator(),//加速
                AccelerateDecelerateInterpolator()//先加速后减速
            )
        }

        override fun convert(helper: BaseViewHolder, item: SocietyTaskDetailBean) {
            helper.getViewOrNull<TextView>(R.id.name)?.text = item.name

            helper.getViewOrNull<ProgressBar>(R.id.progress_bar)?.let { pb ->
                pb.max = maxValue
                // Gives small positive values a visible sliver: with a maximum of 220 the floor is
                // 11, so an activeVal of 3 draws at 11 while the text still shows 3; zero or
                // negative values draw empty.
                val min = (pb.max * 0.05f).toInt()
                val value = if(item.activeVal > 0) max(min, item.activeVal) else 0
                // Duration follows the real value, not the floored one: 200 out of 220 runs about
                // 455 ms, and zero or negative values run 0 ms.
                val animator = ValueAnimator
                    .ofInt(0, value)
                    .setDuration(
                        (500L * (max(0, item.activeVal).toFloat() / maxValue.toFloat())).roundToLong())
                // BaseInterpolator subclasses are only usable from API 22 on
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    // nextInt(0, 4) yields 0 to 3, so each bind picks one of the four
                    // interpolators at random.
                    animator.interpolator = interpolators.getOrNull(Random.nextInt(0, 4)) ?: interpolators[0]
                } else {
                    animator.interpolator = DecelerateInterpolator();
                }
                animator.addUpdateListener { updateProgress(pb, it) }
                (pb.getTag(R.id.progress_bar) as? ValueAnimator)?.cancel()
                // Recycled rows reuse the same bar, so the animator from its previous binding is
                // cancelled first and the new one stored under the progress_bar id, keeping two
                // animators from writing to one bar.
                pb.setTag(R.id.progress_bar, animator)
                animator.start()
            }
            helper.getViewOrNull<DrawableText>(R.id.progress_des)?.text = item.activeVal.toString()

        }
    }

    override fun onViewReady() {
        societyNo = arguments?.getString("societyNo")
        binding?.recyclerView?.apply {
            // Declares that adapter changes do not alter the list's own size, so item updates skip
            // re-measuring it.
            setHasFixedSize(true)
            val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            layoutManager = linearLayoutManager
            adapter = this@SocietyTaskDetailFragment.adapter
        }

        // Each pull repeats the request for the same societyNo.
        binding?.refreshLayout?.setOnRefreshListener { requestData() }
    }



    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentSocietyTaskDetailBinding {
        return FragmentSocietyTaskDetailBinding.inflate(inflater, container, attachToRoot)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Issues the first load; the refresh listener issues later ones.
     */
    override fun initData() {
        requestData()
    }
}
