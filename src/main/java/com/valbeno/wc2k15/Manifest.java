/*
 * Holds this package's C2D_MESSAGE permission name as a string constant.
 */
package com.valbeno.wc2k15;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.valbeno.wc2k15.permission.C2D_MESSAGE";
    }
}
