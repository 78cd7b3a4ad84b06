/*
 * Sends requests to the configured server through the xUtils http client and routes each reply to
 * a CommonCallback. The URL is ServerUtils.getServerURL plus the action name. Gson parses the
 * reply as HttpResponse<Response>: status "01" hands the raw body to onSuccess, any other status
 * calls onFailure, and an exception while reading the status calls onError. Transport errors also
 * go to onError, while cancellation and finish events are ignored. A null callback still sends the
 * request but reports nothing.
 */
package com.calreria.health.utils;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calreria.health.manager.httpProtocol.HttpResponse;
import com.calreria.health.manager.httpProtocol.Response;

import java.io.UnsupportedEncodingException;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;
import org.xutils.x;

public class MyHttpUtils {
    public static final String TAG = "MyHttpUtils";
    //post请求，以json文本的方式访问服务器
    public static void doPost(final Context context, String jsonParam, final String strAction, final com.calreria.health.interfaces.CommonCallback commonCallback){
        RequestParams params =  new RequestParams(ServerUtils.getServerURL(context) + strAction);
        Log.e(TAG, "===doPost===serverUrl:"+ ServerUtils.getServerURL(context) + strAction);
        try {
            // If the utf-8 body cannot be built, the stack trace is printed, no request is sent
            // and the callback is never called.
            StringBody body = new StringBody(jsonParam, "utf-8");
            body.setContentType("application/json");
            params.setRequestBody(body);
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    LogUtils.e(TAG, "action:" + strAction + "===onSuccess");
                    if(commonCallback != null){
                        Gson gson = new Gson();
                        // This parse only decides which callback runs, and the raw body is what
                        // gets passed on. A null response or status, as an empty body yields,
                        // throws inside the try and goes to onError.
                        HttpResponse<Response> httpResponse = gson.fromJson(result, new TypeToken<HttpResponse<Response>>(){}.getType());
                        try{
                            if(httpResponse.getResponse().getStatus().equals("01")){
                                commonCallback.onSuccess(result);
                            }else{
                                // POST passes only the server's message to onFailure, whereas
                                // doGet passes the whole body.
                                commonCallback.onFailure(httpResponse.getResponse().getMessage());
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            commonCallback.onError(e.getMessage());
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    LogUtils.e(TAG, "action:" + strAction + "===onError");
                    if(commonCallback != null){
                        commonCallback.onError(ex.getMessage());
                    }
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                }

                @Override
                public void onFinished() {

                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same reply handling as doPost, but sends no request body.
     */
    public static void doGet(final Context context, final String strAction, final com.calreria.health.interfaces.CommonCallback commonCallback) {
        RequestParams params = new RequestParams(ServerUtils.getServerURL(context) + strAction);
        Log.e(TAG, "===doGet===serverUrl:" + ServerUtils.getServerURL(context) + strAction);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "action:" + strAction + "===onSuccess");
                if (commonCallback != null) {
                    Gson gson = new Gson();
                    HttpResponse<Response> httpResponse = gson.fromJson(result, new TypeToken<HttpResponse<Response>>(){}.getType());
                    try{
                        if(httpResponse.getResponse().getStatus().equals("01")){
                            commonCallback.onSuccess(result);
                        }else{
                            // The whole raw body goes to onFailure here, so callers have to parse
                            // it themselves to get the message.
                            commonCallback.onFailure(result);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        commonCallback.onError(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e(TAG, "action:" + strAction + "===onError");
                if (commonCallback != null) {
                    commonCallback.onError(ex.getMessage());
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
