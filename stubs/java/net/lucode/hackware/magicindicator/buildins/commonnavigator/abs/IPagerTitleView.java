// Stand-in for MagicIndicator's IPagerTitleView: a tab title told about selection and about the
// pager moving onto (enter) or off (leave) its page. Implementations are Views.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** leavePercent runs from 0 (page fully shown) to 1 (page gone). */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** enterPercent runs from 0 (page not shown) to 1 (page fully shown). */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
