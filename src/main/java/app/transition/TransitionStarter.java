/*
 * Runs a queued transition when its scene root is about to draw, or abandons it if the root is
 * detached first. onPreDraw records the transition in the running store under its root and pairs
 * start and end values into the transition's G and H lists. It then cancels older animators that
 * this transition takes over, and finally calls l and z. Each callback removes both listeners and
 * takes the root out of TransitionManager.pendingSceneRoots, so only one of them ever acts for a
 * given queueing.
 */
package app.transition;

import android.animation.Animator;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowId;

import java.util.ArrayList;

import app.transition.l_2;
import app.transition.o_2;
import app.transition.q_2;
import n2.g;
import p.e_2;
import p.h_2;
import p.j_2;

public final class TransitionStarter implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {

    /**
     * Set by TransitionManager before the listeners are registered, and read by both callbacks.
     */
    public o_2 transition;
    public ViewGroup sceneRoot;

    @Override
    public final boolean onPreDraw() {
        o_2 trans = transition;
        ViewGroup sceneRoot = this.sceneRoot;
        // Unregistering first makes this a one-shot callback.
        sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
        sceneRoot.removeOnAttachStateChangeListener(this);
        // If the root is no longer pending, the transition is dropped. Returning true lets the
        // frame draw.
        if (!TransitionManager.pendingSceneRoots.remove(sceneRoot)) {
            return true;
        }
        // Add to the running list of this scene root
        final e_2 runningTransitions =
                TransitionManager.getRunningTransitions();
        ArrayList<o_2> currentTransitions = (ArrayList<o_2>) runningTransitions.get(sceneRoot);
        // This holds a snapshot of the transitions that were running before the new one is added,
        // so the loop below touches only those.
        ArrayList<o_2> previousRunningTransitions = null;

        if (currentTransitions == null) {
            currentTransitions = new ArrayList<>();
            runningTransitions.put(sceneRoot, currentTransitions);
        } else if (currentTransitions.size() > 0) {
            previousRunningTransitions = new ArrayList<>(currentTransitions);
        }

        currentTransitions.add(trans);
        // The q_2 built from this starter and the store is attached before h runs and before the
        // older transitions get y.
        trans.a(new q_2(this, runningTransitions));
        trans.h(sceneRoot, false);

        if (previousRunningTransitions != null) {
            for (o_2 previousTransition : previousRunningTransitions) {
                // Only transitions captured in the snapshot taken before the add get y; the new
                // transition is not among them.
                previousTransition.y(sceneRoot);
            }
        }

        // G and H are rebuilt from scratch on each run. Every branch below adds to both lists
        // together, so index i in each describes the same pair.
        trans.G = new ArrayList<>();
        trans.H = new ArrayList<>();
        // Pair the start and end values of matching views
        g startValues = trans.C;
        g endValues = trans.D;
        // The unmatched sets are built from C.x and D.x. Each pass removes the entries it pairs,
        // so later passes and the leftover loops skip them.
        j_2 unmatchedStartValues =
                new e_2((e_2) startValues.x);
        j_2 unmatchedEndValues = new e_2((e_2) endValues.x);
        // The entries of F give the order of the matching passes, and a pair claimed by an earlier
        // pass is gone before later passes run. Example: with F = {2, 1}, a view paired by map key
        // in the first pass is never looked at in the second. Codes outside 1 to 4 match no case
        // and are ignored.
        for (int i = 0; i < trans.F.length; i++) {
            switch (trans.F[i]) {
                case 1:
                    // Match the same view instance
                    for (int j = unmatchedStartValues.y - 1; j >= 0; j--) {
                        View view = (View) unmatchedStartValues.f(j);
                        if (view != null && trans.t(view)) {
                            // The end entry is removed before the checks, so an end whose view
                            // fails t is also kept out of the leftover loop.
                            TransitionValues end = (TransitionValues) unmatchedEndValues.remove(view);
                            if (end != null && trans.t(end.view)) {
                                TransitionValues start = (TransitionValues) unmatchedStartValues.g(j);
                                trans.G.add(start);
                                trans.H.add(end);
                            }
                        }
                    }
                    break;
                case 3:
                    // Match views by int key
                    final SparseArray<View> startItemIds = (SparseArray<View>) startValues.y;
                    final SparseArray<View> endItemIds = (SparseArray<View>) endValues.y;

                    for (int j = 0, n = startItemIds.size(); j < n; j++) {
                        final View startView = startItemIds.valueAt(j);

                        if (startView != null && trans.t(startView)) {
                            View endView = endItemIds.get(startItemIds.keyAt(j));
                            if (endView != null && trans.t(endView)) {
                                TransitionValues startValue = (TransitionValues) unmatchedStartValues.get(startView);
                                TransitionValues endValue = (TransitionValues) unmatchedEndValues.get(endView);
                                // A pair counts only when both views still have unmatched entries,
                                // so a view paired by an earlier pass is not paired again.
                                if (startValue != null && endValue != null) {
                                    trans.G.add(startValue);
                                    trans.H.add(endValue);

                                    unmatchedStartValues.remove(startView);
                                    unmatchedEndValues.remove(endView);
                                }
                            }
                        }
                    }
                    break;
                case 4:
                    // Match views by long key
                    {
                        h_2 startItemIds = (h_2) startValues.z;
                        h_2 endItemIds = (h_2) endValues.z;

                        for (int j = 0, n = startItemIds.h(); j < n; j++) {
                            final View startView = (View) startItemIds.i(j);
                            if (startView != null && trans.t(startView)) {
                                View endView = (View) endItemIds.d(startItemIds.f(j));
                                if (endView != null && trans.t(endView)) {
                                    TransitionValues startValue = (TransitionValues) unmatchedStartValues.get(startView);
                                    TransitionValues endValue = (TransitionValues) unmatchedEndValues.get(endView);
                                    if (startValue != null && endValue != null) {
                                        trans.G.add(startValue);
                                        trans.H.add(endValue);

                                        unmatchedStartValues.remove(startView);
                                        unmatchedEndValues.remove(endView);
                                    }
                                }
                            }
                        }
                    }
                    break;
                case 2:
                    // Match views by map key
                    final j_2 startNameValues = (e_2) startValues.A;
                    final j_2 endNameValues = (e_2) endValues.A;

                    for (int j = 0, n = startNameValues.y; j < n; j++) {
                        final View startView = (View) startNameValues.i(j);
                        if (startView != null && trans.t(startView)) {
                            View endView = (View) endNameValues.get(startNameValues.f(j));
                            if (endView != null && trans.t(endView)) {
                                TransitionValues startValue = (TransitionValues) unmatchedStartValues.get(startView);
                                TransitionValues endValue = (TransitionValues) unmatchedEndValues.get(endView);
                                if (startValue != null && endValue != null) {
                                    trans.G.add(startValue);
                                    trans.H.add(endValue);

                                    unmatchedStartValues.remove(startView);
                                    unmatchedEndValues.remove(endView);
                                }
                            }
                        }
                    }
                    break;
            }
        }

        // Leftover start values get a null end, and leftover end values get a null
        // start, so G and H keep equal length. Views for which t returns false are left out.
        for (int j = 0; j < unmatchedStartValues.y; j++) {
            TransitionValues start = (TransitionValues) unmatchedStartValues.i(j);
            if (trans.t(start.view)) {
                trans.G.add(start);
                trans.H.add(null);
            }
        }
        // Example: two matched pairs plus one leftover start s3 and one leftover end e4 give G =
        // [s1, s2, s3, null] and H = [e1, e2, null, e4].
        for (int j = 0; j < unmatchedEndValues.y; j++) {
            TransitionValues end = (TransitionValues) unmatchedEndValues.i(j);
            if (trans.t(end.view)) {
                trans.H.add(end);
                trans.G.add(null);
            }
        }

        // Cancel or drop running animators of this window whose views this transition takes over
        j_2 runningAnimators = o_2.p();
        // The loop walks backwards because entries can be removed from runningAnimators inside
        // it.
        final int numOldAnims = runningAnimators.y;
        // Only animators recorded for the same window as this root are candidates for cancelling.
        final WindowId windowId = sceneRoot.getWindowId();
        for (int i = numOldAnims - 1; i >= 0; i--) {
            Animator anim = (Animator) runningAnimators.f(i);
            if (anim != null) {
                final l_2 oldInfo = (l_2) runningAnimators.get(anim);
                if (oldInfo != null) {
                    final o_2 oldTransition = oldInfo.e;
                    final View oldView = oldInfo.a;
                    final TransitionValues startValues1 = oldInfo.c;
                    final WindowId oldWindowId = oldInfo.d;
                    boolean cancel = false;
                    if (oldView != null && windowId.equals(oldWindowId)) {
                        TransitionValues newValues = trans.r(oldView, true);
                        TransitionValues oldValues = trans.n(oldView, true);

                        // When r and n both give nothing for the old view, that view's entry in
                        // D.x is used as oldValues instead.
                        if (newValues == null && oldValues == null) {
                            oldValues = (TransitionValues) ((e_2) trans.D.x).get(oldView);
                        }
                        // The old transition's s is given its recorded start values and these
                        // values, and its answer decides whether the animator is taken over. When
                        // it is, o is called on the old transition first.
                        if ((newValues != null || oldValues != null) &&
                                oldTransition.s(startValues1, oldValues)) {

                            oldTransition.o();
                            cancel = true;
                        }
                    }

                    // A started or running animator is cancelled; one that has not started yet is
                    // simply removed from runningAnimators.
                    if (cancel) {
                        if (anim.isRunning() || anim.isStarted()) {
                            anim.cancel();
                        } else {
                            runningAnimators.remove(anim);
                        }
                    }
                }
            }
        }

        // Once G and H are filled and stale animators are handled, l receives the root, both value
        // sets and both pair lists. After that, z is called.
        trans.l(sceneRoot, trans.C,
                trans.D, trans.G, trans.H);
        trans.z();
        return true;
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        // A detach before the pre-draw drops the queued transition: both listeners are removed,
        // the root leaves the pending list, running transitions on it get y, and i(true) is called
        // on this starter's transition.
        ViewGroup sceneRoot = this.sceneRoot;
        sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
        sceneRoot.removeOnAttachStateChangeListener(this);
        TransitionManager.pendingSceneRoots.remove(sceneRoot);

        final ArrayList<o_2> runningTransitions =
                (ArrayList<o_2>) TransitionManager.getRunningTransitions()
                        .get(sceneRoot);
        if (runningTransitions != null && runningTransitions.size() > 0) {
            for (o_2 runningTransition : runningTransitions) {
                runningTransition.y(sceneRoot);
            }
        }

        transition.i(true);
    }

}
