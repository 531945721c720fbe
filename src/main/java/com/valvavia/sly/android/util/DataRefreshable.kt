package com.valvavia.sly.android.util

import com.valvavia.sly.android.http.ResponseItem

/**
 * A view that takes the result of a request; does nothing unless overridden.
 */
interface DataRefreshable {
    fun <T> updateData(item: ResponseItem<T>?, requestCode: Int) {
    }
}
