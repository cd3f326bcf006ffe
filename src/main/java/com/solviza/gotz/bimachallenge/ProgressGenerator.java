package com.solviza.gotz.bimachallenge;

import android.os.Handler;

import com.dd.processbutton.ProcessButton;

/**
 * Moves a button's progress forward in steps while a request runs, and reports when it reaches
 * its end. It stops early once someone else sets the button's progress.
 */
public class ProgressGenerator {

    public interface OnCompleteListener {
        void onComplete();
    }

    private OnCompleteListener mListener;
    private int mProgress;

    public ProgressGenerator(OnCompleteListener listener) {
        mListener = listener;
    }

    public void start(final ProcessButton button) {
        mProgress = 1;
        button.setProgress(mProgress);
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (button.getProgress() != mProgress) {
                    return;
                }
                mProgress += 10;
                if (mProgress < 100) {
                    button.setProgress(mProgress);
                    handler.postDelayed(this, 500);
                } else {
                    button.setProgress(100);
                    mListener.onComplete();
                }
            }
        }, 500);
    }
}
