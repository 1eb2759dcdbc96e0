/*
 * Data holder for one animal type: id, name, picture URL, owning category id, details and a list
 * of animals, filled by setters or by the four-argument constructor.
 */
package at.garrador.jagdverband.jagdverband.domain;

import java.util.List;

/**
 * An animal type within a category; details stay null until the details node links them.
 */
public class AnimalType {

    private int id;
    private String name;
    private String imageUrl;
    /**
     * Stays zero until setAnimalCategoryId runs, because the four-argument constructor sets
     * neither this nor details.
     */
    private int animalCategoryId;
    private AnimalTypeDetails details;
    private List<AnimalEntity> animals;

    public AnimalType() {

    }

    /**
     * The list is stored as given, not copied, so later changes to it by the caller show here.
     */
    public AnimalType(int id, String name, String imageUrl, List<AnimalEntity> animals) {
        this.id = id;
        this.name = name;
        this.imageUrl = imageUrl;
        this.animals = animals;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getAnimalCategoryId() {
        return animalCategoryId;
    }

    public void setAnimalCategoryId(int animalCategoryId) {
        this.animalCategoryId = animalCategoryId;
    }

    public AnimalTypeDetails getDetails() {
        return details;
    }

    public void setDetails(AnimalTypeDetails details) {
        this.details = details;
    }
}
