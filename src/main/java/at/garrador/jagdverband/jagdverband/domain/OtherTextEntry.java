/*
 * Data holder for a text with its id and menue, all kept as Strings and passed through getters and
 * setters unchanged. The empty constructor leaves them null.
 */
package at.garrador.jagdverband.jagdverband.domain;

public class OtherTextEntry {

    private String id;
    private String menue;
    private String text;

    public OtherTextEntry() {
    }

    public OtherTextEntry(String id, String menue, String text) {
        this.id = id;
        this.menue = menue;
        this.text = text;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMenue() {
        return menue;
    }

    public void setMenue(String menue) {
        this.menue = menue;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
