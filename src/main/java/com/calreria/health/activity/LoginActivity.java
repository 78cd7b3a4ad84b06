/*
 * Presents the login screen. On creation it requests storage and location permissions and, unless
 * the stored "agreement" setting reads true, shows a non-cancelable privacy dialog whose buttons
 * write that setting. A login click goes ahead only when the agreement checkbox is ticked, the
 * trimmed account and password are non-empty and the network is connected. It then posts a start
 * message, which makes the handler show the progress panel, and hands the credentials to
 * UserInfoManager. The callback posts a success or failure message that hides the panel, then
 * opens MainActivity or toasts the result, while the logo opens ConfigActivity and the two
 * agreement links open UserAgreementActivity.
 */
package com.calreria.health.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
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

@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity{
    private static final String TAG = "LoginActivity";
    /**
     * Message codes read by the handler below: login() sends START before calling UserInfoManager,
     * and the login callback sends SUCCESS or FAILURE once a result arrives.
     */
    private static final int MSG_LOGIN_START = 0;
    private static final int MSG_LOGIN_SUCCESS = 1;
    private static final int MSG_LOGIN_FAILURE = 2;
    @ViewInject(R.id.loginProgressPanel)
    private FrameLayout loginProgressPanel;
    @ViewInject(R.id.logoImageView)
    private ImageView logoImageView;
    @ViewInject(R.id.loginButton)
    private Button loginButton;
    @ViewInject(R.id.accountEditText)
    private EditText accountEditText;
    @ViewInject(R.id.passwordEditText)
    private EditText passwordEditText;
    @ViewInject(R.id.agreementChck)
    private CheckBox agreementChck;
    @ViewInject(R.id.userAgreementBtn)
    private TextView userAgreementBtn;
    @ViewInject(R.id.privacyAgreementBtn)
    private TextView privacyAgreementBtn;
    @ViewInject(R.id.appNameTv)
    private TextView appNameTv;
    /**
     * Created by the first showAgreementDialog call and reused after that; both dialog buttons
     * dismiss it through this field.
     */
    private AlertDialog dialog = null;
    private Context mContext;
    /**
     * Built without an explicit Looper, so it binds to the thread that constructs the activity;
     * the login callback posts messages here instead of changing the panel's visibility directly.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            // SUCCESS and FAILURE both just hide the panel; navigation and toasts happen in the
            // login callback itself.
            switch(what){
                case MSG_LOGIN_START:{
                    showProgress(true);
                    break;
                }
                case MSG_LOGIN_SUCCESS:{
                    showProgress(false);
                    break;
                }
                case MSG_LOGIN_FAILURE:{
                    showProgress(false);
                    break;
                }
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @ViewInject fields and wires the @Event method; initEvent reads those fields,
        // so injection has to happen before it.
        x.view().inject(this);
        mContext = this;
        addActivityToStack(this);
        // Request code 1 is never checked later, because onRequestPermissionsResult reacts the
        // same way to any result.
        checkNeedPermission();
        // Disagreeing stores false, so unless the flag reads true the dialog appears again each
        // time the activity is created.
        if(!agreement()){
            showAgreementDialog("以下隐私协议是本游戏对用户隐私保护的许诺，请您务必仔细阅读本协议，以了解我们关于管理您个人信息的情况。本隐私协议的全部条款属于本软件用户服务协议的重要部份之一。\n\n为了给您提供更准确、更有针对性的服务，本软件可能会以如下方式，使用您提交的个人信息。但本软件会以高度的勤勉义务对待这些信息，在未征得您许可的情况下，不会将这些信息对外公开或向第三方提供。\n\n一、保有您提供的信息\n\n本软件会在您自愿选择服务或提供信息的情况下收集您的个人信息，并将这些信息进行整合，以便向您提供更好的用户服务。请您在注册时及时、详尽及准确的提供个人资料，并不断更新注册资料，符合及时、详尽准确的要求。所有原始键入的资料将引用为注册资料。如果因注册信息不真实而引起的问题，由您自行承担相应的后果。请您不要将您的帐号、密码转让或出借予他人使用。如您发现您的帐号遭他人非法使用，应立即通知本软件。因黑客行为或用户的保管疏忽导致帐号、密码遭他人非法使用，本软件不承担责任。\n\n二、保有您的使用记录\n\n当您使用本软件的服务时，服务器会自动记录一些信息，包括手机型号、IP地址等。\n\n在如下情况下，本软件会遵照您的意愿或法律的规定披露您的个人信息，由此引发的问题将由您个人承担：\n\n（1）事先获得您的授权； \n\n（2）只有透露你的个人资料，才能提供你所要求的产品和服务； \n\n（3）根据有关的法律法规要求； \n\n（4）按照相关政府主管部门的要求；\n\n（5）为维护本软件的合法权益。 \n\n（6）您同意让第三方共享资料。 \n\n（7）我们发现您违反了本软件的服务条款或使用规定。\n\n（8）我们需要向代表我们提供产品或服务的公司提供资料（除非我们另行通知你，否则这些公司无权使用你的身份识别资料）。\n\n作者：游戏技术支持服务\n链接：https://www.jianshu.com/p/ab19a9a5b562\n来源：简书\n著作权归作者所有。商业转载请联系作者获得授权，非商业转载请注明出处。");
        }
        initEvent();
    }

    private boolean agreement() {
        return CommonUtil.getSettingsBooleanValue(this ,"agreement");
    }

    private void checkNeedPermission() {
        ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION},1);
    }

    private void initEvent(){
        agreementChck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });
        // Both links open the same activity and differ only in the agreementType extra.
        userAgreementBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this ,UserAgreementActivity.class);
                intent.putExtra("agreementType" ,UserAgreementActivity.AGREEMENT_TYPE_User);
                startActivity(intent);
            }
        });
        privacyAgreementBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this ,UserAgreementActivity.class);
                intent.putExtra("agreementType" ,UserAgreementActivity.AGREEMENT_TYPE_Privacy);
                startActivity(intent);
            }
        });
    }

    /**
     * Runs once the user answers the request from checkNeedPermission; the broadcast goes out
     * whatever the request code is and whichever permissions were granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Intent intent = new Intent("com.calreria.start_sys_service");
        sendBroadcast(intent);
    }

    /**
     * xUtils routes clicks on the logo and the login button here, and the view id picks the
     * branch.
     */
    @Event(value = {R.id.logoImageView ,R.id.loginButton} ,type = View.OnClickListener.class)
    private void buttonClick(View view){
        if(view.getId() == R.id.loginButton){
            // Only the checkbox gates login; the agreement flag stored by the dialog is not
            // consulted here.
            if(!agreementChck.isChecked()){
                CommonUtil.showToast(LoginActivity.this ,"请同意用户协议和隐私政策!");
                return;
            }
            login();
        }else if(view.getId() == R.id.logoImageView){
            CommonUtil.startActivity(mContext ,ConfigActivity.class);
        }
    }

    private void showProgress(boolean show){
        if(show){
            loginProgressPanel.setVisibility(View.VISIBLE);
        }else{
            loginProgressPanel.setVisibility(View.GONE);
        }
    }

    private void login(){
        // Trimming makes whitespace-only input count as empty: for example "  " becomes "" and
        // fails the check below.
        String account = accountEditText.getText().toString().trim();
        String password = passwordEditText.getText().toString().trim();
        if(account == null || account.equals("")){
            CommonUtil.showToast(mContext ,R.string.please_input_account);
            accountEditText.requestFocus();
            return;
        }
        if(password == null || password.equals("")){
            CommonUtil.showToast(mContext ,R.string.please_input_password);
            passwordEditText.requestFocus();
            return;
        }
        // An offline attempt stops before the START message is sent, so there is no panel to hide.
        if(!CommonUtil.isNetworkConnected(mContext)){
            CommonUtil.showToast(mContext ,R.string.network_unavailable);
            return;
        }
        // The start message goes through the handler queue, so the panel is shown on the handler's
        // thread.
        Message startMessage = handler.obtainMessage(MSG_LOGIN_START);
        handler.sendMessage(startMessage);
        // Each attempt builds a fresh UserInfoManager.
        UserInfoManager userInfoManager = new UserInfoManager(mContext);
        userInfoManager.userLogin(account, password, new CommonCallback() {
            @Override
            public void onSuccess(Object result) {
                // The panel is hidden through the handler before MainActivity starts; this
                // activity is not finished here.
                handler.sendMessage(handler.obtainMessage(MSG_LOGIN_SUCCESS));
                CommonUtil.startActivity(mContext ,MainActivity.class);
            }

            @Override
            public void onFailure(Object result) {
                // Failure and error are handled the same way: hide the panel, then toast the
                // string form of the result.
                Message msg = handler.obtainMessage(MSG_LOGIN_FAILURE);
                handler.sendMessage(msg);
                CommonUtil.showToast(mContext ,result.toString());
            }

            @Override
            public void onError(Object result) {
                Message msg = handler.obtainMessage(MSG_LOGIN_FAILURE);
                handler.sendMessage(msg);
                CommonUtil.showToast(mContext ,result.toString());
            }
        });
    }
    /**
     * Inflates a new content view on every call, but only the first call attaches a view to the
     * dialog; later calls just re-show the existing dialog, which keeps that first view.
     */
    private void showAgreementDialog(String content) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_agreement, null);
        TextView contentTv = dialogView.findViewById(R.id.contentTv);
        TextView disagreeBtn = dialogView.findViewById(R.id.disagreeBtn);
        TextView agreeBtn = dialogView.findViewById(R.id.agreeBtn);
        disagreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtil.setSettingsBooleanValue(LoginActivity.this ,"agreement" ,false);
                dialog.dismiss();
            }
        });
        agreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtil.setSettingsBooleanValue(LoginActivity.this ,"agreement" ,true);
                dialog.dismiss();
            }
        });
        contentTv.setText(content);
        if(dialog == null) {
            dialog = new AlertDialog.Builder(this).create();
            // show() comes before the styling and sizing, so the background, size and content view
            // are applied to a window that is already visible.
            dialog.show();
            // With cancel disabled, back presses and outside touches cannot close the dialog; only
            // its two buttons dismiss it.
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            window.setBackgroundDrawableResource(R.drawable.disagree_dialog_style);
            Display display = this.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // On a 1080 by 1920 pixel display this gives a dialog 864 wide and 1152 high.
            lp.height = (int) (display.getHeight() * 0.6); // 高度设置为屏幕的0.6
            lp.width = (int) (display.getWidth() * 0.8);
            dialog.getWindow().setAttributes(lp);
            window.setContentView(dialogView);
        }else{
            dialog.show();
        }
    }
}
