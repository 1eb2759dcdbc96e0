/*
 * Data holder for an id and three HTML text blocks: kontakt, leistungen and text.
 */
package at.garrador.jagdverband.jagdverband.domain;

public class JagdhundefibelEinleitung {

    private String id;
    private String html_kontakt;
    private String html_text;
    private String html_leistungen;

    /**
     * Leaves all fields null until the setters fill them.
     */
    public JagdhundefibelEinleitung() {

    }

    /**
     * Arguments come in the order id, kontakt, leistungen, text, which differs from the field
     * order, so callers passing them by position must follow this signature.
     */
    public JagdhundefibelEinleitung(String id, String html_kontakt, String html_leistungen, String html_text) {
        this.id = id;
        this.html_kontakt = html_kontakt;
        this.html_leistungen = html_leistungen;
        this.html_text = html_text;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHtml_kontakt() {
        return html_kontakt;
    }

    public void setHtml_kontakt(String html_kontakt) {
        this.html_kontakt = html_kontakt;
    }

    public String getHtml_leistungen() {
        return html_leistungen;
    }

    public void setHtml_leistungen(String html_leistungen) {
        this.html_leistungen = html_leistungen;
    }

    public String getHtml_text() {
        return html_text;
    }

    public void setHtml_text(String html_text) {
        this.html_text = html_text;
    }
}
