// Stand-in for XPopup (com.lxj.xpopup), not served by the registry: only the members this app calls.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Outline;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.view.Window;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import java.util.List;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import com.lxj.xpopup.animator.BlurAnimator;
import com.lxj.xpopup.animator.ShadowBgAnimator;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupStatus;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.lxj.xpopup.util.KeyboardUtils;
import com.lxj.xpopup.util.XPopupUtils;

/**
 * A full-window overlay added to the activity's window (its decor view, above what the page added there): it holds the popup's container (first child), draws
 * the shadow background, dismisses on outside touch / back key as its PopupInfo says and reports to the callback.
 */
public abstract class BasePopupView extends FrameLayout implements LifecycleOwner {
    /**
     * This fallback is fixed at 300 ms here. The library instead takes its default from the global
     * duration that XPopup.setAnimationDuration changes, so a global duration set in the app has
     * no effect on this stub.
     */
    private static final int DEFAULT_DURATION = 300;

    public PopupInfo popupInfo;
    public PopupStatus popupStatus = PopupStatus.Dismiss;
    public ShadowBgAnimator shadowBgAnimator;
    public BlurAnimator blurAnimator;
    private boolean created;
    private Runnable afterDismissAction;
    private int keyboardHeight;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardWatcher;
    private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    protected final Runnable doAfterShowTask = new Runnable() {
        @Override
        public void run() {
            doAfterShow();
        }
    };

    protected final Runnable doAfterDismissTask = new Runnable() {
        @Override
        public void run() {
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null) {
                parent.removeView(BasePopupView.this);
            }
            popupStatus = PopupStatus.Dismiss;
            onDismiss();
            XPopupCallback callback = popupInfo == null ? null : popupInfo.xPopupCallback;
            if (callback != null) {
                callback.onDismiss(BasePopupView.this);
            }
            if (afterDismissAction != null) {
                Runnable action = afterDismissAction;
                afterDismissAction = null;
                action.run();
            }
            if (popupInfo != null && popupInfo.isDestroyOnDismiss) {
                destroy();
            }
        }
    };

    public BasePopupView(Context context) {
        super(context);
        shadowBgAnimator = new ShadowBgAnimator(this);
        setFocusableInTouchMode(true);
        int inner = getInnerLayoutId();
        if (inner != 0) {
            LayoutInflater.from(context).inflate(inner, this, true);
        }
    }

    /** Layout of the popup's own content, inflated into the container. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Layout of the container the subclass type provides; 0 when the type builds it in code. */
    protected int getInnerLayoutId() {
        return 0;
    }

    protected int getMaxWidth() {
        return popupInfo == null ? 0 : popupInfo.maxWidth;
    }

    protected int getMaxHeight() {
        return popupInfo == null ? 0 : popupInfo.maxHeight;
    }

    protected int getPopupWidth() {
        return popupInfo == null ? 0 : popupInfo.popupWidth;
    }

    protected int getPopupHeight() {
        return popupInfo == null ? 0 : popupInfo.popupHeight;
    }

    public long getAnimationDuration() {
        if (popupInfo == null || popupInfo.animationDuration < 0) {
            return DEFAULT_DURATION;
        }
        return popupInfo.animationDuration;
    }

    protected int getShadowBgColor() {
        if (popupInfo != null && popupInfo.shadowBgColor != 0) {
            return popupInfo.shadowBgColor;
        }
        return 0x7F000000;
    }

    protected int getStatusBarBgColor() {
        if (popupInfo != null && popupInfo.statusBarBgColor != 0) {
            return popupInfo.statusBarBgColor;
        }
        return getShadowBgColor();
    }

    /** The container that holds the popup's content (this view's first child). */
    public View getPopupContentView() {
        return getChildAt(0);
    }

    /** The view inflated from getImplLayoutId(). */
    public View getPopupImplView() {
        View content = getPopupContentView();
        if (content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0) {
            return ((ViewGroup) content).getChildAt(0);
        }
        return content;
    }

    /** Builds the content the first time the popup is shown; the popup types inflate getImplLayoutId() here. */
    protected void initPopupContent() {
    }

    /** The animation a popup type uses when the builder set none. */
    protected PopupAnimation defaultAnimation() {
        return PopupAnimation.ScaleAlphaFromCenter;
    }

    protected void onCreate() {
    }

    protected void beforeShow() {
    }

    protected void onShow() {
    }

    protected void beforeDismiss() {
    }

    protected void onDismiss() {
    }

    public BasePopupView show() {
        Activity activity = findActivity(getContext());
        if (activity == null || activity.isFinishing() || popupStatus != PopupStatus.Dismiss) {
            return this;
        }
        if (popupInfo == null) {
            popupInfo = new PopupInfo();
        }
        ViewGroup host = (ViewGroup) activity.getWindow().getDecorView();
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // The content is in place by the time the popup's attach listeners hear of it, as XPopup inits on attach.
        if (!created) {
            initPopupContent();
        }
        host.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        popupStatus = PopupStatus.Showing;
        if (!created) {
            created = true;
            applyBorderRadius();
            onCreate();
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
            if (popupInfo.xPopupCallback != null) {
                popupInfo.xPopupCallback.onCreated(this);
            }
        }
        if (popupInfo.hasBlurBg && blurAnimator == null) {
            blurAnimator = new BlurAnimator(this, host);
        }
        doMeasure();
        beforeShow();
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.beforeShow(this);
        }
        watchKeyboard(activity);
        if (popupInfo.isRequestFocus) {
            requestFocus();
        }
        doShowAnimation();
        removeCallbacks(doAfterShowTask);
        postDelayed(doAfterShowTask, getAnimationDuration());
        return this;
    }

    /** Lays the popup's content out again so its size rules (popup / max width and height) apply on this show. */
    protected void doMeasure() {
        View content = getPopupContentView();
        if (content != null) {
            content.requestLayout();
        }
    }

    protected void doShowAnimation() {
        if (popupInfo.hasBlurBg && blurAnimator != null) {
            blurAnimator.animateShow();
        } else if (popupInfo.hasShadowBg) {
            shadowBgAnimator.animateShow();
        }
        View content = getPopupContentView();
        if (content != null) {
            PopupAnimation animation = popupInfo.popupAnimation == null ? defaultAnimation() : popupInfo.popupAnimation;
            animateContent(content, animation, true);
        }
    }

    protected void doDismissAnimation() {
        if (popupInfo.hasBlurBg && blurAnimator != null) {
            blurAnimator.animateDismiss();
        } else if (popupInfo.hasShadowBg) {
            shadowBgAnimator.animateDismiss();
        }
        View content = getPopupContentView();
        if (content != null) {
            PopupAnimation animation = popupInfo.popupAnimation == null ? defaultAnimation() : popupInfo.popupAnimation;
            animateContent(content, animation, false);
        }
    }

    protected void doAfterShow() {
        if (popupStatus != PopupStatus.Showing) {
            return;
        }
        popupStatus = PopupStatus.Show;
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        onShow();
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onShow(this);
        }
        if (popupInfo.autoOpenSoftInput) {
            EditText editText = findEditText(this);
            if (editText != null) {
                if (popupInfo.autoFocusEditText) {
                    editText.requestFocus();
                }
                KeyboardUtils.showSoftInput(editText);
            }
        }
    }

    public void dismiss() {
        if (popupStatus == PopupStatus.Dismissing || popupStatus == PopupStatus.Dismiss) {
            return;
        }
        removeCallbacks(doAfterShowTask);
        popupStatus = PopupStatus.Dismissing;
        if (lifecycleRegistry.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        }
        clearFocus();
        beforeDismiss();
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.beforeDismiss(this);
        }
        doDismissAnimation();
        doAfterDismiss();
    }

    /** Dismisses, then runs the action once the popup is gone. */
    public void dismissWith(Runnable action) {
        afterDismissAction = action;
        dismiss();
    }

    protected void doAfterDismiss() {
        if (popupInfo != null && popupInfo.autoOpenSoftInput) {
            KeyboardUtils.hideSoftInput(this);
        }
        stopWatchingKeyboard();
        removeCallbacks(doAfterDismissTask);
        postDelayed(doAfterDismissTask, getAnimationDuration());
    }

    public boolean isShow() {
        return popupStatus != PopupStatus.Dismiss;
    }

    public void toggle() {
        if (isShow()) {
            dismiss();
        } else {
            show();
        }
    }

    /** Called when the popup is destroyed, before it releases what it holds. */
    protected void onDestroy() {
    }

    /** Tags of the fragments the popup adds to its activity; they are removed when the popup is destroyed. */
    protected List<String> getInternalFragmentNames() {
        return null;
    }

    /** Releases what the popup holds once it will not be shown again. */
    public void destroy() {
        onDestroy();
        List<String> fragmentNames = getInternalFragmentNames();
        Activity host = findActivity(getContext());
        if (fragmentNames != null && host instanceof FragmentActivity && !host.isFinishing()) {
            FragmentManager manager = ((FragmentActivity) host).getSupportFragmentManager();
            for (String name : fragmentNames) {
                Fragment fragment = manager.findFragmentByTag(name);
                if (fragment != null) {
                    manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
                }
            }
        }
        if (lifecycleRegistry.getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        }
        removeCallbacks(doAfterShowTask);
        removeCallbacks(doAfterDismissTask);
        stopWatchingKeyboard();
        if (popupInfo != null) {
            popupInfo.atView = null;
            popupInfo.xPopupCallback = null;
        }
        blurAnimator = null;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && popupInfo != null && popupStatus != PopupStatus.Dismiss) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                boolean handled = popupInfo.xPopupCallback != null && popupInfo.xPopupCallback.onBackPressed(this);
                if (!handled && popupInfo.isDismissOnBackPressed) {
                    dismiss();
                }
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (popupInfo == null) {
            return super.onTouchEvent(event);
        }
        View content = getPopupContentView();
        boolean inside = false;
        if (content != null) {
            Rect rect = new Rect();
            content.getHitRect(rect);
            inside = rect.contains((int) event.getX(), (int) event.getY());
        }
        if (inside) {
            return true;
        }
        if (popupInfo.isClickThrough) {
            // the touch goes on to the views below; the popup reacts when it starts
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                outsideTouched();
            }
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            outsideTouched();
        }
        return true;
    }

    private void outsideTouched() {
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onClickOutside(this);
        }
        if (popupInfo.isDismissOnTouchOutside) {
            dismiss();
        }
    }

    private void applyBorderRadius() {
        final View content = getPopupContentView();
        if (content == null || popupInfo.borderRadius <= 0) {
            return;
        }
        final int radius = popupInfo.borderRadius;
        content.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        content.setClipToOutline(true);
    }

    /** Moves the content up by the keyboard height when moveUpToKeyboard is set, and reports keyboard changes. */
    private void watchKeyboard(final Activity activity) {
        stopWatchingKeyboard();
        final View decor = activity.getWindow().getDecorView();
        keyboardWatcher = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect frame = new Rect();
                decor.getWindowVisibleDisplayFrame(frame);
                int height = decor.getRootView().getHeight() - frame.bottom;
                if (height < decor.getRootView().getHeight() / 6) {
                    height = 0;
                }
                if (height == keyboardHeight || popupInfo == null) {
                    return;
                }
                keyboardHeight = height;
                if (popupInfo.xPopupCallback != null) {
                    popupInfo.xPopupCallback.onKeyBoardStateChanged(BasePopupView.this, height);
                }
                View content = getPopupContentView();
                if (content != null && popupInfo.moveUpToKeyboard) {
                    int[] location = new int[2];
                    content.getLocationOnScreen(location);
                    int bottom = location[1] - (int) content.getTranslationY() + content.getHeight();
                    int overlap = height == 0 ? 0 : bottom - frame.bottom;
                    content.animate().translationY(overlap > 0 ? -overlap : 0).setDuration(120).start();
                }
            }
        };
        getViewTreeObserver().addOnGlobalLayoutListener(keyboardWatcher);
    }

    private void stopWatchingKeyboard() {
        if (keyboardWatcher != null) {
            getViewTreeObserver().removeOnGlobalLayoutListener(keyboardWatcher);
            keyboardWatcher = null;
        }
        keyboardHeight = 0;
    }

    /**
     * The library runs these transitions through its own animator classes, one chosen for each
     * PopupAnimation value. This stub covers only the five cases in the switch below, using view
     * property animations, and gives no animation to NoAnimation.
     */
    private void animateContent(View content, PopupAnimation animation, boolean show) {
        long duration = getAnimationDuration();
        int screenWidth = XPopupUtils.getAppWidth(getContext());
        int screenHeight = XPopupUtils.getAppHeight(getContext());
        content.animate().cancel();
        float fromAlpha = 1f;
        float fromScale = 1f;
        float fromX = 0f;
        float fromY = 0f;
        switch (animation) {
            case NoAnimation:
                return;
            case ScaleAlphaFromCenter:
                fromAlpha = 0f;
                fromScale = 0.85f;
                break;
            case ScrollAlphaFromLeft:
                fromAlpha = 0f;
                fromX = -screenWidth / 4f;
                break;
            case ScrollAlphaFromTop:
                fromAlpha = 0f;
                fromY = -screenHeight / 8f;
                break;
            case TranslateAlphaFromRight:
                fromAlpha = 0f;
                fromX = screenWidth;
                break;
            case TranslateFromBottom:
                fromY = screenHeight;
                break;
            // Any other PopupAnimation value ends up here with alpha 1, scale 1 and no offset. On
            // show the content appears at once, and on dismiss it stays visible until it is
            // removed. The library instead gives each value its own movement.
            default:
                break;
        }
        float baseY = show ? 0f : content.getTranslationY();
        if (show) {
            content.setAlpha(fromAlpha);
            content.setScaleX(fromScale);
            content.setScaleY(fromScale);
            content.setTranslationX(fromX);
            content.setTranslationY(fromY);
            content.animate().alpha(1f).scaleX(1f).scaleY(1f).translationX(0f).translationY(0f)
                    .setDuration(duration).start();
        } else {
            content.animate().alpha(fromAlpha).scaleX(fromScale).scaleY(fromScale).translationX(fromX)
                    .translationY(baseY + fromY).setDuration(duration).start();
        }
    }

    /** CREATED once built, RESUMED while shown, back to CREATED while dismissing, DESTROYED after destroy(). */
    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    /** The window of the activity the popup is shown in, or null. */
    public Window getHostWindow() {
        Activity activity = findActivity(getContext());
        return activity == null ? null : activity.getWindow();
    }

    /** The activity the popup is shown in (found from its context), or null. */
    public Activity getActivity() {
        return findActivity(getContext());
    }

    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
