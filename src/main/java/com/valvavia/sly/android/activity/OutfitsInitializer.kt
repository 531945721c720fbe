package com.valvavia.sly.android.activity

// Creates the initial, empty outfits map
internal object OutfitsInitializer : () -> MutableMap<Int, String> {
    /**
     * Every call returns a new map, so no two callers share one.
     */
    override fun invoke(): MutableMap<Int, String> = mutableMapOf()
}
