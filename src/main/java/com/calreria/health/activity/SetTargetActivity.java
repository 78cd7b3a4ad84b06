/*
 * Collects a class setup (course type, course name, heart-rate target and a class length split
 * into four phases), submits it as a class start and opens BeginClassActivity on success. onCreate
 * injects the views, wires the step listeners, sets a default split of 2/8/28/2 (total 40), fills
 * the target list locally and asks for the type and name lists asynchronously. The split changes
 * in two ways: typing a length while the field has focus calls setTimeDistribution, which spreads
 * it by 5/20/70/5 percent; a step button moves one unit between two neighbouring phases, and
 * onNumberChange writes the new sum back to the length field and redraws the color bar. Each step
 * handler clears the field's focus first, so that write-back does not trigger a redistribution.
 * beginClassClick validates the input, builds a CourseInfo and, on success, stores the phase times
 * in the shared application object before starting the next screen.
 */
package com.calreria.health.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calreria.health.R;
import com.calreria.health.entity.CourseInfo;
import com.calreria.health.entity.CourseInfoType;
import com.calreria.health.entity.SpinnerItemInfo;
import com.calreria.health.entity.TimeInfo;
import com.calreria.health.interfaces.CommonCallback;
import com.calreria.health.manager.CourseInfoManager;
import com.calreria.health.manager.UserInfoManager;
import com.calreria.health.utils.CommonUtil;
import com.calreria.health.utils.LogUtils;
import com.calreria.health.view.ColorLineBarView;
import com.calreria.health.view.DropDownView;
import com.calreria.health.view.NumberStepView;
import com.calreria.health.view.ProgressView;
import com.calreria.health.view.TimeStepView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_target)
public class SetTargetActivity extends BaseActivity {

    /**
     * Used only as the tag of the log lines in requestCourseName.
     */
    private static final String TAG = SetTargetActivity.class.getSimpleName();

    /**
     * Set to this in onCreate and used for toasts, managers and intents; it is null before
     * onCreate runs.
     */
    private Context context;

    @ViewInject(R.id.backBtn)
    private ImageView backBtn;

    @ViewInject(R.id.titleTxt)
    private TextView titleTxt;

    @ViewInject(R.id.progressView)
    private ProgressView progressView;

    @ViewInject(R.id.classTypeSpinner)
    private DropDownView classTypeSpinner;

    @ViewInject(R.id.classNameSpinner)
    private DropDownView classNameSpinner;

    @ViewInject(R.id.targetSpinner)
    private DropDownView targetSpinner;

    @ViewInject(R.id.classTimeEdit)
    private EditText classTimeEdit;

    @ViewInject(R.id.startNumberStepView)
    private NumberStepView startNumberStepView;

    @ViewInject(R.id.baseNumberStepView)
    private NumberStepView baseNumberStepView;

    @ViewInject(R.id.readyNumberStempView)
    private NumberStepView readyNumberStempView;

    @ViewInject(R.id.finishNumberStepView)
    private NumberStepView finishNumberStepView;

    @ViewInject(R.id.colorLineBar)
    private ColorLineBarView colorLineBar;

    @ViewInject(R.id.testHeartRateTimeStepView)
    private TimeStepView testHeartRateTimeStepView;

    @ViewInject(R.id.restTimeStepView)
    private TimeStepView restTimeStepView;

    @ViewInject(R.id.beginClassBtn)
    private Button beginClassBtn;

    @ViewInject(R.id.classNameSuffixEdit)
    private EditText classNameSuffixEdit;

    private List<SpinnerItemInfo> classTimeList;

    /**
     * Replaced by a new list in loadTargetList, so this initial list is never shown.
     */
    private List<SpinnerItemInfo> targetList = new ArrayList<SpinnerItemInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before anything else in onCreate touches a view field, since all @ViewInject
        // fields stay null until this call.
        x.view().inject(this);
        context = this;

        // 页面添加到Activity栈中
        addActivityToStack(this);

        // A String argument resolves to the private setTitle(String) overload below, which writes
        // titleTxt rather than the window title; resources comes from BaseActivity.
        setTitle(resources.getString(R.string.progress_3));

        showBackButton();
        // 设置当前进度
        progressView.setCurrentProgress(ProgressView.PROGRESS_SET_TARGET);

        initListener();

        // Writes the default 40 into classTimeEdit through onNumberChange; the TextWatcher is
        // attached only afterwards, so this first write never reaches setTimeDistribution.
        initControl();

        // Filled synchronously from fixed items, unlike the two requests below, whose spinners
        // stay empty until their callbacks succeed.
        loadTargetList();

        requestCourseType();
        requestCourseName();

        // 上课时长文本变化事件
        classTimeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Reads the field again instead of using s; both hold the same text here.
                String strClassTime = classTimeEdit.getText().toString()
                        .trim();
                // Only typing by the user redistributes: programmatic setText calls from
                // onNumberChange happen after the step handlers clear focus, which avoids a
                // feedback loop. Empty text is skipped without a toast.
                if (classTimeEdit.hasFocus() && strClassTime != null
                        && strClassTime.length() > 0 && !strClassTime.equals("")) {
                    try {
                        // Non-digit text or a number beyond the int range throws
                        // NumberFormatException, which is caught and shown as a toast; the fields
                        // keep their previous values.
                        int classTime = Integer.parseInt(strClassTime);
                        setTimeDistribution(classTime);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        CommonUtil.showToast(context, "时长输入有误!");
                    }
                }
            }
        });
    }

    /**
     * 根据上课时长分配第二阶段的准备、基础训练、冲刺的时长
     *
     * @param classTime 上课时长
     */
    private void setTimeDistribution(int classTime) {
        // Math.round returns a long, cast back to int. For 40 the shares are 2, 8, 28 and 2, the
        // same as the defaults in initControl.
        int start = (int) Math.round(classTime * 0.05);

        int ready = (int) Math.round(classTime * 0.2);

        int base = (int) Math.round(classTime * 0.7);

        int finish = (int) Math.round(classTime * 0.05);

        int sum = start + ready + base +finish;
        // The total is parsed again from the field rather than taken from classTime. Both values
        // come from the same trimmed text at this point.
        int orign = Integer.parseInt(classTimeEdit.getText().toString().trim());
        // The base phase absorbs the rounding error so the four phases add up exactly to the typed
        // total. For 13: 1 + 3 + 9 + 1 = 14, so base becomes 8; for 7: 0 + 1 + 5 + 0 = 6, so base
        // becomes 6.
        if (sum > orign) {
            base = base - (sum - orign);
        } else if (sum < orign) {
            base = base + (orign - sum);
        }

        // These setters leave classTimeEdit untouched, so the typed text stays as entered while
        // the user is still editing.
        startNumberStepView.setCurrentNumber(start);
        readyNumberStempView.setCurrentNumber(ready);
        baseNumberStepView.setCurrentNumber(base);
        finishNumberStepView.setCurrentNumber(finish);
        // 设置色带
        colorLineBar.setColorValue(start, ready, base, finish);
    }

    /**
     * 初始化控件
     */
    private void initControl() {
        // 选择的项目、名称和目标
        classTypeSpinner.setTitle(R.string.please_select_class_type);

        classNameSpinner.setTitle(R.string.please_select_name);

        targetSpinner.setTitle(R.string.please_select_target);

        // 初始化第二部分分配时间控件
        startNumberStepView.setStyle(NumberStepView.STYLE_GREEN);
        // Each phase has its own color style, matching the segment order that colorLineBar
        // receives.
        readyNumberStempView.setStyle(NumberStepView.STYLE_ORANGE);
        baseNumberStepView.setStyle(NumberStepView.STYLE_RED);
        finishNumberStepView.setStyle(NumberStepView.STYLE_BLUE);

        // Defaults add up to 40.
        startNumberStepView.setCurrentNumber(2);
        readyNumberStempView.setCurrentNumber(8);
        baseNumberStepView.setCurrentNumber(28);
        finishNumberStepView.setCurrentNumber(2);

        // Draws the initial color bar and writes the total of 40 into the length field.
        onNumberChange();
    }

    /**
     * 给控件添加监听事件
     */
    private void initListener() {
        // 选择课程类型
        classTypeSpinner.setOnDropDownListener(new DropDownView.OnDropDownListener() {

            @Override
            public void onSelect(SpinnerItemInfo selectItem) {

            }

            @Override
            public void onShow() {

            }

            @Override
            public void onDismiss() {

            }
        });

        // 选择或输入课程名称
        classNameSpinner.setOnDropDownListener(new DropDownView.OnDropDownListener() {

            @Override
            public void onSelect(SpinnerItemInfo selectItem) {

            }

            @Override
            public void onShow() {

            }

            @Override
            public void onDismiss() {

            }
        });

        // 选择目标
        targetSpinner.setOnDropDownListener(new DropDownView.OnDropDownListener() {

            @Override
            public void onSelect(SpinnerItemInfo selectItem) {

            }

            @Override
            public void onShow() {

            }

            @Override
            public void onDismiss() {

            }
        });

        // 开始时间加减事件
        startNumberStepView.setOnChangeListener(new NumberStepView.OnChangeListener() {

            // Each of the four step listeners moves one unit between two phases: start with ready,
            // ready with base, and both base and finish with each other. The guard refuses the
            // move when the phase that would lose a unit is already zero, so no value goes below
            // zero and the total stays the same.
            @Override
            public void onSub() {
                // Clearing focus first makes the TextWatcher ignore the setText that
                // onNumberChange performs, which would otherwise redistribute the whole split.
                classTimeEdit.clearFocus();
                // 开始时间大于零时才能减
                // 开始时间减时，准备时间加
                if (startNumberStepView.getCurrentNumber() > 0) {
                    startNumberStepView.subNumber();

                    readyNumberStempView.addNumber();
                }

                // Runs even when the guard refused the change; it then only redraws the same
                // values.
                onNumberChange();
            }

            @Override
            public void onAdd() {
                classTimeEdit.clearFocus();
                // 如果准备时间为零，开始时间不能加
                // 开始时间加时，准备时间减
                if (readyNumberStempView.getCurrentNumber() > 0) {
                    // With the defaults, one press gives start 3 and ready 7, and the total stays
                    // 40.
                    startNumberStepView.addNumber();

                    readyNumberStempView.subNumber();
                }

                onNumberChange();
            }
        });

        // 准备时间加减事件
        readyNumberStempView.setOnChangeListener(new NumberStepView.OnChangeListener() {

            @Override
            public void onSub() {
                classTimeEdit.clearFocus();
                // 准备时间大于零时才能减
                // 准备时间减时，基础训练时间加
                if (readyNumberStempView.getCurrentNumber() > 0) {
                    readyNumberStempView.subNumber();

                    baseNumberStepView.addNumber();
                }

                onNumberChange();
            }

            @Override
            public void onAdd() {
                classTimeEdit.clearFocus();
                // 如果基础训练时间为零，准备时间不能加
                // 准备时间加时，基础训练时间减
                if (baseNumberStepView.getCurrentNumber() > 0) {
                    readyNumberStempView.addNumber();

                    baseNumberStepView.subNumber();
                }

                onNumberChange();
            }
        });

        // 基础训练时间加减事件
        baseNumberStepView.setOnChangeListener(new NumberStepView.OnChangeListener() {

            // The base phase trades units with finish, in the same way as the finish listener
            // below.
            @Override
            public void onSub() {
                classTimeEdit.clearFocus();
                // 基础训练时间大于零时才能减
                // 基础训练时间减时，基础训练减少时间加
                if (baseNumberStepView.getCurrentNumber() > 0) {
                    baseNumberStepView.subNumber();

                    finishNumberStepView.addNumber();
                }

                onNumberChange();
            }

            @Override
            public void onAdd() {
                classTimeEdit.clearFocus();
                // 如果基础训练减少时间为零，不能加
                // 基础训练时间加时，基础训练减少时间减
                if (finishNumberStepView.getCurrentNumber() > 0) {
                    baseNumberStepView.addNumber();

                    finishNumberStepView.subNumber();
                }

                onNumberChange();
            }
        });

        // 基础训练减少时间加减事件
        finishNumberStepView.setOnChangeListener(new NumberStepView.OnChangeListener() {

            // The finish phase exchanges units with base, not with start, so the ends of the split
            // never trade directly.
            @Override
            public void onSub() {
                classTimeEdit.clearFocus();
                // 基础训练减少时间大于零时才能减
                // 基础训练减少时间减时，基础训练时间加
                if (finishNumberStepView.getCurrentNumber() > 0) {
                    finishNumberStepView.subNumber();

                    baseNumberStepView.addNumber();
                }

                onNumberChange();
            }

            @Override
            public void onAdd() {
                classTimeEdit.clearFocus();
                // 如果基础训练时间为零，不能加
                // 基础训练减少时间加时，基础训练时间减
                if (baseNumberStepView.getCurrentNumber() > 0) {
                    finishNumberStepView.addNumber();

                    baseNumberStepView.subNumber();
                }

                onNumberChange();
            }
        });
    }

    /**
     * 时间分配占比色带控件发生变化
     */
    private void onNumberChange() {
        // 设置色带
        colorLineBar.setColorValue(
                startNumberStepView.getCurrentNumber(),
                readyNumberStempView.getCurrentNumber(),
                baseNumberStepView.getCurrentNumber(),
                finishNumberStepView.getCurrentNumber());

        // 各阶段时长之和即上课时长
        int classTime = startNumberStepView.getCurrentNumber()
                + readyNumberStempView.getCurrentNumber()
                + baseNumberStepView.getCurrentNumber()
                + finishNumberStepView.getCurrentNumber();
        // When all four phases are zero (after typing 0), the field keeps its current text instead
        // of being rewritten.
        if (classTime > 0) {
            // This setText fires the TextWatcher, which does nothing here because the step
            // handlers have already cleared the field's focus.
            classTimeEdit.setText(classTime + "");
        }
    }

    /**
     * 设置标题文本
     */
    private void setTitle(String text) {
        // Writes the page header view, not the activity's window title.
        titleTxt.setText(text);
    }


    /**
     * “开始上课”按钮点击事件
     *
     */
    @Event(R.id.beginClassBtn)
    private void beginClassClick(View v) {
        // 验证数据
        // 课程类型
        final SpinnerItemInfo selectClassType = classTypeSpinner
                .getSelectedItem();

        SpinnerItemInfo selectClassName = classNameSpinner.getSelectedItem();

        // 目标
        SpinnerItemInfo selectTarget = targetSpinner.getSelectedItem();

        // The checks run in order; the first missing choice shows a toast, moves focus to its
        // spinner and stops the submission.
        if (selectClassType == null) {
            CommonUtil.showToast(context, getResources().getString(R.string.please) + getResources().getString(R.string.please_select_class_type));
            classTypeSpinner.requestFocus();
            return;
        }

        if (selectClassName == null) {
            CommonUtil.showToast(context, getResources().getString(R.string.please) + getResources().getString(R.string.please_select_name));
            classNameSpinner.requestFocus();
            return;
        }

        if (selectTarget == null) {
            CommonUtil.showToast(context, getResources().getString(R.string.please) + getResources().getString(R.string.please_select_target));
            targetSpinner.requestFocus();
            return;
        }
        // 对比时间是否已分配好
        final String strClassTime = classTimeEdit.getText().toString().trim();
        // Only the typed length is checked here; the phase values are sent as they are.
        if (strClassTime.equals("")) {
            CommonUtil.showToast(context, getResources().getString(R.string.please) + getResources().getString(R.string.please_select_time));
            classTimeEdit.requestFocus();
            return;
        } else if (!strClassTime.matches("[0-9]{1,9}") || Integer.parseInt(strClassTime) <= 0) {
            CommonUtil.showToast(context, getResources().getString(R.string.class_time_error));
            classTimeEdit.requestFocus();
            return;
        }
        // 判断网络是否可用
        if (!CommonUtil.isNetworkConnected(context)) {
            // Checked before building the request so that nothing is submitted while offline.
            CommonUtil.showToast(context, R.string.network_unavailable);
            return;
        }

        // 上课信息
        CourseInfo courseInfo = new CourseInfo();
        // Assumes the application object already holds a current class and group and that a user
        // is logged in; a null return from any of these getters throws here.
        courseInfo.setClassId(myApplication.getCurrentClassInfo()
                .getClassId());
        courseInfo.setGradeId(myApplication.getCurrentClassInfo()
                .getGradeId());
        courseInfo.setGroupId(myApplication.getCurrentGroupInfo()
                .getGroupId());
        courseInfo.setOperId(UserInfoManager.getLoginUser(context)
                .getOperId());
        courseInfo.setTemplateId(1);
        courseInfo.setIsClassCollect(0);
        // 项目ID
        courseInfo.setCourseType(selectClassType.getId() + "");
        courseInfo.setCourseName(selectClassName.getName());
        // The length sent is the validated text, not a recomputed sum of the four phases.
        courseInfo.setCourseLength(strClassTime);
        courseInfo.setTargetHeartRate(selectTarget.getId());
        // 是否休息
        courseInfo.setIfClassBreak("0");
        courseInfo.setStartDate(CommonUtil.getCurrentSystemTime());
        courseInfo.setClassDateTime(CommonUtil.getCurrentSystemTime());
        // 课程时间长度类型
        courseInfo.setIsMtTime(1);
        // 课程时间分配
        TimeInfo startTime = new TimeInfo(1, startNumberStepView.getCurrentNumber());
        TimeInfo readyTime = new TimeInfo(2, readyNumberStempView.getCurrentNumber());
        TimeInfo baseTime = new TimeInfo(3, baseNumberStepView.getCurrentNumber());
        TimeInfo finishTime = new TimeInfo(4, finishNumberStepView.getCurrentNumber());
        List<TimeInfo> timeInfos = new ArrayList<TimeInfo>();
        timeInfos.add(startTime);
        timeInfos.add(readyTime);
        timeInfos.add(baseTime);
        timeInfos.add(finishTime);
        courseInfo.setDataArray(timeInfos);
        // 调用接口，提交上课信息
        CourseInfoManager manager = new CourseInfoManager(context);
        // The callbacks run after the request completes; until then the screen stays as it is.
        manager.addCourseStartInfo(courseInfo, new CommonCallback() {

            @Override
            public void onSuccess(Object result) {
                // 记录上课信息
                myApplication
                        .setPart0Times(testHeartRateTimeStepView
                                .getCurrentTime());
                myApplication
                        .setPart1Times(startNumberStepView
                                .getCurrentNumber());
                myApplication
                        .setPart2Times(readyNumberStempView.getCurrentNumber());
                myApplication
                        .setPart3Times(baseNumberStepView
                                .getCurrentNumber());
                myApplication
                        .setPart4Times(finishNumberStepView.getCurrentNumber());
                myApplication
                        .setPart5Times(restTimeStepView.getCurrentTime());
                // 上课时长
                int classTime = Integer.parseInt(strClassTime);
                // 当前分段编号
                myApplication.setCurrentPartIndex(1);
                // 上课ID
                myApplication.setInClassId((Integer) result);
                Intent nextActivity = new Intent(context,
                        BeginClassActivity.class);
                // BeginClassActivity receives the total length under the key "classTimes".
                nextActivity.putExtra("classTimes", classTime);
                startActivity(nextActivity);
            }

            @Override
            public void onFailure(Object result) {
                // Shows the server's message when one is given, otherwise a generic failure text.
                if (result != null) {
                    CommonUtil.showToast(context, result.toString());
                } else {
                    CommonUtil.showToast(context, getResources().getString(R.string.begin_class_fail));
                }
            }

            @Override
            public void onError(Object ex) {
                CommonUtil.showToast(context, ex.toString());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 显示返回按钮
     */
    private void showBackButton() {
        // Opens MainActivity through CommonUtil instead of calling finish on this screen.
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 返回首页
                CommonUtil.startActivity(context,
                        MainActivity.class);
            }
        });
    }

    /**
     * 加载目标列表
     */
    private void loadTargetList() {
        // 目标
        targetList = new ArrayList<SpinnerItemInfo>();

        // The ids 1 to 9 are what setTargetHeartRate receives later; the names are only display
        // text.
        SpinnerItemInfo item = new SpinnerItemInfo();
        item.setId(1);
        item.setName("50%-60%(热身放松)");
        targetList.add(item);

        SpinnerItemInfo item2 = new SpinnerItemInfo();
        item2.setId(2);
        item2.setName("60%-70%(脂肪燃烧)");
        targetList.add(item2);

        SpinnerItemInfo item3 = new SpinnerItemInfo();
        item3.setId(3);
        item3.setName("70%-80%(心肺强化)");
        targetList.add(item3);

        SpinnerItemInfo item4 = new SpinnerItemInfo();
        item4.setId(4);
        item4.setName("80%-90%(肌力强化)");
        targetList.add(item4);

        SpinnerItemInfo item5 = new SpinnerItemInfo();
        item5.setId(5);
        item5.setName("90%-100%(极限冲刺)");
        targetList.add(item5);

        SpinnerItemInfo item6 = new SpinnerItemInfo();
        item6.setId(6);
        item6.setName("50%-70%(热身-燃指)");
        targetList.add(item6);

        SpinnerItemInfo item7 = new SpinnerItemInfo();
        item7.setId(7);
        item7.setName("60%-80%(燃脂-肌力)");
        targetList.add(item7);

        SpinnerItemInfo item8 = new SpinnerItemInfo();
        item8.setId(8);
        item8.setName("70%-90%(心肺-肌力)");
        targetList.add(item8);

        SpinnerItemInfo item9 = new SpinnerItemInfo();
        item9.setId(9);
        item9.setName("80%-100%(肌力-冲刺)");
        targetList.add(item9);

        // Unlike the two requested lists, this data source is set right away, so a target can be
        // chosen as soon as the screen opens.
        targetSpinner.setDataSource(targetList);
    }

    /**
     * 获取课程类型
     */
    private List<SpinnerItemInfo> classTypeList = new ArrayList<SpinnerItemInfo>();
    /**
     * Fills classTypeList from the server; the same manager call with COURSE_NAME fills the course
     * name list.
     */
    private void requestCourseType() {
        UserInfoManager manager = new UserInfoManager(context);
        manager.getCourseTypeInfo(COURSE_TYPE, new CommonCallback() {

            @Override
            public void onSuccess(Object result) {
                if (result != null) {
                    // Unchecked cast; each element must be a CourseInfoType, or the loop throws
                    // ClassCastException.
                    List<CourseInfoType> courseInfoTypeList = (List<CourseInfoType>) result;
                    // The list is cleared even when the new result is empty, but the spinner's
                    // data source is set only when items arrived.
                    classTypeList.clear();
                    if (courseInfoTypeList != null && courseInfoTypeList.size() > 0) {
                        for (CourseInfoType courseInfoType : courseInfoTypeList) {
                            SpinnerItemInfo itemInfo = new SpinnerItemInfo();
                            itemInfo.setId(courseInfoType.getTypeKey());
                            itemInfo.setName(courseInfoType.getTypeName());
                            classTypeList.add(itemInfo);
                        }
                        classTypeSpinner.setDataSource(classTypeList);
                    }
                }
            }

            // On failure or error the spinner stays unfilled and the reason is shown.
            @Override
            public void onFailure(Object result) {
                // Concatenating with "" turns a null result into the text "null" instead of
                // throwing.
                CommonUtil.showToast(context, result + "");
            }

            @Override
            public void onError(Object result) {
                CommonUtil.showToast(context, result + "");
            }
        });
    }

    /**
     * Field initializers run when the activity is constructed, before onCreate, so both keys
     * already hold 1 and 2 when the requests are sent even though they are declared after
     * requestCourseType.
     */
    private int COURSE_TYPE = 1;
    private int COURSE_NAME = 2;
    private List<SpinnerItemInfo> classNameList = new ArrayList<SpinnerItemInfo>();
    private void requestCourseName() {
        UserInfoManager manager = new UserInfoManager(context);
        manager.getCourseTypeInfo(COURSE_NAME, new CommonCallback() {

            @Override
            public void onSuccess(Object result) {
                if (result != null) {
                    // Logged at error level, so the output shows even when lower log levels are
                    // filtered.
                    LogUtils.e(TAG, "result:" + result.toString());
                    List<CourseInfoType> courseInfoTypeList = (List<CourseInfoType>) result;
                    LogUtils.e(TAG, "courseInfoTypeList:" + courseInfoTypeList.size());
                    classNameList.clear();
                    if (courseInfoTypeList != null
                            && courseInfoTypeList.size() > 0) {
                        LogUtils.e(TAG, "courseInfoTypeList2:" + courseInfoTypeList.size());
                        for (CourseInfoType courseInfoType : courseInfoTypeList) {
                            SpinnerItemInfo itemInfo = new SpinnerItemInfo();
                            itemInfo.setId(courseInfoType.getTypeKey());
                            itemInfo.setName(courseInfoType.getTypeName());
                            classNameList.add(itemInfo);
                        }
                        // Course names come from the same CourseInfoType shape as the types;
                        // beginClassClick sends only the selected name, not its id.
                        classNameSpinner.setDataSource(classNameList);
                    }
                }
            }

            @Override
            public void onFailure(Object result) {
                // As for course types, the name spinner stays unfilled and the reason is shown.
                CommonUtil.showToast(context, result + "");
            }

            @Override
            public void onError(Object result) {
                CommonUtil.showToast(context, result + "");
            }
        });
    }
}
