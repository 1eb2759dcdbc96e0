/*
 * Pairs a street name with a street number as text, set through the two-argument constructor or
 * the setters. The name is read back through getName(), not through a getter matching
 * setStrassenName.
 */
package at.garrador.jagdverband.jagdverband.domain;

public class WildunfallStrassen {

    private String StrassenName;
    private String StrassenNr;

    public WildunfallStrassen() {
    }

    public WildunfallStrassen(String StrassenName, String StrassenNr) {
        this.StrassenName = StrassenName;
        this.StrassenNr = StrassenNr;
    }

    public String getName() {
        return StrassenName;
    }

    public void setStrassenName(String StrassenName) {
        this.StrassenName = StrassenName;
    }

    public String getStrassenNr() { return StrassenNr; }

    public void setStrassenNr(String StrassenNr) {
        this.StrassenNr = StrassenNr;
    }
}
