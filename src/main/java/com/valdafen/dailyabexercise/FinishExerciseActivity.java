/*
 * Only shows the finish layout; backToMain takes a View so the layout's button can call it by
 * name.
 */
package com.valdafen.dailyabexercise;

import abs.workout.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Shown when a workout is done; its button returns to the start screen and closes the workout.
 */
public class FinishExerciseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finish_exercise);
    }

    public void backToMain(View view) {
        Intent intent = new Intent(this, MainActivity.class);
        // Clears the finished workout and this screen off the stack above the start screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Finishing as well closes this screen even when there is no MainActivity below it for
        // CLEAR_TOP to return to.
        finish();
    }
}
