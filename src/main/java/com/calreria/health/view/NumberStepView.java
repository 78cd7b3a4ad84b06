/*
 * Shows a number between two buttons whose clicks are only reported to an OnChangeListener; the
 * number changes when the host calls addNumber or subNumber in response. Those two methods keep
 * the value within 0..60, setCurrentNumber sets it directly, and setStyle recolors both buttons.
 * The layout is inflated only by the attribute constructor, so the other methods need a view built
 * from XML.
 */
package com.calreria.health.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calreria.health.R;

public class NumberStepView extends LinearLayout
{
    private static final String TAG = NumberStepView.class.getSimpleName();

    /**
     * Fixed button colors, one for each STYLE_ constant, parsed once when the class loads.
     */
    private static final int COLOR_GREEN = Color.parseColor("#8BDE2C");
    private static final int COLOR_ORANGE = Color.parseColor("#FFC233");
    private static final int COLOR_RED = Color.parseColor("#FF708C");
    private static final int COLOR_BLUE = Color.parseColor("#33BBFF");

    public static final int STYLE_GREEN = 1;
    public static final int STYLE_ORANGE = 2;
    public static final int STYLE_RED = 3;
    public static final int STYLE_BLUE = 4;

    private Context context = null;

    private LinearLayout subBtn = null;
    private TextView numberLabel = null;
    private LinearLayout addBtn = null;
    private OnChangeListener onChangeListener  = null;

    /**
     * Holds the last value passed to setStyle, even a value that matched no case.
     */
    private int style = 0;
    private int currentNumber = 0;

    public NumberStepView(Context context)
    {
        super(context);
        this.context = context;
    }

    public NumberStepView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;

        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.view_number_step, this);
        initControl();
    }

    private void initControl()
    {
        subBtn = findViewById(R.id.subBtn);
        numberLabel = findViewById(R.id.numberLabel);
        addBtn = findViewById(R.id.addBtn);

        // A tap does not change currentNumber here, and without a listener the buttons do nothing.
        subBtn.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (onChangeListener != null)
                {
                    onChangeListener.onSub();
                }
            }
        });

        addBtn.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (onChangeListener != null)
                {
                    onChangeListener.onAdd();
                }
            }
        });
    }

    /**
     * Caps at 60. From 59 a call gives 60, and further calls leave both the value and the label
     * unchanged.
     */
    public void addNumber()
    {
        if (currentNumber < 60)
        {
            currentNumber++;

            numberLabel.setText("" + currentNumber);
        }
    }

    public void subNumber()
    {
        // Floors at 0, so a call at 0 leaves the value and the label as they are.
        if (currentNumber > 0)
        {
            currentNumber--;

            numberLabel.setText("" + currentNumber);
        }
    }

    public int getCurrentNumber()
    {
        return currentNumber;
    }

    /**
     * Rejects only negative values. A value above 60 is accepted; after that addNumber does
     * nothing, while subNumber counts down from it, so 75 becomes 74.
     */
    public void setCurrentNumber(int currentNumber)
    {
        if (currentNumber < 0)
        {
            return;
        }

        this.currentNumber = currentNumber;
        numberLabel.setText(currentNumber + "");
    }

    /**
     * An unknown style is stored but leaves the current button colors in place.
     */
    public void setStyle(int style)
    {
        this.style = style;

        switch (this.style)
        {
            case STYLE_GREEN:
                addBtn.setBackgroundColor(COLOR_GREEN);
                subBtn.setBackgroundColor(COLOR_GREEN);
                break;
            case STYLE_ORANGE:
                addBtn.setBackgroundColor(COLOR_ORANGE);
                subBtn.setBackgroundColor(COLOR_ORANGE);
                break;
            case STYLE_RED:
                addBtn.setBackgroundColor(COLOR_RED);
                subBtn.setBackgroundColor(COLOR_RED);
                break;
            case STYLE_BLUE:
                addBtn.setBackgroundColor(COLOR_BLUE);
                subBtn.setBackgroundColor(COLOR_BLUE);
                break;
        }
    }

    public OnChangeListener getOnChangeListener()
    {
        return onChangeListener;
    }

    public void setOnChangeListener(OnChangeListener onChangeListener)
    {
        this.onChangeListener = onChangeListener;
    }

    /**
     * onAdd and onSub fire on the plus and minus buttons. The implementer decides whether to call
     * addNumber or subNumber.
     */
    public interface OnChangeListener
    {
        void onAdd();
        void onSub();
    }
}
