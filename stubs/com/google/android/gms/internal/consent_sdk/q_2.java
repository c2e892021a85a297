// Stands in for the consent SDK's privacy options form manager: no form is ever loaded (d stays empty).
package com.google.android.gms.internal.consent_sdk;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public final class q_2 {
    public final AtomicReference<m_2> d = new AtomicReference<>();
    public final Executor b = Runnable::run;
}
