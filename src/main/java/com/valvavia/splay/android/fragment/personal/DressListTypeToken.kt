/*
 * Gson type token that keeps the generic List of Dress for deserialization.
 */
package com.valvavia.splay.android.fragment.personal

import com.google.gson.reflect.TypeToken
import com.valvavia.sly.android.bean.outfit.Dress

class DressListTypeToken : TypeToken<List<Dress>>()
