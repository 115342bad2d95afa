/*
 * A download status panel with a message, percentage text, progress bar and cancel button, all
 * taken from one inflated layout. setProgress switches between a determinate downloading display
 * and an indeterminate Preparing display. The cancel button forwards taps to the OnCancelListener
 * when one is set, and setTextGravity aligns the text block.
 */
package net.obtatia.common.ui;

import android.content.Context;
import android.support.v4.math.MathUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.obtatia.common.R;

public class DownloadProgressView extends FrameLayout {
    public interface OnCancelListener {
        void onCancel();
    }

    private ProgressBar progressBar;
    private Button cancelButton;
    private OnCancelListener cancelListener;
    private TextView messageView;
    private TextView progressPercentView;

    public DownloadProgressView(Context context) {
        super(context);
        initViews();
    }

    public DownloadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DownloadProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.download_progress_content_view, this);

        messageView = (TextView) findViewById(R.id.message);
        progressPercentView = (TextView) findViewById(R.id.progress_percent);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        cancelButton = (Button) findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(
                (view) -> onCancelClicked(view));
    }

    /**
     * With no listener set, tapping cancel does nothing.
     */
    private void onCancelClicked(View view) {
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
    }

    public void setOnCancelListener(OnCancelListener listener) {
        this.cancelListener = listener;
    }

    /**
     * progress is a fraction clamped to the range 0 to 1. The percentage is truncated, so 0.427
     * shows 42%. Any value of 1 or more switches to the indeterminate state, and a lower one back.
     */
    public void setProgress(float progress) {
        progress = MathUtils.clamp(progress, 0f, 1f);

        if (progress < 1) {
            messageView.setText(R.string.downloading);
            progressBar.setIndeterminate(false);

            int percent = (int) (progress * 100);
            // Holds percent between 0 and 100, the value that both the text and the bar receive.
            percent = MathUtils.clamp(percent, 0, 100);
            // String.format uses the default locale, so the digits follow that locale; %% prints a
            // literal percent sign.
            progressPercentView.setText(String.format("%d%%", percent));
            progressBar.setProgress(percent);
        } else {
            messageView.setText("Preparing");
            // The percentage text is blanked while the bar is indeterminate, and the bar's earlier
            // numeric progress stays as it was.
            progressPercentView.setText("");
            progressBar.setIndeterminate(true);
        }
    }

    /**
     * The layout's text_container must be a LinearLayout, otherwise the cast throws.
     */
    public void setTextGravity(int gravity) {
        ((LinearLayout) findViewById(R.id.text_container)).setGravity(gravity);
    }
}
