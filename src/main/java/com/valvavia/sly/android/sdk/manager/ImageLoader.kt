package com.valvavia.sly.android.sdk.manager

/**
 * The image loader the host app hands to the SDK (SlySdk.addImageLoader).
 */
interface ImageLoader
