/*
 * Gson TypeToken subclass that captures the SectionImageBean type for deserialization.
 */
package com.valvavia.sly.android.fragment

import com.google.gson.reflect.TypeToken
import com.valvavia.sly.android.bean.SectionImageBean

class SectionImageTypeToken : TypeToken<SectionImageBean>()
