/*
 * Holds a single fixed integer view resource identifier constant.
 */
package app.res.theme;

public final class ViewResourceIds {

    public static final int ID = 0x7f0a0152;
}
