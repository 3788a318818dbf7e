/*
 * Matches every home post of type 20, whatever its product count, so these posts take their own
 * layout instead of a size-based one.
 */
package com.calteno.v3.app.ui.home.adapter.vh.type;

import com.calteno.v3.app.base.adapter.ClassViewHolderType;
import com.calteno.v3.app.model.HomeLookPostModel;

public class HomePostsViewHolderTypeKOL extends ClassViewHolderType<HomeLookPostModel> {

    public HomePostsViewHolderTypeKOL(Class<HomeLookPostModel> itemClass,
                                   int layout,
                                   ClassViewHolderType.ViewHolderFactory<HomeLookPostModel> mViewHolderFactory) {
        super(itemClass, layout, mViewHolderFactory);
    }

    @Override
    public boolean isOfItem(Object item, int position) {
        // has Brand KOL
        return ((HomeLookPostModel)item).calteno_post_type == 20;
    }
}
