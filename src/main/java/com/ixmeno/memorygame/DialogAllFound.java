package com.ixmeno.memorygame;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Shown when every pair of the round is found. Its answer goes back to the target fragment through
 * onActivityResult, as DialogOutOfLives does.
 */
public class DialogAllFound extends DialogFragment {

    private boolean mOkPressed = false;

    public static DialogAllFound newInstance() {
        return new DialogAllFound();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View v = LayoutInflater.from(getActivity())
                .inflate(R.layout.dialog_allfound, null);

        Button okButton = v.findViewById(R.id.allfoundbutton);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendResult(Activity.RESULT_OK);
                // Set before dismiss(), so that onStop does not report RESULT_CANCELED as well.
                mOkPressed = true;
                dismiss();
            }
        });

        return new AlertDialog.Builder(getActivity(), R.style.MyCustomTheme)
                .setView(v)
                .setTitle("All pairs found")
                .create();
    }

    private void sendResult(int resultCode) {
        if (getTargetFragment() == null) {
            return;
        }
        getTargetFragment()
                .onActivityResult(getTargetRequestCode(), resultCode, new Intent());
    }

    /**
     * Closing by any other route reports RESULT_CANCELED. Leaving the app only stops the dialog.
     */
    @Override
    public void onStop() {
        if (!mOkPressed && isRemoving()) {
            sendResult(Activity.RESULT_CANCELED);
        }
        super.onStop();
    }
}
