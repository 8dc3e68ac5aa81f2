/*
 * Builds the game's main menu screen: two navigation buttons play a short scale animation and then
 * open level selection or a custom match, and two more buttons rate the app in the store or send
 * feedback by email. Each time the view is created it reads a launch counter kept in the
 * activity's preferences and stores it plus one. When the count it read is a multiple of three, it
 * arms a one-shot in-app review that the next navigation tap shows before leaving. The review info
 * request starts early so its result is usually ready by then. Immersive mode is reapplied on
 * creation, before navigating and on each touch-down.
 */
package com.ixmeno.memorygame;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ShareCompat;
import androidx.fragment.app.Fragment;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

public class MainMenuFragment extends Fragment {

    private ImageButton mRateUsButton,mFeedBackButton;
    private Button mQuestButton,mQuickMatchButton;
    private ConstraintLayout mConstraintLayout;
    private Animation mScaleUp, mScaleDown;
    private SharedPreferences mSharedPreferences;
    /**
     * Counter value as read before this creation's increment; setShowReview uses it to decide
     * whether a review is offered.
     */
    private int mCurrentStartCount;
    private ReviewManager mReviewManager;
    /**
     * Stays null until the asynchronous review request succeeds; askForReview falls back to plain
     * navigation while it is null.
     */
    private ReviewInfo mReviewInfo;
    /**
     * Set once per view creation from the counter and cleared by whichever navigation button uses
     * it first, so each menu instance prompts for a review at most once.
     */
    private boolean canShowReview;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_menu, container, false);

        getActivity().overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
        hideSystemUI();

        // Started before the rest of the setup so the asynchronous result has time to arrive
        // before the user taps a button.
        initializeReviewInfo();

        // Must be assigned before any counter call, since getNumberOfStarts and
        // writeNumberOfStarts both read this field.
        mSharedPreferences = getActivity().getPreferences(Context.MODE_PRIVATE);

        //the number of how many times the application launched
        getNumberOfStarts();
        // Trace: on the first run the key is missing, so 1 is stored and returned; 1 % 3 is not 0,
        // so no review, and 2 is written below. Creations that read 3, 6, 9 and so on arm the
        // review.
        mCurrentStartCount = getNumberOfStarts();

        setShowReview();

        // Reads the same stored value again and saves it plus one for the next creation.
        int startCount = (getNumberOfStarts() + 1);
        writeNumberOfStarts(startCount);

        mConstraintLayout = view.findViewById(R.id.mainconstlay);

        mRateUsButton = view.findViewById(R.id.rate_us_button);
        mRateUsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateMe();
            }
        });


        mFeedBackButton = view.findViewById(R.id.feedback_button);
        mFeedBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a chooser for a plain-text email whose subject comes from string
                // resources; no body is set.
                ShareCompat.IntentBuilder.from(getActivity())
                        .setType("text/plain")
                        .setSubject(getResources().getString(R.string.subject))
                        .addEmailTo("feedback@studio.example")
                        .startChooser();
            }
        });

        mScaleUp = AnimationUtils.loadAnimation(getActivity(),R.anim.scale_up);
        mScaleDown = AnimationUtils.loadAnimation(getActivity(),R.anim.scale_down);


        mQuestButton = view.findViewById(R.id.quest_button);
        mQuestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation waits until the review flow completes; clearing the flag sends later
                // taps straight to the animation.
                if (canShowReview){
                    Intent intent = LevelSelectActivity.newIntent(getActivity());
                    askForReview(mQuestButton,intent);
                    canShowReview = false;
                } else {
                    hideSystemUI();

                    Intent intent = LevelSelectActivity.newIntent(getActivity());
                    ButtonScaleAnimation(mQuestButton, intent);
                }



            }
        });



        mQuickMatchButton = view.findViewById(R.id.quickmatch_button);
        mQuickMatchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canShowReview){
                    Intent intent = CustomActivity.newIntent(getActivity());
                    askForReview(mQuickMatchButton, intent);
                    canShowReview = false;
                } else {

                    hideSystemUI();
                    Intent intent = CustomActivity.newIntent(getActivity());
                    ButtonScaleAnimation(mQuickMatchButton,intent);
                }

            }
        });

        // Returning true claims the whole gesture for the layout background, so its later events
        // also reach this listener; only touch-down reapplies immersive mode, since a swipe may
        // have revealed the bars.
        mConstraintLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hideSystemUI();
                }

                return true;
            }
        });

        return view;
    }

    /**
     * Starts the asynchronous request for review info; a failed task leaves mReviewInfo null and
     * is otherwise ignored.
     */
    private void initializeReviewInfo() {
        mReviewManager = ReviewManagerFactory.create(getActivity());
        Task<ReviewInfo> request = mReviewManager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(@NonNull Task<ReviewInfo> task) {
                if (task.isSuccessful()){
                    mReviewInfo = task.getResult();
                }
            }
        });
    }

    private void setShowReview(){
        // Counts 3, 6, 9 and so on enable the review; every other count disables it.
        if (mCurrentStartCount % 3 == 0){
            canShowReview = true;
        } else {
            canShowReview = false;
        }
    }

    /**
     * Shows the in-app review when its info is ready, then animates the button and starts the
     * given activity.
     */
    private void askForReview(Button button, Intent startIntent) {
        // the review request may have failed or not finished yet
        if (mReviewInfo == null) {
            ButtonScaleAnimation(button, startIntent);
            return;
        }
        Task<Void> flow = mReviewManager.launchReviewFlow(getActivity(), mReviewInfo);
        // The listener runs on any completion, failure included, so navigation still happens after
        // the flow ends.
        flow.addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                ButtonScaleAnimation(button,startIntent);
            }
        });
    }




    @Override
    public void onPause() {
        super.onPause();
        getActivity().overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
    }

    /**
     * Grows the button to 1.2 times its size over 200 ms, shrinks it back over 200 ms, and then
     * starts the activity, so navigation begins about 400 ms after the tap.
     */
    public void ButtonScaleAnimation(Button button, Intent startIntent){
        ObjectAnimator scaleUpX = ObjectAnimator.ofFloat(button,"scaleX",1f,1.2f);
        ObjectAnimator scaleUpY = ObjectAnimator.ofFloat(button,"scaleY",1f,1.2f);

        AnimatorSet scaleUp = new AnimatorSet();
        scaleUp.playTogether(scaleUpX,scaleUpY);


        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(button,"scaleX",1.2f,1f);
        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(button,"scaleY",1.2f,1f);

        AnimatorSet scaleDown = new AnimatorSet();
        scaleDown.playTogether(scaleDownX,scaleDownY);

        scaleUp.setInterpolator(new DecelerateInterpolator());
        scaleUp.setDuration(200);

        scaleDown.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleDown.setDuration(200);

        scaleUp.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                scaleDown.start();
            }
        });
        scaleUp.start();


        // Registering after scaleUp.start() is still in time, because scaleDown only starts from
        // scaleUp's end callback on a later frame.
        scaleDown.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                startActivity(startIntent);
            }
        });


    }

    /**
     * Hides the status and navigation bars and lays content out as if they were absent, so showing
     * or hiding them does not resize the layout; with the immersive flag a user swipe clears the
     * hiding, which is why callers reapply it.
     */
    private void hideSystemUI(){
        View decorView = getActivity().getWindow().getDecorView();

        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);

    }



    public void rateMe(){
        try {
            // Tries the store app through its own scheme first.
            Intent rateIntent  = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+ getActivity().getPackageName()));
            startActivity(rateIntent);
        } catch (ActivityNotFoundException ex){
            Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName()));
            startActivity(rateIntent);
        }
    }

    /**
     * Returns the stored counter; on first use the key is absent, so 1 is written and returned,
     * which means the counter starts at 1, not 0.
     */
    public int getNumberOfStarts(){
        int numOfStart;

        if (!mSharedPreferences.contains("StartCount")){
            numOfStart = 1;
            writeNumberOfStarts(numOfStart);
        } else {
            numOfStart = mSharedPreferences.getInt("StartCount",1);
        }

        return numOfStart;
    }

    public void writeNumberOfStarts(int numOfStarts){
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt("StartCount", numOfStarts);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the next contains or getInt call already sees the value.
        editor.apply();
    }



}
