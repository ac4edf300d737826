// Stand-in for MagicIndicator's ...commonnavigator.abs.IPagerIndicator (not served by the registry):
// the mark under the selected tab; it is given the title views to find where each tab sits.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onPositionDataProvide(List<View> titleViews);
}
