/*
 * Plays one video in a dialog with no title and a black window background. newInstance puts the
 * video string under the videoUrl argument, and onCreate reads it back. onCreateView parses it
 * into a Uri, attaches a MediaController and starts playback. onStart widens the window to the
 * full width, and onDestroyView stops playback before the view goes away.
 */
package com.jw.waterprotection.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.MediaController;
import android.widget.VideoView;

import com.jw.waterprotection.R;

/**
 * Plays a video (a URL or a local path) full width in a dialog, with the system media controls.
 */
public class PlayVideoDialogFragment extends DialogFragment implements View.OnClickListener {
    public String videoUrl;
    /**
     * Kept as a field so that onDestroyView can stop the same view that onCreateView started.
     */
    public VideoView videoView;

    public static PlayVideoDialogFragment newInstance(String videoUrl) {
        PlayVideoDialogFragment fragment = new PlayVideoDialogFragment();
        Bundle args = new Bundle();
        args.putString("videoUrl", videoUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            videoUrl = args.getString("videoUrl");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));

        View view = inflater.inflate(R.layout.fragment_play_video_dialog, container, false);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        videoView = view.findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(getContext()));
        videoView.setVideoURI(Uri.parse(videoUrl));
        // start is called right after setVideoURI; VideoView begins playing once the source is
        // prepared.
        videoView.start();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDestroyView() {
        // Stopping before super.onDestroyView releases the player while the view still exists, so
        // playback does not go on after the dialog closes.
        videoView.stopPlayback();
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
