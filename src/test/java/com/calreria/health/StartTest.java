package com.calreria.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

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
        host.pass(Duration.ofMillis(1900));
        assertEquals("SplashScreenActivity", host.current().getClass().getSimpleName());
        host.pass(Duration.ofMillis(200));
        assertEquals(LoginActivity.class, host.current().getClass());
        assertNotNull(host.service(SysService.class));
    }

    @Test
    public void storedLoginShowsMain() {
        CommonUtil.setSettingsIntValue(host.app, "operId", 7);
        CommonUtil.setSettingsValue(host.app, "token", "t");
        CommonUtil.setSettingsValue(host.app, "type", "3");
        host.launch();
        host.pass(Duration.ofMillis(2100));
        assertEquals(MainActivity.class, host.current().getClass());
        assertNotNull(host.service(SysService.class));
    }
}
