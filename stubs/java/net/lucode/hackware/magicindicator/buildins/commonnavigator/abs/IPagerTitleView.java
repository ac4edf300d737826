// Stand-in for MagicIndicator's ...commonnavigator.abs.IPagerTitleView (not served by the registry):
// a tab title, told when its page is selected or left.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
