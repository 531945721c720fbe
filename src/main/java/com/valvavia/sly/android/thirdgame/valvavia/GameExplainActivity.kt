/*
 * Shows a toolbar title and an image read from a local file path, both taken from Intent extras
 * that Launcher.start puts under EXTRA_TITLE and EXTRA_PATH.
 */
package com.valvavia.sly.android.thirdgame.valvavia

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup

import com.valvavia.sly.android.activity.ViewBindingBaseActivity
import com.valvavia.sly.android.databinding.ActivityGameExplainBinding

import java.io.File

class GameExplainActivity: ViewBindingBaseActivity<ActivityGameExplainBinding>() {
    override fun initData() {
        setUpToolbar(intent.getStringExtra(EXTRA_TITLE), true)
        // Without a path extra the image is left as the layout defines it. The path becomes a file
        // Uri, so it must name a local file.
        intent.getStringExtra(EXTRA_PATH)?.let {
            viewBinding.icGameExplanation.setImageURI(Uri.fromFile(File(it)))
        }
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): ActivityGameExplainBinding {
        // Passing true attaches the inflated layout to container at once.
        return ActivityGameExplainBinding.inflate(inflater, container, true)
    }

    companion object Launcher{
        const val EXTRA_TITLE = "title"
        const val EXTRA_PATH = "path"
        fun start(context: Context, title: String, path: String){
            Intent(context,GameExplainActivity::class.java).apply {
                putExtra(EXTRA_TITLE, title)
                putExtra(EXTRA_PATH, path)
                context.startActivity(this)
            }
        }
    }
}
