package unnamed;

/** Told how many annotations the PDF holds, as the engine counts them. */
public interface PdfAnnotListener {
    int OnPDFAnnotationCount(int count);
}
