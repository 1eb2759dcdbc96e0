/*
 * Holds in-memory sample animal data behind a single instance that is created on first use. The
 * first getInstance call runs the constructor, which fills three static lists with 16 entities, 16
 * types and 16 categories. getAnimalCategoryById then searches the category list, so getInstance
 * must have been called before it, or the list is still null.
 */
package at.garrador.jagdverband.jagdverband.data;

import at.garrador.jagdverband.jagdverband.domain.AnimalCategory;
import at.garrador.jagdverband.jagdverband.domain.AnimalEntity;
import at.garrador.jagdverband.jagdverband.domain.AnimalType;
import at.garrador.jagdverband.jagdverband.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class AppDataStorage {
    private static AppDataStorage instance;
    private static List<AnimalCategory> animalCategories;
    private static List<AnimalEntity> animalsList;
    private static List<AnimalType> animalTypeList;

    private AppDataStorage() {
        animalCategories = new ArrayList<>();
        createTestData();
    }

    public static AppDataStorage getInstance() {
        if (instance == null) {
            instance = new AppDataStorage();
        }

        return instance;
    }

    /**
     * Searches the list in order and returns the first category whose id matches. It returns null
     * when none matches, for example any id outside 0 to 15.
     */
    public static AnimalCategory getAnimalCategoryById(int id) {
        for (AnimalCategory animalCategory : animalCategories) {
            if (animalCategory.getId() == id) {
                return animalCategory;
            }
        }

        return null;
    }

    /**
     * Every type gets the same animalsList and every category gets the same animalTypeList, so a
     * change made through one category shows in all of them.
     */
    private void createTestData() {
        animalsList = new ArrayList<>();
        String currentDate = DateUtil.getCurrentDate();
        // i runs from 0 to 15 inclusive, so each of the three lists gets 16 entries with ids 0 to
        // 15.
        for (int i = 0; i <= 15; i++) {
            AnimalEntity animal = new AnimalEntity(i, "AnimalEntity" + i, "Description " + i, currentDate,
                    DateUtil.addDaysToDate(currentDate, i), "imageUrl" + i);
            animalsList.add(animal);
        }

        animalTypeList = new ArrayList<>();
        for (int i = 0; i <= 15; i++) {
            AnimalType animalType = new AnimalType(i, "AnimalType" + i, "animalimage" + i, animalsList);
            animalTypeList.add(animalType);
        }

        for (int i = 0; i <= 15; i++) {
            AnimalCategory animalCategory = new AnimalCategory(i, "AnimalCategory" + i,
                    "animalimage" + i, animalTypeList);
            animalCategories.add(animalCategory);
        }
    }

}
