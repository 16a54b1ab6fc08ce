/*
 * Holds one constant: the full name of a custom permission string.
 */
package com.evdarix.fakegps;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.evdarix.fakegps.permission.C2D_MESSAGE";
    }
}
