/*
 * Gson type token for List<Long>, keeping the element type past erasure.
 */
package com.valvavia.sly.android.helper

import com.google.gson.reflect.TypeToken

class LongIdListTypeToken : TypeToken<List<Long>>()
