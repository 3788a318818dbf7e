// Stand-in for the tab-indicator library's navigator interface.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onPageScrolled(int position, float positionOffset);

    void onPageSelected(int position);
}
