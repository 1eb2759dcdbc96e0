/*
 * Drives the app's start, choice, registration and login screens under Robolectric and asserts
 * where each path leads: the next started activity, the message of the dialog shown, the saved
 * login preferences, the auth user and the database contents. Each test begins with
 * TestData.install for a region, then seeds database entries, web replies, an account or member
 * data on the device. It then builds activities and clicks their buttons. The outcome helper polls
 * until a next activity or a showing dialog appears, so asynchronous callbacks finish before any
 * assertion. WebServices.stop runs after every test.
 */
package at.garrador.jagdverband.jagdverband;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import at.garrador.jagdverband.jagdverband.util.LoginPreferences;
import at.garrador.jagdverband.jagdverband.util.LoginRegisterSkipActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import webservice.WebServices;

@RunWith(RobolectricTestRunner.class)
public class StartAndAccountTest {
    /**
     * MAIL and PW are the account credentials shared by the tests. PW passes the registration
     * password check that the five-character "Hirsc" fails.
     */
    private static final String MAIL = "franz.huber@example.org", PW = "Hirsch77";
    /**
     * The current calendar year as a string, computed once when the class loads. A member reply
     * whose paid list contains it counts as paid for this year.
     */
    private static final String YEAR = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    /**
     * Compared with the component class name of the next started intent to tell where a screen
     * led.
     */
    private static final String MAIN = MainActivity.class.getName(), CHOICE = LoginRegisterSkipActivity.class.getName();

    @After
    public void tearDown() {
        // Runs after every test, including failed ones, so WebServices is stopped before the next
        // test begins.
        WebServices.stop();
    }

    /** The launcher start sets the region from R.string.layout, loads the data, re-checks the logged-in member's card and opens the home screen. */
    @Test
    public void startRechecksCardOfLoggedInMemberAndOpensHome() throws Exception {
        // Data is installed for OOE, yet the flags asserted below expect KTN, so the region the
        // splash sets does not come from this argument.
        TestData.install(TestData.OOE);
        // A single impressum_top text, which the last assertion reads back through the app data
        // reader.
        TestData.put("sonstigetexte", "{\"0\":{\"id\":\"1\",\"menue\":\"impressum_top\",\"text\":\"Jägerschaft\"}}");
        // The paid list is "YEAR,2099", and the stored user keeps that string unchanged after the
        // re-check.
        TestData.web(member("ktn", "54321", YEAR + ",2099"));
        TestData.account(MAIL, PW);
        // The device card matches the web member's card, so the re-check finds the member.
        memberOnDevice("54321");
        Activity splash = splash(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        assertTrue(SplashActivity.IS_KTN && !SplashActivity.IS_OOE && !SplashActivity.IS_NOE);
        Intent next = TestData.nextStarted(splash);
        assertEquals(MAIN, next.getComponent().getClassName());
        // A launcher start passes an empty newsid, not a missing extra.
        assertEquals("", next.getStringExtra("newsid"));
        assertTrue(splash.isFinishing());
        assertTrue(LoginPreferences.isLoggedIn(splash) && LoginPreferences.isValid(splash));
        assertEquals(YEAR + ",2099", LoginPreferences.getUser(splash).getBezahltesJagdjahr());
        assertEquals("Jägerschaft", MainActivity.getAppDataReader().getOtherTextByMenue("impressum_top"));
    }

    /** Logged out to the choice screen, a news link to the home screen with its newsid; an unpaid card to the choice screen, an unknown one logs out. */
    @Test
    public void startRoutesByLoginStateDeepLinkAndCardReply() throws Exception {
        TestData.install(TestData.KTN);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Nothing is stored on the device yet, so the launcher start leads to the choice screen.
        assertEquals(CHOICE, TestData.nextStarted(splash(launcher)).getComponent().getClassName());
        // A VIEW link whose query carries newsid=7 skips the choice screen and hands "7" to the
        // home screen.
        Intent news = TestData.nextStarted(splash(new Intent(Intent.ACTION_VIEW, Uri.parse("https://news-c.example/appnews?newsid=7"))));
        assertEquals(MAIN, news.getComponent().getClassName());
        assertEquals("7", news.getStringExtra("newsid"));
        // The only paid year is long past, so the re-check of the stored card fails and the start
        // falls back to the choice screen.
        TestData.web(member("ktn", "54321", "2001"));
        TestData.account(MAIL, PW);
        memberOnDevice("54321");
        assertEquals(CHOICE, TestData.nextStarted(splash(launcher)).getComponent().getClassName());
        // The web reply has no card 99999, and this case also clears the login preferences and
        // signs the auth user out.
        memberOnDevice("99999");
        assertEquals(CHOICE, TestData.nextStarted(splash(launcher)).getComponent().getClassName());
        assertFalse(LoginPreferences.isLoggedIn(RuntimeEnvironment.getApplication()));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    /** The choice screen shows the version; register opens the form, skip logs out to the home screen, login passes the stored member data. */
    @Test
    public void choiceScreenButtons() throws Exception {
        TestData.install(TestData.KTN);
        TestData.account(MAIL, PW);
        memberOnDevice("54321");
        // The choice screen is built directly, with no intent extras, after member data was saved
        // on the device.
        Activity choice = Robolectric.buildActivity(LoginRegisterSkipActivity.class).setup().get();
        assertEquals("Version 2.0.0-ktn (20)", text(choice, R.id.txt_version));
        // The register button opens the form with registerbutton set to true.
        choice.findViewById(R.id.btn_register).performClick();
        Intent register = shadowOf(choice).getNextStartedActivity();
        assertEquals(FirebaseRegisterActivity.class.getName(), register.getComponent().getClassName());
        assertTrue(register.getBooleanExtra("registerbutton", false));
        // Skip leads home but logs out, even though memberOnDevice saved a logged-in state.
        choice.findViewById(R.id.btn_login_skip).performClick();
        assertEquals(MAIN, shadowOf(choice).getNextStartedActivity().getComponent().getClassName());
        assertFalse(LoginPreferences.isLoggedIn(choice));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // The login intent carries the four values memberOnDevice saved, plus MAIL from the
        // account.
        choice.findViewById(R.id.btn_login).performClick();
        Intent login = shadowOf(choice).getNextStartedActivity();
        assertEquals(LoginNewActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(List.of("54321", MAIL, "Franz", "Huber", "04.04.1975"), List.of(login.getStringExtra("cardNumber"),
                login.getStringExtra("mail"), login.getStringExtra("vorname"), login.getStringExtra("nachname"), login.getStringExtra("geburtsdatum")));
    }

    /** Registration creates the account, records a verification mail, signs out and hands mail and password to the login. */
    @Test
    public void registrationSendsVerificationMailAndOpensLogin() throws Exception {
        TestData.install(TestData.KTN);
        // The leading space is dropped: both the sent mail and the later extra equal MAIL, so
        // registration trims the address.
        Activity register = register(" " + MAIL, PW, PW);
        assertEquals(string(R.string.confirm_mail), outcome(register));
        assertEquals(List.of("VERIFY_EMAIL " + MAIL), FirebaseAuth.getSentMails());
        // After the verification mail is sent, the new account is signed out again.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // The neutral button of the confirm-mail dialog opens the login with the typed mail and
        // password.
        dialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Intent login = TestData.nextStarted(register);
        assertEquals(LoginNewActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(MAIL, login.getStringExtra("mail"));
        assertEquals(PW, login.getStringExtra("password"));
    }

    /** Mail format, short password and mismatch are marked on their fields and no account is made; a mail in use goes on to the login. */
    @Test
    public void registrationInputErrors() throws Exception {
        TestData.install(TestData.KTN);
        // Three faults at once: no "@", five characters, and a repeat that differs. Each is marked
        // on its own field.
        Activity register = register("franz.example.org", "Hirsc", "Hirsch");
        assertEquals(string(R.string.check_input_firebase_mail), outcome(register));
        assertEquals(string(R.string.email_format_error), error(register, R.id.txt_firebase_register_email));
        assertEquals(string(R.string.password_length_error), error(register, R.id.txt_firebase_register_password));
        assertEquals(string(R.string.passwords_not_matching), error(register, R.id.txt_firebase_register_repeat_password));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(FirebaseAuth.getSentMails().isEmpty());
        TestData.account(MAIL, PW);
        // The account exists but is signed out, so registering the same mail reaches the login
        // screen instead of an error dialog.
        FirebaseAuth.getInstance().signOut();
        register = register(MAIL, "Reh2024", "Reh2024");
        assertEquals(LoginNewActivity.class.getName(), outcome(register));
        // peek in outcome left the intent queued, so it can still be taken here.
        assertEquals(MAIL, shadowOf(register).getNextStartedActivity().getStringExtra("mail"));
    }

    /** A new member's first login (card data typed, verified mail, both consents) binds the mail to the card in loginreferences ("nr nicht vorhanden"), checks the card and opens the home screen. */
    @Test
    public void firstLoginBindsMailToCardAndOpensHome() throws Exception {
        TestData.install(TestData.KTN);
        TestData.web(member("ktn", "54321", YEAR));
        TestData.account(MAIL, PW);
        // Signed out, with dialogs and started activities cleared, so outcome sees only this
        // login's result.
        FirebaseAuth.getInstance().signOut();
        ShadowDialog.reset();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // No member data is stored on the device here, and the card data section is shown for
        // typing.
        Activity login = loginScreen();
        assertTrue(login.findViewById(R.id.ll_carddata).isShown());
        // Fields and typed values pair by index: mail, card, birthday, first name, last name.
        int[] fields = {R.id.txt_firebase_login_email, R.id.txt_login_cardnumber, R.id.txt_login_birthday, R.id.txt_login_firstname, R.id.txt_login_lastname};
        String[] typed = {MAIL, "54321", "04.04.1975", "Franz", "Huber"};
        for (int i = 0; i < fields.length; i++) ((EditText) login.findViewById(fields[i])).setText(typed[i]);
        // The overload with an activity fills in the password and consents on the already typed
        // screen.
        login = login(login, PW, true, true);
        assertEquals(MAIN, outcome(login));
        assertTrue(login.isFinishing());
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // One binding keyed by the new uid stores the SHA-1 hex of the mail and of the card, not
        // the plain values.
        assertEquals(Map.of(uid, Map.of("mail", sha1(MAIL), "jagdnr", sha1("54321"))), stored("loginreferences"));
        assertTrue(LoginPreferences.isLoggedIn(login) && LoginPreferences.isValid(login));
        assertEquals(YEAR, LoginPreferences.getUser(login).getBezahltesJagdjahr());
    }

    /** "true" (card bound to this mail) checks the card without a new binding; "false" (card bound to another mail, or this mail to another card) refuses and offers registration. */
    @Test
    public void loginAnswersOfTheCardBinding() throws Exception {
        TestData.install(TestData.KTN);
        // A binding under the key "old" already ties this mail hash to this card hash.
        TestData.put("loginreferences", "{\"old\":{\"mail\":\"" + sha1(MAIL) + "\",\"jagdnr\":\"" + sha1("54321") + "\"}}");
        TestData.web(member("ktn", "54321", YEAR));
        TestData.account(MAIL, PW);
        memberOnDevice("54321");
        // Logged out, but the member data memberOnDevice saved is still passed on to the login
        // screen.
        LoginPreferences.logout(RuntimeEnvironment.getApplication());
        assertEquals(MAIN, outcome(login(PW, true, true)));
        // The node is unchanged after the successful login, so no second binding was written for
        // the uid.
        assertEquals(Map.of("old", Map.of("mail", sha1(MAIL), "jagdnr", sha1("54321"))), stored("loginreferences"));
        // The card's binding now points at another mail hash, so the same login is refused.
        TestData.put("loginreferences/old/mail", "\"" + sha1("anna@example.org") + "\"");
        Activity login = login(PW, true, true);
        assertEquals(string(R.string.mailandcardnumbernotrefer), outcome(login));
        // The refusal's neutral button opens registration with the typed mail as "email".
        dialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Intent register = TestData.nextStarted(login);
        assertEquals(FirebaseRegisterActivity.class.getName(), register.getComponent().getClassName());
        assertEquals(MAIL, register.getStringExtra("email"));
        // The mail hash matches again but the card hash differs, which is refused in the same way.
        TestData.put("loginreferences/old", "{\"mail\":\"" + sha1(MAIL) + "\",\"jagdnr\":\"" + sha1("11111") + "\"}");
        assertEquals(string(R.string.mailandcardnumbernotrefer), outcome(login(PW, true, true)));
    }

    /** The card replies per region (card number normalised as typed): paid opens the home screen, unpaid and unknown are refused; OOE keeps last year's card until 7 May; an unpaid card offers a payment slip, requested with the reply's values (an unanswered request is not sent again). */
    @Test
    public void cardCheckRepliesPerRegion() throws Exception {
        Calendar today = Calendar.getInstance();
        // True while the month is before May, or it is May and the day is below 7. In April this
        // is true; in June it is false.
        boolean grace = today.get(Calendar.MONTH) < Calendar.MAY || today.get(Calendar.MONTH) == Calendar.MAY && today.get(Calendar.DAY_OF_MONTH) < 7;
        String lastYear = String.valueOf(Integer.parseInt(YEAR) - 1), older = String.valueOf(Integer.parseInt(YEAR) - 2);
        String unpaid = string(R.string.jagdkarte_invalid), unknown = string(R.string.check_input_firebase_mail_hunting);
        // Typed "12345" matches web card "J12345", and the paid list includes this year, so the
        // login leads home.
        assertEquals(MAIN, outcome(cardLogin(TestData.OOE, "ooe", "J12345", "12345", older + "," + YEAR)));
        // Paid only two years back, so the card is refused as unpaid.
        assertEquals(unpaid, outcome(cardLogin(TestData.OOE, "ooe", "J12345", "J12345", older)));
        // Lowercase "j12345" still matches. Last year's payment counts only inside the grace
        // window.
        assertEquals(grace ? MAIN : unpaid, outcome(cardLogin(TestData.OOE, "ooe", "J12345", "j12345", lastYear)));
        assertEquals(unknown, outcome(cardLogin(TestData.OOE, "ooe", "J12345", "J12346", YEAR)));
        // In NOE, "012.345" matches "12345", so the dot and the leading zero are dropped before
        // comparing.
        assertEquals(MAIN, outcome(cardLogin(TestData.NOE, "noe", "12345", "012.345", YEAR)));
        assertEquals(unpaid, outcome(cardLogin(TestData.NOE, "noe", "12345", "12345", lastYear)));
        assertEquals(unknown, outcome(cardLogin(TestData.NOE, "noe", "12345", "12346", YEAR)));
        // In KTN, "54.321" matches "54321", but last year's payment is refused regardless of the
        // date.
        assertEquals(unpaid, outcome(cardLogin(TestData.KTN, "ktn", "54321", "54.321", lastYear)));
        // A zahlschein text of "true", reloaded into the app data reader, turns on the payment
        // slip offer for the next refusal.
        TestData.put("sonstigetexte", "[{id:'1',menue:'zahlschein',text:'true'}]");
        MainActivity.appDataReader.loadOtherTexts(RuntimeEnvironment.getApplication());
        // Same device, account and web reply as the last cardLogin, now with the slip dialog
        // available.
        assertEquals(unpaid, outcome(login(PW, true, true)));
        // The counter of connections to a server that never answers.
        AtomicInteger connections = TestData.silentServer();
        ((AlertDialog) ShadowDialog.getShownDialogs().stream().filter(d -> string(R.string.text_zahlschein).equals(((TextView) d.findViewById(android.R.id.message)).getText().toString())).findFirst().get()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // The neutral click made exactly one request. It is still one after eleven seconds, so the
        // unanswered request was not sent again.
        TestData.await(() -> connections.get() == 1);
        Thread.sleep(11000);
        assertEquals(1, connections.get());
        // The reply now carries an amount written with a decimal comma.
        TestData.web(member("ktn", "54321", lastYear).replace("\"}]", "\",\"Betrag\":\"112,00\"}]"));
        Activity login = login(PW, true, true);
        assertEquals(unpaid, outcome(login));
        Dialog slip = ShadowDialog.getShownDialogs().stream().filter(d -> string(R.string.text_zahlschein).equals(((TextView) d.findViewById(android.R.id.message)).getText().toString())).findFirst().get();
        ((AlertDialog) slip).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Waits until the outbox holds a form for the payment slip path, then reads its fields.
        Map<String, String> form = TestData.await(() -> WebServices.outbox().stream().filter(f -> f.path.equals("/app/best/getZahlschein.php")).findFirst().orElse(null)).fields;
        // The form holds the first and last name joined by a space, the region, the unpaid year,
        // the amount with a dot instead of the comma, and MAIL.
        assertEquals(List.of("Franz Huber", "ktn", lastYear, "112.00", MAIL), List.of(form.get("name"), form.get("bundesland"), form.get("jahr"), form.get("betrag"), form.get("mail")));
        // After the request is answered, the login shows a confirmation that ends with MAIL.
        TestData.await(() -> outcome(login).equals("Zahlschein wurde angefordert und Ihnen nach Fertigstellung per Mail gesendet an: " + MAIL));
        assertEquals(unknown, outcome(cardLogin(TestData.KTN, "ktn", "54321", "54322", YEAR)));
    }

    /** Both consents are required, a wrong password is marked, an unverified mail stops with a resend offer, an unknown mail goes to registration. */
    @Test
    public void loginNeedsConsentsAndVerifiedMail() throws Exception {
        TestData.install(TestData.KTN);
        // The account is created directly rather than through TestData.account, and the login
        // below stops at the confirm-mail dialog.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(MAIL, PW);
        memberOnDevice("54321");
        LoginPreferences.logout(RuntimeEnvironment.getApplication());
        // Each missing consent has its own message, and the terms checkbox is checked first.
        assertEquals(string(R.string.check_input_agb_must_accept), outcome(login(PW, false, true)));
        assertEquals(string(R.string.check_input_mgl_must_accept), outcome(login(PW, true, false)));
        // A wrong password is marked as an error on the password field, not shown in a dialog.
        assertEquals(string(R.string.wrong_password), error(login("Hirsch78", true, true), R.id.txt_firebase_login_password));
        Activity login = login(PW, true, true);
        assertEquals(string(R.string.confirm_mail), outcome(login));
        // The negative button resends the verification mail and starts no activity.
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestData.idle();
        assertEquals(List.of("VERIFY_EMAIL " + MAIL), FirebaseAuth.getSentMails());
        assertNull(shadowOf(login).getNextStartedActivity());
        // With no accounts left, the same login reports that no user exists.
        FirebaseAuth.reset();
        login = login(PW, true, true);
        assertEquals(string(R.string.no_user_found), outcome(login));
        dialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Intent register = TestData.nextStarted(login);
        assertEquals(FirebaseRegisterActivity.class.getName(), register.getComponent().getClassName());
        // Registration receives both the typed mail and the password, under "email" and "pwd".
        assertEquals(List.of(MAIL, PW), List.of(register.getStringExtra("email"), register.getStringExtra("pwd")));
    }

    /** Forgot password sends a reset mail to the entered address and confirms it. */
    @Test
    public void forgotPasswordSendsResetMail() throws Exception {
        TestData.install(TestData.KTN);
        TestData.account(MAIL, PW);
        LoginPreferences.logout(RuntimeEnvironment.getApplication());
        Activity login = loginScreen();
        // No address is typed here. The reset goes to MAIL, which the login screen already holds
        // when it opens.
        login.findViewById(R.id.btn_forgotpassword).performClick();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestData.idle();
        assertEquals(List.of("PASSWORD_RESET " + MAIL), FirebaseAuth.getSentMails());
        assertEquals(string(R.string.login_reset_pw2) + " " + MAIL, outcome(login));
    }

    /**
     * A web reply with one member. Birthday and names are fixed, while region, card and paid years
     * vary per call.
     */
    private static String member(String region, String card, String paid) {
        return "{\"members\":[{\"region\":\"" + region + "\",\"card\":\"" + card + "\",\"birthday\":\"04.04.1975\",\"firstName\":\"Franz\","
                + "\"lastName\":\"Huber\",\"paid\":\"" + paid + "\"}]}";
    }

    /** The member data an earlier login left on the device, logged in. */
    private static void memberOnDevice(String card) {
        // The arguments are first name, last name, card and birthday. The empty strings fill the
        // remaining preference fields.
        LoginPreferences.saveLoginPreferences(RuntimeEnvironment.getApplication(), "Franz", "Huber", card, "04.04.1975", "", "", "", "", "", "", "", "", "", "");
    }

    /**
     * setup runs the activity through create, start and resume, so the splash's start logic has
     * begun on return.
     */
    private static Activity splash(Intent intent) {
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    private static Activity register(String mail, String password, String repeat) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FirebaseRegisterActivity.class).putExtra("registerbutton", true);
        Activity register = Robolectric.buildActivity(FirebaseRegisterActivity.class, intent).setup().get();
        ((EditText) register.findViewById(R.id.txt_firebase_register_email)).setText(mail);
        ((EditText) register.findViewById(R.id.txt_firebase_register_password)).setText(password);
        ((EditText) register.findViewById(R.id.txt_firebase_register_repeat_password)).setText(repeat);
        // Returns without idling. Callers wait for the result through outcome or TestData.
        register.findViewById(R.id.btn_firebase_register).performClick();
        return register;
    }

    /** The login screen as the choice screen's login button opens it. */
    private static Activity loginScreen() {
        Activity choice = Robolectric.buildActivity(LoginRegisterSkipActivity.class).setup().get();
        choice.findViewById(R.id.btn_login).performClick();
        // The login activity is built from the choice screen's own intent, so its extras match
        // what that screen passes.
        return Robolectric.buildActivity(LoginNewActivity.class, shadowOf(choice).getNextStartedActivity()).setup().get();
    }

    private static Activity login(String password, boolean terms, boolean binding) {
        // Clearing old dialogs and queued activities keeps outcome and dialog() from seeing an
        // earlier login's result.
        ShadowDialog.reset();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return login(loginScreen(), password, terms, binding);
    }

    /**
     * Fills in the password and both consents, clicks login and idles, so pending callbacks run
     * before the return.
     */
    private static Activity login(Activity login, String password, boolean terms, boolean binding) {
        ((EditText) login.findViewById(R.id.txt_firebase_login_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.cbx_login_agb)).setChecked(terms);
        ((CheckBox) login.findViewById(R.id.cbx_login_mailjagdkarte)).setChecked(binding);
        login.findViewById(R.id.btn_login).performClick();
        TestData.idle();
        return login;
    }

    /** A fresh install in the region, a verified account and the member's data on the device, logged out; then the login. */
    private static Activity cardLogin(String region, String webRegion, String webCard, String card, String paid) throws Exception {
        // Each call installs the region afresh, so one card case does not leak into the next.
        TestData.install(region);
        TestData.web(member(webRegion, webCard, paid));
        TestData.account(MAIL, PW);
        memberOnDevice(card);
        LoginPreferences.logout(RuntimeEnvironment.getApplication());
        return login(PW, true, true);
    }

    /** The next activity's class name or the message of the dialog shown, whichever comes first. */
    private static String outcome(Activity activity) throws Exception {
        // Returns the first non-null value that TestData.await obtains from this check.
        return TestData.await(() -> {
            // peek leaves the intent queued for later getNextStartedActivity or nextStarted calls.
            Intent next = shadowOf(activity).peekNextStartedActivity();
            if (next != null) return next.getComponent().getClassName();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A dismissed latest dialog yields null, so polling goes on until something new shows.
            return dialog != null && dialog.isShowing() ? ((TextView) dialog.findViewById(android.R.id.message)).getText().toString() : null;
        });
    }

    /**
     * The cast assumes the latest dialog is an AlertDialog, which the button lookups need.
     */
    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * String.valueOf turns a field without an error into "null" instead of throwing.
     */
    private static String error(Activity activity, int id) {
        return String.valueOf(((TextView) activity.findViewById(id)).getError());
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static String sha1(String text) throws Exception {
        // BigInteger with signum 1 reads the digest as positive, and %040x pads it to 40 hex
        // digits, so a leading zero byte still shows as "00".
        return String.format("%040x", new BigInteger(1, MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))));
    }

    private static Object stored(String path) throws Exception {
        AtomicReference<DataSnapshot> read = new AtomicReference<>();
        // A one-time read whose snapshot is kept in the reference. A cancelled read stores
        // nothing.
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                read.set(snapshot);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // Waits until the snapshot arrives. getValue returns nested maps that compare equal to
        // Map.of values.
        return TestData.await(read::get).getValue();
    }
}
