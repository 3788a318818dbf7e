/*
 * Abstract base that forces subclasses to declare their layout and subscribes them to
 * shopping-cart badge updates on the main thread through an empty, overridable handler.
 */
package com.calteno.v2.app.fragments.base;

import com.calteno.v2.app.bus.UpdateShoppingCartBadger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseHomeFragmentWithButterKnifeWithBadger extends BaseHomeFragmentWithButterKnife {

    @Override
    public abstract int getLayout();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateShoppingCartBadger badgerUpdate) {
    }
}
