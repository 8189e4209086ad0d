package loading;

import support.EmojiMetadata;

/** Told how an emoji font load ended. */
public abstract class LoadCallback {
    public abstract void onFailed(Throwable error);

    /** Callers that only watch for failure keep this empty. */
    public void onLoaded(EmojiMetadata metadata) {
    }
}
