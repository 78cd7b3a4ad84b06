// Stand-in for PagerBottomTabStrip's BaseTabItem (the library is not served by any registry),
// written from its caller in this app (MainActivity).
package me.majiajie.pagerbottomtabstrip.item;

import android.content.Context;
import android.widget.LinearLayout;

public abstract class BaseTabItem extends LinearLayout {

    public BaseTabItem(Context context) {
        super(context);
    }

    public abstract void setChecked(boolean checked);
}
