/*
 * Holds the fully qualified name of the app's custom C2D_MESSAGE permission as a constant.
 */
package com.zenmero.GenBus;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.zenmero.GenBus.permission.C2D_MESSAGE";
    }
}
