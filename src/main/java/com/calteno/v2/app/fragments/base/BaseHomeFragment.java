/*
 * Extends BaseFragment for fragments hosted inside a TabContainerFragment. Fragment swaps are sent
 * through that parent's replaceFragment. MessageEvent handling acts only while the fragment is
 * resumed, and it opens a user profile or replaces a fragment only when this fragment or its
 * parent is not hidden. A typed findViewById helper is also provided.
 */
package com.calteno.v2.app.fragments.base;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.calteno.app.utils.common.AppLog;
import com.calteno.v2.app.bus.MessageEvent;
import com.calteno.v2.app.fragments.home.TabContainerFragment;
import com.calteno.v3.app.ui.goxipuser.CaltenoUserDetailActivity;

import org.greenrobot.eventbus.Subscribe;

public class BaseHomeFragment extends BaseFragment {
    /**
     * Casts the parent, so this must only be used when the parent fragment is a
     * TabContainerFragment.
     */
    protected void replaceFragment(Fragment fragment) {
        ((TabContainerFragment) getParentFragment()).replaceFragment(fragment, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLog.d("BaseHomeFragment onResume");
    }

    @Subscribe
    public void onEvent(final MessageEvent event) {
        if (event == null) {
            return;
        }

        // Events that arrive while the fragment is paused are dropped, not queued.
        if (isShowing) {
            if (!isFragmentHidden()){
                if (event.tag.equalsIgnoreCase("TargetUserProfile")) {
                    // The event object must be a String for TargetUserProfile and a Fragment for
                    // REPLACE_FRAGMENT, or the cast throws.
                    CaltenoUserDetailActivity.start(getActivity(), (String) event.object);
                } else if (event.tag.equalsIgnoreCase("REPLACE_FRAGMENT")) {
                    replaceFragment((Fragment) event.object);
                }
            }

            // REFRESH only logs and changes no state.
            if (event.tag.equalsIgnoreCase("REFRESH")) {
                AppLog.d("## ONREFRESH");
            }
        }
    }

    protected boolean isFragmentHidden(){
        // With a parent, this reports whether the parent is hidden. Without one, whether this
        // fragment is not visible.
        if (getParentFragment() != null){
            return getParentFragment().isHidden();
        }

        return !isVisible();
    }

    /**
     * cls only fixes the return type for the caller and is not used in the lookup. A null id
     * throws when it is unboxed.
     */
    public <T extends View> T getView(Class<T> cls, View view, Integer id){
        return view.findViewById(id);
    }
}
