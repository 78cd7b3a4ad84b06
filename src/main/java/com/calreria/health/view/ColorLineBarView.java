/*
 * Draws a horizontal bar split into four colored segments whose lengths follow four integer
 * values. The attribute constructor inflates view_color_line_bar into this layout and looks up the
 * four segment views. setColorValue then writes each value into its segment's LinearLayout weight,
 * so the segments share the bar's space in proportion. The one-argument constructor inflates
 * nothing and leaves the segment fields null, so setColorValue needs a view built from XML.
 */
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
        // Inflation must come before initControl, because the lookups there search the children
        // this call has just added to the layout.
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
     * Each value becomes a layout weight, so only the ratios matter. Values 2, 1, 1, 0 give the
     * green segment half of the shared space, orange and red a quarter each, and blue none.
     * Setting the params again is what requests a new layout with the changed weights.
     */
    public void setColorValue(int greenValue, int orangeValue, int redValue, int blueValue)
    {
        LogUtils.e(TAG, "setColorValue==greenValue:" + greenValue + "==orangeValue:" + orangeValue + "==redValue:" + redValue + "==blueValue:" + blueValue);
        this.greenValue = greenValue;
        this.orangeValue = orangeValue;
        this.redValue = redValue;
        this.blueValue = blueValue;

        LinearLayout.LayoutParams greenParams = (LinearLayout.LayoutParams) greenBarView.getLayoutParams();
        greenParams.weight = this.greenValue;
        greenBarView.setLayoutParams(greenParams);

        LinearLayout.LayoutParams orangeParams = (LinearLayout.LayoutParams) orangeBarView.getLayoutParams();
        orangeParams.weight = this.orangeValue;
        orangeBarView.setLayoutParams(orangeParams);

        LinearLayout.LayoutParams redParams = (LinearLayout.LayoutParams) redBarView.getLayoutParams();
        redParams.weight = this.redValue;
        redBarView.setLayoutParams(redParams);

        LinearLayout.LayoutParams blueParams = (LinearLayout.LayoutParams) blueBarView.getLayoutParams();
        blueParams.weight = this.blueValue;
        blueBarView.setLayoutParams(blueParams);
    }
}
