/*
 * Carries one binding flag, password, which is false unless set.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class BindingStateBean(
    var password: Boolean = false
) : Serializable
