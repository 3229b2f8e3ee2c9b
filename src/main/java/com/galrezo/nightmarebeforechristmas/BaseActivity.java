package com.galrezo.nightmarebeforechristmas;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

/**
 * Base for the app's activities that makes the action bar's Up arrow behave like Back and hosts a
 * reusable message dialog. MessageDialogFragment keeps its title resource and message in its
 * arguments bundle, which newInstance fills and onCreateDialog reads back to build an AlertDialog
 * with a single OK button that dismisses it.
 */
public abstract class BaseActivity extends AppCompatActivity {
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        // Returning true reports the Up navigation as handled.
        return true;
    }

    public static final class MessageDialogFragment extends DialogFragment {
        private static final String ARG_MESSAGE = "message";
        private static final String ARG_TITLE_ID = "title_id";

        /**
         * A titleId of 0 means the dialog has no title.
         */
        static DialogFragment newInstance(int titleId, String message) {
            DialogFragment fragment = new MessageDialogFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_TITLE_ID, titleId);
            args.putString(ARG_MESSAGE, message);
            // Keeping the values in arguments rather than fields lets the fragment rebuild its
            // dialog when the framework recreates it.
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            int titleResId = getArguments().getInt(ARG_TITLE_ID);
            String message = getArguments().getString(ARG_MESSAGE);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setMessage(message).setCancelable(true).setPositiveButton(android.R.string.ok, (dialog, which) -> dismiss());
            // Zero is never a valid resource id, so it can serve as the no-title marker.
            if (titleResId != 0) {
                builder.setTitle(titleResId);
            }
            return builder.create();
        }
    }
}
