/*
 * Builds a custom memory-game level from a setup screen where the player picks one of four themes,
 * one of three difficulties and a grid width and height. Each theme or difficulty click recolours
 * and enlarges the new button, shrinks and fades the old one, then calls checkStartConditions.
 * Once both a theme and a difficulty exist, that method unlocks Start and sets it pulsing. Start
 * writes the grid size into the shared Level, stores it as CardLab's current level, fills in lives
 * and start time from the difficulty and cell count, and launches GameActivity. Most handlers and
 * lifecycle methods also re-apply immersive full-screen mode.
 */
package com.ixmeno.memorygame;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class CustomFragment extends Fragment {

    private Button mFruitButton;
    private Button mAnimalButton;
    private Button mCarButton;
    private Button mToyButton;
    private ImageButton mWidthUpButton;
    private ImageButton mWidthDownButton;
    private ImageButton mHeightUpButton;
    private ImageButton mHeightDownButton;
    private TextView mWidthTextView;
    private TextView mHeightTextView;
    private Button mStartButton;
    private AnimatorSet mVibrateAnimatorSet;
    private Button mEasyButton;
    private Button mNormalButton;
    private Button mHardButton;
    private Button mSelectedDifficultyButton;
    private Button mSelectedThemeButton;
    private ConstraintLayout mConstraintLayout;
    private ImageView mFruitImageView;
    private ImageView mAnimalImageView;
    private ImageView mCarImageView;
    private ImageView mToyImageView;
    /**
     * This is an ARGB string whose leading 80 is the alpha byte, so unselected buttons are drawn
     * partly transparent. Color.parseColor accepts this eight-digit form as well as the six-digit
     * opaque form used for the selected colour.
     */
    private String mDeselectedColorString = "#80B32D00";
    private String mSelectedColorString = "#df5020";
    /**
     * The grid starts at 2 by 2. The size handlers keep each side between 2 and 8, and from this
     * even start they keep width times height even.
     */
    private int mWidth = 2;
    private int mHeight = 2;
    private Level mCustomLevel;
    /**
     * Set the first time the pulse on Start is started, so later checkStartConditions calls only
     * toggle clickability instead of starting another endless pulse loop. Nothing in the shown
     * code clears it.
     */
    private Boolean mReadyToStart = false;
    private AdView mAdView;
    private Button mScaledUpSize;
    /**
     * Holds the theme button currently enlarged to scale 1.1, so the next theme pick can shrink it
     * back. It always ends up equal to mSelectedThemeButton.
     */
    private Button mScaledUpType;
    private Button mScaledUpDifficulty;
    /**
     * Holds "easy", "normal" or "hard" and is set in the same block as mSelectedDifficultyButton.
     * It stays null until a difficulty is picked, and checkDifficulty calls equals on it.
     */
    private String mDifficulty;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_custom,container,false);

        getActivity().overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);

        hideSystemUI();

        // The completion callback is empty and the ad request below is built and loaded right
        // away, without waiting for initialization to finish.
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        mAdView = v.findViewById(R.id.adView2);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mAnimalImageView = v.findViewById(R.id.imageView_animal);
        mCarImageView = v.findViewById(R.id.imageView_car);
        mFruitImageView = v.findViewById(R.id.imageview_fruit);
        mToyImageView  = v.findViewById(R.id.imageView_toy);

        mConstraintLayout = v.findViewById(R.id.customconstlay);
        // Any press on the background re-hides the system bars. Returning true consumes the whole
        // gesture, so the layout keeps receiving its move and up events.
        mConstraintLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                    hideSystemUI();
                }
                return true;
            }
        });
        // The theme pictures repeat the theme button handlers, so tapping either selects the
        // theme. Fields are read at click time, so this works even though the buttons and
        // mCustomLevel are assigned further down.
        mAnimalImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                hideSystemUI();
                // Picking the already-selected theme does nothing, which avoids replaying the
                // animations. On the first pick the field is null and the test passes.
                if (mSelectedThemeButton != mAnimalButton) {
                    selectColorAnimation(mAnimalButton);
                    // This must run before mSelectedThemeButton is reassigned.
                    // deselectColorAnimation tests the field, not its argument, so here the field
                    // still names the old button, and on the first pick the null value skips the
                    // fade.
                    deselectColorAnimation(mSelectedThemeButton);
                    mSelectedThemeButton = mAnimalButton;
                    mCustomLevel.setType("animal");
                    // animation
                    scaleDownType();
                    scaleUpAnimation(mAnimalButton);
                    mScaledUpType = mAnimalButton;
                    // If a difficulty was already chosen, this is the click that unlocks Start.
                    checkStartConditions();
                }

            }


        });

        mCarImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSystemUI();
                if (mSelectedThemeButton != mCarButton) {
                    selectColorAnimation(mCarButton);
                    deselectColorAnimation(mSelectedThemeButton);
                    mSelectedThemeButton = mCarButton;
                    mCustomLevel.setType("car");
                    // animation
                    scaleDownType();
                    scaleUpAnimation(mCarButton);
                    mScaledUpType = mCarButton;
                    checkStartConditions();
                }
            }
        });

        mFruitImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSystemUI();
                if (mSelectedThemeButton != mFruitButton) {
                    selectColorAnimation(mFruitButton);
                    deselectColorAnimation(mSelectedThemeButton);
                    mSelectedThemeButton = mFruitButton;
                    mCustomLevel.setType("fruit");
                    // animation
                    scaleDownType();
                    scaleUpAnimation(mFruitButton);
                    mScaledUpType = mFruitButton;
                    checkStartConditions();
                }
            }
        });

        mToyImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSystemUI();
                if (mSelectedThemeButton != mToyButton) {
                    selectColorAnimation(mToyButton);
                    deselectColorAnimation(mSelectedThemeButton);
                    mSelectedThemeButton = mToyButton;
                    mCustomLevel.setType("toy");
                    // animation
                    scaleDownType();
                    scaleUpAnimation(mToyButton);
                    mScaledUpType = mToyButton;
                    checkStartConditions();
                }
            }
        });

        mFruitButton = v.findViewById(R.id.fruitbutton);
        // Theme buttons start in the deselected colour, which selectColorAnimation and
        // deselectColorAnimation assume as their end points.
        mFruitButton.setBackgroundColor(Color.parseColor(mDeselectedColorString));

        mCarButton = v.findViewById(R.id.carbutton);
        mCarButton.setBackgroundColor(Color.parseColor(mDeselectedColorString));

        mAnimalButton = v.findViewById(R.id.animalbutton);
        mAnimalButton.setBackgroundColor(Color.parseColor(mDeselectedColorString));

        mToyButton = v.findViewById(R.id.toybutton);
        mToyButton.setBackgroundColor(Color.parseColor(mDeselectedColorString));

        mStartButton = v.findViewById(R.id.startbutton);
        mStartButton.setBackgroundColor(Color.parseColor(mDeselectedColorString));
        // Start stays locked until both a theme and a difficulty exist. onResume runs
        // checkStartConditions again after the view has been created.
        mStartButton.setClickable(false);

        mEasyButton = v.findViewById(R.id.easy_button);
        mEasyButton.setBackgroundColor(Color.parseColor(mDeselectedColorString));

        mNormalButton = v.findViewById(R.id.norma_button);
        mNormalButton.setBackgroundColor(Color.parseColor(mDeselectedColorString));

        mHardButton = v.findViewById(R.id.hard_button);
        mHardButton.setBackgroundColor(Color.parseColor(mDeselectedColorString));

        mWidthTextView = v.findViewById(R.id.widthtextview);
        mWidthTextView.setText(String.valueOf(mWidth));
        mHeightTextView = v.findViewById(R.id.heighttextview);
        mHeightTextView.setText(String.valueOf(mHeight));

        mWidthUpButton = v.findViewById(R.id.imgbutton_widthup);
        mWidthDownButton = v.findViewById(R.id.imgbuttond_withdown);
        mHeightUpButton = v.findViewById(R.id.imgbutton_heightup);
        mHeightDownButton = v.findViewById(R.id.imgbutton_heightdown);

        // One Level collects the whole setup. The theme type is written on each pick, while size,
        // lives and start time are written only when Start is pressed.
        mCustomLevel = new Level();

        mFruitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSystemUI();
                if (mSelectedThemeButton != mFruitButton) {
                    selectColorAnimation(mFruitButton);
                    deselectColorAnimation(mSelectedThemeButton);
                    mSelectedThemeButton = mFruitButton;
                    mCustomLevel.setType("fruit");
                    // animation
                    scaleDownType();
                    scaleUpAnimation(mFruitButton);
                    mScaledUpType = mFruitButton;
                    checkStartConditions();
                }
            }
        });

        mCarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSystemUI();
                if (mSelectedThemeButton != mCarButton) {
                    selectColorAnimation(mCarButton);
                    deselectColorAnimation(mSelectedThemeButton);
                    mSelectedThemeButton = mCarButton;
                    mCustomLevel.setType("car");
                    // animation
                    scaleDownType();
                    scaleUpAnimation(mCarButton);
                    mScaledUpType = mCarButton;
                    checkStartConditions();
                }
            }
        });

        mAnimalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                hideSystemUI();
                if (mSelectedThemeButton != mAnimalButton) {
                    selectColorAnimation(mAnimalButton);
                    deselectColorAnimation(mSelectedThemeButton);
                    mSelectedThemeButton = mAnimalButton;
                    mCustomLevel.setType("animal");
                    // animation
                    scaleDownType();
                    scaleUpAnimation(mAnimalButton);
                    mScaledUpType = mAnimalButton;
                    checkStartConditions();
                }

            }


        });

        mToyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSystemUI();
                if (mSelectedThemeButton != mToyButton) {
                    selectColorAnimation(mToyButton);
                    deselectColorAnimation(mSelectedThemeButton);
                    mSelectedThemeButton = mToyButton;
                    mCustomLevel.setType("toy");
                    // animation
                    scaleDownType();
                    scaleUpAnimation(mToyButton);
                    mScaledUpType = mToyButton;
                    checkStartConditions();
                }
            }
        });

        mStartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                hideSystemUI();
                // Size is copied only here, so width and height changes made before pressing Start
                // never touch the Level.
                mCustomLevel.setWidthCount(mWidth);
                mCustomLevel.setHeightCount(mHeight);

                CardLab.get(getActivity()).setCurrentLevel(mCustomLevel);

                // Fills lives and start time on the same Level object from mDifficulty and
                // mWidth*mHeight. It needs a difficulty to have been picked, because it calls
                // equals on mDifficulty.
                checkDifficulty();
                Intent i = GameActivity.newIntent(getActivity());
                startActivity(i);

            }
        });

        mWidthUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // This runs before the resize because size plays no part in the start conditions.
                checkStartConditions();
                hideSystemUI();

                // Growth is allowed only while width is under 8 and the current area is under 48.
                // The test uses the size before the step, so one step can pass 48: width 6 by
                // height 7 (area 42) grows to 8 by 7, which is 56.
                if (( mWidth < 8 ) && (( mWidth*mHeight) < 48))
                {
                    // With an even height any width gives an even area, so width steps by 1.
                    if(mHeight %2 == 0)
                    {
                        mWidth = mWidth+1;
                        mWidthTextView.setText(String.valueOf(mWidth));
                    }
                    else
                    {
                        // With an odd height, width has to stay even. An odd width moves up by 1
                        // to the next even value, and an even width jumps by 2, so height 3 with
                        // width 4 becomes width 6.
                        if(mWidth%2 !=0 )
                        {
                            mWidth = mWidth +1;
                            mWidthTextView.setText(String.valueOf(mWidth));

                        }
                        else
                        {
                            mWidth = mWidth +2 ;
                            mWidthTextView.setText(String.valueOf(mWidth));
                        }
                    }

                }

            }
        });

        mWidthDownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                checkStartConditions();
                hideSystemUI();

                // Shrinking is allowed only above 2 and mirrors the growth rule. With an even
                // height width drops by 1. With an odd height an even width drops by 2 (height 5
                // with width 4 becomes width 2) and an odd width drops by 1.
                if( mWidth > 2 )
                {
                    if(mHeight % 2 == 0)
                    {
                        mWidth  = mWidth -1;
                        mWidthTextView.setText(String.valueOf(mWidth));
                    }
                    else
                    {
                        if (mWidth % 2 !=0)
                        {
                            mWidth = mWidth -1;
                            mWidthTextView.setText(String.valueOf(mWidth));
                        }
                        else
                        {
                            mWidth = mWidth -2;
                            mWidthTextView.setText(String.valueOf(mWidth));
                        }
                    }

                }
            }
        });

        mHeightUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                checkStartConditions();
                hideSystemUI();

                // Mirrors the width rule with the roles swapped, including the area limit measured
                // before the step. With an odd width an even height jumps by 2 (width 3 with
                // height 2 becomes height 4) and an odd height moves up by 1.
                if (( mHeight < 8 ) && (( mHeight* mWidth) < 48))
                {
                    if(mWidth %2 == 0)
                    {
                        mHeight = mHeight +1;
                        mHeightTextView.setText(String.valueOf(mHeight));
                    }
                    else
                    {


                        if(mHeight%2 ==0)
                        {
                            mHeight = mHeight+2;
                            mHeightTextView.setText(String.valueOf(mHeight));
                        }
                        else
                        {
                            mHeight = mHeight + 1;
                            mHeightTextView.setText(String.valueOf(mHeight));
                        }

                    }

                }

            }
        });

        mHeightDownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                checkStartConditions();
                hideSystemUI();

                // Mirrors width shrinking: an odd width forces an even height to drop by 2, so the
                // area stays even and height never goes below 2.
                if( mHeight > 2 )
                {
                    if(mWidth % 2 == 0)
                    {
                        mHeight = mHeight-1;
                        mHeightTextView.setText(String.valueOf(mHeight));
                    }
                    else {
                        if( mHeight % 2 != 0)
                        {
                            mHeight = mHeight -1;
                            mHeightTextView.setText(String.valueOf(mHeight));
                        }
                        else
                        {
                            mHeight = mHeight- 2;
                            mHeightTextView.setText(String.valueOf(mHeight));
                        }

                    }
                }
            }
        });

        mEasyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the theme handlers, these run checkStartConditions and hideSystemUI on
                // every click, including a repeat click on the current difficulty.
                if (mSelectedDifficultyButton != mEasyButton)
                {
                    mDifficulty = "easy";
                    selectColorAnimation(mEasyButton);
                    // This must run before mSelectedDifficultyButton is reassigned, because
                    // deselectColorDifficultyAnimation tests that field. On the first pick it is
                    // null, so no fade runs.
                    deselectColorDifficultyAnimation(mSelectedDifficultyButton);
                    mSelectedDifficultyButton = mEasyButton;

                    //animation
                    scaleDownDifficulty();
                    scaleUpAnimation(mEasyButton);
                    mScaledUpDifficulty = mEasyButton;
                }
                checkStartConditions();
                hideSystemUI();
            }
        });

        mNormalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mSelectedDifficultyButton != mNormalButton)
                {
                    mDifficulty = "normal";
                    selectColorAnimation(mNormalButton);
                    deselectColorDifficultyAnimation(mSelectedDifficultyButton);
                    mSelectedDifficultyButton = mNormalButton;

                    //animation
                    scaleDownDifficulty();
                    scaleUpAnimation(mNormalButton);
                    mScaledUpDifficulty = mNormalButton;
                }
                checkStartConditions();
                hideSystemUI();
            }
        });

        mHardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mSelectedDifficultyButton != mHardButton)
                {
                    mDifficulty = "hard";
                    selectColorAnimation(mHardButton);
                    deselectColorDifficultyAnimation(mSelectedDifficultyButton);
                    mSelectedDifficultyButton = mHardButton;

                    //animation
                    scaleDownDifficulty();
                    scaleUpAnimation(mHardButton);
                    mScaledUpDifficulty = mHardButton;
                }
                checkStartConditions();
                hideSystemUI();
            }
        });




        return v;
    }

    @Override
    public void onPause() {

        // The fade transition is also set on pause, before super.onPause. The bars are hidden
        // again afterwards.
        getActivity().overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);

        super.onPause();
        hideSystemUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-syncs Start's clickability with the current selections. This also covers the first
        // showing right after onCreateView.
        checkStartConditions();
        hideSystemUI();

    }

    /** The Start pulse restarts itself, so it ends with the view. */
    @Override
    public void onDestroyView() {
        if (mVibrateAnimatorSet != null) {
            mVibrateAnimatorSet.removeAllListeners();
            mVibrateAnimatorSet.cancel();
        }
        super.onDestroyView();
    }

    /**
     * Pulses the button between scale 1.0 and 1.1. The sequence plays scaleUp, which grows both
     * axes, and then scaleDown, which shrinks both axes back to 1, a second each.
     */
    private void vibrateAnimation(final Button button)
    {
        ObjectAnimator scaleUpX = ObjectAnimator.ofFloat(button,"scaleX",
                1f,1.1f);

        ObjectAnimator scaleUpY = ObjectAnimator.ofFloat(button,"scaleY",
                1f,1.1f );

        AnimatorSet scaleUp = new AnimatorSet();
        scaleUp.playTogether(scaleUpX,scaleUpY);
        scaleUp.setDuration(1000);


        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(button, "scaleX",
                1.1f,1f);

        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(button, "scaleY",
                1.1f , 1f);

        AnimatorSet scaleDown = new AnimatorSet();
        scaleDown.playTogether(scaleDownX,scaleDownY);
        scaleDown.setDuration(1000);

        final AnimatorSet pulse = new AnimatorSet();
        pulse.playSequentially(scaleUp,scaleDown);
        pulse.start();
        mVibrateAnimatorSet = pulse;

        // Restarting from onAnimationEnd repeats the pulse until onDestroyView cancels it. The
        // listener is added just after start() and still fires, because the end comes later.
        pulse.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                pulse.start();
            }
        });

    }

    /**
     * Grows the button to scale 1.1 over the default animation duration and leaves it there.
     * scaleDownAnimation later starts from that size.
     */
    private void scaleUpAnimation(Button button)
    {
        ObjectAnimator scaleUpX = ObjectAnimator.ofFloat(button,"scaleX",
                1f,1.1f);

        ObjectAnimator scaleUpY = ObjectAnimator.ofFloat(button,"scaleY",
                1f,1.1f );

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleUpX,scaleUpY);
        animatorSet.start();
    }

    /**
     * Always animates from 1.1 back to 1.0 whatever the current scale, so it expects a button that
     * scaleUpAnimation enlarged earlier.
     */
    private void scaleDownAnimation(Button button)
    {
        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(button,"scaleX",
                1.1f,1.0f);

        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(button,"scaleY",
                1.1f,1.0f );

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleDownX,scaleDownY);
        animatorSet.start();
    }

    /**
     * Shrinks the previously chosen theme button. mScaledUpType is null before the first pick, so
     * nothing runs then.
     */
    private void scaleDownType(){
        if (mScaledUpType != null)
        {
            scaleDownAnimation(mScaledUpType);
        }
    }

    /**
     * Same as scaleDownType, for the difficulty row.
     */
    private void scaleDownDifficulty(){
        if (mScaledUpDifficulty != null)
        {
            scaleDownAnimation(mScaledUpDifficulty);
        }
    }

    /**
     * Fades the background from the deselected to the selected colour over 250 ms. ArgbEvaluator
     * interpolates the alpha, red, green and blue channels separately. The fade always starts from
     * the deselected colour, whatever the button shows now, and each frame casts the animated
     * Integer back to an int colour.
     */
    private void selectColorAnimation(final Button button)
    {
        int colorFrom = Color.parseColor(mDeselectedColorString);
        int colorTo = Color.parseColor(mSelectedColorString);
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new ArgbEvaluator(),colorFrom,colorTo);
        valueAnimator.setDuration(250);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                button.setBackgroundColor((int)animator.getAnimatedValue());
            }
        });

        valueAnimator.start();
    }

    /**
     * Fades a button from the selected back to the deselected colour over 250 ms. The null test is
     * on mSelectedThemeButton rather than the argument, which is equivalent only because callers
     * pass that field before reassigning it.
     */
    private void deselectColorAnimation(final Button button)
    {
        if( mSelectedThemeButton != null)
        {
            int colorFrom = Color.parseColor(mSelectedColorString);
            int colorTo = Color.parseColor(mDeselectedColorString);

            ValueAnimator valueAnimator = ValueAnimator.ofObject(new ArgbEvaluator(),colorFrom,colorTo);
            valueAnimator.setDuration(250);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    button.setBackgroundColor((int)animator.getAnimatedValue());

                }
            });
            valueAnimator.start();

        }
    }

    /**
     * Same fade as deselectColorAnimation, but guarded by mSelectedDifficultyButton so the first
     * difficulty pick skips it.
     */
    private void deselectColorDifficultyAnimation(final Button button)
    {
        if( mSelectedDifficultyButton != null)
        {
            int colorFrom = Color.parseColor(mSelectedColorString);
            int colorTo = Color.parseColor(mDeselectedColorString);

            ValueAnimator valueAnimator = ValueAnimator.ofObject(new ArgbEvaluator(),colorFrom,colorTo);
            valueAnimator.setDuration(250);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    button.setBackgroundColor((int)animator.getAnimatedValue());

                }
            });
            valueAnimator.start();

        }
    }

    /**
     * Re-applies immersive full-screen flags to the activity's decor view, so it needs the
     * fragment to be attached. With the non-sticky SYSTEM_UI_FLAG_IMMERSIVE, the system clears
     * these flags once the user reveals the bars, which is why touches, clicks, pause and resume
     * all call this again.
     */
    private void hideSystemUI() {
        getActivity().getWindow().getDecorView().setSystemUiVisibility(
                // Immersive mode with a stable, full-screen layout
                View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        // Hide the nav bar and status bar
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * Handles three cases. The first time both choices exist, it unlocks Start, colours it and
     * starts the pulse, then sets the flag. On later calls with both choices it only keeps Start
     * clickable. Otherwise it locks Start. Because selections are never cleared, the lock case
     * only applies before both are picked.
     */
    private void checkStartConditions()
    {
        if(mSelectedDifficultyButton != null && mSelectedThemeButton != null && !mReadyToStart)
        {
            mStartButton.setClickable(true);
            selectColorAnimation(mStartButton);
            vibrateAnimation(mStartButton);
            mReadyToStart = true;

        }
        else if (mSelectedDifficultyButton != null && mSelectedThemeButton!= null && mReadyToStart)
        {
            mStartButton.setClickable(true);
        }
        else
        {
            mStartButton.setClickable(false);
        }
    }

    /**
     * Maps the difficulty and the cell count mWidth*mHeight to lives and start time, using three
     * size buckets: at most 10, 11 to 25, and 26 or more. For example, a normal 4 by 4 grid has
     * area 16, which falls in the middle bucket and gets 15 lives and a start time of 8000.
     */
    private void checkDifficulty()
    {
        // These are three separate tests rather than an else chain, but mDifficulty only ever
        // holds one of the three strings, so only one block applies.
        if (mDifficulty.equals("easy"))
        {
            // Smallest bucket: areas 4, 6, 8 or 10, since the size handlers keep the area even,
            // for example 2 by 4.
            if ((mWidth*mHeight) <=10)
            {
                mCustomLevel.setLives(15);
                mCustomLevel.setStartTime(8000);

            }
            else
            {
                // Middle bucket: with an even area this means 12 to 24. An easy 4 by 4 grid gets
                // 20 lives and 10000.
                if (( mWidth * mHeight) > 10 && (mWidth*mHeight) < 26)
                {
                    mCustomLevel.setLives(20);
                    mCustomLevel.setStartTime(10000);
                }
                else
                {
                    // Largest bucket, for example 6 by 6 with area 36, which on easy gets 25 lives
                    // and 15000.
                    mCustomLevel.setLives(25);
                    mCustomLevel.setStartTime(15000);
                }
            }
        }

        if (mDifficulty.equals("normal"))
        {
            if ((mWidth*mHeight) <=10)
            {
                mCustomLevel.setLives(5);
                mCustomLevel.setStartTime(5000);
            }
            else
            {
                if (( mWidth * mHeight) > 10 && (mWidth*mHeight) < 26)
                {
                    mCustomLevel.setLives(15);
                    mCustomLevel.setStartTime(8000);
                }
                else
                {
                    mCustomLevel.setLives(20);
                    mCustomLevel.setStartTime(10000);
                }
            }
        }

        if (mDifficulty.equals("hard"))
        {
            // Hard uses 5000 for both smaller buckets and varies only the lives, from 3 up to 6.
            if ((mWidth*mHeight) <=10)
            {
                mCustomLevel.setLives(3);
                mCustomLevel.setStartTime(5000);
            }
            else
            {
                if (( mWidth * mHeight) > 10 && (mWidth*mHeight) < 26)
                {
                    mCustomLevel.setLives(6);
                    mCustomLevel.setStartTime(5000);
                }
                else
                {
                    mCustomLevel.setLives(9);
                    mCustomLevel.setStartTime(8000);
                }
            }
        }
    }
}
