package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;
import com.privenex.porting.FeatureConfig;
import com.privenex.util.CMLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The print framework's adapter over the engine: the document's pages are laid out as one PDF print
 * job; to write, the engine prints the pages asked for into a PDF file (outputPath) which is copied
 * to the printer's descriptor.
 */
public abstract class PrintAdapterBase extends PrintDocumentAdapter {
    private static final String TAG = "PrintAdapter";

    /** The engine as the print job uses it: its page count, and the pages printed to a PDF. */
    public class PrintEngine {
        public EV.CONFIG_INFO getConfigInfo() {
            return EngineBase.getInstance().getConfig();
        }

        /** Prints count pages (1-based; count 0: all) into the PDF at path, then hands it to the printer. */
        public void printPages(String path, int count, int[] pages, int pageAreaMode, int penSaveOption) {
            EngineBase.getInstance().exportPdf(path, count, pages, pageAreaMode, penSaveOption);
            // on Android Q and later the engine writes outside the shared folders into the save folder
            if (!new File(path).exists()) {
                outputPath = new File(AppPaths.SaveDir.getSaveDir(), new File(path).getName()).getPath();
            }
            onPrinted();
        }
    }

    protected final PrintEngine engine = new PrintEngine();
    protected final String jobName;
    protected final Activity activity;
    protected int totalPages;
    protected String outputPath;
    protected PageRange[] pageRanges;
    protected ParcelFileDescriptor outputDescriptor;
    protected CancellationSignal cancelSignal;
    protected WriteResultCallback writeCallback;
    protected boolean printing;
    protected final CancellationSignal.OnCancelListener cancelListener = () -> printing = false;

    public PrintAdapterBase(String jobName, Activity activity) {
        this.jobName = jobName;
        this.activity = activity;
    }

    /** The PDF goes to the host's print folder, else the app's cache. */
    @Override
    public void onStart() {
        String dir = FeatureConfig.getPrintPath();
        File folder = dir != null ? new File(dir) : new File(activity.getCacheDir(), "print");
        folder.mkdirs();
        outputPath = new File(folder, jobName + ".pdf").getPath();
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal,
                         LayoutResultCallback callback, Bundle extras) {
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }
        PrintDocumentInfo info = new PrintDocumentInfo.Builder(jobName + ".pdf")
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                .setPageCount(totalPages > 0 ? totalPages : PrintDocumentInfo.PAGE_COUNT_UNKNOWN)
                .build();
        callback.onLayoutFinished(info, !newAttributes.equals(oldAttributes));
    }

    /** The engine has printed into outputPath: the PDF goes to the printer, unless the job was cancelled. */
    private void onPrinted() {
        if (!printing) {
            writeCallback.onWriteCancelled();
            return;
        }
        printing = false;
        // the descriptor stays the print framework's to close
        OutputStream out = new FileOutputStream(outputDescriptor.getFileDescriptor());
        try (InputStream in = new FileInputStream(outputPath)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            out.flush();
        } catch (IOException e) {
            CMLog.e(TAG, "[onPrinted] " + e);
            writeCallback.onWriteFailed(e.getMessage());
            return;
        }
        writeCallback.onWriteFinished(pageRanges);
    }

    @Override
    public void onFinish() {
        new File(outputPath).delete();
    }
}
