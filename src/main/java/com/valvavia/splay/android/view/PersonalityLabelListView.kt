/*
 * Shows a flow of personality tags; each inflated item gets the bean's name in its R.id.label_name
 * text, and its optional R.id.label_cancel child is also clickable. addLabel and removeLabel keep
 * the labels list and the children in step, and addLabels, removeLabels and setLabels work through
 * them. The item layout comes from the itemViewLayoutResId XML attribute at construction. The item
 * and its cancel view both carry the bean as their tag, so one onClick serves both and passes the
 * clicked view and its bean to mOnItemClickListener.
 */
package com.valvavia.splay.android.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.core.view.children
import com.valvavia.sly.android.R
import com.valvavia.sly.android.view.tagview.FlowLayout
import com.valvavia.splay.android.bean.personal.PersonalityLabelBean

/** 个性化标签流式组合视图. */
class PersonalityLabelListView : FlowLayout, View.OnClickListener {
    // 日志标签
    val TAG: String = "PersonalityLabelView"
    // 存放所有标签
    val labels: MutableList<PersonalityLabelBean> = mutableListOf()
    // 标签条目布局资源ID
    @LayoutRes
    private var itemViewLayoutResId: Int = 0
    // 标签点击监听器
    fun interface OnItemClickListener {
        /**
         * 条目点击回调
         * @param item 标签点击对象
         * @param labelBean 标签信息
         */
        fun onItemClick(item: View?, labelBean: PersonalityLabelBean?)
    }

    /**
     * 条目点击监听器
     */
    var mOnItemClickListener: OnItemClickListener? = null

    constructor(context: Context?) :
            this(context, null, 0)

    constructor(context: Context?, attrs: AttributeSet?) :
            this(context, attrs, 0)

    /**
     * Both shorter constructors end here, so the layout id is known before any label is added; it
     * stays 0 when attrs is null.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) :
            super(context, attrs, defStyle) {
        initAttributes(attrs)
    }

    /**
     * 新增一组标签
     * @param labelItem 标签信息
     */
    @Synchronized
    fun addLabel(labelItem: PersonalityLabelBean?) {
        if (labelItem == null) return
        // The bean is kept even if no view is inflated, which happens whenever the layout id is 0.
        labels.add(labelItem)
        inflateTagView(labelItem)
    }

    /**
     * 新增多组标签
     * @param labelBeans 标签信息集合
     */
    fun addLabels(labelBeans: List<PersonalityLabelBean>?) {
        if (labelBeans == null)  return
        // Each bean goes through addLabel, which takes the lock once per item rather than once for
        // the whole list.
        labelBeans.forEach(this::addLabel)
    }

    /**
     * 生成一组子标签项
     * @param labelItem 标签信息
     */
    private fun inflateTagView(labelItem: PersonalityLabelBean) {
        if (itemViewLayoutResId <= 0)
            return
        Log.i(TAG, "inflateTagView $itemViewLayoutResId.")
        // The item is inflated without a parent, so its root's layout_ attributes are not applied
        // as parent params.
        val tagView: View = LayoutInflater.from(context).inflate(itemViewLayoutResId, null, false)

        val tagName = tagView.findViewById<TextView>(R.id.label_name)
        // If the layout has no name view, the item is added with no text set.
        if (tagName != null) tagName.setText(labelItem.name)

        tagView.tag = labelItem
        tagView.setOnClickListener(this)
        val cancel = tagView.findViewById<View>(R.id.label_cancel)
        // The cancel view gets the same bean tag and listener, so the bean alone cannot tell the
        // two clicks apart; the view passed to the listener, for example its id, does.
        if (cancel != null) { cancel.tag = labelItem; cancel.setOnClickListener(this) }
        addView(tagView)
    }

    /**
     * 初始化属性集合
     * @param attrs 属性集合
     */
    private fun initAttributes(attrs: AttributeSet?) {
        if (attrs == null) return
        // Returns the default 0 when the attribute is missing, and inflateTagView then adds no
        // views.
        itemViewLayoutResId = attrs.getAttributeResourceValue(
            "http://schemas.android.com/apk/res-auto", "itemViewLayoutResId", 0)
        // Looking up the name of id 0 throws, so in that case the name is logged as null.
        Log.i(TAG, "init mItemViewLayoutResId=$itemViewLayoutResId, ${try{
            resources.getResourceEntryName(itemViewLayoutResId)}catch(e: Exception){null} }")
    }

    /**
     *  更新标签选中状态
     */
    @Synchronized
    fun notifyLabel(labelItem: PersonalityLabelBean?, selected: Boolean) {
        // Children are matched by tag equality, so duplicates all change state; cancel views are
        // not direct children, so only the items' selected state changes.
        children.filter { it?.tag == labelItem}.forEach {
            Log.i(TAG, "removeLabel removeView")
            it.isSelected = selected
        }
    }


    /**
     * 移除一组标签
     * @param labelItem 标签信息
     */
    @Synchronized
    fun removeLabel(labelItem: PersonalityLabelBean?) {
        Log.i(TAG, "removeLabel $labelItem")
        // Only the first equal entry leaves the list, while below every equal direct child is
        // removed.
        labels.remove(labelItem)
        // toList copies the matches before removal, so removeView does not shift the sequence
        // being walked.
        children.filter { it?.tag == labelItem}.toList().forEach {
            Log.i(TAG, "removeLabel removeView")
            removeView(it)
        }
    }

    /**
     * 移除多组标签
     * @param labelBeans 标签信息集合
     */
    fun removeLabels(labelBeans: List<PersonalityLabelBean>?) {
        if (labelBeans == null) return
        for (labelBean in labelBeans)
            // Each bean takes the lock in its own removeLabel call, and each call drops one equal
            // list entry.
            removeLabel(labelBean)
    }

    /**
     * 设置一组标签
     * @param labelBeans 标签信息集合
     */
    @Synchronized
    fun setLabels(labelBeans: List<PersonalityLabelBean>?) {
        // A null list keeps the current labels, while an empty list clears them all.
        if (labelBeans == null) return
        removeAllViews()
        labels.clear()
        for (labelBean in labelBeans)
            addLabel(labelBean)
    }

    /**
     * Maps a view id to the found view; misses are not stored, and entries stay until
     * clearViewCache is called.
     */
    private val viewCache: MutableMap<Int, View?> = mutableMapOf() // 用于保存已查找到的视图
    /** 清除视图缓存. */
    fun clearViewCache() = viewCache.clear()

    /** 按ID查找视图并缓存 */
    open fun findCachedViewById(@IdRes id: Int): View? = this.viewCache[id] ?: this.findViewById<View>(id).also { value -> value?.let { this.viewCache[id] = it } }

    override fun onClick(v: View) {
        // A clicked view whose tag is not a PersonalityLabelBean reports a null bean.
        mOnItemClickListener?.onItemClick(v, v.tag as? PersonalityLabelBean)
    }
}
