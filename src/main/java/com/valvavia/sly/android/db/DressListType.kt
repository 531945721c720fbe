/*
 * Captures the generic List<Dress> type so Gson can serialize dress lists.
 */
package com.valvavia.sly.android.db

import com.google.gson.reflect.TypeToken
import com.valvavia.sly.android.bean.outfit.Dress

class DressListType : TypeToken<List<Dress>>() {
}
