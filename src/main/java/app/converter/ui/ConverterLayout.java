/*
 * Builds the converter's top block in code. The constructor first settles height from the screen
 * values in AppState and the given width, because nearly every size, margin and text size after it
 * is a fraction of height or maxWidth. It then adds to one root RelativeLayout: the two currency
 * buttons around a swap arrow, the two read-only amount fields around a clear button, the update,
 * graph and news buttons, a menu button and an update status line. Theme backgrounds and colors
 * from StoredState are applied last, and AppState.headerHeight receives the final height. After
 * construction, setUpdating, updateEditFocus and setLeftCurrencyCode change the views already
 * built.
 */
package app.converter.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.easy.currency.extra.androary.CurrencyConverter;
import com.easy.currency.extra.androary.R;
import com.google.android.gms.internal.measurement.StoredState;
import com.google.android.gms.internal.measurement.AppState;
import com.google.android.gms.internal.measurement.AdState;

import geometry.LayoutBounds;

/**
 * Every built view is a public final field so callers can reach it directly; only height and
 * laidOut are non-final.
 */
public final class ConverterLayout {
    public final RelativeLayout arrowWrapper;
    public final ImageView arrowIcon;
    public final LayoutBounds centerBounds;
    public final RelativeLayout leftButtonWrapper;
    public final ImageView leftFlag;
    public final AppCompatTextView leftCodeText;
    public final RelativeLayout rightButtonWrapper;
    public final ImageView rightFlag;
    public final AppCompatTextView rightCodeText;
    public final RelativeLayout clearButtonWrapper;
    public final ImageView clearIcon;
    public final LayoutBounds clearBounds;
    public final RelativeLayout leftEditWrapper;
    public final ReadOnlyEditText leftEdit;
    public final RelativeLayout rightEditWrapper;
    public final ReadOnlyEditText rightEdit;
    public final RelativeLayout updateButtonWrapper;
    public final ImageView updateButtonIcon;
    public final ProgressBar updateButtonProgress;
    public final AppCompatTextView updateButtonText;
    public final RelativeLayout graphButtonWrapper;
    public final ImageView graphIcon;
    public final AppCompatTextView graphText;
    public final RelativeLayout newsButtonWrapper;
    /**
     * Set to 0.62 of height, for example 820 * 0.62 = 508.
     */
    public final int newsSize;
    public final ImageView newsIcon;
    public final AppCompatTextView newsText;
    public final RelativeLayout menuButtonWrapper;
    public final ImageView menuIcon;
    public final RelativeLayout root;
    public final RelativeLayout container;
    public final ProgressBar updateLabelProgress;
    public final TextView updateLabel;
    /**
     * Always equal to the maxWidth passed to the constructor.
     */
    public final int width;
    public int height;
    /**
     * Starts false; the constructor sets it to true before any view is built.
     */
    public boolean laidOut = false;


    /**
     * maxWidth is the block width in pixels, and it is compared with AppState.screenWidth to tell
     * a full-width block from a narrower one. AppCompatTextViews are built with the activity, and
     * the other views with its application context.
     */
    public ConverterLayout(CurrencyConverter activity, int maxWidth) {
        // Used only as the amount text color in the theme that is neither light nor dark.
        int buttonBg = Color.rgb(20, 70, 113);
        Context context = activity.getApplicationContext();
        width = maxWidth;
        // Default height is the AppState.screenHeight value divided by 2.34, for example 1920 / 2.34 = 820; the
        // checks below can override it.
        height = (int) ((float)AppState.screenHeight / 2.34f);
        // A block narrower than the screen gets half the screen height, for example 1920 / 2 =
        // 960.
        if (maxWidth != AppState.screenWidth) {
            height = (int) ((float)AppState.screenHeight / 2.0f);
        }
        // A tall aspect ratio above 1.9 gets a shorter block unless AppState.landscape is set, for example
        // 2160 / 2.58 = 837.
        if (!AppState.landscape && ((float)AppState.screenHeight / (float)AppState.screenWidth) > 1.9) {
            height = (int) ((float)AppState.screenHeight / 2.58f);
        }
        // The 480 by 320 case and any AppState.screenHeight under 400 fall back to half height, overriding every
        // earlier choice.
        if ((AppState.screenHeight == 480 && AppState.screenWidth == 320) || AppState.screenHeight < 400) {
            height = (int) ((float)AppState.screenHeight / 2.0f);
        }
        // Set before any child view exists.
        laidOut = true;
        // Root fills the whole container
        root = new RelativeLayout(context);
        root.setId(R.id.my_id_wrapper);
        container = new RelativeLayout(context);
        container.setId(R.id.my_id_converter);
        // Forcing left-to-right keeps the left and right rules and margins below from mirroring
        // under a right-to-left locale, so setMargins and setMarginStart agree.
        root.setLayoutDirection(ViewGroup.LAYOUT_DIRECTION_LTR);
        // The root gets exactly maxWidth by height inside the container.
        container.addView(root, new RelativeLayout.LayoutParams(maxWidth, height));
        // Change direction button
        arrowWrapper = new RelativeLayout(context);
        arrowWrapper.setId(R.id.my_id_change_arrow_wrapper);
        // For example, with a maxWidth of 1080 and a height of 820: width 192, height 151, top 107
        // (103 in the light theme, from 820 / 7.9).
        int buttonWidth = (int) ((float)maxWidth / 5.6f);
        int buttonHeight = (int) ((float)height / 5.4f);
        int buttonTop = (int) ((float)height / 7.6f);
        if(StoredState.isLightTheme()){
            buttonTop = (int) ((float)height / 7.9f);
        }
        // Add arrow wrapper into the root
        RelativeLayout.LayoutParams lp_d_b_w = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
        lp_d_b_w.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_d_b_w.setMargins(0, buttonTop, 0, 0);
        root.addView(arrowWrapper, lp_d_b_w);
        // Arrow image
        arrowIcon = new ImageView(context);
        arrowIcon.setId(R.id.my_id_change_arrow);
        arrowIcon.setImageResource(R.drawable.btn_change_arrow);
        int arrowHeight = (int) ((float)height / 12.8f);
        // Keeps a 140:61 aspect ratio, for example 64 * 140 / 61 = 146, and is capped so the arrow
        // is never wider than its wrapper.
        int arrowWidth = arrowHeight * 140 / 61;
        if(arrowWidth > buttonWidth){
            arrowWidth = buttonWidth;
        }
        RelativeLayout.LayoutParams lp_d_b_wi = new RelativeLayout.LayoutParams(arrowWidth, arrowHeight);
        lp_d_b_wi.addRule(RelativeLayout.CENTER_IN_PARENT);
        arrowWrapper.addView(arrowIcon, lp_d_b_wi);
        // The center area taken by the change button
        centerBounds = new LayoutBounds((maxWidth - buttonWidth) / 2, height - buttonTop - buttonHeight, buttonWidth, buttonHeight);
        /* LEFT BUTTON WRAPPER */
        int wrapperTop = buttonTop;
        if(StoredState.isLightTheme()){
            wrapperTop = (int) ((float)height / 7.9f);
        }
        // For example, with a maxWidth of 1080: margin 67, gap 33, button width 348.
        int wrapperLeft = maxWidth / 16;
        int wrapperGap = maxWidth / 32;
        int sideButtonWidth = (int) ((float)maxWidth / 3.1f);
        // The right edge the left button would have at full width, for example 67 + 348 = 415.
        float lx = wrapperLeft + sideButtonWidth;
        // Shrink the left button if it would overlap the center area
        int leftButtonWidth = sideButtonWidth;
        if(lx > centerBounds.x){
            // The new width stops wrapperGap short of centerBounds.x. For example, if
            // centerBounds.x were 400, the width would be 400 - 33 - 67 = 300.
            leftButtonWidth = centerBounds.x - wrapperGap - wrapperLeft;
        }
        RelativeLayout.LayoutParams lp_w_l_wi = new RelativeLayout.LayoutParams(leftButtonWidth, buttonHeight);
        lp_w_l_wi.setMargins(wrapperLeft, wrapperTop, 0, 0);
        // Under the forced left-to-right direction, the start margin is the same left margin set
        // above.
        lp_w_l_wi.setMarginStart(wrapperLeft);
        // Add left wrapper layout to the root
        leftButtonWrapper = new RelativeLayout(context);
        leftButtonWrapper.setId(R.id.my_id_left_button_wrapper);
        root.addView(leftButtonWrapper, lp_w_l_wi);
        // Left flag image
        int imageWidth = (int) ((float)height / 6.5f);
        if(imageWidth%2 == 1){
            imageWidth++; // Round up to an even number
        }
        // For example, 1080 / 36 = 30.
        int imageMargin = maxWidth / 36;
        leftFlag = new ImageView(context);
        leftFlag.setId(R.id.my_id_left_button_flag);
        RelativeLayout.LayoutParams lp_l_b_i = new RelativeLayout.LayoutParams(imageWidth, imageWidth);
        int leftRightMargin = imageMargin;
        lp_l_b_i.addRule(RelativeLayout.CENTER_VERTICAL);
        // The flag sits at the right edge of the left button, imageMargin in from it, next to the
        // swap arrow.
        lp_l_b_i.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp_l_b_i.setMargins(0, 0, leftRightMargin, 0); // left top right bottom
        leftButtonWrapper.addView(leftFlag, lp_l_b_i);
        // Currency code text size
        float totalMarginSpace = height / 11;
        // Converts pixels to dp for the auto-size call. For example, 74 / 2.75 = 26.9, and the
        // cast on the next line truncates it to 26.
        float codeTextSizeDp = totalMarginSpace / context.getResources().getDisplayMetrics().density;
        int codeTextSizeI = (int) codeTextSizeDp;
        // For example, 30 + 126 + 24.5 truncates to 180. It is used as the text's right margin, so
        // the text stays clear of the flag and its gap.
        int codeLeftMargin = (int) (leftRightMargin + imageWidth + ((float)maxWidth / 44));
        // Minimum auto size stays below the maximum
        int codeTextMin = 12;
        // A size of 12 gives a minimum of 11, and a size of 8 gives a minimum of 7.
        if(codeTextSizeI <= codeTextMin){
            codeTextMin = codeTextSizeI-1;
        }
        // Left currency code text
        leftCodeText = new AppCompatTextView(activity, null);
        leftCodeText.setId(R.id.my_id_left_button_text);
        leftCodeText.setText(R.string.text_init_left_curr_code); // default text
        leftCodeText.setLines(1);
        // End gravity pushes the code toward the flag on its right.
        leftCodeText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        AdState.autoSizeText(leftCodeText,codeTextMin, codeTextSizeI);
        // Width keeps the text from overlapping the flag
        RelativeLayout.LayoutParams lp_l_b_text = new RelativeLayout.LayoutParams(leftButtonWidth - (2 * imageMargin) - imageWidth, buttonHeight);
        lp_l_b_text.addRule(RelativeLayout.CENTER_VERTICAL);
        lp_l_b_text.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // With the 180 right margin, the 162-wide text box and the margin together take 342 of the
        // 348-wide button.
        lp_l_b_text.setMargins(0, 0, codeLeftMargin + 0, 0); // left top right bottom
        leftButtonWrapper.addView(leftCodeText, lp_l_b_text);
        /* RIGHT BUTTON WRAPPER */
        int rightWrapperTop = buttonTop;
        // Equals buttonTop in both themes.
        if(StoredState.isLightTheme()){
            rightWrapperTop = (int) ((float)height / 7.9f);
        }
        // Shrink the right button if it would overlap the center area
        if(lx + centerBounds.x + centerBounds.width > maxWidth){
            // The new width is what remains right of centerBounds after wrapperGap and
            // wrapperLeft. Unlike the left side, this overwrites sideButtonWidth itself, so the
            // right text width below follows it.
            sideButtonWidth = (int) ((float)maxWidth - centerBounds.x - centerBounds.width - wrapperGap - wrapperLeft);
        }
        // Puts the button's right edge wrapperLeft from the root's right edge, for example 1080 -
        // 348 - 67 = 665.
        int rightWrapperLeft = maxWidth - sideButtonWidth - wrapperLeft;
        RelativeLayout.LayoutParams lp_w_r_wi = new RelativeLayout.LayoutParams(sideButtonWidth, buttonHeight);
        lp_w_r_wi.setMargins(rightWrapperLeft, rightWrapperTop, wrapperLeft, 0);  // left top right bottom
        lp_w_r_wi.addRule(RelativeLayout.ALIGN_PARENT_RIGHT );
        lp_w_r_wi.addRule(RelativeLayout.ALIGN_PARENT_END );
        lp_w_r_wi.setMarginEnd(wrapperLeft);
        lp_w_r_wi.setMarginStart(rightWrapperLeft);
        // Add right wrapper layout to parent
        rightButtonWrapper = new RelativeLayout(context);
        rightButtonWrapper.setId(R.id.my_id_right_button_wrapper);
        root.addView(rightButtonWrapper, lp_w_r_wi);
        // Flag size is kept even
        if(imageWidth%2 == 1){
            imageWidth++; // Round up to an even number
        }
        rightFlag = new ImageView(context);
        rightFlag.setId(R.id.my_id_right_button_flag);
        RelativeLayout.LayoutParams lp_r_b_i = new RelativeLayout.LayoutParams(imageWidth, imageWidth);
        lp_r_b_i.addRule(RelativeLayout.CENTER_VERTICAL);
        // Mirrors the left button: the flag hugs the left edge here, again next to the arrow.
        lp_r_b_i.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp_r_b_i.setMargins(imageMargin, 0, 0, 0); // left top right bottom
        rightButtonWrapper.addView(rightFlag, lp_r_b_i);
        // The size and minimum are recomputed from unchanged inputs, so they match the left code
        // text.
        codeTextSizeDp = totalMarginSpace / context.getResources().getDisplayMetrics().density;
        codeTextSizeI = (int) codeTextSizeDp;
        codeTextMin = 12;
        if(codeTextSizeI <= codeTextMin){
            codeTextMin = codeTextSizeI-1;
        }
        // Same value as for the left text, because imageMargin equals leftRightMargin. It is used
        // here as a left margin.
        codeLeftMargin = (int) (imageMargin + imageWidth + ((float)maxWidth / 44));
        // Right currency code text
        rightCodeText = new AppCompatTextView(activity, null);
        rightCodeText.setId(R.id.my_id_right_button_text);
        rightCodeText.setText(R.string.text_init_right_curr_code); // default text
        rightCodeText.setLines(1);
        // Start gravity keeps the code next to the flag on its left.
        rightCodeText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        AdState.autoSizeText(rightCodeText,codeTextMin, codeTextSizeI * 1);
        RelativeLayout.LayoutParams lp_r_b_text = new RelativeLayout.LayoutParams(sideButtonWidth - (2 * imageMargin) - imageWidth, buttonHeight);
        lp_r_b_text.addRule(RelativeLayout.CENTER_VERTICAL);
        lp_r_b_text.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp_r_b_text.setMargins(codeLeftMargin + 0, 0, 0, 0);
        rightButtonWrapper.addView(rightCodeText, lp_r_b_text);
        // Clear button wrapper
        clearButtonWrapper = new RelativeLayout(context);
        clearButtonWrapper.setId(R.id.my_id_clear_button_wrapper);
        // A square button. For example, 820 / 4.4 = 186 wide and high, placed at a top of 820 /
        // 2.6 = 315 (305 in the light theme).
        int clearBtnWidth = (int) ((float)height / 4.4f);
        int clearBtnHeight = clearBtnWidth;
        int clearBtnTop = (int) ((float)height / 2.6f);
        if(StoredState.isLightTheme()){
            clearBtnTop = (int) ((float)height / 2.68f);
        }
        RelativeLayout.LayoutParams lp_c_b_w = new RelativeLayout.LayoutParams(clearBtnWidth, clearBtnHeight);
        lp_c_b_w.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_c_b_w.setMargins(0, clearBtnTop, 0, 0);
        root.addView(clearButtonWrapper, lp_c_b_w);
        // Clear button image
        clearIcon = new ImageView(context);
        clearIcon.setId(R.id.my_id_clear_button_image);
        clearIcon.setBackgroundResource(R.drawable.btn_clear);
        // For example, 186 / 1.46 = 127, centered in the wrapper.
        int clearIWidth = (int) ((float)clearBtnWidth / 1.46f);
        int clearIHeight = clearIWidth;
        RelativeLayout.LayoutParams lp_c_b_i = new RelativeLayout.LayoutParams(clearIWidth, clearIHeight);
        lp_c_b_i.addRule(RelativeLayout.CENTER_IN_PARENT);
        clearButtonWrapper.addView(clearIcon, lp_c_b_i);
        // The first argument is (1080 - 186) / 2 = 447 and the second is 820 - 315 - 186 = 319.
        // Width and height both use clearBtnHeight, which equals clearBtnWidth.
        clearBounds = new LayoutBounds((maxWidth - (clearBtnWidth)) / 2, height - clearBtnTop - (clearBtnHeight), clearBtnHeight, clearBtnHeight);
        // Left EditText wrapper
        int leftEdtWTop = clearBtnTop;
        if(StoredState.isLightTheme()){
            // In the light theme, for example, 820 / 2.7 = 303, two pixels above the clear
            // button's 305.
            leftEdtWTop = (int) ((float)height / 2.7f);
        }
        // The width equals clearBounds.x, and the right wrapper starts at clearBounds.x +
        // clearBounds.width, so the two wrappers flank that span.
        int leftEdtWWidth = clearBounds.x;
        RelativeLayout.LayoutParams lp_l_e_w = new RelativeLayout.LayoutParams(leftEdtWWidth, clearBtnHeight);
        lp_l_e_w.setMargins(0, leftEdtWTop, 0, 0);
        leftEditWrapper = new RelativeLayout(context);
        leftEditWrapper.setId(R.id.my_id_left_edit_text_wrapper);
        root.addView(leftEditWrapper, lp_l_e_w);
        // Left EditText
        leftEdit = new ReadOnlyEditText(context);
        leftEdit.setId(R.id.my_id_left_edit_text);
        // For example, 1080 / 30 = 36 on both sides of each field.
        int edtPaddng = maxWidth / 30;
        leftEdit.setPadding(edtPaddng, 0, edtPaddng, 0);
        // For example, 186 / 1.2 = 155. The right field reuses this height too.
        int leftEdtHeight = (int) ((float)clearBtnHeight / 1.2f);
        // For example, a 447-wide wrapper gives a maximum of 406 and a minimum of 319.
        leftEdit.setMaxWidth( (int) ((float)leftEdtWWidth / 1.1f));
        leftEdit.setMinimumWidth((int) ((float)leftEdtWWidth / 1.4f));
        // Set text size
        float sizeLEdit = (int) (height/14.0f);
        leftEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeLEdit);
        RelativeLayout.LayoutParams lp_l_edt = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, leftEdtHeight);
        lp_l_edt.setMargins(wrapperLeft, 0, 0, 0);
        lp_l_edt.addRule(RelativeLayout.CENTER_VERTICAL);
        lp_l_edt.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        leftEditWrapper.addView(leftEdit, lp_l_edt);
        // Right EditText wrapper
        int rightEdtWTop = clearBtnTop;
        if(StoredState.isLightTheme()){
            rightEdtWTop = (int) ((float)height / 2.7f);
        }
        int rightEdtWLeft = (int) ((float)clearBounds.x + (float)clearBounds.width);
        // For example, if clearBounds.x were 447 and clearBounds.width 186, the wrapper would
        // start at 633 and be 1080 - 633 = 447 wide.
        int rightEdtWWidth = (int) ((float)maxWidth - ((float)clearBounds.x + (float)clearBounds.width));
        RelativeLayout.LayoutParams lp_r_e_w = new RelativeLayout.LayoutParams(rightEdtWWidth, clearBtnHeight);
        lp_r_e_w.setMargins(rightEdtWLeft, rightEdtWTop, 0, 0);
        lp_r_e_w.setMarginStart(rightEdtWLeft);
        rightEditWrapper = new RelativeLayout(context);
        rightEditWrapper.setId(R.id.my_id_right_edit_text_wrapper);
        root.addView(rightEditWrapper, lp_r_e_w);
        // Right EditText
        rightEdit = new ReadOnlyEditText(context);
        rightEdit.setId(R.id.my_id_right_edit_text);
        // Set text size
        float sizeREdit = (int) (height/14.0f);
        rightEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeREdit);
        rightEdit.setMinimumWidth((int) ((float)rightEdtWWidth / 1.4f));
        rightEdit.setMaxWidth( (int) ((float)rightEdtWWidth / 1.1f));
        rightEdit.setPadding(edtPaddng, 0, edtPaddng, 0);
        RelativeLayout.LayoutParams lp_r_edt = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, leftEdtHeight);
        // Mirrors the left field: aligned right with the same wrapperLeft inset.
        lp_r_edt.setMargins(0, 0, wrapperLeft, 0);
        lp_r_edt.addRule(RelativeLayout.CENTER_VERTICAL);
        lp_r_edt.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightEditWrapper.addView(rightEdit, lp_r_edt);
        // Update button wrapper
        updateButtonWrapper = new RelativeLayout(context);
        updateButtonWrapper.setId(R.id.my_id_update_button_wrapper);
        // For example: 1080 / 4 = 270 wide, 820 / 3.4 = 241 high, and placed at a top of 820 / 1.5
        // = 546. The graph and news wrappers reuse this width and height.
        int updateBtnWidth = (int) ((float)maxWidth / 4.0f);
        int updateBtnHeight = (int) ((float)height / 3.4f);
        RelativeLayout.LayoutParams lp_u_b = new RelativeLayout.LayoutParams(updateBtnWidth, updateBtnHeight);
        lp_u_b.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_u_b.setMargins(0, (int) ((float)height / 1.5f), 0, 0);
        root.addView(updateButtonWrapper, lp_u_b);
        // Update button image
        updateButtonIcon = new ImageView(context);
        updateButtonIcon.setId(R.id.my_id_update_button_icon);
        updateButtonIcon.setImageResource(R.drawable.btn_update);
        // For example, 820 / 8.5 = 96, with a top margin of 241 / 5 = 48. The graph and news icons
        // use the same size.
        int updateIconSize = (int) ((float)height / 8.5f );
        RelativeLayout.LayoutParams lp_u_i = new RelativeLayout.LayoutParams(updateIconSize, updateIconSize);
        lp_u_i.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_u_i.setMargins(0, (int) ((float)updateBtnHeight / 5.0f), 0, 0);
        updateButtonWrapper.addView(updateButtonIcon, lp_u_i);
        // Progress bar shown in place of the icon while updating
        updateButtonProgress = new ProgressBar(context);
        updateButtonProgress.setId(R.id.my_id_update_button_progress);
        updateButtonProgress.setVisibility(View.GONE);
        // It reuses lp_u_i, the icon's own LayoutParams object, so both take the same box; any
        // later change to those params moves both.
        updateButtonWrapper.addView(updateButtonProgress, lp_u_i);
        // Bottom text
        int leftMargin = ((int) ((float)updateBtnHeight - updateIconSize)) / 2;
        // For example, 820 / 17.4 = 47.1 px, then 47.1 / 2.75 = 17.1, which the cast makes 17.
        float updateTxtSizeDp = (float)height / 17.4f;
        updateTxtSizeDp = updateTxtSizeDp / context.getResources().getDisplayMetrics().density;
        int updateTxtSizeI = (int) updateTxtSizeDp;
        int leftAutoSizeMin = 10;
        // The minimum stays 10 unless the size is 10 or below, for example a size of 9 gives a
        // minimum of 8.
        if(leftAutoSizeMin>=updateTxtSizeI){
            leftAutoSizeMin = updateTxtSizeI - 1;
        }
        updateButtonText = new AppCompatTextView(activity, null);
        updateButtonText.setId(R.id.my_id_update_button_text);
        updateButtonText.setText(R.string.text_init_update_text); // default text
        updateButtonText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        updateButtonText.setLines(1);
        AdState.autoSizeText(updateButtonText, leftAutoSizeMin, updateTxtSizeI * 1);
        RelativeLayout.LayoutParams lp__u_text = new RelativeLayout.LayoutParams(updateBtnWidth, leftMargin);
        lp__u_text.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp__u_text.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The caption box is 270 by 72 at the wrapper's bottom, lifted by 241 / 20 = 12.
        lp__u_text.setMargins(0, 0, 0, (int) ((float)updateBtnHeight / 20));
        updateButtonWrapper.addView(updateButtonText, lp__u_text);
        // Graph button wrapper
        graphButtonWrapper = new RelativeLayout(context);
        graphButtonWrapper.setId(R.id.my_id_graph_button_wrapper);
        // For example, 820 / 1.52 = 539, a few pixels above the update button's 546, with a left
        // margin of 1080 / 12 = 90.
        int graphBtnTop = (int) ((float)height / 1.52f);
        int graphBtnLeft = maxWidth / 12;
        RelativeLayout.LayoutParams lp_g_b = new RelativeLayout.LayoutParams(updateBtnWidth, updateBtnHeight);
        lp_g_b.setMargins(graphBtnLeft, graphBtnTop, 0, 0);
        lp_g_b.setMarginStart(graphBtnLeft);
        root.addView(graphButtonWrapper, lp_g_b);
        graphIcon = new ImageView(context);
        graphIcon.setId(R.id.my_id_graph_button_icon);
        graphIcon.setImageResource(R.drawable.btn_graph);
        int wrapperMaxWidth = updateIconSize;
        RelativeLayout.LayoutParams lp_g_wi = new RelativeLayout.LayoutParams(wrapperMaxWidth, wrapperMaxWidth);
        lp_g_wi.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_g_wi.setMargins(0, (int) ((float)updateBtnHeight / 5.0f), 0, 0);
        graphButtonWrapper.addView(graphIcon, lp_g_wi);
        // Graph text
        updateTxtSizeDp = (float)height / 17.4f;
        updateTxtSizeDp = updateTxtSizeDp / context.getResources().getDisplayMetrics().density;
        updateTxtSizeI = (int) updateTxtSizeDp;
        leftAutoSizeMin = 10;
        if(leftAutoSizeMin>=updateTxtSizeI){
            leftAutoSizeMin = updateTxtSizeI - 1;
        }
        graphText = new AppCompatTextView(activity, null);
        graphText.setId(R.id.my_id_graph_button_text);
        graphText.setText(R.string.text_init_graph_text); // default text
        graphText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        graphText.setLines(1);
        AdState.autoSizeText(graphText, leftAutoSizeMin, updateTxtSizeI * 1);
        RelativeLayout.LayoutParams lp_g_text = new RelativeLayout.LayoutParams(updateBtnWidth, leftMargin);
        // There is no horizontal centering rule, but the box is as wide as the wrapper, so the
        // centered gravity still centers the text.
        lp_g_text.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp_g_text.setMargins(0, 0, 0, (int) ((float)updateBtnHeight / 20));
        graphButtonWrapper.addView(graphText, lp_g_text);
        // News button wrapper
        newsButtonWrapper = new RelativeLayout(context);
        newsButtonWrapper.setId(R.id.my_id_news_button_wrapper);
        newsSize = (int) ((float)height * 0.62f);
        RelativeLayout.LayoutParams lp_n_b = new RelativeLayout.LayoutParams(updateBtnWidth, updateBtnHeight);
        // For example, a start margin of 1080 - 270 - 90 = 720 and an end margin of 90 mirror the
        // graph button from the right edge.
        lp_n_b.setMargins((maxWidth - updateBtnWidth) - graphBtnLeft, graphBtnTop, graphBtnLeft, 0);
        lp_n_b.setMarginEnd(graphBtnLeft);
        lp_n_b.setMarginStart((maxWidth - updateBtnWidth) - graphBtnLeft);
        lp_n_b.addRule(RelativeLayout.ALIGN_PARENT_END);
        lp_n_b.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        root.addView(newsButtonWrapper, lp_n_b);
        newsIcon = new ImageView(context);
        newsIcon.setId(R.id.my_id_news_button_icon);
        newsIcon.setImageResource(R.drawable.btn_rss);
        int newsIconSize = updateIconSize;
        RelativeLayout.LayoutParams lp_n_wi = new RelativeLayout.LayoutParams(newsIconSize, newsIconSize);
        lp_n_wi.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_n_wi.setMargins(0, (int) ((float)updateBtnHeight / 5.0f), 0, 0);
        newsButtonWrapper.addView(newsIcon, lp_n_wi);
        // News text
        updateTxtSizeDp = (float)height / 17.4f;
        updateTxtSizeDp = updateTxtSizeDp / context.getResources().getDisplayMetrics().density;
        updateTxtSizeI = (int) updateTxtSizeDp;
        leftAutoSizeMin = 10;
        if(leftAutoSizeMin>=updateTxtSizeI){
            leftAutoSizeMin = updateTxtSizeI - 1;
        }
        newsText = new AppCompatTextView(activity, null);
        newsText.setId(R.id.my_id_news_button_text);
        newsText.setText(R.string.text_init_rss_text); // default text
        newsText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        newsText.setLines(1);
        AdState.autoSizeText(newsText, leftAutoSizeMin, updateTxtSizeI * 1);
        RelativeLayout.LayoutParams lp_n_text = new RelativeLayout.LayoutParams(updateBtnWidth, leftMargin);
        lp_n_text.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_n_text.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp_n_text.setMargins(0, 0, 0, (int) ((float)updateBtnHeight / 20));
        newsButtonWrapper.addView(newsText, lp_n_text);
        // Menu button wrapper
        menuButtonWrapper = new RelativeLayout(context);
        menuButtonWrapper.setId(R.id.my_id_menu_button_wrapper);
        int menuBtnMaxWidth = maxWidth / 4;
        // The wrapper is a quarter of the width, aligned right, and has no top margin, so it sits
        // at the root's top. Its height comes from the centerBounds fields.
        int menuBtnHeight = height - (centerBounds.y + centerBounds.height);
        RelativeLayout.LayoutParams lp_m_b = new RelativeLayout.LayoutParams(menuBtnMaxWidth, menuBtnHeight);
        lp_m_b.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        root.addView(menuButtonWrapper, lp_m_b);
        menuIcon = new ImageView(context);
        menuIcon.setId(R.id.my_id_menu_button_icon);
        // For example, a 107-high wrapper gives a 76 icon.
        int menuIconMaxSize = (int) ((float)menuBtnHeight / 1.4f);
        // Tint the menu icon white
        menuIcon.setImageResource(R.drawable.ic_baseline_more_vert_24px);
        menuIcon.setColorFilter(Color.WHITE);
        RelativeLayout.LayoutParams lp_m_wi = new RelativeLayout.LayoutParams(menuIconMaxSize, menuIconMaxSize);
        lp_m_wi.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        float mcx = 0.15f;
        if(StoredState.isLightTheme()){
            mcx = 0.18f;
        }
        // For example, 76 * 0.15 = 11 in the default themes and 76 * 0.18 = 13 in the light theme.
        int menuIconTopMargin = (int) (menuIconMaxSize * mcx);
        int margR = (maxWidth / 15);
        // The result is negative when the icon is wider than maxWidth / 15. For example, (72 - 76)
        // / 2 = -2, which pushes the icon past the wrapper's right edge.
        margR = (margR - menuIconMaxSize)/2;
        lp_m_wi.setMargins(0, menuIconTopMargin, margR, 0);
        menuButtonWrapper.addView(menuIcon, lp_m_wi);
        // Update status indicator
        RelativeLayout updateTextWrapper = new RelativeLayout(context);
        updateTextWrapper.setId(R.id.my_id_update_text_wrapper);
        RelativeLayout.LayoutParams lp_upd_wrapper = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The status line sits centered near the top, for example 820 / 30 = 27 down.
        lp_upd_wrapper.setMargins(0, (int) ((float)height / 30), 0, 0);
        lp_upd_wrapper.addRule(RelativeLayout.CENTER_HORIZONTAL);
        root.addView(updateTextWrapper, lp_upd_wrapper);
        // Center progress bar
        updateLabelProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmallTitle);
        updateLabelProgress.setId(R.id.my_id_update_text_progress);
        // For example, a 41-pixel square, with a right margin of 1080 / 100 = 10 before the label.
        int progressBarSide = height / 20;
        RelativeLayout.LayoutParams lp_pb_ind = new RelativeLayout.LayoutParams(progressBarSide, progressBarSide);
        lp_pb_ind.setMargins(0, 0, (int) ((float)maxWidth / 100), 0);
        lp_pb_ind.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp_pb_ind.addRule(RelativeLayout.CENTER_VERTICAL);
        updateTextWrapper.addView(updateLabelProgress, lp_pb_ind);
        // Center update text, right of the progress bar
        updateLabel = new TextView(context);
        updateLabel.setId(R.id.my_id_update_text);
        // Reuses the variable as a pixel size this time: (int) (820 / 21) = 39 px.
        updateTxtSizeDp = (int) ((float)height / 21.0f);
        updateLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, updateTxtSizeDp);
        RelativeLayout.LayoutParams lp_hltext = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_hltext.setMargins(0, 0, 0, 0);
        // RIGHT_OF needs the progress bar's id, which is set above, before this rule is added.
        lp_hltext.addRule(RelativeLayout.RIGHT_OF, updateLabelProgress.getId());
        lp_hltext.addRule(RelativeLayout.CENTER_VERTICAL);
        updateTextWrapper.addView(updateLabel, lp_hltext);
        // Theme colors and backgrounds
        if(StoredState.isLightTheme()){
            root.setBackgroundResource(R.drawable.img_main_bg_silver);
            leftEdit.setTextColor(Color.DKGRAY);
            rightEdit.setTextColor(Color.DKGRAY);
            updateLabel.setTextColor(Color.DKGRAY);
            leftCodeText.setTextColor(Color.DKGRAY);
            rightCodeText.setTextColor(Color.DKGRAY);
            int clr = Color.rgb(86, 86, 86);
            graphText.setTextColor(clr);
            updateButtonText.setTextColor(clr);
            newsText.setTextColor(clr);
            graphIcon.setColorFilter(clr);
            newsIcon.setColorFilter(clr);
            updateButtonIcon.setColorFilter(clr);
            arrowIcon.setColorFilter(clr);
            clearIcon.setImageResource(R.drawable.btn_clear_silver);
            menuIcon.setColorFilter(clr);

        }else{ // start else for silver
            // The dark theme uses a black background with white amounts; the remaining theme uses
            // its own background with buttonBg for the amounts.
            if(StoredState.isDarkTheme()){
                root.setBackgroundResource(R.drawable.img_main_bg_black);
                leftEdit.setTextColor(Color.WHITE);
                rightEdit.setTextColor(Color.WHITE);
            }else{
                root.setBackgroundResource(R.drawable.img_main_bg);
                leftEdit.setTextColor(buttonBg);
                rightEdit.setTextColor(buttonBg);
            }
            updateLabel.setTextColor(Color.WHITE);
            leftCodeText.setTextColor(Color.WHITE);
            rightCodeText.setTextColor(Color.WHITE);
            int nonClickColor = Color.rgb(199, 200, 202);
            graphText.setTextColor(nonClickColor);
            updateButtonText.setTextColor(nonClickColor);
            newsText.setTextColor(nonClickColor);
            clearIcon.setImageResource(R.drawable.btn_clear); 
            menuIcon.setColorFilter(nonClickColor);
        } // end else for silver
        // Tint progress bars like the button children
        int color = Color.rgb(199, 200, 202);
        if(StoredState.isLightTheme()){
            color = Color.rgb(99, 101, 99);
        }
        if (updateButtonProgress != null ) {
            // SRC_IN keeps the spinner's shape and replaces its colors with the tint.
            updateButtonProgress.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        updateLabelProgress.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        // Update editText focus
        updateEditFocus(0);
        // Update global top ui height
        AppState.headerHeight = height;
    }

    /**
     * Shows the progress bar in the icon's box while updating and the icon otherwise, so exactly
     * one of the two is visible. It does nothing if the progress bar is null.
     */
    public final void setUpdating(boolean updating) {
        if (updateButtonProgress == null) return;
        if (updating) {
            updateButtonIcon.setVisibility(View.GONE);
            updateButtonProgress.setVisibility(View.VISIBLE);
        } else {
            updateButtonIcon.setVisibility(View.VISIBLE);
            updateButtonProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Highlights the left field when side is 1 and the right field when side is 2; any other value
     * clears both.
     */
    public final void updateEditFocus(int side) {
        // Keep the padding to restore it after the background change
        int paddingL = leftEdit.getPaddingLeft();
        // Select correct asset
        int editBg = R.drawable.btn_edit_text;
        int editBgSel = R.drawable.btn_edit_text_sel;

        // Only the dark theme swaps to the dark assets; the light and default themes share the
        // plain ones.
        if (StoredState.isDarkTheme()) {
            editBg = R.drawable.btn_edit_text_dark;
            editBgSel = R.drawable.btn_edit_text_sel_dark;
        }
        // Update background
        switch (side) {
            case 1:
                leftEdit.setBackgroundResource(editBgSel);
                rightEdit.setBackgroundResource(editBg);
                break;
            case 2:
                leftEdit.setBackgroundResource(editBg);
                rightEdit.setBackgroundResource(editBgSel);
                break;
            default:
                leftEdit.setBackgroundResource(editBg);
                rightEdit.setBackgroundResource(editBg);
                break;
        }
        // Apply correct padding
        leftEdit.setPadding(paddingL, 0, paddingL, 0);
        // The right field reuses the left field's saved padding. That matches, because the
        // constructor gives both fields edtPaddng.
        rightEdit.setPadding(paddingL, 0, paddingL, 0);
    }

    /**
     * The text is set before the check, so a null code reaches code.equals and throws a
     * NullPointerException. The three listed codes get two lines, and every other code gets one.
     */
    public final void setLeftCurrencyCode(String code) {
        leftCodeText.setText(code);
        // These long codes are shown on two lines
        if (code.equals("VEF_DIPRO") || code.equals("VEF_DICOM") || code.equals("VEF_BLKMKT")) {
            leftCodeText.setLines(2);
        } else {
            leftCodeText.setLines(1);
        }
    }

}
