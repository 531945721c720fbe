/*
 * Gson type token for a list of MikeListBean.MikeBean elements.
 */
package com.valvavia.sly.android.helper

import com.google.gson.reflect.TypeToken
import com.valvavia.sly.android.bean.room.MikeListBean

class MikeListTypeToken : TypeToken<List<MikeListBean.MikeBean>>()
