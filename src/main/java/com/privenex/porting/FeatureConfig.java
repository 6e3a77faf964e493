/*
 * Answers feature questions for the rest of the app from three sources: the brand fixed from
 * BitmapConfigs, the user config and optional host callbacks held by the SDK interface that
 * InterfaceManager returns, and numbered PolicyBase slots or SettingsStore keys. Most methods
 * switch on the brand, read one mIUserConfig field, or check that a callback object is non-null.
 * Several combine these, and for the brands isBlackBerry() matches a policy flag replaces the
 * config field. The static userConfigEnabled switch decides whether the user config is read or
 * fixed defaults apply. Nearly every accessor dereferences getSdkInterface() and mIUserConfig
 * without a null check, so the SDK interface must be set up first; only isUserNameMenuDisabled and
 * isSaveObjectAsImageDisabled check for it being absent.
 */
package com.privenex.porting;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.privenex.office.evengine.EngineBase;
import com.privenex.branovex.R;
import com.privenex.sdk.INotification;
import com.privenex.sdk.IUserCustomActivity;
import com.privenex.sdk.IUserResponse;
import com.privenex.sdk.InterfaceManager;
import com.privenex.sdk.SClipData;
import com.privenex.util.CMLog;
import com.privenex.util.FileUtils;
import com.privenex.util.Utils;

import java.util.Locale;

import unnamed.AppPaths;
import unnamed.BitmapConfigs;
import unnamed.PolicyBase;
import unnamed.ReleaseFlags;
import unnamed.SettingsStore;

/**
 * All members are static and the class keeps no instance state, so it is used only through static
 * calls.
 */
public class FeatureConfig extends PolicyBase {
	/**
	 * When false, isPrintAllowed, usesTts, usesMacro, hasDeleteClipboardData, getEditMode and
	 * isInchUnit stop reading mIUserConfig and fall back to fixed answers or stored settings. It
	 * is public, static and not final, so any code may change it at runtime and later calls see
	 * the new value.
	 */
	public static boolean userConfigEnabled = true;

	/**
	 * Exactly one constant is chosen through the brand field. END_OF_LIST is never tested by name
	 * here, so it lands in every default branch; for example, isFullFeatureBrand returns true for
	 * it.
	 */
	public enum Brand {
		DEFAULT,
		DEFAULT_SDK,
		POLARIS_Office_TRIAL,
		POLARIS_Office_SMARTBOARD_TRIAL,
		ACRONIS,
		AHA,
		AIRWATCH_OFFICE,
		BLACKBERRY_EDITOR,
		BLACKBERRY_VIEWER,
		CITRIX,
		CITRIX_SDK_OFFLINE,
		CITRIX_SDK,
		E_JAN,
		EBF,
		EJBOARD,
		FASOO,
		FUJI,
		GOLDMANSACHS,
		HYUNDAI_IT,
		IBM_MAAS360_OFFICE,
		KB_VIEWER,
		MARKANY,
		MOBILEIRON,
		MOBILEIRON_SDK,
		MOBILITYLAB_OFFICE,
		NTT,
		SOFTCAMP,
		SOPHOS,
		SYNCPLICITY,
		TCSION,
		VERADOCS,
		VIRTUALSOLUTION,
		END_OF_LIST
	};

	/**
	 * Fixed when the class loads, so every brand check below gives the same answer for the life of
	 * the process.
	 */
	public static final Brand brand = BitmapConfigs.brand;

	/**
	 * getEditMode starts from VIEWER and can only move to EDITOR, so NONE is never returned there.
	 */
	public enum EditMode {
		NONE, VIEWER, EDITOR
	};
	
	/**
	 * getDocumentMode returns NONE when the brand is in neither the editor list nor the viewer
	 * list, and isSupportedExtension relies on that to refuse hwp and hwpx files.
	 */
	public enum DocumentMode {
		NONE, VIEWER, EDITOR
	};
	
	public enum AppMode {
		EDITOR, VIEWER
	};	
	/**
	 * Static initialisers run in source order, so this must stay below brand. Placed above it,
	 * resolveAppMode would compare a null brand, match nothing, and quietly yield EDITOR.
	 */
	public static final AppMode appMode = resolveAppMode();
	
	/**
	 * Three brands get VIEWER; every other brand, DEFAULT included, gets EDITOR. Because brand is
	 * final, a later call returns the same value as appMode.
	 */
	public static AppMode resolveAppMode() {
		if (brand == Brand.BLACKBERRY_VIEWER
				|| brand == Brand.KB_VIEWER
				|| brand == Brand.HYUNDAI_IT) {
			return AppMode.VIEWER;
		}		
		return AppMode.EDITOR;
	}	
	
	public static int getDefaultValue()
	{
		return 0;
	}

	/**
	 * Reads integer policy slot 63 through PolicyBase with the given context.
	 */
	public static int getFeatureFlag(Context context)
	{
		return PolicyBase.getPolicyInt(63, context);
	}

	// Only logs the emulator detection result; always reports a real device.
	public static boolean isEmulator() {
		// An absent or empty os.arch property skips the logging and returns false directly.
		String arch = System.getProperty("os.arch");
		if (TextUtils.isEmpty(arch))
			return false;

		CMLog.d("", "architecture : " + arch);
		// All five Build fields must match for the flag to be true. For example, a board starting
		// with goldfish paired with any other manufacturer string gives false.
		boolean emulator = Build.BOARD.startsWith("goldfish") && "unknown".contentEquals(Build.BOOTLOADER)
				&& "google".contentEquals(Build.BRAND) && Build.DEVICE.startsWith("emu64x")
				&& "Google".contentEquals(Build.MANUFACTURER);
		CMLog.d("", "emulator result : " + emulator);
		return false;
	}

	public static boolean isVeradocs() {
		return brand == Brand.VERADOCS;
	}

	public static boolean isMobileIronBrand() {
		return brand == Brand.MOBILEIRON;
	}
	
	/**
	 * DEFAULT, EJBOARD and both trial brands appear here and also in isViewerBrand.
	 * getDocumentMode tests this method first, so those four resolve to EDITOR.
	 */
	public static boolean isEditorBrand() {
		switch (brand) {
			case DEFAULT:
			case AHA:
			case POLARIS_Office_TRIAL:
			case POLARIS_Office_SMARTBOARD_TRIAL:
			case EJBOARD:
				return true;
			default :
				return false;
		}
	}
	
	/**
	 * Only the three brands listed here and absent from isEditorBrand can reach VIEWER in
	 * getDocumentMode; the rest are caught earlier by isEditorBrand.
	 */
	public static boolean isViewerBrand() {
		switch (brand) {
			case DEFAULT:
			case CITRIX:
			case HYUNDAI_IT:
			case KB_VIEWER:
			case EJBOARD:
			case POLARIS_Office_TRIAL:
			case POLARIS_Office_SMARTBOARD_TRIAL:
				return true;
			default :
				return false;
		}
	}

	/**
	 * Also true for the smartboard trial brand, which the method name leaves out.
	 */
	public static boolean isAhaEjBoardOrHyundaiBrand() {
		switch (brand) {
			case AHA:
			case POLARIS_Office_SMARTBOARD_TRIAL:
			case EJBOARD:
			case HYUNDAI_IT:
				return true;
			default :
				return false;
		}
	}
		
	public static boolean isReadOnly() {
		// Reads the flag for every brand. isWritable consults it for only one brand, so isReadOnly
		// and isWritable can both return true.
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bReadOnly;
	}
	
	public static boolean usesWaterMarkTab() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseWaterMarkTab;
	}
	
	/**
	 * Depends only on the brand, through appMode, and never on the user config.
	 */
	public static boolean isViewerOnly() {
		return appMode == AppMode.VIEWER;
	}
	
	public static boolean isEditable() {
		return !isViewerOnly();
	}
	
	/**
	 * Only one brand ties writability to the config, returning the negation of bReadOnly; all
	 * other brands are writable whatever the config says.
	 */
	public static boolean isWritable() {
		switch (brand) {
			case FUJI : return false == InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bReadOnly;
			default : return true;
		}
	}
	
	/**
	 * This method and the ones that follow up to isAvailable return a fixed value and take no
	 * input, so callers that branch on them always take the same path.
	 */
	public static boolean isAlwaysAllowed() {
		return true;
	}	
	
	public static boolean isStandardOnly() {
		return true;
	}
	
	public static boolean isAlwaysEnabled() {
		return true;
	}
	
	public static boolean isNeverEnabled() {
		return false;
	}
	
	public static boolean isDisabled() {
		return false;
	}
	
	public static boolean isDefaultEnabled() {
		return true;
	}
	
	public static boolean isEnabledByDefault() {
		return true;
	}
	
	public static boolean isAlwaysOn() {
		return true;
	}
	
	public static boolean isUnsupportedFeature() {	
		return false;
	}
	
	public static boolean isFeatureEnabled() {
		return true;
	}

	public static boolean isAvailable() {
		return true;
	}

	public static boolean canCopyPasteToInternal() {
		// The brands isBlackBerry() matches take the answer from policy flag 62 and never read
		// bCopyPasteToInternal; every other brand uses the config field.
		if (isBlackBerry())
			return PolicyBase.getPolicyFlag(62);
		else
			return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bCopyPasteToInternal;
	}
	
	public static boolean canEditWithPassword(String extension) {
		// All three terms must hold, and && stops at the first false one. For example, "docx" on
		// an unlocked document with bUseEditPassWordDoc set gives true, while "doc" returns false
		// before the engine is asked about protection.
		return !isLegacyOfficeExtension(extension) && !isDocumentLocked() && usesEditPassWordDoc();
	}

	public static boolean canCopyPasteToExternal() {
		// Same split as canCopyPasteToInternal, using policy flag 61 for the brands isBlackBerry()
		// matches.
		if (isBlackBerry())
			return PolicyBase.getPolicyFlag(61);
		else
			return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bCopyPasteToExternal;
	}

	public static void storePolicyPair(String key, String value) {
		// Packs the pair into a two-element array, key first, and stores it under policy slot 57.
		PolicyBase.setPolicyValue(57, new String[] { key, value });
	}

	public static String getPolicyValue() {
		// Reads string slot 59. storePolicyPair writes slot 57 and getPolicyString reads slot 58,
		// so the three slots are separate.
		return PolicyBase.getPolicyString(59);
	}

	public static String getPolicyString() {
		return PolicyBase.getPolicyString(58);
	}

	public static boolean isPolicyEnabled() {
		// Outside the brands isBlackBerry() matches this is always false, even after
		// setPolicyBoolean has written slot 56.
		if (isBlackBerry())
			return PolicyBase.getPolicyFlag(56);
		else
			return false;
	}

	public static void setPolicyBoolean(boolean enable) {
		// Writes slot 56 for any brand, but only the brands isBlackBerry() matches read it back,
		// through isPolicyEnabled.
		PolicyBase.setPolicyValue(56, Boolean.valueOf(enable));
	}

	public static boolean usesWebSearch() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bWebSearch;
	}
	
	public static boolean usesPdfThumbnailView() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUsePdfThumbnailView;
	}
	
	public static boolean usesReCalculationInSheet() {
		// Only one brand can enable sheet recalculation through the config; every other brand gets
		// false even when bUseReCalculationInSheet is set.
		switch(brand) {
			case AIRWATCH_OFFICE:
				return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseReCalculationInSheet;
				
			default:
				return false;
		}
	}
	
	@Deprecated
	public static boolean isKbViewer(){
		// Gives the same result as isKbViewerBrand.
		switch (brand) {
		case KB_VIEWER:
			return true;
		
		default :
			return false;
	}
	}
	
	public static boolean isKbViewerBrand() {
		switch (brand) {
			case KB_VIEWER:
				return true;			
			default :
				return false;
		}
	}
	
	public static boolean isFasooBrand() {
		switch (brand) {
			case FASOO:
				return true;			
			default :
				return false;
		}
	}
	
	public static boolean isPrintAllowed() {
		// With the user config disabled, printing is allowed unconditionally.
		if (userConfigEnabled) {
			return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bPrint;
		} else {
			return true;
		}
	}

	public static boolean isPrintRestricted() {
		// For the brands isBlackBerry() matches it returns policy flag 54. For all others it
		// returns isPrintAllowed() unchanged, so true there means printing is permitted.
		if (isBlackBerry())
			return PolicyBase.getPolicyFlag(54);
		else
			return isPrintAllowed();
	}

	public static boolean allowsHyperlink() {
		// Both sources hold a disable flag, so each is negated: policy flag 53 or
		// bIsDisableHyperlink being set means hyperlinks are not allowed.
		if (isBlackBerry())
			return !PolicyBase.getPolicyFlag(53);
		else
			return !InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bIsDisableHyperlink;
	}

	public static Uri getMediaFilesUri() {
		// Utils.isAboveQ picks the volume name, external when it is true and internal otherwise.
		// MediaStore.Files.getContentUri then builds the Files collection URI for that volume.
		String mediaPath = Utils.isAboveQ() ? "external" : "internal";
		return MediaStore.Files.getContentUri(mediaPath);
	}

	public static String getStartupFolder(Context context) {
		String folder;
		// The assignment inside the condition runs only when a save root path is configured. If
		// none is set, or FileUtils.isExist reports that the path is missing, the default root
		// path is used.
		if (!hasSaveRootFolderPath() || !FileUtils.isExist(folder = AppPaths.Storage.getUserSaveRootPath()))
			folder = AppPaths.Storage.getDefaultRootPath();
		// The computed folder is only the fallback; a value already stored under
		// key_setting_startup_folder wins, and its existence is not checked.
		return SettingsStore.getInstance().getString(context, "key_setting_startup_folder", folder);
	}

	public static boolean isRecoveryEnabled(Context context) {
		// The brands isBlackBerry() matches never enable recovery; others read the stored setting,
		// which defaults to off.
		switch (brand) {
			case BLACKBERRY_EDITOR:
			case BLACKBERRY_VIEWER:
				return false;
				
			default:
				return SettingsStore.getInstance().getBoolean(context, "key_setting_recovery", false);
		}
	}

	public static boolean isBackupEnabled(Context context) {
		return SettingsStore.getInstance().getBoolean(context, "key_setting_backup", false);
	}
	
	public static boolean isInchUnit(Context context) {
		// An empty locale list leaves no country to compare, so centimetres are assumed.
		if (context.getResources().getConfiguration().getLocales().isEmpty())
			return false;
		
		Locale en = Locale.US;
		Locale mLocale = context.getResources().getConfiguration().getLocales().get(0);
		// Only a primary locale whose country equals that of Locale.US can use inches. For
		// example, en_GB returns false before the config or the stored setting is read.
		if (!mLocale.getCountry().equals(en.getCountry())) 
			return false;
	
		String def = InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseInchUnit ? "inch" : "centimeter";
		String unit = SettingsStore.getInstance().getString(context, "key_setting_unit", def);
		// When the stored unit differs from the config, an enabled user config wins and overwrites
		// the stored value; a disabled one adopts the stored value. Example: config says inch,
		// stored says centimeter, userConfigEnabled is true; the store becomes inch and the method
		// returns true.
		if (!def.equals(unit)) {
			if (userConfigEnabled)
				SettingsStore.getInstance().putString(context, "key_setting_unit", def);
			else
				def = unit;
		}
		return "inch".equals(def);
	}

	public static boolean isViewerMode(Context context) {
		// The default "viewer" makes a missing setting count as viewer mode; any other stored
		// string gives false.
		return "viewer".equals(SettingsStore.getInstance().getString(context, "key_setting_view_mode", "viewer"));
	}

	public static boolean isRulerShown(Context context) {
		return SettingsStore.getInstance().getBoolean(context, "key_word_show_ruler", false);
	}

	public static boolean isSmartGuideShown(Context context) {
		return SettingsStore.getInstance().getBoolean(context, "key_slide_smart_guide", true);
	}

	// Checks the engine's document flags 0x04 and 0x20.
	public static boolean isDocumentLocked() {
		// Example: status 36 (4 | 32) and status 4 both count as locked, while status 8 does not;
		// all other bits are ignored.
		int i = EngineBase.getInstance().getBwpProtectStatus();
		return (i & 4) == 4 || (i & 32) == 32;
	}

	public static boolean isLegacyOfficeExtension(String ext) {
		// The comparison is exact and case-sensitive and expects no leading dot: "doc" matches,
		// but "DOC" and ".doc" do not, and null never matches.
		return TextUtils.equals(ext, "doc") || TextUtils.equals(ext, "xls") || TextUtils.equals(ext, "ppt");
	}

	public static String getDocumentAuthor(Context context) {
		String name = InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strDocumentAuthor;
		// Without a context no settings or resources can be read, so only the config author or the
		// literal fallback is left; an empty config author also takes the fallback.
		if (context == null)
			return !TextUtils.isEmpty(name) ? name : "Doc Suite";

		// A null config author is replaced by the resource default, but an empty string is kept at
		// this step.
		name = name != null ? name : context.getString(R.string.app_default_author);
		// The first call with a context seeds key_setting_user_name from the config. After that,
		// changes to strDocumentAuthor do not reach a device that already has a stored name.
		if (!SettingsStore.getInstance().contains(context, "key_setting_user_name"))
			SettingsStore.getInstance().putString(context, "key_setting_user_name", name);
		// The stored name takes priority over the config author whenever the two differ.
		String value = SettingsStore.getInstance().getString(context, "key_setting_user_name", name);
		if (!name.equals(value))
			name = value;
		// An empty stored name, such as a stored empty string, falls back to the resource default.
		return !TextUtils.isEmpty(name) ? name : context.getString(R.string.app_default_author);
	}

	public static boolean usesDarkMode() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseDarkMode;
	}

	public static boolean usesTrackChange() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseTrackChange;
	}

	public static String getMemoAuthor(Context context) {
		String name = InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strMemoAuthor;
		// Only a null memo author defers to getDocumentAuthor. An empty one goes straight to the
		// resource default, and that path needs a non-null context.
		if (name == null)
			name = getDocumentAuthor(context);
		return !TextUtils.isEmpty(name) ? name : context.getString(R.string.app_default_author);
	}

	public static boolean usesEditPassWordDoc() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseEditPassWordDoc;
	}

	public static boolean opensEditMode() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bOpenEditMode;
	}

	public static boolean usesNativeScreenCapture() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bNativeScreenCapture;
	}

	public static boolean usesOverflowScreenCapture() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bOverFlowMenuScreenCapture;
	}

	public static boolean usesSaveAsFolderSelect() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseSaveAsFolderSelect;
	}

	public static boolean usesGoogleTranslate() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseGoogleTranslate;
	}

	public static boolean usesVideoPlayInMemory() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bVideoPlayInMemory;
	}

	public static boolean disablesGoogleVoice() {
		// Same split as the copy-paste checks, using policy flag 64 for the brands isBlackBerry()
		// matches.
		if (isBlackBerry())
			return PolicyBase.getPolicyFlag(64);
		else
			return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bDisableGoogleVoice;
	}

	public static boolean usesMemoryClipImage() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseMemoryClipImage;
	}

	public static boolean usesExport() {
		// The switch holds only a default branch, so every brand reads bExport; a brand-specific
		// case label would go above it.
		switch (brand) {
			default:
				return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bExport;
		}

	}

	public static boolean usesSaveAs() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bSaveAs;
	}

	public static boolean usesSave() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bSave;
	}

	public static boolean usesMedia() {
		// For the brands isBlackBerry() matches, policy flag 52 is shared with usesCamera, so
		// media and camera are switched on or off together.
		switch (brand) {
			case BLACKBERRY_EDITOR:
			case BLACKBERRY_VIEWER:
				return PolicyBase.getPolicyFlag(52);
			default:
				return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseMedia;
		}
	}

	public static boolean usesTts() {
		// One brand never gets text-to-speech. For the others, a disabled user config turns it on
		// rather than off.
		switch (brand) {
			case KB_VIEWER: {
				return false;
			}
			default:
				return userConfigEnabled ? InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseTTS : true;
		}
	}

	public static boolean usesCamera() {
		switch (brand) {
			case BLACKBERRY_EDITOR:
			case BLACKBERRY_VIEWER:
				// Same policy flag 52 as usesMedia.
				return PolicyBase.getPolicyFlag(52);
			default:
				return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseCamera;
		}
	}

	public static boolean usesCopyCutPaste() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bCopyCutPaste;
	}

	public static boolean usesCalculator() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseCalculator;
	}

	public static boolean usesDrawing() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseDrawing;
	}

	public static boolean usesMemo() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseMemo;
	}

	public static boolean usesGallery() {
		switch (brand) {
			case BLACKBERRY_EDITOR:
			case BLACKBERRY_VIEWER:
				// The gallery has its own policy flag, 51, for the brands isBlackBerry() matches.
				return PolicyBase.getPolicyFlag(51);
			default:
				return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseGallery;
		}
	}

	public static boolean usesMacro() {
		// With the user config disabled macros are off, the opposite default to usesTts and
		// isPrintAllowed.
		return userConfigEnabled ? InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseMacro : false;
	}

	public static boolean usesTemplateNewDocument() {
		// Two brands never offer template-based new documents, whatever the config says.
		switch (brand) {
			case AIRWATCH_OFFICE:
			case SYNCPLICITY:
				return false;
			default:
				return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseTemplateNewDocument;
		}
	}

	public static boolean usesAssistMenuInline() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bAssistMenuInline;
	}

	public static boolean usesShareMenuInline() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bShareMenuInline;
	}

	public static boolean usesShowInk() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseShowInk;
	}

	public static boolean usesShowPdfAnnotation() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseShowPdfAnnotation;
	}

	public static boolean usesStartShowPdfAnnotation() {
		// One brand always starts with PDF annotations shown and never reads the config field.
		switch (brand) {
			case AIRWATCH_OFFICE:
				return true;
			default:
				return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseStartShowPdfAnnotation;
		}
	}

	public static boolean usesOnlineVideo() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseOnlineVideo;
	}

	public static boolean usesPdfAnnotation() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUsePdfAnnotation;
	}

	public static boolean usesPdfWidget() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUsePDFWidget;
	}

	public static boolean usesAnnotationList() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseAnnotationList;
	}

	public static boolean usesPdfBookmark() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUsePdfBookMark;
	}

	public static boolean usesThumbnailDB() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseThumbnailDB;
	}

	public static boolean usesPresentationAnnotation() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUsePresentationAnnotation;
	}

	public static boolean usesDocumentInformation() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseDocumentInformation;
	}

	public static boolean isExtraFontOrderFirst() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bExtraFontOrderFirst;
	}

	public static String[] getExtraFontPathList() {
		// Returns the config's own array reference, so callers share it with the config; a null
		// field comes back as null.
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.aExtraFontPathList;
	}

	public static boolean usesSendDocument() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseSendDocument;
	}

	public static boolean hasBackCustomActivity() {
		// The provider must exist before getCustomActivity can be asked, and a provider that
		// returns null for BACK also counts as absent. The SAVE, SAVEAS, PDFEXPORT and
		// PDF_MANAGE_DATA checks below follow the same two steps.
		if (InterfaceManager.getInstance().getSdkInterface().mIUserCustomActivity == null)
			return false;

		if (InterfaceManager.getInstance().getSdkInterface().mIUserCustomActivity.getCustomActivity(
				IUserCustomActivity.CUSTOM_TYPE.BACK) == null)
			return false;
		
		return true;
	}

	public static boolean hasSaveRootFolderPath() {
		// Only null counts as missing. An empty path still returns true, and getStartupFolder then
		// tests whether that path exists.
		if (InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strUserSaveRootFolderPath == null)
			return false;
		else
			return true;
	}

	public static boolean hasSaveActivity() {
		if (InterfaceManager.getInstance().getSdkInterface().mIUserCustomActivity == null)
			return false;

		if (InterfaceManager.getInstance().getSdkInterface().mIUserCustomActivity.getCustomActivity(
				IUserCustomActivity.CUSTOM_TYPE.SAVE) == null)
			return false;
		
		return true;
	}

	public static boolean hasSaveAsActivity() {
		if (InterfaceManager.getInstance().getSdkInterface().mIUserCustomActivity == null)
			return false;

		if (InterfaceManager.getInstance().getSdkInterface().mIUserCustomActivity.getCustomActivity(
				IUserCustomActivity.CUSTOM_TYPE.SAVEAS) == null)
			return false;
		
		return true;
	}

	public static boolean hasPdfExportActivity() {
		if (InterfaceManager.getInstance().getSdkInterface().mIUserCustomActivity == null)
			return false;

		if (InterfaceManager.getInstance().getSdkInterface().mIUserCustomActivity.getCustomActivity(
				IUserCustomActivity.CUSTOM_TYPE.PDFEXPORT) == null)
			return false;
		
		return true;
	}

	public static boolean hasPdfManageActivity() {
		if (InterfaceManager.getInstance().getSdkInterface().mIUserCustomActivity == null)
			return false;

		if (InterfaceManager.getInstance().getSdkInterface().mIUserCustomActivity.getCustomActivity(
				IUserCustomActivity.CUSTOM_TYPE.PDF_MANAGE_DATA) == null)
			return false;
		
		return true;
	}

	public static boolean hasCopyPaste() {
		// Only one brand can report a copy-paste hook; for every other brand a registered
		// mICopyPaste is ignored.
		switch (brand) {
			case AIRWATCH_OFFICE:
				if (InterfaceManager.getInstance().getSdkInterface().mICopyPaste != null) 
					return true;
				else
					return false;
					
			default:
				return false;
			}
	}

	public static boolean hasSaveCallBack() {
		if (InterfaceManager.getInstance().getSdkInterface().mISaveCallBack == null)
			return false;

		return true;
	}

	public static boolean hasAirWatchSecureCallBack() {
		// Both the brand and a registered mISecureCallBack are required.
		if (brand != Brand.AIRWATCH_OFFICE)
			return false;

		if (InterfaceManager.getInstance().getSdkInterface().mISecureCallBack == null)
			return false;

		return true;
	}

	public static boolean hasAddSnackBar() {
		if (InterfaceManager.getInstance().getSdkInterface().mIAddSnackBar == null)
			return false;

		return true;
	}

	public static boolean hasSecureFileObject() {
		// Does not depend on the brand, unlike hasSecureFile, which also requires one specific
		// brand.
		if (InterfaceManager.getInstance().getSdkInterface().mISecureFile == null)
			return false;
		
		return true;
	}

	public static boolean hasSecureFile() {
		switch (brand) {
			case AIRWATCH_OFFICE:
				if (InterfaceManager.getInstance().getSdkInterface().mISecureFile != null) 
					return true;
				else
					return false;
					
			default:
				return false;
			}
	}

	public static boolean hasSecureClipboard() {
		if (InterfaceManager.getInstance().getSdkInterface().mISecureClipboard == null)
			return false;
		
		return true;
	}

	public static boolean hasCustomDialog() {
		// Only one brand can report a custom dialog; hasCustomService below applies the same rule
		// to mICustomService.
		switch (brand) {
		case IBM_MAAS360_OFFICE:
			if (InterfaceManager.getInstance().getSdkInterface().mIUserCustomDialog != null)
				return true;
			else
				return false;
			
		default:
			return false;
		}
	}

	public static boolean hasCustomService() {
		switch (brand) {
		case IBM_MAAS360_OFFICE:
			if (InterfaceManager.getInstance().getSdkInterface().mICustomService != null) 
				return true;
			else
				return false;
			
		default:
			return false;
		}
	}

	public static boolean hasCustomValue() {
		if (InterfaceManager.getInstance().getSdkInterface().mIUserCustomValue == null)
			return false;

		return true;
	}

	public static boolean hasHyperLink() {
		if (InterfaceManager.getInstance().getSdkInterface().mIUserHyperLink == null)
			return false;

		return true;
	}

	public static boolean hasLoadFail() {
		if (InterfaceManager.getInstance().getSdkInterface().mILoadFail == null)
			return false;

		return true;
	}

	public static boolean hasLicenseKey() {
		// Empty and null keys both count as absent, unlike the path checks nearby, which test only
		// for null.
		if (TextUtils.isEmpty(InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strLicenseKey))
			return false;

		return true;
	}

	public static boolean hasClipboardPath() {
		if (InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strUserClipboardPath == null)
			return false;

		return true;
	}

	public static boolean hasOfficeRootPath() {
		if (InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strUserOfficeRootPath == null)
			return false;

		return true;
	}

	public static boolean hasBrowserRootPath() {
		if (InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strUserBrowserRootPath == null)
			return false;

		return true;
	}

	public static boolean hasOfficeResume() {
		if (InterfaceManager.getInstance().getSdkInterface().mIOfficeResume == null)
			return false;

		return true;
	}

	public static boolean hasProgressCallback() {
		if (InterfaceManager.getInstance().getSdkInterface().mIProgressCallback == null)
			return false;

		return true;
	}

	public static boolean hasNotificationListener() {
		if (InterfaceManager.getInstance().getSdkInterface().mINotification == null)
			return false;

		return true;
	}

	public static boolean hasUserStoreData() {
		if (InterfaceManager.getInstance().getSdkInterface().mIUserStoreData == null)
			return false;

		return true;
	}

	public static boolean hasUserLogger() {
		if (InterfaceManager.getInstance().getSdkInterface().mIUserLogger == null)
			return false;

		return true;
	}

	public static boolean hasThumbnailFolderPath() {
		if (InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strUserThumbnailFolderPath == null)
			return false;

		return true;
	}

	public static boolean hasDeleteClipboardData() {
		// Returns false whenever userConfigEnabled is false, and otherwise the config flag.
		if (isUserConfigDisabled())
			return false;
		else
			return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bDeleteClipboardData;		
	}
	
	public static void resetPolicyFlag() {
		// Always writes false to policy slot 55; no method in this class reads that slot.
		PolicyBase.setPolicyValue(55, Boolean.valueOf(false));
	}
	
	public static String getFileProviderPath() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strUserFileProviderPath;
	}
	
	public static String getScreenCapturePath() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strUserScreenCapturePath;
	}
	
	public static String getSaveAsImageFolderPath() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strUserSaveAsImageFolderPath;
	}

	public static void clearPolicy(Context context) {
		// Passes the clearing of policy slot 60, with the given context, to PolicyBase.
		PolicyBase.clearPolicyValue(60, context);
	}

	public static boolean isUserNameMenuDisabled() {
		// Both the SDK interface and its config are null-checked, so this returns false instead of
		// throwing when either is not yet set.
		if (InterfaceManager.getInstance().getSdkInterface() != null && 
				InterfaceManager.getInstance().getSdkInterface().mIUserConfig != null) 
			return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bIsDisableUserNameMenu;
		
		return false;
	}

	public static boolean isSaveObjectAsImageDisabled() {
		if (InterfaceManager.getInstance().getSdkInterface() != null 
				&& InterfaceManager.getInstance().getSdkInterface().mIUserConfig != null) 
			return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bIsDisableSaveObjectAsImage;
		
		return false;
	}

	public static void notifyViewModeChange(boolean mode) {
		INotification notification = InterfaceManager.getInstance().getSdkInterface().mINotification;
		
		// With no registered listener the change is dropped silently. The listener's boolean
		// result is ignored by this method and by the two notify methods after it.
		if (notification != null) {
			notification.onNotificationChange(INotification.NOTIFICATION_TYPE.VIEW_MODE_CHANGE, mode, null);					
		}	
	}

	public static void notifyEditCheck(boolean isEdit) {
		INotification notification = InterfaceManager.getInstance().getSdkInterface().mINotification;
		
		if (notification != null) {
			notification.onNotificationChange(INotification.NOTIFICATION_TYPE.EDIT_CHECK, isEdit, null);					
		}	
	}

	public static void notifyPrint() {
		INotification notification = InterfaceManager.getInstance().getSdkInterface().mINotification;
		
		if (notification != null) {
			// The PRINT notification always carries true and no data.
			notification.onNotificationChange(INotification.NOTIFICATION_TYPE.PRINT, true, null);					
		}	
	}

	public static boolean usesMediaGallery() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseMediaGallery;
	}

	public static boolean shouldOnlySaveOnClose() {
		switch (brand) {
			case AIRWATCH_OFFICE:
				// Only one brand asks the host. Its answer for ONLY_SAVE_IN_CLOSE decides, and a
				// missing mIUserResponse gives false.
				if ( InterfaceManager.getInstance().getSdkInterface().mIUserResponse != null) {
					return InterfaceManager.getInstance().getSdkInterface().mIUserResponse.getUserResponse(
							IUserResponse.RESPONSE_TYPE.ONLY_SAVE_IN_CLOSE);
				} else {
					return false;
				}
			default:
				return false;
		}		
	}

	public static boolean shouldAlwaysShowSaveAsPopup() {
		switch (brand) {
			case AIRWATCH_OFFICE:
				// Same rule as shouldOnlySaveOnClose, using the ALWAYS_SHOW_SAVEAS_POPUP response.
				if ( InterfaceManager.getInstance().getSdkInterface().mIUserResponse != null) {
					return InterfaceManager.getInstance().getSdkInterface().mIUserResponse.getUserResponse(
							IUserResponse.RESPONSE_TYPE.ALWAYS_SHOW_SAVEAS_POPUP);
				} else {
					return false;
				}
			default:
				return false;
		}		
	}
	
	public static boolean handleBackKey() {
		INotification notification = InterfaceManager.getInstance().getSdkInterface().mINotification;
		
		if (notification != null) {
			// True only when a listener exists and returns true for BACK_KEY; no listener, or a
			// false answer, gives false.
			if (notification.onNotificationChange(INotification.NOTIFICATION_TYPE.BACK_KEY, true, null)) 
				return true;
		}
		
		return false;
	}
	
	public static void notifyUserInteraction() {
		// Without a registered mIUserInteraction the call does nothing.
		if (InterfaceManager.getInstance().getSdkInterface().mIUserInteraction != null) {
			InterfaceManager.getInstance().getSdkInterface().mIUserInteraction.onUserInteraction();
		} 
	}	

	public static boolean notifyClipboard(boolean copy, int type, boolean before, Object data) {
		INotification notification = InterfaceManager.getInstance().getSdkInterface().mINotification;
		
		if (notification != null) {
			// Most brands pass the copy flag and the raw data object to the generic CLIPBOARD
			// notification and ignore type and before. One brand instead gets an SClipData sent
			// through the two-argument overload.
			if (brand != Brand.FASOO)
				return notification.onNotificationChange(INotification.NOTIFICATION_TYPE.CLIPBOARD, copy, data);
			else { 
				SClipData d = new SClipData();
				// The before flag picks the BEFORE or AFTER clip time.
				d.time = before ? INotification.CLIP_TIME.BEFORE : INotification.CLIP_TIME.AFTER;			
				// Non-String data, including null, is sent as an empty string.
				d.data = data instanceof String ? (String) data : "";
				
				// only types 0 and 1 are reported
				if (type == 0 || type == 1) 
					return notification.onNotificationChange(copy, d);
			}
		}
		
		// Reached when there is no listener, or for that one brand when type is not 0 or 1. For
		// example, type 2 returns false without notifying anyone.
		return false;
	}
	
	public static String getPrintPath() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strUserPrintPath;
	}
	
	public static boolean hasCustomMenu() {
		if (InterfaceManager.getInstance().getSdkInterface().mIUserCustomMenu == null) 
			return false;

		return true;
	}
	
	/**
	 * Gives the same result as isMobileIronBrand.
	 */
	public static boolean isMobileIronMode() {
		switch (brand) {
			case MOBILEIRON:
				return true;
				
			default:
				return false;
		}
	}

	public static boolean isAirWatchBrand() {
		switch (brand) {
			case AIRWATCH_OFFICE:
				return true;
				
			default:
				return false;
		}
	}

	public static boolean isAirWatchSecure() {
		// This method and the other single-brand checks up to isAirWatchOffice all test the same
		// brand and return identical results.
		return brand == Brand.AIRWATCH_OFFICE;
	}

	public static boolean isAirWatchGallery() {
		return brand == Brand.AIRWATCH_OFFICE;
	}

	public static boolean isAirWatchMedia() {
		return brand == Brand.AIRWATCH_OFFICE;
	}

	public static boolean isAirWatchEditable() {
		return brand == Brand.AIRWATCH_OFFICE;
	}

	public static boolean isAirWatchCopy() {
		return brand == Brand.AIRWATCH_OFFICE;
	}

	public static boolean isAirWatchSave() {
		return brand == Brand.AIRWATCH_OFFICE;
	}

	public static boolean isAirWatchOffice() {
		return brand == Brand.AIRWATCH_OFFICE;
	}

	public static boolean isAirWatchSendDocument() {
		// Both the brand and a registered mISendDocument are required.
		switch (brand) {
			case AIRWATCH_OFFICE:
				if ( InterfaceManager.getInstance().getSdkInterface().mISendDocument != null) {
					return true;
				} else {
					return false;
				}
			default:
				return false;
		}		
	}

	public static boolean isNttBrand() {
		switch (brand) {
			case NTT:
				return true;
				
			default:
				return false;
		}
	}

	public static boolean isSoftcampBrand() {
		switch (brand) {
			case SOFTCAMP:
				return true;
				
			default:
				return false;
		}
	}

	@Deprecated
	public static boolean isSyncplicityLegacy() {
		// Gives the same result as isSyncplicityBrand.
		switch (brand) {
			case SYNCPLICITY:
				return true;
				
			default:
				return false;
		}
	}

	public static boolean isSyncplicityBrand() {
		switch (brand) {
			case SYNCPLICITY:
				return true;
				
			default:
				return false;
		}
	}
	
	public static boolean isBlackBerry() {
		switch (brand) {
			case BLACKBERRY_EDITOR:
			case BLACKBERRY_VIEWER:
				return true;
				
			default:
				return false;
		}
	}
	
	/**
	 * Not a subset of isLegacyBrand: the smartboard trial brand is listed here but not there,
	 * while DEFAULT is there but not here.
	 */
	public static boolean isLegacyEditor() {
		switch (brand) {
			case AHA:
			case POLARIS_Office_SMARTBOARD_TRIAL:
			case TCSION:
			case EJBOARD:
			case HYUNDAI_IT:
				return true;
			default :
				return false;
		}
	}
	
	public static boolean isLegacyBrand() {
		switch (brand) {
		case AHA:
		case DEFAULT:
		case CITRIX:
		case KB_VIEWER:
		case MOBILEIRON:
		case TCSION:
		case EJBOARD:
		case HYUNDAI_IT:
			return true;
		default:
			return false;
		}
	}
	
	/**
	 * The listed brands get false. Every unlisted brand, DEFAULT_SDK and END_OF_LIST included,
	 * gets true, so a newly added enum constant counts as full-feature unless it is added to this
	 * list.
	 */
	public static boolean isFullFeatureBrand() {
		switch (brand) {
			case DEFAULT:
			case POLARIS_Office_TRIAL:
			case POLARIS_Office_SMARTBOARD_TRIAL:
			case ACRONIS:
			case AHA:
			case AIRWATCH_OFFICE:
			case BLACKBERRY_EDITOR:
			case BLACKBERRY_VIEWER:
			case CITRIX_SDK_OFFLINE:
			case E_JAN:
			case FASOO:
			case FUJI:
			case GOLDMANSACHS:
			case MOBILITYLAB_OFFICE:
			case SYNCPLICITY:
			case VIRTUALSOLUTION:
				return false;				
			default:
				return true;
		}
	}
	
	public static boolean isRestrictedEnterprise() {
		switch (brand) {
			case AIRWATCH_OFFICE:
			case GOLDMANSACHS:
				return true;				
			default:
				return false;
		}
	}
	
	public static boolean isDefaultBrandOrAirWatch() { 
		// For the two default brands the answer comes from ReleaseFlags.enabled; the one managed
		// brand always gets true.
		switch (brand) {
			case DEFAULT:
			case DEFAULT_SDK: {
			    return ReleaseFlags.enabled;
			}	
		    case AIRWATCH_OFFICE: { 
			    return true;
		    }
			default: {
				return false;
			}	
		}		
	}

	public static boolean isNotSyncOrMobile() {
		switch (brand) {
		case SYNCPLICITY:
		case MOBILEIRON:
			return false;
		default:
			return true;
		}
	}
	
	public static boolean isNotMobilityLab() { 
		switch (brand) {
			case MOBILITYLAB_OFFICE: { 
			    return false;
		    }
			default: {
				return true;
			}	
		}
	}

	public static boolean isNotFasoo() {
		switch (brand) {
			case FASOO: { 
			    return false;
		    }
			default: {
				return true;
			}	
		}
	}

	/**
	 * Gives the same result as isNotFasoo.
	 */
	public static boolean isNotFasooEditor() {
		switch (brand) {
			case FASOO: { 
			    return false;
		    }
			default: {
				return true;
			}	
		}
	}
	
	public static boolean isNotRestrictedBrand() {
		// Two brands count as restricted; isManagedDeviceMode returns the negation of this method.
		switch (brand) {
			case AIRWATCH_OFFICE:
			case IBM_MAAS360_OFFICE:
				return false;
				
			default:
				return true;
		}
	}
	
	public static boolean isEjBoard() {
		switch (brand) {
		case EJBOARD:
			return true;
			
		default:
			return false;
		}
	}
	
	public static boolean isUserConfigDisabled() {
		return !userConfigEnabled;
	}
	
	public static boolean isLegacyConfig() {
		// The switch holds only a default branch, so this always equals isUserConfigDisabled().
		switch (brand) {
			default:
				return !userConfigEnabled;
		}
	}
	
	public static EditMode getEditMode() {
		EditMode mode = EditMode.VIEWER;
		
		// With the user config disabled, only DEFAULT and the first trial brand edit; for example,
		// DEFAULT_SDK gets VIEWER. With it enabled, bUseODTEditor alone decides and the brand is
		// not consulted.
		if (isUserConfigDisabled()) {
		
			if (Brand.DEFAULT == brand || Brand.POLARIS_Office_TRIAL == brand) {
				mode = EditMode.EDITOR;
			} 
		} else {
			if (InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseODTEditor) {
				mode = EditMode.EDITOR;
			} 
		}
		
		return mode;
	}	

	public static DocumentMode getDocumentMode() {
		DocumentMode mode = DocumentMode.NONE;

		// The order matters here, because brands that appear in both lists must end up as EDITOR.
		if (FeatureConfig.isEditorBrand()) {
			mode = DocumentMode.EDITOR;
		} else if (FeatureConfig.isViewerBrand()) {
			mode = DocumentMode.VIEWER;
		}
		
		return mode;
	}
	
	public static boolean isSupportedExtension(String fileExtention) {
		String extentions[] = { "dot", "dotx", "xlt", "xltx", "pot", "potx", "pps", "ppsx", "csv", "rtf", "asc",
				"xlsm", "pptm", "docm" };
		// The match ignores case. A null argument throws NullPointerException on the first
		// comparison.
		for (String extention : extentions) {
			if (fileExtention.equalsIgnoreCase(extention))
				return true;
		}
		// Beyond the fixed list, only hwp and hwpx can pass, and only for brands with a document
		// mode. For example, "HWP" under DEFAULT returns true, while "pdf" returns false for every
		// brand.
		if (!fileExtention.equalsIgnoreCase("hwp") && !fileExtention.equalsIgnoreCase("hwpx"))
			return false;
		return DocumentMode.NONE != getDocumentMode();
	}
	
	public static String getMimeTypeForExtension(String extension) {
		// Parallel arrays matched by index, so each extension must sit at the same position as its
		// MIME type.
		String[] extensions = { "mp2", "aac", "mkv", "flv", "snb", "3gp" };
		String[] mimeTypes = { "audio/mpeg", "audio/x-aac", "video/mkv", "video/flv", "application/snb", "video/3gp" };
		// Taking the shorter length keeps the loop inside both arrays if one grows without the
		// other.
		int count = Math.min(extensions.length, mimeTypes.length);
		for (int i = 0; i < count; i++) {
			if (extension.equalsIgnoreCase(extensions[i]))
				return mimeTypes[i];
		}
		// Unknown extensions give null; for example, "MKV" maps to video/mkv, while "mp4" gives
		// null.
		return null;
	}

	// The licence check stays in force: without the network it fails, whatever the brand.
	public static boolean allowsOfflineLicense() {
		return false;
	}

	public static boolean isDefaultBrand() {
		// DEFAULT_SDK counts as default here, unlike getEditMode, which lists only DEFAULT of the
		// two.
		return brand == Brand.DEFAULT || brand == Brand.DEFAULT_SDK;
	}

	// The device-management brands, the ones isNotRestrictedBrand leaves out.
	public static boolean isManagedDeviceMode() {
		return !isNotRestrictedBrand();
	}

	public static boolean isDefaultBrandOrMdm() {
		// True for DEFAULT, DEFAULT_SDK and the two brands that isNotRestrictedBrand excludes.
		return isDefaultBrand() || isManagedDeviceMode();
	}

	// BlackBerry brands keep files in their secure container and reset their policy flag on leaving.
	public static boolean usesSecureStorage() {
		return isBlackBerry();
	}

	// No host hook is told of drawn bitmaps.
	public static void notifyBitmapDrawn() {
	}

	// The video plays in a VideoView, not on a MediaPlayer surface.
	public static boolean usesSurfaceVideoPlayer() {
		return false;
	}

	// Page moves of the slide show wait for nothing: none is dropped while the show is busy.
	public static boolean usesAsyncPageMove() {
		return false;
	}

	public static boolean isMinZoomViewerEnabled() {
		// This and the remaining methods down to isUsbSaveLocationEnabled return false, take no
		// input and never change at runtime.
		return false;
	}

	// A document in restricted save mode is not saved.
	public static boolean isRestrictedSaveAllowed() {
		return false;
	}

	public static boolean usesSafeBoxSave() {
		return false;
	}

	public static boolean isUsbSaveLocationEnabled() {
		return false;
	}

}
