/*
 * Abstract base that holds the activity for which subclasses build the menu list.
 */
package jp.draralor.kikaku.jorudanstyle.common.menu;

import jp.draralor.kikaku.jorudanstyle.common.CommonActivity;

public abstract class MenuManager implements MenuManagerInterface {
    protected CommonActivity activity;

    public MenuManager(CommonActivity inActivity) {
        activity = inActivity;
    }
}
