/*
 * Shows the about screen. onCreate injects the views, registers the activity on the shared stack,
 * sets the title and back button, and fills the version text from the installed package's version
 * name.
 */
package com.calreria.health.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calreria.health.R;
import com.calreria.health.utils.CommonUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(value = R.layout.activity_about)
public class AboutActivity extends BaseActivity {

    private static final String TAG = "AboutActivity";
    private Context context;
    @ViewInject(R.id.titleTxt)
    private TextView titleTxt;
    @ViewInject(R.id.backBtn)
    private ImageView backBtn;
    @ViewInject(R.id.versionTv)
    private TextView versionTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to run before any @ViewInject field is used, because titleTxt, backBtn and
        // versionTv stay null until then.
        x.view().inject(this);
        addActivityToStack(this);
        this.context = this;
        setTitle(resources.getString(R.string.menu_about));
        showBackButton();
        // The label and the version name are joined with no separator, so any spacing has to come
        // from the string resource.
        String detail = resources.getString(R.string.current_version)
                + CommonUtil.getVersionName(context, "com.calreria.health");
        versionTv.setText(detail);
    }

    private void setTitle(String title) {
        titleTxt.setText(title);
    }

    private void showBackButton() {
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the inherited back handling directly, which finishes this screen.
                AboutActivity.super.onBackPressed();
            }
        });
    }

}
