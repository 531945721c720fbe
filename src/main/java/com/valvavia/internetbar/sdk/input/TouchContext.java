package com.valvavia.internetbar.sdk.input;

/**
 * The touch handling of one finger slot, turning its touches into mouse messages for the remote
 * game. Declared in Java so that callers may read actionIndex as a property.
 */
public interface TouchContext {
    /** The pointer index of the finger this context follows. */
    int getActionIndex();

    void setPointerCount(int pointerCount);

    /** Starts a touch; false when the touch is not taken. */
    boolean touchDownEvent(int eventX, int eventY, boolean isNewFinger);

    boolean touchMoveEvent(int eventX, int eventY);

    void touchUpEvent(int eventX, int eventY);

    /** Drops the current touch; later events of it send nothing. */
    void cancelTouch();

    boolean isCancelled();
}
