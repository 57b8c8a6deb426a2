/*
 * Declares the single setup step a button manager must provide.
 */
package jp.draralor.kikaku.jorudanstyle.common.mainbutton;

public interface MainButtonManagerInterface {
    void setup();
}
