/*
 * Date helpers working on strings in the "dd.MM.yyyy" format with a German locale: today's date,
 * adding days, an inclusive range check, and a leap-year check for the current year. Strings are
 * turned into dates through stringToDate.
 */
package at.garrador.jagdverband.jagdverband.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil{

	private static final String DATEFORMAT = "dd.MM.yyyy";
	
	public static String getCurrentDate(){
		final SimpleDateFormat sdf = new SimpleDateFormat(DATEFORMAT, Locale.GERMANY);
		return  sdf.format(new Date());
	}
	
	/**
	 * Calendar carries overflow into the next month, so adding 1 to the 31st of a 31-day month
	 * gives the 1st of the following month.
	 */
	public static String addDaysToDate(String date, int amount) {
		final Date OldDate = stringToDate(date);
		final SimpleDateFormat sdf = new SimpleDateFormat(DATEFORMAT, Locale.GERMANY);
		 Calendar calendar = Calendar.getInstance();
		 calendar.setTime(OldDate);
		 calendar.add(Calendar.DATE, amount);
		 return sdf.format(calendar.getTime());
	}
	
 
    /**
     * Parsing with a ParsePosition returns null on unparseable text instead of throwing, and null
     * input also returns null.
     */
    private static Date stringToDate(String aDate) {  
         if(aDate == null) return null;
         ParsePosition pos = new ParsePosition(0);
         SimpleDateFormat simpledateformat = new SimpleDateFormat(DATEFORMAT, Locale.GERMANY);
         return simpledateformat.parse(aDate, pos);         
   } 
    
    
    public static boolean isBetweenTwoDates(String testdate, String from, String to){
    	
    	// A "0" for either bound means no range and always yields false.
    	if(from.equals("0") || to.equals("0")) return false;
    	final Date datefrom = stringToDate(from);
    	final Date dateto = stringToDate(to);
    	final Date date = stringToDate(testdate);
    	
    	// Both bounds count as inside, so a date equal to from or to returns true.
    	if((date.after(datefrom) && date.before(dateto)) || date.equals(datefrom) || date.equals(dateto)){
   		 return true;
   	 	}
    	return false;
    }

    /**
     * Leap when divisible by 4 but not by 100, or divisible by 400; a year divisible by 100 but
     * not 400 is not leap.
     */
    public static boolean isLeapYear() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        int year = cal.get(Calendar.YEAR);
        if (year % 4 == 0 && year % 100 != 0) {
            return true;
        } else if (year % 4 == 0 && year % 100 == 0 && year % 400 == 0) {
            return true;
        } else {
            return false;
        }
    }
}
