/*
 * Abstract base that holds the activity for a button manager; setup comes from the interface and
 * is left to subclasses.
 */
package jp.draralor.kikaku.jorudanstyle.common.mainbutton;

import jp.draralor.kikaku.jorudanstyle.common.CommonActivity;

public abstract class MainButtonManager implements MainButtonManagerInterface {
    protected CommonActivity activity;

    public MainButtonManager(CommonActivity inActivity) {
        activity = inActivity;
    }
}
