package com.bluetooth.stub;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.bluetooth.util.TIBLECBKeyfobDefines;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the skin testers, which are devices and are not rebuilt here. It runs on
 * Robolectric's Bluetooth shadows and broadcasts, so the app's own scan, connect and parsing code
 * does the work.
 * <p>
 * Bluetooth tester: a LE peripheral named "SkinRunV2" that answers LE scans ({@link #advertise}),
 * accepts every GATT connect of the app (SkinTestUtil's and TwoDeviceConnectActivity's BLEClient),
 * exposes the services and characteristics of TIBLECBKeyfobDefines that BLEClient looks up, and
 * hands readings in as notifications of the tag memory output characteristic, which BLEClient
 * reads back and decodes ({@link #notifyReading}).
 * <p>
 * Audio-jack tester: plugging it in is the sticky headset plug broadcast ({@link #plugIn},
 * {@link #unplug}); its readings go through the com.pcmdecoder.lib.AudioProcess stand-in.
 */
public class SkinTester {

    public static final String NAME = "SkinRunV2";
    public static final String ADDRESS = "C4:BE:84:2A:0B:17";
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Context context;
    private final BluetoothAdapter adapter;
    private final BluetoothDevice device;
    private final List<BluetoothGattService> services = new ArrayList<>();
    private final BluetoothGattCharacteristic output;
    private final Handler air = new Handler(Looper.getMainLooper());

    /** Switches the phone's Bluetooth (LE) on and powers the tester up. */
    public SkinTester(Context context) {
        this.context = context.getApplicationContext();
        adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setName(NAME);

        int write = BluetoothGattCharacteristic.PROPERTY_WRITE;
        int notify = BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY;
        BluetoothGattService accel = service(TIBLECBKeyfobDefines.TI_KEYFOB_ACCEL_SERVICE_UUID);
        characteristic(accel, TIBLECBKeyfobDefines.TI_KEYFOB_ACCEL_ENABLER_UUID, write);
        characteristic(accel, TIBLECBKeyfobDefines.TI_KEYFOB_ACCEL_X_UUID, notify);
        characteristic(accel, TIBLECBKeyfobDefines.TI_KEYFOB_ACCEL_Y_UUID, notify);
        characteristic(accel, TIBLECBKeyfobDefines.TI_KEYFOB_ACCEL_Z_UUID, notify);
        characteristic(service(TIBLECBKeyfobDefines.TI_KEYFOB_KEYS_SERVICE_UUID), TIBLECBKeyfobDefines.TI_KEYFOB_KEYS_NOTIFICATION_UUID, notify);
        characteristic(service(TIBLECBKeyfobDefines.TI_KEYFOB_PROXIMITY_TX_PWR_SERVICE_UUID), TIBLECBKeyfobDefines.TI_KEYFOB_PROXIMITY_TX_PWR_NOTIFICATION_UUID, notify);
        output = characteristic(service(TIBLECBKeyfobDefines.RFID_SERVICE_UUID), TIBLECBKeyfobDefines.RFID_TAG_MEM_READ_OUTPUT_UUID, notify);
        // Before any reading the tag memory holds zeros, which a poll reads back as no reading
        // (a characteristic without a value would leave the poll unanswered).
        output.setValue(new byte[5]);

        // A connect request is answered a moment later, as over the air: the app holds its
        // BluetoothGatt by then and discovers the services on the connected callback.
        shadowOf(device).setGattConnectionInterceptor(gatt -> air.post(() -> {
            for (BluetoothGattService service : services) {
                shadowOf(gatt).addDiscoverableService(service);
            }
            shadowOf(gatt).notifyConnection(ADDRESS);
        }));
    }

    private BluetoothGattService service(UUID uuid) {
        BluetoothGattService service = new BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        services.add(service);
        return service;
    }

    private BluetoothGattCharacteristic characteristic(BluetoothGattService service, UUID uuid, int properties) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid, properties,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
            characteristic.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        }
        service.addCharacteristic(characteristic);
        return characteristic;
    }

    /** One advertisement: every LE scan the app is running now sees the tester. */
    public void advertise() {
        for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
            callback.onLeScan(device, -60, new byte[0]);
        }
    }

    /**
     * Puts a record into the tag memory output, which the app also polls every two seconds, and
     * notifies it to every connected client. Record forms that BLEClient decodes: {0, 0, hi, lo, 0}
     * is a skin reading of count hi*256+lo (300 gives water 55.97); {1, t1, t2, h, uv} is a climate
     * reading in decimal nibbles ({1, 0x02, 0x53, 0x45, 0x37}: 25.3 degrees, 45 %, UV 3.7).
     */
    public void notifyReading(byte... record) {
        output.setValue(record);
        for (BluetoothGatt gatt : shadowOf(device).getBluetoothGatts()) {
            if (shadowOf(gatt).isConnected() && !shadowOf(gatt).isClosed()) {
                shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, output, record);
            }
        }
    }

    /** The audio-jack tester goes into the headset jack. */
    public void plugIn() {
        headset(1);
    }

    public void unplug() {
        headset(0);
    }

    private void headset(int state) {
        context.sendStickyBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", state)
                .putExtra("name", NAME).putExtra("microphone", 1));
    }
}
