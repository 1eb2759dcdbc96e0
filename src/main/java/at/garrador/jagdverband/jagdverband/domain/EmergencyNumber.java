package at.garrador.jagdverband.jagdverband.domain;

/**
 * One contact entry (emergency numbers, shooting ranges, roe-deer marking contacts).
 */
public class EmergencyNumber {

    private String name;
    private String number;
    private String title;
    private String mail;
    private boolean emergency;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public boolean isEmergency() {
        return emergency;
    }

    /**
     * A missing "isEmergency" value arrives as null and counts as false.
     */
    public void setEmergency(Boolean emergency) {
        this.emergency = Boolean.TRUE.equals(emergency);
    }
}
