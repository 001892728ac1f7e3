/*
 * Converts flags between boolean and int: true becomes 1, and any value of 1 or more reads back as
 * true, while 0 and negatives read as false.
 */
package com.veldedex.thepulse.Adapters;

public class HelperFunctions {

    public static int BoolToInt(boolean bool) {
        return bool ? 1 : 0;
    }
    public static boolean IntToBool(int integer) {
        boolean bool = false;
        if(integer >= 1) {
            bool = true;
        }else {
            return false;
        }
        return bool;
    }
}
