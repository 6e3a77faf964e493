package com.privenex.sdk;

import android.content.Context;

import java.util.List;

/** The host's own menu items, added to the action bar and the drawer; a tap is handed back by title. */
public interface IUserCustomMenu {
    enum ADD_TYPE { LEFT_VIEW_EDIT, RIGHT_VIEW_EDIT, RIGHT_VIEW, RIGHT_EDIT }

    /** One host menu item: where it goes, its icon and its title. */
    interface MenuItem {
        ADD_TYPE getAddMode();

        int getResId();

        String getMenuName();
    }

    List<MenuItem> getMenuList();

    void onClickMenu(Context context, String menuName);
}
