/*
 * Receives DRM session errors with their window index and period.
 */
package drm;

import source.PeriodKey;

public interface SessionEventListener {
    void onSessionError(int windowIndex, PeriodKey period, Exception error);
}
