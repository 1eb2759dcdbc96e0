/*
 * Shared constant values: nineteen string constants and three int codes. As interface fields they
 * are implicitly public, static and final, so any class can read them and none can reassign them.
 */
package at.garrador.jagdverband.jagdverband.interfaces;

public interface Constants {

    String PHOTO = "photo";
    String BIRTHDAY = "Birthday";
    String FIRSTNAME = "Firstname";
    String LASTNAME = "Lastname";
    String CARDNUMBER = "CardNumber";
    String IS_LOGGED_IN = "isLoggedIn";
    String IS_VALID = "isValid";
    String MITGLIED = "mitglied";
    String TITEL = "titel";
    String UPDATE_DATE = "UpdateDate";
    String zDatum = "zDatum";
    String BEZAHLTESJAHR = "bezahltesjahr";
    String SCHF = "schF";
    String SCHFFW = "schFFW";
    String SCHB = "schB";
    String VB = "vb";
    String JKABG = "jkabg";
    String MAILAUTH = "mailauth";
    String BETRAG = "betrag";

    /**
     * The three int codes differ from one another, so a comparison against them can tell each case
     * apart.
     */
    int PERMISSION_CAMERA = 20;
    int PERMISSION_SMS = 21;
    int PERMISSION_EMAIL = 22;
}
