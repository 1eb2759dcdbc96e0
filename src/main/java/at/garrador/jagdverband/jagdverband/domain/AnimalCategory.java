package at.garrador.jagdverband.jagdverband.domain;

import java.util.List;

/**
 * A top-level category of huntable wildlife (or of the hunting-dog primer) with its animal types.
 */
public class AnimalCategory {

    private int id;
    private String name;
    private String imageUrl;
    private String einleitung;
    private List<AnimalType> animalTypes;

    public AnimalCategory() {

    }

    public AnimalCategory(int id, String name, String imageUrl, List<AnimalType> animalTypes) {
        this.id = id;
        this.name = name;
        this.imageUrl = imageUrl;
        this.animalTypes = animalTypes;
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

    public String getEinleitung() {
        return einleitung;
    }

    public void setEinleitung(String einleitung) {
        this.einleitung = einleitung;
    }

    /**
     * Returns the live list, so additions made by callers stay in this category.
     */
    public List<AnimalType> getAnimalTypes() {
        return animalTypes;
    }

    public void setAnimalTypes(List<AnimalType> animalTypes) {
        this.animalTypes = animalTypes;
    }
}
