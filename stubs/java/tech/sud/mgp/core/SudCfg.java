// Stand-in for the Sud game SDK (tech.sud.mgp), not served by the registry: only the members this app calls.
package tech.sud.mgp.core;

/** Display options of the game loader. */
public class SudCfg {
    private boolean showLoadingGameBg = true;
    private boolean showCustomLoading;

    public boolean isShowLoadingGameBg() {
        return showLoadingGameBg;
    }

    public void setShowLoadingGameBg(boolean show) {
        showLoadingGameBg = show;
    }

    public boolean isShowCustomLoading() {
        return showCustomLoading;
    }

    public void setShowCustomLoading(boolean show) {
        showCustomLoading = show;
    }
}