/*
 * Collapses an overlay layout and fades out its label and button when clicked, then clears
 * AppState.favoritesHint. All three animations share a 400 ms start delay. The fades last 200 ms
 * and the collapse 300 ms, so the fades end at 600 ms and the collapse at 700 ms.
 */
package app.currency.ui;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.converter.ui.CollapseAnimation;

import com.google.android.gms.internal.measurement.AppState;

public final class HideOverlayClickListener implements View.OnClickListener {

    public final ImageButton button;

    public final RelativeLayout layout;

    public final TextView label;

    public HideOverlayClickListener(ImageButton button, RelativeLayout layout, TextView label) {
        this.button = button;
        this.layout = layout;
        this.label = label;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {

        // Removing the button's listener first means taps during the animation cannot start the
        // animations again.
        button.setOnClickListener(null);

        // The measured height is read before animating and becomes the starting height handed to
        // CollapseAnimation.
        int height = layout.getMeasuredHeight();
        CollapseAnimation animation = new CollapseAnimation(layout, height);
        animation.setDuration(300);
        animation.setStartOffset(400);
        layout.startAnimation(animation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
        alphaAnimation.setDuration(200);
        // setFillAfter keeps the label at alpha 0 once the fade ends, and likewise the button
        // below.
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setStartOffset(400);
        label.startAnimation(alphaAnimation);

        alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
        alphaAnimation.setDuration(200);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setStartOffset(400);
        button.startAnimation(alphaAnimation);
        AppState.favoritesHint = false;
    }
}
