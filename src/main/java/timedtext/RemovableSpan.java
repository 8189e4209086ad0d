package timedtext;

/** Marks text that must not show; cue building deletes the ranges it covers. */
public final class RemovableSpan {
}
