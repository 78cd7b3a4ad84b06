/*
 * Shows a minute count between minus and plus buttons that change the count directly. Clicks keep
 * the count within 0..60 and write the number, followed by the minute_text string, into the label.
 * setCurrentTime sets the count from code, and the layout is inflated only by the attribute
 * constructor.
 */
package com.calreria.health.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calreria.health.R;

public class TimeStepView extends LinearLayout
{
    private static final String TAG = TimeStepView.class.getSimpleName();

    private Context context = null;

    private LinearLayout subBtn = null;
    private TextView timeLabel = null;
    private LinearLayout addBtn = null;

    private int currentTime = 0;

    public TimeStepView(Context context)
    {
        super(context);
        this.context = context;
    }

    public TimeStepView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;

        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.view_time_step, this);

        initControl();

    }

    private void initControl()
    {
        subBtn = findViewById(R.id.subBtn);
        timeLabel = findViewById(R.id.timeLabel);
        addBtn = findViewById(R.id.addBtn);

        subBtn.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // At 0 the tap is ignored, so clicks never take the count below zero.
                if (currentTime > 0)
                {
                    currentTime--;

                    timeLabel.setText(currentTime + getResources().getString(R.string.minute_text));
                }
            }
        });

        addBtn.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Stops at 60. From 59 one tap gives 60, and later taps do nothing.
                if (currentTime < 60)
                {
                    currentTime++;

                    timeLabel.setText(currentTime + getResources().getString(R.string.minute_text));
                }
            }
        });
    }

    public int getCurrentTime()
    {
        return currentTime;
    }

    /**
     * Accepts any value with no range check. Setting 90 shows 90 followed by minute_text, after
     * which plus taps are ignored and minus taps count down. A negative value makes minus taps do
     * nothing until plus taps bring it up to 0.
     */
    public void setCurrentTime(int currentTime)
    {
        this.currentTime = currentTime;
        timeLabel.setText(currentTime + getResources().getString(R.string.minute_text));
    }
}
