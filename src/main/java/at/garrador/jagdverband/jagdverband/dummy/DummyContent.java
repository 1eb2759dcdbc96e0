package at.garrador.jagdverband.jagdverband.dummy;

import at.garrador.jagdverband.jagdverband.domain.AnimalEntity;
import at.garrador.jagdverband.jagdverband.util.DateUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Provides sample content for the animal entity detail template.
 */
public class DummyContent {

    /**
     * A map of sample (dummy) items, by ID as a string ("1" to "25").
     */
    public static final Map<String, AnimalEntity> ITEM_MAP = new HashMap<String, AnimalEntity>();

    private static final int COUNT = 25;

    static {
        String today = DateUtil.getCurrentDate();
        for (int i = 1; i <= COUNT; i++) {
            ITEM_MAP.put(String.valueOf(i), new AnimalEntity(i, "Wildart " + i, "Beschreibung der Wildart " + i, today, today, ""));
        }
    }
}
