/*
 * Holds fixed date and time patterns and returns today's date formatted as yyyy-MM-dd in the
 * default time zone.
 */
package app.receiver;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import util.AppUtils;

public final class DateUtil {
    /**
     * SimpleDateFormat is not thread-safe, so these shared instances need external locking if used
     * from several threads.
     */
    private static final DateFormat FORMAT_DATE_TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private static final DateFormat FORMAT_DATE = new SimpleDateFormat("yyyy-MM-dd");

    private static final DateFormat FORMAT_TIME = new SimpleDateFormat("HH:mm:ss");



    /**
     * Builds its own formatter on each call, then formats the current time, parses it back and
     * formats again.
     */
    public static String getTodayDateString() {
        String done;
        Date today = null;
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar= Calendar.getInstance();
        int day = calendar.get(Calendar.DATE);
        calendar.set(Calendar.DATE, day);
        try {
            done=dateFormat.format(calendar.getTime());
            today = dateFormat.parse(done);
        } catch (ParseException e) {
            AppUtils.e("DateUtil", "exception error:", e);
        }
        return dateFormat.format(today);
    }

}
