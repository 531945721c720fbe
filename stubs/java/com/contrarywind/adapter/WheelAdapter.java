// Stand-in for WheelView (com.contrarywind:wheelview, Android-PickerView), not served by the registry: only the members this app and the XPopupExt stand-in call.
package com.contrarywind.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
