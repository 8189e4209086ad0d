/*
 * Checks that launching the outgoing call screen starts SignedCallActivity in a new task and
 * starts the shared tone player.
 */
package com.clevertap.android.signedcall.callmanagement;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.clevertap.android.signedcall.models.CallConfig;
import com.clevertap.android.signedcall.ui.SignedCallActivity;
import com.clevertap.android.signedcall.utils.SoundPlayerUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class SCCallScreenLauncherTest {

    @Test
    public void launchOutgoingCallScreenStartsTheScreenAndTone() {
        Application app = RuntimeEnvironment.getApplication();
        // ShadowMediaPlayer needs media info for a data source before that source can be prepared.
        // This gives every source a 100 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        SCCallScreenLauncher.launchOutgoingCallScreen(app, new CallConfig("r", "outgoing", "alice", "bob", null));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SignedCallActivity.class.getName(), started.getComponent().getClassName());
        // The activity is started from an Application context, which requires
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(SoundPlayerUtils.getSoundPlayer().isPlaying());
        // Stops the shared player so its sound does not carry over into other tests.
        SoundPlayerUtils.getSoundPlayer().stopSound();
    }
}
