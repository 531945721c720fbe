package com.valvavia.sly.android.fragment

/**
 * 查询匿名
 */
internal class QueryAnonymityLambda(
    private val fragment: BaseRecentContactFragment<*>
) : (List<*>?) -> Unit {
    override fun invoke(list: List<*>?) {
        // The list content is ignored. Any result only refreshes the adapter, if there is one.
        fragment.adapter?.scheduleRefresh()
    }
}
