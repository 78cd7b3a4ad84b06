/*
 * Hosts three pages behind a bottom tab bar, swapping a fragment into R.id.content for the
 * selected tab and copying that tab's label into the title view. onCreate adds the tabs in the
 * order class, history, settings, which makes their indices match ITEM_CLASS, ITEM_HISTORY and
 * ITEM_SETTINGS. It places ClassFragment first and shows a non-cancelable notice when Bluetooth is
 * reported disabled. Both new and repeated tab selections go to changeFragment.
 */
package com.calreria.health.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calreria.health.MyApplication;
import com.calreria.health.R;
import com.calreria.health.activity.fragment.BaseFragment;
import com.calreria.health.activity.fragment.ClassFragment;
import com.calreria.health.activity.fragment.HistoryFragment;
import com.calreria.health.activity.fragment.SettingsFragment;
import com.calreria.health.utils.CommonUtil;

import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.PageBottomTabLayout;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.item.NormalItemView;
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

public class MainActivity extends BaseActivity {
    private static final String TAG = "MainActivity";
    private TextView titleTxt;
    private PageBottomTabLayout tab = null;
    private NavigationController navigationController = null;
    /**
     * Set to the last index reported by onSelected and only passed on to changeFragment.
     */
    private int currentTabIndex = 0;
    private Context mContext = null;
    private Resources mRes = null;
    private MyApplication sysApplication = null;
    /**
     * Tab positions, which must follow the order in which onCreate adds the items.
     */
    private static final int ITEM_CLASS = 0;
    private static final int ITEM_HISTORY = 1;
    private static final int ITEM_SETTINGS = 2;
    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        addActivityToStack(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        sysApplication = (MyApplication)getApplication();

        mContext = this;
        mRes = getResources();
        titleTxt = findViewById(R.id.titleTxt);
        tab = findViewById(R.id.tabMenu);
        PageBottomTabLayout.CustomBuilder builder = tab.custom();
        // The order of these calls fixes the indices: class 0, history 1, settings 2.
        builder.addItem(newItem(R.mipmap.class_inactive ,R.mipmap.class_active ,mRes.getString(R.string.toolbar_class)))
                .addItem(newItem(R.mipmap.history_inactive ,R.mipmap.history_active ,mRes.getString(R.string.toolbar_history)))
                .addItem(newItem(R.mipmap.settings_inactive ,R.mipmap.settings_active ,mRes.getString(R.string.toolbar_settings)));
        navigationController = builder.build();
        navigationController.addTabItemSelectedListener(new OnTabItemSelectedListener() {
            @Override
            public void onSelected(int index, int old) {
                currentTabIndex = index;
                changeFragment(currentTabIndex);
            }

            // Tapping the current tab again still builds and swaps in a new fragment instance, so
            // the page is rebuilt.
            @Override
            public void onRepeat(int index) {
                changeFragment(index);
            }
        });

        //初始化tab内容
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The first page is placed directly, so the title view keeps its layout text until a tab
        // change calls setTitle.
        transaction.replace(R.id.content, new ClassFragment());
        transaction.commit();
        // The notice only informs the user: its single button dismisses it without turning
        // Bluetooth on.
        if(!CommonUtil.getBlueToothEnabled(mContext)){
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
            dialogBuilder.setTitle(R.string.prompt_title);
            dialogBuilder.setMessage(R.string.bluetoolth_disable);
            dialogBuilder.setNegativeButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialogBuilder.setCancelable(false);
            dialogBuilder.show();
        }

    }
    private void setTitle(String title) {
        titleTxt.setText(title);
    }
    /**
     * An index outside 0 to 2 leaves fragment null, so nothing is replaced and the title stays as
     * it is.
     */
    private void changeFragment(int index) {
        BaseFragment fragment = null;
        String titleText = "";
        //判断哪个item被点击
        switch (index) {
            case ITEM_CLASS:
                fragment = new ClassFragment();
                titleText = getResources().getString(R.string.toolbar_class);
                break;
            case ITEM_HISTORY:
                fragment = new HistoryFragment();
                titleText = getResources().getString(R.string.toolbar_history);
                break;
            case ITEM_SETTINGS:
                fragment = new SettingsFragment();
                titleText = getResources().getString(R.string.toolbar_settings);
                break;
        }

        //把fragment添加到界面中
        if (fragment != null) {
            FragmentTransaction trasaction = getSupportFragmentManager().beginTransaction();
            trasaction.replace(R.id.content, fragment);
            trasaction.commit();
            setTitle(titleText);
        }
    }

    /**
     * 创建一个Item
     * @param drawable 图片
     * @param checkedDrawable 选中后的图片
     * @param text 文字
     */
    private BaseTabItem newItem(int drawable, int checkedDrawable, String text) {
        NormalItemView normalItemView = new NormalItemView(this);
        normalItemView.initialize(drawable, checkedDrawable, text);
        normalItemView.setTextDefaultColor(Color.GRAY);
        // Opaque ARGB colour for the selected tab's label; unselected labels are gray.
        normalItemView.setTextCheckedColor(0xFF2AA7DC);

        return normalItemView;
    }
    /**
     * Returns false for every key without calling the Activity implementation, so that
     * implementation's default key handling is skipped in this activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
