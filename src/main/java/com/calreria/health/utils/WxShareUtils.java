/*
 * Shares a web page link into a WeChat chat through the WeChat open SDK. If WeChat is not
 * installed, a toast says so and nothing is sent.
 */
package com.calreria.health.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxShareUtils {
public static void shareWeb(Context mContext, String appId, String url, String title, String description, Bitmap thumbBmp){
    IWXAPI api = WXAPIFactory.createWXAPI(mContext, appId);
    if(!api.isWXAppInstalled()){
        CommonUtil.showToast(mContext,"您还没有安装微信");
    }else{
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        msg.setThumbImage(thumbBmp);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Every share uses this same fixed transaction string.
        req.transaction = "webpage0011";
        req.message = msg;
        // WXSceneSession sends the link to a chat session rather than to Moments or favorites.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}

}
