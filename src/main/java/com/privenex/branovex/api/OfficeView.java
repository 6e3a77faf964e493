/*
 * Hosts a document editor inside a RelativeLayout: the constructor sets storage paths and starts
 * the document engine, and later requests choose an editor or viewer fragment by file extension
 * and place it in the activity's fragment container. Opening and creating share one path: the
 * public entry points store the request in fields (open type, path, URI, activity) and may ask
 * before dropping a modified document. They then post processOpen or processNew to the current
 * thread's Handler, which write extras into the activity's intent and call OpenFragment. Results
 * from the template and slide show activities come back through onActivityResult. The remaining
 * methods pass header, footer, watermark, clipboard, PDF export and DRM file calls to the
 * EngineBase singleton.
 */
package com.privenex.branovex.api;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.privenex.document.baseframe.ActivityFragment;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.hwp.HwpEditorFragment;
import com.privenex.document.pdf.PdfEditorFragment;
import com.privenex.document.sheet.SheetEditorFragment;
import com.privenex.document.slide.PPTMainFragment;
import com.privenex.document.slide.SlideShowActivity;
import com.privenex.document.text.fragment.TextEditorFragment;
import com.privenex.document.view.DefaultViewFragment;
import com.privenex.document.viewer.ImageViewerFragment;
import com.privenex.document.viewer.RtfViewerFragment;
import com.privenex.document.word.WordEditorFragment;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;
import com.privenex.office.template.TemplateActivity;
import com.privenex.branovex.R;
import com.privenex.porting.FeatureConfig;
import com.privenex.sdk.IProgressCallback;
import com.privenex.sdk.IUpdatedDRMFileInfo;
import com.privenex.sdk.InterfaceManager;
import com.privenex.sdk.SdkInterface;
import com.privenex.util.CMLog;
import com.privenex.util.FileUtils;
import com.privenex.util.Utils;
import com.branovex.enterprise.dialog.BaseAlertDialogFragment;

import java.io.File;
import java.io.IOException;

import unnamed.AppPaths;
import unnamed.DocumentRegistry;
import unnamed.FragmentTransactionInterface;
import unnamed.LocalFile;
import unnamed.ReleaseFlags;
import unnamed.ToastHelper;

/**
 * The static mOfficeView remembers one instance. The shown fragment is tracked in officeFragment
 * and is finished and removed whenever another document is opened or created, or when
 * CloseDocument is called.
 */
public class OfficeView extends RelativeLayout implements FragmentTransactionInterface {

    // log cat
    private static final String LOG_CAT = "OfficeView";

    /**
     * The activity passed to the last open, new or DRM call. OpenFragment's toasts, processNew,
     * processOpen and both dialogs use it, so one of those calls must set it before them.
     */
    private AppCompatActivity mAct;

    /**
     * Clipboard text shared by every instance, because it is static; setClipboardData writes it
     * whether or not a document is open.
     */
    public static String m_ClipBoardData = null;

    /**
     * Request kind read by processIntent and NewTemplate: 0 opens a file, 1 creates a new one, and
     * 2 is set by onActivityResult when a template file was picked. It holds -1 until the first
     * request.
     */
    private int mOpenType = -1;
    /**
     * Path of the pending request. processOpen and processNew read it only when the posted
     * Runnable runs, so a request made before then replaces it.
     */
    private String mFilePath;
    /**
     * Content URI for the pending open. Only the URI-taking OpenDocument overload assigns it; the
     * path-only overload leaves the earlier value in place.
     */
    private Uri mFileUri;

    /**
     * Notified through finish() and when the slide show activity returns with request 4186; it may
     * be null.
     */
    private OnOfficeFinishedListener mListener;

    /**
     * Static, so shared by every instance. It is true until a request first reaches processIntent;
     * after that, each open or new request checks for unsaved changes first and may show the
     * discard prompt.
     */
    private static boolean m_isFirstOpen = true;
    public static OfficeView mOfficeView;

    /* PPT Zero Byte 파일 처리 */
    private boolean mZeroBytePPT =  false;

    /**
     * The shown editor or viewer fragment. It is null when nothing is shown, after removal, and
     * after a .pps or .ppsx file opens SlideShowActivity instead of a fragment.
     */
    private ActivityFragment officeFragment;

    /**
     * Callback for the host when the shown document is done; the view does not remove itself when
     * it fires.
     */
    public interface OnOfficeFinishedListener {
        void onOfficeFinished();
    }

    public OfficeView(Context context) {
        this(context, null, 0);
    }

    public OfficeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OfficeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The paths below are written into static AppPaths fields, so each construction overwrites
        // them for all code that reads those fields.
        CMLog.d(LOG_CAT, "BranoVex R version : [" + context.getString(R.string.office_version) + "]");

        // define default path. internal & external
        AppPaths.internalRootPath = context.getDir("", Context.MODE_PRIVATE).toString();
        AppPaths.internalFileRootPath = context.getFilesDir().toString() + "/" + Environment.DIRECTORY_DOCUMENTS;
        AppPaths.externalFileRootPath = context.getExternalFilesDir(null).toString()+"/";
        AppPaths.providerRootPath = context.getCacheDir().toString();
        CMLog.i(LOG_CAT, "[OfficeView] InternalRootPath : " + AppPaths.internalRootPath +
                         "\nInternalFileRootPath : " + AppPaths.internalFileRootPath +
                         "\nExternalFileRootPath : " +AppPaths.externalFileRootPath +
                         "\nProviderRootPath : " +AppPaths.providerRootPath);

        // Internal and external paths end with a slash but providerPath does not;
        // registerSdkInterface may later replace providerPath.
        AppPaths.internalPath = context.getDir("polaris", Context.MODE_PRIVATE).toString() + "/";
        AppPaths.externalPath = context.getExternalFilesDir(null).toString()+"/";
        AppPaths.providerPath = context.getCacheDir()+"/po_shared";
        CMLog.e(LOG_CAT, "[OfficeView] InternalPath : " + AppPaths.internalPath +
                        "\nExternalPath : " +AppPaths.externalPath +
                        "\nProviderPath : " + AppPaths.providerPath);


        // create the engine instance before initializing it
        EngineBase.createInstance(context);
        // initEngine relies on the instance created just above. It receives the configured brand's
        // ordinal and the END_OF_LIST ordinal from FeatureConfig.
        EngineBase.getInstance().initEngine(context, true, FeatureConfig.brand.ordinal(), FeatureConfig.Brand.END_OF_LIST.ordinal());

        ReleaseFlags.enabled = true;

        // Adds the office_view layout as children of this view.
        LayoutInflater.from(context).inflate(R.layout.office_view, this);

        // Only the first instance constructed becomes the static mOfficeView; later ones leave it
        // unchanged until finalize sets it to null.
        if(mOfficeView == null)
            mOfficeView = this;
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();

        mOfficeView = null;

        if(officeFragment != null)
        {
            officeFragment.finish();

            mAct.getSupportFragmentManager().beginTransaction().remove(officeFragment).commitNowAllowingStateLoss();
            officeFragment = null;
        }
    }

    @Override
    public void finish() {
        CMLog.d(LOG_CAT, "[finish] IN");
        if(mListener != null) mListener.onOfficeFinished();
        CMLog.i(LOG_CAT, "[finish] OUT");
    }

    /**
     * Opens a file given by path and, when Utils.isAboveQWithNonStorageLegacy is true, also
     * requires a content URI. A zero-byte .ppt is turned into a new .pptx request first and ends
     * this call.
     */
    @TargetApi(29)
    public void OpenDocument(Object context, String filePath, int statusFlag, Uri fileUri){
        // When isZeroBytePPT returns true it has already started a NewDocument request or shown a
        // name error, so this open is dropped.
        if(isZeroBytePPT(context, filePath, statusFlag))
            return;

        // The fields are set before the prompt because the dialog's Yes button calls
        // processIntent, which reads them later.
        mOpenType = 0; // Open
        mFilePath = filePath;
        mFileUri = fileUri;
        // context must be a AppCompatActivity; any other type throws ClassCastException here, before
        // the Scoped Storage check.
        mAct = (AppCompatActivity) context;

        // Scoped Storage - a file URI is required
        if(Utils.isAboveQWithNonStorageLegacy() && null == fileUri && context instanceof Context) {
            // Only the toast is shown. mOpenType, mFilePath and mFileUri are already overwritten,
            // but no fragment is opened.
            ToastHelper.showToast((Context) context, "treeUri is null.");
            return;
        }

        // After the first request, a modified document (engine flag, or PDF annotations) opens the
        // discard prompt, and processIntent then runs only on Yes. When nothing is modified,
        // checkModifyViewer has already cleared the DocumentRegistry before the new request runs.
        if (!m_isFirstOpen && checkModifyViewer()){
            showPopup(false);
        }
        else{
            m_isFirstOpen = false;
            processIntent();
        }
    }

    /**
     * Same flow as the URI overload, without the URI check and without touching mFileUri.
     */
    public void OpenDocument(Object context, String filePath, int statusFlag){
        if(isZeroBytePPT(context, filePath, statusFlag))
            return;

        mOpenType = 0; // Open
        mFilePath = filePath;
        mAct = (AppCompatActivity) context;

        if (!m_isFirstOpen && checkModifyViewer()){
            showPopup(false);
        }
        else{
            m_isFirstOpen = false;
            processIntent();
        }
    }

    /**
     * Removes the shown fragment without telling the listener.
     */
    public void CloseDocument() {
        removeOfficeView();
    }

    /**
     * Returns true only if a fragment was held. officeFragment is cleared even when the fragment
     * manager is empty. The view's context must be a AppCompatActivity.
     */
    private boolean removeOfficeView()
    {
        CMLog.d(LOG_CAT, "[removeOfficeView] IN");
        if(officeFragment != null)
        {
            FragmentManager fragmentManager = ((AppCompatActivity)getContext()).getSupportFragmentManager();
            // With no fragments registered there is nothing to remove, so no transaction is built,
            // but officeFragment is still cleared below.
            if(!fragmentManager.getFragments().isEmpty())
            {
                FragmentTransaction removeFragmentTransaction = fragmentManager.beginTransaction().remove(officeFragment);
                CMLog.i(LOG_CAT, "[removeOfficeView] removeFragmentTransaction is null? " + removeFragmentTransaction.isEmpty() + ", Lifecycle : " + officeFragment.getLifecycle().getCurrentState());
                if(!removeFragmentTransaction.isEmpty()) {
                    // commitAllowingStateLoss does not throw when the activity state is already
                    // saved, but the removal can be lost if that state is restored. Without
                    // addToBackStack the logged result is negative.
                    CMLog.e(LOG_CAT, "[removeOfficeView] commitAllowingStateLoss result is : " + removeFragmentTransaction.commitAllowingStateLoss());
                }
            }
            officeFragment = null;

            return true;
        }
        
        CMLog.i(LOG_CAT, "[removeOfficeView] OUT");
        return false;
    }

    /**
     * Starts a new-document request for filePath. It is reached directly or from isZeroBytePPT
     * with the generated .pptx name; statusFlag is not read here.
     */
    public void NewDocument(Object context, String filePath, int statusFlag){
        mOpenType = 1; //New
        mFilePath = filePath;
        mAct = (AppCompatActivity) context;
        if (!m_isFirstOpen && checkModifyViewer()){
            showPopup(false);
        }
        else{
            m_isFirstOpen = false;
            processIntent();
        }
    }

    /**
     * Runs after the template picker returns through onActivityResult. It writes the INTCMD, file
     * name and folder extras and opens the editor at once, with no posted delay and no discard
     * prompt. For example, with no template chosen, both extras hold key_current_folder and INTCMD
     * is 1; with a template, key_filename holds its path and INTCMD is 2.
     */
    public void NewTemplate(Object context, String CurrentFloder, String TemplatePath){

        AppCompatActivity activity = (AppCompatActivity) context;

        Intent intent = activity.getIntent();

        // A fresh intent is built and set only when the activity has none; otherwise the same
        // three extras are added to the existing intent object.
        if(intent == null)
        {
            intent = new Intent();

            intent.putExtra("INTCMD", mOpenType);
            intent.putExtra("key_filename", TemplatePath);
            intent.putExtra("key_new_file", CurrentFloder);
            activity.setIntent(intent);
        }
        else
        {
            intent.putExtra("INTCMD", mOpenType);
            intent.putExtra("key_filename", TemplatePath);
            intent.putExtra("key_new_file", CurrentFloder);
        }

        // The old fragment is removed with commitNow so it is gone before OpenFragment runs;
        // OpenFragment's own removal step then finds officeFragment null.
        if(officeFragment != null)
        {
            officeFragment.finish();
            activity.getSupportFragmentManager().beginTransaction().remove(officeFragment).commitNowAllowingStateLoss();
            officeFragment = null;
        }

        // OpenFragment picks the editor from the extension of CurrentFloder, the value written to
        // key_new_file, not from TemplatePath.
        OpenFragment(activity, CurrentFloder);
    }

    public void setOnFinishOfficeListener(OnOfficeFinishedListener listener) {
        mListener = listener;
    }

    public OnOfficeFinishedListener getOnFinishOfficeListener(){
        return mListener;
    }

    /**
     * Chooses the target path for a zero-byte .ppt. With a secure file object the SDK supplies it;
     * otherwise the result is the first free name 'Untitled N.pptx' in the .ppt's folder, counting
     * N from 0. For example, for /docs/a.ppt, if 'Untitled 0.pptx' exists and 'Untitled 1.pptx'
     * does not, the result is /docs/Untitled 1.pptx.
     */
    private static String decidePPTXFileName(String pptFilePath) {
        String pptxFile;
        if (FeatureConfig.hasSecureFileObject()) {
            pptxFile = InterfaceManager.getInstance().getSdkInterface().mISecureFile.getFileNameForZeroBytePPT(pptFilePath);
        } else {
            String path = pptFilePath;
            if(path.contains("/"))
                path = path.substring(0, path.lastIndexOf("/"));
            String name = "Untitled";
            String ext = ".pptx";
            int counter = 0;

            File file = new LocalFile(path, name + " " + counter + ext);
            while (file.exists()) {
                counter++;
                file = new LocalFile(path, name + " " + counter + ext);
            }

            pptxFile = file.getAbsolutePath();
        }

        return pptxFile;
    }

    /**
     * Returns true when it handles the call itself: the path ends in lowercase '.ppt' and has zero
     * length, and a .pptx request was started or a name error shown. The length comes from the SDK
     * secure file when memory open is on, otherwise from the local file, where a missing file
     * counts as not zero-byte. '.pptx' paths fail endsWith(".ppt") and return false.
     */
    private boolean isZeroBytePPT(final Object context, String filePath, int statusFlag) {

        if (filePath.endsWith(".ppt")) {
            if (InterfaceManager.getInstance().isMemoryOpen()) {
                if (InterfaceManager.getInstance().getSdkInterface().mISecureFile.length(filePath) == 0) {
                    // mZeroBytePPT stays true so processNew can pass it to the template activity,
                    // which resets it afterwards.
                    mZeroBytePPT = true;
                } else {
                    mZeroBytePPT = false;
                    return false;
                }
            } else {
                File pptFile = new LocalFile(filePath);
                if (pptFile.exists() && pptFile.length() == 0) {
                    mZeroBytePPT = true;
                } else {
                    mZeroBytePPT = false;
                    return false;
                }
            }

            final String filePathNew = decidePPTXFileName(filePath);
            // The new name must be non-empty and end in .pptx. Anything else, such as an empty
            // name from the SDK, shows the file name error and still returns true, so the caller
            // opens nothing.
            if (!TextUtils.isEmpty(filePathNew) && filePathNew.endsWith(".pptx")) {
                ToastHelper.showToast((Activity) context, R.string.toast_zero_byte_ppt_message, Toast.LENGTH_LONG);
                // NewDocument runs the usual new-document flow with the .pptx path and carries
                // mZeroBytePPT into processNew.
                NewDocument(context, filePathNew, statusFlag);
            } else {
                ToastHelper.showToast((Context) context, R.string.filemanager_file_fine_name_error, Toast.LENGTH_LONG);
            }

            return true;
        } else {
            mZeroBytePPT = false;
            return false;
        }
    }
    
    /**
     * Replaces what is shown with an editor or viewer chosen by extension, or starts
     * SlideShowActivity for .pps and .ppsx. In order it reports the open start to the SDK progress
     * callback when enabled, finishes and removes the old fragment, refuses macro formats when
     * macros are off, and commits the new fragment tagged "office". Callers write the activity's
     * intent extras before calling it.
     */
    private void OpenFragment(AppCompatActivity activity, String filePath) {

        CMLog.d(LOG_CAT, "[OpenFragment] IN");
        
        if( FeatureConfig.hasProgressCallback() ){
            InterfaceManager.getInstance().getSdkInterface().mIProgressCallback.onProgressCallback( IProgressCallback.CALLBACK_PROGRESS_TYPE.OPEN, true);
        }
        
        // The engine instance is created from the application context, not the activity.
        EngineBase.createInstance(activity.getApplicationContext());

        if(officeFragment != null)
        {
            officeFragment.finish();

            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            // An empty fragment manager means nothing to remove; officeFragment is cleared below
            // either way.
            if(!fragmentManager.getFragments().isEmpty())
            {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                if(officeFragment != null) {
                    FragmentTransaction removeFragmentTransaction = transaction.remove(officeFragment);
                    CMLog.i(LOG_CAT, "[OpenFragment] removeFragmentTransaction is null? " + removeFragmentTransaction.isEmpty());
                    if(!removeFragmentTransaction.isEmpty()) {
                        CMLog.e(LOG_CAT, "[OpenFragment] commitAllowingStateLoss result is : " + removeFragmentTransaction.commitAllowingStateLoss());
                    }
                }
                else{
                    CMLog.e(LOG_CAT, "[OpenFragment] officeFragment is null? " + (officeFragment == null));
                }
            }

            officeFragment = null;
        }

        Intent newIntent = null;

        // The extension is everything after the last dot, in lower case: 'Report.DOCX' gives
        // 'docx'. A name with no dot gives the whole name, since lastIndexOf returns -1 and
        // substring starts at 0; unless that matches a listed extension it falls to the default
        // viewer.
        String ext = filePath.substring(filePath.lastIndexOf(".") + 1).toLowerCase();
        // Macro formats are refused after the old fragment was already removed, so nothing is left
        // shown and officeFragment stays null.
        if(ext.equals("xlsm") && !FeatureConfig.usesMacro()){
            ToastHelper.showToast(mAct, R.string.dm_file_open_err_unsupport_file, Toast.LENGTH_SHORT);
            return;
        }
        if(ext.equals("pptm") && !FeatureConfig.usesMacro()){
            ToastHelper.showToast(mAct, R.string.dm_file_open_err_unsupport_file, Toast.LENGTH_SHORT);
            return;
        }
        if(ext.equals("docm") && !FeatureConfig.usesMacro()){
            ToastHelper.showToast(mAct, R.string.dm_file_open_err_unsupport_file, Toast.LENGTH_SHORT);
            return;
        }
        // Maps each supported extension to a code, and the second switch groups the codes by
        // editor family. Unknown extensions get -1.
        int extNum;
        switch (ext){
            case "asc":
                extNum = 0;
                break;
            case "bmp":
                extNum = 1;
                break;
            case "csv":
                extNum = 2;
                break;
            case "dib":
                extNum = 3;
                break;
            case "doc":
                extNum = 4;
                break;
            case "dot":
                extNum = 5;
                break;
            case "emf":
                extNum = 6;
                break;
            case "gif":
                extNum = 7;
                break;
            case "hwp":
                extNum = 8;
                break;
            case "jpg":
                extNum = 9;
                break;
            case "odt":
                extNum = 10;
                break;
            case "pcx":
                extNum = 11;
                break;
            case "pdf":
                extNum = 12;
                break;
            case "png":
                extNum = 13;
                break;
            case "pot":
                extNum = 14;
                break;
            case "pps":
                extNum = 15;
                break;
            case "ppt":
                extNum = 16;
                break;
            case "rtf":
                extNum = 17;
                break;
            case "tif":
                extNum = 18;
                break;
            case "txt":
                extNum = 19;
                break;
            case "wmf":
                extNum = 20;
                break;
            case "xls":
                extNum = 21;
                break;
            case "xlt":
                extNum = 22;
                break;
            case "docm":
                extNum = 23;
                break;
            case "docx":
                extNum = 24;
                break;
            case "dotx":
                extNum = 25;
                break;
            case "hwpx":
                extNum = 26;
                break;
            case "jpeg":
                extNum = 27;
                break;
            case "potx":
                extNum = 28;
                break;
            case "ppsx":
                extNum = 29;
                break;
            case "pptm":
                extNum = 30;
                break;
            case "pptx":
                extNum = 31;
                break;
            case "tiff":
                extNum = 32;
                break;
            case "wbmp":
                extNum = 33;
            break;
            case "xlsm":
                extNum = 34;
                break;
            case "xlsx":
                extNum = 35;
                break;
            case "xltx":
                extNum = 36;
                break;
            default:
                extNum = -1;
                break;
        }

        // Each branch sets the activity theme for its family before creating the fragment. For
        // example 'xlsx' maps to 35 and selects the sheet theme and SheetEditorFragment, while
        // 'ppsx' maps to 29 and builds a slide show intent instead.
        switch (extNum){
            case 4:
            case 5:
            case 10:
            case 23:
            case 24:
            case 25:
                activity.setTheme(R.style.OfficeTheme_Word);
                officeFragment = new WordEditorFragment();
                break;
            case 8:
            case 26:
                activity.setTheme(R.style.OfficeTheme_Word);
                officeFragment = new HwpEditorFragment();
            break;
            case 12:
                activity.setTheme(R.style.OfficeTheme_Pdf);
                officeFragment = new PdfEditorFragment();
                break;
            case 2:
            case 21:
            case 22:
            case 34:
            case 35:
            case 36:
                activity.setTheme(R.style.OfficeTheme_Sheet);
                officeFragment = new SheetEditorFragment();
                break;
            case 14:
            case 16:
            case 28:
            case 30:
            case 31:
                activity.setTheme(R.style.OfficeTheme_Slide);
                officeFragment = new PPTMainFragment();
                break;
            case 19:
            case 0:
                activity.setTheme(R.style.OfficeTheme_Word);
                officeFragment = new TextEditorFragment();
                break;
            case 17:
                activity.setTheme(R.style.OfficeTheme_Viewer);
                officeFragment = new RtfViewerFragment();
                break;
            case 1:
            case 3:
            case 6:
            case 7:
            case 9:
            case 11:
            case 13:
            case 18:
            case 20:
            case 27:
            case 32:
            case 33:
                activity.setTheme(R.style.OfficeTheme_Image);
                officeFragment = new ImageViewerFragment();
            break;
            // Show files open in SlideShowActivity rather than a fragment, so officeFragment stays
            // null. The 4186 result later notifies the listener.
            case 15:
            case 29:
                newIntent = new Intent(mAct, SlideShowActivity.class);
                newIntent.putExtra("key_pps_file", true);
                newIntent.putExtra("key_pps_file_path", filePath);
                break;
            default:
                // Every code from 0 to 36 has a branch above, so only -1 gets here, and no theme
                // is set for the default viewer.
                officeFragment = new DefaultViewFragment();
                break;

        }

        if(newIntent != null)
        {
            // Started from mAct, as are the macro toasts, while the fragment branch uses the
            // activity argument.
            mAct.startActivityForResult(newIntent, 4186);
        }
        else
        {
            // Registers this view as the fragment's FragmentTransactionInterface, the interface
            // this class implements.
            officeFragment.setFragmentTransactionInterface(this);

            // replace swaps whatever occupies R.id.fragment. commitAllowingStateLoss is
            // asynchronous, so the fragment attaches after this method returns.
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment, officeFragment, "office").commitAllowingStateLoss();
        }

        CMLog.i(LOG_CAT, "[OpenFragment] OUT");
    }

    /**
     * Both accessors return the same field, which is null when nothing is shown.
     */
    public Fragment getMainFragment() {
        return officeFragment;
    }

    public Fragment getFragment(){
        return officeFragment;
    }

    public void add(Fragment fragment) {

    }

    public void replace(Fragment fragment) {

    }

    /**
     * Defers the open or create to a later message on the current thread's Handler, so the caller,
     * possibly a dialog click, returns first. mOpenType 1 creates and any other value opens; mAct,
     * mFilePath and mFileUri are read only when the Runnable runs.
     */
    private void processIntent()
    {
        Handler handler;
        Runnable runnable = null;
        if(mOpenType != 1){
            handler = new Handler();
            runnable = new Runnable() {
                @Override
                public void run() {
                    processOpen();
                }
            };
        }
        else
        {
            handler = new Handler();
            runnable = new Runnable() {
                @Override
                public void run() {
                    processNew();
                }
            };
        }
        handler.post(runnable);
    }

    /**
     * Branches on FileUtils.getTypeByFileName. Types 1 to 3 cannot be created and only show a
     * toast; types 4 to 6 open TemplateActivity with request 4156; any other type writes new-file
     * extras and opens the editor directly.
     */
    public void processNew() {
        int contentType = FileUtils.getTypeByFileName(mFilePath);

        Intent newIntent;
        switch (contentType)
        {
            case 1:
            case 2:
            case 3:
                ToastHelper.showToast(mAct, "Can not create this format", Toast.LENGTH_SHORT);
                break;

            case 4:
            case 5:
            case 6:
                newIntent = new Intent(mAct, TemplateActivity.class);
                newIntent.putExtra("key_content_type", contentType);
                newIntent.putExtra("key_current_file", mFilePath);
                newIntent.putExtra("zero_byte_ppt_document", mZeroBytePPT);
                // The zero-byte flag goes to the template activity and is reset, so a later new
                // request does not inherit it.
                mZeroBytePPT = false;
                mAct.startActivityForResult(newIntent, 4156);
                break;

            default:
                // Same extras either way: INTCMD 1 marks a new file, and key_filename equals
                // key_new_file.
                if(mAct.getIntent() == null) {
                    newIntent = new Intent();
                    newIntent.putExtra("key_filename", mFilePath);
                    newIntent.putExtra("key_new_file", mFilePath);
                    newIntent.putExtra("INTCMD", 1);
                    newIntent.putExtra("key_home_recent_file", true);
                    mAct.setIntent(newIntent);
                } else {
                    newIntent = mAct.getIntent();
                    newIntent.putExtra("key_filename", mFilePath);
                    newIntent.putExtra("key_new_file", mFilePath);
                    newIntent.putExtra("INTCMD", 1);
                    newIntent.putExtra("key_home_recent_file", true);
                }

                OpenFragment(mAct, mFilePath);
                break;
        }
    }

    /**
     * Handles request 4157: it opens the returned key_filename as a new file, with TEMPLATE_TYPE
     * copied to key_ppt_template (1 when the result has none).
     */
    public void NewPPTTemplate(AppCompatActivity activity, Intent data ){
        String filename = data.getStringExtra("key_filename");
        Intent intent;
        if(activity.getIntent() == null) {
            intent = new Intent();
        } else {
            intent = activity.getIntent();
        }
        intent.putExtra("key_filename", filename);
        intent.putExtra("key_new_file", filename);
        intent.putExtra("INTCMD", 1);
        intent.putExtra("key_home_recent_file", true);
        intent.putExtra("key_ppt_template",data.getIntExtra("TEMPLATE_TYPE",1));

        activity.setIntent(intent);

        OpenFragment(activity, data.getStringExtra("key_filename"));
    }

    /**
     * Writes the open extras into the activity's intent and opens the editor: INTCMD 0, the path,
     * and the URI, which may be null. An existing intent object is reused, so extras with other
     * keys from earlier requests remain in it.
     */
    public void processOpen() {
        Intent intent;
        if(mAct.getIntent() == null)
        {
            intent = new Intent();
            intent.putExtra("key_filename", mFilePath);
            intent.putExtra("key_fileURI", mFileUri);
            intent.putExtra("INTCMD", 0);
            intent.putExtra("key_home_recent_file", true);
            mAct.setIntent(intent);
        }
        else
        {
            intent = mAct.getIntent();
            intent.putExtra("key_filename", mFilePath);
            intent.putExtra("key_fileURI", mFileUri);
            intent.putExtra("INTCMD", 0);
            intent.putExtra("key_home_recent_file", true);
        }

        OpenFragment(mAct, mFilePath);
    }

    /**
     * Must be forwarded from the host activity's result handling. It reacts to three request codes
     * and ignores all others.
     */
    public void onActivityResult(AppCompatActivity activity, int requestCode, int resultCode, Intent data){

        String currentFolder, templateFile;
        switch (requestCode){
            // Template picker result. A missing or empty key_template_file means a blank document
            // in key_current_folder (type 1); otherwise the template is used (type 2). Cancelled
            // or data-less results do nothing.
            case 4156 :
                if(resultCode != Activity.RESULT_OK || data == null) {
                    break;
                }

                currentFolder = data.getStringExtra("key_current_folder");
                templateFile = data.getStringExtra("key_template_file");

                if(templateFile == null || templateFile.length() == 0)
                {
                    mOpenType = 1;
                    templateFile = currentFolder;
                }
                else
                {
                    mOpenType = 2;
                }

                NewTemplate(activity, currentFolder, templateFile);

                break;
            case 4157 :
                if(resultCode != Activity.RESULT_OK || data == null) {
                    break;
                }

                NewPPTTemplate(activity, data);
                break;
            // Slide show closed: the listener is told whatever the resultCode or data.
            case 4186 :
                if(mListener != null) mListener.onOfficeFinished();
                break;
        }
    }

    /**
     * Prepares an '_updated' file next to the original DRM file, registers each non-null URI with
     * its path in the engine, then asks the engine to write the replacement to that path. The
     * returned info holds updatedDRMFilePath and, when a document was created, updatedDRMFile; the
     * engine's success flag is only logged, not returned.
     */
    public IUpdatedDRMFileInfo replaceDRMfile(Object context, Uri originUri, String originDRMFilePath,
                                              Uri encryptedUri, String encryptedDRMFilePath,
                                              Uri privatePrivateUri, String privatePrivateDRMFilePath) {
        mAct = (AppCompatActivity)context;

        IUpdatedDRMFileInfo info = new IUpdatedDRMFileInfo();
        setUpdatedDRMFileInfo(info, originUri, originDRMFilePath);

        // URI and path pairs are registered before replaceDrmFile is called; a null URI skips its
        // pair.
        if (originUri != null) {
            EngineBase.getInstance().setUriPath(originUri.toString(), originDRMFilePath);
        }
        if (encryptedUri != null) {
            EngineBase.getInstance().setUriPath(encryptedUri.toString(), encryptedDRMFilePath);
        }
        if (privatePrivateUri != null) {
            EngineBase.getInstance().setUriPath(privatePrivateUri.toString(), privatePrivateDRMFilePath);
        }
        if (info.updatedDRMFile != null) {
            EngineBase.getInstance().setUriPath(info.updatedDRMFile.toString(), info.updatedDRMFilePath);
        }

        boolean success = EngineBase.getInstance().replaceDrmFile(originDRMFilePath, encryptedDRMFilePath, privatePrivateDRMFilePath, info.updatedDRMFilePath);
        if (success) {
            CMLog.i(LOG_CAT,"[replaceDRMfile] " + info.updatedDRMFilePath + ", exists : "+ (info.updatedDRMFilePath != null && new File(info.updatedDRMFilePath).exists()));
        } else {
            CMLog.e(LOG_CAT, "[replaceDRMfile] " + info.updatedDRMFilePath + ", exists : "+ (info.updatedDRMFilePath != null && new File(info.updatedDRMFilePath).exists()));
        }

        return info;
    }

    /**
     * Builds the new name by putting '_updated' before the extension: /docs/plan.docx becomes
     * /docs/plan_updated.docx. When getFileExt returns null nothing is set and info stays empty.
     */
    private void setUpdatedDRMFileInfo(IUpdatedDRMFileInfo info, Uri originDRMFile, String originDRMFilePath) {
        final String fileName = FileUtils.getFileName(originDRMFilePath);
        final String ext = FileUtils.getFileExt(originDRMFilePath);
        String newFileName = FileUtils.getFileNameWithoutExt(fileName) + "_updated." + ext;

        if (ext == null)
            return;

        info.updatedDRMFilePath = originDRMFilePath.replace(fileName, newFileName);

        // For a tree URI, a document with the new name and a MIME type from the extension is
        // created in that tree. A non-document URI or a failed creation leaves updatedDRMFile null
        // while the path is still set.
        if (originDRMFile != null) {
            DocumentFile docFile = DocumentFile.fromTreeUri(mAct, originDRMFile);
            if (docFile == null || !DocumentsContract.isDocumentUri(mAct.getApplicationContext(), docFile.getUri()))
                return;

            DocumentFile updatedFile = docFile.createFile(FileUtils.getMimeTypeFromExtension(ext), newFileName);
            if (updatedFile != null) {
                info.updatedDRMFile = updatedFile.getUri();
            }
        }
        else {
            // For a local path an empty file is created if none exists; an IOException is only
            // logged.
            File updatedDRMFile = new LocalFile(info.updatedDRMFilePath);
            if (!updatedDRMFile.exists()) {
                try {
                    updatedDRMFile.createNewFile();
                } catch (IOException e) {
                    CMLog.trace(e.getStackTrace());
                }
            }
        }
    }

    /**
     * Stores text for pasting and, when the registry's current fragment is a DocumentFragment,
     * passes it on at once.
     */
    public void setClipboardData(String a_data) {
        m_ClipBoardData = a_data;
        CMLog.d(LOG_CAT, "setClipboardData a_data = " + a_data);
        CMLog.d(LOG_CAT, "getCurrentViewer = " + DocumentRegistry.getInstance().getCurrentFragment());
        // The text is kept in the static m_ClipBoardData even when no document is open to receive it.
        if (DocumentRegistry.getInstance().getCurrentFragment() instanceof DocumentFragment) {
            if (a_data instanceof String) {
                ((DocumentFragment) DocumentRegistry.getInstance().getCurrentFragment()).setClipBoardData(a_data);
            }
        }
    }

    /**
     * Sends a header label to the engine with null in the footer slot, so only the header changes.
     * A null strContent does nothing.
     */
    public void setHeaderLabel(String strContent, int fontSize, int nFontColor, int nAlignmentType, String strFontName) {
        if (strContent == null) {
            return;
        }

        EV.WORD_HDR_FTR_LABEL pHeaderLabel = new EV.WORD_HDR_FTR_LABEL();
        pHeaderLabel.strContent = strContent;
        pHeaderLabel.fFontSize = fontSize;
        pHeaderLabel.nFontColor = nFontColor;
        pHeaderLabel.nAlignmentType = nAlignmentType;
        pHeaderLabel.strFontName = strFontName;
        EngineBase.getInstance().setWordHeaderFooterLabel(pHeaderLabel, null);
    }

    /**
     * Mirror of setHeaderLabel: the label goes in the footer slot and the header slot is null.
     */
    public void setFooterLabel(String strContent, int fontSize, int nFontColor, int nAlignmentType, String strFontName) {
        if (strContent == null) {
            return;
        }

        EV.WORD_HDR_FTR_LABEL pFooterLabel = new EV.WORD_HDR_FTR_LABEL();
        pFooterLabel.strContent = strContent;
        pFooterLabel.fFontSize = fontSize;
        pFooterLabel.nFontColor = nFontColor;
        pFooterLabel.nAlignmentType = nAlignmentType;
        pFooterLabel.strFontName = strFontName;
        EngineBase.getInstance().setWordHeaderFooterLabel(null, pFooterLabel);
    }

    public boolean hasHeaderLabel() {
        return EngineBase.getInstance().hasWordHeaderLabel();
    }

    /**
     * Deletion is sent as a label whose bIsDelete is true, with every other field left at its
     * default.
     */
    public void deleteHeaderLabel() {
        EV.WORD_HDR_FTR_LABEL pHeaderLabel = new EV.WORD_HDR_FTR_LABEL();
        pHeaderLabel.bIsDelete = true;

        EngineBase.getInstance().setWordHeaderFooterLabel(pHeaderLabel, null);
    }

    public boolean hasFooterLabel() {
        return EngineBase.getInstance().hasWordFooterLabel();
    }

    public void deleteFooterLabel() {
        EV.WORD_HDR_FTR_LABEL pFooterLabel = new EV.WORD_HDR_FTR_LABEL();
        pFooterLabel.bIsDelete = true;

        EngineBase.getInstance().setWordHeaderFooterLabel(null, pFooterLabel);
    }

    /**
     * Calls setHeaderFooterEdit with second argument 1 here and 2 in deleteExistFooter; the first
     * and third arguments match in both.
     */
    public void deleteExistHeader() {
        EngineBase.getInstance().setHeaderFooterEdit(0, 1, 1);
    }

    public void deleteExistFooter() {
        EngineBase.getInstance().setHeaderFooterEdit(0, 2, 1);
    }

    /**
     * @param strText             Watermark Text
     * @param dFontSize            Text size
     * @param nFontColor          Color value of font
     * @param strFontType         Font type
     * @param bUseDiagonalLayout  Set whether to use diagonal layout
     */
    public void setWatermarkLabel( final String strText, final float dFontSize, final int nFontColor, final String strFontType, final boolean bUseDiagonalLayout )
    {
        // Starts from the engine's current watermark so fields not set here keep their values. The
        // size is cut to an int, so 12.9 becomes 12, and each call sets semitransparent and
        // nSelector 2.
        final EV.WATERMARK pWatermark = EngineBase.getInstance().getWatermark();
        pWatermark.strText = strText;
        pWatermark.nTextSize = (int) dFontSize;
        pWatermark.nColor = nFontColor;
        pWatermark.strFont = strFontType;
        pWatermark.bSemitransparent = true;
        pWatermark.bLayoutDiagonal = bUseDiagonalLayout;
        pWatermark.nSelector = 2;

        EngineBase.getInstance().setWatermark( pWatermark );
    }

    /**
     * The Method for deleting Watermark
     */
    public void deleteWatermarkLabel()
    {
        // Only the text is changed; the other fields from getWatermark are written back as they
        // were.
        EV.WATERMARK pWatermark = EngineBase.getInstance().getWatermark();
        pWatermark.strText = null;      // Set text as null to delete
        EngineBase.getInstance().setWatermark( pWatermark );
    }

	public void setHeaderFooterEditable(boolean val) {
		EngineBase.getInstance().setWordHeaderFooterEditable(val);
	}
    
	public boolean isHeaderFooterEditable() {
		return EngineBase.getInstance().isWordHeaderFooterEditable();
	}

	public boolean isAppFinish() {
		return onBackPressed();
	}

	/**
	 * Returns true, meaning the host may finish, only when no DocumentFragment is shown. Otherwise
	 * the fragment handles back itself and false is returned.
	 */
	public boolean onBackPressed() {
		if (officeFragment instanceof DocumentFragment) {
			DocumentFragment doc = (DocumentFragment) officeFragment;
			if (doc != null) {
				doc.onBackPressed();
				return false;
			}
		}
		return true;
	}

    /**
     * True when the engine reports changes, or when a PDF editor is current with a pen mode set
     * and PDF updates pending. Returning false also clears the DocumentRegistry, so the old
     * document counts as discarded.
     */
    public boolean checkModifyViewer() {
        if(EngineBase.getInstance().isDocumentModified())
            return true;

        if (DocumentRegistry.getInstance().getCurrentFragment() instanceof PdfEditorFragment) { /* PDF의 Annotation은 엔진 수정이 아닌 viewer 수정 flag 가 필요 하여 아래와 같이 처리 */
            if (EngineBase.getInstance().getPDFPenMode() != 0 && EngineBase.getInstance().isPDFUpdated())
                return true;
        }

        DocumentRegistry.getInstance().clear();
        return false;
    }

    /**
     * One-button alert: the array carries resId and the OK label, with zeros in the other places.
     */
    public void showAlertDialog(int resId) {
        BaseAlertDialogFragment dialog = new BaseAlertDialogFragment( R.style.PolarisAlertDialogTheme_Word);
        dialog.setResId(new int[]{0, resId, R.string.cm_btn_ok, 0, 0});

        dialog.show(mAct.getSupportFragmentManager(), null);
    }

    /**
     * Asks whether to drop the current modified document. Yes clears the registry, runs the
     * request stored in the fields and calls the SDK save popup's onDone; No only calls onCancel
     * and leaves the old document open. Back fires onCancel on key down, and returning true
     * consumes the key so the dialog does not handle it.
     */
    public void showPopup(boolean isTmpFile) {

        BaseAlertDialogFragment dialog = new BaseAlertDialogFragment(R.style.PolarisAlertDialogTheme_Word);
        int[] resIds = { 0, R.string.str_previous_doc_delete, R.string.cm_btn_yes, R.string.cm_btn_no, 0};

        DialogInterface.OnClickListener clickListener = ((di, which) -> {
                if(which == DialogInterface.BUTTON_POSITIVE){
                    DocumentRegistry.getInstance().clear();
                    m_isFirstOpen = false;
                    processIntent();

                    if (InterfaceManager.getInstance().getSdkInterface().mISavePopup != null)
                        InterfaceManager.getInstance().getSdkInterface().mISavePopup.onDone();
                }
                else if(which == DialogInterface.BUTTON_NEGATIVE){
                    if (InterfaceManager.getInstance().getSdkInterface().mISavePopup != null)
                        InterfaceManager.getInstance().getSdkInterface().mISavePopup.onCancel();
                }
        });

        DialogInterface.OnKeyListener keyListener = ((di, keyCode, event) -> {
                if(keyCode == KeyEvent.KEYCODE_BACK){

                    if (event.getAction() == KeyEvent.ACTION_DOWN && InterfaceManager.getInstance().getSdkInterface().mISavePopup != null)
                        InterfaceManager.getInstance().getSdkInterface().mISavePopup.onCancel();
                    return true;
                }
                return false;
        });


        dialog.setResId(resIds);

        dialog.setClickListener(clickListener);
        dialog.setKeyListener(keyListener);

        dialog.show(mAct.getSupportFragmentManager(), null);
    }

	/*************************************************************************
	 * APIs for Portable Document Format
	 *************************************************************************/

    public boolean ExportPdf(String strPdfPath){
        // Returns false when no document is open.
        if (DocumentRegistry.getInstance().getCurrentFragment() == null) return false;
        // Exports the current document to strPdfPath with the other arguments passed as zero or
        // null. True only means the engine was asked; its outcome is not checked.
        EngineBase.getInstance().exportPdf(strPdfPath, 0, null, 0, 0);
        return true;
    }

    /*************************************************************************
     * APIs for SDK
     *************************************************************************/
    public void registerSdkInterface(Activity context, SdkInterface sdkInterface){
        // Sets the interface that isZeroBytePPT, decidePPTXFileName, OpenFragment and showPopup
        // read through InterfaceManager.
        InterfaceManager.getInstance().setSdkInterface(sdkInterface);
        // The provider path from FeatureConfig replaces the constructor's value; when it is empty,
        // the constructor's cache-dir default is set again.
        AppPaths.providerPath = FeatureConfig.getFileProviderPath();
        if(TextUtils.isEmpty(AppPaths.providerPath))
            AppPaths.providerPath = context.getCacheDir()+"/po_shared";
    }
}
