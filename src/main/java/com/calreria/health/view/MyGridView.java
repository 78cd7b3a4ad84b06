/*
 * A GridView that measures tall enough to show every row, so it does not scroll on its own.
 */
package com.calreria.health.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView
{

    public MyGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    // 设置不滚动
    {
        // MAX_VALUE shifted right by two fits in a MeasureSpec's size bits, whose top two bits
        // hold the mode. AT_MOST with that limit gives the grid its full content height.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
