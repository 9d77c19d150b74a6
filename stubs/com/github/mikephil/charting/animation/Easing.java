// Stand-in for MPAndroidChart's Easing (not served by the registry): the easing option the
// chart animations take.
package com.github.mikephil.charting.animation;

public class Easing {
    /**
     * Only Linear, unlike the library's many easing options.
     */
    public enum EasingOption { Linear }
}
