// Stand-in for a minified Sentry session.
package io.sentry;

public class H1_2 {
}
