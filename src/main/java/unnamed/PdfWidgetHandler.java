package unnamed;

import androidx.fragment.app.FragmentManager;

import com.branovex.enterprise.function.pdfwidget.PdfWidgetDropdownDialog;
import com.branovex.enterprise.function.pdfwidget.PdfWidgetTextDialog;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;
import com.privenex.office.evengine.PdfAnnotationListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The PDF screen's part in form filling: a tap on a form field (the engine's event) opens the
 * field's dialog, and what is entered or chosen there goes into the field.
 */
public class PdfWidgetHandler implements PdfAnnotationListener, PdfWidgetTextDialog.TextEntryListener,
        PdfWidgetDropdownDialog.OnItemSelectedListener {
    private static final String TAG = "pdf_widget";
    private final FragmentManager fragments;

    public PdfWidgetHandler(FragmentManager fragments) {
        this.fragments = fragments;
    }

    @Override
    public void OnPDFWidgetTxtAnnotation(EV.PDF_ANNOT_ITEM item) {
        new PdfWidgetTextDialog(item, this).show(fragments, TAG);
    }

    /** A list field: its count options, firstIndex the one chosen now. */
    @Override
    public void OnPDFWidgetChoiceAnnotation(int firstIndex, EV.PDF_ANNOT_ITEM item, int count, boolean addSelected) {
        List<String> options = new ArrayList<>();
        for (int i = 0; i < count; i++)
            options.add(EngineBase.getInstance().IGetPDFListWidgetString(item.pAnnot, i));
        new PdfWidgetDropdownDialog(firstIndex, item.pAnnot, options, this).show(fragments, TAG);
    }

    /** The result of importing form data, which the data-import dialog reports itself. */
    @Override
    public void OnPDFAnnotImportResult(int error) {
    }

    @Override
    public void onTextEntered(long annot, String text) {
        EV.PDF_ANNOT_ITEM field = new EV.PDF_ANNOT_ITEM();
        field.pAnnot = annot;
        field.pText = text;
        EngineBase.getInstance().modifyPdfAnnotationItem(field);
    }

    @Override
    public void onItemSelected(long id, int position) {
        EngineBase.getInstance().setPdfListWidgetAnnotation(id, position);
    }
}
