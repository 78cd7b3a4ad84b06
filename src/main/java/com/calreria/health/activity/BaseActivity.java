/*
 * Common parent for the app's screens. onCreate caches the application object and Resources in
 * public fields that subclasses read. onDestroy takes the activity off the SysActivityManager
 * stack, which subclasses join through addActivityToStack.
 */
package com.calreria.health.activity;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.calreria.health.MyApplication;
import com.calreria.health.SysActivityManager;

public class BaseActivity extends AppCompatActivity {

    /**
     * Null until onCreate runs, so subclasses must call super.onCreate before reading this field
     * or resources.
     */
    public MyApplication myApplication = null;
    public Resources resources;

    public BaseActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the manifest's application class to be MyApplication; any other class
        // throws ClassCastException here.
        myApplication = (MyApplication) getApplication();
        resources = getResources();
    }

    /**
     * Registers the activity with the app-wide SysActivityManager singleton, which drops it when
     * it is destroyed.
     */
    public void addActivityToStack(Activity activity) {
        SysActivityManager.getInstance().addActivity(activity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SysActivityManager.getInstance().removeActivity(this);
    }

}
