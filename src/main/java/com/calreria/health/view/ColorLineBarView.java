package com.calreria.health.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.calreria.health.R;
import com.calreria.health.utils.LogUtils;

/*
 * 四色条
 * */
public class ColorLineBarView extends LinearLayout
{
    /**
     * Four-segment bar. Only the AttributeSet constructor inflates the layout, so setColorValue
     * needs a view built through it.
     */
    private static final String TAG = ColorLineBarView.class.getSimpleName();
    private Context context = null;

    private View greenBarView = null;
    private View orangeBarView = null;
    private View redBarView = null;
    private View blueBarView = null;

    private int greenValue = 0;
    private int orangeValue = 0;
    private int redValue = 0;
    private int blueValue = 0;

    public ColorLineBarView(Context context)
    {
        super(context);
        this.context = context;
    }

    public ColorLineBarView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;

        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.view_color_line_bar, this);

        initControl();
    }

    private void initControl()
    {
        greenBarView = findViewById(R.id.greenBarView);
        orangeBarView = findViewById(R.id.orangeBarView);
        redBarView = findViewById(R.id.redBarView);
        blueBarView = findViewById(R.id.blueBarView);
    }

    /**
     * Each value becomes its bar's layout weight, so leftover space is shared in proportion. For
     * example, 2,1,1,0 gives green half, orange and red a quarter each, and blue none. If all four
     * are zero, no bar takes any extra space.
     */
    public void setColorValue(int greenValue, int orangeValue, int redValue, int blueValue)
    {
        LogUtils.e(TAG, "setColorValue==greenValue:" + greenValue + "==orangeValue:" + orangeValue + "==redValue:" + redValue + "==blueValue:" + blueValue);
        this.greenValue = greenValue;
        this.orangeValue = orangeValue;
        this.redValue = redValue;
        this.blueValue = blueValue;

        // The cast requires the bars' parent in the layout to be a LinearLayout. setLayoutParams
        // is called again so the new weight causes a relayout.
        LinearLayout.LayoutParams p1 = (LinearLayout.LayoutParams) greenBarView.getLayoutParams();
        p1.weight = this.greenValue;
        greenBarView.setLayoutParams(p1);

        LinearLayout.LayoutParams p2 = (LinearLayout.LayoutParams) orangeBarView.getLayoutParams();
        p2.weight = this.orangeValue;
        orangeBarView.setLayoutParams(p2);

        LinearLayout.LayoutParams p3 = (LinearLayout.LayoutParams) redBarView.getLayoutParams();
        p3.weight = this.redValue;
        redBarView.setLayoutParams(p3);

        LinearLayout.LayoutParams p4 = (LinearLayout.LayoutParams) blueBarView.getLayoutParams();
        p4.weight = this.blueValue;
        blueBarView.setLayoutParams(p4);
    }
}
