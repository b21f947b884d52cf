/*
 * Tests, under Robolectric, how device connect state is reported. The first test drives a
 * SkinTester through plugIn and unplug, then checks three things: the static
 * DeviceConnectReceiver.deviceIsConnect, the hasConnected counter of SkinTestUtil_, and the events
 * the application's KVO sends to an observer. The second test feeds one receiver a fixed run of
 * connect, disconnect and headset-plug intents and checks the state after each step. Both tests
 * read and write the same static deviceIsConnect field.
 */
package com.veldarel.hjy.tt.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.app.base.utils.KVO;
import com.bluetooth.stub.SkinTester;
import com.veldarel.hjy.AppTest;
import com.veldarel.hjy.application.TrunkApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** DeviceConnectReceiver and SkinTestUtil_ report the testers' connect and disconnect. */
public class DevicePlugJobTest extends AppTest {

    @Test
    public void plugAndUnplugAreReportedByReceiverAndUtil() {
        TrunkApplication app = (TrunkApplication) RuntimeEnvironment.getApplication();
        List<Object> states = new ArrayList<>();
        List<String> changes = new ArrayList<>();
        // Keeps the first argument of each DEVICE_CONNECT_STATE event and the name of every other
        // event it gets, so the asserts can read the latest state and the number of
        // SKINTEST_DEVICE_STATE_CHANGED events.
        KVO.Observer observer = (event, args) -> {
            if (event.equals("DEVICE_CONNECT_STATE")) {
                states.add(args[0]);
            } else {
                changes.add(event);
            }
        };
        app.getKvo().registerObserver("DEVICE_CONNECT_STATE", observer);
        app.getKvo().registerObserver("SKINTEST_DEVICE_STATE_CHANGED", observer);
        SkinTester tester = new SkinTester(app);
        TrunkApplication.getSkinTestUtil_();

        tester.plugIn();
        // Runs the main looper's queued tasks, so that work posted during plugIn is done before
        // the asserts read the state.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DeviceConnectReceiver.ONE_DEVICE_CONNECT, DeviceConnectReceiver.deviceIsConnect);
        assertEquals(1, TrunkApplication.getSkinTestUtil_().hasConnected);
        assertEquals(DeviceConnectReceiver.ONE_DEVICE_CONNECT, states.get(states.size() - 1));

        tester.unplug();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DeviceConnectReceiver.DEVICE_UNCONNECT, DeviceConnectReceiver.deviceIsConnect);
        assertEquals(0, TrunkApplication.getSkinTestUtil_().hasConnected);
        assertEquals(DeviceConnectReceiver.DEVICE_UNCONNECT, states.get(states.size() - 1));
        // SKINTEST_DEVICE_STATE_CHANGED fired twice in all, counting the plug-in and the unplug
        // together.
        assertEquals(2, changes.size());
    }

    /** Both testers: each connect and disconnect moves the combined state one way. */
    @Test
    public void combinedStateOfBothTesters() {
        DeviceConnectReceiver receiver = new DeviceConnectReceiver();
        // Resets the static state, which another test may have left set, so that step 0 starts
        // from DEVICE_UNCONNECT.
        DeviceConnectReceiver.deviceIsConnect = DeviceConnectReceiver.DEVICE_UNCONNECT;
        Intent connect = new Intent("ACTION_CONNECTED");
        Intent disconnect = new Intent("ACTION_DISCONNECTED");
        // a repeated plug or connect, or a disconnect of the absent device, keeps the other one
        int[] expected = {2, 3, 2, 0, 1, 3, 1, 1, 0, 1, 1, 1, 3, 2, 2, 2};
        // Each step is checked against the same index in expected. For example, steps 0 to 3 take
        // the state 0 → 2 → 3 → 2 → 0. Step 7 is a plug intent with no "state" extra, and it
        // leaves 1 unchanged.
        Intent[] steps = {connect, plug(1), plug(0), disconnect, plug(1), connect, disconnect,
                new Intent(Intent.ACTION_HEADSET_PLUG), plug(0), plug(1), plug(1), disconnect,
                connect, plug(0), plug(0), connect};
        for (int i = 0; i < steps.length; i++) {
            receiver.onReceive(RuntimeEnvironment.getApplication(), steps[i]);
            assertEquals("step " + i, expected[i], DeviceConnectReceiver.deviceIsConnect);
        }
    }

    /**
     * Builds a headset-plug broadcast carrying the int "state" extra, which the receiver reads to
     * pick the new state.
     */
    private static Intent plug(int state) {
        return new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", state);
    }
}
