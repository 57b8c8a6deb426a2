/*
 * Converts date text into Calendar objects, returning null for empty or unparsable input.
 */
package jp.draralor.kikaku.jorudanstyle.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CalendarUtil {

    // "yyyy/MM/dd" を Calendar に変換する。変換できない場合は null
    public static Calendar string2CalendarYMD(String str) {
        if (StringUtil.isEmpty(str)) {
            return null;
        }
        try {
            // The formatter is lenient, so a month of 13 rolls into the next year, and text after
            // a valid date prefix is ignored.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat("yyyy/MM/dd").parse(str));
            return calendar;
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
