package loading;

/** Told how an emoji font load ended. */
public abstract class LoadCallback {
    public abstract void onFailed(Throwable error);
}
