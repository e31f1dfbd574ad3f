/*
 * A one-way cursor over a fixed array: nextExercise returns the current entry and advances, so a
 * call after nbrOfExercises calls throws ArrayIndexOutOfBoundsException.
 */
package com.valdafen.dailyabexercise;

import com.example.data.Exercise;

/**
 * The exercises of one workout, given one by one in order.
 */
public class FitnessExercise {
    private final Exercise[] exercises;
    private int next = 0;

    public FitnessExercise(Exercise[] exercises) {
        this.exercises = exercises;
    }

    public int nbrOfExercises() {
        return exercises.length;
    }

    public Exercise nextExercise() {
        return exercises[next++];
    }
}
