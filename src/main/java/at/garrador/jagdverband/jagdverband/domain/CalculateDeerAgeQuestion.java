/*
 * Plain data holder for one deer-age question with only a default constructor, so each field is
 * set through its setter and stays null or zero until then.
 */
package at.garrador.jagdverband.jagdverband.domain;

import java.util.List;

/**
 * One question of the deer-age calculation: a text, its picture and one picture per answer.
 */
public class CalculateDeerAgeQuestion {

    private int id;
    private String text;
    private String imageName;
    private List<String> answerImageNames;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    /**
     * Returns the stored list itself, so a caller's change to it changes this question.
     */
    public List<String> getAnswerImageNames() {
        return answerImageNames;
    }

    public void setAnswerImageNames(List<String> answerImageNames) {
        this.answerImageNames = answerImageNames;
    }
}
