/*
 * Holds one animal type's descriptive content: the Latin, male, female and offspring names,
 * description, habitat, nutrition, propagation, sound, images, and a verordnung text with its
 * link. Every field except imageUrls passes through its getter and setter unchanged. getImageUrls
 * turns the stored comma-separated string into an array. The full constructor takes its arguments
 * in the same order the fields are declared.
 */
package at.garrador.jagdverband.jagdverband.domain;

public class AnimalTypeDetails {
    /**
     * id is an int, while subId further down is a separate String that this class never derives
     * from id.
     */
    private int id;
    private String name;
    private String latName;
    private String maleName;
    private String femaleName;
    private String offspringName;
    private String description;
    private String habitat;
    private String nutrition;
    private String propagation;
    private String soundName;
    private String soundUrl;
    /**
     * Image URLs are held as one comma-separated string, possibly containing spaces, and
     * getImageUrls splits it.
     */
    private String imageUrls;
    private String subId;
    private String verordnung_text;
    private String verordnung_link;

    /**
     * Leaves every field at its default until the setters fill it: null for the strings, 0 for id.
     */
    public AnimalTypeDetails() {

    }

    public AnimalTypeDetails(int id, String name, String latName, String maleName, String femaleName, String offspringName, String description, String habitat, String nutrition, String propagation, String soundName, String soundUrl, String imageUrls, String subId, String verordnung_text, String verordnung_link) {
        this.id = id;
        this.name = name;
        this.latName = latName;
        this.maleName = maleName;
        this.femaleName = femaleName;
        this.offspringName = offspringName;
        this.description = description;
        this.habitat = habitat;
        this.nutrition = nutrition;
        this.propagation = propagation;
        this.soundName = soundName;
        this.soundUrl = soundUrl;
        this.imageUrls = imageUrls;
        this.subId = subId;
        this.verordnung_text = verordnung_text;
        this.verordnung_link = verordnung_link;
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

    public String getLatName() {
        return latName;
    }

    public void setLatName(String latName) {
        this.latName = latName;
    }

    public String getMaleName() {
        return maleName;
    }

    public void setMaleName(String maleName) {
        this.maleName = maleName;
    }

    public String getFemaleName() {
        return femaleName;
    }

    public void setFemaleName(String femaleName) {
        this.femaleName = femaleName;
    }

    public String getOffspringName() {
        return offspringName;
    }

    public void setOffspringName(String offspringName) {
        this.offspringName = offspringName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getHabitat() {
        return habitat;
    }

    public void setHabitat(String habitat) {
        this.habitat = habitat;
    }

    public String getNutrition() {
        return nutrition;
    }

    public void setNutrition(String nutrition) {
        this.nutrition = nutrition;
    }

    public String getPropagation() {
        return propagation;
    }

    public void setPropagation(String propagation) {
        this.propagation = propagation;
    }

    public String getSoundName() {
        return soundName;
    }

    public void setSoundName(String soundName) {
        this.soundName = soundName;
    }

    public String getSoundUrl() {
        return soundUrl;
    }

    public void setSoundUrl(String soundUrl) {
        this.soundUrl = soundUrl;
    }

    /**
     * Removes every space, writes the stripped string back into the field, then splits on commas.
     * For example, "a.jpg, b.jpg" becomes ["a.jpg", "b.jpg"]. Because split drops trailing empty
     * parts, "a,b," gives two entries, while an empty string gives a single empty entry. A null
     * field throws NullPointerException from replace. Calling it again returns the same array,
     * since the stored value no longer has spaces.
     */
    public String[] getImageUrls() {
        imageUrls = imageUrls.replace(" ","");
        return imageUrls.split(",");
    }

    /**
     * Stores the raw string; spaces are removed only on the next getImageUrls call.
     */
    public void setImageUrls(String imageUrls) {
        this.imageUrls = imageUrls;
    }

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public String getVerordnung_text() {
        return verordnung_text;
    }

    public void setVerordnung_text(String verordnung_text) {
        this.verordnung_text = verordnung_text;
    }

    public String getVerordnung_link() {
        return verordnung_link;
    }

    public void setVerordnung_link(String verordnung_link) {
        this.verordnung_link = verordnung_link;
    }
}
