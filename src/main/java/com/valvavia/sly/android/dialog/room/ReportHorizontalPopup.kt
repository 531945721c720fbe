/*
 * Collects a report in a drawer popup. onCreate inflates a light or dark body into a ViewStub,
 * fills a four-column grid with seven categories and caps the text field at 200 characters.
 * Picking a category or editing text decides whether the submit button is selected, which needs at
 * least 20 characters and a category. On click, submit is validated again; the listener then gets
 * the click and the popup dismisses. Callers read the type, text and images through the getters.
 */
package com.valvavia.sly.android.dialog.room

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewStub
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callback.ClickListener
import com.lxj.xpopup.core.DrawerPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.ReportTypeAdapter
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.view.PhotoAddView

class ReportHorizontalPopup(context: Context) : DrawerPopupView(context), View.OnClickListener {
    /**
     * Read only in onCreate for the stub layout and the adapter theme, so it must be 1 before
     * creation for the dark variant; any other value gives the light one.
     */
    var darkTheme = 0
    private var reportTypeRecycler: RecyclerView? = null
    private var contentEdit: EditText? = null
    private var submitButton: View? = null
    private var photoAddView: PhotoAddView? = null
    private var typeAdapter: ReportTypeAdapter? = null
    private val reportTypeList by lazy {
        listOf("广告", "色情",  "违法犯罪", "欺骗", "骚扰", "谩骂", "其它")
    }
    private var clickListener: ClickListener? = null
    private val viewCache = mutableMapOf<Int, View?>()

    override fun getImplLayoutId() = R.layout.popup_report_view_horizontal

    override fun onCreate() {
        super.onCreate()
        // The inflate listener is set before inflate(), so the wiring below runs on the freshly
        // inflated view.
        findViewById<ViewStub>(R.id.content)?.let {
            it.layoutResource =
                if (darkTheme == 1) R.layout.popup_report_view_include_dark else R.layout.popup_report_view_include
            it.setOnInflateListener(ViewStub.OnInflateListener { stub, inflated ->
                inflated?.apply {
                    findViewById<View>(R.id.report_close).setOnClickListener(this@ReportHorizontalPopup)
                    submitButton = findViewById<View>(R.id.report_btn)?.apply {
                        setOnClickListener(this@ReportHorizontalPopup)
                        isSelected = false
                    }
                    reportTypeRecycler = findViewById<RecyclerView>(R.id.report_rv)?.apply {
                        setHasFixedSize(true)
                        layoutManager = GridLayoutManager(context, 4)
                        typeAdapter = ReportTypeAdapter(R.layout.report_type_item_view, reportTypeList.toMutableList()).apply {
                            themeMode = darkTheme
                            // The stored position is what getReportType reads; the full refresh
                            // lets the adapter redraw rows for the new lastPosition.
                            setOnItemClickListener { adapter, view, position ->
                                typeAdapter?.lastPosition = position
                                refreshSubmitButton()
                                typeAdapter?.notifyDataSetChanged()
                            }
                        }
                        adapter = typeAdapter
                    }
                    val leftInputTv = findViewById<TextView>(R.id.tv_left_count)
                    contentEdit = findViewById<EditText>(R.id.report_et)?.apply {
                        this.addTextChangedListener(object : TextWatcher {
                            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                            }

                            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                            }

                            override fun afterTextChanged(s: Editable?) {
                                // Shows characters left: 185 typed gives 15, and 215 gives -15,
                                // which cuts the text to 200. That setText fires this watcher
                                // again, where the count becomes 0.
                                val inputNum: Int = 200 - (s?.length ?: 0)
                                leftInputTv.text = inputNum.toString()
                                refreshSubmitButton()
                                if (inputNum < 0) {
                                    this@apply.setText(s?.subSequence(0, 200)?.toString())
                                    this@apply.setSelection(this@apply.text?.length ?: 0)
                                    GameToast.showUnusualToast("最多不能超过200字哦～")
                                }
                            }
                        })
                    }

                    photoAddView = findViewById(R.id.view_photo_add)
                }
            })
            it.inflate()
        }
    }

    /**
     * Selected only when both rules hold: 19 characters with a category stays unselected, and 20
     * with a category becomes selected.
     */
    private fun refreshSubmitButton() {
        val isEditTrue = (contentEdit?.text?.length ?: 0) >= 20
        val hasTypeSelect = getReportType() != -1 && getReportTypeStr().isNotEmpty()
        submitButton?.isSelected = isEditTrue && hasTypeSelect
    }
    /**
     * Maps the adapter's lastPosition to a category name, or returns empty when it is -1 or the
     * adapter was never created.
     */
    fun getReportTypeStr(): String {
        val position = typeAdapter?.lastPosition ?: -1
        if (position == -1) return ""
        return reportTypeList[position]
    }

    fun getReportType(): Int {
        return typeAdapter?.lastPosition ?: -1
    }

    fun getReportContent(): String {
        return contentEdit?.text?.toString() ?: ""
    }

    fun setOnMyClickListener(listener: ClickListener) {
        clickListener = listener
    }

    /**
     * Only the submit button is checked. The close button and other clicks go straight to the
     * listener and dismiss. A failed check shows a toast and keeps the popup open.
     */
    override fun onClick(v: View?) {
        val isEditTrue = (contentEdit?.text?.length ?: 0) >= 20
        if (v?.id == R.id.report_btn) {
            if (isEditTrue.not()) {
                GameToast.showUnusualToast("举报内容不少于20字哦～")
                return
            }
            if (getReportType() == -1 || getReportTypeStr().isEmpty()) {
                GameToast.showUnusualToast("请至少举报分类哦～")
                return
            }
        }
        clickListener?.onClick(v)
        dismiss()
    }

    /**
     * Returns an empty list when the photo view was not found or gives no list.
     */
    fun getUploadImages(): List<String> {
        return photoAddView?.getUploadImages() ?: arrayListOf()
    } 

    fun clearViewCache() {
        viewCache.clear()
    }

    fun findCachedViewById(id: Int): View? {
        return viewCache.getOrPut(id) {
            findViewById(id)
        }
    }
}
