/*
 * Holds a single fixed integer theme resource identifier constant.
 */
package app.res.theme;

public final class ThemeResourceIds {

    public static final int ID = 0x7f040319;
}
