/*
 * Presents a selector row that opens a popup list of SpinnerItemInfo options and reports showing,
 * dismissal and selection to an optional OnDropDownListener. The attribute constructor inflates
 * the row layout, builds the PopupWindow from a separate popup layout holding the title and the
 * list, and then wires the click handlers. Opening the popup flips the arrow icon and dims the
 * host Activity window, and closing it restores both. setDataSource supplies the list, rebuilds
 * the adapter and resizes the popup; a chosen item is shown in the row and kept for
 * getSelectedItem.
 */
package com.calreria.health.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calreria.health.R;
import com.calreria.health.adapter.SpinnerAdapter;
import com.calreria.health.entity.SpinnerItemInfo;
import com.calreria.health.utils.DensityUtils;

import java.util.List;

public class DropDownView extends LinearLayout
{
    private static final String TAG = DropDownView.class.getSimpleName();

    private Context context = null;

    private LayoutInflater layoutInflater = null;

    private ListView optionListView = null;
    private PopupWindow popupWindow = null;
    private TextView optionNameTv = null;
    private LinearLayout expandBtn = null;
    private ImageView arrowImageView = null;
    private TextView titleTv = null;

    private SpinnerAdapter dataAdapter = null;
    private String title = "";

    private List<SpinnerItemInfo> dataSource;

    private static final int STATE_DOWN = 1;
    private static final int STATE_UP = 2;

    private SpinnerItemInfo selectedItem = null;

    private OnDropDownListener onDropDownListener;

    public DropDownView(Context context)
    {
        super(context);
        this.context = context;
    }

    public DropDownView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);

        this.context = context;
        layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.view_dropdownlist_panel, this);

        initControl();

        initListener();


    }

    private void initControl()
    {
        // The popup content is inflated with no parent, so titleTv and optionListView belong to
        // the popup and not to this row; setTitle therefore only changes the popup heading.
        View view = layoutInflater.inflate(R.layout.popwindow_panel, null);

        optionListView = view.findViewById(R.id.optionListView);
        titleTv = view.findViewById(R.id.titleTv);
        // The height is computed before any data exists, so it starts at the one-row size until
        // setDataSource recomputes it.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,getPopWindowHeight());
        popupWindow.setFocusable(true);
        // A background drawable, together with setOutsideTouchable, lets touches outside the popup
        // dismiss it on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.MyPopupWindow_anim_style);

        optionNameTv = findViewById(R.id.optionNameTv);
        arrowImageView = findViewById(R.id.arrowImageView);
        expandBtn = findViewById(R.id.expandBtn);
    }



    private void initListener()
    {
        expandBtn.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (popupWindow.isShowing())
                {
                    popupWindow.dismiss();
                    setArrowIconState(STATE_DOWN);
                    showBackground(false);

                    if (onDropDownListener != null)
                    {
                        onDropDownListener.onDismiss();
                    }
                }
                else
                {
                    // The popup is placed at the bottom of the window that holds expandBtn, not
                    // directly under the row itself.
                    popupWindow.showAtLocation(expandBtn, Gravity.BOTTOM, 0, 0);

                    setArrowIconState(STATE_UP);
                    showBackground(true);

                    if (onDropDownListener != null)
                    {
                        onDropDownListener.onShow();
                    }
                }
            }
        });

        // Runs on every dismissal, including outside touches and back presses, so the arrow and
        // the dimming are reset even when expandBtn is not used.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                setArrowIconState(STATE_DOWN);
                showBackground(false);

                if (onDropDownListener != null)
                {
                    onDropDownListener.onDismiss();
                }
            }
        });


        optionListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The row position indexes dataSource directly. This holds because setDataSource
                // builds the adapter over that same list.
                SpinnerItemInfo spinnerItemInfo = dataSource.get(position);
                if (spinnerItemInfo != null)
                {
                    optionNameTv.setText(spinnerItemInfo.getName());
                    setArrowIconState(STATE_DOWN);
                    if (popupWindow.isShowing())
                    {
                        popupWindow.dismiss();
                        showBackground(false);
                    }

                    // selectedItem is recorded whether or not a listener is set.
                    selectedItem = spinnerItemInfo;
                    if (onDropDownListener != null)
                    {
                        onDropDownListener.onSelect(spinnerItemInfo);
                    }
                }
            }
        });
    }

    public void setTitle(String title)
    {
        this.title = title;
        if (titleTv != null)
        {
            titleTv.setText(title);
        }
    }


    /**
     * If the resource lookup throws, the exception is printed and the previous title is kept, so
     * the heading stays as it was.
     */
    public void setTitle(int resId)
    {
        try
        {
            this.title = getResources().getString(resId);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (titleTv != null && this.title != null)
        {
            titleTv.setText(this.title);
        }
    }


    public void setDataSource(String title,List<SpinnerItemInfo> list,OnDropDownListener onDropDownListener)
    {
        setTitle(title);
        setOnDropDownListener(onDropDownListener);
        setDataSource(list);
    }

    /**
     * Builds a new adapter on each call instead of updating the old one. The popup height is
     * recomputed from the new list size, so a longer or shorter list resizes the window the next
     * time it shows.
     */
    public void setDataSource(List<SpinnerItemInfo> samples)
    {
        dataSource = samples;
        dataAdapter = new SpinnerAdapter(context, dataSource);
        optionListView.setAdapter(dataAdapter);
        popupWindow.setHeight(getPopWindowHeight());
    }

    public void setOnDropDownListener(OnDropDownListener onDropDownListener)
    {
        this.onDropDownListener = onDropDownListener;

    }

    public interface OnDropDownListener
    {
        public void onDismiss();

        public void onShow();

        public void onSelect(SpinnerItemInfo item);
    }

    /**
     * Returns null until a row has been tapped. setDataSource does not clear it, so it can still
     * refer to an item from an earlier list.
     */
    public SpinnerItemInfo getSelectedItem()
    {
        return selectedItem;
    }

    /**
     * Height is 55dp plus 40dp per visible row, with rows clamped to 1..5. A null or empty list
     * gives 55 + 40 = 95dp, three items give 55 + 120 = 175dp, and eight items are capped at five
     * for 55 + 200 = 255dp, converted through DensityUtils.dip2px and rounded to pixels.
     */
    private int getPopWindowHeight()
    {
        int height = 0;
        int itemCount = 5;
        if (dataSource != null && dataSource.size() > 0)
        {
            if (dataSource.size() <= itemCount)
            {
                itemCount = dataSource.size();
            }
        }
        else
        {
            itemCount = 1;
        }

        height = Math.round(DensityUtils.dip2px(context, 55) + itemCount * DensityUtils.dip2px(context, 40));
        return  height;
    }

    /**
     * 设置箭头图标的状态
     * @param state
     */
    private void setArrowIconState(int state)
    {
        // Any value other than STATE_DOWN, not only STATE_UP, selects the up arrow.
        if(state == STATE_DOWN)
        {
            arrowImageView.setImageResource(R.mipmap.arrow_down);
        }
        else
        {
            arrowImageView.setImageResource(R.mipmap.arrow_up);
        }
    }


    /**
     * Dims the whole host window by setting its alpha to 0.6 while the popup is open and back to
     * 1.0 otherwise. The cast requires this view's context to be an Activity.
     */
    private void showBackground(boolean visible)
    {
        Activity activity = (Activity) context;
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();

        if (visible)
        {
            layoutParams.alpha = 0.6f;
        }
        else
        {
            layoutParams.alpha = 1.0f;
        }

        activity.getWindow().setAttributes(layoutParams);
    }
}
