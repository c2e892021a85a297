/*
 * Starts a delayed transition on a scene root. beginDelayedTransition queues the root and installs
 * a TransitionStarter, which does the work at the root's next pre-draw, or cleans up if the root
 * detaches first. pendingSceneRoots is shared with TransitionStarter and keeps each root queued at
 * most once. The per-thread running-transition store is also read by both classes.
 */
package app.transition;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.easy.currency.extra.androary.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.transition.a_2;
import app.transition.f_2;
import app.transition.h_2;
import app.transition.o_2;
import p.e_2;

public abstract class TransitionManager {

    /**
     * Used when beginDelayedTransition gets a null transition. It is built once in the static
     * block with three child transitions added in a fixed order.
     */
    public static final a_2 defaultTransition;

    static {
        a_2 set = new a_2();
        // Initial state of an empty set
        set.W = new ArrayList<>();
        set.Z = false;
        set.a0 = 0;
        set.X = false;
        set.I(new h_2(2));
        set.I(new f_2());
        set.I(new h_2(1));
        defaultTransition = set;
    }

    /**
     * Holds a weak reference for each thread, so the store can be reclaimed when nothing else
     * keeps it. getRunningTransitions then recreates it empty.
     */
    public static final ThreadLocal runningTransitions = new ThreadLocal();

    public static final ArrayList<ViewGroup> pendingSceneRoots = new ArrayList<>();

    /**
     * Runs the given transition, or the default one, on the scene root at its next pre-draw,
     * unless one is already pending for that root.
     */
    public static void beginDelayedTransition(FrameLayout sceneRoot, o_2 transition) {
        // A root that is already pending is skipped, so two calls before the next frame give a
        // single transition. A root that has not been laid out is skipped too.
        if (!pendingSceneRoots.contains(sceneRoot) &&
                sceneRoot.isLaidOut()) {
            pendingSceneRoots.add(sceneRoot);
            if (transition == null) {
                transition = defaultTransition;
            }
            // The clone, not the given or default instance, is what gets h and is handed to the
            // starter.
            final o_2 transitionClone = transition.clone();
            final ArrayList<o_2> runningTransitions =
                    (ArrayList<o_2>) getRunningTransitions()
                            .get(sceneRoot);
            if (runningTransitions != null && runningTransitions.size() > 0) {
                // Every transition already running on this root has w called with the root before
                // the new clone's h call.
                for (o_2 runningTransition : runningTransitions) {
                    runningTransition.w(sceneRoot);
                }
            }
            transitionClone.h(sceneRoot, true);
            if (sceneRoot.getTag(R.id.transition_current_scene) != null) {
                throw new ClassCastException();
            }
            sceneRoot.setTag(R.id.transition_current_scene, null);

            TransitionStarter transitionStarter = new TransitionStarter();
            transitionStarter.transition = transitionClone;
            transitionStarter.sceneRoot = sceneRoot;
            // The starter is registered both as an attach-state listener and as a pre-draw
            // listener. Whichever callback fires first removes both listeners and takes the root
            // out of pendingSceneRoots.
            sceneRoot.addOnAttachStateChangeListener(transitionStarter);
            sceneRoot.getViewTreeObserver().addOnPreDrawListener(transitionStarter);
        }
    }


    public static e_2 getRunningTransitions() {
        WeakReference<e_2> reference =
                (WeakReference<e_2>)
                        runningTransitions.get();
        if (reference != null) {
            e_2 transitions = reference.get();
            if (transitions != null) {
                return transitions;
            }
        }
        // A fresh store is created with argument 0 and remembered weakly for this thread only.
        e_2 transitions = new e_2(0);
        runningTransitions.set(new WeakReference<>(transitions));
        return transitions;
    }

}
