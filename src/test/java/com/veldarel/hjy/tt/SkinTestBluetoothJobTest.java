/*
 * Exercises the Bluetooth skin-tester flow with Robolectric shadows: an accelerometer is added to
 * the sensor service, two events with different x values make a shake, and the stub SkinTester
 * advertises, connects and sends readings. The first test drives the device guide into
 * SkinTestActivity_ through SkinTestUtil's device list and connection state. The other three check
 * that BlueToothTest keeps one ACTION_FOUND receiver, leaves no polling message after it is
 * destroyed, and shows connected only after an ACTION_CONNECTED broadcast. Broadcasts and events
 * post work to the main looper, so idle() runs it before each check.
 */
package com.veldarel.hjy.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bluetooth.stub.SkinTester;
import com.bluetooth.util.SkinTestUtil;
import com.veldarel.hjy.AppTest;
import com.veldarel.hjy.application.TrunkApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;

/**
 * The skin test with the Bluetooth tester: shaking the phone on the device guide scans, the picked tester
 * connects, the guide moves on to the skin test and the tester's reading is shown in the result.
 */
public class SkinTestBluetoothJobTest extends AppTest {

    @Test
    public void shakeScanConnectAndReadTheBluetoothTester() throws Exception {
        TrunkApplication app = (TrunkApplication) RuntimeEnvironment.getApplication();
        signIn("13800000121", "secret121");
        SensorManager sensors = accelerometer(app);
        SkinTester tester = new SkinTester(app);

        SkinTestDeviceGuideActivity guide = Robolectric.buildActivity(SkinTestDeviceGuideActivity.class).setup().get();
        // Two accelerometer events 80 ms apart, x 0 then 200, form the shake that starts the scan.
        shake(sensors, 0);
        Thread.sleep(80);
        shake(sensors, 200);
        idle();
        tester.advertise();
        SkinTestUtil util = TrunkApplication.getSkinTestUtil();
        // The advertised stub is the only device SkinTestUtil has collected, so index 0 below is
        // the tester.
        assertEquals(1, util.devices.size());
        // The connection is started through the application's key-value observer, with the event
        // name and found device that the picker would send.
        app.getKvo().fire("BLUETOOTH_DEVICE_CONNECT", util.devices.get(0));
        idle();
        // Two idles let the connect work run and then whatever it posts in turn; a hasConnected of
        // 2 is the connected value the rest of the flow expects.
        idle();
        assertEquals(2, util.hasConnected);
        tester.unplug();    // a headset unplug leaves the Bluetooth tester connected
        idle();
        assertEquals(2, util.hasConnected);
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(SkinTestActivity_.class.getName(), next.getComponent().getClassName());

        SkinTestActivity_ test = Robolectric.buildActivity(SkinTestActivity_.class, next).setup().get();
        assertEquals("连接二代测试仪", ((TextView) test.findViewById(R.id.head_title)).getText().toString());
        // A raw notification from the tester; the result popup must show its water as 56.0%.
        tester.notifyReading((byte) 0, (byte) 0, (byte) 0x01, (byte) 0x2C, (byte) 0);
        waitFor("result popup", () -> shadowOf(app).getLatestPopupWindow() != null);
        View result = shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals("56.0%", ((TextView) result.findViewById(R.id.tv_water)).getText().toString());
    }

    /** The Bluetooth test screen holds one scan receiver however often it is shaken, and leaving it releases it. */
    @Test
    public void bluetoothTestScreenReleasesItsScanReceiverWhenLeft() throws Exception {
        TrunkApplication app = (TrunkApplication) RuntimeEnvironment.getApplication();
        SensorManager sensors = accelerometer(app);
        ActivityController<BlueToothTest> screen = Robolectric.buildActivity(BlueToothTest.class).setup();
        for (int i = 0; i < 3; i++) {
            // i % 2 * 200 gives x values 0, 200 and 0, so the three events make two shakes, yet
            // the count below must still be one receiver.
            shake(sensors, i % 2 * 200);
            Thread.sleep(80);
        }
        idle();
        assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent(BluetoothDevice.ACTION_FOUND)).size());
        screen.pause().stop().destroy();
        assertEquals(0, shadowOf(app).getReceiversForIntent(new Intent(BluetoothDevice.ACTION_FOUND)).size());
    }

    /** A tester that connects twice is polled while the screen is up, and leaving the screen stops the polling. */
    @Test
    public void bluetoothTestScreenStopsPollingWhenLeft() throws Exception {
        TrunkApplication app = (TrunkApplication) RuntimeEnvironment.getApplication();
        SensorManager sensors = accelerometer(app);
        ActivityController<BlueToothTest> screen = Robolectric.buildActivity(BlueToothTest.class).setup();
        shake(sensors, 0);
        Thread.sleep(80);
        shake(sensors, 200);
        app.sendBroadcast(new Intent("ACTION_CONNECTED"));
        // Sent twice, so polling may be set up twice while the screen is up.
        app.sendBroadcast(new Intent("ACTION_CONNECTED"));
        idle();
        screen.pause().stop().destroy();
        idle();
        Thread.sleep(2500);
        // After destroy, an idle and a 2.5 s real-time wait, the screen's handler must hold no
        // message with what 1.
        assertFalse(screen.get().mHandler.hasMessages(1));
    }

    /** Picking a found tester and cancelling leaves the state unconnected; only a connection shows it connected. */
    @Test
    public void bluetoothTestScreenShowsConnectedOnlyOnceConnected() throws Exception {
        TrunkApplication app = (TrunkApplication) RuntimeEnvironment.getApplication();
        SensorManager sensors = accelerometer(app);
        BlueToothTest screen = Robolectric.buildActivity(BlueToothTest.class).setup().get();
        shake(sensors, 0);
        Thread.sleep(80);
        shake(sensors, 200);
        // A fixed address gives the shadow adapter a device to report in ACTION_FOUND; the name is
        // set on its shadow.
        BluetoothDevice toy = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        shadowOf(toy).setName("ToyStation");
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, toy));
        idle();
        screen.listview.performItemClick(null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Choosing the first found device opens a dialog; cancelling it with the negative button
        // must leave the state text empty.
        assertEquals("", screen.tv_bluetooth_state.getText().toString());
        app.sendBroadcast(new Intent("ACTION_CONNECTED"));
        idle();
        assertEquals("已连接", screen.tv_bluetooth_state.getText().toString());
    }

    /** The sensor service with an accelerometer that shakes can be sent to. */
    private static SensorManager accelerometer(Context app) {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // addSensor on the shadow makes an accelerometer available, so the screens can register
        // their shake listener on it.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        return sensors;
    }

    private static void shake(SensorManager sensors, float x) {
        // Sends one accelerometer event with values {x, 0, 0} to every registered listener; only x
        // differs between calls.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{x, 0, 0}).build());
    }

    private static void idle() {
        // Runs all tasks due on the main looper, so broadcasts and posted callbacks take effect
        // before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
