/*
 * Test screen with a drop-down of four fixed subjects and a button that shares a fixed web page to
 * WeChat. onCreate creates and registers the WeChat API, binds the views, gives the drop-down the
 * list from getDataList, and wires the share button. Responses from WeChat reach onResp through
 * handleIntent, both at launch and in onNewIntent when the activity is brought back with a new
 * intent.
 */
package com.calreria.health.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import com.calreria.health.R;
import com.calreria.health.entity.SpinnerItemInfo;
import com.calreria.health.utils.CommonUtil;
import com.calreria.health.utils.WxShareUtils;
import com.calreria.health.view.DropDownView;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends Activity implements IWXAPIEventHandler {
    private PopupWindow popupWindow = null;
    private DropDownView dropDownView = null;
    private IWXAPI wxapi;
    private Button btnShare,openBtn;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        wxapi.handleIntent(intent, this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxapi.handleIntent(getIntent(), this);
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        dropDownView= findViewById(R.id.dropDownView1);
        btnShare=findViewById(R.id.btnShare);
        // "选择课程" is the drop-down's label; choosing an item only shows a toast with that item's
        // name.
        dropDownView.setDataSource("选择课程", getDataList(), new DropDownView.OnDropDownListener() {
            @Override
            public void onSelect(SpinnerItemInfo selectItem) {
                CommonUtil.showToast(TestActivity.this, selectItem.getName());
            }

            @Override
            public void onDismiss() {

            }

            @Override
            public void onShow() {

            }
        });

        btnShare.setOnClickListener(
                new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares a fixed URL under the same app id registered in onCreate.
                WxShareUtils.shareWeb(TestActivity.this, "YOUR_WECHAT_APP_ID", "http://www.baidu.com", "HeartTrack运动监测小助手", "", null);
            }
        });
    }
    
    //创建显示的数据结构
    private List<SpinnerItemInfo> getDataList(){
        // Builds four items with ids 1 to 4, in the order they appear in the drop-down.
        List<SpinnerItemInfo> spinnerItemInfoList=new ArrayList<>();
        SpinnerItemInfo sportsItem=new SpinnerItemInfo();
        sportsItem.setId(1);
        sportsItem.setName("体育");
        spinnerItemInfoList.add(sportsItem);
        
        SpinnerItemInfo languageItem=new SpinnerItemInfo();
        languageItem.setId(2);
        languageItem.setName("语言");
        spinnerItemInfoList.add(languageItem);

        SpinnerItemInfo musicItem=new SpinnerItemInfo();
        musicItem.setId(3);
        musicItem.setName("音乐");
        spinnerItemInfoList.add(musicItem);


        SpinnerItemInfo foreignLanguageItem=new SpinnerItemInfo();
        foreignLanguageItem.setId(4);
        foreignLanguageItem.setName("外语");
        spinnerItemInfoList.add(foreignLanguageItem);
        return  spinnerItemInfoList;
    }


    /************************微信分享接口回调开始*************************/
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // A successful response takes no action; any other error code is logged, but only for
        // send-message responses.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                switch (baseResp.getType()){
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX: //分享返回结果
                        break;
                }
                break;
            default:
                if (baseResp.getType()==ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX)
                    Log.i("WXEntryActivity", ">>>errCode = " + baseResp.errCode);
                break;
        }
    }
    /************************微信分享接口回调结束****************************/
}
