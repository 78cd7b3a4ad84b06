/*
 * Fetches the group list for the logged-in user's school and the watch list of one group,
 * reporting each outcome through a CommonCallback. Both methods read the stored login from
 * UserInfoManager and fill an endpoint-specific RequestBody with the user's ids. They wrap it in
 * an HttpRequest with the token, serialize it with Gson and post it via MyHttpUtils.doPost. An
 * anonymous callback parses the JSON reply into HttpResponse and routes the parse result, server
 * status or transport outcome to onSuccess, onFailure or onError. getGroupDetail also replaces the
 * locally stored WatchInfo rows with the watches it receives.
 */
package com.calreria.health.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calreria.health.R;
import com.calreria.health.dao.WatchInfoDao;
import com.calreria.health.dao.entity.WatchInfo;
import com.calreria.health.entity.GroupInfo;
import com.calreria.health.interfaces.CommonCallback;
import com.calreria.health.manager.entity.LoginUser;
import com.calreria.health.manager.entity.getGroupList.ResponseBody;
import com.calreria.health.manager.httpProtocol.HttpRequest;
import com.calreria.health.manager.httpProtocol.HttpResponse;
import com.calreria.health.utils.LogUtils;
import com.calreria.health.utils.MyHttpUtils;

import java.util.List;

public class DeviceInfoManager {
    private static final String TAG = "DeviceInfoManager";
    private Context context;

    public DeviceInfoManager(Context context) {
        // The context serves the login lookup, the localized messages and, in getGroupDetail, the
        // WatchInfoDao.
        this.context = context;
    }

    /**
     * Without a stored login no request is built, and the caller gets onFailure with the no_login
     * message.
     */
    public void getGroupList(final CommonCallback commonCallback){
        LoginUser loginUser = UserInfoManager.getLoginUser(context);
        if(loginUser==null){
            if(commonCallback!=null)commonCallback.onFailure(context.getResources().getString(R.string.no_login));
            return;
        }
        com.calreria.health.manager.entity.getGroupList.request.RequestBody requestBodyParams = new com.calreria.health.manager.entity.getGroupList.request.RequestBody();
        requestBodyParams.setOperId(loginUser.getOperId());
        requestBodyParams.setSchoolId(loginUser.getSchoolId());
        requestBodyParams.setPageSize(999999);
        // Page size and page number both carry the same value, 999999.
        requestBodyParams.setPageNumb(999999);
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.getRequest().setParams(requestBodyParams);
        httpRequest.getRequest().setToken(loginUser.getToken());

        Gson gson = new Gson();
        String params = gson.toJson(httpRequest);
        // Each of doPost's three outcomes is translated below, so the caller receives fixed
        // localized strings rather than the raw server text.
        MyHttpUtils.doPost(context, params, "deviceInfo/getGroupList", new CommonCallback() {
            @Override
            public void onSuccess(Object result) {
                LogUtils.e("getGroupList","result:"+result);
                try {
                    // The TypeToken subclass keeps the nested generic type for Gson. A null
                    // result, or a reply without a response or status object, throws inside this
                    // try and ends in onError with the exception message appended.
                    HttpResponse<ResponseBody> responseBodyHttpResponse = gson.fromJson(result.toString(), new TypeToken<HttpResponse<ResponseBody>>() {
                    }.getType());
                    // A null parse goes to onError, while a parsed reply with any status other
                    // than "01" goes to onFailure, so the two cases reach different callbacks.
                    if(responseBodyHttpResponse == null){
                        if(commonCallback!=null)commonCallback.onError(context.getString(R.string.get_group_list_fail));
                    }else{
                        if(commonCallback!=null){
                            if (responseBodyHttpResponse.getResponse().getStatus().equals("01")) {
                                List<GroupInfo> dataList = responseBodyHttpResponse.getResponse().getResult().getMainData().getData();
                                // This call runs inside the try, so an exception thrown by the
                                // caller's own onSuccess is caught here and followed by onError.
                                commonCallback.onSuccess(dataList);
                            }else{
                                commonCallback.onFailure(context.getString(R.string.get_group_list_fail));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if(commonCallback!=null)commonCallback.onError(context.getString(R.string.get_group_list_error)+":"+e.getMessage());
                }

            }

            @Override
            public void onFailure(Object result) {
                LogUtils.e("getGroupList","==onFailure==="+result);
                // The raw result is only logged; the caller gets the fixed fail string.
                if(commonCallback!=null)commonCallback.onFailure(context.getString(R.string.get_group_list_fail));
            }

            @Override
            public void onError(Object result) {
                LogUtils.e("getGroupList","==onError==="+result);
                if(commonCallback!=null)commonCallback.onError(context.getString(R.string.get_group_list_error));
            }
        });
    }

    /**
     * Follows the same flow as getGroupList but for one groupId and without paging fields; success
     * yields the List<WatchInfo> under result.watchData.data.
     */
    public void getGroupDetail(int groupId, final CommonCallback commonCallback){
        LoginUser loginUser = UserInfoManager.getLoginUser(context);
        if(loginUser==null){
            if(commonCallback!=null)commonCallback.onFailure(context.getResources().getString(R.string.no_login));
            return;
        }
        com.calreria.health.manager.entity.getGroupDetail.request.RequestBody requestBodyParams = new com.calreria.health.manager.entity.getGroupDetail.request.RequestBody();
        requestBodyParams.setOperId(loginUser.getOperId());
        requestBodyParams.setSchoolId(loginUser.getSchoolId());
        requestBodyParams.setGroupId(groupId);
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.getRequest().setParams(requestBodyParams);
        httpRequest.getRequest().setToken(loginUser.getToken());

        Gson gson = new Gson();
        String params = gson.toJson(httpRequest);
        MyHttpUtils.doPost(context, params, "deviceInfo/getGroupDetail", new CommonCallback() {
            @Override
            public void onSuccess(Object result) {
                LogUtils.e("getGroupDetail","result:"+result);
                try {
                    HttpResponse<com.calreria.health.manager.entity.getGroupDetail.ResponseBody> responseBodyHttpResponse = gson.fromJson(result.toString(), new TypeToken<HttpResponse<com.calreria.health.manager.entity.getGroupDetail.ResponseBody>>() {
                    }.getType());
                    if(responseBodyHttpResponse == null){
                        if(commonCallback!=null)commonCallback.onError(context.getString(R.string.get_group_detail_fail));
                    }else{
                        if(commonCallback!=null){
                            if (responseBodyHttpResponse.getResponse().getStatus().equals("01")) {
                                List<WatchInfo> dataList = responseBodyHttpResponse.getResponse().getResult().getWatchData().getData();
                                //保存到本地
                                if(dataList!=null&&dataList.size()>0){
                                    // The watch table is rewritten only when at least one watch
                                    // came back; a null or empty list leaves the old rows and is
                                    // still passed to onSuccess. Nothing is stored when no
                                    // callback is given, because this block sits under the
                                    // commonCallback null check.
                                    WatchInfoDao watchInfoDao = new WatchInfoDao(context);
                                    // deleteAll runs before add, so the table holds only this
                                    // group's watches; if add throws, the rows are already deleted
                                    // and the caller gets onError.
                                    watchInfoDao.deleteAll();
                                    watchInfoDao.add(dataList);
                                }
                                commonCallback.onSuccess(dataList);
                            }else{
                                commonCallback.onFailure(context.getString(R.string.get_group_detail_fail));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if(commonCallback!=null)commonCallback.onError(context.getString(R.string.get_group_detail_error)+":"+e.getMessage());
                }

            }

            @Override
            public void onFailure(Object result) {
                LogUtils.e("getGroupDetail","==onFailure==="+result);
                if(commonCallback!=null)commonCallback.onFailure(context.getString(R.string.get_group_detail_fail));
            }

            @Override
            public void onError(Object result) {
                LogUtils.e("getGroupDetail","==onError==="+result);
                if(commonCallback!=null)commonCallback.onError(context.getString(R.string.get_group_detail_error));
            }
        });
    }

}
