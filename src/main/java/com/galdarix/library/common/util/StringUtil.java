/*
 * Holds string parsing helpers; the one here splits on commas and trims each part before parsing
 * it.
 */
package com.galdarix.library.common.util;

import java.util.ArrayList;

public class StringUtil {
    /** "1,2,3" to [1,2,3]; null or unparsable parts give no entries. */
    public static ArrayList<Integer> parseIntList(String s) {
        ArrayList<Integer> out = new ArrayList<Integer>();
        if (s == null) return out;
        for (String p : s.split(",")) {
            try {
                // "1, x,3" yields [1,3], and an empty string yields an empty list because its
                // single empty part fails to parse.
                out.add(Integer.parseInt(p.trim()));
            } catch (NumberFormatException ignored) {
            }
        }
        return out;
    }
}
