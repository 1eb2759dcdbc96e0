/*
 * Builds 25 News items once, when the class is first loaded, and exposes them in creation order
 * through ITEMS and by id through ITEM_MAP. Each item's id is its 1-based position, and its texts
 * end with that number. Every item shares one image URL and gets the load day's date, formatted
 * day-first. A nested DummyItem type holds an id, a content and a details string.
 */
package at.garrador.jagdverband.jagdverband.login.dummy;

import at.garrador.jagdverband.jagdverband.domain.News;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Provides sample content for user interfaces.
 */
public class DummyContent {

    /**
     * An array of sample (dummy) items.
     */
    public static final List<News> ITEMS = new ArrayList<News>();


    /**
     * A map of sample (dummy) items, by ID.
     */
    public static final Map<Integer, News> ITEM_MAP = new HashMap<Integer, News>();

    /**
     * Number of items the static block creates; ids run from 1 to this value.
     */
    private static final int COUNT = 25;

    static {
        // Add some sample items.
        for (int i = 1; i <= COUNT; i++) {
            // ITEMS and ITEM_MAP are declared above this block, so they already exist when it
            // runs; static initializers run in textual order, and moving them below would leave
            // them null here.
            addItem(createDummyItem(i));
        }
    }

    private static void addItem(News item) {
        ITEMS.add(item);
        // Keyed by getId(), so a repeated id would replace the earlier map entry while the list
        // kept both; ids 1 to COUNT never repeat.
        ITEM_MAP.put(item.getId(), item);
    }

    private static News createDummyItem(int position) {

        News news = new News();
        news.setId(position);
        news.setHeader("Header " + String.format("%d", position));
        news.setContentOverview("Das ist ein Testtext: " + String.format("%d", position));
        news.setContent("Das ist ein Testtext aber er soll den ganzen text darstellen: " + String.format("%d", position));
        news.setImageUrl("https://firebasestorage.googleapis.com/v0/b/sample-project.example/o/bilder%2Fsample_image.jpg?alt=media&token=YOUR_STORAGE_TOKEN");
        // The date is the day the class is loaded, with two-digit day and month and a four-digit
        // year.
        news.setDate(new SimpleDateFormat("dd.MM.yyyy").format(new Date()));
        return news;
    }

    /**
     * For position 2 this gives "Details about Item: 2" followed by two detail lines; for 0 or
     * less it gives the first line alone.
     */
    private static String makeDetails(int position) {
        StringBuilder builder = new StringBuilder();
        builder.append("Details about Item: ").append(position);
        for (int i = 0; i < position; i++) {
            builder.append("\nMore details information here.");
        }
        return builder.toString();
    }

    /**
     * A dummy item representing a piece of content.
     */
    public static class DummyItem {

        public final String id;
        public final String content;
        public final String details;


        public DummyItem(String id, String content, String details) {

            this.id = id;
            this.content = content;
            this.details = details;
        }

        @Override
        public String toString() {
            // Only the content is shown wherever the item is turned into text.
            return content;
        }


    }
}
