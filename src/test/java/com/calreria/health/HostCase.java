package com.calreria.health;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import stubs.host.AppHost;

/** Each test boots the app through the host, as a device starts it, and shuts it down after. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public abstract class HostCase {
    protected AppHost host;
    protected MyApplication app;

    @Before
    public void boot() throws Exception {
        host = AppHost.boot();
        app = (MyApplication) host.app;
    }

    @After
    public void shutdown() {
        host.shutdown();
    }
}
