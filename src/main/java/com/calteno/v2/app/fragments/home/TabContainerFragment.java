/*
 * Hosts one home tab's page inside a child frame. On the first onActivityCreated it matches its
 * own fragment tag against the HomeActivity.TAB values, instantiates that tab's fragment class by
 * reflection and places it into container_framelayout. replaceFragment lets callers swap in
 * further pages, with animation and a back-stack entry when asked. onFragmentActivityResult
 * forwards activity results to whichever child currently fills the frame, but only while this
 * container is visible.
 */
package com.calteno.v2.app.fragments.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.calteno.app.R;
import com.calteno.app.utils.CaltenoMixPanel;
import com.calteno.v2.app.activity.HomeActivity;

public class TabContainerFragment extends Fragment {

    public TabContainerFragment() {
    }
    private Fragment mCurrentFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.container_fragment, null);
    }

    /**
     * Keeps initView to one run per instance, so a repeated onActivityCreated does not replace the
     * child page with a fresh one.
     */
    private boolean mIsViewInited;

    /**
     * Returns the page created by initView; replaceFragment does not update this field.
     */
    public Fragment getCurrentFragment() {
        return mCurrentFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!mIsViewInited) {
            mIsViewInited = true;
            initView();
        }
    }

    private void initView() {
        if (getActivity() == null) {
            return;
        }

        // show the page belonging to this tab
        CaltenoMixPanel.get().page("HOME", getTag());
        replaceFragment(mCurrentFragment = getFragmentByTag(), false);
    }

    /**
     * If no tab matches the tag or instantiation fails, the exception is printed and null is
     * returned.
     */
    private Fragment getFragmentByTag() {
        Fragment fragment = null;
        Class clazz = null;
        String tag = getTag();
        for (HomeActivity.TAB tagData : HomeActivity.TAB.values()) {
            if (tag.equals(tagData.getTag())) {
                clazz = tagData.getClazz();
                break;
            }
        }
        try {
            fragment = (Fragment) clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }

    public void replaceFragment(Fragment fragment, boolean isAddToBackStack) {
        try {
            final FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
            // Only back-stack transactions get animations, so the first page of a tab appears
            // without one and without a back-stack entry.
            if (isAddToBackStack) {
                transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
                transaction.addToBackStack(null);
            }
            transaction.replace(R.id.container_framelayout, fragment);
            transaction.commit();
            // Runs the replace at once instead of later; an IllegalStateException from the commit
            // is printed and the page stays unchanged.
            getChildFragmentManager().executePendingTransactions();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void onFragmentActivityResult(int requestCode, int resultCode, Intent data) {
        Fragment fragment = this.getChildFragmentManager().findFragmentById(R.id.container_framelayout);
        // Hidden tab containers ignore results, so only the visible tab's current page receives
        // them.
        if (!this.isHidden() && fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
