/*
 * Gson type token that carries the generic type List<Dress> for JSON parsing.
 */
package com.valvavia.sly.android.activity

import com.google.gson.reflect.TypeToken
import com.valvavia.sly.android.bean.outfit.Dress

class DressListType : TypeToken<List<Dress>>()
