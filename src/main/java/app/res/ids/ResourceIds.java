/*
 * Holds one fixed integer resource identifier for use in lookups.
 */
package app.res.ids;

public final class ResourceIds {

    public static final int ID = 0x7f07034e;
}
