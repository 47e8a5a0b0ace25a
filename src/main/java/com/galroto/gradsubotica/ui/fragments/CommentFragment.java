/*
 * Dialog that collects a name and a comment and hands both strings to the host activity, which
 * must implement SendCommentDialogListener. The accept button sends the text through that listener
 * and the close icon dismisses the dialog. The listener is resolved from getActivity at the end of
 * onCreateView, before any button can be pressed.
 */
package com.galroto.gradsubotica.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.galroto.gradsubotica.R;

public class CommentFragment extends DialogFragment {
    public CommentFragment() {
        // Required empty public constructor
    }

    private ImageView imgClose;
    SendCommentDialogListener mListener;
    private EditText commentText;
    private EditText commentName;

    public interface SendCommentDialogListener {
        void onSendCommentClick(String author, String comment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_comment, container, false);

        commentText = rootView.findViewById(R.id.commentContent);
        commentName = rootView.findViewById(R.id.commentName);
        Button acceptButton = rootView.findViewById(R.id.buttonTextAccept);
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name goes first and the comment text second, matching (author, comment); the
                // dialog is not dismissed here.
                mListener.onSendCommentClick(commentName.getText().toString(), commentText.getText().toString());
            }
        });

        // getDialog is non-null only when this fragment is shown as a dialog;
        // Window.requestFeature must run before the window's content is set, which is why it is
        // called while the view is being created.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        imgClose = rootView.findViewById(R.id.img_close);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        // Resolved on every view creation, so a re-created dialog picks up the new host activity.
        getListener();
        return rootView;
    }

    /**
     * A host that does not implement the interface fails here with a ClassCastException naming
     * that activity.
     */
    private void getListener() {
        try {
            mListener = (SendCommentDialogListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString()
                    + " must implement SendCommentDialogListener");
        }
    }
}
