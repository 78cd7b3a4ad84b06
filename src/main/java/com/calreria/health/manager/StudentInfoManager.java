/*
 * Fetches the grades of a school, the classes of a grade and the students of a class for the
 * logged-in user, reporting each outcome through a CommonCallback. Every method reads the stored
 * login and builds its own RequestBody with a school id and paging values. It wraps that in an
 * HttpRequest with the token, serializes it with Gson and posts it with MyHttpUtils.doPost. An
 * anonymous callback parses the JSON reply into HttpResponse and routes it to onSuccess, onFailure
 * or onError. getClassList converts the server's Data rows into ClassInfo objects, and
 * getStudentList replaces the locally stored StudentInfo rows with the reply.
 */
package com.calreria.health.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calreria.health.R;
import com.calreria.health.dao.StudentInfoDao;
import com.calreria.health.dao.entity.ClassInfo;
import com.calreria.health.dao.entity.StudentInfo;
import com.calreria.health.entity.GradeInfo;
import com.calreria.health.interfaces.CommonCallback;
import com.calreria.health.manager.entity.LoginUser;
import com.calreria.health.manager.entity.getGradeList.response.Data;
import com.calreria.health.manager.entity.getGradeList.response.MainData;
import com.calreria.health.manager.entity.getSchoolGradeList.ResponseBody;
import com.calreria.health.manager.entity.getSchoolGradeList.request.RequestBody;
import com.calreria.health.manager.httpProtocol.HttpRequest;
import com.calreria.health.manager.httpProtocol.HttpResponse;
import com.calreria.health.utils.LogUtils;
import com.calreria.health.utils.MyHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class StudentInfoManager {
    private static final String TAG = "StudentInfoManager";
    private Context context;

    public StudentInfoManager(Context context) {
        // The context serves the login lookup, the resource strings and the StudentInfoDao.
        this.context = context;
    }

    /**
     * Only this method lets the caller choose the school, and it sends no operator id. A missing
     * login returns onFailure with no_login before any request is built.
     */
    public void getSchoolGradeList(int schoolId, final CommonCallback commonCallback){
        LoginUser loginUser = UserInfoManager.getLoginUser(context);
        if(loginUser==null){
            if(commonCallback!=null)commonCallback.onFailure(context.getResources().getString(R.string.no_login));
            return;
        }
        RequestBody requestBodyParams = new RequestBody();
        // A schoolId of 0 selects the logged-in user's school. Passing 0 sends
        // loginUser.getSchoolId(), while passing 7 sends 7; any other value, negative ones
        // included, is sent unchanged.
        requestBodyParams.setSchoolId(schoolId == 0 ? loginUser.getSchoolId() : schoolId);
        // Page size and page number are both 999999, the same values the other requests in this
        // class use.
        requestBodyParams.setPageSize(999999);
        requestBodyParams.setPageNumb(999999);
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.getRequest().setParams(requestBodyParams);
        httpRequest.getRequest().setToken(loginUser.getToken());
        Gson gson = new Gson();
        String params = gson.toJson(httpRequest);
        // Only fixed localized strings reach the caller from the callback below; the raw reply
        // text goes only to the log.
        MyHttpUtils.doPost(context, params, "studentsInfo/getSchoolGradeList", new CommonCallback() {
            @Override
            public void onSuccess(Object result) {
                LogUtils.e("getSchoolGradeList","result:"+result);
                try {
                    // The anonymous TypeToken keeps the nested generic type for Gson.
                    // result.toString() throws on a null result, and a reply without a response or
                    // status throws on the getters that follow; both are caught and reported as
                    // onError with the message appended.
                    HttpResponse<ResponseBody> responseBodyHttpResponse = gson.fromJson(result.toString(), new TypeToken<HttpResponse<ResponseBody>>() {
                    }.getType());
                    // A null parse counts as an error, while a status other than the exact string
                    // "01" counts as a failure; the two reach different callbacks.
                    if(responseBodyHttpResponse == null){
                        if(commonCallback!=null)commonCallback.onError(context.getString(R.string.get_school_grade_fail));
                    }else{
                        if(commonCallback!=null){
                            if (responseBodyHttpResponse.getResponse().getStatus().equals("01")) {
                                // The grade list is passed on as parsed and can be null when the
                                // reply has no data field; a missing mainData throws and ends in
                                // onError.
                                List<GradeInfo> dataList = responseBodyHttpResponse.getResponse().getResult().getMainData().getData();
                                commonCallback.onSuccess(dataList);
                            }else{
                                commonCallback.onFailure(context.getString(R.string.get_school_grade_fail));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if(commonCallback!=null)commonCallback.onError(context.getString(R.string.get_school_grade_error)+":"+e.getMessage());
                }

            }

            @Override
            public void onFailure(Object result) {
                LogUtils.e("getSchoolGradeList","==onFailure==="+result);
                if(commonCallback!=null)commonCallback.onFailure(context.getString(R.string.get_school_grade_fail));
            }

            @Override
            public void onError(Object result) {
                LogUtils.e("getSchoolGradeList","==onError==="+result);
                // Transport errors send only the error string, without the ':' and exception
                // message that parse exceptions get.
                if(commonCallback!=null)commonCallback.onError(context.getString(R.string.get_school_grade_error));
            }
        });
    }

    /**
     * Requests the classes of one grade at the user's own school through the
     * studentsInfo/getGradeList endpoint, then converts each returned Data row into a ClassInfo.
     */
    public void getClassList(int gradeId, final CommonCallback commonCallback){
        LoginUser loginUser = UserInfoManager.getLoginUser(context);
        if(loginUser==null){
            if(commonCallback!=null)commonCallback.onFailure(context.getResources().getString(R.string.no_login));
            return;
        }
        com.calreria.health.manager.entity.getGradeList.request.RequestBody requestBodyParams = new com.calreria.health.manager.entity.getGradeList.request.RequestBody();
        requestBodyParams.setSchoolId(loginUser.getSchoolId());
        requestBodyParams.setGradeId(gradeId);
        requestBodyParams.setPageSize(999999);
        requestBodyParams.setPageNumb(999999);
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.getRequest().setParams(requestBodyParams);
        httpRequest.getRequest().setToken(loginUser.getToken());
        Gson gson = new Gson();
        String params = gson.toJson(httpRequest);
        MyHttpUtils.doPost(context, params, "studentsInfo/getGradeList", new CommonCallback() {
            @Override
            public void onSuccess(Object result) {
                LogUtils.e("getClassList","result:"+result);
                try {
                    HttpResponse<com.calreria.health.manager.entity.getGradeList.ResponseBody> responseBodyHttpResponse = gson.fromJson(result.toString(), new TypeToken<HttpResponse<com.calreria.health.manager.entity.getGradeList.ResponseBody>>() {
                    }.getType());
                    if(responseBodyHttpResponse == null){
                        if(commonCallback!=null)commonCallback.onError(context.getString(R.string.get_class_fail));
                    }else{
                        if(commonCallback!=null){
                            if (responseBodyHttpResponse.getResponse().getStatus().equals("01")) {
                                // mainData and its data list are null-checked here, so a valid but
                                // incomplete reply yields onFailure rather than the exception path
                                // taken by the other methods.
                                MainData mainData = responseBodyHttpResponse.getResponse().getResult().getMainData();
                                if(mainData!=null){
                                    List<Data> dataList = mainData.getData();
                                    // An empty data list still reaches onSuccess as an empty
                                    // classInfoList; only a null list is treated as a failure.
                                    List<ClassInfo> classInfoList = new ArrayList<>();
                                    if(dataList!=null){
                                        for(Data data : dataList){
                                            ClassInfo classInfo = new ClassInfo();
                                            classInfo.setClassId(data.getClassId());
                                            // The row's name becomes className, and the other five
                                            // fields keep their names. For example, a row with
                                            // classId 3, name "A" and gradeId 1 gives a ClassInfo
                                            // with classId 3, className "A" and gradeId 1.
                                            classInfo.setClassName(data.getName());
                                            classInfo.setGradeId(data.getGradeId());
                                            classInfo.setStudentNumb(data.getStudentNumb());
                                            classInfo.setType(data.getType());
                                            classInfo.setGradeName(data.getGradeName());
                                            classInfoList.add(classInfo);
                                        }
                                        // This call runs inside the try, so an exception thrown by
                                        // the caller's onSuccess is caught and followed by
                                        // onError.
                                        commonCallback.onSuccess(classInfoList);
                                    }else{
                                        commonCallback.onFailure(context.getString(R.string.get_class_fail));
                                    }

                                }else{
                                    commonCallback.onFailure(context.getString(R.string.get_class_fail));
                                }

                            }else{
                                commonCallback.onFailure(context.getString(R.string.get_class_fail));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if(commonCallback!=null)commonCallback.onError(context.getString(R.string.get_class_error)+":"+e.getMessage());
                }

            }

            @Override
            public void onFailure(Object result) {
                LogUtils.e("getClassList","==onFailure==="+result);
                // The raw result is only logged; the caller receives the fixed class fail string.
                if(commonCallback!=null)commonCallback.onFailure(context.getString(R.string.get_class_fail));
            }

            @Override
            public void onError(Object result) {
                LogUtils.e("getClassList","==onError==="+result);
                if(commonCallback!=null)commonCallback.onError(context.getString(R.string.get_class_error));
            }
        });
    }

    /**
     * Fetches the students of one grade and class at the user's school. On status "01", the
     * List<StudentInfo> under result.mainData.data is stored locally and returned.
     */
    public void getStudentList(int gradeId, int classId, final CommonCallback commonCallback){
        LoginUser loginUser = UserInfoManager.getLoginUser(context);
        if(loginUser==null){
            if(commonCallback!=null)commonCallback.onFailure(context.getResources().getString(R.string.no_login));
            return;
        }
        com.calreria.health.manager.entity.getStudentList.request.RequestBody requestBodyParams = new com.calreria.health.manager.entity.getStudentList.request.RequestBody();
        requestBodyParams.setSchoolId(loginUser.getSchoolId());
        requestBodyParams.setGradeId(gradeId);
        requestBodyParams.setClassId(classId);
        requestBodyParams.setPageSize(999999);
        requestBodyParams.setPageNumb(999999);

        HttpRequest httpRequest = new HttpRequest();
        httpRequest.getRequest().setParams(requestBodyParams);
        httpRequest.getRequest().setToken(loginUser.getToken());
        Gson gson = new Gson();
        String params = gson.toJson(httpRequest);
        MyHttpUtils.doPost(context, params, "studentsInfo/getStudentList", new CommonCallback() {
            @Override
            public void onSuccess(Object result) {
                LogUtils.e("getStudentList","result:"+result);
                try {
                    HttpResponse<com.calreria.health.manager.entity.getStudentList.ResponseBody> responseBodyHttpResponse = gson.fromJson(result.toString(), new TypeToken<HttpResponse<com.calreria.health.manager.entity.getStudentList.ResponseBody>>() {
                    }.getType());
                    if(responseBodyHttpResponse == null){
                        if(commonCallback!=null)commonCallback.onError(context.getString(R.string.get_student_fail));
                    }else{
                        if(commonCallback!=null){
                            if (responseBodyHttpResponse.getResponse().getStatus().equals("01")) {
                                List<StudentInfo> studentInfoList = responseBodyHttpResponse.getResponse().getResult().getMainData().getData();
                                //保存到本地
                                if(studentInfoList!=null&&studentInfoList.size()>0){
                                    // The student table is rewritten only when at least one
                                    // student came back; a null or empty reply keeps the earlier
                                    // rows and is still passed to onSuccess. Nothing is stored
                                    // when the caller passes no callback, because this sits inside
                                    // the commonCallback null check.
                                    StudentInfoDao studentInfoDao = new StudentInfoDao(context);
                                    // deleteAll runs before addAll, so the table holds only this
                                    // class's students. If addAll throws, the earlier rows are
                                    // already deleted and the caller gets onError with the
                                    // exception message.
                                    studentInfoDao.deleteAll();
                                    studentInfoDao.addAll(studentInfoList);
                                }
                                commonCallback.onSuccess(studentInfoList);
                            }else{
                                commonCallback. onFailure(context.getString(R.string.get_student_fail));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if(commonCallback!=null)commonCallback.onError(context.getString(R.string.get_student_error)+":"+e.getMessage());
                }

            }

            @Override
            public void onFailure(Object result) {
                LogUtils.e("getStudentList","==onFailure==="+result);
                // A transport failure maps to the fixed student fail string; the raw result
                // appears only in the log.
                if(commonCallback!=null)commonCallback.onFailure(context.getString(R.string.get_student_fail));
            }

            @Override
            public void onError(Object result) {
                LogUtils.e("getStudentList","==onError==="+result);
                if(commonCallback!=null)commonCallback.onError(context.getString(R.string.get_student_error));
            }
        });
    }
}
