/*
 * Robolectric tests that drive the app's screens end to end. Each test installs a region's data
 * through TestData and gives WebServices its member, news and portal records. It then logs a
 * member in through LoginNewActivity, clicks drawer items and buttons, and checks the next started
 * intent, view texts and visibility, dialog messages and the forms WebServices recorded. All
 * helpers share static state (TestData, WebServices, FirebaseAuth, the latest dialog), so calls
 * must come in order: install, then web, then load or login. Timeout tests use silentServer, then
 * sleep past the timeout before awaiting the result.
 */
package at.garrador.jagdverband.jagdverband;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import at.garrador.jagdverband.jagdverband.login.AGBActivity;
import at.garrador.jagdverband.jagdverband.login.AbschussmeldungActivity;
import at.garrador.jagdverband.jagdverband.login.AbschussmeldungActivityWebview;
import at.garrador.jagdverband.jagdverband.login.HuntingCardActivity;
import at.garrador.jagdverband.jagdverband.login.InsuranceActivity;
import at.garrador.jagdverband.jagdverband.login.StammdatenActivity;
import at.garrador.jagdverband.jagdverband.login.VersicherungsbestaetigungActivity;
import at.garrador.jagdverband.jagdverband.login.WildunfallActivity;
import at.garrador.jagdverband.jagdverband.login.WildunfallMapActivity;
import at.garrador.jagdverband.jagdverband.util.BackgroundUtil;
import at.garrador.jagdverband.jagdverband.util.LoginPreferences;
import at.garrador.jagdverband.jagdverband.util.LoginRegisterSkipActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import webservice.WebServices;

/**
 * Runs on the Robolectric JVM runner, so every activity is built with Robolectric.buildActivity
 * and the main looper is advanced by hand or through TestData.idle and await.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeAndMemberTest {
    /**
     * Read once when the class loads; paid years, hunting-year texts and the portal password are
     * all built from it, so expected strings follow the current year.
     */
    private static final int Y = Calendar.getInstance().get(Calendar.YEAR);
    /**
     * The account that TestData.account creates for every login; dialogs, mail forms and the
     * account screen are checked against this mail.
     */
    private static final String MAIL = "franz@example.org", PW = "geheim123";
    /**
     * Each member is "card,birthday,first,last", as login splits it; the values match the member
     * records in web, so the card check finds that member.
     */
    private static final String OOE_MEMBER = "J12345,01.02.1970,Max,Mustermann", NOE_MEMBER = "12345,03.03.1965,Josef,Gruber", KTN_MEMBER = "54321,04.04.1975,Franz,Huber";

    /** The phone's part: its built-in crypto provider, and notifications allowed by the user. */
    @Before
    public void phone() {
        // Grants the notification permission on the shadowed application, so code that posts
        // notifications is not refused.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    /**
     * Runs after every test, passed or failed, so a stopped WebServices is what the next test
     * starts from.
     */
    @After
    public void stop() {
        WebServices.stop();
    }

    /** Home screen of a logged-in KTN member: shooting time, sun and moon days, news teasers, drawer, feedback mail, logout. */
    @Test
    public void homeScreen() throws Exception {
        // The region is installed before the puts and web, which add data sets to that install.
        TestData.install(TestData.KTN);
        // One season open all year whose name holds a <br/>; the assertion below expects it shown
        // as a line break.
        TestData.put("Schusszeiten_neueVO", "[{DetailsId:'1',Name:'Rotwild<br/>Hirsche',von:'01.01.',bis:'31.12.',Fotolinks:'r.png'}]");
        // Starts at today; the loop moves it one day forward after each entry.
        Calendar day = Calendar.getInstance();
        String[] days = new String[3];
        // Day i gets sunrise 07:0i and sunset 16:1i, so the third day (i = 2) reads 07:02 and
        // 16:12, which mMainBottomSun3 must show.
        for (int i = 0; i < 3; i++, day.add(Calendar.DATE, 1)) {
            days[i] = String.format("{Tag:'%s',Sonnenaufgang:'07:0%d',Sonnenuntergang:'16:1%d',Mondaufgang:'01:00',Monduntergang:'13:00',Mondphase:'B'}",
                    new SimpleDateFormat("dd/MM/yyyy", Locale.GERMANY).format(day.getTime()), i, i);
        }
        // Joined into one array of the three day records.
        TestData.put("SonneMondKalender", "[" + String.join(",", days) + "]");
        // Both the OOE paid years and the KTN JKABG years are the current year only.
        web("" + Y);
        MainActivity main = login(KTN_MEMBER);
        assertEquals("Rotwild\nHirsche | 01.01. - 31.12.", main.mMainTopName1.getText() + " | " + main.mMainTopDate1.getText());
        // The first bottom day shows today as a short German weekday and day of month.
        assertEquals(new SimpleDateFormat("EE d", Locale.GERMANY).format(Calendar.getInstance().getTime()), main.mMainBottomDay1.getText().toString());
        assertEquals("07:02  16:12", main.mMainBottomSun3.getText().toString());
        // News arrive asynchronously, so the test waits for the second header before reading the
        // first.
        TestData.await(() -> text(main, R.id.txt_secondNewsHeader).equals("Intern"));
        assertEquals("Hegeschau", text(main, R.id.txt_firstNewsHeader));
        // A logged-in KTN member sees kill report, hunting card and account data, but not crisis
        // or wildlife accident.
        visible(main, true, R.id.menu_item_abschussmeldung, R.id.menu_item_huntingcard, R.id.menu_item_stammdaten);
        visible(main, false, R.id.menu_item_crisis, R.id.menu_item_wildunfall);
        assertEquals("Abmelden", text(main, R.id.menu_item_logout));

        // Feedback starts an ACTION_SEND mail whose body must carry the version name and code.
        main.findViewById(R.id.menu_item_feedback).performClick();
        Intent mail = mail(main, "office@hunting-association.example");
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("2.0.0-ktn (20)"));

        // Logout opens the login/register/skip screen, finishes the home screen, and clears both
        // the stored login and the Firebase user.
        open(main, R.id.menu_item_logout, LoginRegisterSkipActivity.class);
        assertTrue(main.isFinishing());
        assertTrue(!LoginPreferences.isLoggedIn(main) && FirebaseAuth.getInstance().getCurrentUser() == null);
    }

    /** Current shooting times keep seasons open today, inside one year and over New Year, and drop closed ones. */
    @Test
    public void currentShootingTimes() throws Exception {
        // No login here; the home screen is built as a guest after load.
        TestData.install(TestData.KTN);
        Calendar today = Calendar.getInstance();
        // m is 1 to 12 and prev/next wrap around; for example m = 1 gives prev = 12 and next = 2,
        // and m = 12 gives prev = 11 and next = 1.
        int m = today.get(Calendar.MONTH) + 1, prev = m == 1 ? 12 : m - 1, next = m == 12 ? 1 : m + 1;
        // In January the usual closed season would run 01.01. to 28.12. and be open, so 01.02. to
        // 28.03. is used instead; it lies wholly ahead and is closed.
        String closed = m == 1 ? season("Vorbei", "01.02.", "28.03.") : season("Vorbei", "01.01.", day(28, prev));
        // "Zu" runs from next month's 1st to last month's 28th over New Year, leaving out the
        // current month, so it is closed. "Anfang" starts this month's 1st and "Ende" ends this
        // month's last day; both contain today and are kept in that order.
        TestData.put("Schusszeiten_neueVO", "[" + String.join(",", season("Zu", day(1, next), day(28, prev)), season("Anfang", day(1, m), day(28, prev)), closed,
                season("Ende", day(1, next), day(today.getActualMaximum(Calendar.DAY_OF_MONTH), m))) + "]");
        // Reads the data sets just put, as the splash screen would, before MainActivity reads
        // them.
        load();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Anfang", main.mMainTopName1.getText().toString());
        assertEquals(day(1, m) + " - " + day(28, prev), main.mMainTopDate1.getText().toString());
        assertEquals("Ende", main.mMainTopName2.getText().toString());
    }

    /** Drawer items per login state and region, guests see only news for everyone, Back closes an open drawer first. */
    @Test
    public void drawerPerLoginAndRegion() throws Exception {
        TestData.install(TestData.OOE);
        web("" + Y);
        // Built without a login, so the drawer is in its guest state.
        MainActivity guest = Robolectric.buildActivity(MainActivity.class).setup().get();
        visible(guest, true, R.id.menu_item_news, R.id.menu_item_jagdhundefibel);
        visible(guest, false, R.id.menu_item_huntingcard, R.id.menu_item_stammdaten);
        assertEquals("Anmelden", text(guest, R.id.menu_item_logout));
        // A guest sees only the news for everyone; the second of those fills the second header.
        TestData.await(() -> text(guest, R.id.txt_secondNewsHeader).equals("Mitgliederversammlung"));
        // After opening the drawer, frames are drawn so its slide animation really finishes before
        // isDrawerOpen is checked.
        guest.findViewById(R.id.img_drawer_icon).performClick();
        frames(guest);
        assertTrue(guest.mDrawerLayout.isDrawerOpen(GravityCompat.START));
        // The first Back only closes the open drawer; the home screen stays. The second Back then
        // finishes it.
        guest.onBackPressed();
        frames(guest);
        assertFalse(guest.mDrawerLayout.isDrawerOpen(GravityCompat.START) || guest.isFinishing());
        guest.onBackPressed();
        assertTrue(guest.isFinishing());

        // login reloads data and recreates the account, so it can follow the guest run directly.
        MainActivity ooe = login(OOE_MEMBER);
        visible(ooe, true, R.id.menu_item_wildunfall, R.id.menu_item_rehwildmarkierung, R.id.menu_item_formulareantrag, R.id.menu_item_crisis);
        visible(ooe, false, R.id.menu_item_abschussmeldung);
        // The region is reinstalled before the second login, so the NOE drawer reflects the NOE
        // data.
        TestData.install(TestData.NOE);
        MainActivity noe = login(NOE_MEMBER);
        visible(noe, true, R.id.menu_item_crisis, R.id.menu_item_huntingcard);
        visible(noe, false, R.id.menu_item_wildunfall, R.id.menu_item_shootingranges, R.id.menu_item_jagdhundefibel, R.id.menu_item_abschussmeldung);
    }

    /** OOE hunting card from the drawer: status, update through the card check (the screen rebuilt once it has answered), an unanswered mail request gives the buttons back, payment confirmation and payment slip requested; four paid years shown as sent. */
    @Test
    public void huntingCard() throws Exception {
        TestData.install(TestData.OOE);
        // Adds the other-texts entry "zahlscheinloggedin" with text "true"; the card screen is
        // then expected to show the payment-slip button next to the confirmation button.
        TestData.put("sonstigetexte", "[{id:'1',menue:'zahlscheinloggedin',text:'true'}]");
        web("" + Y);
        MainActivity main = login(OOE_MEMBER);
        Activity card = open(main, R.id.menu_item_huntingcard, HuntingCardActivity.class).get();
        assertEquals("Bezahlt für das Jagdjahr " + Y + "/" + (Y + 1), text(card, R.id.txt_valid));
        visible(card, true, R.id.btn_bestaetigung, R.id.btn_zahlschein);
        // From here the server reports two paid years for the OOE member.
        web(Y + "," + (Y + 1));
        card.findViewById(R.id.btn_updateCard).performClick();
        // Two seconds after the update click, no new screen has started yet; the card screen
        // rebuilds only once the check has answered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(card).getNextStartedActivity());
        String two = "Bezahlt für die Jagdjahre " + Y + "/" + (Y + 1) + " und " + (Y + 1) + "/" + (Y + 2);
        TestData.await(() -> text(card, R.id.txt_valid).equals(two));
        // Once the two-year text shows, more idle time lets the card screen start a fresh copy of
        // itself, which is built from that intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Activity fresh = Robolectric.buildActivity(HuntingCardActivity.class, shadowOf(card).getNextStartedActivity()).setup().get();
        assertEquals(two, text(fresh, R.id.txt_valid));
        fresh.findViewById(R.id.btn_bestaetigung).performClick();
        // The loop polls up to 500 × 20 ms, 10 s in all, until work is posted to the main looper.
        // Only then is the server silenced, so the confirmation request that follows goes
        // unanswered.
        TestData.idle();
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) Thread.sleep(20);
        TestData.silentServer();
        TestData.idle();
        // The button stays disabled while the request is pending. After sleeping past the timeout,
        // it must come back together with the error dialog.
        assertFalse(fresh.findViewById(R.id.btn_bestaetigung).isEnabled());
        Thread.sleep(10000);
        TestData.await(() -> fresh.findViewById(R.id.btn_bestaetigung).isEnabled());
        assertTrue(dialogText().startsWith("Beim Versenden der Bestätigung ist ein Fehler aufgetreten."));
        // Restores an answering server with the same two paid years before the confirmation is
        // sent again.
        web(Y + "," + (Y + 1));

        fresh.findViewById(R.id.btn_bestaetigung).performClick();
        // Waits until WebServices has recorded a form for the payment-confirmation path, then
        // checks its region and full name.
        WebServices.Form sent = TestData.await(() -> sent("/app/best/getbestaetigung_zahlung.php"));
        assertEquals("ooe", sent.fields.get("bundesland"));
        assertEquals("Max Mustermann", sent.fields.get("name"));
        TestData.await(() -> dialogText().startsWith("Zahlungsbestätigung wird per Mail gesendet an: " + MAIL));
        fresh.findViewById(R.id.btn_zahlschein).performClick();
        assertEquals(MAIL, TestData.await(() -> sent("/app/best/getZahlschein.php")).fields.get("mail"));
        // Four years, so the status is expected as "Bezahlt: " followed by the comma list rather
        // than the one- or two-year sentence.
        String four = (Y - 1) + "," + Y + "," + (Y + 1) + "," + (Y + 2);
        web(four);
        fresh.findViewById(R.id.btn_updateCard).performClick();
        TestData.await(() -> text(fresh, R.id.txt_valid).equals("Bezahlt: " + four));
    }

    /** After a card check the KTN status shows the freshly received paid years. */
    @Test
    public void ktnPaidStatusAfterCheck() throws Exception {
        TestData.install(TestData.KTN);
        // KTN JKABG holds only last year, so the card reads not paid and the confirmation button
        // is gone.
        web("" + (Y - 1));
        login(KTN_MEMBER);
        Activity card = Robolectric.buildActivity(HuntingCardActivity.class).setup().get();
        assertEquals("Nicht bezahlt für aktuelles Jagdjahr", text(card, R.id.txt_valid));
        assertEquals(View.GONE, card.findViewById(R.id.btn_bestaetigung).getVisibility());
        web("" + Y);
        card.findViewById(R.id.btn_updateCard).performClick();
        // The check stores the new JKABG in the login preferences; the status text is read only
        // after that.
        TestData.await(() -> LoginPreferences.getUser(card).getJkabg().equals("" + Y));
        assertEquals("Bezahlt", text(card, R.id.txt_valid));
    }

    /** NOE insurance confirmation text and its request sent after the card check; the KTN text with every placeholder filled. */
    @Test
    public void insuranceConfirmation() throws Exception {
        MainActivity main = member(TestData.NOE, NOE_MEMBER);
        Activity confirm = open(main, R.id.menu_item_versicherungsbestaetigung, VersicherungsbestaetigungActivity.class).get();
        String shown = text(confirm, R.id.tv_text);
        // The shown text doubles as the assertion message, so a failure prints the whole
        // confirmation.
        assertTrue(shown, shown.startsWith("Versicherungsbestätigung " + Y) && shown.contains("Josef Gruber, geboren am 03.03.1965, Jagdkartennummer 12345"));
        confirm.findViewById(R.id.btn_bestaetigung).performClick();
        WebServices.Form sent = TestData.await(() -> sent("/app/best/getbestaetigung.php"));
        assertEquals("de", sent.fields.get("lang"));
        assertEquals("noe", sent.fields.get("bundesland"));
        // The card number field must equal this encoded string exactly, trailing newline included.
        assertEquals("MTIzNDU=\n", sent.fields.get("jagdnr"));
        TestData.await(() -> dialogText().startsWith("Versicherungsbestätigung (Deutsch) wird per Mail an " + MAIL));

        MainActivity ktn = member(TestData.KTN, KTN_MEMBER);
        String ktnText = text(open(ktn, R.id.menu_item_versicherungsbestaetigung, VersicherungsbestaetigungActivity.class).get(), R.id.tv_text);
        // No "**" may remain, so every placeholder in the KTN template has been replaced.
        assertFalse(ktnText, ktnText.contains("**"));
        assertTrue(ktnText, ktnText.contains("Franz Huber, geboren am 04.04.1975, Jagdkartennummer 54321, für das Jagdjahr " + Y) && ktnText.contains("Versicherungszeitraum: " + Y + " bis " + Y));
    }

    /** A confirmation request the server leaves unanswered past its timeout fails once and frees the button. */
    @Test
    public void insuranceConfirmationTimesOut() throws Exception {
        VersicherungsbestaetigungActivity confirm = open(member(TestData.OOE, OOE_MEMBER), R.id.menu_item_versicherungsbestaetigung, VersicherungsbestaetigungActivity.class).get();
        TestData.silentServer();
        // Calls the card-check callback directly with the member's data and mail, so the
        // confirmation request starts at once against the silent server.
        confirm.onCardResultSuccess(true, "", "" + Y, "J12345", "Max", "Mustermann", "01.02.1970", "", "", "", "", MAIL);
        // Sleeps past the request timeout, then awaits the error dialog; the button must be usable
        // again.
        Thread.sleep(10000);
        TestData.await(() -> dialogText().startsWith("Beim Versenden der Bestätigung ist ein Fehler aufgetreten."));
        assertTrue(confirm.findViewById(R.id.btn_bestaetigung).isEnabled());
    }

    /** Account screen: address change mail, password reset, mail change with notice and new reference, account deletion. */
    @Test
    public void account() throws Exception {
        MainActivity main = member(TestData.KTN, KTN_MEMBER);
        // The uid is taken before deletion because the login-reference path is built from it.
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        Activity account = open(main, R.id.menu_item_stammdaten, StammdatenActivity.class).get();
        assertEquals("(Aktuelle Mail: " + MAIL + ")", text(account, R.id.tv_currentMail));
        account.findViewById(R.id.btn_changeadress).performClick();
        // The address-change mail body begins with a line break, then card number, birth date and
        // name.
        assertTrue(mail(account, "mitgliederservice@hunting-association.example").getStringExtra(Intent.EXTRA_TEXT).startsWith("\n54321, Geb.Datum: 04.04.1975, Name: Franz Huber\n"));

        account.findViewById(R.id.btn_resetpwd).performClick();
        // Confirms the reset dialog; FirebaseAuth.getSentMails must then list a reset mail to the
        // account's address.
        press();
        assertEquals("Der Link zum Zurücksetzen des Passworts wurde gesendet an:", dialogText());
        assertTrue(FirebaseAuth.getSentMails().contains("PASSWORD_RESET " + MAIL));

        account.findViewById(R.id.btn_save).performClick();
        // The mail-change dialog gets the new address and the password, in field order. Its two
        // dialogs are then confirmed one after the other.
        type("neu@example.org", PW);
        press();
        press();
        WebServices.Form notice = TestData.await(() -> sent("/app/best/mailchanged_info.php"));
        // The notice form carries both old and new mail addresses.
        assertEquals(MAIL, notice.fields.get("old"));
        assertEquals("neu@example.org", notice.fields.get("new"));
        // The login reference keeps only the SHA1 of the new mail.
        assertEquals(BackgroundUtil.SHA1("neu@example.org"), ((Map<?, ?>) db("loginreferences/" + uid)).get("mail"));
        assertTrue(FirebaseAuth.getSentMails().contains("VERIFY_EMAIL neu@example.org"));

        account.findViewById(R.id.btn_deleteaccount).performClick();
        // Deletion asks for the password, then two confirmations. Afterwards the reference is gone
        // and signing in with the new mail fails.
        type(PW);
        press();
        press();
        assertEquals("Der App-Benutzer wurde gelöscht. Sie müssen sich neu registrieren.", dialogText());
        assertNull(db("loginreferences/" + uid));
        assertFalse(FirebaseAuth.getInstance().signInWithEmailAndPassword("neu@example.org", PW).isSuccessful());
        // Confirming the final dialog leads to the login/register/skip screen.
        press();
        assertEquals(LoginRegisterSkipActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
    }

    /** The mail-change notice is sent once even when the server leaves it unanswered past its timeout. */
    @Test
    public void mailChangeNoticeTimesOut() throws Exception {
        Activity account = open(member(TestData.KTN, KTN_MEMBER), R.id.menu_item_stammdaten, StammdatenActivity.class).get();
        // silentServer returns a counter of the connections it received, used to prove the notice
        // is not sent again.
        AtomicInteger connections = TestData.silentServer();
        account.findViewById(R.id.btn_save).performClick();
        type("neu@example.org", PW);
        press();
        press();
        // The notice reaches the server once; 11 s later, past its timeout, the count is still 1.
        TestData.await(() -> connections.get() == 1);
        Thread.sleep(11000);
        assertEquals(1, connections.get());
    }

    /** KTN insurance overview: sections of other regions hidden, a header opens and closes its panel; NOE shows its own section. */
    @Test
    public void insuranceOverview() throws Exception {
        Activity insurance = open(member(TestData.KTN, KTN_MEMBER), R.id.menu_item_insurance, InsuranceActivity.class).get();
        // For a KTN member the OOE/NOE and NOE-only sections are hidden, and each panel starts
        // collapsed.
        visible(insurance, false, R.id.ll_only_ooe_and_noe, R.id.ll_only_noe, R.id.txt_hunting_liability);
        // Each click on the header toggles the liability panel between VISIBLE and GONE.
        insurance.findViewById(R.id.txt_hunting_liability_header).performClick();
        visible(insurance, true, R.id.txt_hunting_liability);
        insurance.findViewById(R.id.txt_hunting_liability_header).performClick();
        visible(insurance, false, R.id.txt_hunting_liability);

        // Reinstalls NOE and builds the screen again without a new login; the NOE sections now
        // show.
        TestData.install(TestData.NOE);
        Activity noe = Robolectric.buildActivity(InsuranceActivity.class).setup().get();
        visible(noe, true, R.id.ll_only_ooe_and_noe, R.id.ll_only_noe);
        visible(noe, false, R.id.txt_mitgliedskarte);
    }

    /** OOE wildlife-accident report: the reporter filled in, a tap on the map sets the position, the report is stored and the position
     * cleared for the next one; a report the server leaves unanswered past its timeout fails once. */
    @Test
    public void wildlifeAccident() throws Exception {
        ActivityController<WildunfallActivity> form = open(member(TestData.OOE, OOE_MEMBER), R.id.menu_item_wildunfall, WildunfallActivity.class);
        Activity report = form.get();
        // The reporter field is filled with the member's card number.
        assertEquals("J12345", text(report, R.id.jagdnr));
        report.findViewById(R.id.btn_map).performClick();
        // The map screen is built from the intent the report form started.
        Activity map = Robolectric.buildActivity(WildunfallMapActivity.class, shadowOf(report).getNextStartedActivity()).setup().get();
        View view = map.findViewById(R.id.map);
        // A tap at the view's centre: down and up 50 ms apart at the same point.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        // One second of idle lets the map take the position and finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(map.isFinishing());
        // The form reads the chosen position when it resumes. The map centre is expected near lat
        // 48.2, long 14.0, within 0.01.
        form.pause().resume();
        assertEquals(48.2, Double.parseDouble(text(report, R.id.et_pos_lat)), 0.01);
        assertEquals(14.0, Double.parseDouble(text(report, R.id.et_pos_long)), 0.01);
        report.findViewById(R.id.btn_senddata).performClick();
        // Waits until WebServices holds a stored report, then checks its fields.
        WebServices.Form stored = TestData.await(() -> WebServices.reports().isEmpty() ? null : WebServices.reports().get(0));
        assertEquals(text(report, R.id.et_pos_lat), stored.fields.get("lat"));
        // The reporter is stored only as the SHA1 of the card number.
        assertEquals(BackgroundUtil.SHA1("J12345"), stored.fields.get("unfallmelder"));
        assertEquals("Rehwild", stored.fields.get("wildart_oberkategorie"));
        TestData.await(() -> dialogText().equals("Die Daten für die Wildunfallerfassung wurden erfolgreich an den Server gesendet."));
        // Closes the success dialog with its neutral button (button3).
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button3).performClick();
        TestData.idle();
        // A second resume shows the position cleared for the next report.
        form.pause().resume();
        assertEquals("", text(report, R.id.et_pos_lat));

        ((TextView) report.findViewById(R.id.et_pos_lat)).setText("48.3");
        ((TextView) report.findViewById(R.id.et_pos_long)).setText("14.3");
        // A typed position, an unanswered send, and then a wait past the timeout. A dialog must be
        // showing and the send button enabled again.
        TestData.silentServer();
        report.findViewById(R.id.btn_senddata).performClick();
        Thread.sleep(10000);
        TestData.await(() -> ShadowDialog.getLatestDialog().isShowing() && report.findViewById(R.id.btn_senddata).isEnabled());
    }

    /** KTN kill-report login against the portal (wrong password refused), then the portal; stored credentials skip the login. */
    @Test
    public void killReportPortal() throws Exception {
        MainActivity main = member(TestData.KTN, KTN_MEMBER);
        Activity portalLogin = open(main, R.id.menu_item_abschussmeldung, AbschussmeldungActivity.class).get();
        ((TextView) portalLogin.findViewById(R.id.txt_login_user)).setText("jaeger");
        ((TextView) portalLogin.findViewById(R.id.txt_login_password)).setText("falsch");
        portalLogin.findViewById(R.id.btn_login).performClick();
        TestData.await(() -> dialogText().equals("Benutzername oder Passwort für die Abschussmeldung sind falsch."));
        assertNull(shadowOf(portalLogin).getNextStartedActivity());
        ((TextView) portalLogin.findViewById(R.id.txt_login_password)).setText("Hirsch" + Y);
        ((CheckBox) portalLogin.findViewById(R.id.cbx_login_agb)).setChecked(true);
        portalLogin.findViewById(R.id.btn_login).performClick();
        Intent portal = TestData.nextStarted(portalLogin);
        assertEquals("Hirsch" + Y, portal.getStringExtra("password"));
        // A second drawer click goes straight to the web view with the stored user, skipping the
        // portal login.
        main.findViewById(R.id.menu_item_abschussmeldung).performClick();
        Intent direct = shadowOf(main).getNextStartedActivity();
        assertEquals(AbschussmeldungActivityWebview.class.getName(), direct.getComponent().getClassName());
        assertEquals("jaeger", direct.getStringExtra("user"));
        // The web view is built from the first portal intent. The new-report button hides its
        // login layout and loads the new-report page.
        Activity web = Robolectric.buildActivity(AbschussmeldungActivityWebview.class, portal).setup().get();
        web.findViewById(R.id.btn_neueabschussmeldung).performClick();
        visible(web, false, R.id.login_layout);
        assertEquals("https://portal.hunting-club.example/jagd-app/neu", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /** Terms from the login screen; the deletion request mail names the signed-in account. */
    @Test
    public void termsAndDeletionRequest() throws Exception {
        TestData.install(TestData.KTN);
        // Creates and signs in the account, so the deletion request can name its mail and uid.
        TestData.account(MAIL, PW);
        Activity login = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        Activity terms = open(login, R.id.txt_login_agb, AGBActivity.class).get();
        terms.findViewById(R.id.btn_deleteuser).performClick();
        // The deletion mail body is the fixed request text, then the mail, "--" and the uid.
        assertEquals("Bitte folgenden Benutzer löschen: " + MAIL + "--" + FirebaseAuth.getInstance().getCurrentUser().getUid(),
                mail(terms, "datenschutz@hunting-association.example").getStringExtra(Intent.EXTRA_TEXT));
    }

    /** The web stand-in's data: one member per region (OOE paid and KTN JKABG years as given), three news (two for everyone), one portal user. */
    private static void web(String years) throws Exception {
        // Card fields shared by the NOE and KTN records; the OOE record has none of them.
        String card = "Betrag:'112,00',VB:'VB 0815',Mitglied:'Mitglied seit 2001',schB:'',schF:'',schFFW:'',Titel:'Dr.',zDatum:'10.01." + Y + "'";
        // The years argument sets only the OOE paid list and the KTN JKABG; the NOE paid and JKABG
        // values are always the current year.
        TestData.web("{members:["
                + "{region:'ooe',card:'J12345',birthday:'01.02.1970',firstName:'Max',lastName:'Mustermann',paid:'" + years + "',photo:''},"
                + "{region:'noe',card:'12345',birthday:'03.03.1965',firstName:'Josef',lastName:'Gruber',paid:'" + Y + "',JKABG:'" + Y + "'," + card + "},"
                + "{region:'ktn',card:'54321',birthday:'04.04.1975',firstName:'Franz',lastName:'Huber',paid:'" + Y + "',JKABG:'" + years + "'," + card + "}],"
                + "news:[{news_id:1,title:'Hegeschau',long_text_detailview:'<div id=\"all\">Halle</div>'},{news_id:2,title:'Intern',long_text_detailview:'<p>Mitglieder</p>'},"
                + "{news_id:3,title:'Mitgliederversammlung',long_text_detailview:'<p id=all>Mai</p>'}],"
                + "portalUsers:[{user:'jaeger',password:'Hirsch" + Y + "'}]}");
    }

    /** A fresh install in the region, the web stand-in started with its data, and the member logged in. */
    private static MainActivity member(String region, String member) throws Exception {
        // Order matters: install the region, give WebServices its data, then log in.
        TestData.install(region);
        web("" + Y);
        return login(member);
    }

    /** The first login of a verified member ("card,birthday,first,last") through LoginNewActivity and the card check; returns the home screen it opens. */
    private static MainActivity login(String member) throws Exception {
        // Loads the data sets first, because the home screen reads them when it is created.
        load();
        TestData.account(MAIL, PW);
        String[] m = member.split(",");
        // The extras LoginNewActivity reads, with keys as it expects them; m holds card, birthday,
        // first and last name.
        Intent extras = new Intent().putExtra("cardNumber", m[0]).putExtra("geburtsdatum", m[1]).putExtra("vorname", m[2])
                .putExtra("nachname", m[3]).putExtra("mail", MAIL).putExtra("password", PW);
        Activity login = Robolectric.buildActivity(LoginNewActivity.class, extras).setup().get();
        ((CheckBox) login.findViewById(R.id.cbx_login_agb)).setChecked(true);
        ((CheckBox) login.findViewById(R.id.cbx_login_mailjagdkarte)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        // The home screen is built from the intent that the login screen started.
        return Robolectric.buildActivity(MainActivity.class, TestData.nextStarted(login)).setup().get();
    }

    /** Loads the data sets of the home and card screens as SplashActivity does. */
    private static void load() {
        MainActivity.appDataReader.loadShootingTimes(RuntimeEnvironment.getApplication());
        MainActivity.appDataReader.loadCalendar(RuntimeEnvironment.getApplication());
        MainActivity.appDataReader.loadOtherTexts(RuntimeEnvironment.getApplication());
        // Runs the loaders' pending work so the data is there before any screen reads it.
        TestData.idle();
    }

    /** The mail intent the activity sent last, checked for its recipient. */
    private static Intent mail(Activity activity, String to) {
        // getNextStartedActivity removes the intent from the queue, so each call returns the next
        // one.
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(to, mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        return mail;
    }

    /**
     * Clicks an item, checks that the started intent targets the given screen, and returns that
     * screen's controller after create, start and resume.
     */
    private static <T extends Activity> ActivityController<T> open(Activity from, int item, Class<T> screen) {
        from.findViewById(item).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup();
    }

    /** Lets the screen draw frames for a second, as a phone's display does; animations advance as they are drawn. */
    private static void frames(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Draws into a bitmap the size of the decor view.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // 25 steps of 40 ms give one second of frames.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
            root.draw(canvas);
        }
    }

    /**
     * One shooting-time record; every record uses detail id 1.
     */
    private static String season(String name, String from, String to) {
        return "{DetailsId:'1',Name:'" + name + "',von:'" + from + "',bis:'" + to + "',Fotolinks:'x.png'}";
    }

    /**
     * Gives the form used in the season data, e.g. day(1, 3) is "01.03.".
     */
    private static String day(int day, int month) {
        return String.format("%02d.%02d.", day, month);
    }

    /**
     * Any id passed must belong to a TextView, or the cast fails.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void visible(Activity activity, boolean shown, int... ids) {
        // Hidden means GONE; INVISIBLE fails. The view's entry name is the failure message.
        for (int id : ids) assertEquals(activity.getResources().getResourceEntryName(id), shown ? View.VISIBLE : View.GONE, activity.findViewById(id).getVisibility());
    }

    /**
     * Returns the first form recorded for the path, or null if none has been sent; callers pass it
     * to TestData.await.
     */
    private static WebServices.Form sent(String path) {
        return WebServices.outbox().stream().filter(form -> form.path.equals(path)).findFirst().orElse(null);
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns "" when no dialog has been shown yet, so the startsWith and equals checks fail
        // until one appears.
        return dialog == null ? "" : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Presses the positive button of the dialog on top. */
    private static void press() {
        // button1 is the positive button; the idle afterwards lets its effects run.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        TestData.idle();
    }

    /** Types into the text fields of the dialog on top, in their order. */
    private static void type(String... texts) {
        // Breadth-first walk from the dialog's decor view. Each EditText found takes the next
        // text; more fields than texts throws.
        ArrayDeque<View> views = new ArrayDeque<>();
        views.add(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        for (int i = 0; !views.isEmpty(); ) {
            View view = views.poll();
            if (view instanceof EditText) ((EditText) view).setText(texts[i++]);
            for (int c = 0; view instanceof ViewGroup && c < ((ViewGroup) view).getChildCount(); c++) views.add(((ViewGroup) view).getChildAt(c));
        }
    }

    /**
     * Reads a database path once. The array holds the value and a done flag because the listener
     * cannot assign locals.
     */
    private static Object db(String path) throws Exception {
        Object[] value = {null, false};
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // For a path holding no data the snapshot's value is null, which the deletion
                // check relies on.
                value[0] = snapshot.getValue();
                value[1] = true;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // Waits until onDataChange has run before returning the value.
        TestData.await(() -> value[1]);
        return value[0];
    }
}
