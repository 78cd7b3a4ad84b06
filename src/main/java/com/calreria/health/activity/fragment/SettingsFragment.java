/*
 * Shows a fixed four-entry settings menu and an exit button. getMenuItemList builds the entries
 * into a field that the adapter and the row-click listener share. The click listener switches on
 * each entry's menu id to open the password, user agreement, privacy or about screen. The exit
 * button is bound through xUtils's event annotation and asks for confirmation before logging out
 * and exiting the app.
 */
package com.calreria.health.activity.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.calreria.health.MyApplication;
import com.calreria.health.R;
import com.calreria.health.SysActivityManager;
import com.calreria.health.activity.AboutActivity;
import com.calreria.health.activity.ChangePwdActivity;
import com.calreria.health.activity.UserAgreementActivity;
import com.calreria.health.manager.UserInfoManager;
import com.calreria.health.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 设置
 */
@ContentView(R.layout.fragment_settings)
public class SettingsFragment extends BaseFragment {
    private static final String TAG = SettingsFragment.class.getSimpleName();
    private View view;
    private Activity activity = null;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    @ViewInject(R.id.menuListView)
    private ListView menuListView;
    @ViewInject(R.id.exitBtn)
    private Button exitBtn;
    private MyApplication sysApplication = null;

    /**
     * Menu ids for the click switch. getMenuItemList adds them in this order, so each id also
     * equals its row position, but clicks are dispatched by id.
     */
    private final static int MENU_CHANGE_PASSWORD = 0;//修改密码
    private final static int MENU_USER_AGREEMENT = 1;//用户协议
    private final static int MENU_PRIVACY = 2;//隐私协议
    private final static int MENU_ABOUT = 3;//关于

    /**
     * Filled by getMenuItemList; the same list object is handed to MenuAdapter, so a position
     * reported by the list view indexes both.
     */
    private List<MenuItem> menuItemList = null;
    private MenuAdapter menuAdapter = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e(TAG, "onCreateView");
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
        // getMenuItemList must run before any row click, since the click listener reads the
        // menuItemList field it fills.
        menuAdapter = new MenuAdapter(mContext, getMenuItemList());
        menuListView.setAdapter(menuAdapter);

        menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MenuItem menuItem = menuItemList.get(position);
                if (menuItem != null) {
                    int menuId = menuItem.getMenuId();
                    switch (menuId) {
                        case MENU_CHANGE_PASSWORD:
                            //修改密码
                            CommonUtil.startActivity(getContext(), ChangePwdActivity.class);
                            break;
                        case MENU_USER_AGREEMENT:
                            //用户协议
                            Intent intent_user = new Intent(activity, UserAgreementActivity.class);
                            // Both agreement rows open the same activity and differ only in the
                            // agreementType extra.
                            intent_user.putExtra("agreementType", UserAgreementActivity.AGREEMENT_TYPE_User);
                            startActivity(intent_user);
                            break;
                        case MENU_PRIVACY:
                            //隐私协议
                            Intent intent_privicy = new Intent(activity, UserAgreementActivity.class);
                            intent_privicy.putExtra("agreementType", UserAgreementActivity.AGREEMENT_TYPE_Privacy);
                            startActivity(intent_privicy);
                            break;
                        case MENU_ABOUT:
                            //关于
                            CommonUtil.startActivity(getContext(), AboutActivity.class);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * xUtils binds this private method to exitBtn's click through the annotation; nothing in this
     * class calls it directly.
     */
    @Event(value = R.id.exitBtn, type = View.OnClickListener.class)
    private void exitSystem(View view) {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(getActivity());
        normalDialog.setTitle(getString(R.string.prompt_title));
        normalDialog.setMessage(getString(R.string.confirm_exit_system));
        // Only the positive button logs out. Logout runs first, then the app exit, then the dialog
        // is dismissed; the negative button just dismisses.
        normalDialog.setPositiveButton(R.string.ok_button,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //登出系统
                        UserInfoManager.logOut(getContext());
                        //退出应用程序(所有Activity)
                        SysActivityManager.getInstance().exitApplication();
                        dialog.dismiss();
                    }
                });
        normalDialog.setNegativeButton(R.string.cancel_button,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // 显示
        normalDialog.show();
    }

    /**
     * Creates a new list, stores it in the field and returns it on each call. Names come from
     * string resources through getString, so the fragment must be attached when this runs.
     */
    private List<MenuItem> getMenuItemList() {
        menuItemList = new ArrayList<>();
        MenuItem modifyPwdItem = new MenuItem(MENU_CHANGE_PASSWORD, getString(R.string.menu_chanage_password));
        menuItemList.add(modifyPwdItem);
        MenuItem userAgreementItem = new MenuItem(MENU_USER_AGREEMENT, getString(R.string.menu_user_agreement));
        menuItemList.add(userAgreementItem);
        MenuItem privacyItem = new MenuItem(MENU_PRIVACY, getString(R.string.menu_privacy));
        menuItemList.add(privacyItem);
        MenuItem aboutItem = new MenuItem(MENU_ABOUT, getString(R.string.menu_about));
        menuItemList.add(aboutItem);
        return menuItemList;
    }

    /**
     * Adapter over the menu entries using the view-holder pattern: a row is inflated once and its
     * TextView is kept in the view's tag, so a recycled convertView skips the lookup.
     */
    class MenuAdapter extends BaseAdapter {
        private Context mContext = null;
        private LayoutInflater mInflater;
        private List<MenuItem> menuItemList;

        public MenuAdapter(Context mContext, List<MenuItem> menuItemList) {
            this.mContext = mContext;
            this.menuItemList = menuItemList;
            this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // A null list yields an empty menu instead of an exception.
            if (this.menuItemList == null) {
                return 0;
            }
            return menuItemList.size();
        }

        public List<MenuItem> getMenuItemList() {
            return menuItemList;
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuItem menuItem = menuItemList.get(position);
            ListItem listItem = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_setting_menu_item, null);
                listItem = new ListItem();
                listItem.menuNameTv = convertView.findViewById(R.id.menuNameTv);
                convertView.setTag(listItem);
            } else {
                listItem = (ListItem) convertView.getTag();
            }
            if (menuItem != null) {
                // Concatenating with "" turns a null name into the text "null" rather than
                // throwing.
                listItem.menuNameTv.setText("" + menuItem.getMenuName());
            }
            return convertView;
        }

        /**
         * getItem and getItemId return fixed values; the click listener reads the fragment's list
         * by position instead of going through the adapter.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        class ListItem {
            TextView menuNameTv;
        }
    }

    /**
     * Pairs a menu id with its display text; the id, not the row position, decides what a click
     * does.
     */
    class MenuItem {
        private int menuId;
        private String menuName;

        public MenuItem(int menuId, String menuName) {
            this.menuId = menuId;
            this.menuName = menuName;
        }

        public int getMenuId() {
            return menuId;
        }

        public void setMenuId(int menuId) {
            this.menuId = menuId;
        }

        public String getMenuName() {
            return menuName;
        }

        public void setMenuName(String menuName) {
            this.menuName = menuName;
        }
    }
}
