// Stand-in for VerticalTabLayout (q.rorbin.verticaltablayout), not served by the registry: only the members this app calls.
package q.rorbin.verticaltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import java.util.ArrayList;
import java.util.List;
import q.rorbin.verticaltablayout.adapter.TabAdapter;
import q.rorbin.verticaltablayout.widget.TabView;

/** A scrolling column of tabs; with setupWithFragment, selecting a tab shows its fragment in the container, made before the listeners hear of the tab. */
public class VerticalTabLayout extends ScrollView {
    public interface OnTabSelectedListener {
        void onTabReselected(TabView tab, int position);

        void onTabSelected(TabView tab, int position);
    }

    private final LinearLayout tabs;
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private FragmentManager fragmentManager;
    private int containerId;
    private List<Fragment> fragments;
    private int selected = -1;

    public VerticalTabLayout(Context context) {
        this(context, null);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        // The AttributeSet goes only to ScrollView, so the library's own XML attributes (indicator
        // color and width, tab height and mode) are ignored here, and no selection indicator is
        // drawn.
        super(context, attrs);
        setFillViewport(true);
        setVerticalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.VERTICAL);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTabAdapter(TabAdapter adapter) {
        tabs.removeAllViews();
        selected = -1;
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TabView tab = new TabView(getContext());
            tab.setTitle(adapter.getTitle(i)).setIcon(adapter.getIcon(i)).setBadge(adapter.getBadge(i));
            if (adapter.getBackground(i) != 0) {
                tab.setBackgroundResource(adapter.getBackground(i));
            }
            tab.setOnClickListener(v -> setTabSelected(position));
            tabs.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setupWithFragment(FragmentManager manager, int containerResid, List<Fragment> fragments, TabAdapter adapter) {
        this.fragmentManager = manager;
        this.containerId = containerResid;
        this.fragments = fragments;
        setTabAdapter(adapter);
        if (tabs.getChildCount() > 0) {
            setTabSelected(0);
        }
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    private TabView getTabAt(int position) {
        return (TabView) tabs.getChildAt(position);
    }

    public void setTabSelected(int position) {
        if (position < 0 || position >= tabs.getChildCount()) {
            return;
        }
        TabView tab = getTabAt(position);
        if (position == selected) {
            for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
                listener.onTabReselected(tab, position);
            }
            return;
        }
        for (int i = 0; i < tabs.getChildCount(); i++) {
            getTabAt(i).setChecked(i == position);
        }
        selected = position;
        showFragment(position);
        final TabView shown = tab;
        post(() -> smoothScrollTo(0, Math.max(0, shown.getTop() - (getHeight() - shown.getHeight()) / 2)));
        for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
            listener.onTabSelected(tab, position);
        }
    }

    private void showFragment(int position) {
        if (fragmentManager == null || fragments == null || position >= fragments.size() || fragmentManager.isStateSaved()) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragments) {
            if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        Fragment target = fragments.get(position);
        if (target.isAdded()) {
            transaction.show(target);
        } else {
            transaction.add(containerId, target);
        }
        transaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }
}
