/*
 * Plain record for an animal with a name, description, image name and a hunt period stored as two
 * date strings. compareTo delegates to the shared Comparators.DATE comparator, so instances sort
 * by their start date string.
 */
package at.garrador.jagdverband.jagdverband.domain;

import java.util.Calendar;
import java.util.Comparator;

public class AnimalEntity implements Comparable<AnimalEntity> {

    private int detailsId;
    private String name;
    private String description;
    /**
     * Both dates stay raw strings, and ordering compares these strings rather than parsed dates.
     */
    private String startHuntDate;
    private String endHuntDate;
    private String imageName;

    public AnimalEntity() {

    }

    public AnimalEntity(int detailsId, String name, String description, String startHuntDate, String endHuntDate, String imageName) {
        this.detailsId = detailsId;
        this.name = name;
        this.description = description;
        this.startHuntDate = startHuntDate;
        this.endHuntDate = endHuntDate;
        this.imageName = imageName;
    }

    public void setDetailsId(int detailsId) {
        this.detailsId = detailsId;
    }

    public int getDetailsId() {
        return detailsId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStartHuntDate() {
        return startHuntDate;
    }

    public void setStartHuntDate(String startHuntDate) {
        this.startHuntDate = startHuntDate;
    }

    public String getEndHuntDate() {
        return endHuntDate;
    }

    public void setEndHuntDate(String endHuntDate) {
        this.endHuntDate = endHuntDate;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    /**
     * Natural order equals Comparators.DATE, so Collections.sort and sorting with that comparator
     * give the same result.
     */
    @Override
    public int compareTo(AnimalEntity o) {
        return Comparators.DATE.compare(this, o);
    }

    /**
     * Reads the current system year and applies the rule: divisible by 4 and not by 100, or
     * divisible by 400. So 1900 gives false and 2000 gives true.
     */
    private boolean isLeapYear(){
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        if(cal.get(Calendar.YEAR) % 4 == 0)
            if(cal.get(Calendar.YEAR) % 100 != 0)
                return true;
            else {
                // Reached only for years divisible by 100, and of those only years also divisible
                // by 400 count.
                if (cal.get(Calendar.YEAR) % 400 == 0)
                    return true;
            }
        return false;
    }

    public static class Comparators {
        public static Comparator<AnimalEntity> DATE = new Comparator<AnimalEntity>() {
            @Override
            public int compare(AnimalEntity o1, AnimalEntity o2) {

                // Compares the strings character by character, so "10" sorts before "9". The order
                // is chronological only if the format puts the year first and zero-pads every
                // field. A null start date on either side throws NullPointerException.
                return o1.startHuntDate.compareTo(o2.startHuntDate);
            }
        };

    }
}
