/*
 * Gson type token used to parse showValue1 JSON into ShowValue1Bean.
 */
package com.valvavia.splay.android.fragment.shop

import com.google.gson.reflect.TypeToken
import com.valvavia.sly.android.bean.outfit.OutfitBean

class ShowValue1TypeToken : TypeToken<OutfitBean.ShowValue1Bean>()
