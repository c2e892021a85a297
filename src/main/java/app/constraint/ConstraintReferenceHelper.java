/*
 * A ConstraintLayout helper view that, once attached, can copy its own visibility to each view it
 * references and add its elevation to their translationZ. Attributes read in readAttributes switch
 * the two behaviours on by setting applyVisibility and applyElevation, and the attach step then
 * reads those flags. Later changes to visibility or elevation call refreshLayoutFeatures, and
 * applyInConstraintSet routes to applyLayoutFeatures.
 */
package app.constraint;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.constraintlayout.widget.ConstraintLayout;

import widgets.VirtualWidget;

public abstract class ConstraintReferenceHelper extends ReferenceHelper {
    /**
     * Both flags start false. Only readAttributes sets them, to true, when the matching attribute
     * is present; the attribute's value itself is not read.
     */
    public boolean applyElevation;
    public boolean applyVisibility;

    public ConstraintReferenceHelper(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final void applyInConstraintSet(ConstraintLayout constraintLayout) {
        applyLayoutFeatures(constraintLayout);
    }

    public abstract void measureLayout(VirtualWidget widget, int widthSpec, int heightSpec);

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Pass this helper's visibility and elevation on to the referenced views
        if (this.applyVisibility || this.applyElevation) {
            ViewParent parent = getParent();
            if (parent instanceof ConstraintLayout) {
                ConstraintLayout constraintLayout = (ConstraintLayout) parent;
                int visibility = getVisibility();
                float elevation = getElevation();
                // Only the first referencedCount entries of referencedIds are used, and an id with
                // no view in the parent is skipped.
                for (int i = 0; i < this.referencedCount; i++) {
                    int id = this.referencedIds[i];
                    View view = (View) constraintLayout.w.get(id);
                    if (view != null) {
                        if (this.applyVisibility) {
                            view.setVisibility(visibility);
                        }
                        if (this.applyElevation && elevation > 0.0f) {
                            // The elevation is added to the current translationZ instead of
                            // replacing it, so a view at 2 under a helper at 4 ends at 6. A zero
                            // or negative elevation leaves the views unchanged.
                            view.setTranslationZ(view.getTranslationZ() + elevation);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setElevation(float elevation) {
        super.setElevation(elevation);
        refreshLayoutFeatures();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        refreshLayoutFeatures();
    }

    @Override
    public void readAttributes(AttributeSet attributeSet) {
        super.readAttributes(attributeSet);
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, Styleables.layoutAttributes);
            int indexCount = obtainStyledAttributes.getIndexCount();
            for (int i = 0; i < indexCount; i++) {
                int index = obtainStyledAttributes.getIndex(i);
                if (index == 6) {
                    this.applyVisibility = true;
                } else if (index == 22) {
                    this.applyElevation = true;
                }
            }
            // The array is recycled after the loop, so no index may be read from it afterwards.
            obtainStyledAttributes.recycle();
        }
    }
}
