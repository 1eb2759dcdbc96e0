/*
 * Stores a quiz result's wrong count, name, right count and time as strings, and parses the
 * numbers only when the getters are called.
 */
package at.garrador.jagdverband.jagdverband.domain;

public class QuizResults implements Comparable<QuizResults>{

    public String falsch;
    public String name;
    public String richtig;
    public String timems;


    public QuizResults() {

    }

    public QuizResults(String falsch, String name, String richtig, String timems) {
        this.falsch = falsch;
        this.name = name;
        this.richtig = richtig;
        this.timems = timems;
    }

    /**
     * Integer.parseInt throws NumberFormatException for null or non-integer text such as "3.0";
     * getRichtig and getTimems behave the same way.
     */
    public int getFalsch() {
        return Integer.parseInt(falsch);
    }

    public void setFalsch(String falsch) {
        this.falsch = falsch;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRichtig() {
        return Integer.parseInt(richtig);
    }

    public void setRichtig(String richtig) {
        this.richtig = richtig;
    }

    public long getTimems() {
        return Long.parseLong(timems);
    }

    public void setTimems(String timems) {
        this.timems = timems;
    }

    /**
     * Returns 0 for every pair, so all results compare equal and a stable sort such as
     * Collections.sort keeps the input order.
     */
    @Override
    public int compareTo(QuizResults o) {
            return 0;
    }
}
