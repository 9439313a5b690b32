/*
 * Null-tolerant list helpers: null counts as size 0, and a null or empty list becomes a new
 * zero-length array.
 */
package com.dorvivia.game.compat;

import java.util.List;

public class ListCompat {

    public static int size(List list) {
        return list == null ? 0 : list.size();
    }

    public static String[] toStringArray(List<String> list) {
        return list == null || list.size() == 0 ? new String[0] : list.toArray(new String[list.size()]);
    }

}
