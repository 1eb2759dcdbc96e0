/*
 * Checks a hunting card against a server reply and reports the outcome to an OnCardTestResult
 * listener, with an optional offer to request a payment slip. checkUntingCardStatus sends a GET
 * request. Its response handler stamps mCalendar, and processData then picks one of three regional
 * parsers by the SplashActivity flags. Each parser writes its decoded results into the static
 * fields, and the handler reads those fields to choose between success, a payment-slip dialog or
 * failure. All state is static and shared by every call, so a field the current parser does not
 * write keeps the value from an earlier response.
 */
package at.garrador.jagdverband.jagdverband.tasks;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Base64;

import androidx.appcompat.app.AlertDialog;

import at.garrador.jagdverband.jagdverband.MainActivity;
import at.garrador.jagdverband.jagdverband.R;
import at.garrador.jagdverband.jagdverband.SplashActivity;
import at.garrador.jagdverband.jagdverband.Utils;
import at.garrador.jagdverband.jagdverband.callbacks.OnCardTestResult;
import at.garrador.jagdverband.jagdverband.domain.User;
import at.garrador.jagdverband.jagdverband.util.AESCrypt;
import at.garrador.jagdverband.jagdverband.util.Log;
import at.garrador.jagdverband.jagdverband.util.LoginPreferences;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class HuntingCardTask {

    /**
     * Decrypted Data2 text from an OOE reply. It is cleared to empty when the card is rejected or
     * the photo cannot be decrypted, and the NOE and KTN parsers leave it untouched on valid
     * cards.
     */
    private static String cardPhoto = "";
    /**
     * Paid-up year text as decoded from the reply. Validity is judged by whether it contains the
     * current four-digit year as a substring, so a longer text with '2025' anywhere in it matches
     * 2025.
     */
    private static String bezahlt_jahr = "";

    /**
     * Base64-decoded detail fields filled by checkNOE and checkKTN; the OOE parser leaves them at
     * their previous values. They go to the success callback and are copied onto the User for the
     * payment slip.
     */
    private static String betrag = "";
    private static String vb = "";
    private static String jkabg = "";
    private static String mitglied = "";
    private static String schB = "";
    private static String schF = "";
    private static String schFFW = "";
    private static String titel = "";
    /**
     * Only checkNOE sets this, so a KTN reply leaves whatever an earlier NOE reply stored.
     */
    private static String zDatum = "";


    /**
     * Context of the most recent call, used by the dialog click handler and for failure strings. A
     * later call overwrites it for any response that is still pending.
     */
    private static Context mContext;

    /**
     * Set by the response handler before processData runs, because every parser reads the current
     * year from it.
     */
    private static Calendar mCalendar;
    /**
     * Null until the first successful parse. The handler reads it only after processData returned
     * true, and by then each parser's success path has assigned it.
     */
    private static Boolean isValid;
    /**
     * Tells an expired card (false) from a valid one. Every successful parse resets it to true
     * before the year test, so a false from an earlier reply does not linger.
     */
    private static Boolean isCardActive = Boolean.valueOf(true);
    /**
     * Hex key material for OOE decryption; only its first 32 characters are used.
     */
    private static String mPassword;



    /**
     * Starts the asynchronous check and returns at once; the outcome arrives on listener. user may
     * be null, and the payment-slip path then loads the stored user instead. The mail and card
     * number are uploaded only after a successful, active result and only when both are non-null.
     */
    public static void checkUntingCardStatus(final User user, final Context context, final OnCardTestResult listener, String url, String password, final String currentUserMail, final String usercardnumber) {
        // Kept in statics because the parsers and the dialog handler run later, from the Volley
        // callback, and read them from there instead of taking parameters.
        mContext = context;
        mPassword = password;

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            public void onResponse(String response) {
                // Captured per response, so the year comparison uses the time the reply arrived.
                mCalendar = Calendar.getInstance();
                // processData returns false only for an error code, unreadable XML or a decoding
                // failure. An expired card still returns true, with isCardActive false.
                if (processData(response)) {
                    if (isCardActive.booleanValue()) {
                        if (currentUserMail != null && usercardnumber != null) {
                            MainActivity.getAppDataReader().uploadUserAndJagdNr(currentUserMail, usercardnumber);
                        }
                        // All twelve values come from the statics the parser just wrote. For OOE
                        // the detail fields still hold whatever an earlier reply left in them.
                        listener.onCardResultSuccess(isValid, cardPhoto, bezahlt_jahr, betrag, vb, jkabg, mitglied, schB, schF, schFFW, titel, zDatum);
                    } else {
                        // The slip offer appears only when the menu text for zahlschein contains
                        // 'true' in any letter case. Otherwise the user only gets the failure
                        // callback.
                        if (MainActivity.getAppDataReader().getOtherTextByMenue("zahlschein").toLowerCase().contains("true")) {
                            new AlertDialog.Builder(context).setTitle(context.getResources().getString(R.string.login_zahlschein)).setMessage(context.getResources().getString(R.string.text_zahlschein)).setNeutralButton(R.string.zahlschein_button, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    User mUser = user;
                                    // Without a user from the caller, the user from
                                    // LoginPreferences is used, and its card number is replaced by
                                    // the one just checked.
                                    if (user == null) {
                                        mUser = LoginPreferences.getUser(mContext);
                                        mUser.setCardNumber(usercardnumber);
                                    }
                                    // the slip is for the card the server has just replied for
                                    mUser.setBezahltesJagdjahr(bezahlt_jahr);
                                    mUser.setBetrag(betrag);
                                    mUser.setzDatum(zDatum);
                                    mUser.setVb(vb);
                                    mUser.setJkabg(jkabg);
                                    mUser.setMitglied(mitglied);
                                    mUser.setTitel(titel);
                                    // When the server answers 'Mail sent', the signed-in account's
                                    // email is appended to this message.
                                    serverrequest(mUser, mContext, "https://www.hunting-association.example/app/best/getZahlschein.php", "Zahlschein wurde angefordert und Ihnen nach Fertigstellung per Mail gesendet an: ");

                                }
                            }).setNegativeButton("Nein", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                        }
                        // Reported right after show(), not after the user chooses, so the caller
                        // sees the failure while the dialog is still open.
                        listener.onCardResultFailure(mContext.getResources().getString(R.string.jagdkarte_invalid));
                    }
                } else {
                    listener.onCardResultFailure(mContext.getResources().getString(R.string.check_input_firebase_mail_hunting));
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                // Any transport or HTTP error, timeouts included, is reported as a connectivity
                // message; the body is not inspected.
                listener.onCardResultFailure(context.getString(R.string.check_internet));
            }
        });
        // A fresh queue is created per call. The listener stops it once its single request
        // finishes, so its worker threads do not stay alive.
        RequestQueue queue = Volley.newRequestQueue(context);
        queue.addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) queue.stop();
        });
        queue.add(stringRequest);
    }

    private static boolean processData(String str) {

        // The flags are tested in priority order: if several are set, OOE wins over NOE and NOE
        // over KTN. With none set, the NOE format is assumed.
        if (SplashActivity.IS_OOE) {
            return checkOOE(str);
        } else if (SplashActivity.IS_NOE) {
            return checkNOE(str);
        } else if (SplashActivity.IS_KTN) {
            return checkKTN(str);
        } else {
            return checkNOE(str);
        }
    }

    private static boolean checkOOE(String str) {

        Log.e("Response", "Response " + str);
        try {
            try {
                // Parses the body as UTF-8 XML and reads fields only from the first item element.
                // A missing item or tag makes getValue throw, and the catch below turns that into
                // false.
                Document parse = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(str.getBytes("UTF-8")));
                parse.getDocumentElement().normalize();
                NodeList elementsByTagName = parse.getElementsByTagName("item");
                String value = getValue("ErrNr", (Element) elementsByTagName.item(0));
                // ErrNr '0' is the only success code. Any other value, an empty tag included, ends
                // the check with false.
                if (value.equals("0")) {
                    String encryptedYear = getValue("Data1", (Element) elementsByTagName.item(0));

                    // the AES key is the first 32 hex characters of the password
                    String substring = mPassword.substring(0, 32);

                    // The 32 hex characters become 16 bytes, which is an AES-128 key. A password
                    // shorter than 32 characters throws in substring, and that is caught as a
                    // failed check.
                    SecretKeySpec secretKeySpec = new SecretKeySpec(hexStringToByteArray(substring), "AES");
                    // Data1 is hex text of AES ciphertext. Decrypting it with the same key gives
                    // the paid year, turned into a String with the platform's default charset.
                    String paidYear = new String(AESCrypt.decrypt(secretKeySpec, hexStringToByteArray(encryptedYear)));
                    bezahlt_jahr = paidYear;
                    isCardActive = Boolean.valueOf(true);
                    // Calendar field 1 is YEAR, 2 is MONTH counted from 0 (so 4 is May), and 5 is
                    // DAY_OF_MONTH.
                    int year = mCalendar.get(1);
                    int month = mCalendar.get(2);
                    int day = mCalendar.get(5);
                    // On a current-year match the card is valid and the photo is decrypted. A
                    // photo that fails to decrypt still leaves the card valid, with an empty
                    // photo.
                    if (paidYear.contains(String.valueOf(year))) {
                        isValid = Boolean.valueOf(true);
                        try {
                            String photoValue = getValue("Data2", (Element) elementsByTagName.item(0));
                            Log.e("Data", "Data " + photoValue);
                            cardPhoto = new String(AESCrypt.decrypt(secretKeySpec, hexStringToByteArray(photoValue)));
                        } catch (Exception unused) {
                            cardPhoto = "";
                        }
                        Log.e("Month" + month, "Day " + day);
                    } else if ((!paidYear.contains(String.valueOf(year - 1)) || month != 4 || day >= 7) && (!paidYear.contains(String.valueOf(year - 1)) || month >= 4)) {
                        isValid = Boolean.valueOf(false);
                        // This is the only OOE path that makes the handler take the payment-slip
                        // branch.
                        isCardActive = Boolean.valueOf(false);
                        cardPhoto = "";
                    } else {
                        // last year's card stays valid until the grace period ends
                        isValid = Boolean.valueOf(true);
                        try {
                            String photoValue = getValue("Data2", (Element) elementsByTagName.item(0));
                            Log.e("Data", "Data " + photoValue);
                            cardPhoto = new String(AESCrypt.decrypt(secretKeySpec, hexStringToByteArray(photoValue)));
                        } catch (Exception unused) {
                            cardPhoto = "";
                        }
                    }
                } else {
                    return false;
                }
            } catch (Exception e) {
                // Any parse, key or decryption failure reports the reply as unusable, so the
                // caller gets the check-input failure rather than the expired-card one.
                Log.e("DATA1 " + e.getMessage(), "");
                return false;
            }
            // Reached for both valid and expired cards; isCardActive tells them apart.
            return true;
        } catch (Throwable th) {
            throw th;
        }

    }

    /**
     * Follows the same steps as checkNOE but does not read zDatum. There is no photo and no grace
     * period: the card is valid only if the decoded ZahlungJK text contains the current year.
     */
    private static boolean checkKTN(String str) {
        try {
            Document parse = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(str.getBytes("UTF-8")));
            parse.getDocumentElement().normalize();
            NodeList elementsByTagName = parse.getElementsByTagName("item");
            if (getValue("ErrNr", (Element) elementsByTagName.item(0)).equals("0")) {
                betrag = getValue("Betrag", (Element) elementsByTagName.item(0));
                vb = getValue("VB", (Element) elementsByTagName.item(0));
                jkabg = getValue("JKABG", (Element) elementsByTagName.item(0));
                mitglied = getValue("Mitglied", (Element) elementsByTagName.item(0));
                schB = getValue("schB", (Element) elementsByTagName.item(0));
                schF = getValue("schF", (Element) elementsByTagName.item(0));
                schFFW = getValue("schFFW", (Element) elementsByTagName.item(0));
                titel = getValue("Titel", (Element) elementsByTagName.item(0));
                String paymentValue = getValue("ZahlungJK", (Element) elementsByTagName.item(0));
                // Each tag holds Base64 text of UTF-8 bytes, and flag 0 is Base64.DEFAULT; for
                // example 'MjAyNQ==' decodes to '2025'. The fields first hold the raw tag text and
                // only become plain text in this block.
                betrag = new String(Base64.decode(betrag.getBytes("UTF-8"), 0), "UTF-8");
                vb = new String(Base64.decode(vb.getBytes("UTF-8"), 0), "UTF-8");
                jkabg = new String(Base64.decode(jkabg.getBytes("UTF-8"), 0), "UTF-8");
                mitglied = new String(Base64.decode(mitglied.getBytes("UTF-8"), 0), "UTF-8");
                schB = new String(Base64.decode(schB.getBytes("UTF-8"), 0), "UTF-8");
                schF = new String(Base64.decode(schF.getBytes("UTF-8"), 0), "UTF-8");
                schFFW = new String(Base64.decode(schFFW.getBytes("UTF-8"), 0), "UTF-8");
                String paidYear = new String(Base64.decode(paymentValue.getBytes("UTF-8"), 0), "UTF-8");
                titel = new String(Base64.decode(titel.getBytes("UTF-8"), 0), "UTF-8");
                bezahlt_jahr = paidYear;
                isCardActive = Boolean.valueOf(true);
                int i = mCalendar.get(1);
                // Unlike OOE there is no grace period, so a card paid for last year is rejected
                // from 1 January.
                if (paidYear.contains(String.valueOf(i))) {
                    isValid = Boolean.valueOf(true);
                    Log.e("DATA1 " + String.valueOf(i), "yes");
                } else {
                    isValid = Boolean.valueOf(false);
                    isCardActive = Boolean.valueOf(false);
                    // The photo is cleared only on rejection. A valid KTN result passes on
                    // whatever photo an earlier OOE parse stored.
                    cardPhoto = "";
                    Log.e("DATA1 " + String.valueOf(i), "no");
                }
                return true;
            }
            return false;
        } catch (UnsupportedEncodingException e) {
            Log.e("DATA1", "DATA1 " + e.getMessage());
            return false;
        } catch (ParserConfigurationException e) {
            Log.e("DATA1", "DATA12 " + e.getMessage());
            return false;
        } catch (IOException e) {
            Log.e("DATA1", "DATA13 " + e.getMessage());
            return false;
        } catch (SAXException e) {
            Log.e("DATA1", "DATA14 " + e.getMessage());
            return false;
        } catch (NullPointerException e) {
            Log.e("DATA1", "DATA15 " + e.getMessage());
            return false;
        }
    }

    /**
     * Reads the first item element of a UTF-8 XML reply. On ErrNr '0' it Base64-decodes the detail
     * fields, zDatum included, into the statics, then sets validity by whether the decoded
     * ZahlungJK text contains the current year.
     */
    private static boolean checkNOE(String str) {
        try {
            Document parse = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(str.getBytes("UTF-8")));
            parse.getDocumentElement().normalize();
            NodeList elementsByTagName = parse.getElementsByTagName("item");
            if (getValue("ErrNr", (Element) elementsByTagName.item(0)).equals("0")) {
                betrag = getValue("Betrag", (Element) elementsByTagName.item(0));
                vb = getValue("VB", (Element) elementsByTagName.item(0));
                jkabg = getValue("JKABG", (Element) elementsByTagName.item(0));
                mitglied = getValue("Mitglied", (Element) elementsByTagName.item(0));
                schB = getValue("schB", (Element) elementsByTagName.item(0));
                schF = getValue("schF", (Element) elementsByTagName.item(0));
                schFFW = getValue("schFFW", (Element) elementsByTagName.item(0));
                titel = getValue("Titel", (Element) elementsByTagName.item(0));
                String paymentValue = getValue("ZahlungJK", (Element) elementsByTagName.item(0));
                // zDatum is the one field this parser reads that checkKTN does not.
                zDatum = getValue("zDatum", (Element) elementsByTagName.item(0));
                betrag = new String(Base64.decode(betrag.getBytes("UTF-8"), 0), "UTF-8");
                vb = new String(Base64.decode(vb.getBytes("UTF-8"), 0), "UTF-8");
                jkabg = new String(Base64.decode(jkabg.getBytes("UTF-8"), 0), "UTF-8");
                mitglied = new String(Base64.decode(mitglied.getBytes("UTF-8"), 0), "UTF-8");
                schB = new String(Base64.decode(schB.getBytes("UTF-8"), 0), "UTF-8");
                schF = new String(Base64.decode(schF.getBytes("UTF-8"), 0), "UTF-8");
                schFFW = new String(Base64.decode(schFFW.getBytes("UTF-8"), 0), "UTF-8");
                String paidYear = new String(Base64.decode(paymentValue.getBytes("UTF-8"), 0), "UTF-8");
                titel = new String(Base64.decode(titel.getBytes("UTF-8"), 0), "UTF-8");
                zDatum = new String(Base64.decode(zDatum.getBytes("UTF-8"), 0), "UTF-8");
                bezahlt_jahr = paidYear;
                isCardActive = Boolean.valueOf(true);
                int i = mCalendar.get(1);
                if (paidYear.contains(String.valueOf(i))) {
                    isValid = Boolean.valueOf(true);
                    Log.e("DATA1 " + String.valueOf(i), "yes");
                } else {
                    isValid = Boolean.valueOf(false);
                    isCardActive = Boolean.valueOf(false);
                    cardPhoto = "";
                    Log.e("DATA1 " + String.valueOf(i), "no");
                }
                // True means only that the reply was read, not that the card is valid.
                return true;
            }
            return false;
        } catch (UnsupportedEncodingException e) {
            Log.e("DATA1", "DATA1 " + e.getMessage());
            return false;
        } catch (ParserConfigurationException e) {
            Log.e("DATA1", "DATA12 " + e.getMessage());
            return false;
        } catch (IOException e) {
            Log.e("DATA1", "DATA13 " + e.getMessage());
            return false;
        } catch (SAXException e) {
            Log.e("DATA1", "DATA14 " + e.getMessage());
            return false;
        } catch (NullPointerException e) {
            Log.e("DATA1", "DATA15 " + e.getMessage());
            return false;
        }
    }

    /**
     * Builds a key by repeating str until it has at least 16 characters and cutting it to 16, so
     * 'abc' gives 'abcabcabcabcabca'. Characters outside ASCII take more than one UTF-8 byte, and
     * the result can then be longer than 16 bytes.
     */
    private static byte[] getKey(String str) throws UnsupportedEncodingException {
        String repeated = "";
        while (repeated.length() < 16) {
            repeated = repeated + str;
        }
        return repeated.substring(0, 16).getBytes("UTF-8");
    }

    /**
     * Each pair of hex digits becomes one byte, high digit first, so '0aff' gives {0x0a, (byte)
     * 0xff}. The input must have even length, since an odd last digit makes charAt(i + 1) throw;
     * digit case does not matter.
     */
    private static byte[] hexStringToByteArray(String str) {
        int length = str.length();
        byte[] bytes = new byte[(length / 2)];
        for (int i = 0; i < length; i += 2) {
            bytes[i / 2] = (byte) ((Character.digit(str.charAt(i), 16) << 4) + Character.digit(str.charAt(i + 1), 16));
        }
        return bytes;
    }

    /**
     * Returns the text of the first child of the first tagName element, or an empty string when
     * that element has no child or the child has no value. If no tagName element exists, item(0)
     * is null and the call throws NullPointerException, which the parsers treat as a failed reply.
     */
    private static String getValue(String tagName, Element element) {
        Node item  = element.getElementsByTagName(tagName).item(0).getChildNodes().item(0);
        if (item != null && item.getNodeValue() != null) {
            return item.getNodeValue();
        } else {
            return "";
        }
    }

    /**
     * Appends each char's code in lowercase hex without padding, so 'AB' gives '4142'. A char
     * below 0x10 yields one digit and one above 0xff yields more than two, so the output cannot
     * always be split back into pairs.
     */
    public static String convertStringToHex(String str) {
        char[] charArray = str.toCharArray();
        StringBuffer stringBuffer = new StringBuffer();
        int i = 0;
        while (i < charArray.length) {
            int next = i + 1;
            stringBuffer.append(Integer.toHexString(charArray[i]));
            i = next;
        }
        return stringBuffer.toString();
    }

    /**
     * Reads two hex digits at a time as one char code and ignores an odd trailing digit, so '414'
     * gives 'A'. The decimal codes are also printed to standard output: '4142' prints 'Decimal :
     * 6566'. Non-hex digits make parseInt throw NumberFormatException.
     */
    public static String convertHexToString(String str) {
        StringBuilder sb = new StringBuilder();
        StringBuilder decimals = new StringBuilder();
        int i = 0;
        while (i < str.length() - 1) {
            int end = i + 2;
            int charCode = Integer.parseInt(str.substring(i, end), 16);
            sb.append((char) charCode);
            decimals.append(charCode);
            i = end;
        }
        System.out.println("Decimal : " + decimals.toString());
        return sb.toString();
    }

    /**
     * Posts the user's data as form parameters to url to request a payment slip; nothing is sent
     * when user is null. A confirmation appears only when the body equals 'Mail sent' ignoring
     * case, and any other body or error is only logged.
     */
    private static void serverrequest(final User user, final Context context, String url, final String message) {
        if (user != null) {
            StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                public void onResponse(String response) {
                    Log.e("Response ", "Response " + response);
                    if (response.equalsIgnoreCase("Mail sent")) {
                        new AlertDialog.Builder(context).setTitle(R.string.login_zahlschein).setMessage(message + Utils.getAuth().getCurrentUser().getEmail()).setNeutralButton(android.R.string.ok, null).show();
                    }
                }
            }, new Response.ErrorListener() {
                public void onErrorResponse(VolleyError volleyError) {
                    Log.e("Response Error ", "Response Error" + volleyError.getMessage());
                }
            }) {
                protected Map<String, String> getParams() {
                    String titleSuffix = "";
                    // The title is appended after a comma only when it is non-empty, giving 'First
                    // Last, Title'.
                    if (user.getTitel() != null && user.getTitel().length() >= 1) {
                        titleSuffix = ", " + user.getTitel();
                    }
                    HashMap hashMap = new HashMap();
                    try {
                        // Base64.DEFAULT output ends with a line break, so the jagdnr and gebdatum
                        // values are sent with a trailing newline.
                        hashMap.put("jagdnr", Base64.encodeToString(user.getCardNumber().getBytes("UTF-8"), Base64.DEFAULT));
                        hashMap.put("gebdatum", Base64.encodeToString(user.getBirtday().getBytes("UTF-8"), Base64.DEFAULT));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    hashMap.put("name", user.getFirstName() + " " + user.getLastName() + titleSuffix);
                    if (SplashActivity.IS_NOE) {
                        // Only NOE and KTN requests send the paid year; OOE requests carry no
                        // jahr.
                        hashMap.put("jahr", user.getBezahltesJagdjahr());
                        Log.e("JAHRJAGD", "JAHRJAGD " + user.getBezahltesJagdjahr());
                    }
                    if (SplashActivity.IS_KTN) {
                        hashMap.put("jahr", user.getBezahltesJagdjahr());
                    }
                    hashMap.put("mail", Utils.getAuth().getCurrentUser().getEmail());
                    hashMap.put("betrag", user.getBetrag());
                    hashMap.put("zDatum", user.getzDatum());
                    // The region checks are separate ifs, so if more than one flag were set, each
                    // later check would overwrite bundesland: KTN beats NOE and NOE beats OOE.
                    // Only NOE adds vb, jkabg and mitglied.
                    if (SplashActivity.IS_OOE) {
                        hashMap.put("bundesland", "ooe");
                    }
                    if (SplashActivity.IS_NOE ) {
                        hashMap.put("bundesland", "noe");
                        hashMap.put("vb", user.getVb());
                        hashMap.put("jkabg", user.getJkabg());
                        hashMap.put("mitglied", user.getMitglied());
                    }
                    if (SplashActivity.IS_KTN) {
                        hashMap.put("bundesland", "ktn");
                    }
                    Log.e(hashMap.toString(), "Params : " + hashMap.toString());
                    return hashMap;
                }
            };
            RequestQueue queue = Volley.newRequestQueue(context);
            queue.addRequestEventListener((finished, event) -> {
                if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) queue.stop();
            });
            // Sets a 10-second timeout with no retries. retry rethrows the error at once, so
            // Volley hands it straight to the error listener.
            request.setRetryPolicy(new RetryPolicy() {
                public int getCurrentTimeout() {
                    return 10000;
                }

                public int getCurrentRetryCount() {
                    return 0;
                }

                public void retry(VolleyError volleyError) throws VolleyError {
                    throw volleyError;
                }
            });
            queue.add(request);
        }
    }
}
