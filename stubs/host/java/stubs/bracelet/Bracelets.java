/*
 * Stand-in for the heart-rate bracelets, a device that can't be had here. A bracelet advertises
 * through Robolectric's Bluetooth shadow to every LE scan the app runs, the way SysService's
 * LeScanCallback expects: a device named "SFL2.5-<deviceId>" and a scan record carrying the heart
 * rate in byte 27, the movement bit 0x80 of byte 28, and the step flag 0x40 with a 22-bit step
 * count in bytes 28-30 (as utils/HeartRateUtils reads them).
 */
package stubs.bracelet;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import java.util.ArrayList;

public class Bracelets {
    private Bracelets() {
    }

    /** Sends one advertisement of the bracelet deviceId to the app's running LE scans. */
    public static void advertise(Context context, String deviceId, int heartRate, boolean moving, int steps) {
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        int h = deviceId.hashCode();
        BluetoothDevice device = adapter.getRemoteDevice(String.format("02:00:%02X:%02X:%02X:%02X",
                h >>> 24, (h >> 16) & 0xFF, (h >> 8) & 0xFF, h & 0xFF));
        shadowOf(device).setName("SFL2.5-" + deviceId);
        byte[] record = scanRecord(heartRate, moving, steps);
        for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
            callback.onLeScan(device, -60, record);
        }
    }

    /** The 31-byte advertisement a bracelet sends. */
    static byte[] scanRecord(int heartRate, boolean moving, int steps) {
        byte[] record = new byte[31];
        record[27] = (byte) heartRate;
        int packed = (steps & 0x3FFFFF) | 0x400000 | (moving ? 0x800000 : 0);
        record[28] = (byte) (packed >> 16);
        record[29] = (byte) (packed >> 8);
        record[30] = (byte) packed;
        return record;
    }
}
