package com.galdarix.healthywater.ui.control;

/**
 * Single shared instance that initTimePicker passes to the picker builder.
 */
final class OptionsLogger implements com.b.a.d.c_2 {
    public static final OptionsLogger INSTANCE = new OptionsLogger();

    @Override
    public final void a(int options1, int options2, int options3) {
        String message = "options1: " + options1 + "\noptions2: " + options2 + "\noptions3: " + options3;
    }
}
