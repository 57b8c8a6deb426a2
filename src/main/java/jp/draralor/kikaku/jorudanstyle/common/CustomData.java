/*
 * One menu row as resource IDs plus an optional action; the five-argument constructor sets the
 * sub-text ID to 0.
 */
package jp.draralor.kikaku.jorudanstyle.common;

// メニュー項目（アイコン、文字、文字色、背景、動作）
public class CustomData {
    public int mIcon;
    public int mText;
    public int mSubText;
    public int mTextColor;
    public int mBackground;
    /**
     * May be null; choosing the row then runs nothing.
     */
    public CustomDataAction mAction;

    public CustomData(int icon, int text, int textColor, int background, CustomDataAction action) {
        this(icon, text, 0, textColor, background, action);
    }

    public CustomData(int icon, int text, int subText, int textColor, int background, CustomDataAction action) {
        mIcon = icon;
        mText = text;
        mSubText = subText;
        mTextColor = textColor;
        mBackground = background;
        mAction = action;
    }
}
