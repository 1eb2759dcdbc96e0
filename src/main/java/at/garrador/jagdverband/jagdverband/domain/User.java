/*
 * Holds one user's record as plain text fields with getters and setters, plus a boolean validity
 * flag. Most accessors pass the stored value through unchanged. Two getters reshape their value on
 * read: the amount is reformatted to two decimal places when it parses as a number, and the zDatum
 * value is blanked when it is too short. The setters store input as given and do no checking.
 */
package at.garrador.jagdverband.jagdverband.domain;

import java.text.DecimalFormat;

public class User {
    private String firstName;
    private String lastName;
    private String title;
    private String birtday;
    private String cardNumber;
    /**
     * Read through isValid() and written through setValid(); it stays false until set.
     */
    private boolean isValid;
    private String photo;
    private String bezahltesJagdjahr;
    private String betrag;
    private String vb;
    private String jkabg;
    private String mitglied;
    private String schB;
    private String schF;
    private String schFFW;
    private String titel;
    private String zDatum;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastname) {
        this.lastName = lastname;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBirtday() {
        return birtday;
    }

    public void setBirtday(String birtday) {
        this.birtday = birtday;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public boolean isValid() {
        return isValid;
    }

    public void setValid(boolean valid) {
        isValid = valid;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getBezahltesJagdjahr() {
        return bezahltesJagdjahr;
    }

    public void setBezahltesJagdjahr(String bezahltesJagdjahr) {
        this.bezahltesJagdjahr = bezahltesJagdjahr;
    }

    /**
     * Returns the amount with exactly two fraction digits when it parses as a number and the raw
     * stored text when it does not, so callers always get display text rather than a number.
     */
    public String getBetrag() {
        String output = "";
        try {
            // Commas are turned into periods first because Double.parseDouble only accepts a
            // period as the decimal point, so "12,5" parses to 12.5. A null amount makes replace
            // throw NullPointerException, which is caught by the general catch below.
            double value = Double.parseDouble(betrag.replace(",", "."));
            // The pattern forces two fraction digits and no minimum integer digit, so 12.5 formats
            // as "12.50" and 0.5 as ".50". The separator follows the default locale, so under a
            // German locale the output is "12,50".
            DecimalFormat df = new DecimalFormat("#.00");
            output = "" + df.format(value);
        } catch (NumberFormatException e) {
            // Text that is not a number, such as "abc", is returned exactly as stored.
            return betrag;
        } catch (Exception e) { }
        // Holds the formatted amount after a successful parse, or the empty string if another
        // exception, such as the null case, was swallowed.
        return output;
    }

    public void setBetrag(String betrag) {
        this.betrag = betrag;
    }

    public String getVb() {
        return vb;
    }

    public void setVb(String vb) {
        this.vb = vb;
    }

    public String getJkabg() {
        return jkabg;
    }

    public void setJkabg(String jkabg) {
        this.jkabg = jkabg;
    }

    public String getMitglied() {
        return mitglied;
    }

    public void setMitglied(String mitglied) {
        this.mitglied = mitglied;
    }

    public String getSchB() {
        return schB;
    }

    public void setSchB(String schB) {
        this.schB = schB;
    }

    public void setSchF(String schF) {
        this.schF = schF;
    }

    public String getSchF() {
        return schF;
    }

    public void setSchFFW(String schFFW) {
        this.schFFW = schFFW;
    }

    public String getSchFFW() {
        return schFFW;
    }

    public String getTitel() {
        return titel;
    }

    public void setTitel(String titel) {
        this.titel = titel;
    }

    public String getzDatum() {
        // Null and values shorter than five characters come back as the empty string. For example,
        // "1234" yields "", while "12345" is returned unchanged.
        return zDatum != null && zDatum.length() >= 5 ? zDatum : "";
    }

    public void setzDatum(String zDatum) {
        this.zDatum = zDatum;
    }
}
