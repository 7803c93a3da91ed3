package uz.shift.colorpicker;

/**
 * Stand-in for the listener of uz.shift:colorpicker (not served by any registry): told the colour
 * that a tap on a LineColorPicker chose.
 */
public interface OnColorChangedListener {
    void onColorChanged(int color);
}
