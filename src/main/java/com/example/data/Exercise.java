/*
 * An immutable value: the three fields are final and set only by the constructor, which checks
 * nothing, so a null name or a negative length is kept as given and returned unchanged by the
 * getters.
 */
package com.example.data;

/**
 * One exercise of a program: its name, the name of its animation drawable, and how many
 * repetitions or seconds to perform.
 */
public class Exercise {
    private final String exerciseName;
    private final String exerciseLargeImagePath;
    private final int exerciseLength;

    public Exercise(String exerciseName, String exerciseLargeImagePath, int exerciseLength) {
        this.exerciseName = exerciseName;
        this.exerciseLargeImagePath = exerciseLargeImagePath;
        this.exerciseLength = exerciseLength;
    }

    public String getExerciseName() {
        return exerciseName;
    }

    public String getExerciseLargeImagePath() {
        return exerciseLargeImagePath;
    }

    public int getExerciseLength() {
        return exerciseLength;
    }
}
