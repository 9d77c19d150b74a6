// Stand-in for PickerView (com.contrarywind:Android-PickerView, not served): the callback of a
// wheel moved before the pick is confirmed.
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
