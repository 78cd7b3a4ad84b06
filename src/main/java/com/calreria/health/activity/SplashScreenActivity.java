package com.calreria.health.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.calreria.health.R;
import com.calreria.health.manager.UserInfoManager;
import com.calreria.health.utils.CommonUtil;

public class SplashScreenActivity extends BaseActivity {

    private final static String TAG = SplashScreenActivity.class.getSimpleName();

    private Context context = null;

    public static boolean isForeground = false;

    private Handler mHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        // 页面添加到Activity栈中
        addActivityToStack(this);

        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // 设置页面布局
        this.setContentView(R.layout.activity_splashscreen);

        // 设置进入首页方法
        // The runnable runs on the main thread two seconds after creation and routes the user to
        // the home screen or the login screen based on the stored login state, unless the splash
        // screen has been left before then (onDestroy removes it).
        mHandler.postDelayed(new Runnable() {
            public void run() {
                // 首先判断是否已登陆
                if (UserInfoManager.isLogin(context)) {
                    // 启动首页
                    CommonUtil.startActivity(context, MainActivity.class);
                } else {
                    // 没有登陆，启动登录页
                    Intent loginIntent = new Intent(context, LoginActivity.class);
                    SplashScreenActivity.this.startActivity(loginIntent);
                }

                // 关闭自己
                SplashScreenActivity.this.finish();

                // 手动调用垃圾回收
                System.gc();
            }
        }, 2000);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }


}
