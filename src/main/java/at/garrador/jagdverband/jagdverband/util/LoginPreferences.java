/*
 * Keeps the logged-in member's profile, login state and a few flags in the default
 * SharedPreferences, behind static methods so other classes never touch the preferences directly.
 * Every method first fills the shared static SharedPreferences from the given context if it is
 * still null, then reads or writes string and boolean keys and commits each edit.
 * saveLoginPreferences and logout change the "isLoggedIn" flag and the "UpdateDate" stamp, while
 * getUser gathers the stored keys back into a User. Extra membership fields are only written and
 * read when SplashActivity.IS_NOE or IS_KTN is set.
 */
package at.garrador.jagdverband.jagdverband.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import at.garrador.jagdverband.jagdverband.SplashActivity;
import at.garrador.jagdverband.jagdverband.Utils;
import at.garrador.jagdverband.jagdverband.domain.User;

import com.google.firebase.messaging.FirebaseMessaging;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Util for saving customer data in shared preferences. Prevents
 * SharedPreferences objects in other classes. Only save one custmer per Preferences!
 *
 */
public class LoginPreferences {

	/**
	 * Shared by all methods and filled from the first context passed in; later calls reuse it
	 * whatever context they receive.
	 */
	private static SharedPreferences sSharedPreferences;

	/**
	 *
	 * @param c context
	 * @param fn first name
	 * @param ln last name
	 * @param cardNumber card number
	 * @param birthday birthday
	 * @return true if first name, last name and card number are not empty and the data was saved
	 */
	public static boolean saveLoginPreferences(Context c, String fn, String ln, String cardNumber, String birthday, String photo, String betrag,
											   String vb, String jkabg, String mitglied, String schB, String schF, String schFFW, String titel, String zDatum){
		// First name, last name and card number must be non-null and non-empty; otherwise nothing
		// is written and false is returned.
		if(!fn.equals("") && !ln.equals("") && !cardNumber.equals("")){
			if(sSharedPreferences  == null){
				sSharedPreferences = getSharedPrefs(c);
			}
			SharedPreferences.Editor editor = sSharedPreferences.edit();

            editor.putString("Firstname",fn);
            editor.putString("Lastname",ln);
			editor.putString("CardNumber", cardNumber);
			editor.putString("Birthday", birthday);

			// Stamps the save time as "dd.MM.yyyy HH:mm", the same key and format that logout and
			// lastUpdate write.
			Calendar calendar = Calendar.getInstance();
			String fecha = new SimpleDateFormat("dd.MM.yyyy HH:mm").format(calendar.getTime());
			editor.putString("UpdateDate", fecha);
			editor.putBoolean("isLoggedIn", true);
			editor.putString("photo", photo);

			// With neither flag set these arguments are ignored and any earlier values under these
			// keys stay as they were.
			if (SplashActivity.IS_NOE || SplashActivity.IS_KTN) {
				editor.putString("betrag", betrag);
				editor.putString("vb", vb);
				editor.putString("jkabg", jkabg);
				editor.putString("mitglied", mitglied);
				editor.putString("schB", schB);
				editor.putString("schF", schF);
				editor.putString("schFFW", schFFW);
				editor.putString("titel", titel);
				editor.putString("zDatum", zDatum);
			}
			editor.commit();
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Clears the login flag and photo and stamps the time, but leaves name, card number and
	 * birthday in place, so getUser still returns them afterwards.
	 */
	public static void logout(Context c){
		if(sSharedPreferences  == null){
			sSharedPreferences = getSharedPrefs(c);
		}
		SharedPreferences.Editor editor = sSharedPreferences.edit();
		Calendar calendar = Calendar.getInstance();
		String fecha = new SimpleDateFormat("dd.MM.yyyy HH:mm").format(calendar.getTime());
		editor.putString("UpdateDate", fecha);
		editor.putBoolean("isLoggedIn", false);
		editor.putString("photo", "");

		if (SplashActivity.IS_NOE){
		}else if (SplashActivity.IS_KTN){

		}
		// Any exception here, such as having no current user, is swallowed, so "mailauth" is then
		// simply not updated while sign-out and commit still happen.
		try {
			FirebaseMessaging.getInstance().unsubscribeFromTopic("news");
			FirebaseMessaging.getInstance().subscribeToTopic("logoutuser");
			editor.putString("mailauth", Utils.getAuth().getCurrentUser().getEmail());
		}catch (Exception e){
		}
		Utils.getAuth().signOut();
		editor.commit();
	}

	public static boolean isLoggedIn(Context c){
		if(sSharedPreferences  == null){
			sSharedPreferences = getSharedPrefs(c);
		}
		return sSharedPreferences.getBoolean("isLoggedIn", false);
	}

	public static String getMail(Context c){
		if(sSharedPreferences  == null){
			sSharedPreferences = getSharedPrefs(c);
		}
		return sSharedPreferences.getString("mailauth", "");
	}

	/**
	 * Keys that were never written come back as empty strings or false, so the User is never
	 * missing a field value.
	 */
	public static User getUser(Context c){
		if(sSharedPreferences  == null){
			sSharedPreferences = getSharedPrefs(c);
		}

		User customer = new User();
		customer.setValid(sSharedPreferences.getBoolean("isValid", false));
		customer.setBezahltesJagdjahr(sSharedPreferences.getString("bezahltesjahr", ""));

		customer.setFirstName(sSharedPreferences.getString("Firstname", ""));
		customer.setLastName(sSharedPreferences.getString("Lastname", ""));
		customer.setBirtday(sSharedPreferences.getString("Birthday", ""));
		customer.setCardNumber(sSharedPreferences.getString("CardNumber", ""));
		customer.setPhoto(sSharedPreferences.getString("photo", ""));

		if (SplashActivity.IS_NOE || SplashActivity.IS_KTN){
			customer.setBetrag(sSharedPreferences.getString("betrag", ""));
			customer.setVb(sSharedPreferences.getString("vb", ""));
			customer.setJkabg(sSharedPreferences.getString("jkabg", ""));
			customer.setMitglied(sSharedPreferences.getString("mitglied", ""));
			customer.setSchB(sSharedPreferences.getString("schB", ""));
			customer.setSchF(sSharedPreferences.getString("schF", ""));
			customer.setSchFFW(sSharedPreferences.getString("schFFW", ""));
			customer.setTitel(sSharedPreferences.getString("titel", ""));
			customer.setzDatum(sSharedPreferences.getString("zDatum", ""));
		}

		if (SplashActivity.IS_NOE){
			customer.setzDatum(sSharedPreferences.getString("zDatum", ""));
		}

		return customer;
	}
	
	
	/**
	 * Falls back to the file named after the package plus "_preferences", the name the default
	 * preferences use; if both lookups throw it returns null.
	 */
	private static SharedPreferences getSharedPrefs(Context c){

		SharedPreferences sPref;
		try {
			sPref = PreferenceManager.getDefaultSharedPreferences(c);
		} catch (Exception e) {
			try {
				sPref = c.getSharedPreferences(
						c.getPackageName()+"_preferences", Context.MODE_PRIVATE);
			} catch (Exception e2) { 
				sPref = null;
			}
		}
		return sPref;
	}

	/**
	 * Stored under "isValid", which isValid and getUser read back.
	 */
	public static void setValid(Context c, boolean value) {
		if(sSharedPreferences  == null){
			sSharedPreferences = getSharedPrefs(c);
		}
		SharedPreferences.Editor editor = sSharedPreferences.edit();
		editor.putBoolean("isValid", value);
		editor.commit();
	}
	
	public static boolean isValid(Context c){
		if(sSharedPreferences  == null){
			sSharedPreferences = getSharedPrefs(c);
		}
		return sSharedPreferences.getBoolean("isValid", false);
	}
	
	/**
	 * Despite the name, writes the current time as "UpdateDate" in the device's default time zone
	 * and returns that same string.
	 */
	public static String lastUpdate(Context c){
		if(sSharedPreferences  == null){
			sSharedPreferences = getSharedPrefs(c);
		}

		Calendar cal = Calendar.getInstance();
		String oldFormat = "dd.MM.yyyy HH:mm";
		SimpleDateFormat sdf = new SimpleDateFormat(oldFormat);
		sdf.setTimeZone(TimeZone.getDefault());
		String newDate = sdf.format(new Date());

		SharedPreferences.Editor editor = sSharedPreferences.edit();
		editor.putString("UpdateDate", newDate);
		editor.commit();
		
		return newDate;
	}

	/**
	 * Empty string until a save, logout or lastUpdate has written the stamp.
	 */
	public static String getLastUpdate(Context c){
		if(sSharedPreferences  == null){
			sSharedPreferences = getSharedPrefs(c);
		}
		return sSharedPreferences.getString("UpdateDate", "");
	}

	public static void setImageUserPhoto(Context c, String value){
		if(sSharedPreferences  == null){
			sSharedPreferences = getSharedPrefs(c);
		}
		SharedPreferences.Editor editor = sSharedPreferences.edit();
		editor.putString("photo",value);
		editor.commit();
	}

	public static String getImageUserPhoto(Context c){
		if(sSharedPreferences  == null){
			sSharedPreferences = getSharedPrefs(c);
		}
		return sSharedPreferences.getString("photo","");
	}

	/**
	 * Read back by getUser through the "bezahltesjahr" key.
	 */
	public static void setBezahltesJahr(Context c, String bezahltesJahr){
		if(sSharedPreferences  == null){
			sSharedPreferences = getSharedPrefs(c);
		}
		SharedPreferences.Editor editor = sSharedPreferences.edit();
		editor.putString("bezahltesjahr", bezahltesJahr);
		editor.commit();
	}

	/**
	 * Same flag rule as in saveLoginPreferences; when neither flag is set an empty edit is
	 * committed.
	 */
	public static void setOthers(Context c, String betrag, String vb, String jkabg, String mitglied, String schB, String schF, String schFFW, String titel, String zDatum){
		if(sSharedPreferences  == null){
			sSharedPreferences = getSharedPrefs(c);
		}
		SharedPreferences.Editor editor = sSharedPreferences.edit();
		if (SplashActivity.IS_NOE || SplashActivity.IS_KTN) {
			editor.putString("betrag", betrag);
			editor.putString("vb", vb);
			editor.putString("jkabg", jkabg);
			editor.putString("mitglied", mitglied);
			editor.putString("schB", schB);
			editor.putString("schF", schF);
			editor.putString("schFFW", schFFW);
			editor.putString("titel", titel);
			editor.putString("zDatum", zDatum);
		}
		editor.commit();
	}

    /**
     * Both strings are stored as given under their own keys.
     */
    public static void saveAbschussLogin(Context c, String user, String pass){
        if(sSharedPreferences  == null){
            sSharedPreferences = getSharedPrefs(c);
        }
        SharedPreferences.Editor editor = sSharedPreferences.edit();
        editor.putString("abschussmeldung_user", user);
        editor.putString("abschussmeldung_pass", pass);
        editor.commit();
    }

    /**
     * Returns null rather than an empty string when nothing was saved.
     */
    public static String getAbschussLoginUser(Context c){
        if(sSharedPreferences  == null){
            sSharedPreferences = getSharedPrefs(c);
        }
        return sSharedPreferences.getString("abschussmeldung_user", null);
    }

    public static String getAbschussLoginPass(Context c){
        if(sSharedPreferences  == null){
            sSharedPreferences = getSharedPrefs(c);
        }
        return sSharedPreferences.getString("abschussmeldung_pass", null);
    }




}
