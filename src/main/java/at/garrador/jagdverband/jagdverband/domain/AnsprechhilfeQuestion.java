/*
 * Holds one answer in a three-step question flow, along with fixed question texts and answer
 * options. getQuestion and getAnswers choose by the index passed in, not by this object's id: 0
 * and 1 select the first two, and any other value selects the third. The answer lists are built
 * per instance and handed out directly. Gender, age range, description, age and image come from
 * the constructor or the setters.
 */
package at.garrador.jagdverband.jagdverband.domain;

import android.content.Context;

import at.garrador.jagdverband.jagdverband.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class AnsprechhilfeQuestion {

    private int id;
    private int gender;
    private String description;
    private String answer_image;
    private int age_range;
    /**
     * The options for indexes 0, 1 and 2 are set by field initializers, so each instance gets its
     * own mutable lists whichever constructor runs.
     */
    private List<String> answers_question1 = new ArrayList<String>(Arrays.asList("Männlich","Weiblich","Kitz"));
    private List<String> answers_question2 = new ArrayList<String>(Arrays.asList("Jung (ca. 1–3 Jahre)","Mittelalt (ca. 4–10 Jahre)","Alt (über 10 Jahre alt)"));
    private List<String> answers_question3 = new ArrayList<String>(Arrays.asList("eins3","zwei3","drei3"));
    private ArrayList<String> questions = new ArrayList<String>();
    private String age;
    private HashMap<String,String> Grades;
    private ArrayList<String> imageList;


    public AnsprechhilfeQuestion() {

    }

    public AnsprechhilfeQuestion(int id, int gender, int age_range, String description, String age, String answer_image) {
        this.id = id;
        this.gender = gender;
        this.age_range = age_range;
        this.description = description;
        this.age = age;
        this.answer_image = answer_image;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The parameter id hides the field id. The text is read from string resources through the
     * given Context, so a Context must be supplied. Any id other than 0 or 1, such as 5 or -1,
     * returns question3.
     */
    public String getQuestion(int id, Context context) {
        String question = "";
        if(id == 0) {
            question = context.getString(R.string.question1);
        }else if (id == 1){
            question = context.getString(R.string.question2);
        }else {
            question = context.getString(R.string.question3);
        }
        return question;
    }

    /**
     * Returns the stored list itself, so a caller that edits it changes this instance's options.
     * Index 2 and above, and any negative index, return answers_question3.
     */
    public List<String> getAnswers(int id) {
        if(id == 0){
            return answers_question1;
        }else if(id == 1){
            return answers_question2;
        }else {
            return answers_question3;
        }
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getGender() {
        return gender;
    }

    public int getAnswerAgeRange() {
        return age_range;
    }

    public void setAnswerAgeRange(int age_range) {
        this.age_range = age_range;
    }

    public HashMap<String, String> getGrades() {
        return Grades;
    }

    /**
     * Null until setImageList is called.
     */
    public ArrayList<String> getImageList() {
        return imageList;
    }

    public void setImageList(ArrayList<String> imageList) {
        this.imageList = imageList;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getAnswerImage() {
        return answer_image;
    }

    public void setAnswerImage(String answer_image) {
        this.answer_image = answer_image;
    }
}
