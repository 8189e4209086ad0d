// Stand-in for a Sentry transport helper.
package io.sentry.transport;

public class m_2 {
}
