/*
 * Matches home posts that are not type 20 and whose product count equals the configured size, so
 * each instance picks a layout for that many products.
 */
package com.calteno.v3.app.ui.home.adapter.vh.type;

import com.calteno.v3.app.base.adapter.ClassViewHolderType;
import com.calteno.v3.app.model.HomeLookPostModel;

public class HomePostsViewHolderType extends ClassViewHolderType<HomeLookPostModel> {
    int size;

    public HomePostsViewHolderType(Class<HomeLookPostModel> itemClass,
                                   int size,
                                   int layout,
                                   ClassViewHolderType.ViewHolderFactory<HomeLookPostModel> mViewHolderFactory) {
        super(itemClass, layout, mViewHolderFactory);
        this.size = size;
    }

    /**
     * For example, size 3 matches a type 5 post with three products, and a type 20 post never
     * matches.
     */
    @Override
    public boolean isOfItem(Object item, int position) {
        // type 20 is Brand KOL
        return ((HomeLookPostModel)item).calteno_post_type != 20 && ((HomeLookPostModel)item).products.size() == size;
    }
}
