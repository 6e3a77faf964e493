/*
 * Keeps a most-recent-first list of up to eight colors, plus pen width and color, in
 * SettingsStore. A list named by a key is stored as a count under "<key>-key" and one string per
 * entry under "<key>-NN"; getRecentListPreference and setRecentListPreference read and write that
 * layout, and the color methods convert between it and ints.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;

import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import unnamed.SettingsStore;

public class DdRecentColorDropDown extends RibbonDropDown {
	/**
	 * Maximum length of a recent list; addRecentColorList drops the oldest entry past this.
	 */
	private final int RECENT_COLOR_SIZE = 8;
	private static final String PROPERTY_KEY_FORMAT = "%s-%02d";
	private static final String PROPERTY_KEY_SIZE_FORMAT = "%s-key";

	public final void addRecentColorList(int _nColor) {
		addRecentColorList(_nColor, "recent-color-list");
	}
	
	/**
	 * Moves an existing color to the front or inserts a new one there, e.g. stored [5, 3, 9] with
	 * 3 added becomes [3, 5, 9]; adding a ninth distinct color drops the last.
	 */
	public final void addRecentColorList(int _nColor, String _strKey) {
		ArrayList<String> recentColorList = getRecentListPreference(_strKey);
		
		for (String nColor : recentColorList) {
			if (Integer.parseInt(nColor) == _nColor) {
				recentColorList.remove(nColor);
				// Breaking right after remove leaves the for-each loop before the iterator can see
				// the changed list.
				break;
			}
		}

		recentColorList.add(0, Integer.toString(_nColor));
		if (recentColorList.size() > RECENT_COLOR_SIZE)
			recentColorList.remove(recentColorList.size() - 1);
		
		setRecentListPreference(_strKey, recentColorList);
	}
	
	public final int[] getRecentColorList() {
		return getRecentColorList("recent-color-list");		
	}
	
	/**
	 * Returns null, not an empty array, when nothing is stored.
	 */
	public final int[] getRecentColorList(String _strKey) {
		ArrayList<String> recentColorList = getRecentListPreference(_strKey);
		
		if (!recentColorList.isEmpty()) {
			int i = 0;
			int[] nRecentColor = new int[recentColorList.size()];
			for (String color : recentColorList)
				nRecentColor[i++] = Integer.parseInt(color);
			return nRecentColor;
		}
		return null;
	}
	
	public final Bundle getPenSettingPreference(String _strType) {
		Bundle bundle = new Bundle();
		bundle.putString("type", _strType);
		// Width defaults to -1 and color to 0 when the type has no saved value.
		bundle.putInt("width", SettingsStore.getInstance().getInt(mContext, _strType + "-width", -1));
		bundle.putLong("color", SettingsStore.getInstance().getLong(mContext, _strType + "-color", 0L));
		return bundle;
	}
	
	public final ArrayList<String> getRecentListPreference(String _strKey) {
		int nSize = SettingsStore.getInstance().getInt(mContext, String.format(PROPERTY_KEY_SIZE_FORMAT, _strKey), 0);
		ArrayList<String> recentList = new ArrayList<String>();
		for (int i = 0; i < nSize; i++) {
			String recentItem = SettingsStore.getInstance().getString(mContext, 
					String.format(Locale.ROOT, PROPERTY_KEY_FORMAT, _strKey, i), "");
			// A missing or empty entry discards everything read so far, so a partly stored list
			// comes back empty.
			if (recentItem.isEmpty()) {
				recentList.clear();
				break;
			}
			else {
				recentList.add(recentItem);				
			}
		}
		return recentList;
	}
	
	public final void setPenColorPreference(String _strKey, int _nColor) {
		// The int is widened with sign extension, so a color with its top bit set is stored as a
		// negative long.
		SettingsStore.getInstance().putLong(mContext, _strKey + "-color", (long) _nColor);
	}
	
	public final void setPenWidthPreference(String _strKey, int _nWidth) {
		SettingsStore.getInstance().putInt(mContext, _strKey + "-width", _nWidth);
	}

	public final void setRecentListPreference(String _strKey, ArrayList<String> _recentList) {
		// Keys beyond the new count are left in place, but reading stops at the stored count.
		SettingsStore.getInstance().putInt(mContext, String.format(PROPERTY_KEY_SIZE_FORMAT, _strKey), _recentList.size());
		Map<String, String> colorMapData = new HashMap<String, String>();
		for (String color : _recentList) {
			// The index comes from indexOf, the first position holding an equal string, so keys
			// follow list order while entries are distinct.
			colorMapData.put(String.format(Locale.ROOT, PROPERTY_KEY_FORMAT, _strKey, _recentList.indexOf(color)), color);
		}
		SettingsStore.getInstance().putStringMap(mContext, colorMapData);
	}

	public DdRecentColorDropDown() {
		super();
	}

	public DdRecentColorDropDown(RibbonControlStyle _eStyle) {
		super(_eStyle);
	}
}
