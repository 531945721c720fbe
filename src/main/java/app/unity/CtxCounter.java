package app.unity;

/**
 * Last ctx_id handed out for commands sent to Unity.
 */
public class CtxCounter {
    public long value = 0L;
}
