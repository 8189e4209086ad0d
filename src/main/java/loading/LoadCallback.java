package loading;

import support.EmojiMetadata;

/** Told the outcome of an emoji font load. */
public abstract class LoadCallback {
    public abstract void onLoaded(EmojiMetadata metadata);

    public abstract void onFailed(Throwable error);
}
