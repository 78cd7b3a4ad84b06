package com.calreria.health;

import android.app.Activity;
import android.app.Application;

import java.util.LinkedList;
import java.util.List;

/**
 * 统计所有的activity
 */
public class SysActivityManager extends Application {
    //单例
    private static SysActivityManager instance = null;
    private List<Activity> activityList = new LinkedList<Activity>();

    /**
     * This object is built here, not by the system, so none of its Application lifecycle methods
     * run and it has no usable Context.
     */
    private SysActivityManager(){}
    public static  SysActivityManager getInstance(){
        if (instance  == null ){
            instance = new SysActivityManager();
        }
        return instance;
    }
    public void addActivity(Activity activity){
        activityList.add(activity);
    }
    public void removeActivity(Activity activity){
        activityList.remove(activity);
    }

    /**
     * Does the same as finishAllActivity. Activities stay in the list after finish() is called on
     * them, until they are destroyed.
     */
    public void exitApplication(){
        for (Activity activity:activityList) {
            activity.finish();
        }
    }
    //关闭所有已记录的Activity
    public void finishAllActivity(){
        for (Activity activity:activityList){
            activity.finish();
        }
    }
}
