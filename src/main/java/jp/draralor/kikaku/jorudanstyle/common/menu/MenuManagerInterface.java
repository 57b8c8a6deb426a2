/*
 * Declares the list of rows a menu manager supplies.
 */
package jp.draralor.kikaku.jorudanstyle.common.menu;

import java.util.ArrayList;

import jp.draralor.kikaku.jorudanstyle.common.CustomData;

public interface MenuManagerInterface {
    ArrayList<CustomData> menuList();
}
