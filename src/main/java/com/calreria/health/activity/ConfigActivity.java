/*
 * Edits the stored server name, IP address and port. onCreate fills the three fields from
 * ServerUtils. The save button is wired through xUtils' @Event injection instead of a listener; it
 * writes the trimmed text back through ServerUtils and closes the screen. The back button leaves
 * without saving.
 */
package com.calreria.health.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calreria.health.R;
import com.calreria.health.utils.ServerUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 服务器设置：名称、地址、端口（登录页点击logo进入）
 */
@ContentView(value = R.layout.activity_config)
public class ConfigActivity extends BaseActivity {

    private static final String TAG = "ConfigActivity";
    private Context context;
    @ViewInject(R.id.titleTxt)
    private TextView titleTxt;
    @ViewInject(R.id.backBtn)
    private ImageView backBtn;
    @ViewInject(R.id.serverNameEdit)
    private EditText serverNameEdit;
    @ViewInject(R.id.ipAddressEdit)
    private EditText ipAddressEdit;
    @ViewInject(R.id.portEdit)
    private EditText portEdit;
    @ViewInject(R.id.saveButton)
    private Button saveButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        addActivityToStack(this);
        this.context = this;
        titleTxt.setText(R.string.config_title);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfigActivity.super.onBackPressed();
            }
        });
        // Prefilled with the current saved values, so saving without edits writes the same
        // settings back.
        serverNameEdit.setText(ServerUtils.getServerName(context));
        ipAddressEdit.setText(ServerUtils.getIpAddress(context));
        portEdit.setText(ServerUtils.getPort(context));
    }

    /**
     * 保存后返回；空值不保存（见ServerUtils），原设置保留
     */
    @Event(value = R.id.saveButton, type = View.OnClickListener.class)
    private void saveClick(View v) {
        // Trimmed so that spaces typed around a name, address or port are not stored.
        ServerUtils.setServerName(context, serverNameEdit.getText().toString().trim());
        ServerUtils.setIpAddress(context, ipAddressEdit.getText().toString().trim());
        ServerUtils.setPort(context, portEdit.getText().toString().trim());
        // Closes right after the three writes and returns to the previous screen.
        finish();
    }

}
