// Stand-in for the view accessors the Kotlin Android Extensions plugin generated for layout popup_gd_market_float
// (View receivers): each finds its view by id, as that generated code did.
package kotlinx.android.synthetic.main.popup_gd_market_float.view

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.makeramen.roundedimageview.RoundedImageView
import com.valvavia.sly.android.R

val View.iv_close: ImageView
    get() = findViewById(R.id.iv_close)

val View.rl_prime: RelativeLayout
    get() = findViewById(R.id.rl_prime)

val View.tv_buy: TextView
    get() = findViewById(R.id.tv_buy)

val View.tv_game_name: TextView
    get() = findViewById(R.id.tv_game_name)

val View.tv_prime_price: TextView
    get() = findViewById(R.id.tv_prime_price)

val View.tv_sale_price: TextView
    get() = findViewById(R.id.tv_sale_price)

val View.riv_game_logo: RoundedImageView
    get() = findViewById(R.id.riv_game_logo)
