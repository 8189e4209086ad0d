/*
 * Lists the purposes a target can have; LISTEN is the only value.
 */
package local;

public enum TargetPurpose {
    LISTEN
}
