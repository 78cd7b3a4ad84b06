/*
 * Shows a title and a value as two text labels inflated from view_detail_textview. Only the
 * attribute constructor inflates the layout and finds the labels, so setDetail needs a view built
 * from XML; the stored strings just mirror what was last shown.
 */
package com.calreria.health.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calreria.health.R;

public class DetailTextView extends LinearLayout
{

    private static final String TAG = DetailTextView.class.getSimpleName();
    private Context context = null;

    private TextView valueLabel = null;
    private TextView titleLabel = null;

    private String value = null;
    private String title = null;



    public DetailTextView(Context context)
    {
        super(context);
        this.context = context;
    }

    public DetailTextView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;

        LayoutInflater layoutInflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this view as the root makes the layout's labels children of this view, which the
        // findViewById calls in initControl rely on.
        layoutInflater.inflate(R.layout.view_detail_textview,this);

        initControl();

    }

    private void initControl()
    {
        valueLabel = findViewById(R.id.valueLabel);
        titleLabel = findViewById(R.id.titleLabel);
    }

    /**
     * Updates both labels. Use the one-argument form to change only the value and keep the current
     * title.
     */
    public void setDetail(String title,String value)
    {
        this.title = title;
        this.value = value;

        valueLabel.setText(this.value);
        titleLabel.setText(this.title);
    }

    public void setDetail(String value)
    {
        this.value = value;
        valueLabel.setText(this.value);
    }
}
