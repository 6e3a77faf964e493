package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;
import com.privenex.porting.FeatureConfig;

import java.nio.ByteBuffer;
import java.util.Locale;

/**
 * What the document screen does with the answers of its file dialogs (fragment results on its parent
 * fragment manager): an export ("export") is written by the engine, as a PDF or as page pictures; the
 * selection saved as a picture ("save_as_image") goes to the pictures folder; an online video
 * ("online_video") is inserted by its address; PDF annotation or form data ("pdf_manage_data") is
 * exported to or imported from the file chosen.
 */
public final class FileDialogResults {
    private FileDialogResults() {
    }

    public static void register(Fragment screen) {
        screen.getParentFragmentManager().setFragmentResultListener("export", screen, (key, result) -> export(screen, result));
        screen.getParentFragmentManager().setFragmentResultListener("save_as_image", screen,
                (key, result) -> EngineBase.getInstance().IFrameToImageFile(imageFolder(screen.requireContext()), "png",
                        result.getBoolean("save_as_image_option")));
        screen.getParentFragmentManager().setFragmentResultListener("online_video", screen, (key, result) -> {
            boolean landscape = screen.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            EngineBase.getInstance().mediaInsert(null, null, 0, 0, false, result.getString("online_video_url"), landscape, false);
        });
        screen.getParentFragmentManager().setFragmentResultListener("pdf_manage_data", screen, (key, result) -> manageData(result));
    }

    /**
     * A path ending in .pdf is exported as a PDF (all pages, or the current one when asked; pen drawings
     * when asked); another (.jpg, .png) as one picture a page, name_0001.png..., as the export dialog
     * checks them.
     */
    private static void export(Fragment screen, Bundle result) {
        EngineBase engine = EngineBase.getInstance();
        String path = result.getString("key_new_file");
        EV.CONFIG_INFO config = engine.getConfig();
        boolean currentPage = result.getBoolean("key_export_current_page");
        int dot = path.lastIndexOf('.');
        if (path.substring(dot + 1).equalsIgnoreCase("pdf")) {
            engine.exportPdf(path, currentPage ? 1 : 0, currentPage ? new int[] { config.nCurPage } : null, 0,
                    result.getBoolean("key_save_include_pendraw") ? 2 : 0);
            return;
        }
        int first = currentPage ? config.nCurPage : 1;
        int last = currentPage ? config.nCurPage : config.nTotalPages;
        for (int page = first; page <= last; page++) {
            String picture = String.format(Locale.ROOT, "%s_%04d%s", path.substring(0, dot), page, path.substring(dot));
            engine.IGetPageThumbnail(1, page, screen.requireView().getWidth(), screen.requireView().getHeight(), picture);
        }
    }

    /** The host's folder for saved pictures, else the editor's startup folder. */
    private static String imageFolder(Context context) {
        String folder = FeatureConfig.getSaveAsImageFolderPath();
        return folder != null ? folder : FeatureConfig.getStartupFolder(context);
    }

    /** Annotation data is format 0, form data 1; an import takes the file's bytes when the dialog read them. */
    private static void manageData(Bundle result) {
        String type = result.getString("type");
        int format = type != null && type.endsWith("form_data") ? 1 : 0;
        if (type != null && type.startsWith("pdf_export")) {
            EngineBase.getInstance().IPDFAnnotDataExport(result.getString("path"), format);
        } else {
            byte[] value = result.getByteArray("value");
            EngineBase.getInstance().pdfAnnotDataImport(result.getString("path"), format, value != null ? ByteBuffer.wrap(value) : null);
        }
    }
}
