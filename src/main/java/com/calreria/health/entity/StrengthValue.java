/*
 * Holds one integer count per strength band, five in all, each 0 until it is set.
 */
package com.calreria.health.entity;

/**
 * Counts per strength band: one 90-100%, two 80-90%, three 70-80%, four 60-70%, five 0-60%.
 */
public class StrengthValue {
    /**
     * Bands run from the top down, so five holds everything under 60%. Which band an edge value
     * such as 90% falls into is decided by whoever fills the counts.
     */
    private int one;
    private int two;
    private int three;
    private int four;
    private int five;

    public int getOne() {
        return one;
    }

    public void setOne(int one) {
        this.one = one;
    }

    public int getTwo() {
        return two;
    }

    public void setTwo(int two) {
        this.two = two;
    }

    public int getThree() {
        return three;
    }

    public void setThree(int three) {
        this.three = three;
    }

    public int getFour() {
        return four;
    }

    public void setFour(int four) {
        this.four = four;
    }

    public int getFive() {
        return five;
    }

    public void setFive(int five) {
        this.five = five;
    }
}
