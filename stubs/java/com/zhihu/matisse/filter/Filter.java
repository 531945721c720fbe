// Stand-in for Matisse (com.zhihu.matisse), not served by the registry: only the members this app calls.
package com.zhihu.matisse.filter;

import android.content.Context;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;
import java.util.Set;

/** Decides whether a picked item is accepted; it applies only to items of its constraintTypes. */
public abstract class Filter {
    protected abstract Set<MimeType> constraintTypes();

    /** Null accepts the item; otherwise the cause is shown and the item is dropped. */
    public abstract IncapableCause filter(Context context, Item item);

    protected boolean needFiltering(Context context, Item item) {
        for (MimeType type : constraintTypes()) {
            if (type.matches(item.mimeType)) {
                return true;
            }
        }
        return false;
    }
}
