/*
 * Names each binding variable by an int id. The app's mapper scans these public constants by
 * reflection to turn an id back into a name, so the constants double as its reverse-lookup table.
 */
package com.galdarix.healthywater;

/**
 * Variable ids of the app's data-binding classes (normally written by the data-binding compiler).
 * The checked-in binding classes use literal ids; a name set under several ids is left out.
 */
public class BR {
    /**
     * Id 0 is the data-binding library's id for a change to every property of an object, so named
     * variables here start at 1.
     */
    public static final int _all = 0;
    public static final int handler = 1;
    /**
     * Ids 2, 4 and 5 belong to no constant, so a reverse lookup of any of them gives null.
     */
    public static final int segment = 3;
    public static final int filterTwo = 6;
    /**
     * Four names share 6. The reverse lookup returns whichever of them reflection lists first, so
     * 6 cannot be mapped back to a single name.
     */
    public static final int secondaryHandler = 6;
    public static final int statisticsViewModel = 6;
    public static final int thirdDoubleFunctionModel = 6;
    public static final int activeInfo = 7;
    public static final int content = 8;
    public static final int enabled = 9;
    public static final int deviceType = 10;
    public static final int healthyText = 11;
    public static final int settingsConfig = 12;
    public static final int mineUiState = 15;
    public static final int filterData = 16;
    public static final int messageInfo = 17;
    public static final int createOrderViewModel = 18;
    public static final int firstFunction = 19;
    public static final int firstStatisticsModel = 19;
    public static final int primaryModel = 19;
    public static final int statusOne = 19;
    public static final int filterInfo = 21;
    public static final int filterPercent = 23;
    public static final int scanViewModel = 26;
    public static final int livingCity = 28;
    public static final int regionViewModel = 29;
    public static final int serviceOrderInfo = 31;
    public static final int purifier = 35;
    public static final int device = 36;
    public static final int detail = 37;
    public static final int subtitle = 40;
    public static final int secondFunction = 43;
    public static final int secondStatisticsModel = 43;
    public static final int secondaryModel = 43;
    public static final int statusTwo = 43;
    public static final int checked = 44;
    public static final int filterViewModel = 45;
    public static final int healthyDevice = 45;
    public static final int secondDoubleFunctionModel = 45;
    public static final int waterQuality = 45;
    public static final int mineViewModel = 46;
    public static final int icon = 49;
    public static final int deviceName = 51;
    public static final int showArrow = 52;
    public static final int bean = 53;
    public static final int statisticsListener = 55;
    public static final int villageName = 56;
    public static final int bookService = 58;
    public static final int deviceInfo = 58;
    /**
     * Seven names share 58, the largest group here; the same one-name-only reverse lookup applies
     * to 19, 43 and 45.
     */
    public static final int filterOne = 58;
    public static final int firstDoubleFunctionModel = 58;
    public static final int model = 58;
    public static final int primaryHandler = 58;
    public static final int refreshViewModel = 58;
    public static final int article = 59;
    public static final int loading = 61;
    public static final int data = 62;
}
