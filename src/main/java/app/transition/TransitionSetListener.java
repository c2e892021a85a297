/*
 * Listener whose behaviour is fixed by the constructor used. In phase 0 it holds a transition and
 * calls its z when g fires. In phase 1 it expects transition to hold an a_2 and keeps that set's Z
 * and Y fields in step. In both phases g ends by calling x with this listener on the transition
 * passed in, not on the field.
 */
package app.transition;

import app.transition.a_2;
import app.transition.o_2;
import app.transition.p_2;

public final class TransitionSetListener extends p_2 {

    public o_2 transition;

    public final int phase;

    public TransitionSetListener(o_2 transition) {
        this.transition = transition;
        phase = 0;
    }

    public TransitionSetListener() {
        phase = 1;
    }

    @Override
    public void b(o_2 transition) {
        switch (phase){
            case 1:
                a_2 parent = ((a_2) this.transition);
                // Z guards the call so that G runs once, until g clears Z again.
                if (!parent.Z) {
                    parent.G();
                    parent.Z = true;
                }
                break;

            default:
                return;
        }
    }

    @Override
    public final void g(o_2 transition) {
        switch (phase){
            case 0:
                this.transition.z();
                break;
            default:
                a_2 set = ((a_2) this.transition);
                // Y counts down once per g call. Example: starting at 3, the third call brings it
                // to 0, clears Z and calls m.
                --set.Y;
                if (set.Y == 0) {
                    set.Z = false;
                    set.m();
                }
        }
        transition.x(this);
    }
}
