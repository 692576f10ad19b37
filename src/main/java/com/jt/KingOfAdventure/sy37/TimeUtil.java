package com.jt.KingOfAdventure.sy37;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    /** Now, read through System.currentTimeMillis(). */
    public static Date currentTime() {
        return new Date(System.currentTimeMillis());
    }

    public static String format(Date date, String pattern) {
        // A new formatter per call, as SimpleDateFormat is not thread-safe; the default locale and
        // zone apply.
        return new SimpleDateFormat(pattern).format(date);
    }

    /** Midnight, in the default time zone, of a day given as yyyy-MM-dd. */
    public static Date StringToDate(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(date);
        } catch (ParseException e) {
            // Text that does not parse becomes an unchecked error that names it.
            throw new IllegalArgumentException(date, e);
        }
    }
}
