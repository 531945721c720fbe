// Stand-in for VerticalTabLayout (q.rorbin.verticaltablayout), not served by the registry: only the members this app calls.
package q.rorbin.verticaltablayout.adapter;

import q.rorbin.verticaltablayout.widget.ITabView;

public interface TabAdapter {
    int getCount();

    ITabView.TabBadge getBadge(int position);

    ITabView.TabIcon getIcon(int position);

    ITabView.TabTitle getTitle(int position);

    /** A background drawable resource for the tab, 0 for none. */
    int getBackground(int position);
}
