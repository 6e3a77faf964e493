package unnamed;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;

/**
 * Holds the PDF annotation the user has selected, as the engine reports it to the PDF screen
 * (ViewEventListener.OnSetAnnotation), so the commands and dialogs that change it find it.
 */
public final class AnnotationManager {
    private static final AnnotationManager instance = new AnnotationManager();

    private EV.PDF_ANNOT_ITEM annotationItem;

    private AnnotationManager() {
    }

    public static AnnotationManager getInstance() {
        return instance;
    }

    public synchronized EV.PDF_ANNOT_ITEM getAnnotationItem() {
        return annotationItem;
    }

    public synchronized void setAnnotationItem(EV.PDF_ANNOT_ITEM item) {
        annotationItem = item;
    }

    /** Recolours the selected annotation's border in the engine at once; with none selected, nothing. */
    public synchronized void setBorderColor(int color) {
        if (annotationItem != null) {
            annotationItem.color = color;
            EngineBase.getInstance().modifyPdfAnnotationItem(annotationItem);
        }
    }

    /** Recolours the selected annotation's fill in the engine at once; with none selected, nothing. */
    public synchronized void setFillColor(int color) {
        if (annotationItem != null) {
            annotationItem.fillColor = color;
            EngineBase.getInstance().modifyPdfAnnotationItem(annotationItem);
        }
    }
}
