/*
 * Robolectric tests for the content screens: news, events, emergency numbers, shooting ranges,
 * text screens, roe-deer marking, the hunting-dog primer, the Ansprechfibel PDF, push
 * notifications and KmlAudioPlayer. Each test installs a region variant through TestData, writes
 * JSON records with TestData.put or TestData.web, loads them through the app's reader or tasks,
 * and then drives real activities. Robolectric starts no activity on its own, so open and follow
 * take the intent an activity started and build that activity, while row scrolls a RecyclerView so
 * the asked-for holder exists. Asynchronous loads are waited for with TestData.await or
 * TestData.idle before asserting.
 */
package at.garrador.jagdverband.jagdverband;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import at.garrador.jagdverband.jagdverband.adapter.EmergencyNumberAdapter;
import at.garrador.jagdverband.jagdverband.domain.EmergencyNumber;
import at.garrador.jagdverband.jagdverband.domain.News;
import at.garrador.jagdverband.jagdverband.login.JagdhundefibelEinleitungActivity;
import at.garrador.jagdverband.jagdverband.login.NewsDetailActivity;
import at.garrador.jagdverband.jagdverband.login.RehwildmarkierungActivity;
import at.garrador.jagdverband.jagdverband.login.TermineDetailActivity;
import at.garrador.jagdverband.jagdverband.login.TermineListActivity;
import at.garrador.jagdverband.jagdverband.notification.NotificationService;
import at.garrador.jagdverband.jagdverband.tasks.NewsLoadingTaskAsync;
import at.garrador.jagdverband.jagdverband.tasks.TermineLoadingTaskAsync;
import at.garrador.jagdverband.jagdverband.util.LoginPreferences;

import com.android.volley.NetworkDispatcher;
import com.esri.arcgisruntime.internal.j.a.KmlAudioPlayer;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import webservice.WebServices;

@RunWith(RobolectricTestRunner.class)
public class ContentScreensTest {
    /**
     * Three records in single-quoted JSON: record 1 has HTML in its short text and no video,
     * record 2 is the one a guest's list leaves out, and record 3 has the video id M7lc1UVf-VE.
     * Other tests change this string with replace, so its exact text matters.
     */
    private static final String NEWS = "{'news':[{'news_id':1,'title':'Hegeschau','short_text_listview':'Im <b>März</b>',"
            + "'long_text_detailview':'<div id=\"all\">Bezirkshalle</div>','video_link':''},"
            + "{'news_id':2,'title':'Nur Mitglieder','short_text_listview':'intern','long_text_detailview':'<p>intern</p>','video_link':''},"
            + "{'news_id':3,'title':'Schusszeiten','short_text_listview':'neu','long_text_detailview':'<p id=all>ab April</p>','video_link':'M7lc1UVf-VE'}]}";

    @After
    public void tearDown() {
        // Runs after every test, passed or failed, so a web service started for one test does not
        // answer the next.
        WebServices.stop();
    }

    /** The news feed in the list (guests see only news for all), a news' detail and the press review. */
    @Test
    public void newsListDetailAndPressReview() throws Exception {
        TestData.install(TestData.KTN);
        TestData.web(NEWS);
        // The press-review button opens the URL stored under the menu key url_newsadoo in the
        // other-texts data.
        texts("url_newsadoo", "https://news-c.example/pressespiegel");
        MainActivity main = main();
        // The main screen fills its news headers after an asynchronous load, so the test waits
        // until the second header has text.
        TestData.await(() -> text(main, R.id.txt_secondNewsHeader).length() > 0);
        // The second header shows record 3, not record 2, since a guest does not get record 2.
        assertEquals("Schusszeiten", text(main, R.id.txt_secondNewsHeader));
        Activity list = open(main, R.id.menu_item_news);
        RecyclerView rv = list.findViewById(R.id.news_list);
        assertEquals(2, rv.getAdapter().getItemCount());
        // The short text arrives as HTML, and the row shows it with the b tags removed.
        assertEquals("Im März", text(row(rv, 0), R.id.news_content));
        row(rv, 1).performClick();
        Activity detail = follow(list);
        assertEquals("Schusszeiten", text(detail, R.id.news_detail_header));
        // The detail hands the long text to its WebView as HTML, so the raw markup of record 3
        // must appear in the loaded data.
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.wv)).getLastLoadDataWithBaseURL().data.contains("<p id=all>ab April</p>"));
        // Record 3 has a video link, so the video-share button shows.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_share_video).getVisibility());
        Activity review = open(list, R.id.btn_pressespiegel);
        assertEquals("https://news-c.example/pressespiegel", shadowOf((WebView) review.findViewById(R.id.webview)).getLastLoadedUrl());
        // From here on, starting an intent that no activity resolves throws
        // ActivityNotFoundException, so the next line also checks that the client takes a whatsapp
        // link without failing and returns true, which keeps the WebView from loading it.
        shadowOf(app()).checkActivities(true);
        WebView page = review.findViewById(R.id.webview);
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "whatsapp://send?text=Hegeschau"));
    }

    /** A news record without id is listed with the others. */
    @Test
    public void newsWithoutIdListed() throws Exception {
        TestData.install(TestData.KTN);
        // Blanking the id of record 2 gives a record whose news_id is an empty string.
        TestData.web(NEWS.replace("'news_id':2", "'news_id':''"));
        List<News> loaded = new ArrayList<>();
        // loaded::addAll is the callback that receives the loaded list; all three records must
        // arrive, the one with the blank id included.
        new NewsLoadingTaskAsync(app(), loaded::addAll).loadNewsTask(true);
        TestData.await(() -> !loaded.isEmpty());
        assertEquals(3, loaded.size());
    }

    /** A news load stops its request queue once answered, so its dispatcher threads end. */
    @Test
    public void newsLoadStopsItsQueue() throws Exception {
        TestData.install(TestData.KTN);
        TestData.web(NEWS);
        // Counts the live dispatcher threads first, so threads left by earlier code do not fail
        // this test.
        long before = dispatchers();
        List<News> loaded = new ArrayList<>();
        new NewsLoadingTaskAsync(app(), loaded::addAll).loadNewsTask(true);
        // Passes once the news has arrived and the dispatcher count is back at or below the count
        // from before the load; TestData.await keeps checking until then.
        TestData.await(() -> !loaded.isEmpty() && dispatchers() <= before);
    }

    /** Sharing a news item sends its text with the deep link and its picture through the FileProvider. */
    @Test
    public void shareNewsWithPicture() throws Exception {
        Activity detail = newsDetail(1);
        // Points the public external storage directory at the external storage root, so the
        // Pictures folder the shared picture is saved to resolves to a real path in the test.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        shadowOf(detail).clickMenuItem(R.id.btn_share);
        // The detail starts a chooser, and the actual share intent sits in its EXTRA_INTENT.
        Intent chooser = TestData.nextStarted(detail);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        // The text is the title, two spaces and a blank line, then the deep link built from the
        // news id; record 1 has no video, so nothing comes before the title.
        assertEquals("Hegeschau  \n\nNews Details: https://news-c.example/appnews?newsid=1", share.getStringExtra(Intent.EXTRA_TEXT));
        Uri picture = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The picture URI comes from the app's FileProvider, whose authority here equals the KTN
        // variant's package name.
        assertEquals("at.garrador.jagdverband.jagdverband.ktn", picture.getAuthority());
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), picture.getLastPathSegment());
        // The URI path is /pictures/ plus the saved file's name, which ties the URI to the file in
        // the public Pictures folder.
        assertEquals("/pictures/" + saved.getName(), picture.getPath());
        // The saved file must decode as an image, here 800 pixels wide.
        assertEquals(800, BitmapFactory.decodeFile(saved.getPath()).getWidth());
    }

    /** A news item with a video shares the video link before the text, with no picture. */
    @Test
    public void shareNewsVideoFirst() throws Exception {
        Activity detail = newsDetail(3);
        shadowOf(detail).clickMenuItem(R.id.btn_share);
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals("https://www.youtube.com/watch?v=M7lc1UVf-VE\n\nSchusszeiten  \n\nNews Details: https://news-c.example/appnews?newsid=3",
                share.getStringExtra(Intent.EXTRA_TEXT));
        // With a video, no picture is attached.
        assertNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** After a rotation the share still sends the news. */
    @Test
    public void shareNewsAfterRotation() throws Exception {
        // This call only installs the data and loads the news; its activity is not used.
        newsDetail(3);
        // recreate() destroys the activity and rebuilds it from its saved state, as a rotation
        // does, so the share must work from the rebuilt instance.
        Activity detail = Robolectric.buildActivity(NewsDetailActivity.class, new Intent().putExtra("item_id", 3)).setup().recreate().get();
        shadowOf(detail).clickMenuItem(R.id.btn_share);
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("News Details: https://news-c.example/appnews?newsid=3"));
    }

    /** Events from the database in the list, an event's detail, its sign-up link and the add-to-calendar intent. */
    @Test
    public void eventsListDetailSignUpAndCalendar() throws Exception {
        TestData.install(TestData.KTN);
        // Stores a member, so the test runs as a logged-in user.
        login();
        // Both dates lie three and four days ahead, so the event stays in the list.
        String from = day(3), to = day(4);
        TestData.put("termine", "[" + event(5, "Jungjägerkurs", from, to, "https://www.hunting-association.example/kurs") + "]");
        Activity list = open(main(), R.id.menu_item_termine);
        RecyclerView rv = list.findViewById(R.id.termine_list);
        // A row with an end date shows the start date, bis and the end date in its header.
        assertEquals(from + " bis " + to, text(row(rv, 0), R.id.termine_header));
        row(rv, 0).performClick();
        Activity detail = follow(list);
        assertEquals("Jungjägerkurs", text(detail, R.id.termine_detail_header));
        // This event has a sign-up link, so the sign-up button opens it with ACTION_VIEW instead
        // of writing a mail.
        detail.findViewById(R.id.button_sendmail).performClick();
        Intent signUp = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, signUp.getAction());
        assertEquals("https://www.hunting-association.example/kurs", signUp.getDataString());
        detail.findViewById(R.id.button_export).performClick();
        Intent calendar = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, calendar.getAction());
        // The calendar title joins the event title, its date range and the time text from
        // uhrzeit_von_bis.
        assertEquals("Jungjägerkurs " + from + " bis " + to + ", 09:00 - 17:00", calendar.getStringExtra(CalendarContract.Events.TITLE));
        assertEquals(millis(from), calendar.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        // The end time is midnight of the last day plus 82800000 ms, that is 23 × 3600000 ms, so
        // the entry ends at 23:00 on that day.
        assertEquals(millis(to) + 82800000L, calendar.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
    }

    /** A list row bound again to an event without picture no longer shows the previous event's picture. */
    @Test
    public void eventRowWithoutPicture() throws Exception {
        TestData.install(TestData.KTN);
        // An absolute path to a picture in the sample storage serves as the event's picture name.
        String picture = new File("stubs/sample/storage/bilder/termin.png").getAbsolutePath();
        // The output of event() ends in exactly one closing brace, so replace adds bildname as the
        // last field of the first event only.
        TestData.put("termine", "[" + event(1, "Hegeschau", day(2), "", "").replace("}", ",'bildname':'" + picture + "'}") + "," + event(2, "Kurs", day(3), "", "") + "]");
        new TermineLoadingTaskAsync(app(), events -> { }).loadTermineTask();
        TestData.idle();
        // The list is created after the load, so it shows both events from the start.
        RecyclerView rv = Robolectric.buildActivity(TermineListActivity.class).setup().get().findViewById(R.id.termine_list);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(0);
        ImageView image = holder.itemView.findViewById(R.id.termine_image);
        // Waits until the first row's picture has loaded into its ImageView.
        TestData.await(() -> image.getDrawable());
        // Rebinding the same holder to the second event, which has no picture, is how a recycled
        // row is reused while scrolling.
        rv.getAdapter().bindViewHolder(holder, 1);
        assertNull(image.getDrawable());
    }

    /** A sign-up address that no app opens leaves the detail open. */
    @Test
    public void eventSignUpLinkNoAppOpens() throws Exception {
        TestData.install(TestData.KTN);
        // A link without a scheme, which no activity resolves in this test.
        TestData.put("termine", "[" + event(1, "Hegeschau", day(2), "", "www.hunting-association.example/kurs") + "]");
        new TermineLoadingTaskAsync(app(), events -> { }).loadTermineTask();
        TestData.idle();
        // Makes an unresolvable startActivity throw ActivityNotFoundException; the test then
        // passes only if the click does not end in an exception and the detail keeps its header.
        shadowOf(app()).checkActivities(true);
        Activity detail = Robolectric.buildActivity(TermineDetailActivity.class, new Intent().putExtra("item_id", 1)).setup().get();
        detail.findViewById(R.id.button_sendmail).performClick();
        assertEquals("Hegeschau", text(detail, R.id.termine_detail_header));
    }

    /** An event without end date or ending today stays listed all its day, one ended yesterday is dropped; sorted by start. */
    @Test
    public void eventsKeptOrDroppedByDate() throws Exception {
        TestData.install(TestData.KTN);
        // Relative to today: 1 started yesterday with no end, 2 starts tomorrow, 3 ended
        // yesterday, 4 is today with no end, and 5 ends today.
        TestData.put("termine", "[" + event(1, "gestern", day(-1), "", "") + "," + event(2, "morgen", day(1), "", "") + ","
                + event(3, "bis gestern", day(-5), day(-1), "") + "," + event(4, "heute", day(0), "", "") + ","
                + event(5, "bis heute", day(-2), day(0), "") + "]");
        List<String> titles = new ArrayList<>();
        new TermineLoadingTaskAsync(app(), events -> events.forEach(e -> titles.add(e.titel))).loadTermineTask();
        TestData.idle();
        // Records 1 and 3 are dropped; the rest, sorted by start date, are bis heute (day -2),
        // heute (day 0) and morgen (day 1).
        assertEquals(Arrays.asList("bis heute", "heute", "morgen"), titles);
    }

    /** Without a sign-up link the sign-up mails the association with the member's name; without end date the calendar entry is all-day; "keine Anmeldung" hides sign-up; an id of no event opens an empty detail. */
    @Test
    public void eventSignUpByMailAndAllDay() throws Exception {
        TestData.install(TestData.KTN);
        login();
        // Event 1 has no sign-up link, and event 2's sign-up field holds the text keine Anmeldung.
        TestData.put("termine", "[" + event(1, "Hegeschau", day(2), "", "") + "," + event(2, "Ausstellung", day(2), "", "keine Anmeldung") + "]");
        new TermineLoadingTaskAsync(app(), events -> { }).loadTermineTask();
        TestData.idle();
        Activity detail = Robolectric.buildActivity(TermineDetailActivity.class, new Intent().putExtra("item_id", 1)).setup().get();
        detail.findViewById(R.id.button_sendmail).performClick();
        Intent mail = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // Without a link, the sign-up becomes a mail to the association's office.
        assertEquals("office@hunting-association.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The body lists the title, the date with the time text, then the member values login()
        // stored, in the order Huber Franz and 54321.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Hegeschau\n\n" + day(2) + " von 09:00 - 17:00\n\nHuber Franz\n54321\n"));
        detail.findViewById(R.id.button_export).performClick();
        Intent calendar = shadowOf(detail).getNextStartedActivity();
        assertTrue(calendar.getBooleanExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, false));
        // Without an end date the entry is all-day, and its end time is midnight of the start day.
        assertEquals(millis(day(2)), calendar.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
        Activity exhibition = Robolectric.buildActivity(TermineDetailActivity.class, new Intent().putExtra("item_id", 2)).setup().get();
        // The text keine Anmeldung hides the sign-up button.
        assertEquals(View.GONE, exhibition.findViewById(R.id.button_sendmail).getVisibility());
        // Id 9 matches no event; the detail still opens, with an empty header.
        Activity none = Robolectric.buildActivity(TermineDetailActivity.class, new Intent().putExtra("item_id", 9)).setup().get();
        assertEquals("", text(none, R.id.termine_detail_header));
    }

    /** Emergency numbers with dial; texting only for numbers that are no emergency and not named as one. */
    @Test
    public void emergencyNumbers() throws Exception {
        TestData.install(TestData.KTN);
        login();
        // Rettung is flagged as an emergency and Polizei is not, yet texting is hidden for Polizei
        // too, by its name alone as emergencyNumberRowRebound shows; only the third number can be
        // texted.
        TestData.put("emergencynumbers", "[" + number("Rettung", "144", "Notruf", true) + "," + number("Polizei", "133", "Notruf", false) + ","
                + number("Vergiftungsinformation", "+43 1 4064343", "Beratung", false) + "]");
        // The numbers are loaded into the reader before the screen opens, since the screen reads
        // them from there.
        MainActivity.getAppDataReader().loadEmergencyNumbers(app());
        Activity numbers = open(main(), R.id.menu_item_emergency);
        ViewGroup rows = numbers.findViewById(R.id.view_container);
        assertEquals(3, rows.getChildCount());
        assertEquals("Rettung", text(rows.getChildAt(0), R.id.item_number_name));
        assertEquals("144", text(rows.getChildAt(0), R.id.item_number));
        // Texting is hidden for the flagged Rettung and for Polizei alike.
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.item_number_sms).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.item_number_sms).getVisibility());
        rows.getChildAt(0).findViewById(R.id.item_number_phone).performClick();
        Intent dial = shadowOf(numbers).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:144", dial.getDataString());
        rows.getChildAt(2).findViewById(R.id.item_number_sms).performClick();
        // The sms: URI keeps the spaces in the number as they are.
        assertEquals("sms:+43 1 4064343", shadowOf(numbers).getNextStartedActivity().getDataString());
    }

    /** A list row that showed a main service offers texting again when it is rebound to another number. */
    @Test
    public void emergencyNumberRowRebound() {
        EmergencyNumber police = new EmergencyNumber(), poison = new EmergencyNumber();
        police.setName("Polizei");
        poison.setName("Vergiftungsinformation");
        // The adapter is built with nulls for its first and last arguments; creating and binding
        // rows works with that in this test.
        EmergencyNumberAdapter adapter = new EmergencyNumberAdapter(null, Arrays.asList(police, poison), false, null);
        // The FrameLayout serves only as the parent for inflating the row.
        EmergencyNumberAdapter.ViewHolder row = adapter.createViewHolder(new FrameLayout(app()), 0);
        adapter.bindViewHolder(row, 0);
        // Binding Polizei first hides texting on this row; rebinding it to the second number must
        // show texting again, as it would for a recycled row.
        adapter.bindViewHolder(row, 1);
        assertEquals(View.VISIBLE, row.mNumberSms.getVisibility());
    }

    /** The shooting ranges under their header, with dial. */
    @Test
    public void shootingRanges() throws Exception {
        TestData.install(TestData.KTN);
        login();
        TestData.put("contactranges", "[" + number("Schießstätte Wolfsberg", "+43 4352 555003", "Kärnten Ost", false) + "]");
        MainActivity.getAppDataReader().loadShootingRanges(app());
        Activity ranges = open(main(), R.id.menu_item_shootingranges);
        // The screen's header names the list, the range's title appears as the row title and its
        // name below it.
        assertEquals("Schießstätten", text(ranges, R.id.header));
        ViewGroup rows = ranges.findViewById(R.id.view_container);
        assertEquals(1, rows.getChildCount());
        assertEquals("Kärnten Ost", text(rows.getChildAt(0), R.id.item_number_title));
        assertEquals("Schießstätte Wolfsberg", text(rows.getChildAt(0), R.id.item_number_name));
        rows.getChildAt(0).findViewById(R.id.item_number_phone).performClick();
        assertEquals("tel:+43 4352 555003", shadowOf(ranges).getNextStartedActivity().getDataString());
    }

    /** Info, impressum, crisis, hunt-free and calendar-legend screens show their texts from the database. */
    @Test
    public void textScreens() throws Exception {
        // The NOE variant; the text screens read from the other-texts data.
        TestData.install(TestData.NOE);
        login();
        // The doubled backslash leaves \n as a JSON escape, which parsing turns into a real
        // newline, and b tags are shown without markup.
        texts("info_text_top", "Die <b>Jagd-App</b>\\nZeile", "info_text_bottom", "Ohne Gewähr", "impressum_top", "Jägerschaft\\n3100 St. Pölten",
                "crisis_text", "Ruhe bewahren", "huntfree_text", "Jagdfreie Gebiete", "legende_text", "A: zunehmender Mond\\nB: Vollmond");
        MainActivity main = main();
        Activity info = open(main, R.id.menu_item_info);
        assertEquals("Die Jagd-App\nZeile", text(info, R.id.tv_info_text_top));
        assertEquals("Ohne Gewähr", text(info, R.id.tv_info_text_bottom));
        assertEquals("Jägerschaft\n3100 St. Pölten", text(open(main, R.id.menu_item_impressum), R.id.tv_impressum_text));
        assertEquals("Ruhe bewahren", text(open(main, R.id.menu_item_crisis), R.id.txt_crisis_content));
        assertEquals("Jagdfreie Gebiete", text(open(main, R.id.menu_item_huntfree), R.id.mHuntfreeText));
        Activity calendar = open(main, R.id.lt_calendar);
        // The calendar's toolbar item opens the legend screen, which shows legende_text.
        shadowOf(calendar).clickMenuItem(R.id.btn_zoomposition);
        assertEquals("A: zunehmender Mond\nB: Vollmond", text(follow(calendar), R.id.calendar_legend));
    }

    /** Hunting safety shows its picture and the text from the database in the web view. */
    @Test
    public void huntingSafety() throws Exception {
        TestData.install(TestData.KTN);
        login();
        texts("hunting_safety_text", "Waffe\\nentladen");
        Activity safety = open(main(), R.id.menu_item_hunting_safety);
        // HuntingSafetyActivity wraps the text in a bare HTML page and turns the newline from the
        // JSON escape into a br tag.
        assertEquals("<html><head></head><body>Waffe<br>entladen</body></html>",
                shadowOf((WebView) safety.findViewById(R.id.wv_text)).getLastLoadDataWithBaseURL().data);
    }

    /** Roe-deer marking (OOE) shows the database's content and follows its changes; a closed screen no longer does. */
    @Test
    public void roeDeerMarking() throws Exception {
        TestData.install(TestData.OOE);
        login();
        TestData.put("rehwildmarkierung", "[{'content':'<b>Marke</b> am Lauf','beauftragte':'Bezirk'}]");
        MainActivity main = main();
        // The roe-deer marking entry shows on the main menu for the OOE variant.
        assertEquals(View.VISIBLE, main.findViewById(R.id.menu_item_rehwildmarkierung).getVisibility());
        Activity marking = open(main, R.id.menu_item_rehwildmarkierung);
        // content holds HTML, and the screen shows it without tags.
        assertEquals("Marke am Lauf", text(marking, R.id.txt_rehwild_content));
        TestData.put("rehwildmarkierung/0/content", "'Neue Marken'");
        // The open screen takes on the database change without being reopened.
        assertEquals("Neue Marken", text(marking, R.id.txt_rehwild_content));
        // A second screen is created, which reads Neue Marken, and is then destroyed.
        ActivityController<RehwildmarkierungActivity> closed = Robolectric.buildActivity(RehwildmarkierungActivity.class).setup().destroy();
        TestData.put("rehwildmarkierung/0/content", "'Nach dem Schließen'");
        // After destroy the screen no longer follows the data, so its text keeps the value it had.
        assertEquals("Neue Marken", text(closed.get(), R.id.txt_rehwild_content));
    }

    /** The hunting-dog primer (OOE) lists its categories, opens one, and its introduction walks its sections; without its texts it still walks them. */
    @Test
    public void huntingDogPrimerAndIntroduction() throws Exception {
        TestData.install(TestData.OOE);
        // Opened before any primer texts exist: the contact section and the back press must still
        // work and bring back the first section.
        Activity noTexts = Robolectric.buildActivity(JagdhundefibelEinleitungActivity.class).setup().get();
        noTexts.findViewById(R.id.btn_kontakt).performClick();
        noTexts.onBackPressed();
        assertEquals(View.VISIBLE, noTexts.findViewById(R.id.ll_first).getVisibility());
        // Only a subcategory of Oberkategorie_id 1 exists; ids arrive as strings in the JSON,
        // while CATEGORY_ID below is read as an int.
        TestData.put("Jagdhundefibel_Unterkategorien", "[{'Unterkategorie_id':'101','Name':'Deutsch Drahthaar','Fotolink':'vorstehhund.png','Oberkategorie_id':'1'}]");
        TestData.put("Jagdhundefibel_Oberkategorie_neu", "[{'id':'1','Wildart':'Vorstehhunde','Fotolinks':'vorstehhund.png','einleitung':'Vielseitig'},"
                + "{'id':'2','Wildart':'Schweißhunde','Fotolinks':'schweisshund.png','einleitung':'Nachsuche'}]");
        TestData.put("Jagdhundefibel_Einleitungstext", "[{'id':'0','html_text':'<b>Jagdhunde</b>\\nOhne Hund keine Jagd','html_kontakt':'Referat','html_leistungen':'Prüfungen'}]");
        MainActivity.getAppDataReader().loadJagdhundefibelTypes(app());
        MainActivity.getAppDataReader().loadJagdhundefibelEinleitung(app());
        // Both loads finish asynchronously, so the main looper runs before the menu is checked.
        TestData.idle();
        MainActivity main = main();
        assertEquals(View.VISIBLE, main.findViewById(R.id.menu_item_jagdhundefibel).getVisibility());
        Activity primer = open(main, R.id.menu_item_jagdhundefibel);
        assertEquals("Jagdhundefibel", text(primer, R.id.fibelheadline));
        RecyclerView rv = primer.findViewById(R.id.view_animal_categories);
        assertEquals("Schweißhunde", text(row(rv, 1), R.id.txt_category_name));
        // Row 0 is Vorstehhunde, and its click sends its id, its introduction and the primer flag
        // to the types screen.
        row(rv, 0).performClick();
        Intent types = shadowOf(primer).getNextStartedActivity();
        assertEquals(1, types.getIntExtra("CATEGORY_ID", 0));
        assertEquals("Vielseitig", types.getStringExtra("EINLEITUNG"));
        assertTrue(types.getBooleanExtra("ISJAGDHUNDEFIBEL", false));
        // The toolbar item on the category list opens the introduction.
        shadowOf(primer).clickMenuItem(R.id.btn_zoomposition);
        Activity intro = follow(primer);
        assertEquals("Jagdhunde\nOhne Hund keine Jagd", text(intro, R.id.einleitung));
        // The contact button swaps heading and text to the html_kontakt section; back then returns
        // to the first section instead of leaving the screen.
        intro.findViewById(R.id.btn_kontakt).performClick();
        assertEquals("Kontakt - Hundereferenten", text(intro, R.id.heading_text));
        assertEquals("Referat", text(intro, R.id.einleitung));
        intro.onBackPressed();
        assertEquals(View.VISIBLE, intro.findViewById(R.id.ll_first).getVisibility());
        assertEquals("Jagdhunde", text(intro, R.id.heading_text));
        intro.findViewById(R.id.btn_leistungen).performClick();
        assertEquals("Prüfungen", text(intro, R.id.einleitung));
    }

    /** The Ansprechfibel opens the red-deer PDF, whose view reports the asset's page count in the title. */
    @Test
    public void ansprechfibelPdf() throws Exception {
        TestData.install(TestData.KTN);
        login();
        Activity fibel = open(main(), R.id.menu_item_ansprechfibel);
        // The Ansprechfibel screen's text view opens the PDF viewer.
        Activity pdf = open(fibel, R.id.mAnsprechfibelText);
        TestData.idle();
        // The title carries the file name and the current page over the page count, page 1 of the
        // asset's 3 pages after loading.
        assertEquals("Ansprechfibel.pdf 1 / 3", pdf.getTitle().toString());
    }

    /** A push message becomes one notification with the app name and the plain body, opening the splash screen. */
    @Test
    public void pushNotification() throws Exception {
        TestData.install(TestData.KTN);
        NotificationService service = Robolectric.setupService(NotificationService.class);
        // Two messages arrive one after the other, yet only one notification remains, the second
        // replacing the first.
        service.onMessageReceived(push("Alte Nachricht"));
        service.onMessageReceived(push("<b>Neue</b> Termine"));
        NotificationManager manager = app().getSystemService(NotificationManager.class);
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("Jagdverband", notification.extras.getString(Notification.EXTRA_TITLE));
        // The body is shown as plain text, with its HTML tags removed.
        assertEquals("Neue Termine", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The notification's channel is registered with the manager.
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // The intent saved behind the tap's PendingIntent opens the splash screen and clears the
        // activities above it.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue((tap.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // A data-only message (no notification part) shows the data's "message".
        Bundle data = new Bundle();
        data.putString("message", "Neue News");
        service.onMessageReceived(new RemoteMessage(data));
        assertEquals("Neue News", shadowOf(manager).getNotification(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    /** KmlAudioPlayer plays, pauses and releases a local file and reports its duration and position in seconds. */
    @Test
    public void kmlAudioPlayerLocalFile() throws Exception {
        String path = new File("stubs/sample/storage/mp3/rotwild_brunft.mp3").getAbsolutePath();
        // Media info for this path: 2500 ms long with a 0 ms preparation delay, so a local file is
        // ready at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(2500, 0));
        ShadowMediaPlayer[] media = new ShadowMediaPlayer[1];
        // Captures the shadow of the MediaPlayer the player creates, so its state can be read
        // later.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> media[0] = shadow);
        KmlAudioPlayer player = new KmlAudioPlayer(app(), path);
        // e() gives the duration in seconds: 2500 ms / 1000 = 2.5.
        assertEquals(2.5, player.e(), 0);
        player.a();
        pass(1000);
        assertEquals(1.0, player.f(), 0.001);
        player.b();
        pass(1000);
        // After b() the position stays at 1.0 although another second has passed, and the
        // MediaPlayer reports PAUSED.
        assertEquals(1.0, player.f(), 0.001);
        assertEquals(ShadowMediaPlayer.State.PAUSED, media[0].getState());
        player.c();
        // A second c() must not throw, and the MediaPlayer stays in END.
        player.c();
        assertEquals(ShadowMediaPlayer.State.END, media[0].getState());
    }

    /** A remote source prepares in the background; play waits for it, and it starts playing once prepared. */
    @Test
    public void kmlAudioPlayerRemoteSource() throws Exception {
        String url = "https://services-one.example/mp3/rotwild_brunft.mp3";
        // 5000 ms long with a 300 ms preparation delay, which models preparing a remote source in
        // the background.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app(), Uri.parse(url)), new ShadowMediaPlayer.MediaInfo(5000, 300));
        ShadowMediaPlayer[] media = new ShadowMediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((player, shadow) -> media[0] = shadow);
        KmlAudioPlayer player = new KmlAudioPlayer(app(), url);
        player.a();
        // Calling a() right after creation finds the player still preparing, so it has not started
        // yet.
        assertEquals(ShadowMediaPlayer.State.PREPARING, media[0].getState());
        // Advancing the clock by the 300 ms delay finishes preparation, and playback then starts
        // by itself.
        pass(300);
        assertEquals(ShadowMediaPlayer.State.STARTED, media[0].getState());
        assertEquals(5.0, player.e(), 0);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Advances the main looper's clock by millis and runs the tasks that come due meanwhile;
     * ShadowMediaPlayer's timing runs on this clock.
     */
    private static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Live Volley network dispatcher threads. */
    private static long dispatchers() {
        // Volley's RequestQueue runs its network requests on NetworkDispatcher threads, which end
        // when the queue is stopped.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher && t.isAlive()).count();
    }

    private static View row(RecyclerView rv, int position) {
        // A holder exists only for laid-out positions, so the list first scrolls there and the
        // looper runs the layout before the lookup.
        rv.scrollToPosition(position);
        TestData.idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static MainActivity main() {
        // setup() takes the activity through create, start, post-create, resume and visible.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void login() {
        // Saves the member values Franz, Huber and 54321, with the other fields empty; the sign-up
        // mail test expects them as Huber Franz and 54321.
        LoginPreferences.saveLoginPreferences(app(), "Franz", "Huber", "54321", "04.04.1975", "", "", "", "", "", "", "", "", "", "");
    }

    private static void texts(String... menuAndText) throws Exception {
        StringBuilder json = new StringBuilder("[");
        // Takes its arguments in pairs of menu key and text, so an odd count fails at
        // menuAndText[i + 1]; each id is the pair's first index, so texts("a", "x", "b", "y")
        // gives ids 0 and 2.
        for (int i = 0; i < menuAndText.length; i += 2) {
            // Values go into the JSON as written, so a text must not contain a single quote.
            json.append(i > 0 ? "," : "").append("{'id':'").append(i).append("','menue':'").append(menuAndText[i])
                    .append("','text':'").append(menuAndText[i + 1]).append("'}");
        }
        TestData.put("sonstigetexte", json.append("]").toString());
        // Reloads the reader's texts from the new data and runs the looper, so screens opened next
        // read them.
        MainActivity.getAppDataReader().loadOtherTexts(app());
        TestData.idle();
    }

    private static Activity newsDetail(int id) throws Exception {
        TestData.install(TestData.KTN);
        TestData.web(NEWS);
        new NewsLoadingTaskAsync(app(), news -> { }).loadNewsTask(true);
        // Waits until the reader returns the news with this id before opening its detail.
        TestData.await(() -> MainActivity.getAppDataReader().getNewsById(id));
        return Robolectric.buildActivity(NewsDetailActivity.class, new Intent().putExtra("item_id", id)).setup().get();
    }

    private static String event(int id, String title, String from, String to, String signUp) {
        // Fixed place Villach and time 09:00 - 17:00; in the tests an empty to or signUp means no
        // end date or no sign-up link.
        return "{'id':" + id + ",'titel':'" + title + "','ort':'Villach','datum_von':'" + from + "','datum_bis':'" + to + "','uhrzeit_von_bis':'09:00 - 17:00','webadresse_anmeldung':'" + signUp + "'}";
    }

    private static String number(String name, String number, String title, boolean emergency) {
        // emergency is written as a bare JSON boolean, and mail is always empty.
        return "{'name':'" + name + "','number':'" + number + "','title':'" + title + "','mail':'','isEmergency':" + emergency + "}";
    }

    private static RemoteMessage push(String body) {
        Bundle data = new Bundle();
        // RemoteMessage treats a bundle with gcm.n.e set to 1 as one with a notification part, and
        // takes that part's body from gcm.n.body.
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.body", body);
        return new RemoteMessage(data);
    }

    /** A date as the events carry it, days from today. */
    private static String day(int offset) {
        // Calendar.add on DAY_OF_YEAR carries into the month and year, so day(-1) on the first of
        // a month gives the last day of the month before.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, offset);
        return new SimpleDateFormat("dd.MM.yyyy").format(calendar.getTime());
    }

    private static long millis(String date) throws Exception {
        // Parses in the default time zone, giving midnight at the start of that day in epoch
        // milliseconds.
        return new SimpleDateFormat("dd.MM.yyyy").parse(date).getTime();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Clicks a view and starts the activity it opened, as the system would. */
    private static Activity open(Activity from, int id) throws Exception {
        from.findViewById(id).performClick();
        return follow(from);
    }

    private static Activity follow(Activity from) throws Exception {
        // Takes the activity's next started intent, loads its component's class and builds that
        // activity with the intent, as the system would; the intent must name its component.
        Intent next = TestData.nextStarted(from);
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }
}
