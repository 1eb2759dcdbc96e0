/*
 * Plain data holder for one quiz question, set field by field: the question text, its answer
 * texts, the letters of the right answers and an explanation.
 */
package at.garrador.jagdverband.jagdverband.domain;

import java.util.List;

/**
 * One quiz question. solutions holds the letters of the right answers, e.g. "ac".
 */
public class QuizQuestion {

    private int id;
    private String question;
    /**
     * Null until setAnswers runs; the list passed in is stored, not copied.
     */
    private List<String> answers;
    private String solutions;
    private String description;

    public void setId(int id) {
        this.id = id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public List<String> getAnswers() {
        return answers;
    }

    public void setAnswers(List<String> answers) {
        this.answers = answers;
    }

    public String getSolutions() {
        return solutions;
    }

    public void setSolutions(String solutions) {
        this.solutions = solutions;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
