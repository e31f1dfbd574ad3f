/*
 * onCreate fills the radio group and rest field from SavingData, and startExercise writes them
 * back before starting ExerciseStartActivity with no extras, so the workout takes its settings
 * from SavingData.
 */
package com.valdafen.dailyabexercise;

import abs.workout.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.example.data.SavingData;

/**
 * The start screen: choose the program and the rest time, start the workout, or open the reminder.
 */
public class MainActivity extends Activity {
    private RadioGroup radioDifficulty;
    private EditText editRestTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        radioDifficulty = findViewById(R.id.radioDifficulty);
        editRestTime = findViewById(R.id.editRestTime);

        radioDifficulty.check(SavingData.getDifficulty());
        editRestTime.setText(String.valueOf(SavingData.getRestTime()));
    }

    public void startExercise(View view) {
        // An empty field keeps the saved rest time.
        String rest = editRestTime.getText().toString();
        // For example, typing 12 saves 12, while an empty field saves the current value again, 30
        // if nothing was ever saved.
        int restTime = rest.isEmpty() ? SavingData.getRestTime() : Integer.parseInt(rest);
        // The checked button's R.id is itself the stored program choice.
        SavingData.setWorkout(radioDifficulty.getCheckedRadioButtonId(), restTime);
        startActivity(new Intent(this, ExerciseStartActivity.class));
    }

    public void openReminder(View view) {
        startActivity(new Intent(this, SetReminderActivity.class));
    }
}
