/*
 * Carries one student's totals for a lesson: identity fields, heart rate, steps, distance, calorie
 * and three density figures.
 */
package com.calreria.health.entity;

/**
 * One student's totals for a lesson.
 */
public class StudentTotalHeartInfo {
    /**
     * Only the three densities can be read back here. The identity, heart rate, step, distance and
     * calorie fields have setters only.
     */
    private int studentId;
    private String studentNo;
    private String name;
    private String gender;
    /**
     * heartRate and totalStep are whole numbers while distance and calorie are floats, so only the
     * latter two keep fractions.
     */
    private int heartRate;
    private int totalStep;
    private float distance;
    private float calorie;
    /**
     * There is no range check, so any float the caller sets is kept as is, including values above
     * 100.
     */
    private float practiceDensity;
    private float movementDensity;
    private float effectiveExerciseDensity;

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public void setStudentNo(String studentNo) {
        this.studentNo = studentNo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public void setTotalStep(int totalStep) {
        this.totalStep = totalStep;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setCalorie(float calorie) {
        this.calorie = calorie;
    }

    public float getPracticeDensity() {
        return practiceDensity;
    }

    public void setPracticeDensity(float practiceDensity) {
        this.practiceDensity = practiceDensity;
    }

    public float getMovementDensity() {
        return movementDensity;
    }

    public void setMovementDensity(float movementDensity) {
        this.movementDensity = movementDensity;
    }

    public float getEffectiveExerciseDensity() {
        return effectiveExerciseDensity;
    }

    public void setEffectiveExerciseDensity(float effectiveExerciseDensity) {
        this.effectiveExerciseDensity = effectiveExerciseDensity;
    }
}
