/*
 * A single class whose role is chosen by the tag w, with x holding a payload whose type must match
 * the methods called on it. a casts x to h3.a_2, b to AtomicReference, c and e to an e6_2 array,
 * and f to m5, while d switches on w. The single-int constructor builds a nested type-6 a6_2
 * holding two factories. The m5 constructor links the output back to this instance.
 */
package com.google.android.gms.internal.consent_sdk;

import android.app.Application;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.atomic.AtomicReference;

public final class a6_2 implements k7.e_2, k7.d, e7_2, e6_2 {
    /**
     * Only d reads the tag. Every other method trusts that x already has the type it casts to, or
     * it throws ClassCastException.
     */
    public final int w;
    public Object x;
    /**
     * This is a shared e6_2 used as the second factory by every a6_2 built through the single-int
     * constructor with a tag other than 7.
     */
    public final static o4_2 y = new o4_2(27);

    public a6_2(int type, Object payload) {
        this.w = type;
        this.x = payload;
    }

    @Override
    public void a(g5.a_2 listener) {
        ((h3.a_2)this.x).a(listener);
    }

    @Override
    public void b(m_2 result) {
        ((AtomicReference)this.x).set(result);
    }

    @Override
    public l6_2 c(Class clazz) {
        // Only the first two array slots are checked, in order, so the array needs at least two
        // entries. The first factory whose e accepts clazz builds the l6_2.
        for(int i = 0; i < 2; ++i) {
            e6_2 factory = (((e6_2[])this.x))[i];
            if (factory.e(clazz)) {
                return factory.c(clazz);
            }
        }

        throw new UnsupportedOperationException("No factory is available for message type: " + clazz.getName());
    }

    @Override
    public Object d() {
        // Tag 3 gets executor i0_2.b, passes it to k0_2.c, and builds a q_2 from it and a c_2
        // payload. Tag 4 builds a u_2 from the Application that the f7_2 payload yields. Tag 7
        // delegates to a d7_2. Any other tag returns x unchanged.
        switch (this.w) {
            case 3:
                h0 executor = i0_2.b;
                k0_2.c(executor);
                c_2 holder = (c_2)this.x;
                return new q_2(holder, executor);
            case 4:
                Application application = (Application)((f7_2)this.x).d();
                return new u_2(application);
            case 7:
                d7_2 holderB = (d7_2)this.x;
                // x is null here when the instance came from a6_2(7) and no d7_2 was assigned
                // afterwards.
                if (holderB == null) {
                    throw new IllegalStateException();
                } else {
                    return holderB.d();
                }
            default:
                return this.x;
        }
    }

    @Override
    public boolean e(Class clazz) {
        for(int i = 0; i < 2; ++i) {
            if ((((e6_2[])this.x))[i].e(clazz)) {
                return true;
            }
        }
        return false;
    }

    public void f(int fieldNumber, Object message, m6_2 writer) throws IOException {
        m5 output = (m5)this.x;
        h5 msg = (h5)message;
        // Writes in a fixed order: the field number with 2, then the value msg.b(writer) returned,
        // then msg itself through writer.e, with this a6_2 passed along.
        output.x(fieldNumber, 2);
        output.z(msg.b(writer));
        writer.e(msg, this);
    }

    public a6_2(int type) {
        this.w = type;
        // Tag 7 leaves x null, so d throws until a d7_2 is stored. Every other tag wraps o4_2.R
        // and y in a type-6 a6_2, whose e and c then check those two factories.
        switch (type) {
            case 7:
                return;
            default: {
                int index = j5_2.a;
                a6_2 factories = new a6_2(6, new e6_2[]{o4_2.R, y});
                Charset charset = w5_2.a;
                this.x = factories;
                return;
            }
        }
    }

    public a6_2(m5 output) {
        Charset charset = w5_2.a;
        this.w = 5;
        this.x = output;
        // After this, output.b points back to this instance, so the m5 and this a6_2 reference
        // each other.
        output.b = this;
    }
}
