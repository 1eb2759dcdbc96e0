/*
 * Represents one event with title, texts, images, place, time span and registration address, all
 * held in public fields. compareTo parses datum_von with this instance's dd.MM.yyyy format and
 * compares the resulting dates, so datum_bis plays no part in the order.
 */
package at.garrador.jagdverband.jagdverband.domain;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Termine implements Comparable<Termine>{

    /**
     * SimpleDateFormat is lenient by default, so an out-of-range day such as 32 rolls over into
     * the next month instead of failing.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");

    public String text_detail;
    public String titel;
    public String bildname;
    public String bildname_detail;
    public String copyright;
    public String datum_von;
    public String datum_bis;
    public String uhrzeit_von_bis;
    public String einleitung;
    public String ort;
    public String webadresse_anmeldung;
    public int id;

    public Termine() {

    }

    /**
     * datum_bis comes before datum_von, and id sits between einleitung and ort, unlike the field
     * order. Swapping the two dates would change sorting, which reads datum_von.
     */
    public Termine(String text_detail, String titel, String bildname, String bildname_detail, String copyright, String datum_bis, String datum_von, String einleitung, int id, String ort, String uhrzeit_von_bis, String webadresse_anmeldung) {
        this.text_detail = text_detail;
        this.titel = titel;
        this.bildname = bildname;
        this.bildname_detail = bildname_detail;
        this.copyright = copyright;
        this.datum_bis = datum_bis;
        this.datum_von = datum_von;
        this.einleitung = einleitung;
        this.id = id;
        this.ort = ort;
        this.uhrzeit_von_bis = uhrzeit_von_bis;
        this.webadresse_anmeldung = webadresse_anmeldung;
    }

    public void setText_detail(String text_detail) {
        this.text_detail = text_detail;
    }

    public void setTitel(String titel) {
        this.titel = titel;
    }

    public void setBildname(String bildname) {
        this.bildname = bildname;
    }

    public void setBildname_detail(String bildname_detail) {
        this.bildname_detail = bildname_detail;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public void setDatum_von(String datum_von) {
        this.datum_von = datum_von;
    }

    public void setDatum_bis(String datum_bis) { this.datum_bis = datum_bis; }

    public void setEinleitung(String einleitung) {
        this.einleitung = einleitung;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrt(String ort) {
        this.ort = ort;
    }

    public void setUhrzeit_von_bis(String uhrzeit_von_bis) {
        this.uhrzeit_von_bis = uhrzeit_von_bis;
    }


    public String getText_detail() {
        return text_detail;
    }

    public String getTitel() {
        return titel;
    }

    public String getBildname() {
        return bildname;
    }

    public String getBildname_detail() {
        return bildname_detail;
    }

    public String getCopyright() {
        return copyright;
    }

    public String getDatum_bis() {
        return datum_bis;
    }

    public String getDatum_von() {
        return datum_von;
    }

    public String getEinleitung() {
        return einleitung;
    }

    public int getId() {
        return id;
    }

    public String getOrt() {
        return ort;
    }

    public String getUhrzeit_von_bis() {
        return uhrzeit_von_bis;
    }

    public void setWebadresse_anmeldung(String webadresse_anmeldung) { this.webadresse_anmeldung = webadresse_anmeldung; }

    public String getWebadresse_anmeldung() { return webadresse_anmeldung; }

    /**
     * Starts from the current time, so a failed parse still returns a non-null Date. Only the
     * start of the text has to match the pattern, so anything after the year is ignored.
     */
    public Date getDateTime() {
        String date = getDatum_von();
        Date result = new Date();
        try {
            result = dateFormat.parse(date);
        } catch (ParseException e) {
            // an unparseable date falls back to the current time
        }
        return result;
    }

    /**
     * Orders by datum_von. Two entries with unparseable dates each read the clock, this one first,
     * so they compare as -1 or 0 depending on timing. Each such entry sorts as if it were dated
     * now relative to entries with valid dates.
     */
    @Override
    public int compareTo(Termine o) {
        return this.getDateTime().compareTo(o.getDateTime());
    }
}
