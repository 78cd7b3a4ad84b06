/*
 * Tests the launch path: the splash stays for at least 1900 ms and by 2100 ms gives way to
 * LoginActivity or, with a stored login, MainActivity, and SysService is started either way.
 */
package com.calreria.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.calreria.health.activity.LoginActivity;
import com.calreria.health.activity.MainActivity;
import com.calreria.health.utils.CommonUtil;

import org.junit.Test;

import java.time.Duration;


/** Job 1: the start, as the device starts the app. */
public class StartTest extends HostCase {

    @Test
    public void freshInstallShowsLoginAfterSplashAndStartsService() {
        host.launch();
        // At 1900 ms the splash is still shown and 200 ms later login is, so the switch happens
        // between the two.
        host.pass(Duration.ofMillis(1900));
        assertEquals("SplashScreenActivity", host.current().getClass().getSimpleName());
        host.pass(Duration.ofMillis(200));
        assertEquals(LoginActivity.class, host.current().getClass());
        assertNotNull(host.service(SysService.class));
        host.shutdown();
        // the service's bracelet scan ends with it
        assertTrue(shadowOf(((BluetoothManager) host.app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).getLeScanCallbacks().isEmpty());
    }

    @Test
    public void leavingTheSplashEarlyOpensNothingAfter() {
        host.launch();
        host.pass(Duration.ofMillis(500));
        // Leaving the splash at 500 ms means the later timed switch must not open any screen.
        host.back();
        host.pass(Duration.ofMillis(2000));
        assertNull(host.current());
    }

    @Test
    public void storedLoginShowsMain() {
        // With operId, token and type stored, the launch counts as already logged in and leads to
        // MainActivity.
        CommonUtil.setSettingsIntValue(host.app, "operId", 7);
        CommonUtil.setSettingsValue(host.app, "token", "t");
        CommonUtil.setSettingsValue(host.app, "type", "3");
        host.launch();
        host.pass(Duration.ofMillis(2100));
        assertEquals(MainActivity.class, host.current().getClass());
        assertNotNull(host.service(SysService.class));
    }
}
