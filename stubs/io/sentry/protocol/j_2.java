// Stand-in for Sentry's exception mechanism.
package io.sentry.protocol;

public class j_2 {
}
