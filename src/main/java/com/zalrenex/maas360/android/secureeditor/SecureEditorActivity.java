/*
 * Opens a document for editing only once the SDK is activated, decrypting rights-protected files
 * into memory first and then building an SdkInterface configuration from intent extras before
 * handing the file to OfficeAPI. Control runs from onCreate to startEditing, either at once or
 * after the activation broadcast. It then runs through the protection check and either
 * unprotectAndOpen or processIntent directly, ending in openDocument unless a support-info action
 * takes over. A receiver registered in onCreate and unregistered in onDestroy reacts to
 * activation, invalidation and force-upgrade-cancel broadcasts. The preferences loaded in onCreate
 * remember whether the print notice should still be shown.
 */
package com.zalrenex.maas360.android.secureeditor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.zalrenex.maas360.android.firstparty.activities.BlockingActivity;
import com.zalrenex.maas360.android.ipc.model.v1.MaaS360SupportInfo;
import com.privenex.branovex.api.OfficeAPI;
import com.privenex.sdk.ICustomService;
import com.privenex.sdk.IUserCustomDialog;
import com.privenex.sdk.IUserHyperLink;
import com.privenex.sdk.IUserInteraction;
import com.privenex.sdk.SdkInterface;
import com.microsoft.rightsmanagement.policies.RMSPersistentSQLLiteDBHelper;
import com.zalrenex.maas360.android.secureeditor.R;

import java.io.IOException;
import java.io.InputStream;

import unnamed.SessionMonitor;
import unnamed.SecureServiceWrapper;
import unnamed.SupportInfoHelper;
import unnamed.ClipboardPolicy;
import unnamed.EditorCustomActivity;
import unnamed.SecureFileTransfer;
import unnamed.StreamUtils;
import unnamed.ActivationUi;
import unnamed.Logger;
import unnamed.EditorSession;
import unnamed.ExternalAccessHelper;
import unnamed.WipeDataTask;
import unnamed.AuthManager;
import unnamed.RmsManager;
import unnamed.SecureContainer;
import unnamed.UnprotectCallback;
import unnamed.RmsDocument;
import unnamed.RmsDocumentInfo;
import unnamed.ProtectionCheckCallback;
import unnamed.ActivationTask;
import unnamed.SdkState;
import unnamed.AgentPackages;
import unnamed.SdkClient;
import unnamed.ContainerPolicy;
import unnamed.SdkException;

public class SecureEditorActivity extends BaseEditorActivity {
    public static final String logTag = "SecureEditorActivity";
    
    /**
     * Created and registered in onCreate and unregistered in onDestroy, so onDestroy relies on
     * onCreate having reached the registration.
     */
    public BroadcastReceiver editorReceiver;
    /**
     * Bound to the main looper; the receiver posts activation and invalidation work through it so
     * editing start and finish run on the main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Assigned in onCreate; shouldShowPrintMessage and savePrintMessagePreference dereference it,
     * so neither may run before onCreate.
     */
    public SharedPreferences prefs;
    
    /**
     * Turns the intent's extras into editor configuration and registers it with OfficeAPI. An
     * intent without extras gets an empty bundle, so every getBoolean below falls back to its
     * default: restrictive for copy/paste and print, permissive for imports.
     */
    public final void processIntent(Intent editorIntent) {
        Bundle editorExtras = editorIntent.getExtras();
        if(editorExtras == null) {
            editorExtras = new Bundle();
        }
        String action = editorIntent.getAction();
        
        // Counts as an external open for ACTION_VIEW or ACTION_EDIT, or for the secure-edit action
        // only when secureviewer.external is true. The secure-edit action without that flag is
        // treated as internal. The result is kept in EditorSession and drives the save checks
        // below.
        if (Intent.ACTION_VIEW.equals(action) || Intent.ACTION_EDIT.equals(action)
                || ("com.zalrenex.maas360.android.secureviewer.SECURE_EDIT".equals(action)
                && editorExtras.getBoolean("secureviewer.external"))) {
            Logger.debug(logTag, "ESA : Action - ", action);
            Logger.debug(logTag, "ESA : URI - " + editorIntent.getData());
        	// Adds the intent's type and flags to the extras bundle read below.
        	ExternalAccessHelper.addEditorExtras(editorExtras, editorIntent.getType(), editorIntent.getFlags());
        	EditorSession.setOpenedExternally(true);
        } else {
            EditorSession.setOpenedExternally(false);
        }

        // One extra drives both the clipboard policy and bCopyPasteToExternal; a missing key means
        // copy/paste is restricted.
        boolean isGPReencryptionRestricted = editorExtras.getBoolean("copyPasteRestricted", true);
        boolean isCopyPasteRestricted = isGPReencryptionRestricted;
        boolean isPrintRestricted = editorExtras.getBoolean("printIsRestricted",true); 
        boolean openInReadMode = editorExtras.getBoolean("OPEN_IN_READ_MODE", false);
        boolean showSaveButton = editorExtras.getBoolean("show_save_button", true);
        boolean showSaveAsButton = editorExtras.getBoolean("show_save_as_button", false);
        // When called_by_docs is true the agent checks below are skipped, so Save and Save As keep
        // the values read from the extras.
        boolean isRestrictFocus = editorExtras.getBoolean("called_by_docs", false);
        boolean importRestricted = editorExtras.getBoolean("importRestricted", false);
        boolean importCameraRestricted = editorExtras.getBoolean("importCameraRestricted", false);
        boolean importGalleryRestricted = editorExtras.getBoolean("importGalleryRestricted", false);
        
        ClipboardPolicy.getInstance().setCopyPasteRestricted(isGPReencryptionRestricted);

        SdkInterface sdkInterface = new SdkInterface();
        SecureFileTransfer fi = SecureFileTransfer.getInstance();
        
        if (!isRestrictFocus) {
            boolean productPropertyToExclude = false;
            MaaS360SecureEditorApplication appContext = MaaS360SecureEditorApplication.getInstance();
            String currentContainer;
            // If the agent package name cannot be read, an empty name is used, and the installed
            // checks below run against it.
            try {
                currentContainer = SdkClient.getInstance(false).getAgentPackageName();
            } catch (SdkException e) {
                Logger.logException(logTag, e);
                currentContainer = "";
            }

            // Saving depends on the agent being installed; Save As also needs a minimum agent version
            if (EditorSession.isOpenedExternally()) {
                productPropertyToExclude = AgentPackages.isInstalled(appContext, currentContainer);
                showSaveButton = showSaveButton && productPropertyToExclude;

                if (productPropertyToExclude) {
                    long productVersion = AgentPackages.getVersionCode(appContext, currentContainer);
                    productPropertyToExclude = productVersion >= 700000;
                    showSaveAsButton = showSaveAsButton && productPropertyToExclude;
                }
            } else {
                // Internal opens never change Save. With the agent at version 600000, Save As
                // stays as requested because 600000 >= 525000. Without the agent, Save As keeps
                // its extra's value.
                if (AgentPackages.isInstalled(appContext, currentContainer)) {
                    long productVersion = AgentPackages.getVersionCode(appContext, currentContainer);
                    productPropertyToExclude = productVersion >= 525000;
                    showSaveAsButton = showSaveAsButton && productPropertyToExclude;
                }
            }
        }
        
        // importRestricted overrides the finer flags. Otherwise the camera flag governs camera and
        // media, and the gallery flag governs gallery and online video.
        if (importRestricted) {
            sdkInterface.mIUserConfig.bUseCamera = false;
            sdkInterface.mIUserConfig.bUseMedia = false;
            sdkInterface.mIUserConfig.bUseGallery = false;
            sdkInterface.mIUserConfig.bUseOnlineVideo = false;
        } else {
        	sdkInterface.mIUserConfig.bUseCamera = !importCameraRestricted;
        	sdkInterface.mIUserConfig.bUseMedia = !importCameraRestricted;
        	sdkInterface.mIUserConfig.bUseGallery = !importGalleryRestricted;
        	sdkInterface.mIUserConfig.bUseOnlineVideo = !importGalleryRestricted;
        }

        // Fixed settings that no extra can change.
        sdkInterface.mIUserConfig.bUseDarkMode = false;
        sdkInterface.mIUserConfig.bOverFlowMenuScreenCapture = false;
        sdkInterface.mIUserConfig.bIsDisableUserNameMenu = true;
        sdkInterface.mIUserConfig.bUseSendDocument = false;

        // Memo support and its author name are set only when the SDK is activated and user info
        // exists. An SdkException is rethrown unchecked and leaves processIntent before
        // registration.
        try {
            if (SdkState.isActivated() && SdkState.getUserInfo() != null) {
                sdkInterface.mIUserConfig.bUseMemo = true;
                sdkInterface.mIUserConfig.strMemoAuthor = SdkState.getUserInfo().getUsername();
            } else {
                sdkInterface.mIUserConfig.bUseMemo = false;
            }
        } catch(SdkException e) {
            throw new RuntimeException(e); 
        }

        sdkInterface.mIUserConfig.bExport = false;
        // Read from the activity's own intent, not the parameter; unprotectAndOpen sets rms_file
        // on the intent it is given, which on the startEditing path is getIntent().
        sdkInterface.mIUserConfig.bReadOnly = getIntent().getBooleanExtra("rms_file", false);
        sdkInterface.mIUserConfig.bSaveAs = showSaveAsButton;
        sdkInterface.mIUserConfig.bSave = showSaveButton;
        sdkInterface.mIUserCustomActivity = new EditorCustomActivity(MaaS360SecureEditorApplication.getInstance(), isRestrictFocus);
        sdkInterface.mIUserConfig.bWebSearch = false;
        
        sdkInterface.mIUserConfig.bPrint = !isPrintRestricted;
        sdkInterface.mIUserConfig.strUserPrintPath =  EditorSession.getPrintPath();
        sdkInterface.mIUserConfig.bVideoPlayInMemory = true;
        
        // Returns null once the user has opted out of the print notice. Otherwise it builds the
        // notice with a do-not-show checkbox, wired to the SDK's positive and negative runnables.
        sdkInterface.mIUserCustomDialog = new IUserCustomDialog() {
            @Override
            public Dialog getCustomDialog(CUSTOM_DIALOG_TYPE type, final Activity activity, final Runnable onPositiveButtonClick, final Runnable onNegativeButtonClick) {
                Dialog printMessageDialog = null;
                if (shouldShowPrintMessage()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View dialogLayout = inflater.inflate(R.layout.print_message, null);
                    final CheckBox doNotShow = (CheckBox) dialogLayout.findViewById(R.id.doNotShowPrintMsgCheckBox);
                    String appName = getString(R.string.app_name);
                    // The app name is inserted into the print_dialog_message format string.
                    String msg = String.format(getString(R.string.print_dialog_message), appName);
                    builder.setView(dialogLayout)
                        .setTitle(R.string.print_dialog_title)
                        .setMessage(msg);
                    
                    builder.setPositiveButton(R.string.continue_text, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Stores the negation of the checkbox: checked saves false, so
                            // shouldShowPrintMessage later returns false and no dialog is built.
                            // Cancel leaves the preference unchanged.
                            savePrintMessagePreference(!doNotShow.isChecked());
                            onPositiveButtonClick.run();
                        }
                    });
                    builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            onNegativeButtonClick.run();
                        }
                    });
                    printMessageDialog = builder.create();
                }

                return printMessageDialog;
            }
        };
        
        sdkInterface.mIUserConfig.bShareMenuInline = false;
        sdkInterface.mIUserConfig.bUseThumbnailDB = false;
        sdkInterface.mIUserConfig.bOpenEditMode = !openInReadMode;
        sdkInterface.mIUserConfig.strLicenseKey = MaaS360EditorSecurityKeys.getEditorLicenseKey();
        // External copy uses the same extra as the clipboard policy, while copy/paste inside the
        // editor is always allowed.
        sdkInterface.mIUserConfig.bCopyPasteToExternal = !isCopyPasteRestricted;
        sdkInterface.mIUserConfig.bCopyPasteToInternal = true;
        sdkInterface.mIUserConfig.bUseDocumentInformation = false;

        // For RMS documents, unprotectAndOpen has already loaded the decrypted bytes into this
        // singleton and set in-memory mode before this point.
        sdkInterface.mISecureFile = fi;

        EditorSession.prepare();

        sdkInterface.mIUserInteraction = new IUserInteraction() {
            @Override
            public void onUserInteraction() {
                // Each interaction inside the editor is reported to SessionMonitor along with this
                // activity.
                SessionMonitor.getInstance().onUserInteraction(SecureEditorActivity.this);
            }
        };

        sdkInterface.mICustomService = new ICustomService() {
            @Override
            public Object getSystemService(String name) {
                // SDK service lookups pass through resolveSystemService, so the clipboard-policy
                // wrapping also applies to them.
                return resolveSystemService(name);
            }
        };

        sdkInterface.mIUserHyperLink = new IUserHyperLink() {

            @Override
            public void setHyperlinkInfo(String url) {
                try {
                    Logger.verbose(getLogTag(), "Clicked on hyperlink: " + url);

                    if (!TextUtils.isEmpty(url)) {
                        String lowerCaseUrl = url.toLowerCase();
                        if (lowerCaseUrl.startsWith("http")) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                        } else if (lowerCaseUrl.startsWith("mailto")) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_SENDTO);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);

                        } else {

                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                        }
                    } else {
                        Logger.debug(getLogTag(), "Invalid url");
                    }
                } catch(ActivityNotFoundException e) {
                    Logger.logException(getLogTag(), e);
                    Toast.makeText(getApplicationContext(),
                            getResources().getString(R.string.no_supported_app_to_open_this_url), Toast.LENGTH_SHORT).show();
                } catch(Exception e) {
                    Logger.logException(getLogTag(), e);
                }
            }

        };

        // Registration must come before OfficeAPI.OpenDocument in openDocument so the document
        // opens with this configuration.
        OfficeAPI.registerSdkInterface(sdkInterface);

        // When support info exists and requires action for this package, it is handled and the
        // document is not opened here. The force-upgrade-cancel broadcast is one path that calls
        // openDocument later.
        MaaS360SupportInfo supportInfo = SupportInfoHelper.getSupportInfo();
        boolean eventSent = false;
        if (supportInfo != null) {
            eventSent = SupportInfoHelper.requiresAction(supportInfo, "com.zalrenex.maas360.android.secureeditor");
            if (eventSent) {
                SupportInfoHelper.handleSupportInfo(supportInfo);
            }
        }

        if (!eventSent) {
            openDocument();
        }
    }

    /**
     * Clears session state before finishing so it does not carry over to a later launch.
     */
    public final void closeEditor() {
        EditorSession.cleanup();
        finish();
    }

    /**
     * Gets the platform service from super, then offers it to SecureServiceWrapper together with
     * the clipboard policy and the service name. The unwrapped service is returned when the
     * wrapper yields null.
     */
    public Object resolveSystemService(String name) {
        Object resolvedService = super.getSystemService(name);
        Object secService = SecureServiceWrapper.wrap(getApplicationContext(), resolvedService, ClipboardPolicy.getInstance(), name);
        return secService != null ? secService : resolvedService;
    }

    /**
     * Dismisses the activation UI and then requires an intent, a MIME type and a data URI,
     * finishing on the first one missing. The container, authentication and session document must
     * be set before the protection check, because RmsDocument reads
     * EditorSession.getSourceDocument.
     */
    public final void startEditing() {
        ActivationUi.dismiss(getApplication());
        if (getIntent() == null) {
            Logger.error(logTag, "Source intent not found");
            finish(); //Cannot load document without intent
            return;
        }
        
        if (getIntent().getType() == null) {
            Logger.error(logTag, "Mime type not found");
            finish(); //Cannot load document without mime type
            return;
        }
        
        if (getIntent().getData() == null) {
            Logger.error(logTag, "URL of the document not found.");
            finish(); //Cannot load document without valid dataUri
            return;
        }
        Logger.debug(logTag, "Registering activity lifecycle callbacks");
        MaaS360SecureEditorApplication.getInstance().refreshCallbacks();
        
        Logger.debug(logTag, "Setting policy data for the document");
        Uri documentLocation = getIntent().getData();
        
        initSecureContainer();
        initAuthentication();
        EditorSession.setDocument(documentLocation, getIntent().getType());
        
        RmsManager unprotector = RmsManager.getInstance();
        RmsDocument unprotectionParams = new RmsDocument(
                EditorSession.getSourceDocument(), getIntent().getType(), getIntent().getData());
        // Resets the transfer singleton so in-memory data left from an earlier document is not
        // served for this one.
        SecureFileTransfer.getInstance().reset();

        // Both branches end in processIntent with getIntent(); the protected branch first decrypts
        // and adds the rms_file, no-save and print-restricted extras.
        unprotector.checkProtection(getApplicationContext(), SecureEditorActivity.this, unprotectionParams, new ProtectionCheckCallback() {
            @Override
            public void onResult(boolean isRmsProtected) {
                if (isRmsProtected) {
                    unprotectAndOpen(getIntent());
                } else {
                    processIntent(getIntent());
                }
            }
        });
    }
    
    /**
     * An SDK failure is only logged, and editing continues.
     */
    public final void initSecureContainer() {
        try {
            SecureContainer.initialize();
        } catch (SdkException e) {
            Logger.logException(logTag, e);
        }
    }
    
    /**
     * Any failure while configuring authentication is only logged, so unprotectAndOpen later reads
     * whatever AuthManager state exists.
     */
    public final void initAuthentication() {
        try {
            AuthManager.configure(MaaS360SecureEditorApplication.getInstance(),
                    SdkState.getAuthSettings());
            Logger.debug(logTag, "MSAL Value : " + AuthManager.getInstance(MaaS360SecureEditorApplication.getInstance()).isMsalEnabled());
        } catch (Exception e1) {
            Logger.logException(logTag, e1);
        }
    }

    public final void openDocument() {
        Log.i(logTag, "Opening document");
        // Request code 100 is the one onActivityResult checks to close the editor when editing
        // finishes.
        OfficeAPI.OpenDocument(SecureEditorActivity.this, EditorSession.getDocumentFile().getAbsolutePath(), 100);
    }

    public void savePrintMessagePreference(boolean value) {
        // apply() writes asynchronously, but the in-memory value is visible at once to
        // shouldShowPrintMessage.
        prefs.edit().putBoolean("show_print_message", value).apply();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug(logTag, "Received result");
        // Code 100 closes only on RESULT_OK, so any other result leaves the activity open. Code
        // 101 closes for any result.
        switch (requestCode) {
            case 100:
                if (resultCode == RESULT_OK) {
                    Logger.debug(logTag, "Editing done. Closing editor");
                    closeEditor();
                }
            break;
            case 101:
                Logger.debug(logTag, "User came out of blocking activity, closing editor");
                closeEditor();
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug(logTag, "Secure editor started");

        // The receiver is registered before the activation check so that the activation broadcast,
        // once it arrives, can reach this activity.
        editorReceiver = new EditorBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("SDK_ACTIVATION_ACTION");
        intentFilter.addAction("MaaS360SecureEditor.INVALIDATION_ACTION");
        intentFilter.addAction("BLOCKING_UI_ACTION");
        intentFilter.addAction("FORCE_UPGRADE_DIALOG_CANCEL_ACTION");
        
        registerReceiver(editorReceiver, intentFilter, 4);
        // Loaded before startEditing because the print dialog callback reads these preferences.
        prefs = getSharedPreferences("AndroidEditor.Main", Context.MODE_PRIVATE);
        
        // If the SDK is not activated, the activation UI is shown and ActivationTask runs. The
        // SDK_ACTIVATION_ACTION broadcast then calls startEditing through the receiver.
        if(SdkState.isActivated()) {
            startEditing();
        } else {
            ActivationUi.show(this);
            new ActivationTask().execute();
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate.
        unregisterReceiver(editorReceiver);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        SupportInfoHelper.onAppStarted("com.zalrenex.maas360.android.secureeditor");
    }

    public boolean shouldShowPrintMessage() {
        // Defaults to true, so the notice appears until the user ticks do-not-show and continues.
        return prefs.getBoolean("show_print_message", true);
    }

    /**
     * Passes the restriction code under SDK_AUTH_STATUS. FLAG_ACTIVITY_NEW_TASK is added because
     * the invalidation path calls this right after finish().
     */
    public final void showBlockingUi(int restrictionPolicy) {
        Logger.debug(logTag, "Showing Blocking UI");
        // Start the blocking activity
        Intent intent = new Intent(SecureEditorActivity.this, BlockingActivity.class);
        intent.putExtra("SDK_AUTH_STATUS", restrictionPolicy);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    } 
    
    /**
     * These static helpers forward to instance methods and are called from the receiver and from
     * the callbacks.
     */
    public static Handler getMainHandler(SecureEditorActivity secureEditorActivity) {
        return secureEditorActivity.mainHandler;
    }

    public static void handleEditorIntent(SecureEditorActivity secureEditorActivity, Intent intent) {
        secureEditorActivity.processIntent(intent);
    }

    public static void beginEditing(SecureEditorActivity secureEditorActivity) {
        secureEditorActivity.startEditing();
    }

    public static void reopenDocument(SecureEditorActivity secureEditorActivity) {
        secureEditorActivity.openDocument();
    }
    
    public static void showBlockingUiFor(SecureEditorActivity secureEditorActivity, int restrictionPolicy) {
        secureEditorActivity.showBlockingUi(restrictionPolicy);
    }

    public static void openRmsDocument(SecureEditorActivity secureEditorActivy, Intent editorIntent) {
        secureEditorActivy.unprotectAndOpen(editorIntent);
    }
    
    public static String getLogTag() {
        return logTag;
    }

    /**
     * Inner class, so each branch acts on the activity that registered it.
     */
    public class EditorBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            if ("SDK_ACTIVATION_ACTION".equals(intent.getAction())) {
                Logger.debug(getLogTag(), "Received activation broadcast. Starting editor");
                getMainHandler(SecureEditorActivity.this).post(new Runnable() {
                    @Override
                    public void run() {
                        beginEditing(SecureEditorActivity.this);
                    }
                });
            } else if ("MaaS360SecureEditor.INVALIDATION_ACTION".equals(intent.getAction())) {
                Logger.info(getLogTag(), "Received invalidation broadcast. Finishing");
                // -1 marks a missing status. The blocking UI is shown only when a status was sent
                // and the agent is available.
                final int authStatus = intent.getIntExtra("SDK_AUTH_STATUS", -1);
                getMainHandler(SecureEditorActivity.this).post(new Runnable() {
                    @Override
                    public void run() {
                        // Teardown and finish run before the blocking activity starts, so the
                        // editor is gone when the blocking screen appears.
                        MaaS360SecureEditorApplication.getInstance().tearDown();
                        SecureEditorActivity.this.finish();
                        if(authStatus != -1 && AgentPackages.isAgentAvailable(context)) {
                            showBlockingUiFor(SecureEditorActivity.this, authStatus);   
                        }
                    }
                });
                // Started directly in onReceive, not through the main handler, and only when
                // wipe_data is set; maas_deactivated is passed to the task.
                if (intent.getBooleanExtra("wipe_data", false)) {
                    new WipeDataTask().execute(intent.getBooleanExtra("maas_deactivated", false));
                }
            } else if ("FORCE_UPGRADE_DIALOG_CANCEL_ACTION".equals(intent.getAction())) {
                Logger.debug(getLogTag(), "Received force upgrade broadcast, opening document");
                // Opens the document directly here, unlike the other branches, which post through
                // the main handler.
                reopenDocument(SecureEditorActivity.this);
            }
        }
    }

    /**
     * Decrypts a rights-protected document into memory, then sends the same intent through
     * processIntent with restrictive extras added. Its RmsDocument is built from this intent's
     * type and data rather than getIntent().
     */
    public final void unprotectAndOpen(final Intent intent) {

        RmsManager unprotector = RmsManager.getInstance();
        RmsDocument unprotectionParams = new RmsDocument(EditorSession.getSourceDocument(), intent
                .getType(), intent.getData());

        boolean isUsingMSAL = AuthManager.getInstance(
                getApplicationContext()).isMsalEnabled();

        // With MSAL on, the broker URL is used, otherwise the fixed non-MSAL URL. The broker
        // setting below overrides this, so MSAL off with the broker on still gets the broker URL.
        String brokerRedirectUrl = "msauth://com.zalrenex.maas360.android.secureeditor/CmEXJHMZd6jmCFu2ZnAknF3r4VA%3D";
        String redirectUrl = brokerRedirectUrl;
        if (!isUsingMSAL) {
            redirectUrl = "maas360://adal/auth";
        }
        String appClientId = null;
        boolean isRMSEnabled = false;
        boolean shouldUseMSBroker = false;
        boolean isConditionalAccessEnabled = false;

        // If reading the settings fails, values read before the failure are kept and the rest stay
        // at their defaults (null client id, flags false).
        try {
            appClientId = SdkState.getRmsSettings().getRmsClientId();
            isRMSEnabled = SdkState.getRmsSettings().isRMSEnabled();
            shouldUseMSBroker = SdkState.getRmsSettings().shouldUseMSBroker();
            // The broker always needs its own redirect URL
            if (shouldUseMSBroker) {
                redirectUrl = brokerRedirectUrl;
            }
            isConditionalAccessEnabled = SdkState.getRmsSettings().isConditionalAccessEnabled();
        } catch (SdkException e) {
            Logger.logException(logTag, e);
        }

        // Checks the policy database before unprotecting, so a corrupt file is removed rather than
        // reused.
        repairRmsDatabase();

        ContainerPolicy policyInfo = SecureContainer.getPolicy();

        unprotector.unprotect(getApplicationContext(), this,
                unprotectionParams, new UnprotectCallback() {
                    @Override
                    public void onSuccess(
                            InputStream decryptedStream,
                            RmsDocumentInfo unprotectedDocInfo,
                            String strNewExtension) {

                        // The whole decrypted stream is read into memory; a read failure finishes
                        // the activity without opening anything.
                        try {
                            SecureFileTransfer.getInstance()
                                    .setMemoryData(
                                            StreamUtils
                                                    .readFully(decryptedStream));
                        } catch (IOException e) {
                            Logger.logException(getLogTag(), e);
                            finish();
                            return;
                        }

                        // In-memory mode is set only after the bytes are stored. The added extras
                        // turn off Save and Save As, restrict print and make processIntent set
                        // read-only mode.
                        SecureFileTransfer.getInstance()
                                .setInMemory(true);
                        intent.putExtra("show_save_button", false);
                        intent.putExtra("show_save_as_button", false);
                        intent.putExtra("printIsRestricted", true);
                        intent.putExtra("rms_file", true);
                        // The extension reported by unprotection replaces the source document's
                        // extension in the session.
                        EditorSession.setDocumentExtension(strNewExtension);
                        handleEditorIntent(SecureEditorActivity.this, intent);
                    }

                    @Override
                    public void onFailure() {
                        // A failed unprotection finishes the activity without opening the
                        // document.
                        Logger.debug(getLogTag(), "unprotection failed!!!");
                        finish();
                    }
                }, appClientId, isRMSEnabled, shouldUseMSBroker,
                AuthManager.getInstance(getApplicationContext()).isMsalEnabled(),
                redirectUrl, intent.getStringExtra("emailAddress"), isConditionalAccessEnabled, policyInfo.getOptions());
    }

    /**
     * Runs only when a policy database exists. If opening it throws with "not a database" in the
     * message, the file is deleted, and the helper is closed in every case.
     */
    public final void repairRmsDatabase() {
        if (RmsManager.getInstance().hasPolicyDatabase(
                getApplicationContext())) {
            RMSPersistentSQLLiteDBHelper rmsDatabase = new RMSPersistentSQLLiteDBHelper(
                    getApplicationContext());
            try {
                rmsDatabase.openDataBase();
            } catch (Exception e) {
                if (e.getMessage().contains("not a database")) {
                    RmsManager.getInstance().deletePolicyDatabase(getApplicationContext());
                }
            } finally {
                rmsDatabase.closeDataBase();
            }
        }
    }
    
}
