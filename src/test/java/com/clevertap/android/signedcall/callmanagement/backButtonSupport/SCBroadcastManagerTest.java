package com.clevertap.android.signedcall.callmanagement.backButtonSupport;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;

import com.clevertap.android.signedcall.R;
import com.clevertap.android.signedcall.SCTestServers;
import com.clevertap.android.signedcall.init.SignedCallAPI;
import com.clevertap.android.signedcall.models.CallConfig;
import com.clevertap.android.signedcall.ui.SignedCallActivity;
import com.clevertap.android.signedcall.ui.SignedOngoingCallFragment;
import com.clevertap.android.signedcall.utils.DataStore;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

@RunWith(RobolectricTestRunner.class)
public class SCBroadcastManagerTest {
    private Application app;
    private SensorManager sensors;
    private AudioManager audio;
    private SCBroadcastManager manager;

    @Before
    public void setUp() throws Exception {
        app = SCTestServers.reset();
        Field f = SCBroadcastManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY));
        audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        manager = SCBroadcastManager.getInstance(app);
        manager.registerReceivers();
    }

    private View bluetoothToggle() {
        SignedCallAPI.getInstance().setCoreState(app);
        DataStore.getInstance().setLiveFragmentTag("ongoing");
        Robolectric.buildActivity(SignedCallActivity.class, SignedCallActivity.getStartIntent(app,
                new CallConfig("r", "outgoing", "alice", "bob", null))).setup();
        return SignedOngoingCallFragment.getInstance().getView().findViewById(R.id.sc_bluetooth);
    }

    private void send(String action, int state) {
        app.sendBroadcast(new Intent(action).putExtra(BluetoothAdapter.EXTRA_STATE, state));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void receiversAreRegisteredAndUnregisteredOnce() {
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
    }

    @Test
    public void bluetoothOffHidesAndOnShowsTheDisabledToggle() {
        View toggle = bluetoothToggle();
        send(BluetoothAdapter.ACTION_STATE_CHANGED, BluetoothAdapter.STATE_ON);
        assertEquals(View.VISIBLE, toggle.getVisibility());
        assertFalse(toggle.isEnabled());
        send(BluetoothAdapter.ACTION_STATE_CHANGED, BluetoothAdapter.STATE_OFF);
        assertEquals(View.GONE, toggle.getVisibility());
    }

    @Test
    public void deviceConnectedRoutesAudioToBluetooth() {
        View toggle = bluetoothToggle();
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
        send(BluetoothDevice.ACTION_ACL_DISCONNECTED, 0);
        assertEquals(View.GONE, toggle.getVisibility());
        assertFalse(audio.isBluetoothScoOn());
        assertFalse(SCCallStateManager.isBluetoothOn());
    }

    @Test
    public void resetScoStopsBluetoothAudio() {
        audio.setBluetoothScoOn(true);
        manager.resetSco();
        assertFalse(audio.isBluetoothScoOn());
    }
}
