/*
 * Shows the gift catalog in a Flutter fragment tied to an engine with a fixed id. onCreate gets or
 * creates that engine before the base setup runs. initView then builds the fragment for the same
 * id, copies the target user id into its arguments and places it in flutter_container. onDestroy
 * releases the engine after the base teardown.
 */
package com.valvavia.sly.android.flutter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.valvavia.sly.android.R

/**
 * The gift catalog runs its own Dart entry (GIFT_CATALOG) on a dedicated cached engine.
 */
class FlutterGiftCatalogActivity : BaseFlutterActivity() {

    companion object {
        const val KEY_TARGET_USER_ID = "targetUserId"

        /**
         * The target user id is put in the intent only when it is non-null, so a null id leaves
         * the fragment without that argument.
         */
        fun launch(context: Context, targetUserId: String?) {
            val intent = Intent(context, FlutterGiftCatalogActivity::class.java).apply {
                targetUserId?.let { putExtra(KEY_TARGET_USER_ID, it) }
            }
            context.startActivity(intent)
        }
    }

    override fun initView() {
        super.initView()
        flutterFragment = FlutterEngineManager.instance.createFragment(
            BaseFlutterFragment::class.java, FlutterEngineManager.GIFT_CATALOG_ENGINE_ID
        )
        // If the created fragment has no arguments bundle, `also` is skipped and arguments stays
        // null, so the target user id is not passed on.
        flutterFragment?.arguments = flutterFragment?.arguments?.also { args ->
            intent.getStringExtra(KEY_TARGET_USER_ID)?.let { args.putString(KEY_TARGET_USER_ID, it) }
        }
        // The `!!` throws if createFragment returned null.
        supportFragmentManager.beginTransaction().replace(R.id.flutter_container, flutterFragment!!).commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The engine is obtained before super.onCreate, as in the voice room activity, so it
        // already exists under this id when the base class sets up the fragment.
        FlutterEngineManager.instance.getOrCreateEngine(
            FlutterEngineManager.GIFT_CATALOG_ENGINE_ID, FlutterEngineManager.GIFT_CATALOG
        )
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The fixed id is released on every destroy; the next onCreate goes through
        // getOrCreateEngine with the same id again.
        FlutterEngineManager.instance.destroyEngine(FlutterEngineManager.GIFT_CATALOG_ENGINE_ID)
    }
}
