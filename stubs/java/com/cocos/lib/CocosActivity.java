// Stand-in for Cocos (org.cocos2dx, com.cocos.lib), not served by the registry: only the members this app calls.
package com.cocos.lib;

import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.viewbinding.ViewBinding;

import com.valvavia.sly.android.activity.ViewBindingBaseActivity;

/**
 * The activity hosting a Cocos game: it lets the subclass create the game's surface
 * (onCreateSurfaceView sets mSurfaceView and the id of the container it goes in) and runs
 * engine work on the game thread. The app's page base (view binding) is its parent, since the
 * game pages are app pages.
 */
public abstract class CocosActivity<VB extends ViewBinding> extends ViewBindingBaseActivity<VB>
        implements SurfaceHolder.Callback {

    protected SurfaceView mSurfaceView;

    protected int contentViewId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateSurfaceView();
    }

    /** The game's render surface. */
    public SurfaceView getSurfaceView() {
        return mSurfaceView;
    }

    /** Creates mSurfaceView; by default a plain surface. */
    protected void onCreateSurfaceView() {
        mSurfaceView = new SurfaceView(this);
        mSurfaceView.getHolder().addCallback(this);
    }

    /** Runs [runnable] on the engine's game thread. */
    public void runOnGLThread(Runnable runnable) {
        CocosHelper.runOnGameThread(runnable);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
