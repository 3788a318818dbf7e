/*
 * Inflates the layout a subclass names and binds its annotated views, then keeps the Unbinder
 * until onDestroyView releases it. The binding therefore lives exactly as long as the fragment's
 * view, while the fragment itself can outlive it.
 */
package com.calteno.v2.app.fragments.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A fragment whose view is getLayout(), bound with ButterKnife; the binding is released with the
 * view.
 */
public abstract class BaseFragmentWithButterknife extends BaseFragment {
    private Unbinder unbinder;

    public abstract int getLayout();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(getLayout(), container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and the reset make a second onDestroyView, or one that had no
        // onCreateView before it, do nothing.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
