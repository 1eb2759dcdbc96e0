/*
 * Plain data holder for one news item, filled through setters: header, short overview, full
 * content, two picture URLs, a video link and a date.
 */
package at.garrador.jagdverband.jagdverband.domain;

/**
 * One item of the association's news feed.
 */
public class News {

    /**
     * Zero until setId runs, because the class has no constructor with arguments.
     */
    private int id;
    private String header;
    private String contentOverview;
    private String content;
    private String imageUrl;
    private String largeImageUrl;
    private String videoLink;
    /**
     * The date is kept as the text it was set to; nothing here parses it.
     */
    private String date;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getContentOverview() {
        return contentOverview;
    }

    public void setContentOverview(String contentOverview) {
        this.contentOverview = contentOverview;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLargeImageUrl() {
        return largeImageUrl;
    }

    public void setLargeImageUrl(String largeImageUrl) {
        this.largeImageUrl = largeImageUrl;
    }

    public String getVideoLink() {
        return videoLink;
    }

    public void setVideoLink(String videoLink) {
        this.videoLink = videoLink;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
