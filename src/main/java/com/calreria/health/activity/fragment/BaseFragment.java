/*
 * Caches the host activity, its resources and the application object once the view exists, for
 * subclasses to use, and swaps fragments into a container through the fragment manager.
 */
package com.calreria.health.activity.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.calreria.health.MyApplication;

public class BaseFragment extends Fragment {
    protected Context mContext;
    protected Resources mRes = null;
    protected MyApplication myApplication;
    protected Uri fileUri = null;

    /**
     * Subclasses must call this first; until it runs, mContext, mRes and myApplication are null.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        myApplication = (MyApplication) getActivity().getApplication();
        mContext = getActivity();
        mRes = getActivity().getResources();
    }

    public void jumpToSubFragment(int layoutId, Fragment fragment) {
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Replaces whatever fills the container; no back-stack entry is added.
        transaction.replace(layoutId, fragment);
        transaction.commit();
    }

}
