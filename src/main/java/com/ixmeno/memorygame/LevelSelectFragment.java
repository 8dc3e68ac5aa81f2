/*
 * Shows the levels held by CardLab in a four-column grid, with the stars earned out of three per
 * level. Only the completed levels and one more can be tapped. A tap stores that level as
 * CardLab's current level, plays a short scale pulse on the cell, and starts GameActivity when the
 * pulse ends. updateUI runs on creation and again on every resume, so results saved while playing
 * show on return. Each tap and each screen touch also hides the system bars again.
 */
package com.ixmeno.memorygame;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class LevelSelectFragment extends Fragment {

    private RecyclerView mLevelRecyclerView;
    private LevelAdapter mAdapter;
    private ConstraintLayout mConstLay;
    private ConstraintLayout mLevelSizeLayout;
    private TextView mStarcountTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_levelselect, container, false);
        mLevelRecyclerView = view.findViewById(R.id.level_recyclerview);
        // The column count 4 matches the divide-by-4 cell width in the LevelHolder constructor.
        mLevelRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));

        mStarcountTextView = view.findViewById(R.id.starCountTextView);



        mConstLay = view.findViewById(R.id.constlay);
        // Must follow the two findViewById calls, since updateUI writes to the grid and the star
        // text.
        updateUI();
        hideSystemUI();



        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // ACTION_DOWN hides the system bars again, since non-sticky immersive mode leaves them
        // shown after a swipe. Returning true consumes the touch.
        mConstLay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                    hideSystemUI();
                }
                return true;
            }
        });


        return view;
    }

    public void onResume() {
        super.onResume();
        updateUI();
    }

    private void updateUI(){
        List<Level> levels = CardLab.get(getActivity()).getLevels();

        // The first call creates the adapter. Later calls swap in the current list and rebind
        // every row, so completion and stars reflect the latest game.
        if (mAdapter == null) {
            mAdapter = new LevelAdapter(levels);

            mLevelRecyclerView.setAdapter(mAdapter);
        } else{
            mAdapter.setLevels(levels);
            mAdapter.notifyDataSetChanged();

            mAdapter.mDisableLevels = 0;



        }

        // For example, 10 levels with 14 stars earned show "14 / 30".
        mStarcountTextView.setText(starCount()+  " / " + (mAdapter.mLevels.size()*3));
    }

    /**
     * Sums getStarCount over the adapter's list. It needs mAdapter, so it is only valid after
     * updateUI has created it.
     */
    public int starCount(){
        int i =0;
        int total = 0;
        while(i<mAdapter.mLevels.size()){

            total = total+mAdapter.mLevels.get(i).getStarCount();
            i++;
        }
        return total;
    }

//called when app and activity is minimised.
    @Override
    public void onPause(){
        super.onPause();
        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void hideSystemUI(){
        // IMMERSIVE without the sticky flag lets a swipe bring the bars back to stay, which is why
        // taps and touches call this again.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

        getActivity().getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }



    private class LevelAdapter extends RecyclerView.Adapter<LevelHolder>{

        private List<Level> mLevels;
        private int mDisableLevels;

        public LevelAdapter(List<Level> levels) {
            mDisableLevels = 0;
            mLevels = levels;
        }

        @Override
        public LevelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
            return new LevelHolder(layoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(LevelHolder holder, int position) {
            Level level = mLevels.get(position);
            holder.bind(level);

            // The position is zero-based, so with 3 levels completed, positions 0 to 3 are
            // tappable: the completed ones plus one more. The count walks the whole list on every
            // bind.
            if(position <=getCompletedNumber()) {
                holder.itemView.setClickable(true);
                holder.mLevelLayout.setBackground(getResources().getDrawable(R.drawable.card_hape_done));
            } else{
                // setOnClickListener made the item clickable in the constructor. Turning it off
                // here stops onClick for locked levels.
                holder.itemView.setClickable(false);
            }
        }

        @Override
        public int getItemCount() {
            return mLevels.size();
        }

        public void setLevels(List<Level> levels) {
            mLevels = levels;
        }

        public long getItemId(int pos) {
            return pos;
        }

        /**
         * Giving every position its own view type means a holder is only reused for the same
         * level. So stars and backgrounds drawn by bind, which it never resets, are not carried to
         * another level.
         */
        public int getItemViewType(int position) {
            return position;
        }
    }

    public  class LevelHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private Level mLevel;
        private ConstraintLayout mLevelLayout;
        private TextView mLevelNumberTextView;
        private ImageView mStar1ImageView;
        private ImageView mStar2ImageView;
        private ImageView mStar3ImageView;
        private ImageView mDoneImageView;


        /**
         * Every cell first gets its number in grey. Completed levels then switch to white text,
         * the done background and their yellow stars.
         */
        public void bind (Level level){

            mLevel = level;
            mLevelNumberTextView.setText(String.valueOf(level.getLevelNumber()));
            mLevelNumberTextView.setTextColor(Color.parseColor("#cccccc"));
            mLevelSizeLayout.requestLayout();

            if(mLevel.getCompleted() ==1){

                mLevelLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.card_hape_done));
                mLevelNumberTextView.setTextColor(Color.parseColor("#ffffff"));
                int starCount = mLevel.getStarCount();

                // Each case sets the first N stars to yellow, so 2 fills star 1 and star 2 and
                // leaves star 3 as laid out.
                switch (starCount){
                    case 0:
                    break;

                    case 1:
                        mStar1ImageView.setImageResource(R.drawable.ic_baseline_star_24_yellow);
                        break;

                    case 2:
                        mStar1ImageView.setImageResource(R.drawable.ic_baseline_star_24_yellow);
                        mStar2ImageView.setImageResource(R.drawable.ic_baseline_star_24_yellow);
                        break;

                    case 3:
                    mStar1ImageView.setImageResource(R.drawable.ic_baseline_star_24_yellow);
                    mStar2ImageView.setImageResource(R.drawable.ic_baseline_star_24_yellow);
                    mStar3ImageView.setImageResource(R.drawable.ic_baseline_star_24_yellow);
                    break;

                }


            }

        }

        public LevelHolder(LayoutInflater inflater, ViewGroup parent){
            super(inflater.inflate(R.layout.item_level, parent, false));
            itemView.setOnClickListener(this);

            mLevelLayout = itemView.findViewById(R.id.level2layout);
            mLevelNumberTextView = itemView.findViewById(R.id.levelnumbertextview);
            mStar1ImageView = itemView.findViewById(R.id.star1img);
            mStar2ImageView = itemView.findViewById(R.id.star2img);
            mStar3ImageView = itemView.findViewById(R.id.star3img);

            mLevelSizeLayout = itemView.findViewById(R.id.levelLayout);
            // Each cell takes a quarter of the grid's width and height. For example, a 1080 by
            // 1600 grid gives 270 by 400 cells, showing four rows at once.
            mLevelSizeLayout.getLayoutParams().width = mLevelRecyclerView.getWidth() / 4;
            mLevelSizeLayout.getLayoutParams().height = mLevelRecyclerView.getHeight() / 4;

        }

        @Override
        public void onClick(View view) {

            hideSystemUI();
            // The level must be stored in CardLab before GameActivity starts, as the intent itself
            // carries no level.
            CardLab.get(getActivity()).setCurrentLevel(mLevel);
            Intent i = GameActivity.newIntent(getActivity());

            ViewholderScaleAnimation(view, i);
        }

    }

    /**
     * The view grows to 1.1 times its size over 200 ms with deceleration, then shrinks back over
     * 200 ms. The activity starts only when the shrink ends, about 400 ms after the tap.
     */
    public void ViewholderScaleAnimation(View view, Intent i ) {

        ObjectAnimator viewScaleBiggerX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.1f);
        ObjectAnimator viewScaleBiggerY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.1f);


        AnimatorSet scaleBigger = new AnimatorSet();
        scaleBigger.playTogether(viewScaleBiggerX, viewScaleBiggerY);

        ObjectAnimator viewScaleSmallerX = ObjectAnimator.ofFloat(view, "scaleX", 1.1f, 1.0f);
        ObjectAnimator viewScaleSmallerY = ObjectAnimator.ofFloat(view, "scaleY", 1.1f, 1.0f);

        AnimatorSet scaleSmaller = new AnimatorSet();
        scaleSmaller.playTogether(viewScaleSmallerX, viewScaleSmallerY);


        scaleBigger.setInterpolator(new DecelerateInterpolator());
        scaleBigger.setDuration(200);
        scaleSmaller.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleSmaller.setDuration(200);

        scaleBigger.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                scaleSmaller.start();
            }
        });

        scaleBigger.start();

        // Adding this after start() still works, because the grow set's end, and so the shrink's
        // start, comes later on the main thread.
        scaleSmaller.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                startActivity(i);
            }
        });
    }

    /**
     * Counts every level whose completed value is 1, wherever it sits in the list, not just a
     * leading run.
     */
    public int getCompletedNumber(){
        int count = 0;
        int i =0;

        while(i<mAdapter.mLevels.size()) {

            if(mAdapter.mLevels.get(i).getCompleted() == 1) {
              count++;
            }
            i++;
        }

        return count;
    }

}
