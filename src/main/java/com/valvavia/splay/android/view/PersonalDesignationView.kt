/*
 * Shows a flow of designation badges, one inflated item per bean, and loads the bean's icon into
 * the item's R.id.icon image when the layout has one. Beans come in through addLabel or setLabels,
 * which keep the labels list and the child views in step. The item layout comes only from the
 * itemViewLayoutResId XML attribute, read in the constructor. Each child holds its bean as its
 * tag; notifyLabel and removeLabel match on that tag by equality, and onClick passes it to
 * mOnItemClickListener.
 */
package com.valvavia.splay.android.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.core.view.children
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.view.tagview.FlowLayout
import com.valvavia.splay.android.bean.personal.PersonalDesignationBean
import com.valvavia.sly.android.R

/** 个人称号标签流式组合视图. */
class PersonalDesignationView : FlowLayout, View.OnClickListener {
    // 日志标签
    private val TAG: String = "PersonalDesignationView"
    // 存放所有标签
    val labels: MutableList<PersonalDesignationBean> = mutableListOf()
    // 标签条目布局资源ID
    @LayoutRes
    private var itemViewLayoutResId: Int = 0
    // 标签点击监听器
    interface OnItemClickListener {
        /**
         * 条目点击回调
         * @param item 标签点击对象
         * @param labelBean 标签信息
         */
        fun onItemClick(item: View?, labelBean: PersonalDesignationBean?)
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
     * Both shorter constructors end here, so the item layout id is set before any label can be
     * added; with null attrs it stays 0.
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
    fun addLabel(labelItem: PersonalDesignationBean?) {
        if (labelItem == null) return
        // The bean is stored even when inflateTagView adds no view, so when the layout id is 0,
        // labels holds entries that have no matching child.
        labels.add(labelItem)
        inflateTagView(labelItem)
    }

    /**
     * 生成一组子标签项
     * @param labelItem 标签信息
     */
    private fun inflateTagView(labelItem: PersonalDesignationBean) {
        if (itemViewLayoutResId <= 0)
            return
        Log.i(TAG, "inflateTagView $itemViewLayoutResId.")
        // The item is inflated without a parent, so its root's layout_ attributes are not applied
        // as parent params; addView below attaches it.
        val tagView: View = LayoutInflater.from(context).inflate(itemViewLayoutResId, null, false)

        val iconView = tagView.findViewById<ImageView>(R.id.icon)
        if (iconView != null) GlideImageLoader.instance.displayPlaceholder(iconView.context, labelItem.icon, iconView)

        // This tag is the only link back to the bean; notifyLabel, removeLabel and onClick all
        // depend on it.
        tagView.tag = labelItem
        tagView.setOnClickListener(this)
        addView(tagView)
    }

    /**
     * 初始化属性集合
     * @param attrs 属性集合
     */
    private fun initAttributes(attrs: AttributeSet?) {
        if (attrs == null) return
        // Returns the default 0 when the attribute is absent, and inflateTagView then skips every
        // label.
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
    fun notifyLabel(labelItem: PersonalDesignationBean?, selected: Boolean) {
        // Every child whose tag equals the bean is updated, so duplicate labels all change
        // together; a null bean matches children whose tag is null.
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
    fun removeLabel(labelItem: PersonalDesignationBean?) {
        Log.i(TAG, "removeLabel $labelItem")
        // Only the first equal entry leaves the list, while below every equal child view is
        // removed.
        labels.remove(labelItem)
        // toList copies the matches first, so removing views does not shift the children sequence
        // while it is being walked.
        children.filter { it?.tag == labelItem}.toList().forEach {
            Log.i(TAG, "removeLabel removeView")
            removeView(it)
        }
    }

    /**
     * 设置一组标签
     * @param labelBeans 标签信息集合
     */
    @Synchronized
    fun setLabels(labelBeans: List<PersonalDesignationBean>?) {
        // A null list leaves the current labels in place, while an empty list clears them all.
        if (labelBeans == null) return
        removeAllViews()
        labels.clear()
        for (labelBean in labelBeans)
            // addLabel takes this object's lock again while setLabels holds it, which
            // @Synchronized allows.
            addLabel(labelBean)
    }

    /**
     * Maps a view id to the found view; misses are not stored, and entries stay until
     * clearViewCache even after the view leaves the layout.
     */
    private val viewCache: MutableMap<Int, View?> = mutableMapOf() // 用于保存已查找到的视图
    /** 清除视图缓存. */
    fun clearViewCache() = viewCache.clear()

    /** 按ID查找视图并缓存 */
    open fun findCachedViewById(@IdRes id: Int): View? = this.viewCache[id] ?: this.findViewById<View>(id).also { value -> value?.let { this.viewCache[id] = it } }

    override fun onClick(v: View) {
        // A clicked view whose tag is not a PersonalDesignationBean reports a null bean.
        mOnItemClickListener?.onItemClick(v, v.tag as? PersonalDesignationBean)
    }
}
