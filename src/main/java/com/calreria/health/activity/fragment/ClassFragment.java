/*
 * Lets a user pick a class and a device group before starting a session. Classes come from the
 * local database on every resume, and device groups are fetched on a background thread whose
 * callback hands the list to a Handler, which installs the group adapter. A connectivity receiver
 * triggers that fetch again when mobile or wifi connects. Tapping a grid item toggles its check
 * and stores or clears the chosen class or group in the shared application object. The ready
 * button needs both to be chosen, then stops syncing, wipes cached session data and the student,
 * watch and heart tables, and opens DistributeBraceletActivity.
 */
package com.calreria.health.activity.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calreria.health.R;
import com.calreria.health.activity.DistributeBraceletActivity;
import com.calreria.health.activity.SelectClassActivity;
import com.calreria.health.adapter.ClassAdapter;
import com.calreria.health.adapter.GroupAdapter;
import com.calreria.health.dao.ClassInfoDao;
import com.calreria.health.dao.StudentHeartInfoDao;
import com.calreria.health.dao.StudentInfoDao;
import com.calreria.health.dao.WatchInfoDao;
import com.calreria.health.dao.entity.ClassInfo;
import com.calreria.health.entity.GroupInfo;
import com.calreria.health.interfaces.CommonCallback;
import com.calreria.health.manager.DeviceInfoManager;
import com.calreria.health.manager.UserInfoManager;
import com.calreria.health.utils.CommonUtil;
import com.calreria.health.utils.Constans;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_class)
public class ClassFragment extends BaseFragment {
    private static final String TAG = "ClassFragment";
    private static final int MSG_REQUEST_DEVICE_GROUP = 0;
    private static final int MSG_LOAD_DEVICE_GROUP = 1;

    @ViewInject(R.id.mainLayout)
    private LinearLayout mainLayout;
    @ViewInject(R.id.noClassTv)
    private TextView noClassTv;
    @ViewInject(R.id.classGridView)
    private GridView classGridView;
    @ViewInject(R.id.deviceGroupGridView)
    private GridView deviceGroupGridView;
    @ViewInject(R.id.editBtn)
    private ImageView editBtn;
    @ViewInject(R.id.readyBtn)
    private Button readyBtn;

    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private View view;
    private Activity activity = null;

    private ClassAdapter classAdapter = null;
    private GroupAdapter groupAdapter = null;
    private List<ClassInfo> classInfoList = new ArrayList<>();
    private List<GroupInfo> groupInfoList = new ArrayList<>();
    /**
     * Created with the no-argument constructor, so it runs messages on the looper of the thread
     * that builds the fragment; the worker thread in requestDeviceGroup posts here so the group
     * grid's adapter is set on that thread, not on the worker.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == MSG_REQUEST_DEVICE_GROUP){
                requestDeviceGroup();
            }else if(msg.what == MSG_LOAD_DEVICE_GROUP){
                // A null payload leaves the current groups and adapter untouched; a new list
                // replaces both and gets a fresh adapter rather than updating the old one.
                if(msg.obj != null){
                    groupInfoList = (List<GroupInfo>) msg.obj;
                    groupAdapter = new GroupAdapter(mContext, groupInfoList);
                    deviceGroupGridView.setAdapter(groupAdapter);
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e(TAG, "==onViewCreated====userType:" + UserInfoManager.getLoginUser(getContext()).getType());
        activity = getActivity();
        // Users of this type see only the no-class message; the rest of the setup below still runs
        // for them.
        if(UserInfoManager.getLoginUser(getContext()).getType() == Constans.USER_TYPE_QUDAO){
            mainLayout.setVisibility(View.GONE);
            noClassTv.setVisibility(View.VISIBLE);
        }else{
            mainLayout.setVisibility(View.VISIBLE);
            noClassTv.setVisibility(View.GONE);
        }

        fragmentManager = getFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();

        classGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Flips the tapped item's check; the position also indexes classInfoList, so that
                // list must be the one the adapter was built from.
                boolean checked = !classAdapter.getChecked(position);
                classAdapter.setChecked(position, checked);
                // Checking stores this class as the app-wide current class; unchecking any item
                // sets it to null.
                if(checked){
                    myApplication.setCurrentClassInfo(classInfoList.get(position));
                }else{
                    myApplication.setCurrentClassInfo(null);
                }
            }
        });

        deviceGroupGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same toggle as the class grid; groupAdapter is non-null here because the grid
                // has items only after MSG_LOAD_DEVICE_GROUP has set it.
                boolean checked = !groupAdapter.getChecked(position);
                groupAdapter.setChecked(position, checked);
                if(checked){
                    myApplication.setCurrentGroupInfo(groupInfoList.get(position));
                }else{
                    myApplication.setCurrentGroupInfo(null);
                }
            }
        });

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // CONNECTIVITY_ACTION is sticky, so registering can deliver the current state at once;
        // when connected, that also triggers a group request.
        activity.registerReceiver(mReceiver, filter);

        // Offline, only a toast is shown; the receiver sends the request once mobile or wifi
        // connects.
        if(!CommonUtil.isNetworkConnected(activity)) {
            CommonUtil.showToast(activity, R.string.network_unavailable);
        }else{
            Message msg = handler.obtainMessage(MSG_REQUEST_DEVICE_GROUP);
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up changes made in SelectClassActivity, opened from the
        // edit button; the adapter is rebuilt because loadClassInfoList replaces the list object
        // rather than refilling it.
        loadClassInfoList();
        classAdapter = new ClassAdapter(getContext(), classInfoList);
        classGridView.setAdapter(classAdapter);

        // Null until the first group list arrives; otherwise the group checks are cleared on
        // return.
        if(groupAdapter != null){
            groupAdapter.resetCheckedList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set to null after unregistering so the receiver is released only once.
        if(mReceiver != null) {
            activity.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    @Event(value = {R.id.editBtn, R.id.readyBtn}, type = View.OnClickListener.class)
    private void onEditClick(View v){
        if(v.getId() == R.id.editBtn){
            Intent intent = new Intent(getContext(), SelectClassActivity.class);
            startActivity(intent);
        }else if(v.getId() == R.id.readyBtn){
            // Both a class and a group must be checked; groupAdapter is still null if the group
            // request has not yet succeeded.
            if(!classAdapter.hasChecked()){
                CommonUtil.showToast(mContext, getString(R.string.please_check_class));
                return;
            }
            if(groupAdapter == null || !groupAdapter.hasChecked()){
                CommonUtil.showToast(mContext, getString(R.string.please_check_device_group));
                return;
            }
            // The sync flags are cleared and the stop broadcast sent before the caches and tables
            // are wiped and the next activity starts.
            myApplication.setSyncDataFlag(false);
            myApplication.setSyncWatchStatus(false);
            getContext().sendBroadcast(new Intent("com.calreria.stop.sync"));
            clearData();
            CommonUtil.startActivity(mContext, DistributeBraceletActivity.class);
        }
    }

    /**
     * Resets the timer and counter to 0 and empties each application-level list or cache that
     * exists; null ones are skipped rather than created.
     */
    private void clearData(){
        myApplication.setTimingTime(0);
        myApplication.setCurrentCalTimes(0);
        if(myApplication.getRawDataInfoDict() != null){
            myApplication.getRawDataInfoDict().clear();
        }
        if(myApplication.getRawDataList() != null){
            myApplication.getRawDataList().clear();
        }
        if(myApplication.getHasWatchStudentList() != null){
            myApplication.getHasWatchStudentList().clear();
        }
        if(myApplication.getClassHeartRateList() != null){
            myApplication.getClassHeartRateList().clear();
        }
        if(myApplication.getStudentHeartRateInfoCache() != null){
            myApplication.getStudentHeartRateInfoCache().clear();
        }
        if(myApplication.getExerciseTimeList() != null){
            myApplication.getExerciseTimeList().clear();
        }
        if(myApplication.getLastExerciseTimeCache() != null){
            myApplication.getLastExerciseTimeCache().clear();
        }
        if(myApplication.getStepnumbList() != null){
            myApplication.getStepnumbList().clear();
        }
        if(myApplication.getLastStepCache() != null){
            myApplication.getLastStepCache().clear();
        }

        if(myApplication.getStrengthClassCache() != null){
            myApplication.getStrengthClassCache().clear();
        }
        if(myApplication.getStrengthStudentCache() != null){
            myApplication.getStrengthStudentCache().clear();
        }

        // Local student, watch and heart data is dropped too, not only the in-memory caches.
        StudentInfoDao studentDao = new StudentInfoDao(mContext);
        WatchInfoDao watchDao = new WatchInfoDao(mContext);
        studentDao.deleteAll();
        watchDao.deleteAll();

        StudentHeartInfoDao heartDao = new StudentHeartInfoDao(mContext);
        heartDao.deleteAll();
    }

    private void loadClassInfoList(){
        ClassInfoDao dao = new ClassInfoDao(getContext());
        // Assigns a new list for the logged-in user's operator id, so any adapter built on the old
        // list no longer matches it.
        classInfoList = dao.getClassInfoList(UserInfoManager.getLoginUser(getContext()).getOperId());

    }

    private void requestDeviceGroup(){
        // Each call starts a new thread, so repeated connectivity broadcasts can run several
        // requests at once; whichever result the handler processes last sets the groups.
        new Thread(new Runnable() {
            @Override
            public void run() {
                DeviceInfoManager manager = new DeviceInfoManager(mContext);
                manager.getGroupList(new CommonCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        // Only non-null successes are forwarded; errors and failures are dropped,
                        // leaving the grid as it was until another connection event retries.
                        if(data != null){
                            Message msg = handler.obtainMessage(MSG_LOAD_DEVICE_GROUP);
                            msg.obj = data;
                            handler.sendMessage(msg);
                        }
                    }

                    @Override
                    public void onError(Object data) {

                    }

                    @Override
                    public void onFailure(Object data) {

                    }
                });
            }
        }).start();
    }

    // Requests the device groups again once a mobile or wifi connection is available.
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e(TAG, "====mReceiver==action:"+intent.getAction());
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo dataNetworkInfo= connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // Either network being connected is enough; a broadcast reporting neither connected
            // does nothing.
            if((dataNetworkInfo != null && dataNetworkInfo.isConnected()) || (wifiNetworkInfo != null && wifiNetworkInfo.isConnected())){
                Message msg = handler.obtainMessage(MSG_REQUEST_DEVICE_GROUP);
                handler.sendMessage(msg);
            }
        }
    };
}
