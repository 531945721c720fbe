// Stand-in for WheelView (com.contrarywind:wheelview, Android-PickerView), not served by the registry: only the members this app and the XPopupExt stand-in call.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
