/*
 * Runs one workout session on a single screen. On creation it picks an exercise list from the
 * saved difficulty, wraps it in a FitnessExercise and shows the first entry with its animation.
 * Each press handled by done either switches to a rest countdown or, after the last entry, opens
 * FinishExerciseActivity. A rest ends through the timer's onFinish, through the Skip button, or at
 * once when the saved rest time is 0, and each of these paths calls nextExercise. exerciseNbr
 * counts the entries shown so far and drives both the progress bar and the end check, while the
 * static countDownTimer is shared with the back dialog and onDestroy.
 */
package com.valdafen.dailyabexercise;

import abs.workout.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.data.Exercise;
import com.example.data.SavingData;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ExerciseStartActivity extends Activity{

    /**
     * Rest countdown written as an inner class so it can reach the activity's views, sound pool
     * and nextExercise; initTimer creates a new one for every rest.
     */
    public class MyCountDownTimer extends CountDownTimer
    {
        public MyCountDownTimer(long millisInFuture, long countDownInterval)
        {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish()
        {
            // The counter view is looked up in onCreate; if it is null, neither the sound nor the
            // advance to the next exercise happens.
            if(txtRestTime != null) {
                // If sound is loaded and activity is not paused, play it.
                if (finishSound != 0 && !activityPaused) {
                    // A volume of 1 is full volume on both channels, within SoundPool's 0 to 1
                    // range.
                    float volume = 1;
                    // Play it once, without looping or changing the playback rate.
                    sp.play(finishSound, volume, volume, 0, 0, 1f);
                }

                // The timer keeps running while the screen is paused, so this advance still
                // happens then, only without the sound.
                nextExercise();
            }
        }
        @Override
        public void onTick(long millisUntilFinished) {
            if(txtRestTime != null){
                // Rounds up to whole seconds so the label never reads 0 while time remains: 1500
                // ms left shows 2, 1000 ms shows 1 and 1 ms shows 1.
                long seconds = (millisUntilFinished + 999) / 1000;
                txtRestTime.setText(""+seconds);
            }
        }
    }

    /**
     * Tick period in milliseconds, so onTick refreshes the label twice per second.
     */
    private static final long interval = 500;
    /**
     * Rest length in milliseconds for the next timer; startingTimer overwrites it from the saved
     * rest time before each rest.
     */
    private long startTime = 30000;

    private AnimationDrawable exerciseAnimation;
    /**
     * Source of the entries in order; nextExercise pulls one entry from it per call.
     */
    private FitnessExercise myExercises;
    private Exercise currentExercise;
    /**
     * Number of exercises shown so far; nextExercise increments it after displaying, so it is 1
     * while the first exercise is on screen.
     */
    private int exerciseNbr;
    /**
     * Length of the loaded list, set once in initExercise and compared with exerciseNbr in done.
     */
    private int maxExercises;

    private SoundPool sp;
    /**
     * Set in onPause and cleared in onResume; only the timer's onFinish reads it, to mute the
     * finish sound.
     */
    private boolean activityPaused = false;
    /**
     * Sound id from sp.load; it stays 0 until loadSounds runs, and onFinish skips playback while
     * it is 0.
     */
    private int finishSound = 0;

    private ImageView imageview;
    private TextView txtRestTime;
    private TextView txtExerciseName;
    private TextView txtExerciseDetails;

    private Button btnDone;
    private Button btnSkip;

    /**
     * Static, so it is shared by every instance of this screen; the back dialog, skipRestTime and
     * onDestroy cancel it through this field.
     */
    private static CountDownTimer countDownTimer = null;

    private ProgressBar mProgress;

    private AdView mAdView;

    //////////////// Difficulty /////////////////////////////////////

    private Exercise[] difficultyEasy(){

        // Each difficulty method builds a fresh array in the order written. This easy list has
        // nine entries, with the plank listed twice at the end.
        Exercise exercise1 = new Exercise("Ab Crunch Machine", "a1", 12);
        Exercise exercise2 = new Exercise("Reach & Kickback", "a4", 10);
        Exercise exercise3 = new Exercise("Bicycle", "a12", 10);
        Exercise exercise5 = new Exercise("Chair Leg Lifting", "a14", 8);
        Exercise exercise6 = new Exercise("Crunches", "a15", 8);
        Exercise exercise7 = new Exercise("Sit-Ups", "a37", 10);
        Exercise exercise8 = new Exercise("Standing Crunch", "a38", 10);
        Exercise exercise9 = new Exercise("Seconds Plank", "a28", 30);
        Exercise exercise10 = new Exercise("Seconds Plank", "a28", 30);


        Exercise exercisesArray[] = {exercise1, exercise2, exercise3, exercise5,
                exercise6, exercise7, exercise8, exercise9, exercise10};

        return exercisesArray;
    }

    /**
     * Second easy list, with eight entries and a single plank at the end.
     */
    private Exercise[] difficultyEasy2(){

        Exercise exercise1 = new Exercise("Ab Crunch Machine", "a1", 12);
        Exercise exercise2 = new Exercise("Bosu Ball Plank", "a7", 10);
        Exercise exercise3 = new Exercise("Bosu Ball Leg Pull-In", "a5", 10);
        Exercise exercise4 = new Exercise("Chair Leg Lifting", "a14", 8);
        Exercise exercise5 = new Exercise("Dead bug", "a16", 8);
        Exercise exercise6 = new Exercise("Leg Pull-In", "a25", 8);
        Exercise exercise7= new Exercise("Standing Crunch", "a38", 10);
        Exercise exercise8 = new Exercise("Seconds Plank", "a28", 30);

        Exercise exercisesArray[] = {exercise1, exercise2, exercise3, exercise4,
                exercise5, exercise6, exercise7, exercise8};

        return exercisesArray;
    }


    /**
     * Medium list with ten entries; done sets the progress to 100 after the last one.
     */
    private Exercise[] difficultyMedium(){

        Exercise exercise1 = new Exercise("Ab Crunch Machine", "a1", 12);
        Exercise exercise2 = new Exercise("Bench Kicks", "a3", 10);
        Exercise exercise3 = new Exercise("Bosu Ball Plank", "a7", 10);
        Exercise exercise4 = new Exercise("Bosu Ball Leg Lift", "a8", 10);
        Exercise exercise5 = new Exercise("Bosu Ball Push Ups", "a9", 10);
        Exercise exercise6 = new Exercise("Chair Leg Lifting", "a14", 10);
        Exercise exercise7 = new Exercise("Double Crunch", "a17", 10);
        Exercise exercise8 = new Exercise("Inchworm", "a21", 10);
        Exercise exercise9 = new Exercise("Cable Crunch", "a24", 10);
        Exercise exercise10 = new Exercise("Seconds Plank", "a28", 30);

        Exercise exercisesArray[] = {exercise1, exercise2, exercise3, exercise4,
                exercise5, exercise6, exercise7, exercise8, exercise9, exercise10};

        return exercisesArray;
    }

    private Exercise[] difficultyMedium2() {
        Exercise exercise1 = new Exercise("Plank Knee", "a30", 10);
        Exercise exercise2 = new Exercise("Plank Leg Lift", "a31", 10);
        Exercise exercise3 = new Exercise("Plank To Push-Up", "a32", 10);
        Exercise exercise4 = new Exercise("Reverse Bench Crunch", "a33", 10);
        Exercise exercise5 = new Exercise("Seated Leg Pull-In", "a36", 10);
        Exercise exercise6 = new Exercise("Reverse Crunch", "a34", 10);
        Exercise exercise7 = new Exercise("Sit-Ups", "a37", 12);
        Exercise exercise8 = new Exercise("Standing Crunch", "a38", 10);
        Exercise exercise9 = new Exercise("Swiss Ball Sit Ups", "a40", 10);
        Exercise exercise10 = new Exercise("Swiss Ball Lifting", "a43", 12);

        Exercise exercisesArray[] = {exercise1, exercise2, exercise3, exercise4,
                exercise5, exercise6, exercise7, exercise8, exercise9, exercise10};

        return exercisesArray;
    }


    /**
     * Hard list with ten entries, ending with the extended-leg plank.
     */
    private Exercise[] difficultyHard(){

        Exercise exercise1 = new Exercise("Ab Crunch Machine", "a1", 15);
        Exercise exercise2 = new Exercise("Ab Roller", "a2", 15);
        Exercise exercise3 = new Exercise("Bench Kicks", "a3", 10);

        Exercise exercise5 = new Exercise("Bosu Ball Mountain Climb", "a6", 15);
        Exercise exercise6 = new Exercise("Bicycle", "a12", 12);
        Exercise exercise7 = new Exercise("Crunches", "a15", 15);
        Exercise exercise8 = new Exercise("Double Side Lifting", "a18", 8);
        Exercise exercise9 = new Exercise("Judo Push Ups", "a20", 10);
        Exercise exercise10 = new Exercise("Cable Crunch", "a24", 10);
        Exercise exercise11 = new Exercise("Planks Extended Leg", "a29", 15);

        Exercise exercisesArray[] = {exercise1, exercise2, exercise3,
                exercise5, exercise6, exercise7, exercise8, exercise9,
                exercise10, exercise11};

        return exercisesArray;
    }

    private Exercise[] difficultyHard2(){

        Exercise exercise1 = new Exercise("Ab Crunch Machine", "a1", 15);
        Exercise exercise2 = new Exercise("Bosu Ball Leg Pull-In", "a5", 15);
        Exercise exercise3 = new Exercise("Bosu Ball V Ups", "a10", 12);
        Exercise exercise4 = new Exercise("Ab Roller", "a2", 15);
        Exercise exercise5 = new Exercise("Cable Rotation", "a13", 12);
        Exercise exercise6 = new Exercise("Chair Leg Lifting", "a14", 10);
        Exercise exercise7 = new Exercise("Double Crunch", "a17", 12);
        Exercise exercise8 = new Exercise("Hanging Leg Raise", "a19", 15);
        Exercise exercise9 = new Exercise("U Crunch", "a22", 12);
        Exercise exercise10 = new Exercise("Planks Extended Leg", "a29", 15);

        Exercise exercisesArray[] = {exercise1, exercise2, exercise3,
                exercise4, exercise5, exercise6, exercise7, exercise8,
                exercise9, exercise10};

        return exercisesArray;
    }

    // Work out does not need any extra gear
    private Exercise[] difficultyHome(){

        Exercise exercise1 = new Exercise("Reach & Kickback", "a4", 12);
        Exercise exercise2 = new Exercise("Burpees", "a11", 10);
        Exercise exercise3 = new Exercise("Bicycle", "a12", 10);
        Exercise exercise5 = new Exercise("Crunches", "a15", 12);
        Exercise exercise6 = new Exercise("Dead bug", "a16", 10);
        Exercise exercise7 = new Exercise("Judo Push Ups", "a20", 8);
        Exercise exercise8 = new Exercise("Inchworm", "a21", 10);
        Exercise exercise9 = new Exercise("Leg Pull-In", "a25", 12);
        Exercise exercise10 = new Exercise("Lying Leg Raise", "a26", 8);
        Exercise exercise11 = new Exercise("Seconds Plank", "a28", 30);

        Exercise exercisesArray[] = {exercise1, exercise2, exercise3, exercise5,
                exercise6, exercise7, exercise8, exercise9, exercise10, exercise11};

        return exercisesArray;
    }
    // Work out only gym balls
    private Exercise[] difficultyBalls(){

        // Eleven entries, the longest list, so done sets the progress to 110 after the last one.
        Exercise exercise1 = new Exercise("Bosu Ball Leg Pull-In", "a5", 12);
        Exercise exercise2 = new Exercise("Bosu Ball Mountain Climb", "a6", 10);
        Exercise exercise3 = new Exercise("Bosu Ball Plank", "a7", 10);
        Exercise exercise5 = new Exercise("Bosu Ball Leg Lift", "a8", 10);
        Exercise exercise6 = new Exercise("Bosu Ball Push Ups", "a9", 10);
        Exercise exercise7 = new Exercise("Bosu Ball V Ups", "a10", 10);
        Exercise exercise8 = new Exercise("Swiss Ball Ab Press", "a39", 10);
        Exercise exercise9 = new Exercise("Swiss Ball Sit Ups", "a40", 10);

        Exercise exercise10 = new Exercise("Swiss Ball Knee Tuck", "a41", 8);
        Exercise exercise11 = new Exercise("Swiss Ball Lifting", "a43", 12);
        Exercise exercise12 = new Exercise("Swiss Ball Plank", "a44", 10);

        Exercise exercisesArray[] = {exercise1, exercise2, exercise3, exercise5,
                exercise6, exercise7, exercise8, exercise9, exercise10,
                exercise11, exercise12};

        return exercisesArray;
    }

///////////////////////////////////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Activity has started
        super.onCreate(savedInstanceState);
        System.out.println("OnCreate Start Activity");
        setContentView(R.layout.exercise_start);

        imageview = findViewById(R.id.imageView);
        txtRestTime = findViewById(R.id.textViewCounter);
        txtExerciseName = findViewById(R.id.txtExerciseName);
        txtExerciseDetails = findViewById(R.id.txtExerciseDetails);

        btnDone = findViewById(R.id.btnDone);
        btnSkip = findViewById(R.id.btnSkip);

        //progress bar
        mProgress = findViewById(R.id.progressBar);

        //Ad
        // Look up the AdView as a resource and load a request.
        mAdView = this.findViewById(R.id.adViewad);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading the ad runs in the background and does not hold up the workout setup that
        // follows.
        mAdView.loadAd(adRequest);

        // The pool is created before the first exercise is shown, so it exists before any rest can
        // finish and before onDestroy releases it.
        loadSounds();
        initExercise();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so Back alone never closes the screen. The dialog
        // can't be dismissed by touching outside it; No has no listener and only closes the
        // dialog.
        AlertDialog.Builder dialog=new AlertDialog.Builder(this)
                .setMessage("Are you sure you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The field is null until the first rest has started.
                        if(countDownTimer != null)
                            countDownTimer.cancel();
                        ExerciseStartActivity.this.finish();
                    }

                })
                .setNegativeButton("No",null);
        dialog.show();
    }

    private void startingTimer(){
        // Rest time is stored in seconds; 0 means no rest
        int restTime = SavingData.getRestTime();
        // The saved rest time is in seconds: a value of 20 becomes a 20000 ms countdown.
        if(restTime != 0) {
            startTime = restTime * 1000;
            initTimer();
        }
        // With no rest, the screen switches straight from the rest layout back to the next
        // exercise, so the rest view is never seen.
        if(restTime == 0){
            // No rest time
            startTime = 0;
            nextExercise();
        }
    }

    private void loadSounds(){
        createSoundPoolWithConstructor();
        // load returns an id at once while the sample is decoded in the background.
        finishSound = sp.load(this, R.raw.finish, 1);
    }

    private void initExercise(){
        // Start from the first exercise
        exerciseNbr = 0;

        // The saved difficulty is a radio-button id; loadExercises maps it to a list and falls
        // back to the easy list.
        Exercise myExercisesData[] = loadExercises(SavingData.getDifficulty());
        if(myExercisesData == null)
            myExercisesData = difficultyEasy();
        // maxExercises takes the list's count once here, and later entries are pulled one at a
        // time.
        myExercises = new FitnessExercise(myExercisesData);
        maxExercises = myExercises.nbrOfExercises();
        // Shows the first exercise and moves exerciseNbr from 0 to 1.
        nextExercise();
    }

    private void initTimer(){
        countDownTimer = new MyCountDownTimer(startTime, interval);
        if(txtRestTime != null)
            txtRestTime.setText(String.valueOf(startTime/1000));
        countDownTimer.start();
    }

    /**
     * difficulty must be the R.id of the radio button that was chosen; every other value gives
     * the easy list.
     */
    private Exercise[] loadExercises(int difficulty){
        Exercise[] myExercises = null;
        switch (difficulty) {
            case R.id.radio_easy:
                myExercises = difficultyEasy();
                break;
            case R.id.radio_easy2:
                myExercises = difficultyEasy2();
                break;
            case R.id.radio_medium:
                myExercises = difficultyMedium();
                break;
            case R.id.radio_medium2:
                myExercises = difficultyMedium2();
                break;
            case R.id.radio_hard:
                myExercises = difficultyHard();
                break;
            case R.id.radio_hard2:
                myExercises = difficultyHard2();
                break;
            case R.id.radio_home:
                myExercises = difficultyHome();
                break;
            case R.id.radio_balls:
                myExercises = difficultyBalls();
                break;
            default:
                myExercises = difficultyEasy();
                break;
        }
        return myExercises;
    }

    @Override
    public void onPause() {
        System.out.println("On Pause Start Activity");
        // Only the flag changes here; a running rest timer keeps counting in the background.
        super.onPause();  // Always call the superclass method first
        activityPaused = true;
    }
    @Override
    public void onResume() {
        System.out.println("On Resume Start Activity");
        super.onResume();  // Always call the superclass method first
        activityPaused = false;
    }
    @Override
    protected void onDestroy() {
        // A rest still counting down would otherwise move on to the next exercise on this closed
        // screen, and the sound pool holds native audio until it is released.
        if(countDownTimer != null)
            countDownTimer.cancel();
        sp.release();
        super.onDestroy();
    }

    /**
     * Switches to the rest layout, where the counter and Skip are shown and the image, details and
     * Done are hidden. It then starts the countdown, or advances at once when the rest time is 0.
     */
    private void displayRestTime(){
        imageview.setVisibility(View.GONE);
        txtRestTime.setVisibility(View.VISIBLE);
        txtExerciseDetails.setVisibility(View.GONE);
        btnDone.setVisibility(View.GONE);
        btnSkip.setVisibility(View.VISIBLE);
        txtExerciseName.setText("Rest Time");

        startingTimer();

    }

    /**
     * Expects currentExercise to have just been set by nextExercise.
     */
    private void displayExercise(){

        // Get the details of the current exercise
        String exerciseName = currentExercise.getExerciseName();
        String drawableLargeImageName = currentExercise.getExerciseLargeImagePath();
        int exerciseLength = currentExercise.getExerciseLength();

        imageview.setVisibility(View.VISIBLE);
        txtRestTime.setVisibility(View.GONE);
        txtExerciseDetails.setVisibility(View.VISIBLE);
        btnDone.setVisibility(View.VISIBLE);
        btnSkip.setVisibility(View.GONE);
        txtExerciseName.setText(exerciseName);
        txtExerciseDetails.setText("Perform "+exerciseLength+" "+exerciseName);

        // The image key is resolved to a drawable by name at run time, so each key must match a
        // drawable resource in this package; getIdentifier returns 0 when none does.
        imageview.setImageResource(getResources().getIdentifier(drawableLargeImageName, "drawable", getPackageName()));

        // The cast requires that drawable to be an animation list; any other drawable type throws
        // ClassCastException, and start plays its frames.
        exerciseAnimation = (AnimationDrawable) imageview.getDrawable();
        exerciseAnimation.start();

    }

    private void finishedExerciseActivity(){
        // This screen is not finished here, so it stays below the finish screen.
        Intent nextScreen = new Intent(this, FinishExerciseActivity.class);
        startActivity(nextScreen);
    }

    private void nextExercise(){
        // The exercise is shown before the counter moves, so exerciseNbr always includes the
        // exercise now on screen.
        currentExercise = myExercises.nextExercise();
        displayExercise();
        exerciseNbr++;
    }

    public void done(View v){
        // With maxExercises at 10, the presses after exercises 1 to 9 start a rest, and the press
        // after the 10th, when exerciseNbr is 10, ends the workout.
        if(exerciseNbr < maxExercises) {
            // Ten progress points per completed exercise, for example 30 after the third.
            mProgress.setProgress(10*exerciseNbr);
            displayRestTime();
        } else {
            mProgress.setProgress(10*exerciseNbr);
            finishedExerciseActivity();
        }
    }

    protected void createSoundPoolWithConstructor() {
        // Allows up to five sounds at once on the notification stream; the last argument is the
        // sample-rate quality, and 0 is its default.
        sp = new SoundPool(5, AudioManager.STREAM_NOTIFICATION, 0);
    }

    public void skipRestTime(View v){
        // Skip is visible only in the rest layout, which stays on screen only when a timer was
        // started, so the field is set here. Cancelling first stops onFinish from advancing a
        // second time.
        countDownTimer.cancel();
        nextExercise();
    }
}
