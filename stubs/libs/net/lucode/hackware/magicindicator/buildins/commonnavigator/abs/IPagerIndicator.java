// Stand-in for the tab-indicator library's indicator interface: told where the titles are and how far the pager has moved.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.widget.LinearLayout;

public interface IPagerIndicator {
    void onPageScrolled(LinearLayout titleContainer, int position, float positionOffset);
}
