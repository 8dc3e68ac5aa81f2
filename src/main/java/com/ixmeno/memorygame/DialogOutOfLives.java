package com.ixmeno.memorygame;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Out-of-lives prompt. The player's choice goes back to the target fragment through its
 * onActivityResult, not through a listener.
 */
public class DialogOutOfLives extends DialogFragment {

    private Button mWatchAdButton;
    private Button mGiveUpButton;
    private boolean mOkPressed = false;

    private TextView mOutOfLivesTextView;

    public static DialogOutOfLives newInstance(){
        return new DialogOutOfLives();
        }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState){
        // get the view from the layout
        View v = LayoutInflater.from(getActivity())
                .inflate(R.layout.dialog_outoflives, null);

        CardLab.get(getContext()).setCanGoBack(0);


        // find the buttons and the text
        mGiveUpButton = v.findViewById(R.id.giveupbutton);
        mWatchAdButton = v.findViewById(R.id.watchad);

        // hide the button if no ad is loaded to show
        if (GameFragment.mStaticRewardedAd == null){
            mWatchAdButton.setVisibility(View.GONE);
        }


        mOutOfLivesTextView = v.findViewById(R.id.nolivestextview);


        // each button returns a result
        mWatchAdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                sendResult(Activity.RESULT_OK);
                // Set before dismiss() so that onStop, which runs as the dialog closes, does not
                // also report RESULT_CANCELED after RESULT_OK.
                mOkPressed = true;
            dismiss();
        }
        });

        //no button click
        mGiveUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                sendResult(Activity.RESULT_CANCELED);
                // Set before dismiss() as well, so that onStop does not report a second result.
                mOkPressed = true;
                dismiss();
            }
        });

        //return dialog
        return new AlertDialog.Builder(getActivity(), R.style.MyCustomTheme)
                .setView(v)
                .setTitle("No lives left")
                .create();
    }

    /**
     * Does nothing when no target fragment is set. Otherwise it passes the target's request code
     * and an empty Intent.
     */
    private void sendResult (int resultCode){
        if (getTargetFragment() == null){
            return;
        }
        Intent i = new Intent();
        getTargetFragment()
                .onActivityResult(getTargetRequestCode(), resultCode, i);

    }


    /**
     * Closing by any other route, such as back, reports RESULT_CANCELED, so the target always gets
     * an answer. Leaving the app only stops the dialog, which is still open on return.
     */
    @Override
    public void onStop (){

        if(!mOkPressed && isRemoving()){
            sendResult(Activity.RESULT_CANCELED);
        }
        super.onStop();
    }
}
