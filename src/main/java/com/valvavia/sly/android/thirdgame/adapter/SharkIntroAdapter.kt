/*
 * Feeds a youth banner with intro images for one game. Each page shows its image URI and a close
 * button whose picture comes from ResourceCache, keyed by the gameId as a string. Tapping close
 * calls clickListener, which the caller assigns after construction.
 */
package com.valvavia.sly.android.thirdgame.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.valvavia.sly.android.R
import com.valvavia.sly.android.extend.setSizeByRatio
import com.valvavia.sly.android.thirdgame.utils.ResourceCache
import com.youth.banner.adapter.BannerAdapter

class SharkIntroAdapter(var gameId: Long, var imageList: List<Uri?>) :
    BannerAdapter<Uri?, SharkIntroAdapter.SharkIntroViewHolder>(imageList) {

    /**
     * While this is null, taps on close do nothing.
     */
    var clickListener: (() -> Unit)? = null

    override fun onBindView(holder: SharkIntroViewHolder, uri: Uri?, position: Int, size: Int) {
        holder.imageView.setImageURI(uri)
        holder.imageView.setSizeByRatio(300,300)
        // The listener field is read at tap time, so assigning clickListener after pages are bound
        // still takes effect.
        holder.closeView.setOnClickListener {
            clickListener?.invoke()
        }
        // If the close image is not cached, the URI is null and the button shows no picture.
        holder.closeView.setImageURI(
            ResourceCache.findCachedFile(
                gameId.toString(),
                "bg_game_intro_close"
            )?.let { Uri.fromFile(it) }
        )
        holder.closeView.setSizeByRatio(26,29)
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): SharkIntroViewHolder {
        // Inflated without attaching, because the recycler view adds the item to its parent
        // itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_shark_intro, parent, false)
        return SharkIntroViewHolder(view)
    }

    class SharkIntroViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imageView: ImageView = itemView.findViewById(R.id.item_image)
        var closeView: ImageView = itemView.findViewById(R.id.item_close)
    }
}
