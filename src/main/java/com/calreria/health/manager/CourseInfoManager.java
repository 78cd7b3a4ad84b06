/*
 * Sends class-session requests to the server and turns the replies into CommonCallback calls. Each
 * public method first asks UserInfoManager for the logged-in user and reports the no_login string
 * through onFailure if there is none. The POST methods wrap the payload and the user's token in an
 * HttpRequest and serialize it with Gson, while the GET methods build a query string instead.
 * MyHttpUtils carries out the request and answers through an anonymous CommonCallback, which
 * parses the JSON into an HttpResponse, treats status "01" as success and maps other outcomes to
 * the caller's onFailure or onError with a localized message. The only shared state is the Context
 * kept from construction.
 */
package com.calreria.health.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calreria.health.R;
import com.calreria.health.entity.ClassHeartInfo;
import com.calreria.health.entity.ClassTotalHeartInfo;
import com.calreria.health.entity.CourseInfo;
import com.calreria.health.entity.OverCourseClassInfo;
import com.calreria.health.entity.OverCourseStudentInfo;
import com.calreria.health.entity.StudentHeartList;
import com.calreria.health.interfaces.CommonCallback;
import com.calreria.health.manager.entity.LoginUser;
import com.calreria.health.manager.entity.addCourseStartInfo.ResponseBody;
import com.calreria.health.manager.entity.addCourseStartInfo.response.Data;
import com.calreria.health.manager.httpProtocol.HttpRequest;
import com.calreria.health.manager.httpProtocol.HttpResponse;
import com.calreria.health.utils.LogUtils;
import com.calreria.health.utils.MyHttpUtils;

import java.util.List;

public class CourseInfoManager {


    private final static String TAG = "CourseInfoManager";

    /**
     * Used to look up the login user, to load the message strings and to pass to MyHttpUtils; the
     * anonymous callbacks also read it when replies arrive.
     */
    private Context context;

    public CourseInfoManager(Context context) {
        this.context = context;
    }


    /**
     * 开始上课
     */
    public void addCourseStartInfo(CourseInfo courseInfo, CommonCallback commonCallback) {
        // Starts a class session. On a status "01" reply the caller's onSuccess receives an
        // Integer inClassId. A null callback is allowed here and in every other method, because
        // each call to it is guarded.
        LoginUser loginUser = UserInfoManager.getLoginUser(context);
        // With no logged-in user nothing is sent, and the caller gets the no_login string through
        // onFailure.
        if (null == loginUser) {
            if (null != commonCallback) {
                commonCallback.onFailure(context.getResources().getString(R.string.no_login));
            }
            return;
        }
        // The caller's courseInfo is changed in place: teacherId and schoolId are overwritten from
        // the login user before it is serialized.
        courseInfo.setTeacherId(loginUser.getTeacherId());
        courseInfo.setSchoolId(loginUser.getSchoolId());

        HttpRequest httpRequest = new HttpRequest();
        httpRequest.getRequest().setParams(courseInfo);
        // The token is set on the same envelope as the params, so it is serialized into the JSON
        // body with them.
        httpRequest.getRequest().setToken(loginUser.getToken());
        // Declared final so that the anonymous callback below can reuse this Gson instance to
        // parse the reply.
        final Gson gson = new Gson();
        String strJson = gson.toJson(httpRequest);
        MyHttpUtils.doPost(context, strJson, "courseInfo/addCourseStartInfo", new CommonCallback() {
            @Override
            public void onSuccess(Object object) {
                LogUtils.e("addCourseStartInfo", "result:" + object);
                try {
                    // The anonymous TypeToken subclass keeps the full generic type
                    // HttpResponse<ResponseBody> at runtime, which Gson needs because of type
                    // erasure; a plain class literal would lose the ResponseBody type argument.
                    HttpResponse<ResponseBody> response = gson.fromJson(object.toString(), new TypeToken<HttpResponse<ResponseBody>>() {
                    }.getType());

                    // Gson yields null for an empty body, and that case is reported through
                    // onError rather than onFailure.
                    if (null == response) {
                        if (null != commonCallback) {
                            commonCallback.onError(context.getString(R.string.start_course_fail));
                        }
                    } else {
                        if (null != commonCallback) {
                            // Only the exact status string "01" counts as success; any other
                            // status passes the server's own message to onFailure. A null status
                            // or result throws inside this try and ends up in the catch below.
                            if (response.getResponse().getStatus().equals("01")) {
                                List<Data> list = response.getResponse().getResult().getMainData().getData();
                                // A success reply whose data list is null or empty leads to no
                                // callback at all, so callers cannot count on one of the three
                                // methods always running.
                                if (null != list && list.size() > 0) {
                                    // Only the first entry is read; for example, data
                                    // [{inClassId:57},{inClassId:58}] gives onSuccess(57), boxed
                                    // as an Integer.
                                    int inClassId = list.get(0).getInClassId();
                                    commonCallback.onSuccess(inClassId);
                                }
                            } else {
                                commonCallback.onFailure(response.getResponse().getMessage());
                            }
                        }
                    }
                } catch (Exception e) {
                    // This also catches any exception thrown by the caller's own onSuccess or
                    // onFailure, since those run inside the try, so the caller can then receive
                    // onError after one of them. The exception message is appended to
                    // start_course_error.
                    e.printStackTrace();
                    if (null != commonCallback) {
                        commonCallback.onError(context.getString(R.string.start_course_error) + ":" + e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Object object) {
                LogUtils.e("addCourseStartInfo", "==onFailure===" + object);
                if (null != commonCallback) {
                    // Unlike the other methods, the transport's failure text is passed on when
                    // present, and start_course_fail is used only when it is null.
                    if (null != object) {
                        commonCallback.onFailure(object.toString());
                    } else {
                        commonCallback.onFailure(context.getString(R.string.start_course_fail));
                    }

                }
            }

            @Override
            public void onError(Object object) {
                LogUtils.e("addCourseStartInfo", "==onError===" + object);
                if (null != commonCallback) {
                    // An error whose text contains the host-resolution phrase gets a fixed
                    // connection-failure message about the network; all other errors get
                    // start_course_error.
                    if(object.toString().contains("Unable to resolve host")) {
                        commonCallback.onError("连接服务器失败，请确认网络是否可用!");
                    } else {
                        commonCallback.onError(context.getString(R.string.start_course_error));
                    }
                }
            }
        });
    }


    /**
     * 推送实时心率到服务器
     */
    public void addRealTimeHeartInfo(ClassHeartInfo classHeartInfo, CommonCallback commonCallback) {
        // Pushes live heart data for the class. Success delivers an empty string, so callers learn
        // only that the push went through.
        LoginUser loginUser = UserInfoManager.getLoginUser(context);
        if (null == loginUser) {
            if (null != commonCallback) {
                commonCallback.onFailure(context.getResources().getString(R.string.no_login));
            }
            return;
        }
        // Only schoolId is filled in from the login user, and the caller's classHeartInfo is
        // changed in place.
        classHeartInfo.setSchoolId(loginUser.getSchoolId());

        HttpRequest httpRequest = new HttpRequest();
        httpRequest.getRequest().setParams(classHeartInfo);
        httpRequest.getRequest().setToken(loginUser.getToken());
        final Gson gson = new Gson();
        String strJson = "";
        try {
            // If serialization throws, the exception is only printed, and the post still goes out
            // with strJson at its initial value.
            strJson = gson.toJson(httpRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }

        MyHttpUtils.doPost(context, strJson, "courseInfo/addRealTimeHeartInfo", new CommonCallback() {
            @Override
            public void onSuccess(Object object) {
                LogUtils.e("addRealTimeHeartInfo", "result:" + object);
                try {
                    // The ResponseBody type is fully qualified because the imported ResponseBody
                    // belongs to addCourseStartInfo; each of the six methods parses into its own
                    // response package.
                    HttpResponse<com.calreria.health.manager.entity.addRealTimeHeartInfo.ResponseBody> response = gson.fromJson(object.toString(), new TypeToken<HttpResponse<com.calreria.health.manager.entity.addRealTimeHeartInfo.ResponseBody>>() {
                    }.getType());

                    if (null == response) {
                        if (null != commonCallback) {
                            commonCallback.onError(context.getString(R.string.add_realtime_heartinfo_fail));
                        }
                    } else {
                        if (null != commonCallback) {
                            // Status "01" yields onSuccess(""); any other status gets the fixed
                            // add_realtime_heartinfo_error string, and the server's message is
                            // dropped.
                            if (response.getResponse().getStatus().equals("01")) {
                                commonCallback.onSuccess("");
                            } else {
                                commonCallback.onFailure(context.getString(R.string.add_realtime_heartinfo_error));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (null != commonCallback) {
                        commonCallback.onError(context.getString(R.string.add_realtime_heartinfo_error) + ":" + e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Object object) {
                LogUtils.e("addRealTimeHeartInfo", "==onFailure===" + object);
                if (null != commonCallback) {
                    // The transport's failure detail reaches only the log; the caller always gets
                    // add_realtime_heartinfo_fail.
                    commonCallback.onFailure(context.getString(R.string.add_realtime_heartinfo_fail));
                }
            }

            @Override
            public void onError(Object object) {
                LogUtils.e("addRealTimeHeartInfo", "==onError===" + object);
                if (null != commonCallback) {
                    // Likewise, every transport error reaches the caller only as
                    // add_realtime_heartinfo_error.
                    commonCallback.onError(context.getString(R.string.add_realtime_heartinfo_error));
                }
            }
        });
    }



    /**
     * 下课
     */
    public void addCourseEnd(ClassTotalHeartInfo classTotalHeartInfo, CommonCallback commonCallback) {
        // Ends the class session by posting the class totals. The flow matches
        // addRealTimeHeartInfo, and success again delivers an empty string.
        LoginUser loginUser = UserInfoManager.getLoginUser(context);
        if (null == loginUser) {
            if (null != commonCallback) {
                commonCallback.onFailure(context.getResources().getString(R.string.no_login));
            }
            return;
        }
        // schoolId comes from the login user and overwrites whatever the caller put in
        // classTotalHeartInfo.
        classTotalHeartInfo.setSchoolId(loginUser.getSchoolId());

        HttpRequest httpRequest = new HttpRequest();
        httpRequest.getRequest().setParams(classTotalHeartInfo);
        httpRequest.getRequest().setToken(loginUser.getToken());
        final Gson gson = new Gson();

        String strJson = "";
        try {
            strJson = gson.toJson(httpRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }

        MyHttpUtils.doPost(context, strJson, "courseInfo/addCourseEnd", new CommonCallback() {
            @Override
            public void onSuccess(Object object) {
                LogUtils.e("addCourseEnd", "result:" + object);
                try {
                    HttpResponse<com.calreria.health.manager.entity.addCourseEnd.ResponseBody> response = gson.fromJson(object.toString(), new TypeToken<HttpResponse<com.calreria.health.manager.entity.addCourseEnd.ResponseBody>>() {
                    }.getType());

                    // Note the pairing of strings: a null parse result sends add_course_end_fail
                    // through onError, while a non-"01" status sends add_course_end_error through
                    // onFailure.
                    if (null == response) {
                        if (null != commonCallback) {
                            commonCallback.onError(context.getString(R.string.add_course_end_fail));
                        }
                    } else {
                        if (null != commonCallback) {
                            if (response.getResponse().getStatus().equals("01")) {
                                commonCallback.onSuccess("");
                            } else {
                                commonCallback.onFailure(context.getString(R.string.add_course_end_error));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (null != commonCallback) {
                        // Caller exceptions from the callbacks above are caught here as well and
                        // turn into an extra onError call.
                        commonCallback.onError(context.getString(R.string.add_course_end_error) + ":" + e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Object object) {
                LogUtils.e("addCourseEnd", "==onFailure===" + object);
                if (null != commonCallback) {
                    // The transport's failure text is logged only and replaced by
                    // add_course_end_fail.
                    commonCallback.onFailure(context.getString(R.string.add_course_end_fail));
                }
            }

            @Override
            public void onError(Object object) {
                LogUtils.e("addCourseEnd", "==onError===" + object);
                if (null != commonCallback) {
                    commonCallback.onError(context.getString(R.string.add_course_end_error));
                }
            }
        });
    }


    /**
     * 查询班级历史数据
     */
    public void getOverCourseClassInfo(int schoolId, int classId, int operId, int inClassId, CommonCallback commonCallback){
            // The login check only gates the call. This GET sends no token, and schoolId comes
            // from the argument rather than the login user.
            LoginUser loginUser = UserInfoManager.getLoginUser(context);
            if (null == loginUser) {
                    if (null != commonCallback) {
                            commonCallback.onFailure(context.getResources().getString(R.string.no_login));
                        }
                    return;
                }

            // The placeholders follow a different order from the parameter list; for example,
            // schoolId 3, classId 12, operId 5 and inClassId 40 give
            // "?schoolId=3&inClassId=40&classId=12&operId=5". String.format formats %d using the
            // default locale.
            String urlParams = String.format ( "?schoolId=%d&inClassId=%d&classId=%d&operId=%d",schoolId, inClassId, classId, operId);
            LogUtils.e("getOverCourseClassInfo", "url:" + "courseInfo/getOverCourseClassInfo"  + urlParams);

            // doGet takes no body; the query string is appended directly to the relative path.
            MyHttpUtils.doGet(context, "courseInfo/getOverCourseClassInfo" + urlParams, new CommonCallback() {
                    @Override
                    public void onSuccess(Object object) {
                            LogUtils.e("getOverCourseClassInfo", "result:" + object);
                            try {
                                    // A fresh Gson is built for each reply, since this method has
                                    // no outer instance to capture.
                                    Gson gson = new Gson();
                                    HttpResponse<com.calreria.health.manager.entity.getOverCourseClassInfo.ResponseBody> response = gson.fromJson(object.toString(), new TypeToken<HttpResponse<com.calreria.health.manager.entity.getOverCourseClassInfo.ResponseBody>>() {
                                }.getType());

                                    if (null == response) {
                                        if (null != commonCallback) {
                                            commonCallback.onError(context.getString(R.string.get_over_course_class_info_fail));
                                        }
                                    } else {
                                        if (null != commonCallback) {
                                                // On status "01" only the first OverCourseClassInfo
                                                // is delivered, and a null or empty list again
                                                // produces no callback.
                                                if (response.getResponse().getStatus().equals("01")) {
                                                        List<OverCourseClassInfo> infos = response.getResponse().getResult().getMainData().getData();
                                                        if(null != infos && infos.size() > 0) {
                                                                commonCallback.onSuccess(infos.get(0));
                                                            }
                                                    } else {
                                                        // A non-"01" status gets the fixed
                                                        // get_over_course_class_info_error string; the
                                                        // server's message is not forwarded.
                                                        commonCallback.onFailure(context.getString(R.string.get_over_course_class_info_error));
                                                    }
                                            }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (null != commonCallback) {
                                            commonCallback.onError(context.getString(R.string.get_over_course_class_info_error) + ":" + e.getMessage());
                                        }
                                }
                        }

                    @Override
                    public void onFailure(Object object) {
                            LogUtils.e("getOverCourseClassInfo", "==onFailure===" + object);
                            if (null != commonCallback) {
                                    // All transport failures collapse to
                                    // get_over_course_class_info_fail for the caller.
                                    commonCallback.onFailure(context.getString(R.string.get_over_course_class_info_fail));
                                }
                        }

                    @Override
                    public void onError(Object object) {
                            LogUtils.e("getOverCourseClassInfo", "==onError===" + object);
                            if (null != commonCallback) {
                                    commonCallback.onError(context.getString(R.string.get_over_course_class_info_error));
                                }
                        }
                });
        }



    /**
     * 查询学生历史数据
     */
    public void findOverCourseStudentInfo(int schoolId, int inClassId, int studentId, String studentNo, CommonCallback commonCallback){
        // Fetches one student's record for a finished class by GET, with the same login gate as
        // above and no token.
        LoginUser loginUser = UserInfoManager.getLoginUser(context);
        if (null == loginUser) {
            if (null != commonCallback) {
                commonCallback.onFailure(context.getResources().getString(R.string.no_login));
            }
            return;
        }

        // studentNo is inserted as is through %s, and a null value becomes the text "null"; for
        // example, schoolId 3, inClassId 40, studentId 7 and studentNo "A12" give
        // "?schoolId=3&inClassId=40&studentId=7&studentNo=A12".
        String urlParams = String.format("?schoolId=%d&inClassId=%d&studentId=%d&studentNo=%s", schoolId, inClassId, studentId, studentNo);
        MyHttpUtils.doGet(context, "courseInfo/findOverCourseStudentInfo" + urlParams, new CommonCallback() {
            @Override
            public void onSuccess(Object object) {
                LogUtils.e("findOverCourseStudentInfo", "result:" + object);
                try {
                    Gson gson = new Gson();
                    HttpResponse<com.calreria.health.manager.entity.findOverCourseStudentInfo.ResponseBody> response = gson.fromJson(object.toString(), new TypeToken<HttpResponse<com.calreria.health.manager.entity.findOverCourseStudentInfo.ResponseBody>>() {
                    }.getType());

                    if (null == response) {
                        if (null != commonCallback) {
                            commonCallback.onError(context.getString(R.string.find_over_course_student_info_fail));
                        }
                    } else {
                        if (null != commonCallback) {
                            if (response.getResponse().getStatus().equals("01")) {
                                List<OverCourseStudentInfo> infos = response.getResponse().getResult().getMainData().getData();
                                // As in getOverCourseClassInfo, only the first
                                // OverCourseStudentInfo is delivered, and an empty list yields no
                                // callback.
                                if(null != infos && infos.size() > 0) {
                                    commonCallback.onSuccess(infos.get(0));
                                }
                            } else {
                                // A non-"01" status maps to find_over_course_student_info_error
                                // regardless of the server's message.
                                commonCallback.onFailure(context.getString(R.string.find_over_course_student_info_error));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (null != commonCallback) {
                        commonCallback.onError(context.getString(R.string.find_over_course_student_info_error) + ":" + e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Object object) {
                LogUtils.e("findOverCourseStudentInfo", "==onFailure===" + object);
                if (null != commonCallback) {
                    // Transport failures become find_over_course_student_info_fail; the original
                    // detail is only logged.
                    commonCallback.onFailure(context.getString(R.string.find_over_course_student_info_fail));
                }
            }

            @Override
            public void onError(Object object) {
                LogUtils.e("findOverCourseStudentInfo", "==onError===" + object);
                if (null != commonCallback) {
                    commonCallback.onError(context.getString(R.string.find_over_course_student_info_error));
                }
            }
        });
    }

    /**
     * 查询学生历史数据
     */
    public void getStudentRawInformation(int schoolId, int inClassId, int studentId, String studentNo, int operId, int pageNumb, int pageSize, CommonCallback commonCallback){
        // Fetches a student's raw heart records by POST, with the token in the envelope. Unlike
        // the two GET lookups above, it delivers the whole list.
        LoginUser loginUser = UserInfoManager.getLoginUser(context);
        if (null == loginUser) {
            if (null != commonCallback) {
                commonCallback.onFailure(context.getResources().getString(R.string.no_login));
            }
            return;
        }

        // The request class is named in full because this file imports no RequestBody; its package
        // matches the response type parsed below.
        com.calreria.health.manager.entity.getStudentRawInformation.request.RequestBody body = new com.calreria.health.manager.entity.getStudentRawInformation.request.RequestBody();
        body.setInClassId(inClassId);
        body.setOperId(operId);
        body.setStudentId(studentId);
        body.setStudentNo(studentNo);
        // schoolId comes from the argument here, not from the login user as in the first three
        // POST methods.
        body.setSchoolId(schoolId);
        // pageNumb and pageSize are ignored; all records are requested at once
        body.setPageNumb(999999);
        body.setPageSize(999999);

        HttpRequest httpRequest = new HttpRequest();
        httpRequest.getRequest().setParams(body);
        httpRequest.getRequest().setToken(loginUser.getToken());
        // Serialization is not wrapped in a try here, so an exception from it propagates to the
        // caller before any request is sent.
        String strJson = new Gson().toJson(httpRequest);

        MyHttpUtils.doPost(context, strJson, "courseInfo/getStudentRawInformation", new CommonCallback() {
            @Override
            public void onSuccess(Object object) {
                LogUtils.e("getStudentRawInformation", "result:" + object);
                try {
                    Gson gson = new Gson();
                    HttpResponse<com.calreria.health.manager.entity.getStudentRawInformation.ResponseBody> response = gson.fromJson(object.toString(), new TypeToken<HttpResponse<com.calreria.health.manager.entity.getStudentRawInformation.ResponseBody>>() {
                    }.getType());

                    if (null == response) {
                        if (null != commonCallback) {
                            commonCallback.onError(context.getString(R.string.get_student_raw_info_fail));
                        }
                    } else {
                        if (null != commonCallback) {
                            if (response.getResponse().getStatus().equals("01")) {
                                // The list is passed on as returned, so onSuccess may receive null
                                // or an empty list, and callers must handle both.
                                List<StudentHeartList> infos = response.getResponse().getResult().getMainData().getData();
                                commonCallback.onSuccess(infos);
                            } else {
                                commonCallback.onFailure(context.getString(R.string.get_student_raw_info_error));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (null != commonCallback) {
                        // Exceptions thrown by the caller's onSuccess are caught here too and
                        // followed by this onError call.
                        commonCallback.onError(context.getString(R.string.get_student_raw_info_error) + ":" + e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Object object) {
                LogUtils.e("getStudentRawInformation", "==onFailure===" + object);
                if (null != commonCallback) {
                    // The transport's failure detail is logged only; the caller gets
                    // get_student_raw_info_fail.
                    commonCallback.onFailure(context.getString(R.string.get_student_raw_info_fail));
                }
            }

            @Override
            public void onError(Object object) {
                LogUtils.e("getStudentRawInformation", "==onError===" + object);
                if (null != commonCallback) {
                    // Transport errors are likewise reduced to get_student_raw_info_error, with
                    // the original object visible only in the log.
                    commonCallback.onError(context.getString(R.string.get_student_raw_info_error));
                }
            }
        });
    }
}
