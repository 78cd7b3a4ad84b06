// Stand-in for PagerBottomTabStrip's OnTabItemSelectedListener (the library is not served by any
// registry), written from its caller in this app (MainActivity).
package me.majiajie.pagerbottomtabstrip.listener;

public interface OnTabItemSelectedListener {

    /** A tab other than the current one was tapped: index is the new tab, old the previous one. */
    void onSelected(int index, int old);

    /** The current tab was tapped again. */
    void onRepeat(int index);
}
