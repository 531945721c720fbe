package com.valvavia.analytics.android.sdk.mode;

import java.io.Serializable;

/**
 * The common properties of an event sent by H5 content. The app reads none of them, so no field is
 * declared: Gson skips them when it parses the report beans.
 */
public class CommPropertyH5Bean implements Serializable {
}
