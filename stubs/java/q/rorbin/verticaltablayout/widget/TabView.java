// Stand-in for VerticalTabLayout (q.rorbin.verticaltablayout), not served by the registry: only the members this app calls.
package q.rorbin.verticaltablayout.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** One tab: its title (with icon and badge when given), drawn in the selected or normal colour. */
public class TabView extends FrameLayout implements ITabView {
    private final TextView title;
    private final TextView badge;
    private ITabView.TabTitle tabTitle = new ITabView.TabTitle.Builder().build();
    private ITabView.TabIcon tabIcon;
    private boolean checked;

    public TabView(Context context) {
        super(context);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setPadding(pad, pad, pad, pad);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        badge = new TextView(context);
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        GradientDrawable dot = new GradientDrawable();
        dot.setColor(Color.RED);
        dot.setCornerRadius(pad);
        badge.setBackground(dot);
        badge.setPadding(pad / 3, 0, pad / 3, 0);
        badge.setVisibility(GONE);
        addView(badge, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public TabView setTitle(ITabView.TabTitle tabTitle) {
        if (tabTitle != null) {
            this.tabTitle = tabTitle;
        }
        title.setText(this.tabTitle.content);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.tabTitle.textSize);
        refresh();
        return this;
    }

    public TabView setIcon(ITabView.TabIcon tabIcon) {
        this.tabIcon = tabIcon;
        refresh();
        return this;
    }

    public TabView setBadge(ITabView.TabBadge tabBadge) {
        badge.setText(tabBadge == null ? null : tabBadge.text);
        badge.setVisibility(tabBadge == null || tabBadge.text == null || tabBadge.text.isEmpty() ? GONE : VISIBLE);
        return this;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        setSelected(checked);
        refresh();
    }

    private void refresh() {
        title.setTextColor(checked ? tabTitle.colorSelected : tabTitle.colorNormal);
        if (tabIcon != null) {
            int icon = checked ? tabIcon.selectedIcon : tabIcon.normalIcon;
            title.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        }
    }
}
