/*
 * Runs or edits hyperlinks. With type "run", fire follows an existing link by its link type,
 * sending types 2 and 3 through runUrlHyperLink and types 13, 15 and 31 to InlineActionManager.
 * Otherwise prepareBundle fills in the bundle, and fire opens the link dialog chosen by the type
 * string and document type; runUrlHyperLink maps the URL scheme to an intent action, then either
 * hands the URL to the SDK's hyperlink interface or starts an activity for it.
 */
package com.privenex.office.commands;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.branovex.R;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;
import com.privenex.porting.FeatureConfig;
import com.privenex.sdk.InterfaceManager;
import com.privenex.util.CMLog;
import com.privenex.util.Utils;
import com.branovex.enterprise.function.hyperlink.HyperlinkDialogFragment;
import com.branovex.enterprise.function.hyperlink.HyperlinkUrlDialogFragment;
import com.branovex.enterprise.function.hyperlink.SheetHyperlinkBookmarkDialogFragment;
import com.branovex.enterprise.function.hyperlink.SlideHyperlinkBookmarkDialogFragment;
import com.branovex.enterprise.function.hyperlink.WordHyperlinkBookmarkDialogFragment;

import unnamed.BaseCommand;
import unnamed.CommandResult;
import unnamed.IntentHelper;
import unnamed.InlineActionManager;
import unnamed.ToastHelper;

public class UiHyperLinkCommand extends BaseCommand {

	private final DocumentFragment documentFragment;

	public UiHyperLinkCommand(DocumentFragment frag) {
		documentFragment = frag;
	}
	@Override
	public CommandResult fire(Bundle param) {
		String type = param.getString("type");

		// isEmpty guards against a missing type before equals is called.
		if(!TextUtils.isEmpty(type) && type.equals("run")) {
			boolean runResult = false;
			final int hyperlinkLinkType = param.getInt("hyperlink-link-type");
			final String hyperlinkUrl = param.getString("hyperlink-url");
			switch(hyperlinkLinkType) {
				case 2:
				case 3:
					runResult = runUrlHyperLink(param);
					break;
				case 15:
					InlineActionManager.getInstance().openInternalLink(documentFragment.getActivity(), hyperlinkUrl);
					break;
				case 13:
				case 31:
					InlineActionManager.getInstance().openExternalLink(documentFragment.getActivity(), hyperlinkUrl);
					break;
			}
			// Only the URL branch sets runResult, so link types 13, 15 and 31 and any unlisted
			// type return failure even when a link was opened.
			return !runResult ? CommandResult.failure() : CommandResult.success();

		} else {
			int docType = param.getInt("doc-type");
			// prepareBundle runs before the dialog is built so its additions reach the dialog's
			// arguments; it does not touch "type".
			prepareBundle(param);
			String hyperlinkType = param.getString("type", "url");
			HyperlinkDialogFragment hyperlinkDialogFragment = new HyperlinkDialogFragment();
			// URL 인 경우
			switch(hyperlinkType) {
				case "url":
					hyperlinkDialogFragment = new HyperlinkUrlDialogFragment();
					break;
				// 책갈피 인 경우 ~
				case "bookmark":
					switch (docType) {
						case 2:
							hyperlinkDialogFragment = new SheetHyperlinkBookmarkDialogFragment();
							break;
						case 3:
							hyperlinkDialogFragment = new SlideHyperlinkBookmarkDialogFragment();
							break;
						case 1:
						case 6:
						case 10:
							hyperlinkDialogFragment = new WordHyperlinkBookmarkDialogFragment();
							break;
						// A bookmark request for any other document type keeps the plain
						// HyperlinkDialogFragment created above.
						default:
							break;
					}
					break;
				default:
					// Any type other than "url" or "bookmark" fails without showing a dialog; a
					// missing or null type counts as "url".
					return CommandResult.failure();
			}
			// The dialog targets the document fragment with that fragment's own target request
			// code, not a fixed code.
			hyperlinkDialogFragment.setTargetFragment(documentFragment, documentFragment.getTargetRequestCode());
			hyperlinkDialogFragment.setArguments(param);
			if (Utils.isTablet(documentFragment.getApplicationContext())) {
				hyperlinkDialogFragment.show(documentFragment.getParentFragmentManager(), "dialog");
			} else {
				FragmentTransaction transaction = documentFragment.getParentFragmentManager().beginTransaction();
				transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				transaction.add(android.R.id.content, hyperlinkDialogFragment).addToBackStack(null).commit();
			}
		}
		return CommandResult.success();
	}

	private void prepareBundle(Bundle commandParameter) {
		// This changes the caller's bundle in place, and that bundle also becomes the dialog's
		// arguments.
		commandParameter.putString("cell_text", documentFragment.getCellText());
		// a sheet's cell: the engine's link there (type 0 where it has none: the dialog inserts one)
		if (commandParameter.getInt("doc-type") == 2) {
			EV.HYPER_LINK_EDITOR link = EngineBase.getInstance().getSheetHyperLinkInfo();
			if (link.bUse)
				commandParameter.putString("hyperlink-url", link.szHyperLink);
			else
				commandParameter.putInt("hyperlink-link-type", 0);
		}
		// the slide link dialog lists the document's slides
		commandParameter.putInt("slide-total-page", EngineBase.getInstance().getConfig().nTotalPages);
	}

	private boolean runUrlHyperLink(final Bundle param) {
		if (!FeatureConfig.allowsHyperlink()) return false;

		// A missing URL becomes empty, matches no scheme below and ends in the
		// R.string.dm_incorrect_hyperlink toast.
		final String hyperlinkUrl = param.getString("hyperlink-url", "");

		String actionName;
		final Intent linkIntent = new Intent();
		if(hyperlinkUrl.startsWith("http:") || hyperlinkUrl.startsWith("https:")
				|| hyperlinkUrl.startsWith("sms:") || hyperlinkUrl.startsWith("smsto:")
				|| hyperlinkUrl.startsWith("tel:") || hyperlinkUrl.startsWith("telto:")
				|| (FeatureConfig.isAirWatchSecure()&& hyperlinkUrl.contains("://"))) {
			actionName = Intent.ACTION_VIEW;
		} else if(hyperlinkUrl.startsWith("mailto:")) {
			actionName = Intent.ACTION_SENDTO;
		} else {
			// 프로토콜을 지원하지 않는 경우 토스트를 표시한다.
			ToastHelper.INSTANCE.showToast(documentFragment.getApplicationContext(), R.string.dm_incorrect_hyperlink, Toast.LENGTH_SHORT);
			return false;
		}

		linkIntent.setAction(actionName);
		// When FeatureConfig.hasHyperLink() holds, the URL goes to the SDK's hyperlink hook and
		// true is returned without starting any activity, so the action set above goes unused.
		if (FeatureConfig.hasHyperLink()) {
			InterfaceManager.getInstance().getSdkInterface().mIUserHyperLink.setHyperlinkInfo(hyperlinkUrl);
			return true;
		} else {
			linkIntent.setData(Uri.parse(hyperlinkUrl));
			if(IntentHelper.canResolve(documentFragment.getApplicationContext(), linkIntent)) {
				final Intent intent = Intent.createChooser(linkIntent,null);
				// In a managed profile the link intent is started directly instead of through the
				// chooser.
				Intent startIntent = Utils.isManagedProfile(documentFragment.getApplicationContext()) ? linkIntent : intent;
				try {
					documentFragment.startActivity(startIntent);
					return true;
				} catch (ActivityNotFoundException e) {
					// A failed start shows a toast and falls through to return false.
					CMLog.trace(e.getStackTrace());
					ToastHelper.INSTANCE.showToast(documentFragment.getContext(), R.string.fm_err_unknown);
				}
			} else {
				ToastHelper.INSTANCE.showToast(documentFragment.getApplicationContext(), R.string.toast_not_installed);
			}
		}
		return false;
	}
}
