/*
 * Hides the system bars and sets fade transitions for this screen. It then starts a one-second
 * CountDownTimer whose finish opens the main menu and closes this activity. The per-tick callback
 * does nothing, so only the finish matters. The timer is held in a field so that onDestroyView can
 * cancel it if the view goes away first.
 */
package com.ixmeno.memorygame;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.rewarded.RewardedAd;

//Full screen loading fragment that opens the main menu after one second.



public class LoadFragment extends Fragment{

    private static RewardedAd mRewardedAd;
    private ImageView mLoadImageView;
    private CountDownTimer mLoadTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_load, container, false);

        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        hideSystemUI();

        mLoadImageView = view.findViewById(R.id.imageView5);

        // The total is 1000 ms with a 1 ms tick interval. onTick is empty, so the short interval
        // only affects how often an idle callback runs.
        mLoadTimer = new CountDownTimer(1000, 1){
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                Intent i = MainMenuActivity.newIntent(getActivity());
                startActivity(i);
                // Finishing here means Back from the main menu does not return to this loading
                // screen.
                getActivity().finish();
            }
        }.start();

        return view;
    }

    @Override
    public void onResume(){
        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        super.onResume();
    }

    @Override
    public void onStop(){
        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        super.onStop();
    }

    /** Back or a rotation ends this view; its timer must not open the main menu after that. */
    @Override
    public void onDestroyView(){
        mLoadTimer.cancel();
        super.onDestroyView();
    }



    private void hideSystemUI(){

        // IMMERSIVE without the sticky flag: a swipe brings the bars back, and this fragment does
        // not hide them again.
        int uiOptions =
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE;


        getActivity().getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }



}
