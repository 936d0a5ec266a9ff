/*
 * Interface fields are implicitly public static final, so every implementer shares one array and
 * one map.
 */
package com.dramelia.xinhuagolden.base;

import java.util.HashMap;
import java.util.Map;

public interface Base {

    int[] screenSize = new int[2];

    Map<String, String> arguments = new HashMap<>();

}
