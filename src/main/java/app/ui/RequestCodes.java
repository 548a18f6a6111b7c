/*
 * Hands out a stable integer for each request name, numbered from 1 in the order of first use: "A"
 * gets 1, "B" gets 2, and "A" again gets 1.
 */
package app.ui;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class RequestCodes {

    private static Map<String, Integer> idMap = new ConcurrentHashMap<>();

    private static int counter = 0;
    @SuppressWarnings("ConstantConditions")
    public static int getRequestCode(String requestName) {
        if (idMap.containsKey(requestName))
            return idMap.get(requestName);

        idMap.put(requestName, ++counter);
        return counter;
    }
}
