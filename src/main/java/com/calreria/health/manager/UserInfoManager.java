/*
 * Keeps the login session in the app's stored settings and calls the user-related server
 * endpoints. userLogin posts credentials without a token, and when the reply holds at least one
 * record it writes the first record's fields into settings. getLoginUser reads those same keys
 * back and returns null unless operId, token and type are set, and logOut resets them so that it
 * returns null. updUserPwd and getCourseTypeInfo, like the methods of TeacherInfoManager, require
 * that stored session and send its token. Replies come back through CommonCallback: onSuccess,
 * onFailure, or onError for exceptions.
 */
package com.calreria.health.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calreria.health.R;
import com.calreria.health.entity.CourseInfoType;
import com.calreria.health.interfaces.CommonCallback;
import com.calreria.health.manager.entity.LoginUser;
import com.calreria.health.manager.entity.userLogin.ResponseBody;
import com.calreria.health.manager.entity.userLogin.request.RequestBody;
import com.calreria.health.manager.entity.userLogin.response.Data;
import com.calreria.health.manager.entity.userLogin.response.MainData;
import com.calreria.health.manager.httpProtocol.HttpRequest;
import com.calreria.health.manager.httpProtocol.HttpResponse;
import com.calreria.health.utils.CommonUtil;
import com.calreria.health.utils.LogUtils;
import com.calreria.health.utils.MyHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class UserInfoManager {
    private static final String TAG = "UserInfoManager";
    /**
     * Used for settings access and string resources, including inside the asynchronous callbacks
     * of each request.
     */
    private Context context=null;

    /**
     * 用户构造函数
     * @param context
     */
    public UserInfoManager(Context context) {
        this.context=context;
    }

    /**
     * 获取当前登录用户信息
     * @param context
     * @return
     */
    public static LoginUser getLoginUser(Context context){
        // A new LoginUser is built from settings on every call and nothing is cached, so a
        // userLogin or logOut is visible on the next call.
        LoginUser loginUser=new LoginUser();
        loginUser.setOperId(CommonUtil.getSettingsIntValue(context,"operId"));
        loginUser.setSchoolId(CommonUtil.getSettingsIntValue(context,"schoolId"));
        loginUser.setSchoolName(CommonUtil.getSettingsValue(context,"schoolName"));
        loginUser.setTeacherId(CommonUtil.getSettingsIntValue(context,"teacherId"));
        loginUser.setTeacherName(CommonUtil.getSettingsValue(context,"teacherName"));
        loginUser.setTeacherType(CommonUtil.getSettingsIntValue(context,"teacherType"));
        loginUser.setTeacherTypeName(CommonUtil.getSettingsValue(context,"teacherTypeName"));
        loginUser.setToken(CommonUtil.getSettingsValue(context,"token"));
        // The type is stored as text. A missing or empty value becomes 0, which then marks the
        // session as not logged in, and non-numeric text makes Integer.parseInt throw
        // NumberFormatException.
        String strType=CommonUtil.getSettingsValue(context,"type");
        if (strType==null||strType.equals("")){
            loginUser.setType(0);
        }else {
            loginUser.setType(Integer.parseInt(CommonUtil.getSettingsValue(context,"type")));
        }
        // A session is valid only with a nonzero operId, a non-empty token and a nonzero type.
        // schoolId and teacherId are not checked and can be 0. For example, after logOut the
        // operId is 0 and the type is "", so null is returned.
        if (loginUser.getOperId()==0||loginUser.getToken()==null||loginUser.getToken().equals("")||loginUser.getType()==0){
            return null;
        }else {
            return loginUser;
        }
    }

    /**
     * 判断是否登录
     * @param context
     * @return
     */
    public static boolean isLogin(Context context){
        // Runs the full getLoginUser check, so it is true exactly when getLoginUser would return a
        // user.
        return getLoginUser(context)!=null;
    }

    /**
     * 退出登录
     * @param context
     */
    public static void logOut(Context context){
        // Writes the values that getLoginUser treats as absent (0 or empty) for every key
        // userLogin stores. Only local settings change; no server call is made.
        CommonUtil.setSettingsIntValue(context,"operId",0);
        CommonUtil.setSettingsIntValue(context,"schoolId",0);
        CommonUtil.setSettingsValue(context,"schoolName","");
        CommonUtil.setSettingsIntValue(context,"teacherId",0);
        CommonUtil.setSettingsValue(context,"teacherName","");
        CommonUtil.setSettingsIntValue(context,"teacherType",0);
        CommonUtil.setSettingsValue(context,"teacherTypeName","");
        CommonUtil.setSettingsValue(context,"token","");
        CommonUtil.setSettingsValue(context,"type","");
    }

    /**
     * 用户登录
     * @param operName
     * @param password
     * @param callback
     */
    public void userLogin(String operName, String password, final CommonCallback callback){
        // No token is set because none exists before login; the request carries only the operator
        // name and password.
        RequestBody body=new RequestBody(operName,password);
        HttpRequest request=new HttpRequest();
        request.getRequest().setParams(body);

        final Gson gson=new Gson();
        String strJson=gson.toJson(request);

        MyHttpUtils.doPost(context,strJson, "userInfo/userLogin", new CommonCallback() {
            @Override
            public void onSuccess(Object obj) {
                // The login result carries the session token, so it is not logged
                LogUtils.e("userLogin","result received");
                try {
                    HttpResponse<ResponseBody> response=gson.fromJson(obj.toString(), new TypeToken<HttpResponse<ResponseBody>>(){}.getType());
                    // A null result or response throws here and goes to the catch, so nothing is
                    // stored and the caller is told of the error.
                    MainData mainData=response.getResponse().getResult().getMainData();
                    if (mainData!=null){
                        if (mainData.getData().size()>0){
                            Data data=response.getResponse().getResult().getMainData().getData().get(0);
                            // These keys must match the ones getLoginUser reads and logOut clears.
                            // Renaming one here without the others would make the session always
                            // read as logged out or never fully cleared.
                            CommonUtil.setSettingsIntValue(context,"operId",data.getOperId());
                            CommonUtil.setSettingsIntValue(context,"schoolId",data.getSchoolId());
                            CommonUtil.setSettingsValue(context,"schoolName",data.getSchoolName());
                            CommonUtil.setSettingsIntValue(context,"teacherId",data.getTeacherId());
                            CommonUtil.setSettingsValue(context,"teacherName",data.getTeacherName());
                            CommonUtil.setSettingsIntValue(context,"teacherType",data.getTeacherType());
                            CommonUtil.setSettingsValue(context,"teacherTypeName",data.getTeacherTypeName());
                            CommonUtil.setSettingsValue(context,"token",data.getToken());
                            // The type is saved as a string; getLoginUser later parses it with
                            // Integer.parseInt, so it must hold a nonzero number for the session
                            // to count.
                            CommonUtil.setSettingsValue(context,"type",data.getType());
                        }
                    }
                    // Success only when a login record was stored.
                    if (callback!=null){
                        if (mainData!=null && mainData.getData().size()>0){
                            // The success payload is an empty string, and callers read the new
                            // session through getLoginUser.
                            callback.onSuccess("");
                        }else {
                            callback.onFailure(context.getString(R.string.login_fail));
                        }
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                    if (callback!=null){
                        callback.onError(context.getString(R.string.login_error)+":"+ex.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Object obj) {
                LogUtils.e("userLogin","==onFailure==="+obj);
                if (callback!=null){
                    // Unlike the other request methods, the transport's failure text is passed
                    // through to the caller unchanged.
                    callback.onFailure(obj.toString());
                }
            }

            @Override
            public void onError(Object obj) {
                LogUtils.e("userLogin","==onError==="+obj);
                if (callback!=null){
                    // A DNS lookup failure, recognised by the "No address associated with
                    // hostname" text, is turned into a fixed network-error message; all other
                    // error text is passed through as is.
                    if (obj.toString().contains("No address associated with hostname")){
                        callback.onError("连接服务器失败,请检查网络!");
                    }else {
                        callback.onError(obj.toString());
                    }
                }
            }
        });
    }

    /**
     * 修改密码
     * @param oldPassword
     * @param newPassword
     * @param callback
     */
    public void updUserPwd(String oldPassword, String newPassword, final CommonCallback callback){
        // Requires a stored session; without one the caller gets onFailure and nothing is posted.
        LoginUser loginUser=getLoginUser(context);
        if (loginUser==null){
            if (callback!=null){
                callback.onFailure(context.getResources().getString(R.string.no_login));
            }
            return;
        }
        com.calreria.health.manager.entity.updUserPwd.request.RequestBody body=new com.calreria.health.manager.entity.updUserPwd.request.RequestBody();
        body.setOldPassword(oldPassword);
        body.setNewPassword(newPassword);
        // The body identifies the account by the stored operId, and the token goes in the
        // envelope.
        body.setOperId(loginUser.getOperId());

        HttpRequest request=new HttpRequest();
        request.getRequest().setParams(body);
        request.getRequest().setToken(loginUser.getToken());

        final Gson gson=new Gson();
        String strJson=gson.toJson(request);

        MyHttpUtils.doPost(context,strJson, "userInfo/updUserPwd", new CommonCallback() {
            @Override
            public void onSuccess(Object obj) {
                LogUtils.e("updUserPwd","result:"+obj);
                try {
                    HttpResponse<com.calreria.health.manager.entity.updUserPwd.response.ResponseBody> response=gson.fromJson(obj.toString(), new TypeToken<HttpResponse<com.calreria.health.manager.entity.updUserPwd.response.ResponseBody>>(){}.getType());
                    if (response==null){
                        if (callback!=null){
                            callback.onError(context.getString(R.string.update_password_error));
                        }
                    }else {
                        if (callback!=null){
                            // The server's own message is passed to the caller both on status "01"
                            // and on any other status, so the caller shows whatever text the
                            // server returns.
                            if (response.getResponse().getStatus().equals("01")){
                                callback.onSuccess(response.getResponse().getMessage());
                            }else {
                                callback.onFailure(response.getResponse().getMessage());
                            }
                        }
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                    if (callback!=null){
                        callback.onError(context.getString(R.string.update_password_error)+":"+ex.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Object obj) {
                LogUtils.e("updUserPwd","==onFailure==="+obj);
                if (callback!=null){
                    callback.onFailure(obj.toString());
                }
            }

            @Override
            public void onError(Object obj) {
                LogUtils.e("updUserPwd","==onError==="+obj);
                if (callback!=null){
                    // Same DNS-failure mapping as in userLogin.
                    if (obj.toString().contains("No address associated with hostname")){
                        callback.onError("连接服务器失败,请检查网络!");
                    }else {
                        callback.onError(obj.toString());
                    }
                }
            }
        });
    }

    /**
     * 取得课程类型
     * @param type
     * @param callback
     */
    public void getCourseTypeInfo(int type, final CommonCallback callback){
        LoginUser loginUser=getLoginUser(context);
        if (loginUser==null){
            if (callback!=null){
                callback.onFailure(context.getResources().getString(R.string.no_login));
            }
            return;
        }
        com.calreria.health.manager.entity.getCourseTypeInfo.request.RequestBody body=new com.calreria.health.manager.entity.getCourseTypeInfo.request.RequestBody();
        // The type is forwarded as given, with no default applied for 0.
        body.setType(type);

        HttpRequest request=new HttpRequest();
        request.getRequest().setParams(body);
        request.getRequest().setToken(loginUser.getToken());

        final Gson gson=new Gson();
        String strJson=gson.toJson(request);

        MyHttpUtils.doPost(context,strJson, "userInfo/getCourseTypeInfo", new CommonCallback() {
            @Override
            public void onSuccess(Object obj) {
                LogUtils.e("getCourseTypeInfo","result:"+obj);
                try {
                    HttpResponse<com.calreria.health.manager.entity.getCourseTypeInfo.ResponseBody> response=gson.fromJson(obj.toString(), new TypeToken<HttpResponse<com.calreria.health.manager.entity.getCourseTypeInfo.ResponseBody>>(){}.getType());
                    if (response==null){
                        if (callback!=null){
                            callback.onError(context.getString(R.string.get_course_info_fail));
                        }
                    }else {
                        if (callback!=null){
                            if (response.getResponse().getStatus().equals("01")){
                                // On status "01" each server record becomes a CourseInfoType with
                                // only typeKey and typeName copied, in the same order. A reply
                                // with 3 records gives a list of 3, and a null data list gives an
                                // empty list, so onSuccess receives a non-null list here.
                                List<com.calreria.health.manager.entity.getCourseTypeInfo.response.Data> datas=response.getResponse().getResult().getMainData().getData();
                                List<CourseInfoType> list=new ArrayList<>();
                                if (datas!=null){
                                    for (int i=0;i<datas.size();i++){
                                        CourseInfoType item=new CourseInfoType();
                                        item.setTypeKey(datas.get(i).getTypeKey());
                                        item.setTypeName(datas.get(i).getTypeName());
                                        list.add(item);
                                    }
                                }
                                callback.onSuccess(list);
                            }else {
                                callback.onFailure(context.getString(R.string.get_course_info_fail));
                            }
                        }
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                    if (callback!=null){
                        callback.onError(context.getString(R.string.get_course_info_error)+":"+ex.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Object obj) {
                LogUtils.e("getCourseTypeInfo","==onFailure==="+obj);
                if (callback!=null){
                    // The transport's detail is only logged; the caller gets the fixed localized
                    // failure text.
                    callback.onFailure(context.getString(R.string.get_course_info_fail));
                }
            }

            @Override
            public void onError(Object obj) {
                LogUtils.e("getCourseTypeInfo","==onError==="+obj);
                if (callback!=null){
                    // Unlike userLogin and updUserPwd, no DNS-specific message is produced here;
                    // every error becomes the same localized text.
                    callback.onError(context.getString(R.string.get_course_info_error));
                }
            }
        });
    }
}
