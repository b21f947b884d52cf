/*
 * Drives a GATT connection to one BLE peripheral and turns its characteristics into simple
 * commands and decoded readings. A caller calls connect and waits for the "ACTION_CONNECTED"
 * broadcast, sent once services are discovered, before calling the command methods. Those methods
 * all go through writeValue, readValue or notification and from there into one serial queue of
 * GATT operations, and each completion callback starts the next queued operation. Notifications
 * and reads are passed raw to an onRecvListener. Reads of RFID_TAG_MEM_READ_OUTPUT_UUID are also
 * decoded, through the tables built in initTable, into moisture, oil and soft values or into UV,
 * temperature and humidity values, and tag IDs received by notification are kept in fields for
 * readDataInput.
 */
package com.bluetooth.util;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.veldarel.hjy.entitiy.OilCaculateEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

/**
 * One instance holds at most one BluetoothGatt at a time; the operation queue, tag IDs and
 * interpolation results are instance fields shared between caller threads and the GATT callback.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BLEClient
{
    /**
     * Log tag used by most log calls in this class.
     */
    public final static String TAG = "BTHClient";

    /**
     * Taken once from the BluetoothManager in the constructor; when it is null, connect returns -1
     * and does nothing else.
     */
    private BluetoothAdapter m_bthAdapt;//BluetoothAdapt
    /**
     * Address given to the last connect call, used to look up m_bthDev.
     */
    private String m_strServerAddress; //ESP的蓝牙MAC地址
    /**
     * Set by connect; onServicesDiscovered reads its name for logging.
     */
    private BluetoothDevice m_bthDev;//藍牙設備
    /**
     * Non-null from connectGatt until the disconnect callback closes it; isConnected and every
     * read, write and notification request check this field first.
     */
    private BluetoothGatt mBluetoothGatt;
    /**
     * Debug log file, opened only when mbDebug is true.
     */
    private FileOutputStream fos = null;
    /**
     * Gates all file logging; while it is false, initDebuger, writelog and the file branch of
     * close touch no file.
     */
    private boolean mbDebug = false;
    private BluetoothManager bluetoothManager = null;
    /**
     * Used for connectGatt, for asset loading in oilCalCulate and for every broadcast; SetContext
     * can replace it.
     */
    private Context m_context;


    /**
     * Each tag array receives up to 10 bytes of a tag ID from a TAG_n notification in
     * onCharacteristicChanged, padded with zeros; readDataInput copies only the first 8 entries.
     * Until a notification arrives the arrays hold zeros.
     */
    private char tag1_ID[] = new char[10];
    private char tag2_ID[] = new char[10];
    private char tag3_ID[] = new char[10];
    private char tag4_ID[] = new char[10];
    private char tag5_ID[] = new char[10];

    /**
     * Set to 1 by enableRFID and to 0 by disableRFID; uvledEnabler follows enableUVLED and
     * disableUVLED the same way.
     */
    private int rfidEnabler = 0;
    private int uvledEnabler = 0;

    /**
     * Stores the listener, gets the adapter and builds the interpolation tables; no connection is
     * made until connect is called. A null listener is accepted because every use of it is
     * checked.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public BLEClient(Context context,onRecvListener onRr) {
        m_context = context;
        this.mOnRecvListener = onRr;
        bluetoothManager = (BluetoothManager) m_context
                .getSystemService(Context.BLUETOOTH_SERVICE);
        m_bthAdapt = bluetoothManager.getAdapter();
        initTable();
        initDebuger();

    }
    /**
     * Replaces the context used from then on for connectGatt, asset loading and broadcasts; a
     * connection already made keeps the callback it was started with.
     */
    public void SetContext(Context context){m_context = context;}
    /**
     * With mbDebug set, opens data.txt at the root of external storage once; a failure to open is
     * only printed, leaving fos null.
     */
    private void initDebuger(){
        if(mbDebug){
            if(fos == null){
                File sdCardDir = Environment.getExternalStorageDirectory();
                try {
                    String strFile = String.format("%s/data.txt", sdCardDir.getCanonicalPath());
                    fos = new FileOutputStream(strFile);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Appends the text plus CRLF to the debug file when mbDebug is set; write failures are only
     * printed.
     */
    private void writelog(String strText)
    {
        if(mbDebug) {
            strText += "\r\n";
            try {
                fos.write(strText.getBytes());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * True whenever a BluetoothGatt object exists, which starts at connect, before the link is up,
     * and lasts until the disconnect callback clears the field; it does not mean services have
     * been discovered.
     */
    public boolean isConnected()
    {
        boolean isConnected;
        if (mBluetoothGatt != null)
            isConnected = true;
        else
            isConnected = false;

        return isConnected;
    }

    //连接到蓝牙设备
    public int connect(String strServerAddress)
    {
        // Returns -1 without an adapter, -2 when Bluetooth is off and 0 once connectGatt has been
        // started. A 0 does not mean connected: the outcome arrives later through
        // onConnectionStateChange and onServicesDiscovered.
        int nReturn = 0;
        Log.e(TAG,"m_strServerAddress----"+strServerAddress);
        m_strServerAddress = strServerAddress;
        if (m_bthAdapt == null)
            nReturn = -1;
        else if (!m_bthAdapt.isEnabled())
            nReturn = -2;
        else
        {
            m_bthDev = m_bthAdapt.getRemoteDevice(m_strServerAddress);
            // Any previous connection is closed and its pending operations dropped before the new
            // one starts, so no queued operation runs against the replaced connection.
            BluetoothGatt oldGatt = mBluetoothGatt;
            if (oldGatt != null)
            {
                oldGatt.close();
                clearGattOps();
            }
            // autoConnect is false, so this is a direct connection attempt; every connection this
            // instance makes shares the same callback object.
            mBluetoothGatt = m_bthDev.connectGatt(m_context, false, mGattCallback);
            Log.i(TAG, "Connect 99");
        }
        return nReturn;
    }
    /**
     * Only asks for a disconnect; the GATT object is closed and the field cleared later, in
     * onConnectionStateChange on STATE_DISCONNECTED, so isConnected stays true until then. The
     * method always returns 0.
     */
    public int close() {
        if(mBluetoothGatt!=null)
            mBluetoothGatt.disconnect();
        if (mbDebug) {
            if (fos != null) {
                try {
                    fos.close();
                    fos = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return 0;
    }
// 计算所使用的函数
private float oilCalCulate(int dianzu) {
	// Reads the JSON asset "oilcalculate" on every call, parses it as a list of OilCaculateEntity
	// and returns the oil value of the first entry whose min to max range holds dianzu, both ends
	// inclusive. It returns 0 when no entry matches, and any exception, such as a missing asset or
	// unparsable JSON, is logged and also gives 0.
	InputStream is = null;
	BufferedReader br = null;
	String str="";
	String jsonStr="";
	try {
		AssetManager am_2014217 = m_context.getAssets();//获得该应用的AssetManager
		is = am_2014217.open("oilcalculate");
		br = new BufferedReader(new InputStreamReader(is,"UTF-8"));
		while ((str = br.readLine()) != null) {
			jsonStr = jsonStr + str;
		}
		Gson gson = new Gson();
		List<OilCaculateEntity> list = gson.fromJson(jsonStr, new TypeToken<List<OilCaculateEntity>>() {
		}.getType());

		for(OilCaculateEntity oilCal:list){
			if(dianzu>=oilCal.getMin()&&dianzu<=oilCal.getMax()){
				// Entries are tested in file order, so with ranges 0 to 100 and 100 to 200 an
				// input of 100 takes the first entry's oil value.
				return oilCal.getOil();
			}
		}
	} catch (Exception e) {
		e.printStackTrace();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream pout = new PrintStream(out);
		e.printStackTrace(pout);
		// Turns the stack trace into text so the whole trace appears in the Android log under the
		// ERROR tag.
		String ret = new String(out.toByteArray());
		Log.i("ERROR", "异常详情:" + ret);
	} finally {
		// Runs on success, no match and exception alike; br wraps is, so closing br already closes
		// the asset stream.
		try {
			if (br != null)
				br.close();
			if (is != null)
				is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	return 0;
}


    //BUZZER Mode
    public void soundBuzzer(byte buzVal)
    {
        // Writes the single byte buzVal to the proximity alert characteristic; writeValue's return
        // code is ignored, so a missing connection or service is only logged.
        byte[] buffer = new byte[]{buzVal};
        writeValue(TIBLECBKeyfobDefines.TI_KEYFOB_PROXIMITY_ALERT_UUID, TIBLECBKeyfobDefines.TI_KEYFOB_PROXIMITY_ALERT_PROPERTY_UUID, buffer,
                buffer.length);
    }
    public void readBattery() {
        // Queues a read of the level characteristic; the value comes back through
        // onCharacteristicRead to onRecvRawdata, not as a return value.
        readValue(TIBLECBKeyfobDefines.TI_KEYFOB_BATT_SERVICE_UUID, TIBLECBKeyfobDefines.TI_KEYFOB_LEVEL_SERVICE_UUID);
    }
    //Accelerometer Mode

    public void enableAccelerometer()
    {
        // Writes 1 to the enabler, then subscribes to the X, Y and Z characteristics; the queue
        // runs these four operations in this order, one at a time, and axis values arrive through
        // onCharacteristicChanged.
        byte[] buffer = new byte[] { (byte) 0x01 };
        writeValue(TIBLECBKeyfobDefines.TI_KEYFOB_ACCEL_SERVICE_UUID, TIBLECBKeyfobDefines.TI_KEYFOB_ACCEL_ENABLER_UUID, buffer, buffer.length);
        notification(TIBLECBKeyfobDefines.TI_KEYFOB_ACCEL_SERVICE_UUID, TIBLECBKeyfobDefines.TI_KEYFOB_ACCEL_X_UUID, true);
        notification(TIBLECBKeyfobDefines.TI_KEYFOB_ACCEL_SERVICE_UUID, TIBLECBKeyfobDefines.TI_KEYFOB_ACCEL_Y_UUID, true);
        notification(TIBLECBKeyfobDefines.TI_KEYFOB_ACCEL_SERVICE_UUID, TIBLECBKeyfobDefines.TI_KEYFOB_ACCEL_Z_UUID, true);
        Log.i(TAG, "Enabling accelerometer");
    }

    public void disableAccelerometer()
    {
        // Mirror of enableAccelerometer: writes 0 to the enabler and unsubscribes from the three
        // axes.
        byte[] buffer = new byte[] { (byte) 0x00 };
        writeValue(TIBLECBKeyfobDefines.TI_KEYFOB_ACCEL_SERVICE_UUID, TIBLECBKeyfobDefines.TI_KEYFOB_ACCEL_ENABLER_UUID, buffer, buffer.length);
        notification(TIBLECBKeyfobDefines.TI_KEYFOB_ACCEL_SERVICE_UUID, TIBLECBKeyfobDefines.TI_KEYFOB_ACCEL_X_UUID, false);
        notification(TIBLECBKeyfobDefines.TI_KEYFOB_ACCEL_SERVICE_UUID, TIBLECBKeyfobDefines.TI_KEYFOB_ACCEL_Y_UUID, false);
        notification(TIBLECBKeyfobDefines.TI_KEYFOB_ACCEL_SERVICE_UUID, TIBLECBKeyfobDefines.TI_KEYFOB_ACCEL_Z_UUID, false);
        Log.i(TAG, "Disabling accelerometer");
    }

    //RFID Mode

    public void enableRFID()
    {
        // Besides writing 1 to the RFID enabler, subscribes to all five tag characteristics; their
        // notifications fill tag1_ID to tag5_ID, which readDataInput needs before it can address a
        // tag.
        rfidEnabler = 1;
        byte[] buffer = new byte[] { (byte) 0x01 };
        writeValue(TIBLECBKeyfobDefines.RFID_SERVICE_UUID, TIBLECBKeyfobDefines.RFID_ENABLER_UUID, buffer, buffer.length);
        notification(TIBLECBKeyfobDefines.RFID_SERVICE_UUID, TIBLECBKeyfobDefines.TAG_1_UUID, true);
        notification(TIBLECBKeyfobDefines.RFID_SERVICE_UUID, TIBLECBKeyfobDefines.TAG_2_UUID, true);
        notification(TIBLECBKeyfobDefines.RFID_SERVICE_UUID, TIBLECBKeyfobDefines.TAG_3_UUID, true);
        notification(TIBLECBKeyfobDefines.RFID_SERVICE_UUID, TIBLECBKeyfobDefines.TAG_4_UUID, true);
        notification(TIBLECBKeyfobDefines.RFID_SERVICE_UUID, TIBLECBKeyfobDefines.TAG_5_UUID, true);
        Log.i(TAG, "Enabling RFID");
    }

    public void disableRFID()
    {
        // Writes 0 and unsubscribes from all five tags; the stored tag IDs are kept, so
        // readDataInput still sends the last IDs received.
        rfidEnabler = 0;
        byte[] buffer = new byte[] { (byte) 0x00 };
        writeValue(TIBLECBKeyfobDefines.RFID_SERVICE_UUID, TIBLECBKeyfobDefines.RFID_ENABLER_UUID, buffer, buffer.length);
        notification(TIBLECBKeyfobDefines.RFID_SERVICE_UUID, TIBLECBKeyfobDefines.TAG_1_UUID, false);
        notification(TIBLECBKeyfobDefines.RFID_SERVICE_UUID, TIBLECBKeyfobDefines.TAG_2_UUID, false);
        notification(TIBLECBKeyfobDefines.RFID_SERVICE_UUID, TIBLECBKeyfobDefines.TAG_3_UUID, false);
        notification(TIBLECBKeyfobDefines.RFID_SERVICE_UUID, TIBLECBKeyfobDefines.TAG_4_UUID, false);
        notification(TIBLECBKeyfobDefines.RFID_SERVICE_UUID, TIBLECBKeyfobDefines.TAG_5_UUID, false);
        Log.i(TAG, "Disabling RFID");
    }

    public void readDataInput(int nReadTag,int nReadBlock)
    {
        // Builds a 9-byte request: bytes 0 to 7 are the first 8 entries of the chosen tag's ID and
        // byte 8 is the block number. A tag number outside 1 to 5 leaves the ID bytes zero.
        char data[] = new char[9];

        switch (nReadTag)
        {
            case 1:
                for(int i=0; i<8; i++)
                    data[i] = tag1_ID[i];
                break;
            case 2:
                for(int i=0; i<8; i++)
                    data[i] = tag2_ID[i];
                break;
            case 3:
                for(int i=0; i<8; i++)
                    data[i] = tag3_ID[i];
                break;
            case 4:
                for(int i=0; i<8; i++)
                    data[i] = tag4_ID[i];
                break;
            case 5:
                for(int i=0; i<8; i++)
                    data[i] = tag5_ID[i];
                break;
        }
        // Only the low 8 bits of nReadBlock survive the casts, so 300 is sent as 44.
        data[8] = (char)nReadBlock;

        byte buffer[] = new byte[9];
        for(int i=0; i<9; i++)
        {
            // The cast keeps the low byte of each char; an ID byte stored from a negative byte
            // became a char such as 0xFFFF, and this cast turns it back into 0xFF.
            buffer[i] = (byte)data[i];
        }
        // The reply is not returned here; readDataOutput fetches it and onCharacteristicRead
        // decodes it.
        writeValue(TIBLECBKeyfobDefines.RFID_SERVICE_UUID, TIBLECBKeyfobDefines.RFID_TAG_MEM_READ_INPUT_UUID, buffer, buffer.length);
    }

    public void readDataOutput()
    {
        // The raw bytes of this read go to onRecvRawdata, then the decoded values to
        // onUpMiost_Oil_Soft or onUpUV_Temp_Humidity.
        readValue(TIBLECBKeyfobDefines.RFID_SERVICE_UUID, TIBLECBKeyfobDefines.RFID_TAG_MEM_READ_OUTPUT_UUID);
        Log.i(TAG, "Read Data Inputing");
    }

    public void writeData(int nWriteTag,int nWriteBlock)
    {
        char data[] = new char[17];

        switch (nWriteTag)
        {
            case 1:
                for(int i=0; i<8; i++)
                    data[i] = tag1_ID[i];
                break;
            case 2:
                for(int i=0; i<8; i++)
                    data[i] = tag2_ID[i];
                break;
            case 3:
                for(int i=0; i<8; i++)
                    data[i] = tag3_ID[i];
                break;
            case 4:
                for(int i=0; i<8; i++)
                    data[i] = tag4_ID[i];
                break;
            case 5:
                for(int i=0; i<8; i++)
                    data[i] = tag5_ID[i];
                break;
        }
        data[8] = (char)nWriteBlock;

        //Add write data in here

        Log.i(TAG, "Writing Data");
    }
    //UV Led Mode

    public void enableUVLED()
    {
        // Writes 1 to the UV LED enabler; disableUVLED writes 0 to the same characteristic.
        uvledEnabler = 1;
        byte[] buffer = new byte[] { (byte) 0x01 };
        writeValue(TIBLECBKeyfobDefines.LED_SERVICE_UUID, TIBLECBKeyfobDefines.UVLED_ENABLER_UUID, buffer, buffer.length);
        Log.i(TAG, "Enabling UV LED");
    }

    public void disableUVLED()
    {
        uvledEnabler = 0;
        byte[] buffer = new byte[] { (byte) 0x00 };
        writeValue(TIBLECBKeyfobDefines.LED_SERVICE_UUID, TIBLECBKeyfobDefines.UVLED_ENABLER_UUID, buffer, buffer.length);
        Log.i(TAG, "On UV LED");
    }
    //RGB Led Mode

    public void onRGBLED(byte r,byte g,byte b)
    {
        // Packs the command into 16 bits: the mode, 1 here, sits in the low bits and red, green
        // and blue are shifted to bits 8, 9 and 10. With r=1, g=0, b=1 the value is 0x0501, sent
        // low byte first as {0x01, 0x05}.
        byte encAlpha = (byte) 0x01;
        byte encRed = r;
        byte encGreen = g;
        byte encBlue = b;

        short red = (short)(encRed<<8);

        short green = (short)(encGreen<<9);

        short blue = (short)(encBlue<<10);

        // Each colour stays in its own bit only when it is 0 or 1; r=3, for instance, gives 0x0300
        // and sets the green bit as well.
        short encodedData = (short) (red | green | blue | encAlpha);

        // Low byte first; the byte cast of the shifted value keeps bits 8 to 15.
        byte[] buffer = new byte[] { (byte) (encodedData & 0xFF), (byte) (encodedData >> 8)};
        writeValue(TIBLECBKeyfobDefines.LED_SERVICE_UUID, TIBLECBKeyfobDefines.RGBLED_ENABLER_UUID, buffer, buffer.length);
        Log.i(TAG, "Enabling RGB LED");
    }

    public void flashRGBLED(byte r,byte g,byte b)
    {
        // Same layout as onRGBLED, with mode 2 in the low bits.
        byte encAlpha = (byte) 0x02;
        byte encRed = r;
        byte encGreen = g;
        byte encBlue = b;

        short red = (short)(encRed<<8);

        short green = (short)(encGreen<<9);

        short blue = (short)(encBlue<<10);

        short encodedData = (short) (red | green | blue | encAlpha);

        byte[] buffer = new byte[] { (byte) (encodedData & 0xFF), (byte) (encodedData >> 8)};
        writeValue(TIBLECBKeyfobDefines.LED_SERVICE_UUID, TIBLECBKeyfobDefines.RGBLED_ENABLER_UUID, buffer, buffer.length);
        Log.i(TAG, "Flash RGB LED");
    }

    public void cycleRGBLED(byte dr,byte dg,byte db,byte sr,byte sg,byte sb)
    {
        // Mode 3 plus speed flags at bits 11, 12 and 13 above the colour bits 8, 9 and 10. With
        // dr=1 and sg=1 and the rest 0 the value is 0x1103, sent as {0x03, 0x11}.
        byte encAlpha = (byte) 0x03;
        byte encRed = dr;
        byte encGreen = dg;
        byte encBlue = db;
        byte encSpeedR = sr;
        byte encSpeedG = sg;
        byte encSpeedB = sb;

        short red = (short)(encRed<<8);

        short green = (short)(encGreen<<9);

        short blue = (short)(encBlue<<10);

        short speedRed = (short)(encSpeedR<<11);

        short speedGreen = (short)(encSpeedG<<12);
        short speedBlue = (short)(encSpeedB<<13);

        short encodedData = (short) (red | green | blue | speedRed | speedGreen | speedBlue |  encAlpha);

        byte[] buffer = new byte[] { (byte) (encodedData & 0xFF), (byte) (encodedData >> 8)};
        writeValue(TIBLECBKeyfobDefines.LED_SERVICE_UUID, TIBLECBKeyfobDefines.RGBLED_ENABLER_UUID, buffer, buffer.length);
        Log.i(TAG, "Cycle RGB LED");
    }

    public void offRGBLED()
    {
        // Every field is zero, mode included, so the payload is always {0x00, 0x00}.
        byte encAlpha = (byte) 0x00;
        byte encRed = 0x00;
        byte encGreen = 0x00;
        byte encBlue = 0x00;

        short red = (short)(encRed<<8);

        short green = (short)(encGreen<<9);

        short blue = (short)(encBlue<<10);

        short encodedData = (short) (red | green | blue | encAlpha);

        byte[] buffer = new byte[] { (byte) (encodedData & 0xFF), (byte) (encodedData >> 8)};
        writeValue(TIBLECBKeyfobDefines.LED_SERVICE_UUID, TIBLECBKeyfobDefines.RGBLED_ENABLER_UUID, buffer, buffer.length);
        Log.i(TAG, "Off RGB LED");
    }

    //Device Info Service

    public void getDeviceName()
    {
        // Queues a read of the name characteristic; the name bytes come back only through
        // onRecvRawdata.
        readValue(TIBLECBKeyfobDefines.DEVINFO_SERVIE_UUID, TIBLECBKeyfobDefines.DEVINFO_NAME_UUID);
    }

    //Key press service

    public void enableButtons()
    {
        // Only subscribes to key notifications; each press arrives through onCharacteristicChanged
        // as raw bytes.
        notification(TIBLECBKeyfobDefines.TI_KEYFOB_KEYS_SERVICE_UUID, TIBLECBKeyfobDefines.TI_KEYFOB_KEYS_NOTIFICATION_UUID, true);
    }

    public void disableButtons()
    {
        notification(TIBLECBKeyfobDefines.TI_KEYFOB_KEYS_SERVICE_UUID, TIBLECBKeyfobDefines.TI_KEYFOB_KEYS_NOTIFICATION_UUID, false);
    }

    //TX Power Level Service

    public void enableTXPower()
    {
        // Subscribes to TX power notifications; disableTXPower unsubscribes from the same
        // characteristic.
        notification(TIBLECBKeyfobDefines.TI_KEYFOB_PROXIMITY_TX_PWR_SERVICE_UUID, TIBLECBKeyfobDefines.TI_KEYFOB_PROXIMITY_TX_PWR_NOTIFICATION_UUID, true);
    }

    public void disableTXPower()
    {
        notification(TIBLECBKeyfobDefines.TI_KEYFOB_PROXIMITY_TX_PWR_SERVICE_UUID, TIBLECBKeyfobDefines.TI_KEYFOB_PROXIMITY_TX_PWR_NOTIFICATION_UUID, false);
    }


    /*
     * Write value to BLE device
     */
    public int writeValue(UUID uuidService, UUID uuidCharacteristic, byte[] buffer, int byteCount)
    {
        // Returns -1 without a connection, -2 when the service or characteristic is not found,
        // which includes calls made before service discovery has finished, and 0 once the write is
        // queued.
        int nReturn = 0;
        BluetoothGatt gatt = mBluetoothGatt;

        if (gatt == null)
        {
            Log.i(TAG, "!IsConnected().");
            nReturn = -1;
        }
        else
        {
            BluetoothGattService bthGattService = gatt.getService(uuidService);
            if (bthGattService == null)
            {
                Log.i(TAG, "writeValue bthGattService == null");
                nReturn = -2;
            }
            else
            {
                BluetoothGattCharacteristic bthGattChara = bthGattService.getCharacteristic(uuidCharacteristic);
                if (bthGattChara == null)
                {
                    Log.i(TAG, "bthGattChara == null");
                    nReturn = -2;
                }
                else
                {
                    // At most 20 bytes are sent. For a 25-byte buffer byteCount becomes 20 and
                    // buffer2 holds bytes 0 to 19; a byteCount below the buffer length likewise
                    // sends only that prefix.
                    byteCount = Math.min(20, byteCount);
                    if(byteCount == buffer.length)
                    {
                        // The write waits its turn in the GATT queue and the method still
                        // returns 0. The outcome arrives in onCharacteristicWrite.
                        queueGattOp(gatt, bthGattChara, buffer);
                    }
                    else
                    {
                        byte[] buffer2 = new byte[byteCount];
                        System.arraycopy(buffer, 0, buffer2, 0, byteCount);
                        queueGattOp(gatt, bthGattChara, buffer2);
                    }
                }
            }
        }
        return nReturn;
    }

    /*
     * Read value from BLE device
     */
    private int readValue(UUID uuidService, UUID uuidCharacteristic)
    {
        // Same lookups and return codes as writeValue; the null value in the queued entry marks it
        // as a read, and the result arrives in onCharacteristicRead.
        int nReturn = 0;
        BluetoothGatt gatt = mBluetoothGatt;

        if (gatt == null)
        {
            Log.i(TAG, "!IsConnected().");
            nReturn = -1;
        }
        else
        {
            BluetoothGattService bthGattService = gatt.getService(uuidService);
            if (bthGattService == null)
            {
                Log.i(TAG, "readValue bthGattService == null");
                nReturn = -2;
            }
            else
            {
                BluetoothGattCharacteristic bthGattChara = bthGattService.getCharacteristic(uuidCharacteristic);
                if (bthGattChara == null)
                {
                    Log.i(TAG, "bthGattChara == null");
                    nReturn = -2;
                }
                else
                {
                    queueGattOp(gatt, bthGattChara, null);
                }
            }
        }
        return nReturn;
    }

    /*
     * Set/Disable Notification from BLE device
     */
    private int notification(UUID uuidService, UUID uuidCharacteristic, boolean bNotifi)
    {
        // Same lookups and return codes as writeValue. Notification is switched in two steps:
        // locally with setCharacteristicNotification, and on the peripheral by a queued write to
        // the characteristic's configuration descriptor.
        int nReturn = 0;
        BluetoothGatt gatt = mBluetoothGatt;

        if (gatt == null)
        {
            Log.i(TAG, "!IsConnected().");
            nReturn = -1;
        }
        else
        {
            BluetoothGattService bthGattService = gatt.getService(uuidService);
            if (bthGattService == null)
            {
                Log.i(TAG, "notification bthGattService == null");
                nReturn = -2;
            }
            else
            {
                BluetoothGattCharacteristic bthGattChara = bthGattService.getCharacteristic(uuidCharacteristic);
                if (bthGattChara == null)
                {
                    Log.i(TAG, "notification bthGattChara == null");
                    nReturn = -2;
                }
                else
                {
                    gatt.setCharacteristicNotification(bthGattChara, bNotifi);
                    // 00002902 is the standard Client Characteristic Configuration descriptor,
                    // whose value turns notifications on or off at the peripheral.
                    BluetoothGattDescriptor descriptor = bthGattChara
                            .getDescriptor(UUID
                                    .fromString("00002902-0000-1000-8000-00805f9b34fb"));
                    descriptor
                            .setValue(bNotifi ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                                    : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                    // The value travels with the queued entry because the descriptor object
                    // belongs to the characteristic, and a later enable or disable call may set
                    // another value on it before this write runs; nextGattOp restores the queued
                    // value just before writing.
                    queueGattOp(gatt, descriptor, descriptor.getValue());
                }
            }
        }
        return nReturn;
    }


    /**
     * Android runs one GATT operation at a time, so writes, reads and descriptor writes wait here
     * and the next one starts from the completion callback of the one before.
     */
    private final LinkedList<Object[]> mGattOps = new LinkedList<Object[]>();
    /**
     * True from the moment an operation is started until nextGattOp finds the queue empty or
     * clearGattOps resets it; read and written only under the mGattOps lock.
     */
    private boolean mGattBusy = false;

    /**
     * Each entry is {gatt, target, value}: a descriptor target means a descriptor write, a
     * characteristic with a value means a write, and a characteristic with null means a read. If
     * an operation is already running, the new one waits; otherwise this call starts it at once.
     * The lock covers both the add and the busy check because callers and GATT callbacks both
     * reach this method.
     */
    private void queueGattOp(BluetoothGatt gatt, Object target, byte[] value)
    {
        synchronized (mGattOps)
        {
            mGattOps.add(new Object[] { gatt, target, value });
            if (mGattBusy)
                return;
            mGattBusy = true;
        }
        // Called outside the lock so that the GATT start call does not run while the lock is held.
        nextGattOp();
    }

    /**
     * Starts the next queued operation; it is called once from queueGattOp and then from each
     * read, write and descriptor-write completion callback. When a start call returns false no
     * completion callback follows, so the loop tries the next entry instead of leaving the queue
     * stalled; an empty queue clears mGattBusy.
     */
    private void nextGattOp()
    {
        while (true)
        {
            Object[] op;
            synchronized (mGattOps)
            {
                op = mGattOps.poll();
                if (op == null)
                {
                    mGattBusy = false;
                    return;
                }
            }
            BluetoothGatt gatt = (BluetoothGatt) op[0];
            boolean bRet;
            if (op[1] instanceof BluetoothGattDescriptor)
            {
                BluetoothGattDescriptor descriptor = (BluetoothGattDescriptor) op[1];
                // The value is set again from the entry because a later request may have given the
                // shared descriptor or characteristic object another value while this one waited.
                descriptor.setValue((byte[]) op[2]);
                bRet = gatt.writeDescriptor(descriptor);
            }
            else if (op[2] != null)
            {
                BluetoothGattCharacteristic chara = (BluetoothGattCharacteristic) op[1];
                chara.setValue((byte[]) op[2]);
                bRet = gatt.writeCharacteristic(chara);
            }
            else
                bRet = gatt.readCharacteristic((BluetoothGattCharacteristic) op[1]);
            Log.i(TAG, "GATT operation started:" + bRet);
            // A started operation ends the loop; its completion callback calls nextGattOp again.
            if (bRet)
                return;
        }
    }

    /**
     * Drops pending operations and clears the busy flag. It runs whenever a connection is closed,
     * since a busy flag left set would make later requests wait for a completion callback from a
     * connection that no longer exists.
     */
    private void clearGattOps()
    {
        synchronized (mGattOps)
        {
            mGattOps.clear();
            mGattBusy = false;
        }
    }

    /**
     * Receives every notification and every successful read as raw bytes, plus decoded values from
     * RFID_TAG_MEM_READ_OUTPUT_UUID reads.
     */
    public interface onRecvListener
	{
		public void onRecvRawdata( UUID uuidCharacteristic,byte[] byteaData);
        void onUpMiost_Oil_Soft(float sMiost, float fOil,float sSoft);
        void onUpUV_Temp_Humidity(float fUV, float fTemp,int nHumidity);
    }


    /**
     * Set by the constructor; may be null, and each use checks it.
     */
    private onRecvListener mOnRecvListener = null;
    private final BluetoothGattCallback mGattCallback = new  BluetoothGattCallback() {
        // On connect, only service discovery is started; "ACTION_CONNECTED" is sent later from
        // onServicesDiscovered. On disconnect the GATT object is closed and cleared, the queue
        // emptied and "ACTION_DISCONNECTED" broadcast, including after a disconnect asked for
        // through close. Other states are only logged.
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status,int newState) {
            String intentAction;

            Log.i(TAG, "onConnectionStateChange.");
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // Uses the field rather than the gatt parameter; writeValue, readValue and
                // notification look services up through the same field.
                Log.i(TAG, "Attempting to start service discovery:"
                        + mBluetoothGatt.discoverServices());

                writelog("BluetoothProfile.STATE_CONNECTED");

            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                writelog("BluetoothProfile.STATE_DISCONNECTED");

                if (mBluetoothGatt != null)
                {
                    mBluetoothGatt.close();
                    mBluetoothGatt = null;
                }
                clearGattOps();

                intentAction = "ACTION_DISCONNECTED";
                Intent intent = new Intent(intentAction);
                m_context.sendBroadcast(intent);
            }
        }

        // "ACTION_CONNECTED" is broadcast only after a successful discovery, from which point
        // getService can find the peripheral's services. A failed discovery is reported as
        // "ACTION_DISCONNECTED" without closing the GATT object.
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            String intentAction;
            if (status == BluetoothGatt.GATT_SUCCESS) {
                intentAction = "ACTION_CONNECTED";
                Log.i(TAG, "ACTION_GATT_SERVICES_DISCOVERED");

                List<BluetoothGattService> lstBleGattService = gatt.getServices();
                for (BluetoothGattService ot : lstBleGattService) {
                    // Lists each discovered service for diagnostics only.
                    Log.e(TAG,"Found service: " + ot.getUuid() + "\t\tinstance id:" + ot.getInstanceId() + "\t\tname is " + m_bthDev.getName() + "\t\t"+ gatt.getDevice().getAddress());
                }
                Intent intent = new Intent(intentAction);
                m_context.sendBroadcast(intent);

            } else {
                Log.w(TAG, "onServicesDiscovered received: " + status);
                //断开广播
                intentAction = "ACTION_DISCONNECTED";
                Intent intent = new Intent(intentAction);
                m_context.sendBroadcast(intent);
            }
        }

        /*
         * 使用readCharacteristic不会触发该回调函数 使用setCharacteristicNotification才可以
         */
        @Override
        // Characteristics changed
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic) {
            // Runs for each notification from a subscribed characteristic: tag IDs, accelerometer
            // axes, keys and TX power.
            UUID uuidCharacteristic;
            byte[] byteaData;

            Log.w(TAG, "onCharacteristicChanged received: "
                    + characteristic.getUuid());
            uuidCharacteristic = characteristic.getUuid();//返回characteristic的UUID
            // The read waits its turn in the GATT queue. The value forwarded below is the one
            // delivered with this notification, and the read result, which is decoded, comes
            // later through onCharacteristicRead.
            queueGattOp(gatt, characteristic, null);

            byteaData = characteristic.getValue();
            // A tag notification carries that tag's ID, which readDataInput and writeData send.
            UUID tagUUIDs[] = { TIBLECBKeyfobDefines.TAG_1_UUID, TIBLECBKeyfobDefines.TAG_2_UUID, TIBLECBKeyfobDefines.TAG_3_UUID,
                    TIBLECBKeyfobDefines.TAG_4_UUID, TIBLECBKeyfobDefines.TAG_5_UUID };
            char tagIDs[][] = { tag1_ID, tag2_ID, tag3_ID, tag4_ID, tag5_ID };
            // Bytes past the notification's length are stored as 0, so a 6-byte tag notification
            // sets entries 6 to 9 to 0.
            for (int t = 0; t < tagUUIDs.length; t++)
                if (uuidCharacteristic.equals(tagUUIDs[t]))
                    for (int i = 0; i < tagIDs[t].length; i++)
                        tagIDs[t][i] = i < byteaData.length ? (char) byteaData[i] : 0;
            // The raw value goes to the listener for every notified characteristic, tags included.
            if (mOnRecvListener != null)
                mOnRecvListener.onRecvRawdata(uuidCharacteristic, byteaData);
        }

        // nextGattOp runs before the result is handled, so the next queued operation starts
        // whether or not this read succeeded; only successful reads reach the listener.
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic characteristic, int status) {
            // 获取其它设备信息
            UUID uuidCharacteristic = null;
            byte[] byteaData;

            Log.w(TAG, "onCharacteristicRead received: " + status);
            byteaData = characteristic.getValue();
            nextGattOp();
            if (status == BluetoothGatt.GATT_SUCCESS) {
                uuidCharacteristic = characteristic.getUuid();
                if (mOnRecvListener != null)
                    mOnRecvListener.onRecvRawdata(uuidCharacteristic, byteaData);
                if (uuidCharacteristic.equals(TIBLECBKeyfobDefines.RFID_TAG_MEM_READ_OUTPUT_UUID)) {
                    if (mOnRecvListener != null) {
                        // Byte2Int gives each of the first five bytes as 0 to 255. Byte 0 selects
                        // the format: 0 for moisture, oil and soft values, 1 for UV, temperature
                        // and humidity; any other nonzero value is passed on only as raw data.
                        int tarr1 = Byte2Int(byteaData[0]);
                        int tarr2 = Byte2Int(byteaData[1]);
                        int tarr3 = Byte2Int(byteaData[2]);
                        int tarr4 = Byte2Int(byteaData[3]);
                        int tarr5 = Byte2Int(byteaData[4]);

                        // The non-short-circuit ORs evaluate all five tests; any nonzero byte
                        // takes this branch, and an all-zero reply falls to the else branch.
                        if(tarr1>0|tarr2>0|tarr3>0|tarr4>0|tarr5>0) {
                            if (tarr1 == 0) {
                                // Bytes 2 and 3 form a big-endian count, scaled by /4096 * 3300 *
                                // 0.001 into the units of fTableDCV. For bytes 0x01 and 0x00, nDCV
                                // is 256 and fDCV is 0.20625.
                                int nDCV = (tarr3<<8) + (tarr4 & 0x0FF);
                                float fDCV = nDCV / 4096.0f * 3300 * 0.001f;
                                // findFromDCVTable must run first: it sets mnDCVIndex and mfDCVy,
                                // which the four lookups below all read. For fDCV 0.20625 the
                                // bracket is entries 26 and 27 (0.187 and 0.209), giving index 26
                                // and fraction 0.875, so the water value is 35 + 0.875 = 35.875.
                                findFromDCVTable(fDCV);
                                mfWater = findFromTable2014217(fTableWater, mnDCVIndex,
                                        mfDCVy);
                                mfOil = findFromTable2014217(fTableOil, mnDCVIndex,
                                        mfDCVy);
                                mfTX = findFromTable2014217(fTableTX, mnDCVIndex,
                                        mfDCVy);
                                mfWater_Oil = findFromTable2014217(
                                        fTableWater_Oil, mnDCVIndex, mfDCVy);

                                // The oil value sent to the listener comes from the asset ranges,
                                // matched against the raw count nDCV, and replaces the
                                // interpolated one.
                                mfOil = oilCalCulate(nDCV);
                                // 18 is added, then the result is capped at 80: the example above
                                // reports 53.875, while a reading at or above the table's top
                                // gives 100 + 18 = 118, capped to 80.
                                mfWater += 18;
                                if ( mfWater > 80)
                                     mfWater = 80;
                                // mfTX is the interpolated fTableTX value, passed as the third
                                // argument.
                                mOnRecvListener.onUpMiost_Oil_Soft(mfWater, mfOil, mfTX);
                            }
                            else if (tarr1 == 1) {
                                float nValue2;
                                // In each byte the high nibble gives whole units and the low
                                // nibble tenths: a byte 4 of 0x35 gives UV 3.5. For humidity,
                                // (high nibble * 16) * 10 / 16 is the high nibble times 10, so a
                                // byte 3 of 0x45 gives 45.
                                float fUV =  (tarr5 & 0xf0)/16 + (( tarr5 &0x0f)*0.1f);
                                int nHumidity = (tarr4 & 0xF0)* 10/16+((tarr4&0x0f) );
                                // Any bit in the high nibble of byte 1 marks a negative
                                // temperature taken from byte 2 alone, so 0x10 and 0x52 give -5.2;
                                // otherwise byte 1's low nibble is the tens digit, so 0x02 and
                                // 0x37 give 23.7.
                                if((tarr2&0xf0)>0)
                                    nValue2 = -((( tarr3&0xf0)/16+(( tarr3&0x0f)*0.1f)));
                                else
                                    nValue2 =   (( tarr2&0x0f)*10+( tarr3&0xf0)/16+(( tarr3&0x0f)*0.1f));

                                // Temperature goes second and humidity third, as an int.
                                mOnRecvListener.onUpUV_Temp_Humidity(fUV, nValue2,nHumidity);
                            }
                        } else {
                            // all-zero reading: report empty values
                            mOnRecvListener.onUpMiost_Oil_Soft(0, 0, 0);
                            mOnRecvListener.onUpUV_Temp_Humidity(0, 0, 0);
                        }
                    }
                }
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt,
                                          BluetoothGattCharacteristic characteristic, int status) {
            // 写数据
            Log.w(TAG, "onCharacteristicWrite received: " + status);
            // Starts the next queued operation before anything else, whatever the status; only a
            // successful write sends "ACTION_WRITEOK" with the status extra.
            nextGattOp();
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // The same action is sent for writes to every characteristic, so the intent alone
                // does not tell receivers which write completed.
                Intent intent = new Intent("ACTION_WRITEOK");
                intent.putExtra("status", status);
                m_context.sendBroadcast(intent);
                Log.w(TAG, "onCharacteristicWrite GATT_SUCCESS: " + status);
                writelog("onCharacteristicWrite.GATT_SUCCESS");
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt,
                                      BluetoothGattDescriptor descriptor, int status) {
            Log.w(TAG, "onDescriptorWrite received: " + status);
            // Descriptor writes from notification only need to advance the queue; their status is
            // logged and nothing is broadcast.
            nextGattOp();
        }

    };

    /**
     * Unsigned value of a byte, 0 to 255: -1 becomes 255 and 127 stays 127, the same as b & 0xFF.
     */
    public int Byte2Int(byte b) {
        int tmpInt = b;
        if (tmpInt < 0)
            tmpInt += 256;
        return tmpInt;
    }

    public void initTable()
    {
        // Builds five parallel 93-entry tables indexed alike. fTableDCV holds breakpoints rising
        // from 0.0066 to 1.2, which the linear scan in findFromDCVTable relies on, and the other
        // four hold the value at each breakpoint. Adding or removing a breakpoint means editing
        // all five tables and the 92 and 91 used in findFromDCVTable.
        fTableDCV = new float[93];
        fTableDCV[0] = 0.0066f;
        fTableDCV[1] = 7.7f/1000;
        fTableDCV[2] = 22.0f/1000;
        fTableDCV[3] = 27.5f/1000;
        fTableDCV[4] = 35.2f/1000;
        fTableDCV[5] = 38.5f/1000;
        fTableDCV[6] = 41.8f/1000;
        fTableDCV[7] = 44.0f/1000;
        fTableDCV[8] = 49.5f/1000;
        fTableDCV[9] = 55.0f/1000;
        fTableDCV[10] = 58.3f/1000;
        fTableDCV[11] = 62.7f/1000;
        fTableDCV[12] = 67.1f/1000;
        fTableDCV[13] = 0.0704f;
        fTableDCV[14] = 73.7f/ 1000;
        fTableDCV[15] = 77.0f/ 1000;
        fTableDCV[16] = 0.0825f;
        fTableDCV[17] = 85.8f/ 1000;
        fTableDCV[18] = 90.2f/1000;
        fTableDCV[19] = 93.5f/1000;
        fTableDCV[20] = 96.8f/1000;
        fTableDCV[21] = 99.0f/1000;
        fTableDCV[22] = 121.0f/1000;
        fTableDCV[23] = 132.0f/1000;
        fTableDCV[24] = 154.0f/1000;
        fTableDCV[25] = 176.0f/1000;
        fTableDCV[26] = 187.0f/1000;
        fTableDCV[27] = 209.0f/1000;
        fTableDCV[28] = 231.0f/1000;
        fTableDCV[29] = 242.0f/1000;
        fTableDCV[30] = 264.0f/1000;
        fTableDCV[31] = 286.0f/1000;
        fTableDCV[32] = 297.0f/1000;
        fTableDCV[33] = 319.0f/1000;
        fTableDCV[34] = 341.0f/1000;
        fTableDCV[35] = 352.0f/1000;
        fTableDCV[36] = 374.0f/1000;
        fTableDCV[37] = 396.0f/1000;
        fTableDCV[38] = 418.0f/1000;
        fTableDCV[39] = 440.0f/1000;
        fTableDCV[40] = 451.0f/1000;
        fTableDCV[41] = 462.0f/1000;
        fTableDCV[42] = 484.0f/1000;
        fTableDCV[43] = 495.0f/1000;
        fTableDCV[44] = 517.0f/1000;
        fTableDCV[45] = 539.0f/1000;
        fTableDCV[46] = 561.0f/1000;
        fTableDCV[47] = 572.0f/1000;
        fTableDCV[48] = 594.0f/1000;
        fTableDCV[49] = 605.0f/1000;
        fTableDCV[50] = 627.0f/1000;
        fTableDCV[51] = 649.0f/1000;
        fTableDCV[52] = 671.0f/1000;
        fTableDCV[53] = 682.0f/1000;
        fTableDCV[54] = 704.0f/1000;
        fTableDCV[55] = 726.0f/1000;
        fTableDCV[56] = 732.6f/1000;
        fTableDCV[57] = 741.4f/1000;
        fTableDCV[58] = 745.8f/1000;
        fTableDCV[59] = 750.2f/1000;
        fTableDCV[60] = 754.6f/1000;
        fTableDCV[61] = 759.0f/1000;
        fTableDCV[62] = 764.5f/1000;
        fTableDCV[63] = 770.0f/1000;
        fTableDCV[64] = 775.5f/1000;
        fTableDCV[65] = 781.0f/1000;
        fTableDCV[66] = 786.5f/1000;
        fTableDCV[67] = 789.8f/1000;
        fTableDCV[68] = 792.0f/1000;
        fTableDCV[69] = 795.3f/1000;
        fTableDCV[70] = 799.7f/1000;
        fTableDCV[71] = 803.0f/1000;
        fTableDCV[72] = 807.4f/1000;
        fTableDCV[73] = 811.8f/1000;
        fTableDCV[74] = 816.2f/1000;
        fTableDCV[75] = 819.5f/1000;
        fTableDCV[76] = 822.8f/1000;
        fTableDCV[77] = 828.3f/1000;
        fTableDCV[78] = 831.6f/1000;
        fTableDCV[79] = 836.0f/1000;
        fTableDCV[80] = 839.3f/1000;
        fTableDCV[81] = 842.6f/1000;
        fTableDCV[82] = 844.8f/1000;
        fTableDCV[83] = 847.0f/1000;
        fTableDCV[84] = 849.2f/1000;
        fTableDCV[85] = 851.4f/1000;
        fTableDCV[86] = 853.6f/1000;
        fTableDCV[87] = 855.8f/1000;
        fTableDCV[88] = 858.0f/1000;
        fTableDCV[89] = 863.5f/1000;
        fTableDCV[90] = 869.0f/1000;
        fTableDCV[91] = 880.0f/1000;
        fTableDCV[92] = 1.2f;

        // Rises by 1 per step from 10 at index 1 to 99 at index 90, with 5 at index 0 and 99.5 and
        // 100 at the top.
        fTableWater = new float[93];
        fTableWater[0 ] = 5 ;
        fTableWater[1 ] = 10;
        fTableWater[2 ] = 11;
        fTableWater[3 ] = 12;
        fTableWater[4 ] = 13;
        fTableWater[5 ] = 14;
        fTableWater[6 ] = 15;
        fTableWater[7 ] = 16;
        fTableWater[8 ] = 17;
        fTableWater[9 ] = 18;
        fTableWater[10] = 19;
        fTableWater[11] = 20;
        fTableWater[12] = 21;
        fTableWater[13] = 22;
        fTableWater[14] = 23;
        fTableWater[15] = 24;
        fTableWater[16] = 25;
        fTableWater[17] = 26;
        fTableWater[18] = 27;
        fTableWater[19] = 28;
        fTableWater[20] = 29;
        fTableWater[21] = 30;
        fTableWater[22] = 31;
        fTableWater[23] = 32;
        fTableWater[24] = 33;
        fTableWater[25] = 34;
        fTableWater[26] = 35;
        fTableWater[27] = 36;
        fTableWater[28] = 37;
        fTableWater[29] = 38;
        fTableWater[30] = 39;
        fTableWater[31] = 40;
        fTableWater[32] = 41;
        fTableWater[33] = 42;
        fTableWater[34] = 43;
        fTableWater[35] = 44;
        fTableWater[36] = 45;
        fTableWater[37] = 46;
        fTableWater[38] = 47;
        fTableWater[39] = 48;
        fTableWater[40] = 49;
        fTableWater[41] = 50;
        fTableWater[42] = 51;
        fTableWater[43] = 52;
        fTableWater[44] = 53;
        fTableWater[45] = 54;
        fTableWater[46] = 55;
        fTableWater[47] = 56;
        fTableWater[48] = 57;
        fTableWater[49] = 58;
        fTableWater[50] = 59;
        fTableWater[51] = 60;
        fTableWater[52] = 61;
        fTableWater[53] = 62;
        fTableWater[54] = 63;
        fTableWater[55] = 64;
        fTableWater[56] = 65;
        fTableWater[57] = 66;
        fTableWater[58] = 67;
        fTableWater[59] = 68;
        fTableWater[60] = 69;
        fTableWater[61] = 70;
        fTableWater[62] = 71;
        fTableWater[63] = 72;
        fTableWater[64] = 73;
        fTableWater[65] = 74;
        fTableWater[66] = 75;
        fTableWater[67] = 76;
        fTableWater[68] = 77;
        fTableWater[69] = 78;
        fTableWater[70] = 79;
        fTableWater[71] = 80;
        fTableWater[72] = 81;
        fTableWater[73] = 82;
        fTableWater[74] = 83;
        fTableWater[75] = 84;
        fTableWater[76] = 85;
        fTableWater[77] = 86;
        fTableWater[78] = 87;
        fTableWater[79] = 88;
        fTableWater[80] = 89;
        fTableWater[81] = 90;
        fTableWater[82] = 91;
        fTableWater[83] = 92;
        fTableWater[84] = 93;
        fTableWater[85] = 94;
        fTableWater[86] = 95;
        fTableWater[87] = 96;
        fTableWater[88] = 97;
        fTableWater[89] = 98;
        fTableWater[90] = 99;
        fTableWater[91] = 99.5f;
        fTableWater[92] = 100;

        // Oil and fTableTX repeat their last value at indexes 91 and 92, so every reading at or
        // above breakpoint 91 gives the same value.
        fTableOil = new float[93];
        fTableOil[0 ] = 2.235836f;
        fTableOil[1 ] = 4.471672f;
        fTableOil[2 ] = 4.918839f;
        fTableOil[3 ] = 5.3660064f;
        fTableOil[4 ] = 5.813174f;
        fTableOil[5 ] = 6.2603407f;
        fTableOil[6 ] = 6.707508f;
        fTableOil[7 ] = 7.154675f;
        fTableOil[8 ] = 7.6018424f;
        fTableOil[9 ] = 8.049009f;
        fTableOil[10] = 8.496177f;
        fTableOil[11] = 8.943344f;
        fTableOil[12] = 9.3905115f;
        fTableOil[13] = 9.837678f;
        fTableOil[14] = 10.284845f;
        fTableOil[15] = 10.732013f;
        fTableOil[16] = 11.17918f;
        fTableOil[17] = 11.626348f;
        fTableOil[18] = 12.073514f;
        fTableOil[19] = 12.520681f;
        fTableOil[20] = 12.967849f;
        fTableOil[21] = 13.415016f;
        fTableOil[22] = 13.898229f;
        fTableOil[23] = 14.34656f;
        fTableOil[24] = 14.794889f;
        fTableOil[25] = 15.243219f;
        fTableOil[26] = 15.691549f;
        fTableOil[27] = 16.14567f;
        fTableOil[28] = 16.59416f;
        fTableOil[29] = 17.042652f;
        fTableOil[30] = 17.491142f;
        fTableOil[31] = 17.939632f;
        fTableOil[32] = 18.388124f;
        fTableOil[33] = 18.85776f;
        fTableOil[34] = 19.306753f;
        fTableOil[35] = 19.755747f;
        fTableOil[36] = 20.20474f;
        fTableOil[37] = 20.653736f;
        fTableOil[38] = 21.107468f;
        fTableOil[39] = 21.556564f;
        fTableOil[40] = 22.00566f;
        fTableOil[41] = 22.454754f;
        fTableOil[42] = 22.903849f;
        fTableOil[43] = 23.352943f;
        fTableOil[44] = 23.805246f;
        fTableOil[45] = 24.254402f;
        fTableOil[46] = 24.703558f;
        fTableOil[47] = 25.152714f;
        fTableOil[48] = 25.601868f;
        fTableOil[49] = 26.054535f;
        fTableOil[50] = 26.503752f;
        fTableOil[51] = 26.952967f;
        fTableOil[52] = 27.402184f;
        fTableOil[53] = 27.851398f;
        fTableOil[54] = 28.306973f;
        fTableOil[55] = 28.75629f;
        fTableOil[56] = 29.205608f;
        fTableOil[57] = 29.654924f;
        fTableOil[58] = 30.104242f;
        fTableOil[59] = 30.553558f;
        fTableOil[60] = 31.002876f;
        fTableOil[61] = 31.452192f;
        fTableOil[62] = 31.90151f;
        fTableOil[63] = 32.350826f;
        fTableOil[64] = 32.800144f;
        fTableOil[65] = 33.249462f;
        fTableOil[66] = 33.698776f;
        fTableOil[67] = 34.148094f;
        fTableOil[68] = 34.597412f;
        fTableOil[69] = 35.04673f;
        fTableOil[70] = 35.496044f;
        fTableOil[71] = 35.956673f;
        fTableOil[72] = 36.40613f;
        fTableOil[73] = 36.85559f;
        fTableOil[74] = 37.305046f;
        fTableOil[75] = 37.754505f;
        fTableOil[76] = 38.203964f;
        fTableOil[77] = 38.653423f;
        fTableOil[78] = 39.102882f;
        fTableOil[79] = 39.552338f;
        fTableOil[80] = 40.001797f;
        fTableOil[81] = 40.451256f;
        fTableOil[82] = 40.900715f;
        fTableOil[83] = 41.350174f;
        fTableOil[84] = 41.799633f;
        fTableOil[85] = 42.24909f;
        fTableOil[86] = 42.698547f;
        fTableOil[87] = 43.148006f;
        fTableOil[88] = 43.597466f;
        fTableOil[89] = 44.046925f;
        fTableOil[90] = 44.496384f;
        fTableOil[91] = 44.94584f;
        fTableOil[92] = 44.94584f;

        fTableTX = new float[93];
        fTableTX[0 ] = 4.014164f;
        fTableTX[1 ] = 7.469369f;
        fTableTX[2 ] = 8.16041f;
        fTableTX[3 ] = 8.851451f;
        fTableTX[4 ] = 9.542492f;
        fTableTX[5 ] = 10.233533f;
        fTableTX[6 ] = 10.924574f;
        fTableTX[7 ] = 11.615615f;
        fTableTX[8 ] = 12.306656f;
        fTableTX[9 ] = 12.997697f;
        fTableTX[10] = 13.688738f;
        fTableTX[11] = 14.379779f;
        fTableTX[12] = 15.07082f;
        fTableTX[13] = 15.761861f;
        fTableTX[14] = 16.452902f;
        fTableTX[15] = 17.143944f;
        fTableTX[16] = 17.834984f;
        fTableTX[17] = 18.526026f;
        fTableTX[18] = 19.217066f;
        fTableTX[19] = 19.908108f;
        fTableTX[20] = 20.599148f;
        fTableTX[21] = 21.29019f;
        fTableTX[22] = 21.937626f;
        fTableTX[23] = 22.627214f;
        fTableTX[24] = 23.316801f;
        fTableTX[25] = 24.00639f;
        fTableTX[26] = 24.695976f;
        fTableTX[27] = 25.378527f;
        fTableTX[28] = 26.067913f;
        fTableTX[29] = 26.7573f;
        fTableTX[30] = 27.446686f;
        fTableTX[31] = 28.136072f;
        fTableTX[32] = 28.825459f;
        fTableTX[33] = 29.489044f;
        fTableTX[34] = 30.177801f;
        fTableTX[35] = 30.866558f;
        fTableTX[36] = 31.555317f;
        fTableTX[37] = 32.244072f;
        fTableTX[38] = 32.927032f;
        fTableTX[39] = 33.615665f;
        fTableTX[40] = 34.304295f;
        fTableTX[41] = 34.992928f;
        fTableTX[42] = 35.681557f;
        fTableTX[43] = 36.37019f;
        fTableTX[44] = 37.054886f;
        fTableTX[45] = 37.743443f;
        fTableTX[46] = 38.432f;
        fTableTX[47] = 39.120552f;
        fTableTX[48] = 39.80911f;
        fTableTX[49] = 40.49335f;
        fTableTX[50] = 41.18183f;
        fTableTX[51] = 41.87031f;
        fTableTX[52] = 42.558792f;
        fTableTX[53] = 43.247272f;
        fTableTX[54] = 43.92793f;
        fTableTX[55] = 44.616283f;
        fTableTX[56] = 45.304638f;
        fTableTX[57] = 45.992992f;
        fTableTX[58] = 46.681343f;
        fTableTX[59] = 47.369698f;
        fTableTX[60] = 48.058052f;
        fTableTX[61] = 48.746407f;
        fTableTX[62] = 49.43476f;
        fTableTX[63] = 50.12311f;
        fTableTX[64] = 50.811466f;
        fTableTX[65] = 51.49982f;
        fTableTX[66] = 52.188175f;
        fTableTX[67] = 52.876526f;
        fTableTX[68] = 53.56488f;
        fTableTX[69] = 54.253235f;
        fTableTX[70] = 54.94159f;
        fTableTX[71] = 55.615982f;
        fTableTX[72] = 56.30416f;
        fTableTX[73] = 56.992336f;
        fTableTX[74] = 57.680515f;
        fTableTX[75] = 58.36869f;
        fTableTX[76] = 59.05687f;
        fTableTX[77] = 59.745045f;
        fTableTX[78] = 60.43322f;
        fTableTX[79] = 61.1214f;
        fTableTX[80] = 61.809574f;
        fTableTX[81] = 62.497753f;
        fTableTX[82] = 63.18593f;
        fTableTX[83] = 63.874107f;
        fTableTX[84] = 64.56229f;
        fTableTX[85] = 65.25046f;
        fTableTX[86] = 65.93864f;
        fTableTX[87] = 66.626816f;
        fTableTX[88] = 67.314995f;
        fTableTX[89] = 68.00317f;
        fTableTX[90] = 68.691345f;
        fTableTX[91] = 69.379524f;
        fTableTX[92] = 69.379524f;

        // Steps down in plateaus from 2.2363 to 2.2249 across the table.
        fTableWater_Oil = new float[93];
        fTableWater_Oil[0] = 2.2363f;
        fTableWater_Oil[1] = 2.2363f;
        fTableWater_Oil[2] = 2.2363f;
        fTableWater_Oil[3] = 2.2363f;
        fTableWater_Oil[4] = 2.2363f;
        fTableWater_Oil[5] = 2.2363f;
        fTableWater_Oil[6] = 2.2363f;
        fTableWater_Oil[7] = 2.2363f;
        fTableWater_Oil[8] = 2.2363f;
        fTableWater_Oil[9] = 2.2363f;
        fTableWater_Oil[10] = 2.2363f;
        fTableWater_Oil[11] = 2.2363f;
        fTableWater_Oil[12] = 2.2363f;
        fTableWater_Oil[13] = 2.2363f;
        fTableWater_Oil[14] = 2.2363f;
        fTableWater_Oil[15] = 2.2363f;
        fTableWater_Oil[16] = 2.2363f;
        fTableWater_Oil[17] = 2.2363f;
        fTableWater_Oil[18] = 2.2363f;
        fTableWater_Oil[19] = 2.2363f;
        fTableWater_Oil[20] = 2.2363f;
        fTableWater_Oil[21] = 2.2363f;
        fTableWater_Oil[22] = 2.2305f;
        fTableWater_Oil[23] = 2.2305f;
        fTableWater_Oil[24] = 2.2305f;
        fTableWater_Oil[25] = 2.2305f;
        fTableWater_Oil[26] = 2.2305f;
        fTableWater_Oil[27] = 2.2297f;
        fTableWater_Oil[28] = 2.2297f;
        fTableWater_Oil[29] = 2.2297f;
        fTableWater_Oil[30] = 2.2297f;
        fTableWater_Oil[31] = 2.2297f;
        fTableWater_Oil[32] = 2.2297f;
        fTableWater_Oil[33] = 2.2272f;
        fTableWater_Oil[34] = 2.2272f;
        fTableWater_Oil[35] = 2.2272f;
        fTableWater_Oil[36] = 2.2272f;
        fTableWater_Oil[37] = 2.2272f;
        fTableWater_Oil[38] = 2.2267f;
        fTableWater_Oil[39] = 2.2267f;
        fTableWater_Oil[40] = 2.2267f;
        fTableWater_Oil[41] = 2.2267f;
        fTableWater_Oil[42] = 2.2267f;
        fTableWater_Oil[43] = 2.2267f;
        fTableWater_Oil[44] = 2.2264f;
        fTableWater_Oil[45] = 2.2264f;
        fTableWater_Oil[46] = 2.2264f;
        fTableWater_Oil[47] = 2.2264f;
        fTableWater_Oil[48] = 2.2264f;
        fTableWater_Oil[49] = 2.2261f;
        fTableWater_Oil[50] = 2.2261f;
        fTableWater_Oil[51] = 2.2261f;
        fTableWater_Oil[52] = 2.2261f;
        fTableWater_Oil[53] = 2.2261f;
        fTableWater_Oil[54] = 2.2256f;
        fTableWater_Oil[55] = 2.2256f;
        fTableWater_Oil[56] = 2.2256f;
        fTableWater_Oil[57] = 2.2256f;
        fTableWater_Oil[58] = 2.2256f;
        fTableWater_Oil[59] = 2.2256f;
        fTableWater_Oil[60] = 2.2256f;
        fTableWater_Oil[61] = 2.2256f;
        fTableWater_Oil[62] = 2.2256f;
        fTableWater_Oil[63] = 2.2256f;
        fTableWater_Oil[64] = 2.2256f;
        fTableWater_Oil[65] = 2.2256f;
        fTableWater_Oil[66] = 2.2256f;
        fTableWater_Oil[67] = 2.2256f;
        fTableWater_Oil[68] = 2.2256f;
        fTableWater_Oil[69] = 2.2256f;
        fTableWater_Oil[70] = 2.2256f;
        fTableWater_Oil[71] = 2.2249f;
        fTableWater_Oil[72] = 2.2249f;
        fTableWater_Oil[73] = 2.2249f;
        fTableWater_Oil[74] = 2.2249f;
        fTableWater_Oil[75] = 2.2249f;
        fTableWater_Oil[76] = 2.2249f;
        fTableWater_Oil[77] = 2.2249f;
        fTableWater_Oil[78] = 2.2249f;
        fTableWater_Oil[79] = 2.2249f;
        fTableWater_Oil[80] = 2.2249f;
        fTableWater_Oil[81] = 2.2249f;
        fTableWater_Oil[82] = 2.2249f;
        fTableWater_Oil[83] = 2.2249f;
        fTableWater_Oil[84] = 2.2249f;
        fTableWater_Oil[85] = 2.2249f;
        fTableWater_Oil[86] = 2.2249f;
        fTableWater_Oil[87] = 2.2249f;
        fTableWater_Oil[88] = 2.2249f;
        fTableWater_Oil[89] = 2.2249f;
        fTableWater_Oil[90] = 2.2249f;
        fTableWater_Oil[91] = 2.2249f;
        fTableWater_Oil[92] = 2.2249f;
    }
    float fTableDCV[];
    float fTableWater[];
    float fTableOil[];
    float fTableTX[];
    float fTableWater_Oil[];
    /**
     * Results of the last findFromDCVTable call: the lower bracket index, 0 to 91, and the
     * fraction, 0 to 1, of the way to the next breakpoint. Lookups read both, so they must be
     * refreshed together before any lookup.
     */
    int mnDCVIndex = 0;
    float mfDCVy = 0;

    /**
     * Last decoded readings, overwritten by each format-0 read.
     */
    float mfWater = 0;
    float mfOil = 0;
    float mfTX = 0;
    float mfWater_Oil = 0;

    /**
     * Scans for the first breakpoint above fDCV and takes the entry before it as the bracket.
     * Values at or below entry 0 clamp to index 0 with fraction 0, and values at or above entry 92
     * clamp to index 91 with fraction 1, so a lookup never reads past index 92. For 0.03 the scan
     * stops at entry 4 (0.0352), giving index 3 and fraction (0.03 - 0.0275) / 0.0077, about
     * 0.325.
     */
    public void findFromDCVTable( float fDCV )
    {
        Log.i("ere", "findFromDCVTable");
        if( fDCV <= fTableDCV[0] )
        {
            mnDCVIndex = 0;
            mfDCVy = 0;
        }
        else if( fDCV >= fTableDCV[92] )
        {
            mnDCVIndex = 91;
            mfDCVy = 1;
        }
        else
        {
            // Here fDCV lies above entry 0 and below entry 92, so for any finite fDCV the loop
            // reaches a larger breakpoint by index 92 at the latest and sets both fields.
            for( int i1 = 1; i1<93; i1++ )
                if( fDCV < fTableDCV[i1] )
                {
                    mnDCVIndex = i1-1;
                    mfDCVy = (fDCV-fTableDCV[mnDCVIndex])/(fTableDCV[i1]-fTableDCV[mnDCVIndex]);
                    break;
                }
        }
    }

    /**
     * Linear interpolation between fTable[nIndex] and fTable[nIndex+1], so nIndex must be at most
     * 91. With fTableWater, index 3 and fraction 0.325 give 12 + 1 * 0.325 = 12.325; index 91 and
     * fraction 1 give fTable[92].
     */
    public float findFromTable2014217( float [] fTable, int nIndex, float fy )
    {
        return fTable[nIndex] + (fTable[nIndex+1] - fTable[nIndex])*fy;
    }


}
