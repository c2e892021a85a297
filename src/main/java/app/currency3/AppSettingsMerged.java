/*
 * Static helpers and a few abstract hooks: field-tagged Parcel sections, lenient string
 * formatting, theme colour lookup, sRGB luminance and alpha compositing, a shared session
 * repository, and whole-stream reads. Each write* method opens a section with writeHeader, writes
 * its value, and closes it with finishSection, which back-patches the section length, so the two
 * calls must always bracket one value. A null value writes nothing, not even a header, so that
 * field is simply absent from the parcel. format builds on safeToString, so an argument whose
 * toString throws still yields text instead of breaking the whole message.
 */
package app.currency3;


import prefs.Key;
import prefs.Store;
import prefs.Strings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.View;

import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException;
import androidx.fragment.app.t_2;

import app.bridge.MultiTypeDelegate;

import reloadPending.ResourceColors;

import sessions.SessionComponent;
import sessions.SessionComponentImpl;
import sessions.SessionRepository;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import appcore.AppInstance;

import colors.ColorMath;

import theme.Attrs;

/** Library helpers merged into AppSettings; nothing in the app calls them (kept out of the build). */
public abstract class AppSettingsMerged {
    /**
     * Filled once by initSessionRepository and shared by every later call; it stays null for as
     * long as resolution keeps failing.
     */
    public static SessionRepository sharedSessionRepository;

    public abstract String parseString(byte[] data, int off, int len) throws InvalidProtocolBufferException;
    public abstract int writeTo(String value, byte[] dest, int off, int maxSize);

    public MultiTypeDelegate createDefaultResult(t_2 fragment, Object targetData) {
        return null;
    }

    public abstract Intent createIntent(t_2 fragment, Object targetData);
    public abstract Object getResultValue(Intent resultData, int resultCode);

    /**
     * Packs the field id into the low 16 bits and value into the high bits of one int. For field 3
     * and value 8 the int is 3 | 8 << 16 = 0x00080003.
     */
    public static void writeIntPair(Parcel parcel, int field, int value) {
        parcel.writeInt(field | value << 16);
    }

    /**
     * The all-ones high half marks a length not known yet, and the 0 that follows is the
     * placeholder finishSection overwrites. The returned position is just past that placeholder,
     * where the section body begins.
     */
    public static int writeHeader(Parcel parcel, int field) {
        parcel.writeInt(field | 0xffff0000);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /**
     * Returns value.toString(), or "null" for null. When toString throws, it logs the failure at
     * WARNING and returns a tag of the form <className@identityHashHex threw ExceptionClassName>
     * instead of propagating.
     */
    public static String safeToString(Object value) {
        if (value == null) {
            return "null";
        }
        try {
            return value.toString();
        } catch (Exception exception) {
            String className = value.getClass().getName();
            String hexHash = Integer.toHexString(System.identityHashCode(value));
            int classNameLength = className.length();
            StringBuilder builder = new StringBuilder(
                classNameLength + 1 + String.valueOf(hexHash).length());
            builder.append(className);
            builder.append("@");
            builder.append(hexHash);
            String identity = builder.toString();
            Logger logger = Logger.getLogger("com.google.common.base.Strings");
            Level level = Level.WARNING;
            StringBuilder logMessage = new StringBuilder(
                "Exception during lenientFormat for ".length() + identity.length());
            logMessage.append("Exception during lenientFormat for ");
            logMessage.append(identity);
            logger.logp(level, "com.google.common.base.Strings", "lenientToString",
                logMessage.toString(), exception);
            String exceptionClassName = exception.getClass().getName();
            StringBuilder description = new StringBuilder(
                exceptionClassName.length() + 8 + identity.length() + 1);
            description.append("<");
            description.append(identity);
            description.append(" threw ");
            description.append(exceptionClassName);
            description.append(">");
            return description.toString();
        }
    }

    /**
     * Back-patches the length. start is the body position returned by writeHeader, so start - 4 is
     * the placeholder. A 40-byte body starting at 100 writes 40 at 96 and leaves the position at
     * 140 for the next field.
     */
    public static void finishSection(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    /**
     * Bounds are checked before order. Start 5, end 3, size 10 gets IllegalArgumentException.
     * Start -1 gets IndexOutOfBoundsException whatever end is.
     */
    public static void checkRange(int start, int end, int size) {
        if (start < 0 || end > size) {
            throw new IndexOutOfBoundsException("fromIndex: " + start + ", toIndex: " + end + ", size: " + size);
        }
        if (start > end) {
            throw new IllegalArgumentException(Strings.rangeMessage(start, end, "fromIndex: ", " > toIndex: "));
        }
    }

    /**
     * A resource reference is looked up as a colour resource and an inline value is used as is. An
     * attribute that does not resolve yields fallback.
     */
    public static int resolveColorAttr(Context context, int attr, int fallback) {
        TypedValue value = Attrs.resolveAttr(context, attr);
        Integer color = null;
        if (value != null) {
            int resId = value.resourceId;
            color = resId != 0 ? Integer.valueOf(ResourceColors.getColor(context, resId)) : Integer.valueOf(value.data);
        }
        return color != null ? color : fallback;
    }

    /**
     * Same resource-or-inline split as resolveColorAttr but with no fallback. The lookup receives
     * the view's canonical class name, and its result is used without a null check.
     */
    public static int resolveViewColor(View view, int attr) {
        Context context = view.getContext();
        TypedValue value = Attrs.requireAttr(attr, view.getContext(), view.getClass().getCanonicalName());
        int resId = value.resourceId;
        return resId != 0 ? ResourceColors.getColor(context, resId) : value.data;
    }

    /**
     * Byte arrays are returned as copies, so changing the result leaves the stored array intact.
     * Other values come back as stored, and a missing key or null value gives fallback.
     */
    public static final Object getExtra(Store store, Key key, Serializable fallback) {
        Object value;
        Object raw = store.values.get(key);
        if (raw instanceof byte[] rawBytes) {
            value = Arrays.copyOf((byte[]) rawBytes, rawBytes.length);
        } else {
            value = raw;
        }
        return value == null ? fallback : value;
    }

    /**
     * Fully transparent is answered as false before any maths is done.
     */
    public static boolean isDarkColor(int color) {
        if (color == Color.TRANSPARENT) {
            return false;
        }
        // The three-slot scratch array is kept per thread in ColorMath.cache, created on first use
        // and reused by later calls.
        double[] xyz = (double[]) ColorMath.cache.get();
        if (xyz == null) {
            xyz = new double[3];
            ColorMath.cache.set(xyz);
        }
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        if (xyz.length != 3) {
            throw new IllegalArgumentException("outXyz must have a length of 3.");
        }
        // Each channel is linearised from sRGB: values under 0.04045 are divided by 12.92, and the
        // rest go through the 2.4 power curve.
        double r = red / 255.0;
        double redValue = r < 0.04045 ? r / 12.92 : Math.pow((r + 0.055) / 1.055, 2.4);
        double g = green / 255.0;
        double greenValue = g < 0.04045 ? g / 12.92 : Math.pow((g + 0.055) / 1.055, 2.4);
        double b = blue / 255.0;
        double blueValue = b < 0.04045 ? b / 12.92 : Math.pow((b + 0.055) / 1.055, 2.4);
        xyz[0] = ((0.3576 * greenValue) + (0.4124 * redValue) + (0.1805 * blueValue)) * 100.0;
        xyz[1] = ((0.7152 * greenValue) + (0.2126 * redValue) + (0.0722 * blueValue)) * 100.0;
        xyz[2] = ((greenValue * 0.1192) + (redValue * 0.0193) + (0.9505 * blueValue)) * 100.0;
        // Only Y decides the result. White gives Y = 100, so 1.0 > 0.5 and true; black gives 0 and
        // false; mid grey 128 gives about 21.6 and false.
        return xyz[1] / 100.0 > 0.5d;
    }

    /**
     * Scales the overlay's own alpha by alpha before compositing it over baseColor. An opaque
     * overlay with alpha 0.5f gets Math.round(127.5f) = 128.
     */
    public static int applyAlpha(float alpha, int baseColor, int overlayColor) {
        return ColorMath.composite(ColorMath.withAlpha(
            overlayColor, Math.round(Color.alpha(overlayColor) * alpha)), baseColor);
    }


    /**
     * Resolves the repository from the app's component container once, after ensureInitialized,
     * then runs update only when needsUpdate is set. Every exception is swallowed, so a failed
     * first resolution leaves the field null and the next call tries again.
     */
    public static final void initSessionRepository() {
        try {
            if (sharedSessionRepository == null) {
                AppInstance app = AppInstance.getInstance();
                app.ensureInitialized();
                sharedSessionRepository = (SessionRepository) ((SessionComponentImpl) app.container.get(SessionComponent.class)).repositoryProvider.get();
            }
            SessionRepository repository = sharedSessionRepository;
            if (repository.needsUpdate) {
                repository.update();
            }
        } catch (Exception e) {
            // Errors are ignored.
        }
    }

    public static final byte[] readAllBytes(FileInputStream input) throws IOException {
        // Starts with at least 8192 bytes of capacity, or the available() estimate if larger. The
        // loop copies chunks until read returns -1.
        ByteArrayOutputStream output = new ByteArrayOutputStream(Math.max(8192, input.available()));
        byte[] buffer = new byte[8192];
        int bytesRead = input.read(buffer);
        while (bytesRead >= 0) {
            output.write(buffer, 0, bytesRead);
            bytesRead = input.read(buffer);
        }
        byte[] bytes = output.toByteArray();
        return bytes;
    }


    public static void writeBundle(Parcel parcel, int field, Bundle value) {
        if (value != null) {
            int position = writeHeader(parcel, field);
            parcel.writeBundle(value);
            finishSection(parcel, position);
        }
    }

    public static void writeByteArray(Parcel parcel, int field, byte[] value) {
        if (value != null) {
            int position = writeHeader(parcel, field);
            parcel.writeByteArray(value);
            finishSection(parcel, position);
        }
    }

    public static void writeBinder(Parcel parcel, int field, IBinder value) {
        if (value != null) {
            int position = writeHeader(parcel, field);
            parcel.writeStrongBinder(value);
            finishSection(parcel, position);
        }
    }

    /**
     * Writes the element count, then each Integer unboxed. A null element throws
     * NullPointerException at intValue after the header is already written.
     */
    public static void writeIntList(Parcel parcel, int field, List value) {
        if (value != null) {
            int position = writeHeader(parcel, field);
            int size = value.size();
            parcel.writeInt(size);
            for (int i = 0; i < size; i++) {
                parcel.writeInt(((Integer) value.get(i)).intValue());
            }
            finishSection(parcel, position);
        }
    }

    public static void writeParcelable(Parcel parcel, int field, Parcelable value, int flags) {
        if (value != null) {
            int position = writeHeader(parcel, field);
            value.writeToParcel(parcel, flags);
            finishSection(parcel, position);
        }
    }

    public static void writeString(Parcel parcel, int field, String value) {
        if (value != null) {
            int position = writeHeader(parcel, field);
            parcel.writeString(value);
            finishSection(parcel, position);
        }
    }

    public static void writeStringArray(Parcel parcel, int field, String[] value) {
        if (value != null) {
            int position = writeHeader(parcel, field);
            parcel.writeStringArray(value);
            finishSection(parcel, position);
        }
    }

    public static void writeStringList(Parcel parcel, int field, List value) {
        if (value != null) {
            int position = writeHeader(parcel, field);
            parcel.writeStringList(value);
            finishSection(parcel, position);
        }
    }

    /**
     * A null element is written as a single 0. A non-null one gets a 1 placeholder, which is then
     * overwritten with the number of bytes that element wrote, and the position moves back to the
     * end of its data.
     */
    public static void writeParcelableArray(Parcel parcel, int field, Parcelable[] value, int flags) {
        if (value != null) {
            int position = writeHeader(parcel, field);
            int length = value.length;
            parcel.writeInt(length);
            for (Parcelable item : value) {
                if (item == null) {
                    parcel.writeInt(0);
                } else {
                    int markerPosition = parcel.dataPosition();
                    parcel.writeInt(1);
                    int startPosition = parcel.dataPosition();
                    item.writeToParcel(parcel, flags);
                    int endPosition = parcel.dataPosition();
                    parcel.setDataPosition(markerPosition);
                    parcel.writeInt(endPosition - startPosition);
                    parcel.setDataPosition(endPosition);
                }
            }
            finishSection(parcel, position);
        }
    }

    /**
     * Same per-element layout as writeParcelableArray, but every element is written with flags 0
     * rather than a caller-supplied value.
     */
    public static void writeParcelableList(Parcel parcel, int field, List value) {
        if (value != null) {
            int position = writeHeader(parcel, field);
            int size = value.size();
            parcel.writeInt(size);
            for (int i = 0; i < size; i++) {
                Parcelable item = (Parcelable) value.get(i);
                if (item == null) {
                    parcel.writeInt(0);
                } else {
                    int markerPosition = parcel.dataPosition();
                    parcel.writeInt(1);
                    int startPosition = parcel.dataPosition();
                    item.writeToParcel(parcel, 0);
                    int endPosition = parcel.dataPosition();
                    parcel.setDataPosition(markerPosition);
                    parcel.writeInt(endPosition - startPosition);
                    parcel.setDataPosition(endPosition);
                }
            }
            finishSection(parcel, position);
        }
    }

    /**
     * Replaces each %s in turn with safeToString of the next argument. Leftover arguments are
     * appended in square brackets and surplus %s stay as text. format("a=%s", 1, 2) gives "a=1
     * [2]"; format("%s + %s", 1) gives "1 + %s".
     */
    public static String format(String template, Object... args) {
        int argCount = args.length;
        // Allows about 16 characters per argument; this is only a starting capacity.
        StringBuilder builder = new StringBuilder(template.length() + (argCount * 16));
        int templateIndex = 0;
        int argIndex = 0;
        while (argIndex < args.length) {
            int placeholder = template.indexOf("%s", templateIndex);
            if (placeholder == -1) {
                break;
            }
            builder.append(template, templateIndex, placeholder);
            builder.append(safeToString(args[argIndex]));
            templateIndex = placeholder + 2;
            argIndex++;
        }
        builder.append(template, templateIndex, template.length());
        if (argIndex < args.length) {
            builder.append(" [");
            int index = argIndex + 1;
            builder.append(safeToString(args[argIndex]));
            while (index < args.length) {
                builder.append(", ");
                builder.append(safeToString(args[index]));
                index++;
            }
            builder.append(']');
        }
        return builder.toString();
    }
}
