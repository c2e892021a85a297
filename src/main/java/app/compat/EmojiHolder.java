/*
 * Keeps one lazily created o_2 that is built on the first request and handed back on every later
 * call.
 */
package app.compat;

import android.content.Context;

import androidx.emoji2.text.o_2;

public final class EmojiHolder {
    //lock this for access
    public static final EmojiHolder INSTANCE = new EmojiHolder();

    public o_2 emojiCompat = null;

    public static o_2 getEmojiCompat(Context context) {
        synchronized (INSTANCE) {
            // The null check and the creation both run under the INSTANCE monitor, so concurrent
            // first calls create only one instance.
            if (INSTANCE.emojiCompat == null) {
                // Store application context, if applicable
                Context appContext =
                        context.getApplicationContext() == null
                                ? context
                                : context.getApplicationContext();

                INSTANCE.emojiCompat = new o_2(appContext, false);
            }
            return INSTANCE.emojiCompat;
        }
    }
}
