/*
 * Timer task that, on each run, sends at most one heart-rate record from the list held by
 * MyApplication to CourseInfoManager. The position of the next record is the sync index kept on
 * MyApplication, so it is shared with UploadDataTask, which reads and advances the same index in
 * the same way. The index moves forward only on a success callback. A failure or error leaves it
 * unchanged, so the same record is offered again on the next run.
 */
package com.calreria.health.task;

import android.content.Context;

import com.calreria.health.MyApplication;
import com.calreria.health.entity.ClassHeartInfo;
import com.calreria.health.interfaces.CommonCallback;
import com.calreria.health.manager.CourseInfoManager;
import com.calreria.health.utils.LogUtils;

import java.util.TimerTask;

/**
 * 保存数据任务
 */
public class SaveDataTask extends TimerTask{

	private static final String TAG = SaveDataTask.class.getSimpleName();
    private Context context;
    private MyApplication myApplication;
    private CourseInfoManager courseInfoManager;

    public SaveDataTask(Context context, MyApplication myApplication) {
        this.context = context;
        this.myApplication = myApplication;
        // The task builds its own manager from the given context and keeps it for every run.
        this.courseInfoManager = new CourseInfoManager(context);
    }

    @Override
    public void run() {
        // With no list yet there is nothing to send, and the run ends without touching the index.
        if (myApplication.getClassHeartRateList() == null){
            return;
        }

        // Sends only when the index points inside the list. For example, a size of 5 and an index
        // of 5 means records 0 to 4 are done, so nothing is sent until a sixth record arrives.
        if (myApplication.getClassHeartRateList().size() > myApplication.getSyncDataSecondIndex()){
            ClassHeartInfo classHeartInfo = myApplication.getClassHeartRateList().get(myApplication.getSyncDataSecondIndex());
            courseInfoManager.addRealTimeHeartInfo(classHeartInfo, new CommonCallback() {
                @Override
                public void onSuccess(Object result) {
                    // This is the only place the index advances, so the next run moves on to the
                    // following record.
                    myApplication.setSyncDataSecondIndex(myApplication.getSyncDataSecondIndex()+1);
                    LogUtils.e(TAG, "同步数据成功");
                }

                @Override
                public void onFailure(Object fail) {
                    LogUtils.e(TAG, "同步数据失败:" + fail);
                }

                @Override
                public void onError(Object error) {
                    LogUtils.e(TAG, "同步数据错误:" + error);
                }
            });
        }
    }


}
