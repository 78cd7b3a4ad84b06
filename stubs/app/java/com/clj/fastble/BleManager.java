// Stand-in for FastBle's BleManager (the library is not served by any registry), written from its
// callers in this app (MyApplication, SysService): only the members they call.
package com.clj.fastble;

import android.app.Application;

import com.clj.fastble.scan.BleScanRuleConfig;

public class BleManager {

    private static final BleManager INSTANCE = new BleManager();

    private Application context;
    private BleScanRuleConfig scanRuleConfig;

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        this.context = app;
    }

    public void initScanRule(BleScanRuleConfig config) {
        this.scanRuleConfig = config;
    }
}
