/*
 * Displays either the user agreement or the privacy agreement in a WebView, chosen by the
 * "agreementType" intent extra. onCreate binds the views, picks the title from string resources,
 * and calls loadAgreement, which loads the matching HTML file from the app's assets. Both choices
 * test the same agreementType field, so the title and the page always match.
 */
package com.calreria.health.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.calreria.health.R;
import com.calreria.health.utils.LogUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_user_agreement)
public class UserAgreementActivity extends BaseActivity {
    /**
     * Values expected in the "agreementType" extra; onCreate and loadAgreement compare the field
     * against AGREEMENT_TYPE_User only.
     */
    public static final int AGREEMENT_TYPE_User = 0;
    public static final int AGREEMENT_TYPE_Privacy = 1;
    private static final String TAG = UserAgreementActivity.class.getSimpleName();
    @ViewInject(R.id.contentWebView)
    private WebView contentWebView;
    //返回按钮
    @ViewInject(R.id.backBtn)
    private ImageView backBtn;
    //标题
    @ViewInject(R.id.titleTxt)
    private TextView titleTxt;
    //上下文
    private Context context;
    // 协议的类型，0：用户，1：隐私
    private int agreementType = AGREEMENT_TYPE_User;
    // 标题的名称
    private String strTitle = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        //每个Activity在初始化时都将自己本身添加到activity集合中
        addActivityToStack(this);
        context = this;

        if (getIntent() != null) {
            // A missing extra defaults to the user agreement; any value other than 0, not just 1,
            // selects the privacy title.
            this.agreementType = getIntent().getIntExtra("agreementType", AGREEMENT_TYPE_User);
            if (this.agreementType == AGREEMENT_TYPE_User)
                strTitle = getResources().getString(R.string.user_agreement);
            else
                strTitle = getResources().getString(R.string.privacy_agreement);
        }

        setTitle(strTitle);
        //显示返回按钮
        showBackButton();
        loadAgreement();
    }

    /**
     * 设置标题
     * @param title
     */
    private void setTitle(String title){
        this.titleTxt.setText(title);
    }

    /**
     * 显示返回按钮
     */
    private void showBackButton(){
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserAgreementActivity.super.onBackPressed();
            }
        });
    }


    public void loadAgreement() {
        LogUtils.e(TAG, "init");
        String strUrl = "";
        // Uses the same test as the title choice in onCreate, so a value other than 0 loads the
        // privacy page.
        if (this.agreementType == AGREEMENT_TYPE_User)
            strUrl = "file:///android_asset/userAgreement.html";
        else
            strUrl = "file:///android_asset/privacyAgreement.html";

        contentWebView.loadUrl(strUrl);
        //设置WebView属性，能够执行JavaScript脚本
        contentWebView.getSettings().setJavaScriptEnabled(true);
        // Logs each progress change, plus a success line once the page reports 100.
        contentWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {//newProgress:页面装载的值，100为完成
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    LogUtils.e(TAG, "加载成功!");
                }
                LogUtils.e(TAG, "newProgress:" + newProgress);
            }
        });
        //设置WebViewClient类
        contentWebView.setWebViewClient(new WebViewClient());
    }

}
