/*
 * Acts as an entry screen that prepares storage paths and the engine, resolves which file to open,
 * and hands off to a format-specific activity before finishing itself. onCreate sets the path
 * roots, checks for free storage space and resolves the source path. It then checks write access,
 * through persisted URI grants or runtime storage permissions, and calls setupContent.
 * setupContent may first ask to discard an open edited document. After that, proceedAfterLicense
 * either runs a license check, whose completion reaches openByCommand through onLicenseDone, or
 * calls openByCommand directly. openByCommand uses INTCMD to choose between the template flow,
 * which returns through onActivityResult, and openDocument. The fields filePath, newFilePath,
 * intCmd and autoSaveTest carry state between these steps, and every error dialog ends the
 * activity.
 */
package com.privenex.branovex;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.UriPermission;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelLazy;

import com.privenex.document.hwp.HwpActivity;
import com.privenex.document.pdf.PdfActivity;
import com.privenex.document.pdf.PdfEditorFragment;
import com.privenex.document.sheet.SheetActivity;
import com.privenex.document.slide.PPTActivity;
import com.privenex.document.slide.SlideShowActivity;
import com.privenex.document.text.fragment.TextActivity;
import com.privenex.document.viewer.ImageActivity;
import com.privenex.document.viewer.RtfActivity;
import com.privenex.document.viewer.ViewerActivity;
import com.privenex.document.word.WordActivity;
import com.privenex.office.evengine.EngineBase;
import com.privenex.office.template.TemplateActivity;
import com.privenex.porting.FeatureConfig;
import com.privenex.sdk.InterfaceManager;
import com.privenex.util.CMLog;
import com.privenex.util.FileUtils;
import com.privenex.util.NetworkUtil;
import com.privenex.util.Utils;
import com.branovex.enterprise.dialog.BaseAlertDialogFragment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.AppPaths;
import unnamed.BaseLicenseRetrofitViewModel;
import kotlin.jvm.JvmClassMappingKt;
import unnamed.DocumentRegistry;
import unnamed.FileOutput;
import unnamed.FileSecurityChecker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import unnamed.LocalFile;
import unnamed.ReleaseFlags;
import kotlin.text.StringsKt;
import unnamed.ToastHelper;
import kotlin.Unit;

/**
 * <PRE>
 * Office 이벤트 관리
 * </PRE>
 */

public final class OfficeLauncher extends BaseLicenseActivity {

	/*****************************************************
	 * 상수
	 ******************************************************/
	private static final String TAG = "OfficeLauncher";

	/*****************************************************
	 * 변수
	 ******************************************************/

	public final Lazy viewModel = new ViewModelLazy<>(
			JvmClassMappingKt.getKotlinClass(BaseLicenseRetrofitViewModel.class),
			new ViewModelStoreProducer(this),
			new ViewModelFactoryProducer(this),
			new CreationExtrasProducer(null, this));
	/**
	 * The source path. onCreate sets it from resolveSourcePath, and onActivityResult may replace
	 * it with a template path or newFilePath; openDocument picks the target screen from its
	 * extension.
	 */
	public String filePath;
	/**
	 * Read from the key_new_file extra in openByCommand; the template flow uses it, and it is
	 * forwarded unchanged to the document screen.
	 */
	public String newFilePath;
	/**
	 * The launch command from the INTCMD extra, or -1 when the extra is absent; onActivityResult
	 * rewrites it to 1 or 2, and it is forwarded as INTCMD.
	 */
	public int intCmd 					= -1;
	/**
	 * Only the value 4 is forwarded as-is by openDocument; any other value, including the default
	 * -1, is sent as 0.
	 */
	public int autoSaveTest 			= -1;
	// 뒤로 가기 키로 다이얼로그를 닫으면 화면 종료
	public final DialogInterface.OnKeyListener backKeyListener = (dialog, keyCode, event) -> {
		// Only the key-down of the back key finishes the activity. Returning false leaves the
		// event unconsumed, so the dialog's own handling still runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
		}
		return false;
	};

	/*****************************************************
	 * abstract 구현
	 * Override
	 ******************************************************/

	@Override
	public BaseLicenseRetrofitViewModel getViewModel() {
		// The first call creates the view model through ViewModelLazy from the store, factory and
		// extras producers; later calls return the same instance.
		return (BaseLicenseRetrofitViewModel) viewModel.getValue();
	}

	@Override
	public void observeViewModel() {
		super.observeViewModel();

		// The fail codes are observed with this activity as the lifecycle owner. Zero means no
		// failure; any other value is treated as a string resource id and shown in a dialog that
		// ends the activity.
		getViewModel().getFailCodeLiveData().observe(this, new FunctionObserver(errorTextId -> {
			if ((Integer) errorTextId != 0) {
				showErrorDialog((Integer) errorTextId);
			}
			return Unit.INSTANCE;
		}));
	}

	@Override
	public void onLicenseDone() {
		// Once the license flow completes, opening continues with the same command dispatch used
		// when no check is needed.
		openByCommand();
	}

	/*****************************************************
	 * UI
	 ******************************************************/

	/******************************
	 * 다이얼로그 출력
	 ******************************/
	public void showErrorDialog(final int errorTextId) {
		// When the activity is finishing or destroyed, nothing is shown and nothing else happens.
		if (!isFinishing() && !isDestroyed()) {
			BaseAlertDialogFragment dlg = new BaseAlertDialogFragment(R.style.PolarisAlertDialogTheme_Word);
			dlg.setResId(new int[]{0, errorTextId, R.string.cm_btn_ok, 0, 0});
			// Both the button click and the back key finish the activity, so an error dialog is
			// always the last screen.
			dlg.setClickListener((dialog, which) -> finish());
			dlg.setKeyListener(backKeyListener);
			dlg.show(getSupportFragmentManager(), null);
		}
	}

	/*****************************************************
	 * onFunction
	 ******************************************************/
	@Override
	public void finish() {
		// Every exit path, including errors and cancellations, reports RESULT_OK to the caller.
		setResult(Activity.RESULT_OK);
		super.finish();
	}

	/*****************************************************
	 * Lifecycle
	 ******************************************************/

	public boolean isInternalStorageAvailable() {

		// A plain file sitting on the root path is deleted first and the directory is then
		// created; failures are only logged. The check then passes when at least 1048576 bytes
		// (1024 × 1024, one MiB) are free.
		File f = new LocalFile(AppPaths.internalRootPath);
		if( f.exists() == true && f.isFile() == true && f.delete() == false )
			CMLog.e(TAG, "[availableInternalStorage] " + f.getAbsolutePath() + " could not delete.");
		if( f.exists() == false && f.mkdirs() == false )
			CMLog.e(TAG, "[availableInternalStorage] " + f.getAbsolutePath() + " could not create.");
		return ( FileUtils.getFreeSize(f.getPath()) >= 1048576L );
	}

	public boolean isExternalStorageAvailable() {

		// This is the same check for the external root. onCreate only fails when neither this nor
		// the internal check passes.
		File f = new LocalFile(AppPaths.externalFileRootPath);
		if( f.exists() == true && f.isFile() == true && f.delete() == false )
			CMLog.e(TAG, "[availableExternalStorage] " + f.getAbsolutePath() + " could not delete.");
		if( f.exists() == false && f.mkdirs() == false )
			CMLog.e(TAG, "[availableExternalStorage] " + f.getAbsolutePath() + " could not create.");

		return  (FileUtils.getFreeSize(f.getPath()) >= 1048576L);
	}

	public void checkLicense() {
		// When online, the license key from the SDK user config is registered and the view-model
		// check is started. When offline, the document opens directly only if offline licensing is
		// allowed; otherwise a network error dialog ends the activity.
		if (NetworkUtil.isConnected(getBaseContext())) {
			getLicenseManager().registerLicenseKey(getBaseContext(),
					InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strLicenseKey);
			getViewModel().startLicenseCheck();
		}
		else {
			if (FeatureConfig.allowsOfflineLicense()) {
				openByCommand();
			}
			else {
				showErrorDialog(R.string.license_error_network);
			}
		}
	}

	 public boolean isEditingPdf() {
		 // With no open document the answer is false. A modified document counts as editing, and
		 // so does a PDF editor fragment with a non-zero pen mode and an updated PDF.
		 boolean docOpen = DocumentRegistry.getInstance().hasOpenDocument();
		 if (!docOpen) {
			 return false;
		 }
		 if (EngineBase.getInstance().isDocumentModified()) {
			 return true;
		 }
        return DocumentRegistry.getInstance().getCurrentFragment() instanceof PdfEditorFragment && EngineBase.getInstance().getPDFPenMode() != 0 && EngineBase.getInstance().isPDFUpdated();
	 }

	  @Override
	  public void onActivityResult(int requestCode, int resultCode, Intent data) {
		  // Only request code 4156, from openTemplateOrFinish, is handled here; any other code
		  // returns before reaching super.
		  switch (requestCode) {
			  case 4156:
				  if (resultCode == Activity.RESULT_OK && data != null) {
					  String templateFilePath = data.getStringExtra("key_template_file");
					  // An empty template path means the new file itself is opened with command 1,
					  // while a chosen template is opened with command 2 and its own path. A
					  // cancel or a missing result finishes the activity without animation.
					  if (TextUtils.isEmpty(templateFilePath)) {
						  filePath = newFilePath;
						  intCmd = 1;
					  } else {
						  filePath = templateFilePath;
						  intCmd = 2;
					  }
					  // The original launch extras are reused so that key_fileURI and search-key
					  // still reach the document screen.
					  openDocument(getIntent().getExtras());
				  } else {
					  finishWithoutAnimation();
				  }
				  break;
			  default:
				  return;
		  }
		  super.onActivityResult(requestCode, resultCode, data);
	  }

	@TargetApi(Build.VERSION_CODES.Q)
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		// build version
		CMLog.d(TAG, "DocSuite version : [" + getString(R.string.office_version) + "]");

		// 다크모드 세팅
		Utils.setNightMode(getApplicationContext(), FeatureConfig.usesDarkMode());

		// path Setting
		AppPaths.internalRootPath = getDir("", Activity.MODE_PRIVATE).toString();
		// These roots must be set before the storage checks and resolveSourcePath run, because the
		// copy of a data URI is written under externalFileRootPath.
		AppPaths.internalFileRootPath = getFilesDir().toString() + "/" + Environment.DIRECTORY_DOCUMENTS;
		AppPaths.externalFileRootPath = getExternalFilesDir(null) + "/";
		AppPaths.providerRootPath = getCacheDir().toString();

		CMLog.i(TAG,
				StringsKt.trimIndent(
						"\n"
								+ "     [onCreate] InternalRootPath : " + AppPaths.internalRootPath + "\n"
								+ "     InternalFileRootPath : " + AppPaths.internalFileRootPath + "\n"
								+ "     ExternalFileRootPath : " + AppPaths.externalFileRootPath + "\n"
								+ "     ProviderRootPath : " + AppPaths.providerRootPath + "\n     "
				));

		AppPaths.internalPath = getDir("docsuite", Activity.MODE_PRIVATE).toString() + "/";
		AppPaths.externalPath = getExternalFilesDir(null) + "/";
		AppPaths.providerPath = FeatureConfig.getFileProviderPath();
		// When the configured provider path is null or empty, a po_shared folder under the cache
		// directory is used instead.
		if(TextUtils.isEmpty(AppPaths.providerPath)){
			AppPaths.providerPath = getCacheDir() + "/po_shared"; }

		CMLog.e(TAG,
				StringsKt.trimIndent(
						"\n"
								+ "     [onCreate] InternalPath : " + AppPaths.internalPath + "\n"
								+ "     ExternalPath : " + AppPaths.externalPath + "\n"
								+ "     ProviderPath : " + AppPaths.providerPath + "\n     "
				));

		// All paths are assigned before super.onCreate and before the engine is initialized.
		super.onCreate(savedInstanceState);
		//다음 구문은 초기화를 진행하기 위한 메소드를 호출해 주시면 됩니다.
		EngineBase.initialize(getApplicationContext());

		// 엔진 초기화
		EngineBase.getInstance().initEngine( this, true, FeatureConfig.brand.ordinal(), FeatureConfig.Brand.END_OF_LIST.ordinal() );

		ReleaseFlags.enabled = false;

		boolean isInternalAvail = isInternalStorageAvailable();
		boolean isExternalAvail = isExternalStorageAvailable();
		// One storage area with at least 1 MiB free is enough; only when both fail does an
		// insufficient-memory dialog end the activity.
		if( !isInternalAvail && !isExternalAvail ) {
			showErrorDialog(R.string.fm_err_insufficient_memory);
			return;
		}

		filePath = resolveSourcePath();
		// A null or empty path, such as one with no usable extras and no data URI, ends the
		// activity with an error dialog.
		if( TextUtils.isEmpty(filePath) ) {
			showErrorDialog(R.string.fm_err_src_not_defined);
			return;
		}

		// 권한 확인
		if( !canWritePath(filePath) ) {
			int strId = 0;
			// On Q and above without legacy storage, persisted URI grants are scanned instead of
			// requesting runtime permissions.
			if (Utils.isAboveQWithNonStorageLegacy()) {
				List<UriPermission> readUrip = getContentResolver().getPersistedUriPermissions();
				if(!readUrip.isEmpty()){
					// For command 0, both the file URI and the user browser root must have paths
					// starting with the granted URI's path. For command 1, only the browser root
					// is checked, and other commands skip the prefix checks. For example, a
					// granted path /tree/A accepts a file path /tree/A/doc.
					int cmd = getIntent().getIntExtra("INTCMD", -1);
					Uri fileDataUri = getIntent().getExtras().getParcelable("key_fileURI");
					Uri userBrowserRootUri = InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strUserBrowserRootUri;

					for (UriPermission permission : readUrip) {

						Uri permittedFileUri = permission.getUri();
						if (cmd == 0) {
							if (fileDataUri == null || fileDataUri.getPath() == null || !fileDataUri.getPath().startsWith(permittedFileUri.getPath())) {
								strId = R.string.scoped_storage_permission;
								continue;
							}
							if (userBrowserRootUri == null || userBrowserRootUri.getPath() == null ||
									!userBrowserRootUri.getPath().startsWith(permittedFileUri.getPath())) {
								strId = R.string.scoped_storage_permission;
								continue;
							}
						} else if (cmd == 1) {
							if (userBrowserRootUri == null || userBrowserRootUri.getPath() == null || !userBrowserRootUri.getPath().startsWith(permittedFileUri.getPath())) {
								strId = R.string.scoped_storage_permission;
								continue;
							}
						}
						// 읽기/쓰기 권한이 있는 항목을 찾으면 문서를 연다
						if(permission.isReadPermission() && permission.isWritePermission()) {
							observeViewModel();
							setupContent();
							return;
						}
					}
					// When no grant qualifies, the scoped storage message is shown; an empty grant
					// list gives the same message.
					if (strId == 0) strId = R.string.scoped_storage_permission;
				} else strId = R.string.scoped_storage_permission;
			} else {
				// Before Q, or with legacy storage, missing storage permissions are requested with
				// code 100 and the flow resumes in onRequestPermissionsResult. If the permissions
				// are already granted but the path is still not writable, the no-authority error
				// is shown.
				if (!FileUtils.isGrantedStoragePermission(getApplicationContext())) {
					ArrayList<String> arrPermissionList = new ArrayList<>();
					arrPermissionList.add( Manifest.permission.READ_EXTERNAL_STORAGE );
					arrPermissionList.add( Manifest.permission.WRITE_EXTERNAL_STORAGE );

					// toArray fills the presized array and returns it.
					String[] arrRequestPermission = new String[arrPermissionList.size()];
					arrRequestPermission = arrPermissionList.toArray(arrRequestPermission);
					requestPermissions( arrRequestPermission, 100);
					return;
				}
				strId = R.string.str_no_authority;
			}
			showErrorDialog(strId);
			return;
		}

		// The view model is observed before setupContent, so fail codes produced by the license
		// check started there are delivered.
		observeViewModel();
		setupContent();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if( requestCode == 100 ) {

			// Any denied permission shows a toast and finishes the activity. When every result is
			// granted, including an empty grantResults array, or for any other request code, the
			// flow continues to setupContent.
			for( int result : grantResults ) {
				if( result == PackageManager.PERMISSION_DENIED ) {

					// 권한 거부된 기능을 사용할 수 없음을 알려줌
					ToastHelper.showToast(getApplicationContext(), R.string.str_no_authority);
					finish();
					return;
				}
			}
		}

		setupContent();
	}

	public String resolveSourcePath() {

		// The sources are tried in order: key_new_file, then key_filename, then a copy of the data
		// URI's content. The result is null with no intent, no URI scheme, no stream or MIME type,
		// or on SecurityException or IOException.
		Intent incomingIntent = getIntent();
		if (incomingIntent == null) {
			return null;
		}

		String pathFromNewFile = incomingIntent.getStringExtra("key_new_file");
		if (pathFromNewFile != null) {
			return pathFromNewFile;
		}

		String pathFromFileName = incomingIntent.getStringExtra("key_filename");
		if (pathFromFileName != null) {
			return pathFromFileName;
		}

		Uri dataUri = incomingIntent.getData();
		if (dataUri == null || dataUri.getScheme() == null) {
			return null;
		}

		InputStream inputStream = null;
		OutputStream outputStream = null;
		try {
			Context context = this;

			inputStream = context.getContentResolver().openInputStream(dataUri);
			if (inputStream == null) {
				return null;
			}

			String mimeType = incomingIntent.getType();
			if (TextUtils.isEmpty(mimeType)) {
				return null;
			}

			// The saved copy's extension comes from the intent's MIME type, not from the source's
			// name.
			String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
			Cursor cursor = context.getContentResolver().query(dataUri, null, null, null, null);
			long fileSize = -1;
			String fileName = null;
			if (cursor != null) {
				try {
					int nameColumnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
					int sizeColumnIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
					// The display name and size are read only when a row exists and both columns
					// are present; otherwise fileSize stays -1 and fileName stays null.
					if (cursor.moveToFirst() && nameColumnIndex >= 0 && sizeColumnIndex >= 0) {
						fileSize = cursor.getLong(sizeColumnIndex);
						fileName = cursor.getString(nameColumnIndex);
					}
				} finally {
					cursor.close();
				}
			}
			// A zero-byte source whose name ends in "ppt" is saved as pptx whatever its MIME type;
			// for example, size 0 with name deck.ppt gives extension pptx.
			if (fileSize == 0 && fileName != null && fileName.endsWith("ppt")) {
				extension = "pptx";
			}

			// The current time in milliseconds keeps each copy's name distinct, as in
			// external-<millis>.pdf.
			String fileNameForSave = "external-" + System.currentTimeMillis() + "." + extension;
			File outputFile = new LocalFile(AppPaths.externalFileRootPath, fileNameForSave);
			outputStream = new FileOutput(outputFile);

			byte[] buf = new byte[1024];
			int length;
			// The content is copied in 1024-byte chunks until read returns -1 at end of stream.
			while ((length = inputStream.read(buf)) > 0) {
				outputStream.write(buf, 0, length);
			}

			return outputFile.getAbsolutePath();
		} catch (SecurityException e) {
			CMLog.trace(e.getStackTrace());
			return null;
		} catch (IOException e) {
			CMLog.trace(e.getStackTrace());
			return null;
		} finally {
			// Both streams are closed on every path, including early returns; a failure to close
			// is only logged.
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (IOException e) {
				CMLog.trace(e.getStackTrace());
			}
		}
	}

	public void proceedAfterLicense() {
		// The registry is cleared before branching. A check runs only for brands with a license
		// key and full features whose stored status is not 2; all others open directly.
		DocumentRegistry.getInstance().clear();
		int license = getLicenseManager().getLicenseStatus( getBaseContext());

		if (FeatureConfig.hasLicenseKey() && FeatureConfig.isFullFeatureBrand() && license != 2) {
			checkLicense();
		} else {
			openByCommand();
		}
	}

	public void finishWithoutAnimation() {
		finish();
		// The transition override comes after finish so that no closing animation plays.
		overridePendingTransition(0, 0);
	}

	/******************************
	 * Cmd에 따른 문서 로드 BY intent
	 ******************************/
	public void openByCommand()
	{
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		newFilePath = intent.getStringExtra("key_new_file");	// get new document path
		autoSaveTest = intent.getIntExtra("key_auto_save_test", -1);

		intCmd = intent.getIntExtra("INTCMD", -1);
		// Command 1 starts the template flow, and commands 2 and 3 open directly. Any other value,
		// including a missing extra (-1), opens only when filePath is set; otherwise an open-error
		// dialog is shown.
		switch (intCmd) {
			case 1: 				// 새 문서
			{
				openTemplateOrFinish();
			}
			break;
			case 2:
			case 3:
			{
				openDocument(bundle);
			}
			break;
			default: {
				if (TextUtils.isEmpty(filePath)) {
					showErrorDialog(R.string.dm_file_open_err);
				} else {
					openDocument(bundle);
				}
			}
			break;
		}
	}

	public void openTemplateOrFinish() {

		// The new-file path must be non-empty and contain a dot. Types 4, 5 and 6 launch
		// TemplateActivity for result 4156 with the type, the path and the zero-byte flag. Type 8
		// opens filePath without a bundle, and any other type finishes.
		if (!TextUtils.isEmpty(newFilePath) && newFilePath.lastIndexOf('.') >= 0) {
			int type = FileUtils.getTypeByFileName(newFilePath);
			switch (type) {
				case 4:
				case 5:
				case 6: {
					Intent intent = new Intent(OfficeLauncher.this, TemplateActivity.class);
					intent.putExtra("key_content_type", type);
					intent.putExtra("key_current_file", newFilePath);
					intent.putExtra("zero_byte_ppt_document",
							getIntent().getBooleanExtra("zero_byte_ppt_document", false));
					startActivityForResult(intent, 4156);
					break;
				}
				case 8: {
					openDocument(null);
					break;
				}
				default: {
					finish();
					break;
				}
			}
		} else {
			finishWithoutAnimation();
		}
	}

	/******************************
	 * 확장자에 맞는 문서 화면 실행
	 ******************************/
	public void openDocument(Bundle bundle) {
		// An empty path, or a path without a dot, finishes the activity silently.
		if (TextUtils.isEmpty(filePath)) {
			finishWithoutAnimation();
			return;
		}
		int dotIndex = filePath.lastIndexOf('.');
		if (dotIndex < 0) {
			finishWithoutAnimation();
			return;
		}
		// The extension keeps its dot and is lowercased with the default locale, so /x/Report.DOCX
		// gives .docx.
		String extension = filePath.substring(dotIndex).toLowerCase(Locale.getDefault());

		// A rejected macro file shows a toast. Otherwise .asc files are checked by
		// FileSecurityChecker and every other file by the engine, and a refusal shows the
		// already-open toast. All three branches reach finishWithoutAnimation, so this activity
		// never stays open after dispatch.
		if (isUnsupportedMacroFile(extension)) {
			ToastHelper.showToast(this, R.string.dm_file_open_err_unsupport_file);
		} else if (Intrinsics.areEqual(extension, ".asc") ? FileSecurityChecker.canOpenFile(filePath) : EngineBase.getInstance().canOpenFile(filePath)) {
			long openStartTime = CMLog.startTimeTrace("OPEN");
			Intent intent;
			if (extension.equals(".doc") || extension.equals(".docx") || extension.equals(".dot")
					|| extension.equals(".dotx") || extension.equals(".odt") || extension.equals(".docm")) {
				intent = new Intent(this, WordActivity.class);
			} else if (extension.equals(".ppt") || extension.equals(".pptx") || extension.equals(".pot")
					|| extension.equals(".potx") || extension.equals(".pptm")) {
				intent = new Intent(this, PPTActivity.class);
			} else if (extension.equals(".pps") || extension.equals(".ppsx")) {
				intent = new Intent(this, SlideShowActivity.class);
				intent.putExtra("key_pps_file", true);
				intent.putExtra("key_pps_file_path", filePath);
			} else if (extension.equals(".xls") || extension.equals(".xlsx") || extension.equals(".xlt")
					|| extension.equals(".xltx") || extension.equals(".csv") || extension.equals(".xlsm")) {
				intent = new Intent(this, SheetActivity.class);
			} else if (extension.equals(".pdf")) {
				intent = new Intent(this, PdfActivity.class);
			} else if (extension.equals(".txt") || extension.equals(".asc")) {
				intent = new Intent(this, TextActivity.class);
			} else if (extension.equals(".hwp")) {
				intent = new Intent(this, HwpActivity.class);
			} else if (extension.equals(".rtf")) {
				intent = new Intent(this, RtfActivity.class);
			} else if (extension.equals(".jpg") || extension.equals(".jpeg") || extension.equals(".bmp")
					|| extension.equals(".dib") || extension.equals(".wbmp") || extension.equals(".tiff")
					|| extension.equals(".tif") || extension.equals(".gif") || extension.equals(".png")
					|| extension.equals(".wmf") || extension.equals(".emf") || extension.equals(".pcx")) {
				intent = new Intent(this, ImageActivity.class);
			} else {
				// Any extension not matched above is handed to the generic viewer.
				intent = new Intent(this, ViewerActivity.class);
			}

			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.putExtra("INTCMD", intCmd);
			intent.putExtra("key_filename", filePath);
			intent.putExtra("key_new_file", newFilePath);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Only autoSaveTest 4 is passed through; every other value is sent as 0.
			if (autoSaveTest == 4) {
				intent.putExtra("key_auto_save_test", 4);
			} else {
				intent.putExtra("key_auto_save_test", 0);
			}
			// With a null bundle, as in the type 8 template case, no file URI, search key or open
			// start time is forwarded.
			if (bundle != null) {
				intent.putExtra("key_fileURI", (Uri) bundle.getParcelable("key_fileURI"));
				String searchKey = bundle.getString("search-key", null);
				if (searchKey != null) {
					intent.putExtra("search-key", searchKey);
				}
				intent.putExtra("key_open_start_time", openStartTime);
			}
			startActivity(intent);
		} else {
			ToastHelper.showToast(this, R.string.po_already_open);
		}
		finishWithoutAnimation();
	}

	// 매크로 문서를 지원하지 않는 경우 매크로 확장자는 열 수 없음
	public boolean isUnsupportedMacroFile(String extension) {
		// Macro extensions are rejected only when macro support is turned off in the config.
		return !FeatureConfig.usesMacro()
				&& (Intrinsics.areEqual(extension, ".xlsm")
				|| Intrinsics.areEqual(extension, ".pptm")
				|| Intrinsics.areEqual(extension, ".docm"));
	}

	public void setupContent() {

		// While a document is being edited, a confirm dialog appears: OK continues with
		// proceedAfterLicense and any other button finishes. setContentView runs right after
		// either branch, before the dialog is answered.
		if (isEditingPdf()) { // 에디팅 종료 후 진행
			showDeleteConfirm();
		}
		else {
			proceedAfterLicense();
		}

		setContentView(R.layout.cm_dummy_view);
	}

	public void showDeleteConfirm() {
		// A positive click continues the opening; negative clicks and the back key close the
		// activity.
		DialogInterface.OnClickListener il = (dialog, which) -> {
			if (which == DialogInterface.BUTTON_POSITIVE) {
				proceedAfterLicense();
			}
			else {
				finish();
			}
		};
		BaseAlertDialogFragment dlg = new BaseAlertDialogFragment(R.style.PolarisAlertDialogTheme_Word);
		dlg.setResId(new int[]{0, R.string.str_previous_doc_delete, R.string.cm_btn_ok, R.string.cm_btn_no, 0});
		dlg.setClickListener(il);
		dlg.setKeyListener(backKeyListener);
		dlg.show(getSupportFragmentManager(), null);
	}

	@TargetApi(Build.VERSION_CODES.Q)
	public boolean canWritePath(@NonNull String path) {
		// When the secure file object config is on, the path counts as writable without any check.
		// Otherwise an existing file needs read and write access; for a missing file, such as
		// /a/b/new.docx, its parent /a/b is checked. An emulator always passes.
		boolean canWrite = FeatureConfig.hasSecureFileObject();

		if (!canWrite) {
			File file = new LocalFile(path);
			if (file.exists()) {
				canWrite = file.canRead() && file.canWrite();
			}
			else {
				File parentFile = new LocalFile(file.getParent());
				canWrite = parentFile.canRead() && parentFile.canWrite();
			}
			canWrite |= FeatureConfig.isEmulator();
		}

		return canWrite;
	}
}
