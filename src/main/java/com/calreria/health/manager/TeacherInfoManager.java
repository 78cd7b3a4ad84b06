/*
 * Runs two teacher-course queries against the server. Each method reads the stored session through
 * UserInfoManager.getLoginUser, builds a request body and wraps it in an HttpRequest carrying the
 * session token. It then serializes the request with Gson and posts it with MyHttpUtils.doPost to
 * a relative endpoint. The reply arrives asynchronously and is parsed into a typed HttpResponse,
 * then mapped onto the caller's CommonCallback: onSuccess with a list for status "01", onFailure
 * for any other status or a transport failure, and onError for unparsable replies. The only shared
 * state is the Context passed to the constructor.
 */
package com.calreria.health.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calreria.health.R;
import com.calreria.health.entity.HistoryCourseInfo;
import com.calreria.health.entity.InClassInfo;
import com.calreria.health.interfaces.CommonCallback;
import com.calreria.health.manager.entity.LoginUser;
import com.calreria.health.manager.entity.getTeacherNewCourse.ResponseBody;
import com.calreria.health.manager.entity.getTeacherNewCourse.request.RequestBody;
import com.calreria.health.manager.httpProtocol.HttpRequest;
import com.calreria.health.manager.httpProtocol.HttpResponse;
import com.calreria.health.utils.LogUtils;
import com.calreria.health.utils.MyHttpUtils;

import java.util.List;

public class TeacherInfoManager {
    private static final String TAG = "TeacherInfoManager";

    /**
     * Read when a request is built, and read again inside the anonymous callbacks to resolve
     * message strings when the reply arrives.
     */
    private Context context=null;

    public TeacherInfoManager(Context context) {
        this.context=context;
    }

    /**
     * 获取老师上课信息(附近的课程)
     * @param schoolId
     * @param callback
     */
    public void getTeacherNewCourse(int schoolId, final CommonCallback callback){
        // getLoginUser returns null unless operId, token and type are all set, so a logged-out
        // session also ends here: the caller gets onFailure and nothing is posted.
        LoginUser loginUser = UserInfoManager.getLoginUser(context);
        if (loginUser==null){
            if (callback!=null){
                callback.onFailure(context.getResources().getString(R.string.no_login));
            }
            return;
        }
        RequestBody body=new RequestBody();
        // A schoolId of 0 means the logged-in user's school. For example, calling with 0 for a
        // user whose stored schoolId is 12 sends 12, while any nonzero value is sent as given.
        if (schoolId==0)schoolId=loginUser.getSchoolId();
        body.setSchoolId(schoolId);
        // The keyword is fixed here, whereas getTeacherCourseInfo takes it from the caller.
        body.setKeyword("体育");
        body.setTeacherId(loginUser.getTeacherId());

        HttpRequest request=new HttpRequest();
        request.getRequest().setParams(body);
        // The token travels in the request envelope, next to the params, not inside the body.
        request.getRequest().setToken(loginUser.getToken());

        // Declared final so the anonymous callback below can reuse the same instance to parse the
        // reply.
        final Gson gson=new Gson();
        String strJson=gson.toJson(request);

        MyHttpUtils.doPost(context,strJson, "teacherInfo/getTeacherNewCourse", new CommonCallback() {
            @Override
            public void onSuccess(Object obj) {
                LogUtils.e("getTeacherNewCourse","result:"+obj);
                try {
                    // The TypeToken keeps the generic HttpResponse<ResponseBody> type for Gson. An
                    // empty reply parses to null and is handled below, while a reply missing the
                    // nested response, result or mainData throws a NullPointerException on the
                    // getters and lands in the catch.
                    HttpResponse<ResponseBody> response=gson.fromJson(obj.toString(), new TypeToken<HttpResponse<ResponseBody>>(){}.getType());
                    if (response==null){
                        // With a null callback the reply is still parsed but its outcome is
                        // dropped.
                        if (callback!=null){
                            callback.onError(context.getString(R.string.get_teacher_new_course_fail));
                        }
                    }else {
                        if (callback!=null){
                            // Only status "01" counts as success. The data list from mainData is
                            // handed to the caller as List<InClassInfo> without conversion.
                            if (response.getResponse().getStatus().equals("01")){
                                List<InClassInfo> list=response.getResponse().getResult().getMainData().getData();
                                callback.onSuccess(list);
                            }else {
                                callback.onFailure(context.getString(R.string.get_teacher_new_course_fail));
                            }
                        }
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                    if (callback!=null){
                        // The exception text follows the localized message after a colon, as in
                        // "<error text>:<exception message>".
                        callback.onError(context.getString(R.string.get_teacher_new_course_error)+":"+ex.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Object obj) {
                LogUtils.e("getTeacherNewCourse","==onFailure==="+obj);
                if (callback!=null){
                    // The transport's own failure detail is only logged, and the caller receives
                    // the fixed localized text.
                    callback.onFailure(context.getString(R.string.get_teacher_new_course_fail));
                }
            }

            @Override
            public void onError(Object obj) {
                LogUtils.e("getTeacherNewCourse","==onError==="+obj);
                if (callback!=null){
                    callback.onError(context.getString(R.string.get_teacher_new_course_error));
                }
            }
        });
    }

    /**
     * 获取老师的历史上课信息
     * @param schoolId
     * @param keyword
     * @param courseDate
     * @param inClassId
     * @param gradeId
     * @param actualStrength
     * @param startCourseDate
     * @param endCourseDate
     * @param callback
     */
    public void getTeacherCourseInfo(int schoolId, String keyword, String courseDate, int inClassId, int gradeId, String actualStrength, String startCourseDate, String endCourseDate, final CommonCallback callback){
        // Same login gate as getTeacherNewCourse, so a missing session gives onFailure with no
        // request sent.
        LoginUser loginUser = UserInfoManager.getLoginUser(context);
        if (loginUser==null){
            if (callback!=null){
                callback.onFailure(context.getResources().getString(R.string.no_login));
            }
            return;
        }
        com.calreria.health.manager.entity.getTeacherCourseInfo.request.RequestBody body=new com.calreria.health.manager.entity.getTeacherCourseInfo.request.RequestBody();
        // As in getTeacherNewCourse, 0 falls back to the stored school of the logged-in user.
        if (schoolId==0)schoolId=loginUser.getSchoolId();
        body.setSchoolId(schoolId);
        // A value of 0 for inClassId or gradeId is sent as an empty string; any other value is
        // sent as its decimal text, so 5 becomes "5".
        if (inClassId==0){
            body.setInClassId("");
        }else {
            body.setInClassId(""+inClassId);
        }
        if (gradeId==0){
            body.setGradeId("");
        }else {
            body.setGradeId(""+gradeId);
        }
        body.setCourseDate(courseDate);
        body.setTeacherId(loginUser.getTeacherId());
        // Unlike getTeacherNewCourse, this body carries both the teacher id and the operator id
        // from the session.
        body.setOperId(loginUser.getOperId());
        body.setKeyword(keyword);
        body.setStartCourseDate(startCourseDate);
        body.setEndCourseDate(endCourseDate);
        body.setActualStrength(actualStrength);
        // Both paging fields are fixed at 999999, whatever the caller passes.
        body.setPageSize(999999);
        body.setPageNumb(999999);

        HttpRequest request=new HttpRequest();
        request.getRequest().setParams(body);
        request.getRequest().setToken(loginUser.getToken());

        final Gson gson=new Gson();
        String strJson=gson.toJson(request);
        // Log only the request parameters, never the token
        LogUtils.e("getTeacherCourseInfo","strJson:"+gson.toJson(body));

        MyHttpUtils.doPost(context,strJson, "teacherInfo/getTeacherCourseInfo", new CommonCallback() {
            @Override
            public void onSuccess(Object obj) {
                LogUtils.e("getTeacherCourseInfo","result:"+obj);
                try {
                    // Parsed the same way as getTeacherNewCourse but into the getTeacherCourseInfo
                    // response type. Missing nested objects throw and are reported through the
                    // catch.
                    HttpResponse<com.calreria.health.manager.entity.getTeacherCourseInfo.ResponseBody> response=gson.fromJson(obj.toString(), new TypeToken<HttpResponse<com.calreria.health.manager.entity.getTeacherCourseInfo.ResponseBody>>(){}.getType());
                    if (response==null){
                        if (callback!=null){
                            callback.onError(context.getString(R.string.get_teacher_course_info_fail));
                        }
                    }else {
                        if (callback!=null){
                            // On status "01" the caller receives the raw List<HistoryCourseInfo>
                            // from mainData; any other status becomes onFailure with the fixed
                            // failure text.
                            if (response.getResponse().getStatus().equals("01")){
                                List<HistoryCourseInfo> list=response.getResponse().getResult().getMainData().getData();
                                callback.onSuccess(list);
                            }else {
                                callback.onFailure(context.getString(R.string.get_teacher_course_info_fail));
                            }
                        }
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                    if (callback!=null){
                        callback.onError(context.getString(R.string.get_teacher_course_info_error)+":"+ex.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Object obj) {
                LogUtils.e("getTeacherCourseInfo","==onFailure==="+obj);
                if (callback!=null){
                    // Transport detail is logged only; the caller sees the localized failure
                    // string.
                    callback.onFailure(context.getString(R.string.get_teacher_course_info_fail));
                }
            }

            @Override
            public void onError(Object obj) {
                LogUtils.e("getTeacherCourseInfo","==onError==="+obj);
                if (callback!=null){
                    callback.onError(context.getString(R.string.get_teacher_course_info_error));
                }
            }
        });
    }
}
