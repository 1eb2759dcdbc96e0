/*
 * Holds two public strings, content and beauftragte, readable directly or through the getters. The
 * no-argument constructor leaves both null until they are set.
 */
package at.garrador.jagdverband.jagdverband.domain;

public class Rehwildmarkierung {

    public String content;
    public String beauftragte;


    public Rehwildmarkierung() {

    }

    public Rehwildmarkierung(String content, String beauftragte) {
        this.content = content;
        this.beauftragte = beauftragte;
    }


    public void setContent(String content) {
        this.content = content;
    }

    public void setBeauftragte(String beauftragte) {
        this.beauftragte = beauftragte;
    }

    public String getContent() {
        return content;
    }

    public String getBeauftragte() {
        return beauftragte;
    }
}
