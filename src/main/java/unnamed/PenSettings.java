package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.privenex.branovex.R;

/**
 * The pen settings of the slide show and the PDF presentation: pen type (CmPenDrawOptionsView.PenType
 * ordinal), laser pointer colour, and the pencil's and the highlighter's thickness and colour. The screen
 * that starts a show hands them in as extras and gets them back in the show's result.
 */
public class PenSettings {
    public static final String PEN_TYPE = "pen_type";
    public static final String POINTER_COLOR = "pointer_color";
    public static final String PENCIL_THICKNESS = "pencil_thickness";
    public static final String PENCIL_COLOR = "pencil_color";
    public static final String HIGHLIGHTER_THICKNESS = "highlighter_thickness";
    public static final String HIGHLIGHTER_COLOR = "highlighter_color";

    public int penType;
    public int pointerColor;
    public int pencilThickness = 3;
    public int pencilColor = 0xFF000000;
    public int highlighterThickness = 5;
    public int highlighterColor = 0xFFFDD835;

    public PenSettings(Context context) {
        pointerColor = context.getColor(R.color.pointer_red);
    }

    /** Takes the settings the extras hold; the others keep their defaults. */
    public void load(Bundle extras, Context context) {
        if (extras == null)
            return;
        penType = extras.getInt(PEN_TYPE, penType);
        pointerColor = extras.getInt(POINTER_COLOR, pointerColor);
        pencilThickness = extras.getInt(PENCIL_THICKNESS, pencilThickness);
        pencilColor = extras.getInt(PENCIL_COLOR, pencilColor);
        highlighterThickness = extras.getInt(HIGHLIGHTER_THICKNESS, highlighterThickness);
        highlighterColor = extras.getInt(HIGHLIGHTER_COLOR, highlighterColor);
    }

    public void save(Intent intent) {
        intent.putExtra(PEN_TYPE, penType);
        intent.putExtra(POINTER_COLOR, pointerColor);
        intent.putExtra(PENCIL_THICKNESS, pencilThickness);
        intent.putExtra(PENCIL_COLOR, pencilColor);
        intent.putExtra(HIGHLIGHTER_THICKNESS, highlighterThickness);
        intent.putExtra(HIGHLIGHTER_COLOR, highlighterColor);
    }
}
