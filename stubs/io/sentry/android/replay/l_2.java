// Stand-in for Sentry's replay hint marker.
package io.sentry.android.replay;

public class l_2 {
}
