/*
 * Tests the broadcast manager's receivers for Bluetooth adapter and device changes, and its
 * proximity sensor listener. Together these drive the ongoing call screen's Bluetooth toggle, the
 * audio routing and a wake lock. setUp registers a proximity sensor before getting the manager and
 * calling registerReceivers, so the sensor exists when the listener attaches. Broadcasts are sent
 * through the Application and reach the receivers only once the main looper is idled.
 */
package com.clevertap.android.signedcall.callmanagement.backButtonSupport;

import static com.clevertap.android.signedcall.SCTestServers.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.*;
import android.content.*;
import android.hardware.*;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;

import com.clevertap.android.signedcall.*;
import com.clevertap.android.signedcall.models.CallConfig;
import com.clevertap.android.signedcall.ui.SignedOngoingCallFragment;

import java.time.Duration;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class SCBroadcastManagerTest {
    private Application app;
    private SensorManager sensors;
    private AudioManager audio;
    private SCBroadcastManager manager;

    @Before public void setUp() throws Exception {
        app = reset();
        forget(SCBroadcastManager.class);
        sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        // The maximum range set here is the boundary the proximity test below probes.
        shadowOf(proximity).setMaximumRange(3);
        shadowOf(sensors).addSensor(proximity);
        audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        manager = SCBroadcastManager.getInstance(app);
        manager.registerReceivers();
    }

    /**
     * Opens the ongoing call screen for a sample call and returns its Bluetooth toggle view, so
     * the receivers have a live fragment to update.
     */
    private View bluetoothToggle() {
        callScreen(app, "ongoing", new CallConfig("r", "outgoing", "alice", "bob", null));
        return SignedOngoingCallFragment.getInstance().getView().findViewById(R.id.sc_bluetooth);
    }

    /**
     * Robolectric queues broadcasts on the main looper, so idling it runs the receivers before the
     * test asserts.
     */
    private void send(String action, int state) {
        app.sendBroadcast(new Intent(action).putExtra(BluetoothAdapter.EXTRA_STATE, state));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void receiversAreRegisteredAndUnregisteredOnce() {
        // A second register adds nothing. Unregistering twice removes exactly two receivers and
        // leaves no sensor listener attached.
        int registered = shadowOf(app).getRegisteredReceivers().size();
        manager.registerReceivers();
        assertEquals(registered, shadowOf(app).getRegisteredReceivers().size());
        manager.unRegisterReceivers();
        manager.unRegisterReceivers();
        assertEquals(registered - 2, shadowOf(app).getRegisteredReceivers().size());
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    @Test
    public void proximityNearHoldsTheWakeLockAndFarReleasesIt() {
        Sensor proximity = sensors.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[]{0}).build());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[]{5}).build());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        // Near (0) followed by a reading of 3, equal to the maximum range, releases the lock. So 3
        // counts as far, as 5 did above.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[]{0}).build());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[]{3}).build());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void bluetoothOffHidesAndOnShowsTheDisabledToggle() {
        View toggle = bluetoothToggle();
        // STATE_ON shows the toggle, and STATE_OFF hides it with GONE.
        send(BluetoothAdapter.ACTION_STATE_CHANGED, BluetoothAdapter.STATE_ON);
        assertEquals(View.VISIBLE, toggle.getVisibility());
        send(BluetoothAdapter.ACTION_STATE_CHANGED, BluetoothAdapter.STATE_OFF);
        assertEquals(View.GONE, toggle.getVisibility());
    }

    @Test
    public void deviceConnectedRoutesAudioToBluetooth() {
        View toggle = bluetoothToggle();
        // A connected device enables the toggle and turns SCO on straight away. The communication
        // mode and speaker-off setting are applied later, so the looper is advanced by one second
        // before those are checked.
        send(BluetoothDevice.ACTION_ACL_CONNECTED, 0);
        assertTrue(toggle.isEnabled());
        assertTrue(audio.isBluetoothScoOn());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
        assertFalse(audio.isSpeakerphoneOn());
    }

    @Test
    public void deviceDisconnectedHidesTheToggleAndLeavesBluetoothAudio() {
        View toggle = bluetoothToggle();
        send(BluetoothDevice.ACTION_ACL_CONNECTED, 0);
        // A disconnect that follows a connect hides the toggle and turns SCO off.
        send(BluetoothDevice.ACTION_ACL_DISCONNECTED, 0);
        assertEquals(View.GONE, toggle.getVisibility());
        assertFalse(audio.isBluetoothScoOn());
    }

    @Test
    public void resetScoStopsBluetoothAudio() {
        // resetSco turns SCO off even when it was switched on outside the manager.
        audio.setBluetoothScoOn(true);
        manager.resetSco();
        assertFalse(audio.isBluetoothScoOn());
    }
}
