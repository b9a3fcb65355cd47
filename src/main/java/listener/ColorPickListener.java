package listener;

/**
 * Told the colour picked in the colour picker, as "#rrggbb" and as the picker's int.
 */
public interface ColorPickListener {
    void onColorPicked(String color, int colorInt);
}
