/*
 * A market game: logo, name, sale and prime prices as strings, and a URL.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class MarketGameInfoBean(
    var logo: String? = null,
    var name: String? = null,
    var salePrice: String? = null,
    var primePrice: String? = null,
    var url: String? = null
) : Serializable
