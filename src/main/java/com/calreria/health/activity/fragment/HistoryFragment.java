/*
 * Shows a filterable list of past courses. Dropdowns for school, grade, course and date set filter
 * fields, and each grade, course or date pick reruns a background query whose result replaces the
 * list. Grade, course and history loads run on new threads. Their callbacks fill the shared lists,
 * then post a message to the handler, which alone pushes loaded data into the dropdowns and the
 * list view. The school dropdown is shown, and filled from the local database, only for one user
 * type; other users get grades, courses and an unfiltered history at once. Tapping a row opens a
 * detail activity with that row's ids.
 */
package com.calreria.health.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calreria.health.MyApplication;
import com.calreria.health.R;
import com.calreria.health.activity.ClassHeartInfoActivity;
import com.calreria.health.adapter.HistoryCourseInfoAdapter;
import com.calreria.health.dao.SchoolInfoDao;
import com.calreria.health.entity.CourseInfoType;
import com.calreria.health.entity.GradeInfo;
import com.calreria.health.entity.HistoryCourseInfo;
import com.calreria.health.entity.SchoolInfo;
import com.calreria.health.entity.SpinnerItemInfo;
import com.calreria.health.interfaces.CommonCallback;
import com.calreria.health.manager.StudentInfoManager;
import com.calreria.health.manager.TeacherInfoManager;
import com.calreria.health.manager.UserInfoManager;
import com.calreria.health.manager.entity.LoginUser;
import com.calreria.health.utils.CommonUtil;
import com.calreria.health.utils.Constans;
import com.calreria.health.utils.DateUtils;
import com.calreria.health.utils.LogUtils;
import com.calreria.health.view.DropDownView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 历史课程
 */
@ContentView(R.layout.fragment_history)
public class HistoryFragment extends BaseFragment {
    private View view;
    private static final String TAG = HistoryFragment.class.getSimpleName();
    private Activity activity = null;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    @ViewInject(R.id.schoolSpinner)
    private DropDownView schoolSpinner;
    @ViewInject(R.id.gradeSpinner)
    private DropDownView gradeSpinner;
    @ViewInject(R.id.courseSpinner)
    private DropDownView courseSpinner;
    @ViewInject(R.id.timeSpinner)
    private DropDownView timeSpinner;
    @ViewInject(R.id.historyListView)
    private ListView historyListView;

    /**
     * Backing lists for the four dropdowns; index 0 of each is an "all" or prompt entry with id 0.
     * Background callbacks clear and refill the grade and course lists, so each refill must be
     * followed by the handler's setDataSource for the dropdown to show it.
     */
    private List<SpinnerItemInfo> schoolList = new ArrayList<>();
    private List<SpinnerItemInfo> gradeList = new ArrayList<>();
    private List<SpinnerItemInfo> courseList = new ArrayList<>();
    private List<SpinnerItemInfo> timeList = new ArrayList<>();

    /**
     * Message codes for the handler; each names which view to refresh from which field, and only
     * the history code carries its data in msg.obj.
     */
    private static final int MSG_REFRESH_SCHOOL_LIST = 0x0;//更新学校列表
    private static final int MSG_REFRESH_GRADE_LIST = 0x1;//更新年级列表
    private static final int MSG_REFRESH_COURSE_LIST = 0x2;//更新课程列表
    private static final int MSG_REFRESH_HISTORY_COURSE = 0x3;//历史课程列表

    private HistoryCourseInfoAdapter historyCourseInfoAdapter;
    /**
     * Rows behind the list view; the handler replaces it together with the adapter, and the
     * row-click listener indexes into it by position.
     */
    private List<HistoryCourseInfo> historyCourseInfoList = new ArrayList<>();

    /**
     * Current filters passed to every search; 0 and the empty date mean no filter, matching the id
     * 0 of each list's leading entry. The school stays 0 unless the school dropdown is used.
     */
    private int currentSelectedSchoolId = 0;//当前选中的学校ID
    private int currentSelectedGradeId = 0;//当前选中的年级ID
    private int currentSelectedInClassId = 0;//当前选中的课程ID
    private String currentSelectedDate = ""; //当前选中的日期


    private MyApplication sysApplication = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e(TAG, "==onViewCreated==");
        activity = getActivity();
        fragmentManager = getFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        sysApplication = (MyApplication) activity.getApplicationContext();

        // Only a toast; the loads below still run without a connection.
        if (!CommonUtil.isNetworkConnected(activity)) {
            CommonUtil.showToast(activity, R.string.network_unavailable);
        }

        // Any exception while reading the user or starting the loads is printed and skipped, so
        // the date list, titles and listeners below are still set up.
        try {
            //用户类型4可选择学校
            LoginUser user = UserInfoManager.getLoginUser(getContext());
            // For this user type a school must be picked first: grades and courses load only after
            // a pick, and no history is fetched up front. Other users get grades for school 0, the
            // course list and an unfiltered history (0, empty date, 0, 0) straight away.
            if (user.getType() == Constans.USER_TYPE_QUDAO) {
                schoolSpinner.setVisibility(View.VISIBLE);
                bindSchoolList();
            } else {
                schoolSpinner.setVisibility(View.GONE);
                bindGradeList(0);
                bindCourseList();
                this.searchHistoryData(0, "", 0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //绑定最近15天的日期
        bindTimeList();
        initControl();
        initListener();
    }

    private void initControl() {
        schoolSpinner.setTitle(R.string.select_school);
        gradeSpinner.setTitle(R.string.select_grade);
        courseSpinner.setTitle(R.string.select_course);
        timeSpinner.setTitle(R.string.select_time);
    }

    private void initListener() {
        schoolSpinner.setOnDropDownListener(new DropDownView.OnDropDownListener() {
            @Override
            public void onSelect(SpinnerItemInfo selectItem) {
                // Picking a school records it and reloads grades for it plus the course list, but
                // starts no search; the next grade, course or date pick searches with this school.
                if (selectItem != null) {
                    int schoolId = selectItem.getId();
                    currentSelectedSchoolId = schoolId;
                    bindGradeList(schoolId);
                    bindCourseList();
                }
            }

            @Override
            public void onShow() {

            }

            @Override
            public void onDismiss() {

            }
        });

        gradeSpinner.setOnDropDownListener(new DropDownView.OnDropDownListener() {
            @Override
            public void onSelect(SpinnerItemInfo selectItem) {
                if (selectItem != null) {
                    currentSelectedGradeId = selectItem.getId();
                    // The date dropdown's first entry is named "全部时间"; that name is mapped to the
                    // empty date so the search is not limited by date. Before any date pick the
                    // field is already empty.
                    searchHistoryData(currentSelectedSchoolId, currentSelectedDate.equals("全部时间") ? "" : currentSelectedDate, currentSelectedInClassId, currentSelectedGradeId);
                }
            }

            @Override
            public void onShow() {

            }

            @Override
            public void onDismiss() {

            }
        });

        courseSpinner.setOnDropDownListener(new DropDownView.OnDropDownListener() {
            @Override
            public void onSelect(SpinnerItemInfo selectItem) {
                if (selectItem != null) {
                    currentSelectedInClassId = selectItem.getId();
                    searchHistoryData(currentSelectedSchoolId, currentSelectedDate.equals("全部时间") ? "" : currentSelectedDate, currentSelectedInClassId, currentSelectedGradeId);
                }
            }

            @Override
            public void onShow() {

            }

            @Override
            public void onDismiss() {

            }
        });
        timeSpinner.setOnDropDownListener(new DropDownView.OnDropDownListener() {
            @Override
            public void onSelect(SpinnerItemInfo selectItem) {
                if (selectItem != null) {
                    // The date filter is the entry's display name, a yyyy-MM-dd string built in
                    // bindTimeList, not its id.
                    currentSelectedDate = selectItem.getName();
                    searchHistoryData(currentSelectedSchoolId, currentSelectedDate.equals("全部时间") ? "" : currentSelectedDate, currentSelectedInClassId, currentSelectedGradeId);
                }
            }

            @Override
            public void onShow() {

            }

            @Override
            public void onDismiss() {

            }
        });
        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 历史课程选项点击事件
                HistoryCourseInfo historyCourseInfo = historyCourseInfoList.get(position);
                if (historyCourseInfo != null) {
                    int inClassId = historyCourseInfo.getInClassId();
                    int classId = historyCourseInfo.getClassId();
                    LoginUser user = UserInfoManager.getLoginUser(getContext());
                    // The school id comes from the dropdown for the school-picking user type and
                    // from the login for everyone else.
                    int schoolId = user.getType() == Constans.USER_TYPE_QUDAO ? currentSelectedSchoolId :
                            user.getSchoolId();
                    // Grade and class names are joined directly, then a dash and the in-class
                    // name: "Grade 3", "Class 2" and "Run" give "Grade 3Class 2-Run".
                    String title = historyCourseInfo.getGradeName()+historyCourseInfo.getClassName()+"-"+
                            historyCourseInfo.getInClassName();
                    Intent intent = new Intent(getContext(), ClassHeartInfoActivity.class);
                    intent.putExtra("inClassId",inClassId);
                    intent.putExtra("classId",classId);
                    intent.putExtra("schoolId",schoolId);
                    intent.putExtra("operId",user.getOperId());
                    intent.putExtra("title",title);
                    startActivity(intent);
                }
            }
        });


    }

    /**
     * Reads schools synchronously from the local database and appends them to schoolList, without
     * clearing it, after a "选择学校" entry with id 0. The dropdown is refreshed through the handler
     * only when at least one school exists.
     */
    private void bindSchoolList() {
        SchoolInfoDao schoolInfoDao = new SchoolInfoDao(getContext());
        List<SchoolInfo> schoolInfoList = schoolInfoDao.getSchoolInfoList();
        SpinnerItemInfo firstSpinnerItem = new SpinnerItemInfo();
        firstSpinnerItem.setId(0);
        firstSpinnerItem.setName("选择学校");
        schoolList.add(firstSpinnerItem);
        if (schoolInfoList != null && schoolInfoList.size() > 0) {
            for (SchoolInfo schoolInfo : schoolInfoList) {
                SpinnerItemInfo spinnerItem = new SpinnerItemInfo();
                spinnerItem.setId(schoolInfo.getSid());
                spinnerItem.setName(schoolInfo.getSchoolName());
                schoolList.add(spinnerItem);
            }
            Message message = handler.obtainMessage(MSG_REFRESH_SCHOOL_LIST);
            handler.sendMessage(message);
        }
    }

    /**
     * Starts a thread that asks StudentInfoManager for the grades of schoolId, which is 0 for
     * users without the school dropdown. On success the shared gradeList is rebuilt with "全部年级" as
     * id 0 first and a refresh message is posted. Errors and failures are ignored, leaving the
     * dropdown as it was.
     */
    private void bindGradeList(final int schoolId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                //绑定年级列表
                StudentInfoManager studentInfoManager = new StudentInfoManager(getContext());
                studentInfoManager.getSchoolGradeList(schoolId, new CommonCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        if (result != null) {
                            List<GradeInfo> gradeInfoList = (List<GradeInfo>) result;
                            gradeList.clear();
                            //全部选项
                            SpinnerItemInfo firstItem = new SpinnerItemInfo();
                            firstItem.setId(0);
                            firstItem.setName("全部年级");
                            gradeList.add(firstItem);
                            // With a null or empty grade result the list holds only the all-grades
                            // entry, but no message is posted, so the dropdown keeps its previous
                            // data.
                            if (gradeInfoList != null && gradeInfoList.size() > 0) {
                                for (GradeInfo gradeInfo : gradeInfoList) {
                                    SpinnerItemInfo spinnerItem = new SpinnerItemInfo();
                                    spinnerItem.setId(gradeInfo.getGradeId());
                                    spinnerItem.setName(gradeInfo.getName());
                                    gradeList.add(spinnerItem);
                                }

                                Message message = handler.obtainMessage(MSG_REFRESH_GRADE_LIST);
                                handler.sendMessage(message);
                            }
                        }
                    }

                    @Override
                    public void onError(Object result) {
                    }

                    @Override
                    public void onFailure(Object result) {

                    }
                });
            }
        }).start();
    }

    /**
     * Follows the same pattern as bindGradeList, for the course types of Constans.COURSE_NAME: ids
     * come from each type's key, "全部课程" is id 0 first, and a refresh is posted only when at least
     * one type came back.
     */
    private void bindCourseList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                UserInfoManager userInfoManager = new UserInfoManager(getContext());
                userInfoManager.getCourseTypeInfo(Constans.COURSE_NAME, new CommonCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        if (result != null) {
                            List<CourseInfoType> courseTypeList = (List<CourseInfoType>) result;
                            courseList.clear();
                            //全部课程
                            SpinnerItemInfo firstItem = new SpinnerItemInfo();
                            firstItem.setId(0);
                            firstItem.setName("全部课程");
                            courseList.add(firstItem);
                            if (courseTypeList != null && courseTypeList.size() > 0) {
                                for (CourseInfoType courseInfoType : courseTypeList) {
                                    SpinnerItemInfo spinnerItem = new SpinnerItemInfo();
                                    spinnerItem.setId(courseInfoType.getTypeKey());
                                    spinnerItem.setName(courseInfoType.getTypeName());
                                    courseList.add(spinnerItem);
                                }
                                Message message = handler.obtainMessage(MSG_REFRESH_COURSE_LIST);
                                handler.sendMessage(message);
                            }
                        }
                    }

                    @Override
                    public void onError(Object result) {
                    }

                    @Override
                    public void onFailure(Object result) {

                    }
                });
            }
        }).start();
    }

    /**
     * The one place where loaded data reaches the views; background callbacks post here instead of
     * touching views themselves. The handler is bound to the looper of the thread that constructs
     * the fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_REFRESH_SCHOOL_LIST:
                    schoolSpinner.setDataSource(schoolList);
                    break;
                case MSG_REFRESH_GRADE_LIST:
                    gradeSpinner.setDataSource(gradeList);
                    break;
                case MSG_REFRESH_COURSE_LIST:
                    courseSpinner.setDataSource(courseList);
                    break;
                case MSG_REFRESH_HISTORY_COURSE:
                    // A new adapter is built each time, around the list the message carries.
                    historyCourseInfoList = (List<HistoryCourseInfo>) msg.obj;
                    historyCourseInfoAdapter = new HistoryCourseInfoAdapter(activity,historyCourseInfoList);
                    historyListView.setAdapter(historyCourseInfoAdapter);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * 绑定最近15天的日期
     */
    private void bindTimeList() {
        // Rebuilt from scratch on each call: "全部时间" with id 0, then 15 dates counting back from
        // today. With i running from 0 to 14, id i+1 is today minus i days, so id 1 is today and
        // id 15 is 14 days ago, 16 entries in all.
        timeList = new ArrayList<>();
        //添加全部时间
        SpinnerItemInfo firstItem = new SpinnerItemInfo();
        firstItem.setId(0);
        firstItem.setName("全部时间");
        timeList.add(firstItem);
        int dateCount = 15;//日期数量
        for (int i = 0; i < dateCount; i++) {
            String dateStr = DateUtils.DateTimeAdd(Calendar.DATE, -i, "yyyy-MM-dd");
            SpinnerItemInfo spinnerItem = new SpinnerItemInfo();
            spinnerItem.setId((i + 1));
            spinnerItem.setName(dateStr);
            timeList.add(spinnerItem);
        }
        // Set directly, without the handler, because this runs on the caller's thread from
        // onViewCreated.
        timeSpinner.setDataSource(timeList);
    }

    /**
     * 搜索历史课程数据
     *
     * @param intSchoolId
     * @param strCourseDate
     * @param intInClassId
     * @param intGradeId
     */
    private void searchHistoryData(final int intSchoolId, final String strCourseDate, final int intInClassId, final int intGradeId) {
        LogUtils.e(TAG, "intSchoolId:" + intSchoolId + ",strCourseDate:" + strCourseDate + ",intInClassId:" + intInClassId + ",intGradeId:" + intGradeId);
        // Each call starts a new thread; overlapping searches each post their own result, so the
        // last message handled decides which list is shown.
        new Thread(new Runnable() {
            @Override
            public void run() {
                TeacherInfoManager teacherInfoManager = new TeacherInfoManager(getContext());
                // Class id and start and end times are always empty here, so only the school,
                // date, in-class id and grade narrow the query.
                String strClassId = "";//班级ID
                String startTime = "";
                String endTime = "";
                String coursePeriod = "1";//1表示历史课程
                teacherInfoManager.getTeacherCourseInfo(intSchoolId, strClassId
                        , strCourseDate, intInClassId, intGradeId, coursePeriod, startTime, endTime, new CommonCallback() {
                            @Override
                            public void onSuccess(Object result) {
                                LogUtils.e(TAG, "result:" + result);
                                // A null result, an error or a failure posts nothing, leaving the
                                // previous list on screen.
                                if (result != null) {
                                    // The returned list goes to the handler, which installs it
                                    // with its adapter, so a click never reads a list that its
                                    // adapter does not show.
                                    Message message = handler.obtainMessage(MSG_REFRESH_HISTORY_COURSE, result);
                                    handler.sendMessage(message);
                                }
                            }

                            @Override
                            public void onError(Object result) {

                            }

                            @Override
                            public void onFailure(Object result) {

                            }
                        });
            }
        }).start();
    }
}
