/*
 * Runs one level of a card-matching memory game. CardAdapter fills a RecyclerView grid of
 * CardHolder cells from the level's cards in CardLab, and the player turns two cards per turn; two
 * cards match when their card numbers are equal. The hide button starts play: it shows every face
 * for the level's start time, then turns the cards down, makes them clickable and starts the
 * chronometer. Card clicks drive turn state shared in fragment fields (click count, first view and
 * position, lives, pairs found), and every flip swaps the image at the midpoint of a scaleX
 * animation. A mismatch costs a life after one second, and zero lives opens DialogOutOfLives,
 * whose OK result shows a rewarded ad that can restore lives. Finding every pair scores stars,
 * saves the level and opens DialogAllFound, while CardLab.mAdCount decides when an interstitial is
 * loaded and shown.
 */
package com.ixmeno.memorygame;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.List;

public class GameFragment extends Fragment {

    private RecyclerView mCardRecyclerView;
    private CardAdapter mAdapter;
    /**
     * Shared by all holders: each CardHolder constructor overwrites it with its own card layout,
     * and bind requests layout on whichever one it holds at that moment.
     */
    private ConstraintLayout mCardLayout;
    private Resources mResources;
    private DisplayMetrics mDisplayMetrics;
    private int mHeight;
    private int mWidth;
    /**
     * Hidden (GONE) from the start, yet its text keeps being written: preview countdown values,
     * the click count and drawable ids all land here.
     */
    private TextView mClickedCountTextView;
    private TextView mSecondClickedTextView;
    private TextView mPairsFoundTextView;
    private Level mCurrentLevel;
    private Button mHideButton;
    private Button mResetButton;
    private AnimatorSet mVibrateAnimatorSet;
    private CountDownTimer mMismatchTimer;
    private Chronometer mElapsedChronometer;
    private long mDelay = 0;
    private ProgressBar mProgressBar;
    private View mFirstView;
    private View mSecondView;

    /**
     * Pairs matched so far; the level is done when this reaches width count times height count
     * divided by 2, e.g. 6 for a 4 by 3 grid.
     */
    private int mPairsFound = 0;
    /**
     * Cards turned in the current turn: 1 after the first pick, reset to 0 once the second pick is
     * handled.
     */
    private int mClickedCount = 0;
    /**
     * Card numbers of the two picks; equal numbers make a pair.
     */
    private int mFirstClicked;
    private int mSecondClicked;
    private boolean mPairFound;
    /**
     * Adapter position of the first pick, kept so the mismatch timer can still flip that card back
     * later.
     */
    private int mFirstPosition;
    private int mSpanCount = 0;
    private TextView mLivesTextView;
    /**
     * Starts at the level's lives; lifeLost lowers it and an earned rewarded ad replaces it.
     */
    private int mLives;
    private ImageView mLivesImageView;
    /**
     * Holds the elapsed milliseconds at the moment lifeLost stopped the clock, which
     * continueChronometer subtracts from the current time to resume.
     */
    private long mChronometerBase;
    /**
     * True while the chronometer counts; continueChronometer only restarts it when this is false.
     */
    private boolean mChronometerRunning;
    /**
     * Set true in onCreateView; when false, every flip method swaps the image at once with no
     * scaling.
     */
    private boolean mAnimationsEnabled;
    private ImageView mHourGlassImageView;

    private AdView mAdView;
    public RewardedAd mRewardedAd;
    public static RewardedAd mStaticRewardedAd;
    /**
     * Each ad field is cleared once its ad starts showing, so null means no ad is ready to show.
     */
    public InterstitialAd mInterstitialAd;

    /**
     * Static access to the latest rewarded ad for code without a reference to this fragment; null
     * when none has loaded or it has started showing.
     */
    public static RewardedAd getRewardedAd() {
        return mStaticRewardedAd;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The rewarded ad starts loading at creation; showRewardedAd can only show it after
        // onAdLoaded has stored it.
        loadRewardedAd();

        // The interstitial loads only when the counter stands at 2, the same value at which
        // countForInterstitialAd shows it when this level is finished. Example: two finished
        // levels take the counter from 0 to 1 to 2, so the third level opened loads the ad and
        // shows it on completion.
        if (CardLab.get(getActivity()).mAdCount == 2) {
            loadInterstitialAd();
        }

    }

    public void loadRewardedAd() {

        AdRequest adRequest = new AdRequest.Builder().build();

        // On success the ad goes into both fields and CardLab.mRewardedAdReady is raised; on
        // failure all three are cleared together.
        RewardedAd.load(getActivity(), "ca-app-pub-XXXXXXXXXXXXXXXX/REWARDED_AD_UNIT_ID", adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                mRewardedAd = rewardedAd;
                mStaticRewardedAd = rewardedAd;
                CardLab.get(getActivity()).mRewardedAdReady = true;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                mRewardedAd = null;
                mStaticRewardedAd = null;
                CardLab.get(getActivity()).mRewardedAdReady = false;

            }
        });

    }

    public void loadInterstitialAd() {

        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(
                getActivity(), "ca-app-pub-XXXXXXXXXXXXXXXX/INTERSTITIAL_AD_UNIT_ID", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        // The full-screen callback can only be attached once an ad object exists,
                        // hence the call from the load callback.
                        interstitialFullscreenCallback();
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        mInterstitialAd = null;
                    }
                });
    }

    public void interstitialFullscreenCallback() {
        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Clearing the field as soon as the ad shows makes showInterstitialAd skip it
                // afterwards.
                mInterstitialAd = null;
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
            }
        });
    }

    public void showInterstitialAd() {
        // Does nothing when no ad is held, e.g. when the load failed or the counter was not 2 at
        // onCreate.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(getActivity());
        }
    }

    public void rewardedFullscreenCallback() {


        // Has to run before showRewardedAd so the callback sits on the ad about to show;
        // onActivityResult calls them in that order.
        if (mRewardedAd != null) {
            mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Both references drop once the ad is on screen, so getRewardedAd returns null
                    // until loadRewardedAd stores another.
                    mRewardedAd = null;
                    mStaticRewardedAd = null;
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                }
            });
        }
    }

    public void showRewardedAd() {

        if (mRewardedAd != null) {
            mRewardedAd.show(getActivity(), new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {

                    int rewardAmount = rewardItem.getAmount();
                    // The reward replaces the lives rather than adding to them: with 3 level lives
                    // and a reward amount of 1, the player has 3 again.
                    mLives = mCurrentLevel.getLives() * rewardAmount;
                    mLivesTextView.setText(String.valueOf(mLives));
                }
            });

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_game, container, false);
        // Sets fade-in and fade-out for the pending activity transition.
        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        hideSystemUI();
        mAnimationsEnabled = true;

        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mAdView = view.findViewById(R.id.gameAdView);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mHourGlassImageView = view.findViewById(R.id.timeimageview);

        mLivesImageView = view.findViewById(R.id.livesimageview);

        mDisplayMetrics = getActivity().getResources().getDisplayMetrics();
        mWidth = mDisplayMetrics.widthPixels;
        mHeight = mDisplayMetrics.heightPixels;


        // The level comes from CardLab; its width count becomes the number of grid columns.
        mCurrentLevel = CardLab.get(getActivity()).getCurrentLevel();
        mSpanCount = mCurrentLevel.getWidthCount();

        mResources = Resources.getSystem();

        mElapsedChronometer = view.findViewById(R.id.timeelapsed);

        mHideButton = view.findViewById(R.id.hidebutton);
        // Starts the endless pulse on the hide button; the set is kept in mVibrateAnimatorSet.
        vibrateAnimation(mHideButton);

        mProgressBar = view.findViewById(R.id.progressBar);
        mProgressBar.setVisibility(View.INVISIBLE);
        // The bar's maximum is the start time in milliseconds, so during the preview it drains
        // from full to empty as onTick reports the time left.
        mProgressBar.setMax((int) mCurrentLevel.getStartTime());

        // Starts the round: the status views step aside for the progress bar while every face is
        // shown.
        mHideButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                mProgressBar.setVisibility(View.VISIBLE);
                mHourGlassImageView.setVisibility(View.INVISIBLE);
                mLivesImageView.setVisibility(View.INVISIBLE);
                mLivesTextView.setVisibility(View.INVISIBLE);
                mPairsFoundTextView.setVisibility(View.INVISIBLE);
                mElapsedChronometer.setVisibility(View.INVISIBLE);

                // Turns each card face up. This loop needs a bound holder for every position; the
                // CardHolder constructor sizes cells so the whole grid fits the RecyclerView.
                for (int i = 0; i < mAdapter.mCards.size(); i++) {

                    CardHolder cardHolder = (CardHolder) mCardRecyclerView.findViewHolderForAdapterPosition(i);
                    flipCardAnimation(cardHolder, i);
                }

                // Counts down the level's start time with 1 ms ticks. Example: a start time of
                // 3000 sets the bar maximum to 3000, and a tick with 1500 left shows it half full.
                new CountDownTimer(mCurrentLevel.getStartTime(), 1) {

                    @Override
                    public void onTick(long l) {

                        mClickedCountTextView.setText(String.valueOf(l));
                        mProgressBar.setProgress(Integer.parseInt(String.valueOf(l)));
                    }

                    @Override
                    public void onFinish() {

                        // Each card is turned face down and made clickable; cards stay unclickable
                        // until here because the CardHolder constructor disables them.
                        for (int i = 0; i < mAdapter.mCards.size(); i++) {

                            mProgressBar.setVisibility(View.INVISIBLE);

                            CardHolder cardHolder = (CardHolder) mCardRecyclerView.findViewHolderForAdapterPosition(i);
                            flipCardBackAnimation(cardHolder, i);

                            // The clock starts from zero when the faces go down, so the preview is
                            // not counted toward the stars.
                            mElapsedChronometer.setBase(SystemClock.elapsedRealtime());
                            mElapsedChronometer.start();
                            mChronometerRunning = true;
                            cardHolder.itemView.setClickable(true);
                            mHourGlassImageView.setVisibility(View.VISIBLE);
                            mLivesImageView.setVisibility(View.VISIBLE);
                            mLivesTextView.setVisibility(View.VISIBLE);
                            mPairsFoundTextView.setVisibility(View.VISIBLE);
                            mElapsedChronometer.setVisibility(View.VISIBLE);
                        }
                    }
                }.start();

                // GONE takes the button out of the layout until the reset button brings it back.
                mHideButton.setVisibility(View.GONE);
            }
        });

        mResetButton = view.findViewById(R.id.resetbutton);
        mResetButton.setVisibility(View.GONE);
        // Reloads the level's cards, brings back the hide button for a new preview and zeroes the
        // pair count; only cards marked found are flipped back here.
        mResetButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                updateUI();

                mHideButton.setVisibility(View.VISIBLE);
                mPairsFound = 0;
                mPairsFoundTextView.setText(mPairsFound + "/" + mCurrentLevel.getWidthCount() * mCurrentLevel.getHeightCount() / 2);

                mElapsedChronometer.stop();

                for (int i = 0; i < mAdapter.mCards.size(); i++) {

                    if (mAdapter.mCards.get(i).isFound()) {

                        CardHolder cardHolder = (CardHolder) mCardRecyclerView.findViewHolderForAdapterPosition(i);
                        flipCardBackAnimation(cardHolder, i);
                    }
                }
            }
        });

        mClickedCountTextView = view.findViewById(R.id.clickedcounttextview);
        mClickedCountTextView.setVisibility(View.GONE);

        mPairsFoundTextView = view.findViewById(R.id.pairsfoundtextview);
        mPairsFoundTextView.setText(mPairsFound + "/" + mCurrentLevel.getWidthCount() * mCurrentLevel.getHeightCount() / 2);

        mCardRecyclerView = view.findViewById(R.id.memory_recyclerview);
        // Columns equal the level's width count, so cards fill the grid row by row.
        mCardRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), mSpanCount));

        mLives = mCurrentLevel.getLives();

        mLivesTextView = view.findViewById(R.id.lives_tv);
        mLivesTextView.setText(String.valueOf(mLives));

        mSecondClickedTextView = view.findViewById(R.id.secondtv);
        mSecondClickedTextView.setVisibility(View.GONE);

        // Runs last because holders are built on layout and read mAdapter, mSpanCount and the text
        // views found above.
        updateUI();
        return view;
    }

    /**
     * The first call creates and attaches the adapter; later calls swap in the list CardLab
     * returns for the level and redraw every item.
     */
    private void updateUI() {

        CardLab cardLab = CardLab.get(getActivity());
        List<Card> cards = cardLab.getCardsForLevel(mCurrentLevel);
        if (mAdapter == null) {
            mAdapter = new CardAdapter(cards);
            mCardRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.setCards(cards);
            mAdapter.notifyDataSetChanged();
        }
    }



    /**
     * Binds each Card of the level to a CardHolder by position; setCards replaces the list but
     * leaves the notify to the caller.
     */
    private class CardAdapter extends RecyclerView.Adapter<CardHolder> {

        private List<Card> mCards;

        public CardAdapter(List<Card> cards) {
            mCards = cards;
        }

        @Override
        public CardHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

            LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
            return new CardHolder(layoutInflater, viewGroup);
        }

        @Override
        public void onBindViewHolder(CardHolder holder, int position) {

            Card card = mCards.get(position);
            holder.bind(card);
        }

        @Override
        public int getItemCount() {

            return mCards.size();
        }

        /**
         * Default id and view type: every item uses the same card layout.
         */
        @Override
        public long getItemId(int position) {
            return super.getItemId(position);

        }

        @Override
        public int getItemViewType(int position) {

            return super.getItemViewType(position);

        }

        public void setCards(List<Card> cards) {
            mCards = cards;
        }

        /**
         * Hides the labels of a holder for the card at the given position without touching its
         * image.
         */
        public void hide(CardHolder holder, int position) {
            Card card = mCards.get(position);
            holder.hide(card);
        }


    }

    /**
     * One card cell and its click handling; turn state lives in fragment fields, so all holders
     * share a single turn.
     */
    public class CardHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView mCardIdTextView;
        public TextView mCardNumberTextView;
        private Card mCard;
        private ImageView mCardImageView;


        /**
         * Binding always shows the back image R.drawable.kartya, the same one the flip-back
         * methods set, and keeps the id and number labels invisible.
         */
        public void bind(Card card) {
            mCard = card;
            mCardIdTextView.setText(String.valueOf(card.getCardId()));
            mCardIdTextView.setVisibility(View.INVISIBLE);
            mCardNumberTextView.setText(String.valueOf(mCard.getCardNumber()));
            mCardNumberTextView.setVisibility(View.INVISIBLE);
            mCardImageView.setImageResource(R.drawable.kartya);
            mCardLayout.requestLayout();
        }

        public void hide(Card card) {
            mCard = card;
            mCardNumberTextView.setVisibility(View.INVISIBLE);
            mCardIdTextView.setVisibility(View.INVISIBLE);
        }


        public CardHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
            super(layoutInflater.inflate(R.layout.item_card, viewGroup, false));
            // setOnClickListener makes the view clickable, so disabling has to come after it;
            // cards become clickable only when the preview ends.
            itemView.setOnClickListener(this);
            itemView.setClickable(false);

            mCardIdTextView = itemView.findViewById(R.id.cardidtextview);
            mCardNumberTextView = itemView.findViewById(R.id.cardnumbertextview);
            mCardImageView = itemView.findViewById(R.id.cardimageview);
            mCardLayout = itemView.findViewById(R.id.MainCardLayout);
            // Cells split the recycler evenly. Example: a 900 by 1200 px recycler with 12 cards in
            // 3 columns has 4 rows, so each cell is 300 by 300 px.
            mCardLayout.getLayoutParams().width = mCardRecyclerView.getWidth() / mSpanCount;
            mCardLayout.getLayoutParams().height = mCardRecyclerView.getHeight() / (mAdapter.mCards.size() / mSpanCount);
        }

        @Override
        public void onClick(View view) {

            // Re-applies immersive mode on every card click.
            hideSystemUI();

            // Resumes the clock if lifeLost stopped it; does nothing while it runs.
            continueChronometer();
            mClickedCount += 1;
            mClickedCountTextView.setText(String.valueOf(mClickedCount));

            // First pick: the card is locked so clicking it again cannot count as its own pair,
            // then it is turned face up.
            if (mClickedCount == 1) {
                mFirstClicked = mAdapter.mCards.get(this.getAdapterPosition()).getCardNumber();
                mFirstView = view;

                mFirstView.setClickable(false);
                mFirstPosition = this.getAdapterPosition();

                flipCardAnimation(mFirstView, mFirstPosition);

            } else if (mClickedCount == 2) {
                mSecondClicked = mAdapter.mCards.get(this.getAdapterPosition()).getCardNumber();
                mSecondClickedTextView.setText(String.valueOf(mSecondClicked));
                mSecondView = view;
                // Disabling every card keeps a third card from being picked while the pair is
                // shown. It also stops a new turn from overwriting mFirstView, mSecondView and
                // mFirstPosition before the mismatch timer reads them.
                disableAllCards();

                flipCardAnimation(mSecondView, this.getAdapterPosition());

                // Equal card numbers make a pair: both cards are marked found, the count and label
                // advance, the win check runs and the other unfound cards are unlocked at once.
                if (mFirstClicked == mSecondClicked) {
                    setCardFound(this.getAdapterPosition());
                    setCardFound(mFirstPosition);
                    mPairFound = true;
                    mSecondView.setClickable(false);
                    mPairsFound +=1;
                    mPairsFoundTextView.setText(mPairsFound + "/" + mCurrentLevel.getWidthCount() * mCurrentLevel.getHeightCount() / 2);
                    checkAllPairsFound();
                    enableAllExceptFound();
                    mClickedCount = 0;
                }
                /** If the two cards don't match, they are flipped back after one second
                 * and the player loses a life. */

                new CountDownTimer(0, 0) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {

                        // A mismatch keeps every card locked until the inner timer ends;
                        // flipCardBackAnimation then unlocks the unfound ones through
                        // enableAllExceptFound.
                        if (mFirstClicked == mSecondClicked) {
                            mPairFound = true;
                        } else {

                            // Kept in mMismatchTimer so onDestroyView can cancel it if the view
                            // goes first.
                            mMismatchTimer = new CountDownTimer(1000, 500) {
                                @Override
                                public void onTick(long l) {
                                }

                                @Override
                                public void onFinish() {
                                    mFirstView.setClickable(true);
                                    mSecondView.setClickable(true);
                                    flipCardBackAnimation(mFirstView, mFirstPosition);
                                    // CardHolder.this is the holder that got the second click, so
                                    // its position belongs to the second card.
                                    flipCardBackAnimation(mSecondView, CardHolder.this.getAdapterPosition());
                                    // The life is taken after both flip-backs have started.
                                    lifeLost();
                                }
                            }.start();
                        }
                    }
                }.start();

                // Ends the turn on both outcomes, so the next click starts a fresh pair.
                mClickedCount = 0;

            }
        }
    }

    /**
     * Turns a card face up in two halves: scaleX goes from 1 to 0, the face image is set while the
     * card is edge-on, then scaleX goes from 0 to 1. The holder is looked up by position at the
     * midpoint, and the drawable id is also written to the hidden clicked-count view.
     */
    public void flipCardAnimation(View v, int position) {
        if(mAnimationsEnabled) {
            // The view draws from a hardware layer while it scales and drops the layer when the
            // second half ends.
            v.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            ObjectAnimator oa1 = ObjectAnimator.ofFloat(v, "scaleX", 1f, 0f);
            ObjectAnimator oa2 = ObjectAnimator.ofFloat(v, "scaleX", 0f, 1f);
            oa1.setInterpolator(new DecelerateInterpolator());
            oa2.setInterpolator(new AccelerateDecelerateInterpolator());
            oa1.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    CardHolder cardHolder = (CardHolder) mCardRecyclerView.findViewHolderForAdapterPosition(position);
                    cardHolder.mCardImageView.setImageResource(getDrawableResByName(cardHolder));
                    mClickedCountTextView.setText(String.valueOf(getDrawableResByName(cardHolder)));
                    oa2.start();
                }
            });
            oa2.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    v.setLayerType(View.LAYER_TYPE_NONE, null);
                }
            });
            oa1.start();
        } else {
            CardHolder cardHolder = (CardHolder) mCardRecyclerView.findViewHolderForAdapterPosition(position);
            cardHolder.mCardImageView.setImageResource(getDrawableResByName(cardHolder));
            mClickedCountTextView.setText(String.valueOf(getDrawableResByName(cardHolder)));
        }
    }
    /**
     * Same two-half flip for a holder the caller already has, used by the preview and delayCards;
     * it writes nothing to the hidden text view.
     */
    public void flipCardAnimation(CardHolder cardHolder, int position) {
        if(mAnimationsEnabled) {
            final View v = cardHolder.itemView;
            v.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            ObjectAnimator oa1 = ObjectAnimator.ofFloat(v, "scaleX", 1f, 0f);
            ObjectAnimator oa2 = ObjectAnimator.ofFloat(v, "scaleX", 0f, 1f);
            oa1.setInterpolator(new DecelerateInterpolator());
            oa2.setInterpolator(new AccelerateDecelerateInterpolator());
            oa1.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    CardHolder cardHolder = (CardHolder) mCardRecyclerView.findViewHolderForAdapterPosition(position);
                    cardHolder.mCardImageView.setImageResource(getDrawableResByName(cardHolder));
                    oa2.start();
                }
            });
            oa2.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    v.setLayerType(View.LAYER_TYPE_NONE, null);
                }
            });
            oa1.start();
        } else {
            cardHolder.mCardImageView.setImageResource(getDrawableResByName(cardHolder));
        }
    }

    /**
     * Face-down counterpart of the holder flip: the same two halves, setting R.drawable.kartya at
     * the midpoint.
     */
    public void flipCardBackAnimation(CardHolder cardHolder, int position) {
        if(mAnimationsEnabled) {
            final View v = cardHolder.itemView;
            v.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            ObjectAnimator oa1 = ObjectAnimator.ofFloat(v, "scaleX", 1f, 0f);
            ObjectAnimator oa2 = ObjectAnimator.ofFloat(v, "scaleX", 0f, 1f);
            oa1.setInterpolator(new DecelerateInterpolator());
            oa2.setInterpolator(new AccelerateDecelerateInterpolator());
            oa1.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    CardHolder cardHolder = (CardHolder) mCardRecyclerView.findViewHolderForAdapterPosition(position);
                    cardHolder.mCardImageView.setImageResource(R.drawable.kartya);
                    oa2.start();
                }
            });
            oa2.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    v.setLayerType(View.LAYER_TYPE_NONE, null);

                }
            });
            oa1.start();
        } else {
            cardHolder.mCardImageView.setImageResource(R.drawable.kartya);
        }
    }

    public void flipCardBackAnimation(View v, int position) {

        // Unlocks every unfound card before animating, ending the lock disableAllCards set for the
        // turn.
        enableAllExceptFound();
        if(mAnimationsEnabled) {
            v.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            ObjectAnimator oa1 = ObjectAnimator.ofFloat(v, "scaleX", 1f, 0f);
            ObjectAnimator oa2 = ObjectAnimator.ofFloat(v, "scaleX", 0f, 1f);
            oa1.setInterpolator(new DecelerateInterpolator());
            oa2.setInterpolator(new AccelerateDecelerateInterpolator());
            oa1.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    CardHolder cardHolder = (CardHolder) mCardRecyclerView.findViewHolderForAdapterPosition(position);
                    cardHolder.mCardImageView.setImageResource(R.drawable.kartya);
                    oa2.start();
                }
            });
            oa2.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    v.setLayerType(View.LAYER_TYPE_NONE, null);

                }
            });
            oa1.start();
        } else {
            CardHolder cardHolder = (CardHolder) mCardRecyclerView.findViewHolderForAdapterPosition(position);
            cardHolder.mCardImageView.setImageResource(R.drawable.kartya);
        }


    }

    public int getDrawableResByName(CardHolder cardHolder) {


        // The card's own view gives the context, since a flip can end after the fragment left.
        Context context = cardHolder.itemView.getContext().getApplicationContext();
        String packageName = context.getPackageName();
        String type = mCurrentLevel.getType();
        String cardNumber = String.valueOf(cardHolder.mCard.getCardNumber());

        Resources resources = context.getResources();
        // The face drawable is named by the level type followed by the card number, e.g. type
        // "abc" and card 7 look up "abc7"; getIdentifier returns 0 when no such drawable exists.
        int resId = resources.getIdentifier(type + cardNumber, "drawable", packageName);

        return resId;
    }

    /**
     * Locks every position; each one needs a holder on screen.
     */
    public void disableAllCards() {
        for (int i = 0; i < mAdapter.mCards.size(); i++) {
            CardHolder cardHolder = (CardHolder) mCardRecyclerView.findViewHolderForAdapterPosition(i);
            cardHolder.itemView.setClickable(false);
        }
    }

    /**
     * Marks the Card behind the holder at this position as found, the flag that
     * enableAllExceptFound and the reset button read.
     */
    public void setCardFound(int position) {

        CardHolder cardHolder = (CardHolder) mCardRecyclerView.findViewHolderForAdapterPosition(position);
        cardHolder.mCard.setFound(true);

    }

    /**
     * Unlocks every card whose Card is not found; found pairs stay locked for the rest of the
     * round.
     */
    public void enableAllExceptFound() {

        for (int i = 0; i < mAdapter.mCards.size(); i++) {

            CardHolder cardHolder = (CardHolder) mCardRecyclerView.findViewHolderForAdapterPosition(i);

            if (!cardHolder.mCard.isFound()) {
                cardHolder.itemView.setClickable(true);
            }
        }
    }

    public void lifeLost() {

        // Lives stop at zero, where each loss shows the dialog, also after an ad that gave no
        // reward. Its result comes back through onActivityResult with REQUEST_NOLIVES.
        mLives = Math.max(mLives - 1, 0);
        if (mLives == 0) {

            // The clock stays frozen while the dialog is up: the elapsed milliseconds go to
            // mChronometerBase and mChronometerRunning drops, so the next card click resumes the
            // count. Example: stopped at 42000 ms, the resume sets the base 42000 ms before the
            // new current time.
            mElapsedChronometer.stop();
            long stopTime = SystemClock.elapsedRealtime();
            mChronometerBase = stopTime - mElapsedChronometer.getBase();

            mChronometerRunning = false;
            mLivesTextView.setText(String.valueOf(mLives));

            FragmentManager manager = getFragmentManager();
            DialogOutOfLives dialog = DialogOutOfLives.newInstance();
            // The request code routes the dialog's result to onActivityResult.
            dialog.setTargetFragment(GameFragment.this, REQUEST_NOLIVES);
            // The mismatch timer may end after the app went to the background.
            manager.beginTransaction().add(dialog, DIALOG_NOLIVES).commitAllowingStateLoss();
        } else {

            mLivesTextView.setText(String.valueOf(mLives));
        }

    }

    public void continueChronometer() {

        if (!mChronometerRunning) {
            // Setting the base the saved elapsed time before now makes the display pick up where
            // it stopped, leaving out the time the dialog was open.
            mElapsedChronometer.setBase(SystemClock.elapsedRealtime() - mChronometerBase);
            mElapsedChronometer.start();
            mChronometerRunning = true;
        }
    }

    /**
     * Runs after each match; only when the count reaches half the grid does it stop the clock,
     * score stars, mark and save the level, step the ad counter and open DialogAllFound.
     */
    public void checkAllPairsFound() {

        if (mPairsFound == mCurrentLevel.getHeightCount() * mCurrentLevel.getWidthCount() / 2) {

            mElapsedChronometer.stop();

            CardLab cardLab = CardLab.get(getActivity());

            getCompletionTime();
            mCurrentLevel.setCompleted(1);
            cardLab.updateLevel(mCurrentLevel);

            countForInterstitialAd();

            FragmentManager manager = getFragmentManager();
            DialogAllFound dialog = DialogAllFound.newInstance();
            dialog.setTargetFragment(GameFragment.this, REQUEST_ALLFOUND);
            dialog.show(manager, DIALOG_ALLFOUND);

        }
    }

    /**
     * Tags name the dialogs in the FragmentManager; the request codes tell their results apart in
     * onActivityResult.
     */
    public static final String DIALOG_ALLFOUND = "dialog_allfound";
    public static final String DIALOG_NOLIVES = "dialog_nolives";
    public static final int REQUEST_ALLFOUND = 1;
    public static final int REQUEST_NOLIVES = 2;


    @Override
    public void onPause() {
        super.onPause();
        // Sets the same fade for the activity transition that follows the pause.
        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

    }

    @Override
    public void onResume() {

        hideSystemUI();
        super.onResume();
    }

    /** The pulse restarts itself and the mismatch timer outlives the view, so both end here. */
    @Override
    public void onDestroyView() {
        // Listeners go first because cancel fires onAnimationEnd, whose listener would otherwise
        // start the pulse again.
        mVibrateAnimatorSet.removeAllListeners();
        mVibrateAnimatorSet.cancel();
        if (mMismatchTimer != null) {
            mMismatchTimer.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled dialog closes the whole activity; any other result that is not OK is
        // ignored.
        if (resultCode == Activity.RESULT_CANCELED) {
            getActivity().finish();
        }
        if (resultCode != Activity.RESULT_OK)
            return;

        // OK on the all-found dialog closes the activity.
        if (requestCode == REQUEST_ALLFOUND)

            getActivity().finish();

        // OK on the out-of-lives dialog attaches the callback, shows the ad, then drops both
        // references and starts loading the next ad. The ad already passed to show keeps running,
        // and its reward listener still sets mLives.
        if (requestCode == REQUEST_NOLIVES) {
            rewardedFullscreenCallback();
            showRewardedAd();
            mRewardedAd = null;
            mStaticRewardedAd = null;
            loadRewardedAd();

        }
    }

    /**
     * Scores stars from the whole seconds since the chronometer base and saves each change through
     * CardLab. A time at or under getTime always sets 3; up to getTwoStarTime sets 2, and beyond
     * it sets 1, but those two only raise a lower count. Example: with 30 and 60, a finish at 45.9
     * s counts as 45 and gives 2 stars unless the level already had 2 or 3.
     */
    public void getCompletionTime() {

        long stopTime = SystemClock.elapsedRealtime();
        long elapsedMillis = stopTime - mElapsedChronometer.getBase();

        CardLab cardLab = CardLab.get(getActivity());

        int completionTime = (int) (elapsedMillis / 1000);

        if (completionTime <= mCurrentLevel.getTime()) {

            mCurrentLevel.setStarCount(3);
            cardLab.updateLevel(mCurrentLevel);
        }
        if (completionTime > mCurrentLevel.getTime() && completionTime <= mCurrentLevel.getTwoStarTime() && mCurrentLevel.getStarCount() < 2) {

            mCurrentLevel.setStarCount(2);
            cardLab.updateLevel(mCurrentLevel);
        }
        if (completionTime > mCurrentLevel.getTwoStarTime() && mCurrentLevel.getStarCount() < 1) {

            mCurrentLevel.setStarCount(1);
            cardLab.updateLevel(mCurrentLevel);
        }
    }


    /**
     * Hides the status and navigation bars and lays the content out behind them; with IMMERSIVE
     * rather than IMMERSIVE_STICKY, bars revealed by a swipe stay until the flags are set again.
     */
    private void hideSystemUI() {
        View decorView = getActivity().getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE;
        decorView.setSystemUiVisibility(uiOptions);
    }

    /**
     * Turns the card at the position face up after millis milliseconds; the 250 ms ticks do
     * nothing.
     */
    public void delayCards(int position, long millis) {

        new CountDownTimer(millis, 250) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                CardHolder cardHolder = (CardHolder) mCardRecyclerView.findViewHolderForAdapterPosition(position);
                flipCardAnimation(cardHolder, position);

            }
        }.start();
    }

    /**
     * Cycles CardLab.mAdCount through 0, 1 and 2: at 2 it shows the interstitial if one is held
     * and resets to 0, otherwise it adds one.
     */
    public void countForInterstitialAd() {

        if (CardLab.get(getActivity()).mAdCount == 2) {
            showInterstitialAd();
            CardLab.get(getActivity()).mAdCount = 0;
        } else {
            CardLab.get(getActivity()).mAdCount += 1;
        }
    }

    /**
     * The button grows 10% and shrinks back. The set restarts from its end listener, so the pulse
     * repeats until onDestroyView cancels it.
     */
    private void vibrateAnimation(Button button) {
        ObjectAnimator scaleUpX = ObjectAnimator.ofFloat(button, "scaleX", 1f, 1.1f);
        ObjectAnimator scaleUpY = ObjectAnimator.ofFloat(button, "scaleY", 1f, 1.1f);
        final AnimatorSet scaleUp = new AnimatorSet();

        scaleUp.playTogether(scaleUpX, scaleUpY);
        scaleUp.setDuration(1000);

        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(button, "scaleX", 1.1f, 1f);
        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(button, "scaleY", 1.1f, 1f);

        AnimatorSet scaleDown = new AnimatorSet();
        scaleDown.playTogether(scaleDownX, scaleDownY);

        scaleDown.setDuration(1000);

        final AnimatorSet pulse = new AnimatorSet();
        pulse.playSequentially(scaleUp, scaleDown);
        pulse.start();
        mVibrateAnimatorSet = pulse;

        pulse.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // Restarting from the end listener repeats the pulse, 1000 ms up and 1000 ms down.
                pulse.start();
            }
        });
    }
}
