/*
 * FlutterFragment subclass that remembers the view it created and offers two cleanup calls that a
 * host activity makes when it is destroyed: one removes the handler from methodChannel, the other
 * reaches into FlutterView by reflection and clears its keyboard manager's view delegate.
 */
package com.valvavia.sly.android.flutter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.flutter.embedding.android.FlutterFragment
import io.flutter.embedding.android.FlutterView
import io.flutter.embedding.android.KeyboardManager
import io.flutter.plugin.common.MethodChannel

open class BaseFlutterFragment : FlutterFragment(){

    companion object {
        const val KEY_NAME = "name"
        const val KEY_PARA = "para"
        const val KEY_SUCCESS = "success"
        const val KEY_FAILURE = "failure"
    }

    var contentView: View? = null
    var methodChannel: MethodChannel? = null
    /**
     * 保存创建的视图，供清理 KeyboardManager 时使用
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The !! throws if the superclass returns no view, so contentView is non-null after a
        // normal call.
        return  super.onCreateView(inflater, container, savedInstanceState).also {
            contentView = it
        }!!
    }

    /**
     * 清理 KeyboardManager 的 viewDelegate 引用
     * 反射访问 FlutterView 内部的 keyboardManager，并将其 viewDelegate 置 null
     */
    fun clearKeyboardDelegate() {
        try {
            // Returns without effect before onCreateView runs or when the view is not a
            // FlutterView; reflection errors are only printed.
            val flutterView = contentView as? FlutterView ?: return
            val keyboardManagerField = FlutterView::class.java.getDeclaredField("keyboardManager")
            keyboardManagerField.isAccessible = true
            val keyboardManager = keyboardManagerField.get(flutterView)
            if (keyboardManager != null) {
                val viewDelegateField = KeyboardManager::class.java.getDeclaredField("viewDelegate")
                viewDelegateField.isAccessible = true
                viewDelegateField.set(keyboardManager, null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun clearMethodChannel() {
        // Calling again does nothing, because methodChannel is already null.
        methodChannel?.setMethodCallHandler(null)
        methodChannel = null
    }
}
