/*
 * Holds one day's sun and moon rise and set times and its moon phase, with the day kept as text.
 * getTagDate parses that text in dd/MM/yyyy form, and getDayText builds a short weekday label from
 * the parsed date.
 */
package at.garrador.jagdverband.jagdverband.domain;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CalendarEntry {

    private String Tag;
    private String Mondaufgang;
    private String Sonnenaufgang;
    private String Monduntergang;
    private String Sonnenuntergang;
    private String Mondphase;



    public String getTag() {
        return Tag;
    }

    /**
     * Parses with the German locale. On a ParseException, such as text using dots instead of
     * slashes, it prints the stack trace and returns null.
     */
    public Date getTagDate() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.GERMANY);
        Date datum = null;
        try {
            datum =simpleDateFormat.parse(this.getTag());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return datum;
    }

    /**
     * Overwrites the given calendar's time, then formats the abbreviated German weekday and the
     * unpadded day of month, so day 5 shows as the weekday followed by "5". Tag must be parsable:
     * a null from getTagDate makes getTime throw NullPointerException.
     */
    public String getDayText(Calendar calendar) {
        calendar.setTimeInMillis(getTagDate().getTime());
        String dayOfWeek = new SimpleDateFormat("EE",Locale.GERMANY).format(calendar.getTime());
        return String.format(Locale.GERMANY,"%s %d",dayOfWeek,calendar.get(Calendar.DAY_OF_MONTH));
    }

    public void setTag(String tag) {
        Tag = tag;
    }

    /**
     * The four rise and set getters return an empty string instead of null; getMondphase does not.
     */
    public String getMondaufgang() {
        return Mondaufgang == null ? "" : Mondaufgang;
    }

    public void setMondaufgang(String mondaufgang) {
        Mondaufgang = mondaufgang;
    }

    public String getSonnenaufgang() {
        return Sonnenaufgang == null ? "" : Sonnenaufgang;
    }

    public void setSonnenaufgang(String sonnenaufgang) {
        Sonnenaufgang = sonnenaufgang;
    }

    public String getMonduntergang() {
        return Monduntergang == null ? "" : Monduntergang;
    }

    public void setMonduntergang(String monduntergang) {
        Monduntergang = monduntergang;
    }

    public String getSonnenuntergang() {
        return Sonnenuntergang == null ? "" : Sonnenuntergang;
    }

    public void setSonnenuntergang(String sonnenuntergang) {
        Sonnenuntergang = sonnenuntergang;
    }

    public String getMondphase() {
        return Mondphase;
    }

    public void setMondphase(String mondphase) {
        Mondphase = mondphase;
    }
}
