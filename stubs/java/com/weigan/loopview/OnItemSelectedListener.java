// Stand-in for LoopView (com.weigan.loopview): told the index the wheel stopped on.
package com.weigan.loopview;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
