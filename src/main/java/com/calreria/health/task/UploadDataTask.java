/*
 * Timer task that pushes the heart-rate list held by MyApplication one record per run through
 * CourseInfoManager.addRealTimeHeartInfo. It reads and advances the same sync index on
 * MyApplication that SaveDataTask uses, so both tasks walk one shared position in the list. Only
 * the success callback increments that index. Failure and error callbacks just log, which leaves
 * the record in place to be sent again on the next timer tick.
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
 * 上传数据任务
 */
public class UploadDataTask extends TimerTask{

	private static final String TAG = UploadDataTask.class.getSimpleName();
    private Context context;
    private MyApplication myApplication;
    private CourseInfoManager courseInfoManager;

    public UploadDataTask(Context context, MyApplication myApplication) {
        this.context = context;
        this.myApplication = myApplication;
        // A new manager is created per task instance and reused on every tick.
        this.courseInfoManager = new CourseInfoManager(context);
    }

    @Override
    public void run() {
        if (myApplication.getClassHeartRateList() == null){
            return;
        }

        // Index equal to or beyond the size means every record so far has been sent. For example,
        // a size of 3 with an index of 3 does nothing on this tick.
        if (myApplication.getClassHeartRateList().size() > myApplication.getSyncDataSecondIndex()){
            ClassHeartInfo classHeartInfo = myApplication.getClassHeartRateList().get(myApplication.getSyncDataSecondIndex());
            courseInfoManager.addRealTimeHeartInfo(classHeartInfo, new CommonCallback() {
                @Override
                public void onSuccess(Object result) {
                    // Advancing only after success means a record is never skipped because an
                    // upload failed.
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
