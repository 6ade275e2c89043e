/*
 * String checks in which null, blank text and the text "null" in any letter case all count as
 * empty.
 */
package com.zx.logistic.util;

public class StringUtil {
    
     /**
     * @return whether the input string is empty: null, blank after trimming, or
     *          Case-Insensitive "NULL" are all considered empty
     */
    public static boolean isEmpty(String string) {
        return string == null || "".equalsIgnoreCase(string.trim())
                || "null".equalsIgnoreCase(string.trim());
    }

    /**
     * Any empty argument makes the result false. For example, ("a", "A") gives true, ("a", "b")
     * and ("a", " ") give false, and no arguments at all give true.
     */
    public static boolean allEqualIgnoreCase(String... strings) {
        String first = null;
        for (String string : strings) {
            if (isEmpty(string)) {
                return false;
            }
            if (first != null && !string.equalsIgnoreCase(first)) {
                return false;
            } else {
                first = string;
            }
        }
        return true;
    }

}
