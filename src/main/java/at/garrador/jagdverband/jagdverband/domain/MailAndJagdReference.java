/*
 * Pairs a mail string with a jagdnr string. Both pass through their getters and setters unchanged,
 * and the no-argument constructor leaves them null.
 */
package at.garrador.jagdverband.jagdverband.domain;

public class MailAndJagdReference {

    private String mail;
    private String jagdnr;

    public MailAndJagdReference() {

    }

    public MailAndJagdReference(String mail, String jagdnr) {
        this.mail = mail;
        this.jagdnr = jagdnr;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getJagdnr() {
        return jagdnr;
    }

    public void setJagdnr(String jagdnr) {
        this.jagdnr = jagdnr;
    }
}
