/*
 * Drives ExerciseStartActivity under Robolectric by storing a program and rest time, building the
 * activity, clicking its buttons and moving the paused main looper's clock instead of waiting;
 * covers a full program with rests and skips, all eight programs without rest, the back-press
 * dialog and the finish screen.
 */
package com.valdafen.dailyabexercise;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import abs.workout.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.SoundPool;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.data.SavingData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ExerciseStartActivityTest {

    /**
     * Saves before building, since the activity takes program and rest from SavingData rather than
     * from its intent.
     */
    private static ExerciseStartActivity start(int program, int restTime) {
        SavingData.setWorkout(program, restTime);
        return Robolectric.buildActivity(ExerciseStartActivity.class).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static void waitSeconds(int seconds) {
        // idleFor advances the looper clock and runs every task due by then, so timers finish
        // instantly in test time.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void runsAProgramWithRestsToTheFinishScreen() {
        ExerciseStartActivity activity = start(R.id.radio_medium, 5);
        ProgressBar progress = activity.findViewById(R.id.progressBar);
        assertEquals("Ab Crunch Machine", text(activity, R.id.txtExerciseName));
        assertEquals("Perform 12 Ab Crunch Machine", text(activity, R.id.txtExerciseDetails));

        // With a rest above zero, Done shows a rest instead of the next exercise.
        click(activity, R.id.btnDone);
        assertEquals("Rest Time", text(activity, R.id.txtExerciseName));
        // Runs the tasks due now, so the countdown shows its starting value.
        shadowOf(getMainLooper()).idle();
        assertEquals("5", text(activity, R.id.textViewCounter));
        waitSeconds(2);
        assertEquals("3", text(activity, R.id.textViewCounter));
        waitSeconds(3);
        assertEquals("Bench Kicks", text(activity, R.id.txtExerciseName));
        // Progress reads 10 once the first of this program's ten exercises is done.
        assertEquals(10, progress.getProgress());
        // sp is read by field name, so renaming it in the activity breaks this test.
        SoundPool sounds = ReflectionHelpers.getField(activity, "sp");
        assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.finish));

        click(activity, R.id.btnDone);
        // Skip ends the rest at once, without advancing the clock.
        click(activity, R.id.btnSkip);
        assertEquals("Bosu Ball Plank", text(activity, R.id.txtExerciseName));
        // shown counts exercises displayed so far; seven rounds move from the third to the tenth
        // and last.
        for (int shown = 3; shown < 10; shown++) {
            click(activity, R.id.btnDone);
            click(activity, R.id.btnSkip);
        }
        assertEquals("Seconds Plank", text(activity, R.id.txtExerciseName));
        // getNextStartedActivity also removes the intent it returns, so each started activity is
        // seen only once.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Done on the last exercise opens the finish screen straight away, with no rest first.
        click(activity, R.id.btnDone);
        assertEquals(FinishExerciseActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void everyProgramRunsWithoutRestAndKeepsOneAnimationPerExercise() {
        int[] programs = {R.id.radio_easy, R.id.radio_easy2, R.id.radio_medium, R.id.radio_medium2,
                R.id.radio_hard, R.id.radio_hard2, R.id.radio_home, R.id.radio_balls};
        Map<String, Integer> animationOf = new HashMap<>();
        Map<Integer, String> exerciseOf = new HashMap<>();
        for (int program : programs) {
            ExerciseStartActivity activity = start(program, 0);
            do {
                String name = text(activity, R.id.txtExerciseName);
                ImageView image = activity.findViewById(R.id.imageView);
                int animation = shadowOf(image.getDrawable()).getCreatedFromResId();
                // The two maps require a one-to-one pairing across all programs: computeIfAbsent
                // stores a pair on first sight, and later sightings must match it in both
                // directions.
                assertEquals(name, (int) animationOf.computeIfAbsent(name, n -> animation), animation);
                assertEquals(name, exerciseOf.computeIfAbsent(animation, a -> name), name);
                click(activity, R.id.btnDone);
            } while (shadowOf(activity).getNextStartedActivity() == null);
        }
        assertEquals(40, exerciseOf.size());
    }

    @Test
    public void backAsksBeforeLeaving() {
        ExerciseStartActivity activity = start(R.id.radio_easy, 5);
        // The dialog is raised during the 5-second rest that this Done starts.
        click(activity, R.id.btnDone);

        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Are you sure you want to exit?", shadowOf(dialog).getMessage().toString());
        // Declining keeps the activity and lets the rest run out into the easy program's second
        // exercise.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitSeconds(5);
        assertFalse(activity.isFinishing());
        assertEquals("Reach & Kickback", text(activity, R.id.txtExerciseName));

        click(activity, R.id.btnDone);
        activity.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After confirming, the rest no longer advances: 5 seconds on, the name still reads Rest
        // Time.
        waitSeconds(5);
        assertTrue(activity.isFinishing());
        assertEquals("Rest Time", text(activity, R.id.txtExerciseName));
    }

    @Test
    public void finishScreenReturnsToTheStartScreen() {
        FinishExerciseActivity activity =
                Robolectric.buildActivity(FinishExerciseActivity.class).setup().get();
        click(activity, R.id.btnBackToMain);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // Masked test because other flags may be set alongside CLEAR_TOP.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
    }
}
