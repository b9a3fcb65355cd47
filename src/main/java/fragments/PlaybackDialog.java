package fragments;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.zenrafen.personaldiary.R;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Plays one recording: its name, a play/pause button, a seek bar and the time played of its
 * length. Play goes on from where the seek bar stands, the end of the recording sets everything
 * back to the start, and closing the dialog releases the player.
 */
public class PlaybackDialog extends DialogFragment {

    private static final String ARG_PATH = "recording_path";
    private static final String ARG_LENGTH = "recording_length";
    private static final String ARG_NAME = "recording_name";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private ImageView playButton;
    private SeekBar seekBar;
    private TextView playedText;

    /**
     * While playing, moves the seek bar and the time played along every quarter second.
     */
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null) {
                seekBar.setProgress(mediaPlayer.getCurrentPosition());
                playedText.setText(formatTime(mediaPlayer.getCurrentPosition()));
                handler.postDelayed(this, 250);
            }
        }
    };

    /**
     * Sets the recording to play: its file path, its length in milliseconds and the name shown.
     */
    public PlaybackDialog withRecording(String path, int length, String name) {
        Bundle args = new Bundle();
        args.putString(ARG_PATH, path);
        args.putInt(ARG_LENGTH, length);
        args.putString(ARG_NAME, name);
        setArguments(args);
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_playback, null);
        Bundle args = requireArguments();
        TextView nameText = view.findViewById(R.id.tv_recording_name);
        TextView lengthText = view.findViewById(R.id.tv_recording_length);
        nameText.setText(args.getString(ARG_NAME));
        lengthText.setText(formatTime(args.getInt(ARG_LENGTH)));
        playedText = view.findViewById(R.id.tv_recording_played);
        playedText.setText(formatTime(0));

        seekBar = view.findViewById(R.id.seekbar_recording);
        seekBar.setMax(args.getInt(ARG_LENGTH));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) {
                    if (mediaPlayer != null) {
                        mediaPlayer.seekTo(progress);
                    }
                    playedText.setText(formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });

        playButton = view.findViewById(R.id.iv_play_pause);
        playButton.setOnClickListener(v -> {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                pause();
            } else {
                play();
            }
        });

        return new AlertDialog.Builder(requireActivity()).setView(view).create();
    }

    /**
     * The player is made on the first play and after the end; it starts where the seek bar
     * stands. A file that cannot be read leaves the dialog stopped.
     */
    private void play() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(requireArguments().getString(ARG_PATH));
                mediaPlayer.prepare();
            } catch (IOException e) {
                Log.e("PlaybackDialog", "play", e);
                releasePlayer();
                return;
            }
            mediaPlayer.setOnCompletionListener(mp -> onPlaybackEnd());
            mediaPlayer.seekTo(seekBar.getProgress());
        }
        mediaPlayer.start();
        playButton.setImageResource(R.drawable.ic_pause);
        handler.post(progressUpdater);
    }

    private void pause() {
        mediaPlayer.pause();
        handler.removeCallbacks(progressUpdater);
        playButton.setImageResource(R.drawable.ic_play);
    }

    private void onPlaybackEnd() {
        releasePlayer();
        seekBar.setProgress(0);
        playedText.setText(formatTime(0));
        playButton.setImageResource(R.drawable.ic_play);
    }

    private void releasePlayer() {
        handler.removeCallbacks(progressUpdater);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onDestroyView() {
        releasePlayer();
        super.onDestroyView();
    }

    /**
     * Milliseconds as mm:ss, as the recordings list shows lengths.
     */
    private static String formatTime(long millis) {
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(minutes);
        return String.format("%02d:%02d", minutes, seconds);
    }
}
