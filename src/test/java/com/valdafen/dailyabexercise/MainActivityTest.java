/*
 * Checks that the start screen's choices round-trip through SavingData, that an empty rest field
 * keeps the saved value, and that each button starts the expected activity.
 */
package com.valdafen.dailyabexercise;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import abs.workout.R;

import android.widget.EditText;
import android.widget.RadioGroup;

import com.example.data.SavingData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String startedBy(MainActivity activity) {
        // getNextStartedActivity gives null when nothing was started, so a click that opened
        // nothing fails here with NullPointerException.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void startSavesTheChoiceAndOpensTheWorkout() {
        MainActivity activity = open();
        // Clicking a radio button checks it within its group, as a tap would.
        activity.findViewById(R.id.radio_hard2).performClick();
        ((EditText) activity.findViewById(R.id.editRestTime)).setText("12");
        activity.findViewById(R.id.btnStart).performClick();

        assertEquals(R.id.radio_hard2, SavingData.getDifficulty());
        assertEquals(12, SavingData.getRestTime());
        assertEquals(ExerciseStartActivity.class.getName(), startedBy(activity));

        // A new activity in the same test must show the values saved above, proving they persisted
        // and were not just left in the old views.
        MainActivity again = open();
        assertEquals(R.id.radio_hard2,
                ((RadioGroup) again.findViewById(R.id.radioDifficulty)).getCheckedRadioButtonId());
        assertEquals("12", ((EditText) again.findViewById(R.id.editRestTime)).getText().toString());
    }

    @Test
    public void emptyRestFieldKeepsTheSavedRestTime() {
        // Saved before open() so onCreate shows 7, which the test then clears.
        SavingData.setWorkout(R.id.radio_easy, 7);
        MainActivity activity = open();
        ((EditText) activity.findViewById(R.id.editRestTime)).setText("");
        activity.findViewById(R.id.btnStart).performClick();

        assertEquals(7, SavingData.getRestTime());
    }

    @Test
    public void reminderOpensTheReminderScreen() {
        MainActivity activity = open();
        activity.findViewById(R.id.btnReminder).performClick();

        assertEquals(SetReminderActivity.class.getName(), startedBy(activity));
    }
}
