/*
 * Stateless selection-change listener given to the time picker; on each change it builds a line of
 * text from the three column indexes.
 */
package com.galdarix.healthywater.ui.control;

final class OptionsLogger implements com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener {
    /**
     * A single shared instance, passed in initTimePicker.
     */
    public static final OptionsLogger INSTANCE = new OptionsLogger();

    @Override
    public final void onOptionsSelectChanged(int options1, int options2, int options3) {
        // For indexes 0, 1, 0 this gives "options1: 0", "options2: 1" and "options3: 0" on
        // separate lines.
        String message = "options1: " + options1 + "\noptions2: " + options2 + "\noptions3: " + options3;
    }
}
