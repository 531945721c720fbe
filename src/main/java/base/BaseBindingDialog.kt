package base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding

/**
 * 使用 ViewBinding 的对话框：创建时 inflate 并设为内容，随后调用 initData、initListener
 */
abstract class BaseBindingDialog<VB : ViewBinding>(context: Context) : Dialog(context) {

    private var viewBinding: VB? = null

    abstract fun inflate(inflater: LayoutInflater): VB

    open fun initData() {
    }

    open fun initListener() {
    }

    /**
     * Only valid once the dialog has been created (after show()).
     */
    fun binding(): VB = viewBinding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val vb = inflate(layoutInflater)
        viewBinding = vb
        setContentView(vb.root)
        initData()
        initListener()
    }
}
