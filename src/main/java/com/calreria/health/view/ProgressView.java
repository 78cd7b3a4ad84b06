/*
 * Shows a three-step progress indicator in which each step has an icon, a name and connecting line
 * segments. setCurrentProgress takes one of the three PROGRESS_ constants and sets every icon and
 * line for that stage. Earlier steps get the finish icon, the current step the doing icon and
 * later steps the undo icon. Lines up to the current step take #FFFFFF and later ones #62BEEE. The
 * layout is inflated only by the attribute constructor.
 */
package com.calreria.health.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calreria.health.R;

public class ProgressView extends LinearLayout
{
    private static final String TAG = ProgressView.class.getSimpleName();
    //分步分布手环
    public static final int PROGRESS_DISTRIBUTE_BRACELET = 1;
    //同步手环
    public static final int PROGRESS_SYNC_BRACELET = 2;
    //设置目标值
    public static final int PROGRESS_SET_TARGET = 3;
    private Context context = null;
    private View lineView11 = null;
    private View lineView12 = null;
    private View lineView21 = null;
    private View lineView22 = null;

    private ImageView progressIcon1 = null;
    private ImageView progressIcon2 = null;
    private ImageView progressIcon3 = null;
    private TextView progressName1 = null;
    private TextView progressName2 = null;
    private TextView progressName3 = null;
    /**
     * Starts at the first stage, but no icons are set until setCurrentProgress runs, so the
     * layout's own images show at first.
     */
    private int currentProgress = 1;

    public ProgressView(Context context)
    {
        super(context);

        this.context = context;
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.view_progress, this);

        initControl();
    }

    private void initControl()
    {
        lineView11 = findViewById(R.id.lineView11);
        lineView12 = findViewById(R.id.lineView12);
        lineView21 = findViewById(R.id.lineView21);
        lineView22 = findViewById(R.id.lineView22);

        progressIcon1 = findViewById(R.id.progressIcon1);
        progressIcon2 = findViewById(R.id.progressIcon2);
        progressIcon3 = findViewById(R.id.progressIcon3);
        progressName1 = findViewById(R.id.progressName1);
        progressName2 = findViewById(R.id.progressName2);
        progressName3 = findViewById(R.id.progressName3);
    }

    /**
     * Any value other than the three constants updates currentProgress but leaves all icons and
     * lines as they were.
     */
    public void setCurrentProgress(int progressState)
    {
        currentProgress = progressState;

        if (currentProgress == PROGRESS_DISTRIBUTE_BRACELET)
        {
            // First stage: only lineView11 takes #FFFFFF, while lineView12 and the lines after it
            // stay #62BEEE.
            progressIcon1.setImageResource(R.mipmap.section_doing);
            lineView11.setBackgroundColor(Color.parseColor("#FFFFFF"));
            lineView12.setBackgroundColor(Color.parseColor("#62BEEE"));

            progressIcon2.setImageResource(R.mipmap.section_undo);
            lineView21.setBackgroundColor(Color.parseColor("#62BEEE"));

            progressIcon3.setImageResource(R.mipmap.section_undo);
            lineView22.setBackgroundColor(Color.parseColor("#62BEEE"));

        }
        else if (currentProgress == PROGRESS_SYNC_BRACELET)
        {
            // Second stage: step one is finished, step two is in progress, and every line except
            // lineView22 takes #FFFFFF.
            progressIcon1.setImageResource(R.mipmap.section_finish);
            lineView11.setBackgroundColor(Color.parseColor("#FFFFFF"));
            lineView12.setBackgroundColor(Color.parseColor("#FFFFFF"));

            progressIcon2.setImageResource(R.mipmap.section_doing);
            lineView21.setBackgroundColor(Color.parseColor("#FFFFFF"));

            progressIcon3.setImageResource(R.mipmap.section_undo);
            lineView22.setBackgroundColor(Color.parseColor("#62BEEE"));
        }
        else if (currentProgress == PROGRESS_SET_TARGET)
        {
            // Last stage: all lines take #FFFFFF, steps one and two are finished, and step three
            // is in progress.
            progressIcon1.setImageResource(R.mipmap.section_finish);
            lineView11.setBackgroundColor(Color.parseColor("#FFFFFF"));
            lineView12.setBackgroundColor(Color.parseColor("#FFFFFF"));

            progressIcon2.setImageResource(R.mipmap.section_finish);
            lineView21.setBackgroundColor(Color.parseColor("#FFFFFF"));

            progressIcon3.setImageResource(R.mipmap.section_doing);
            lineView22.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
    }

}
