/*
 * ListView that measures to the full height of all its rows, overriding only measurement.
 */
package com.calreria.health.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 在ScrollView中显示全部行、自身不滚动的ListView（同MyGridView）
 */
public class MyListView extends ListView
{

    public MyListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // An AT_MOST bound this large lets ListView measure every row and take their total height.
        // Shifting right by two keeps the size below the two top bits that MeasureSpec uses for
        // the mode.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
