/*
 * Changes the user's password. saveClick checks the three inputs locally and then checks network
 * connectivity. It then passes the old and new values to UserInfoManager.updUserPwd, whose
 * callback shows the returned message and closes the screen on success.
 */
package com.calreria.health.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calreria.health.R;
import com.calreria.health.interfaces.CommonCallback;
import com.calreria.health.manager.UserInfoManager;
import com.calreria.health.utils.CommonUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(value = R.layout.activity_change_pwd)
public class ChangePwdActivity extends BaseActivity {

    private static final String TAG = "ChangePwdActivity";
    private Context context;
    @ViewInject(R.id.titleTxt)
    private TextView titleTxt;
    @ViewInject(R.id.backBtn)
    private ImageView backBtn;
    @ViewInject(R.id.oldPasswordEdit)
    private EditText oldPasswordEdit;
    @ViewInject(R.id.newPasswordEdit)
    private EditText newPasswordEdit;
    @ViewInject(R.id.confirmPasswordEdit)
    private EditText confirmPasswordEdit;
    @ViewInject(R.id.saveButton)
    private EditText saveButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        addActivityToStack(this);
        this.context = this;
        setTitle(resources.getString(R.string.menu_chanage_password));
        showBackButton();
    }

    private void setTitle(String title) {
        titleTxt.setText(title);
    }

    private void showBackButton() {
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangePwdActivity.super.onBackPressed();
            }
        });
    }

    /**
     * Checks run in a fixed order and stop at the first failure, moving focus to the field
     * concerned: empty old, empty new, empty confirm, then mismatch.
     */
    @Event(value = R.id.saveButton, type = View.OnClickListener.class)
    private void saveClick(View v) {
        // Inputs are trimmed, so a value of only spaces counts as empty and leading or trailing
        // spaces are never sent.
        String strOldPwd = oldPasswordEdit.getText().toString().trim();
        String strNewPwd = newPasswordEdit.getText().toString().trim();
        String strNewAgainPwd = confirmPasswordEdit.getText().toString().trim();
        if (strOldPwd.equals("")) {
            CommonUtil.showToast(context, getString(R.string.please_input_old_password));
            oldPasswordEdit.requestFocus();
            return;
        }
        if (strNewPwd.equals("")) {
            CommonUtil.showToast(context, getString(R.string.please_input_new_password));
            newPasswordEdit.requestFocus();
            return;
        }
        if (strNewAgainPwd.equals("")) {
            CommonUtil.showToast(context, getString(R.string.please_input_confirm_password));
            confirmPasswordEdit.requestFocus();
            return;
        }
        // The comparison happens after trimming, so "abc " and "abc" count as a match.
        if (!strNewPwd.equals(strNewAgainPwd)) {
            CommonUtil.showToast(context, getString(R.string.confirm_password_wrong));
            confirmPasswordEdit.requestFocus();
            return;
        }

        // Connectivity is checked only after the form passes, so form errors still show while
        // offline.
        if (!CommonUtil.isNetworkConnected(context)) {
            CommonUtil.showToast(context, R.string.network_unavailable);
            return;
        }
        // All three callbacks show obj through toString, so each response object has to be
        // non-null.
        new UserInfoManager(context).updUserPwd(strOldPwd, strNewPwd, new CommonCallback() {
            // On success the toast shows first, then the screen closes through the inherited back
            // handling.
            @Override
            public void onSuccess(Object obj) {
                // 成功后提示
                CommonUtil.showToast(context, obj.toString());
                // 返回
                ChangePwdActivity.super.onBackPressed();
            }

            // Failure and error both leave the user on this screen with the entered values still
            // in place, so they can retry.
            @Override
            public void onFailure(Object obj) {
                CommonUtil.showToast(context, obj.toString());
            }

            @Override
            public void onError(Object obj) {
                CommonUtil.showToast(context, obj.toString());
            }
        });
    }

}
