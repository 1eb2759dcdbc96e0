/*
 * Robolectric tests that drive the hunting-wildlife, shooting-time, sun-and-moon calendar, quiz,
 * Ansprechhilfe and deer-age screens the way a user would, and check the texts, colours, pictures
 * and started activities they show. Each test first calls TestData.install for a region, stores
 * JSON through TestData.put, has the app's AppDataReader read it (load() or one loader), and only
 * then opens a screen, either through a menu item of a fresh MainActivity or through a built
 * intent. The helpers at the end find views by id, click them and run the main looper after every
 * click, so each assertion sees the finished result. A temporary folder holds the files that
 * picture and sound lookups are expected to find, and its path is handed over through a system
 * property for the length of one test.
 */
package at.garrador.jagdverband.jagdverband;

import static at.garrador.jagdverband.jagdverband.TestData.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import at.garrador.jagdverband.jagdverband.ansprechhilfe.AnsprechhilfeActivity;
import at.garrador.jagdverband.jagdverband.ansprechhilfe.AnsprechhilfeFinishedFragment;
import at.garrador.jagdverband.jagdverband.calculateDeerAge.CalculateDeerAgeActivity;
import at.garrador.jagdverband.jagdverband.data.AppDataReader;
import at.garrador.jagdverband.jagdverband.huntables.AnimalTypeDetailActivity;
import at.garrador.jagdverband.jagdverband.huntseason.AnimalEntityDetailActivity;
import at.garrador.jagdverband.jagdverband.huntseason.AnimalEntityListActivity;
import at.garrador.jagdverband.jagdverband.quiz.QuizActivity;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.IntFunction;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * The tall 1200 dp screen matters because rows() reads only the rows a RecyclerView has laid out,
 * and the tests expect, for example, all eight seasons to be among them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class WildlifeAndQuizTest {
    /**
     * JUnit creates a new, empty folder for each test and deletes it afterwards, so files made by
     * one test never reach another.
     */
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    /**
     * The Robolectric application, used for building intents, reading colours and strings and
     * calling the reader's loaders.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs before every test, so the property below is already set when install and the screens
     * run.
     */
    @Before
    public void setUp() throws Exception {
        // Names the per-test folder that file() fills with pictures and sounds.
        System.setProperty("firebase.storage.dir", storage.getRoot().getPath());
    }

    /**
     * Runs after every test, including failed ones.
     */
    @After
    public void tearDown() {
        // Cleared so that no later test reads the path of a folder JUnit has already deleted.
        System.clearProperty("firebase.storage.dir");
    }

    /** The shooting-time template screen shows the DummyContent item its item_id names. */
    @Test
    public void shootingTimeTemplateDetail() throws Exception {
        // Only the region flags and an empty database are needed here; nothing is stored before
        // the screen opens.
        TestData.install(TestData.KTN);
        // The item id is passed as a String here, whereas the type-detail tests pass an int.
        Activity detail = start(new Intent(context, AnimalEntityDetailActivity.class).putExtra("item_id", "3"));
        // The title is read from the collapsing toolbar, not from the activity, because that is
        // where the screen puts the item's name.
        assertEquals("Wildart 3", ((CollapsingToolbarLayout) detail.findViewById(R.id.toolbar_layout)).getTitle().toString());
        assertEquals("Beschreibung der Wildart 3", text(detail, R.id.animalenitiy_detail));
    }

    /** Categories, types and type detail from the home screen's menu: gallery, sound from storage, regulation link. */
    @Test
    public void huntableWildlife() throws Exception {
        // The chain of ids links the data: category id 1 is the Oberkategorie_id of type 7, and
        // type 7 is the id of the Details entry.
        TestData.install(TestData.KTN);
        // Only a.png exists in storage; b.png, named in the detail's picture list, is left
        // missing.
        file("bilder/a.png");
        // The app creates its own MediaPlayer, so its shadow is collected through the create
        // listener in order to check its states.
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // MediaInfo(1000, 300) gives the sound a duration of 1000 ms and a preparation delay of
        // 300 ms, so the player stays PREPARING until the looper is advanced by 300 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.fromFile(file("mp3/ruf.mp3"))), new ShadowMediaPlayer.MediaInfo(1000, 300));
        // org.json accepts unquoted keys and single quotes, so the JSON can be written inline;
        // keys with spaces or umlauts are quoted.
        TestData.put("JagdbareTierarten_Oberkategorie", "[{id: '1', Wildart: 'Schalenwild', Fotolinks: 'a.png'}]");
        TestData.put("JagdbareTierart_Unterkategorien", "[{Unterkategorie_id: '7', Name: 'Rotwild', Fotolink: 'a.png', Oberkategorie_id: '1'}]");
        TestData.put("Details", "[{id: '7', 'Lateinischer Name': 'Cervus elaphus', Fotolinks: 'a.png, b.png', Hörprobe: 'Röhren', 'Hörprobe Dateiname': 'ruf.mp3', Verordnung_text: 'Verordnung', Verordnung_link: 'https://law.example/v'}]");
        // All loaders run before MainActivity opens, so the category list already has data when it
        // binds.
        load();
        Activity hunt = open(R.id.menu_item_huntable_wildlife);
        RecyclerView categories = hunt.findViewById(R.id.view_animal_categories);
        assertEquals("Schalenwild", text(categories.getChildAt(0), R.id.txt_category_name));
        // Clicking the first category row starts the type list for category 1.
        categories.getChildAt(0).performClick();
        Activity types = start(TestData.nextStarted(hunt));
        assertEquals("Schalenwild", text(types, R.id.txt_animaltype_list_content));
        RecyclerView list = types.findViewById(R.id.animaltype_list);
        assertEquals("Rotwild", text(list.getChildAt(0), R.id.txt_typeName));
        list.getChildAt(0).performClick();
        // The controller is kept so that the screen can be destroyed at the end and the player's
        // release checked.
        ActivityController<AnimalTypeDetailActivity> screen = Robolectric.buildActivity(AnimalTypeDetailActivity.class, TestData.nextStarted(types)).setup();
        Activity detail = screen.get();
        // Lets the picture lookups and other posted work finish before the texts are read.
        idle();
        assertEquals("Rotwild", text(detail, R.id.tv_animaltype_name));
        assertEquals("Cervus elaphus", text(detail, R.id.tv_animaltype_detail_lat_name));
        View progress = detail.findViewById(R.id.pb_animaltype_detail_progress);
        assertEquals(View.GONE, progress.getVisibility());
        // Two presses on the right arrow: the progress bar must show after the first and be gone
        // after the second.
        click(detail, R.id.fab_right);
        assertEquals(View.VISIBLE, progress.getVisibility());
        click(detail, R.id.fab_right);
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals("Röhren", text(detail, R.id.tv_animaltype_detail_sound));
        // Playing goes through asynchronous preparation, so straight after the click the player is
        // PREPARING and the sound progress bar is shown.
        click(detail, R.id.iv_animaltype_detail_sound_btn);
        assertEquals(ShadowMediaPlayer.State.PREPARING, players.get(0).getState());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.pb_animaltype_detail_sound_progress).getVisibility());
        // Advancing the clock by exactly the 300 ms preparation delay completes preparation, which
        // must start the player and hide the progress bar.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        assertEquals(View.GONE, detail.findViewById(R.id.pb_animaltype_detail_sound_progress).getVisibility());
        // The regulation name is a link: its click must start an ACTION_VIEW intent carrying
        // Verordnung_link as its data.
        click(detail, R.id.tv_animaltype_detail_verordnung_name);
        Intent link = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://law.example/v", link.getDataString());
        // Destroying the screen must release the player, which Robolectric reports as state END.
        screen.destroy();
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    /** A category or type row rebound before its picture's lookup answers does not get the earlier item's picture. */
    @Test
    public void huntableWildlifeRowsRebound() throws Exception {
        TestData.install(TestData.KTN);
        // a.png exists but b.png does not, and the second type has no Fotolink at all, so in both
        // lists the second item has no picture to show.
        file("bilder/a.png");
        TestData.put("JagdbareTierarten_Oberkategorie", "[{id: '1', Wildart: 'Schalenwild', Fotolinks: 'a.png'}, {id: '2', Wildart: 'Raubwild', Fotolinks: 'b.png'}]");
        TestData.put("JagdbareTierart_Unterkategorien", "[{Unterkategorie_id: '7', Name: 'Rotwild', Fotolink: 'a.png', Oberkategorie_id: '1'}, {Unterkategorie_id: '8', Name: 'Gamswild', Oberkategorie_id: '1'}]");
        load();
        Activity hunt = open(R.id.menu_item_huntable_wildlife);
        RecyclerView categories = hunt.findViewById(R.id.view_animal_categories);
        // A null drawable shows that the answer to the first item's lookup did not land on the row
        // after it was rebound.
        assertNull(rebound(categories, R.id.img_category_image));
        categories.getChildAt(0).performClick();
        // Same check for the type list, started by clicking the first category.
        assertNull(rebound(start(TestData.nextStarted(hunt)).findViewById(R.id.animaltype_list), R.id.img_type));
    }

    /** Binds a new row to the first item and at once to the second, then lets the lookups answer; the row's picture. */
    @SuppressWarnings("unchecked")
    private static Drawable rebound(RecyclerView list, int image) {
        // The cast is needed to call bindViewHolder with the adapter's own holder type, which is
        // not known here.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // A fresh holder of view type 0, outside the RecyclerView's layout, so only these two
        // binds touch it.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(row, 0);
        // The second bind happens before idle(), while the lookup started by the first bind is
        // still pending.
        adapter.bindViewHolder(row, 1);
        // Lets both lookups answer; the one for item 0 must no longer change this row.
        idle();
        return ((ImageView) row.itemView.findViewById(image)).getDrawable();
    }

    /** The shooting times list from the home screen's tile, narrowed by the search and reset when it is emptied. */
    @Test
    public void shootingTimesSearch() throws Exception {
        TestData.install(TestData.KTN);
        // Stores eight seasons relative to today and loads them.
        seasons();
        // Opened through the home screen's tile, not the menu.
        Activity list = open(R.id.lt_huntable_wildlife);
        assertEquals(8, rows(list).size());
        SearchView search = list.findViewById(R.id.txt_search_animal_hunt);
        // The search matches regardless of case: "WILD" finds Rotwild, Rehwild and Gamswild but
        // not Hirsch, Fuchs, Luchs, Feldhase or Dachs, and the rows keep their order.
        search.setQuery("WILD", false);
        idle();
        assertEquals(Arrays.asList("Rotwild ab heute", "Rehwild bis heute", "Gamswild geschlossen"), new ArrayList<>(rows(list).keySet()));
        // Emptying the query brings back all eight rows and shows a toast.
        search.setQuery("", false);
        idle();
        assertEquals(8, rows(list).size());
        assertEquals("Filter zurückgesetzt", ShadowToast.getTextOfLatestToast());
    }

    /** Rule: a list row rebound before its picture lookup answers shows nothing of its earlier entry (here rebound to an entry without picture). */
    @Test
    public void shootingTimesRecycledRowPicture() throws Exception {
        TestData.install(TestData.KTN);
        file("bilder/a.png");
        // Dachs's picture is renamed to the missing b.png, so row 1 has no picture while row 0
        // (Fuchs, a.png) has one.
        TestData.put("Schusszeiten_neueVO", "[" + season("Fuchs", "01.01.", "31.12.") + "," + season("Dachs", "01.11.", "31.01.").replace("a.png", "b.png") + "]");
        // Only the shooting times are loaded; the list screen needs nothing else.
        MainActivity.getAppDataReader().loadShootingTimes(context);
        idle();
        RecyclerView view = start(new Intent(context, AnimalEntityListActivity.class)).findViewById(R.id.animalenitiy_list);
        // Same rebinding pattern as rebound(): bind to item 0, at once to item 1, then let the
        // lookups answer.
        RecyclerView.ViewHolder row = view.getAdapter().createViewHolder(view, 0);
        view.getAdapter().bindViewHolder(row, 0);
        view.getAdapter().bindViewHolder(row, 1);
        idle();
        assertNull(((ImageView) row.itemView.findViewById(R.id.img_animal_item)).getDrawable());
    }

    /** Rule: list colours, green when open (also over New Year, first and last day), red when closed or undated; February's end by leap year. */
    @Test
    public void shootingTimesColours() throws Exception {
        TestData.install(TestData.KTN);
        seasons();
        // Row name to time text, whose colour and text carry the result.
        Map<String, TextView> rows = rows(start(new Intent(context, AnimalEntityListActivity.class)));
        int green = context.getColor(R.color.shootingFilterGreen), red = context.getColor(R.color.textColorRed);
        // Every one of these contains today: Rotwild starts today, Rehwild ends today, Hirsch and
        // Rehwild run across New Year, and Fuchs runs all year.
        for (String open : new String[]{"Rotwild ab heute", "Rehwild bis heute", "Hirsch seit Vormonat", "Fuchs"}) assertEquals(open, green, rows.get(open).getCurrentTextColor());
        // Gamswild runs from the 2nd of next month to the 28th of the previous month, which leaves
        // out the whole current month; Luchs has no dates.
        for (String closed : new String[]{"Gamswild geschlossen", "Luchs"}) assertEquals(closed, red, rows.get(closed).getCurrentTextColor());
        // An undated season shows its von text as it is instead of a date range.
        assertEquals("ganzjährig geschont", rows.get("Luchs").getText().toString());
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // The stored end "28./29.02." must come out as 29.02. in a leap year and 28.02. otherwise.
        assertEquals(new GregorianCalendar().isLeapYear(year) ? "01.02. - 29.02." : "01.02. - 28.02.", rows.get("Feldhase").getText().toString());
    }

    /** Four filters, picker (1-based month for seasons over New Year; the season window in the picked year) and reset, from the list's menu. */
    @Test
    public void shootingTimeFilters() throws Exception {
        TestData.install(TestData.KTN);
        seasons();
        Activity list = start(new Intent(context, AnimalEntityListActivity.class));
        // The first two filters are checked only against these six names, the entries whose state
        // depends on today.
        String[] known = {"Rotwild ab heute", "Rehwild bis heute", "Hirsch seit Vormonat", "Gamswild geschlossen", "Fuchs", "Luchs"};
        // Filter 1 gives the closed entries and filter 2 the open ones, the same split as the
        // colours.
        assertEquals(Arrays.asList("Gamswild geschlossen", "Luchs"), filter(list, R.id.tv_shooting_time_filter_1, known));
        assertEquals(Arrays.asList("Rotwild ab heute", "Rehwild bis heute", "Hirsch seit Vormonat", "Fuchs"), filter(list, R.id.tv_shooting_time_filter_2, known));
        // Without a list of names the whole result is compared: filter 3 leaves only the undated
        // Luchs.
        assertEquals(Arrays.asList("Luchs"), filter(list, R.id.tv_shooting_time_filter_3));
        // Filter 4 leaves only the all-year Fuchs.
        assertEquals(Arrays.asList("Fuchs"), filter(list, R.id.tv_shooting_time_filter_4));
        // At the default 15 November, Fuchs (all year) and Dachs (01.11. to 31.01.) are open,
        // while Feldhase (February) is not.
        assertEquals(Arrays.asList("Fuchs", "Dachs"), filter(list, R.id.tv_shooting_time_filter_picker_btn, "Fuchs", "Feldhase", "Dachs"));
        // On 10 January of next year, Dachs's window that began on 01.11. of the year before still
        // covers the date; Calendar.JANUARY is 0, as DatePicker expects.
        assertEquals(Arrays.asList("Fuchs", "Dachs"), filter(list, R.id.tv_shooting_time_filter_picker_btn, Calendar.getInstance().get(Calendar.YEAR) + 1, Calendar.JANUARY, 10, "Fuchs", "Feldhase", "Dachs"));
        // After a reset, all eight entries are listed again.
        assertEquals(8, filter(list, R.id.tv_shooting_time_filter_reset).size());
    }

    /** Rule: the type detail shows the Latin-name row only when the Latin name is set, whatever the detail's name; it lists the male,
     * female and young names, a missing one left empty. */
    @Test
    public void latinNameRow() throws Exception {
        TestData.install(TestData.KTN);
        file("bilder/a.png");
        TestData.put("JagdbareTierart_Unterkategorien", "[{Unterkategorie_id: '1', Name: 'Feldhase', Oberkategorie_id: '1'}, {Unterkategorie_id: '2', Name: 'Dachs', Oberkategorie_id: '1'}]");
        // The badger's detail has a name but no Latin name, and of the three sex and age names
        // only the female and young ones are set.
        TestData.put("Details", "[{id: '1', 'Lateinischer Name': 'Lepus europaeus', Fotolinks: 'a.png'}, {id: '2', Name: 'Dachs', Weiblich: 'Fähe', Junge: 'Jungdachs', Fotolinks: 'a.png'}]");
        load();
        // Opened by intent, with an int item id and the ISJAGDHUNDEFIBEL flag off.
        Activity hare = start(new Intent(context, AnimalTypeDetailActivity.class).putExtra("item_id", 1).putExtra("ISJAGDHUNDEFIBEL", false));
        assertEquals("Lepus europaeus", text(hare, R.id.tv_animaltype_detail_lat_name));
        assertEquals(View.VISIBLE, hare.findViewById(R.id.tv_animaltype_detail_lat_name_key).getVisibility());
        Activity badger = start(new Intent(context, AnimalTypeDetailActivity.class).putExtra("item_id", 2).putExtra("ISJAGDHUNDEFIBEL", false));
        assertEquals(View.GONE, badger.findViewById(R.id.tv_animaltype_detail_lat_name).getVisibility());
        assertEquals(View.GONE, badger.findViewById(R.id.tv_animaltype_detail_lat_name_key).getVisibility());
        // The missing male name leaves an empty first slot, so the text starts with ", ".
        assertEquals(", Fähe, Jungdachs", text(badger, R.id.tv_animaltype_detail_offspring));
    }

    /** Sun and moon calendar from the menu, today's row marked, arrows move only to a month with entries. */
    @Test
    public void sunAndMoonCalendar() throws Exception {
        TestData.install(TestData.KTN);
        // Month labels use German month names to match the screen; the day keys use dd/MM/yyyy,
        // the format stored in SonneMondKalender.
        Calendar day = Calendar.getInstance();
        String thisMonth = new SimpleDateFormat("MMMM yyyy", Locale.GERMANY).format(day.getTime());
        String today = new SimpleDateFormat("dd/MM/yyyy", Locale.ROOT).format(day.getTime());
        // Adding a month before setting day 1 always lands on the 1st of next month; adding to the
        // 31st clamps to the month's last day, but it is still the next month.
        day.add(Calendar.MONTH, 1);
        day.set(Calendar.DAY_OF_MONTH, 1);
        String nextMonth = new SimpleDateFormat("MMMM yyyy", Locale.GERMANY).format(day.getTime());
        String first = new SimpleDateFormat("dd/MM/yyyy", Locale.ROOT).format(day.getTime());
        // One entry for today and one for the 1st of next month, so only these two months have
        // entries.
        TestData.put("SonneMondKalender", "[{Tag: '" + today + "', Sonnenaufgang: '07:25', Sonnenuntergang: '16:18', Mondphase: 'B'},"
                + "{Tag: '" + first + "', Sonnenaufgang: '07:40', Sonnenuntergang: '16:30', Mondphase: 'A'}]");
        load();
        Activity calendar = open(R.id.menu_item_moon_sun);
        assertEquals(thisMonth, text(calendar, R.id.calendar_month_year));
        assertEquals("07:25", text(calendar, R.id.txt_entry_sun_rising));
        // White text marks today's row.
        assertEquals(context.getColor(R.color.white), ((TextView) calendar.findViewById(R.id.txt_entry_sun_rising)).getCurrentTextColor());
        assertEquals(R.drawable.ljv_fullmoon, shadowOf(((ImageView) calendar.findViewById(R.id.iv_entry_moonphase)).getDrawable()).getCreatedFromResId());
        click(calendar, R.id.iv_activity_calender_right_btn);
        assertEquals(nextMonth, text(calendar, R.id.calendar_month_year));
        assertEquals("07:40", text(calendar, R.id.txt_entry_sun_rising));
        // A second press on the right arrow would leave the months with entries, so the label
        // stays on next month.
        click(calendar, R.id.iv_activity_calender_right_btn);
        assertEquals(nextMonth, text(calendar, R.id.calendar_month_year));
        // The left arrow goes back, since the current month has an entry.
        click(calendar, R.id.iv_activity_calender_left_btn);
        assertEquals(thisMonth, text(calendar, R.id.calendar_month_year));
    }

    /** KTN quiz from the menu, 50 questions, a name of 3+ letters stored in Quiz_results and marked in the top 15. */
    @Test
    public void quizWithName() throws Exception {
        TestData.install(TestData.KTN);
        // One earlier result with 38 right answers, which the player's 50 must beat.
        TestData.put("Quiz_results", "{r1: {name: 'Hubert', richtig: '38', falsch: '12', timems: '412000'}}");
        // Stores 50 questions, each solved by A and C, then opens the quiz from the menu.
        Activity quiz = quiz(50);
        assertEquals("50" + context.getString(R.string.quiz_top_text), text(quiz, R.id.tv_start_quiz_text));
        click(quiz, R.id.btn_star_quiz);
        // Picks A and C, the full solution, so all 50 answers count as right.
        for (int i = 0; i < 50; i++) answer(quiz, 0, 2);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) dialog.findViewById(R.id.nameEditText)).setText("Mx");
        dialog.findViewById(R.id.submitNameButton).performClick();
        idle();
        assertEquals("Bitte Name eingeben", ShadowToast.getTextOfLatestToast());
        ((TextView) dialog.findViewById(R.id.nameEditText)).setText("Max");
        dialog.findViewById(R.id.submitNameButton).performClick();
        idle();
        assertEquals("50", text(quiz, R.id.tv_quiz_finished_cnt_text));
        TableRow first = (TableRow) ((TableLayout) quiz.findViewById(R.id.table_quiz_top15)).getChildAt(0);
        // With 50 right answers, Max ranks above Hubert's 38 and is marked red as the player's own
        // entry.
        assertEquals("1: Max", ((TextView) first.getChildAt(0)).getText().toString());
        assertEquals("50 / 50", ((TextView) first.getChildAt(1)).getText().toString());
        assertEquals(Color.RED, ((TextView) first.getChildAt(0)).getCurrentTextColor());
        assertEquals("2: Hubert", top15(quiz).get(1));
        // The table is kept before leaving, to check that a result stored afterwards does not
        // reach it.
        TableLayout table = quiz.findViewById(R.id.table_quiz_top15);
        click(quiz, R.id.btn_quiz_finished_again);
        TestData.put("Quiz_results/r2", "{name: 'Vroni', richtig: '40', falsch: '10', timems: '300000'}");
        // After "again", the old table keeps its two rows even though r2 is stored.
        assertEquals(2, table.getChildCount());
    }

    /** Rule: a quiz recreated mid-way (rotation) goes on with its question, count and start time. */
    @Test
    public void quizKeptOnRotation() throws Exception {
        TestData.install(TestData.KTN);
        // Stores and loads the 50 questions; the screen used below is built directly, so its
        // controller can recreate it.
        quiz(50);
        ActivityController<QuizActivity> screen = Robolectric.buildActivity(QuizActivity.class).setup();
        click(screen.get(), R.id.btn_star_quiz);
        answer(screen.get(), 0, 2);
        // Recreation goes through the saved state, as a rotation does.
        screen.recreate();
        idle();
        // One answer came before recreation, so 49 more make 50; any lost count would not give 50
        // below.
        for (int i = 1; i < 50; i++) answer(screen.get(), 0, 2);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) dialog.findViewById(R.id.nameEditText)).setText("Max");
        dialog.findViewById(R.id.submitNameButton).performClick();
        idle();
        assertEquals("50", text(screen.get(), R.id.tv_quiz_finished_cnt_text));
        TableRow first = (TableRow) ((TableLayout) screen.get().findViewById(R.id.table_quiz_top15)).getChildAt(0);
        String time = ((TextView) first.getChildAt(2)).getText().toString();
        // The time is measured from the kept start time and must read " in 0," with a decimal
        // comma.
        assertTrue(time, time.startsWith(" in 0,"));
    }

    /** Rule: KTN top 15, most right answers first, on a tie the shorter time, 15 rows at most (name skipped). */
    @Test
    public void quizTop15() throws Exception {
        TestData.install(TestData.KTN);
        // list(0, 16) gives 17 results N0 to N16 with i / 2 right answers, e.g. N16 has 8 and N15
        // and N14 have 7 each; odd ones took 1000 ms and even ones 2000 ms, so N15 ranks above
        // N14.
        TestData.put("Quiz_results", list(0, 16, i -> "{name: 'N" + i + "', richtig: '" + i / 2 + "', falsch: '1', timems: '" + (i % 2 == 0 ? 2000 : 1000) + "'}"));
        Activity quiz = quiz(50);
        click(quiz, R.id.btn_star_quiz);
        // Picking only B never matches 'ac', so the player scores 0 and ranks below all of them.
        for (int i = 0; i < 50; i++) answer(quiz, 1);
        // Cancel skips the name, so no result of the player's own is stored.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.cancelButton).performClick();
        idle();
        assertEquals("0", text(quiz, R.id.tv_quiz_finished_cnt_text));
        List<String> expected = new ArrayList<>();
        // The expected order is N16 down to N2: fifteen rows, with N1 and N0 cut off.
        for (int i = 0; i < 15; i++) expected.add((i + 1) + ": N" + (16 - i));
        assertEquals(expected, top15(quiz));
    }

    /** Rule: a quiz question is right only when every pick matches the solution (OOE: no name, no top 15). */
    @Test
    public void quizScoring() throws Exception {
        // OOE, which asks for no name and has no top 15.
        TestData.install(TestData.OOE);
        Activity quiz = quiz(3);
        assertEquals("3" + context.getString(R.string.quiz_top_text), text(quiz, R.id.tv_start_quiz_text));
        click(quiz, R.id.btn_star_quiz);
        // A and C is exactly 'ac' and is right; A alone misses C, and A, B and C adds B, so both
        // are wrong, for a total of 1 of 3.
        assertEquals(true, answer(quiz, 0, 2));
        assertEquals(false, answer(quiz, 0));
        assertEquals(false, answer(quiz, 0, 1, 2));
        assertEquals("1", text(quiz, R.id.tv_quiz_finished_cnt_text));
        assertEquals("3", text(quiz, R.id.tv_quiz_finished_max_cnt_text));
        assertEquals(View.GONE, quiz.findViewById(R.id.txt_quiz_top15_header).getVisibility());
    }

    /** Ansprechhilfe from the menu: sex and age range graded, a count asked, then description and age. */
    @Test
    public void ansprechhilfe() throws Exception {
        TestData.install(TestData.KTN);
        // A single item, so it is the one the Ansprechhilfe uses.
        TestData.put("Ansprechhilfe", "[{id: 1, gender: '1', age_range: '2', age: '12', answer_description: 'Altes Tier: langes Haupt'}]");
        load();
        Activity help = open(R.id.menu_item_ansprechhilfe);
        click(help, R.id.mStartQuizBtn);
        assertEquals("Frage 1 / 3", text(help, R.id.tv_quiz_question_number));
        assertEquals(context.getString(R.string.question1), text(help, R.id.tv_quiz_question_question));
        assertEquals("Weiblich", text(help, R.id.tv_quiz_answer_b));
        // The first click on B grades the answer and shows the correct image.
        click(help, R.id.ll_quiz_answer_b_container);
        assertEquals(R.drawable.ljv_quiz_correct_info_image, resource(help, R.id.iv_quiz_solution_wrong));
        // A second click on the same answer must not count it twice; the count stays at 1.
        click(help, R.id.ll_quiz_answer_b_container);
        assertEquals(1, AnsprechhilfeActivity.RIGHT_QUESTIONS_CNT);
        click(help, R.id.tv_quiz_next_ll);
        assertEquals("Frage 2 / 3", text(help, R.id.tv_quiz_question_number));
        // Answer A to the second question is graded wrong.
        click(help, R.id.ll_quiz_answer_a_container);
        assertEquals(R.drawable.ljv_quiz_wrong_info_image, resource(help, R.id.iv_quiz_solution_wrong));
        click(help, R.id.tv_quiz_next_ll);
        // The third step asks for a count in a number field instead of offering answers.
        assertEquals(View.VISIBLE, help.findViewById(R.id.editTextNumber).getVisibility());
        // Leaving the count step opens the result with the item's description and age.
        click(help, R.id.tv_quiz_next_ll);
        assertEquals("Altes Tier: langes Haupt", text(help, R.id.tv_description));
        assertEquals("12 Jahre", text(help, R.id.tv_quiz_finished_cnt_text));
        // A result fragment given the default id, meaning no item, must still create its view.
        Bundle noItem = new Bundle();
        noItem.putInt(AnsprechhilfeFinishedFragment.ARG_ITEM_ID, AnsprechhilfeFinishedFragment.ARG_ITEM_DEFAULT_ID);
        Fragment none = new AnsprechhilfeFinishedFragment();
        none.setArguments(noItem);
        ((FragmentActivity) help).getSupportFragmentManager().beginTransaction().replace(R.id.activity_quiz_container, none).commitNow();
        assertNotNull(none.getView());
    }

    /** Rule: the Ansprechhilfe recreated mid-way (rotation) goes on with its item and position. */
    @Test
    public void ansprechhilfeKeptOnRotation() throws Exception {
        TestData.install(TestData.KTN);
        TestData.put("Ansprechhilfe", "[{id: 1, gender: '1', age_range: '2', age: '12', answer_description: 'Altes Tier'}, {id: 2, gender: '0', age_range: '1', age: '3', answer_description: 'Junger Hirsch'}]");
        load();
        ActivityController<AnsprechhilfeActivity> screen = Robolectric.buildActivity(AnsprechhilfeActivity.class).setup();
        // The description the reader returns for id 0, which the result must show after
        // recreation.
        String picked = MainActivity.getAppDataReader().getAnsprechhilfeQuestionById(0).getDescription();
        click(screen.get(), R.id.mStartQuizBtn);
        click(screen.get(), R.id.ll_quiz_answer_b_container);
        click(screen.get(), R.id.tv_quiz_next_ll);
        // Recreated after the first question is answered and the second is shown.
        screen.recreate();
        idle();
        assertEquals("Frage 2 / 3", text(screen.get(), R.id.tv_quiz_question_number));
        click(screen.get(), R.id.ll_quiz_answer_a_container);
        click(screen.get(), R.id.tv_quiz_next_ll);
        click(screen.get(), R.id.tv_quiz_next_ll);
        assertEquals(picked, text(screen.get(), R.id.tv_description));
    }

    /** Deer-age calculation as MainActivity starts it: questions, back, age class I, on to the home screen. */
    @Test
    public void deerAge() throws Exception {
        TestData.install(TestData.KTN);
        Activity deer = deerAgeScreen().get();
        // deerAgeScreen stored 11 questions, so the counter reads "of 11".
        assertEquals("Frage 1 / 11", text(deer, R.id.tv_calculate_deer_age_question_number));
        assertEquals("Merkmal 1", text(deer, R.id.tv_calculate_deer_age_question_text));
        // On the first question there is nothing to go back to, so the previous button is hidden.
        assertEquals(View.GONE, deer.findViewById(R.id.tv_calculate_deer_age_previous_btn).getVisibility());
        click(deer, R.id.iv_calculate_deer_age_answer2);
        assertEquals("Merkmal 2", text(deer, R.id.tv_calculate_deer_age_question_text));
        click(deer, R.id.tv_calculate_deer_age_previous_btn);
        assertEquals("Frage 1 / 11", text(deer, R.id.tv_calculate_deer_age_question_number));
        // Eleven answers of 1, from question 1 again, lead to class I.
        assertEquals("Altersklasse I", deerAgeClass(deer, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1));
        click(deer, R.id.btn_calculate_deer_age_finished_next);
        // The "next" button of the result leads to the home screen.
        assertEquals(MainActivity.class.getName(), shadowOf(deer).getNextStartedActivity().getComponent().getClassName());
    }

    /** Rule: the deer-age decision tree's classes II and III (I in deerAge), the second after "again". */
    @Test
    public void deerAgeClasses() throws Exception {
        TestData.install(TestData.KTN);
        Activity deer = deerAgeScreen().get();
        assertEquals("Altersklasse II", deerAgeClass(deer, 1, 1, 1, 1, 4, 1, 2, 1, 1, 1, 1));
        // "Again" starts over at question 1, so the next eleven answers form a new run.
        click(deer, R.id.btn_calculate_deer_age_finished_again);
        assertEquals("Altersklasse III", deerAgeClass(deer, 1, 1, 1, 1, 1, 1, 4, 1, 1, 2, 1));
    }

    /** Rule: the questionnaire recreated mid-way (rotation) keeps its answers and goes on from the shown question. */
    @Test
    public void deerAgeKeptOnRotation() throws Exception {
        TestData.install(TestData.KTN);
        ActivityController<CalculateDeerAgeActivity> screen = deerAgeScreen();
        // Four answers of 1 and then one of 4 leave question 6 shown.
        for (int i = 0; i < 4; i++) click(screen.get(), R.id.iv_calculate_deer_age_answer1);
        click(screen.get(), R.id.iv_calculate_deer_age_answer4);
        screen.recreate();
        idle();
        assertEquals("Frage 6 / 11", text(screen.get(), R.id.tv_calculate_deer_age_question_number));
        // The remaining six answers complete 1,1,1,1,4,1,2,1,1,1,1, the same run that gives class
        // II in deerAgeClasses, so the answers given before recreation must have been kept.
        assertEquals("Altersklasse II", deerAgeClass(screen.get(), 1, 2, 1, 1, 1, 1));
    }

    /**
     * Stores, loads and opens the questionnaire and presses start, so the first question is shown
     * on return.
     */
    private ActivityController<CalculateDeerAgeActivity> deerAgeScreen() throws Exception {
        // Eleven questions with ids 1 to 11, each listing four answer pictures.
        TestData.put("Hirschalter_Bewertung_Fragen", list(1, 11, i -> "{id: " + i + ", text: 'Merkmal " + i + "', imageName: 'placeholder.jpg', answerImageNames: 'placeholder,avatar,placeholder,avatar'}"));
        load();
        ActivityController<CalculateDeerAgeActivity> screen = Robolectric.buildActivity(CalculateDeerAgeActivity.class).setup();
        // Lets the screen's posted work finish before the start button is pressed.
        idle();
        click(screen.get(), R.id.btn_start_deer_age_calculation);
        return screen;
    }

    private static String deerAgeClass(Activity deer, int... answers) {
        int[] images = {R.id.iv_calculate_deer_age_answer1, R.id.iv_calculate_deer_age_answer2, R.id.iv_calculate_deer_age_answer3, R.id.iv_calculate_deer_age_answer4};
        // Answers are 1-based, so answer 4 clicks images[3]; a 0 or a number above 4 fails with an
        // index error.
        for (int answer : answers) click(deer, images[answer - 1]);
        return text(deer, R.id.tv_calculate_deer_age_age_class);
    }

    private Activity quiz(int count) throws Exception {
        // Every question has the solution 'ac', so picks 0 and 2 are the only right ones.
        TestData.put("Quiz", list(1, count, i -> "{id: " + i + ", Frage: 'Frage " + i + "', 'Antwort A': 'A', 'Antwort B': 'B', 'Antwort C': 'C', Lösung: 'ac'}"));
        load();
        // Opened from the home screen's menu, after the questions are loaded.
        return open(R.id.menu_item_quiz);
    }

    private static boolean answer(Activity quiz, int... picks) {
        int[] answers = {R.id.ll_quiz_answer_a_container, R.id.ll_quiz_answer_b_container, R.id.ll_quiz_answer_c_container};
        for (int pick : picks) click(quiz, answers[pick]);
        // The check button grades the picks and shows the solution image.
        click(quiz, R.id.btn_quiz_next);
        // Read before moving on, as the next button below replaces the question and its image.
        boolean right = resource(quiz, R.id.iv_quiz_solution_wrong) == R.drawable.ljv_quiz_correct_info_image;
        click(quiz, R.id.tv_quiz_next_btn);
        return right;
    }

    private static String list(int from, int to, IntFunction<String> item) {
        // rangeClosed includes both ends, so list(1, 11) gives 11 items and list(0, 16) gives 17,
        // joined into one JSON array.
        return IntStream.rangeClosed(from, to).mapToObj(item).collect(Collectors.joining(",", "[", "]"));
    }

    private static List<String> top15(Activity quiz) {
        TableLayout table = quiz.findViewById(R.id.table_quiz_top15);
        List<String> rows = new ArrayList<>();
        // The first cell of each row holds rank and name, e.g. "1: Max".
        for (int i = 0; i < table.getChildCount(); i++) rows.add(((TextView) ((TableRow) table.getChildAt(i)).getChildAt(0)).getText().toString());
        return rows;
    }

    private static int resource(Activity activity, int id) {
        // Compared against R.drawable ids, because the drawables themselves differ from one
        // instance to the next.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static List<String> filter(Activity list, int id, String... among) throws Exception {
        // The default date is 15 November of the current year; Calendar.NOVEMBER is the 0-based
        // month DatePicker takes.
        return filter(list, id, Calendar.getInstance().get(Calendar.YEAR), Calendar.NOVEMBER, 15, among);
    }

    /** The filter screen opened from the list's menu, the date picked, the filter chosen; the listed names (among the given ones, if any). */
    private static List<String> filter(Activity list, int id, int year, int month, int day, String... among) throws Exception {
        // The filter screen is opened through the list's menu item and started by hand, since
        // Robolectric only records the intent.
        shadowOf(list).clickMenuItem(R.id.shooting_times_filter);
        Activity filter = start(shadowOf(list).getNextStartedActivity());
        ((DatePicker) filter.findViewById(R.id.dp_shooting_time_filter_picker)).updateDate(year, month, day);
        // Choosing the filter applies it to the list screen, which is read back below.
        click(filter, id);
        List<String> names = new ArrayList<>(rows(list).keySet());
        // retainAll keeps the list's order and drops names not in among, e.g. Fuchs, Feldhase,
        // Dachs narrow the picker's result to Fuchs and Dachs.
        if (among.length > 0) names.retainAll(Arrays.asList(among));
        return names;
    }

    private void seasons() throws Exception {
        Calendar now = Calendar.getInstance();
        // Calendar months are 0-based, so 1 is added to get the stored 1-based month.
        int month = now.get(Calendar.MONTH) + 1;
        // month % 12 + 1 is the next month and (month + 10) % 12 + 1 the previous one; in January
        // that gives 2 and 12. Days 2 and 28 exist in every month.
        String today = date(now.get(Calendar.DAY_OF_MONTH), month), next = date(2, month % 12 + 1), previous = date(28, (month + 10) % 12 + 1);
        // Hirsch runs from the 1st of last month to the 28th of the month before that, so it spans
        // almost the whole year across New Year.
        TestData.put("Schusszeiten_neueVO", "[" + String.join(",", season("Rotwild ab heute", today, previous), season("Rehwild bis heute", next, today),
                season("Hirsch seit Vormonat", date(1, (month + 10) % 12 + 1), date(28, (month + 9) % 12 + 1)),
                season("Gamswild geschlossen", next, previous), season("Fuchs", "01.01.", "31.12."), season("Luchs", "ganzjährig geschont", ""),
                season("Feldhase", "01.02.", "28./29.02."), season("Dachs", "01.11.", "31.01.")) + "]");
        // Only the shooting times are loaded, then the looper runs so the reader has them before a
        // list opens.
        MainActivity.getAppDataReader().loadShootingTimes(context);
        idle();
    }

    private static String season(String name, String from, String to) {
        // Every entry shares DetailsId 1 and picture a.png, so only the name and the dates tell
        // entries apart.
        return "{DetailsId: '1', Name: '" + name + "', von: '" + from + "', bis: '" + to + "', Fotolinks: 'a.png'}";
    }

    private static String date(int day, int month) {
        // Locale.ROOT keeps ASCII digits whatever the default locale, giving e.g. "05.03." for day
        // 5, month 3.
        return String.format(Locale.ROOT, "%02d.%02d.", day, month);
    }

    private static Map<String, TextView> rows(Activity list) {
        RecyclerView view = list.findViewById(R.id.animalenitiy_list);
        // A LinkedHashMap keeps the rows in screen order; two rows with the same name would
        // collapse into one key.
        Map<String, TextView> rows = new LinkedHashMap<>();
        for (int i = 0; i < view.getChildCount(); i++) {
            rows.put(text(view.getChildAt(i), R.id.txt_animal_hunt_name), view.getChildAt(i).findViewById(R.id.txt_animal_hunt_time));
        }
        return rows;
    }

    private static void click(Activity activity, int id) {
        // Views with no click listener ignore this; idle() then runs what the listener posted.
        activity.findViewById(id).performClick();
        idle();
    }

    private File file(String path) throws Exception {
        File file = new File(storage.getRoot(), path);
        // Missing parent folders are created first; the file stays empty, since only its existence
        // is looked up.
        file.getParentFile().mkdirs();
        file.createNewFile();
        // Absolute, so Uri.fromFile gives a full file URI for the media info.
        return file.getAbsoluteFile();
    }

    private void load() {
        AppDataReader reader = MainActivity.getAppDataReader();
        reader.loadAnimalTypes(context);
        reader.loadShootingTimes(context);
        reader.loadCalendar(context);
        reader.loadQuizQuestions(context);
        reader.loadAnsprechhilfeQuestions(context);
        reader.loadCalculateDeerAgeQuestions(context);
        // One idle after all six loaders lets their reads finish before a screen opens.
        idle();
    }

    private static Activity open(int menuItem) throws Exception {
        // A fresh home screen each time, so the click starts exactly one activity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(menuItem).performClick();
        return start(shadowOf(main).getNextStartedActivity());
    }

    private static Activity start(Intent intent) throws Exception {
        // The class comes from the intent's component, so any intent a screen started can be built
        // and set up.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start and resume, and the intent's extras reach the activity.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        // Searches the whole window, so toolbar and content views are found alike.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        // Fails with a ClassCastException if the id is not a TextView, or a NullPointerException
        // if it is not found.
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
