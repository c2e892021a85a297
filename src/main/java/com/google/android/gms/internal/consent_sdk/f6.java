/*
 * Renders an s5_2 object as indented text by reflection. c scans the object's class for get, has
 * and set methods, walks the getters in name order and passes each chosen field to a. a formats
 * scalars, strings, byte values, lists, maps and map entries, and recurses back into c for nested
 * s5_2 values. b writes the indentation. All output is appended to the caller's StringBuilder;
 * nothing is returned.
 */
package com.google.android.gms.internal.consent_sdk;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public abstract class f6 {
    /**
     * Shared source of indentation spaces. b copies slices of at most 80 characters from it, so
     * every element must stay a space.
     */
    public static final char[] a = new char[80];

    static {
        // A new char array holds zero characters, so it has to be filled before b can use it.
        Arrays.fill(a, ' ');
    }

    /**
     * Appends one named value on a new line at the given indent. The name is turned from camel
     * case into lower case with underscores, e.g. "FooBar" becomes "foo_bar".
     */
    public static void a(StringBuilder buffer, int indent, String name, Object object) {
        // Each element of a list or each entry of a map is printed under the same name, so an
        // empty list or map appends nothing, not even the name.
        if (object instanceof List) {
            for (Object element : (List<?>) object) {
                a(buffer, indent, name, element);
            }
            return;
        }
        if (object instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) object).entrySet()) {
                a(buffer, indent, name, entry);
            }
            return;
        }
        // Every printed value starts on its own line.
        buffer.append('\n');
        b(indent, buffer);
        // An empty name stays empty, so the line holds only the indentation and the value text.
        if (!name.isEmpty()) {
            StringBuilder camelCaseBuilder = new StringBuilder();
            camelCaseBuilder.append(Character.toLowerCase(name.charAt(0)));
            for (int i = 1; i < name.length(); i++) {
                char ch = name.charAt(i);
                if (Character.isUpperCase(ch)) {
                    camelCaseBuilder.append("_");
                }
                camelCaseBuilder.append(Character.toLowerCase(ch));
            }
            name = camelCaseBuilder.toString();
        }
        buffer.append(name);
        // A String is encoded with charset w5_2.a, wrapped in an l5_2, then passed through e0_2.b
        // and put in double quotes.
        if (object instanceof String) {
            buffer.append(": \"");
            String string = (String) object;
            l5_2 byteString = l5_2.y;
            buffer.append(e0_2.b(new l5_2(string.getBytes(w5_2.a))));
            buffer.append('"');
            return;
        }
        // An l5_2 goes through e0_2.b directly, with no charset step.
        if (object instanceof l5_2) {
            buffer.append(": \"");
            buffer.append(e0_2.b((l5_2) object));
            buffer.append('"');
            return;
        }
        // A nested s5_2 is printed as a block. Its fields go through c at indent plus 2, and the
        // closing brace returns to the original indent; e.g. indent 2 gives children at 4.
        if (object instanceof s5_2) {
            buffer.append(" {");
            c((s5_2) object, buffer, indent + 2);
            buffer.append("\n");
            b(indent, buffer);
            buffer.append("}");
            return;
        }
        // Any other value that is not a map entry, null included, is appended through
        // StringBuilder.append(Object) after ": ".
        if (!(object instanceof Map.Entry)) {
            buffer.append(": ");
            buffer.append(object);
            return;
        }
        // A map entry becomes a block with "key" and "value" children, each formatted recursively
        // at indent plus 2.
        buffer.append(" {");
        int newIndent = indent + 2;
        Map.Entry<?, ?> entry = (Map.Entry<?, ?>) object;
        a(buffer, newIndent, "key", entry.getKey());
        a(buffer, newIndent, "value", entry.getValue());
        buffer.append("\n");
        b(indent, buffer);
        buffer.append("}");
    }

    /**
     * Appends indent spaces in chunks of at most 80, the size of a. For example, an indent of 170
     * appends 80, 80 and then 10. Zero or a negative value appends nothing.
     */
    public static void b(int indent, StringBuilder buffer) {
        while (indent > 0) {
            int spaceCount = 80;
            if (indent < 80) {
                spaceCount = indent;
            }
            buffer.append(a, 0, spaceCount);
            indent -= spaceCount;
        }
    }

    /**
     * Prints the fields of message, each found through one of its getters, at the given indent.
     */
    public static void c(s5_2 message, StringBuilder buffer, int indent) {
        boolean isNonDefault;
        HashSet<String> setters = new HashSet<>();
        HashMap<String, Method> hasGetters = new HashMap<>();
        // The TreeMap keeps the getters sorted by name, so fields print in alphabetical order of
        // their getter names.
        TreeMap<String, Method> getters = new TreeMap<>();
        // getDeclaredMethods sees only methods declared on the message's own class, not inherited
        // ones. Setters are recorded by name whatever their visibility; has and get methods must
        // be public and take no arguments.
        for (Method method : message.getClass().getDeclaredMethods()) {
            if (!Modifier.isStatic(method.getModifiers())
                    && method.getName().length() >= 3) {
                if (method.getName().startsWith("set")) {
                    setters.add(method.getName());
                } else if (Modifier.isPublic(method.getModifiers())
                        && method.getParameterTypes().length == 0) {
                    if (method.getName().startsWith("has")) {
                        hasGetters.put(method.getName(), method);
                    } else if (method.getName().startsWith("get")) {
                        getters.put(method.getName(), method);
                    }
                }
            }
        }
        for (Map.Entry<String, Method> entry : getters.entrySet()) {
            // Strips "get", e.g. "getFooList" gives "FooList".
            String key = entry.getKey().substring(3);
            Method obj = null;
            // A key ending in "List", other than one ending in "OrBuilderList" or exactly "List",
            // whose getter returns List is printed under the name without that suffix. So
            // "FooList" prints each element as "foo". No setter is needed. If the return type is
            // not List, the key falls through to the checks below.
            if (key.endsWith("List")
                    && !key.endsWith("OrBuilderList")
                    && !key.equals("List")) {
                Method getter = entry.getValue();
                if (getter != null && getter.getReturnType().equals(List.class)) {
                    a(buffer, indent, key.substring(0, key.length() - 4), s5_2.i(getter, message));
                    continue;
                }
            }
            // The else branch prints a map only for a key ending in "Map" (not exactly "Map")
            // whose getter returns Map, is public and is not @Deprecated. Every other key takes
            // the setter-based path.
            if (!key.endsWith("Map")
                    || key.equals("Map")
                    || (obj = entry.getValue()) == null
                    || !obj.getReturnType().equals(Map.class)
                    || obj.isAnnotationPresent(Deprecated.class)
                    || !Modifier.isPublic(obj.getModifiers())) {
                // A field prints only if a matching "set" method exists. A key ending in "Bytes"
                // is skipped when a getter without that suffix exists, so "NameBytes" is dropped
                // if "getName" is present.
                if (setters.contains("set" + key)
                        && (!key.endsWith("Bytes")
                        || !getters.containsKey("get" + key.substring(0, key.length() - 5)))) {
                    Method getter = entry.getValue();
                    // The has-method is looked up with the same key, so "getFoo" pairs with
                    // "hasFoo".
                    Method hasGetter = hasGetters.get("has" + key);
                    if (getter != null) {
                        Object value = s5_2.i(getter, message);
                        // Without a has-method, fields holding their default value are skipped.
                        boolean print;
                        if (hasGetter == null) {
                            if (value instanceof Boolean) {
                                print = ((Boolean) value).booleanValue();
                            } else if (value instanceof Integer) {
                                print = ((Integer) value).intValue() != 0;
                            } else if (value instanceof Float) {
                                // Comparing raw bits treats -0.0 as non-default, so it prints,
                                // while +0.0 is skipped.
                                print = Float.floatToRawIntBits(((Float) value).floatValue()) != 0;
                            } else if (value instanceof Double) {
                                print = Double.doubleToRawLongBits(((Double) value).doubleValue()) != 0;
                            } else if (value instanceof String) {
                                print = !value.equals("");
                            } else if (value instanceof l5_2) {
                                print = !value.equals(l5_2.y);
                            } else if (value instanceof h5) {
                                // For every s5_2 class shown, f(6) returns the static default
                                // instance. So a nested value prints only when it is not that
                                // exact object; this compares references, not equals.
                                if (value == ((s5_2) ((s5_2) (h5) value).f(6))) {
                                    isNonDefault = false;
                                } else {
                                    isNonDefault = true;
                                }
                                print = isNonDefault;
                            } else {
                                // Enums print only when their ordinal is not 0. Values of any
                                // other type, null included, always print.
                                if (!(value instanceof Enum)) {
                                    print = true;
                                } else {
                                    print = ((Enum<?>) value).ordinal() != 0;
                                }
                            }
                        } else {
                            // When a has-method exists, its result alone decides, even if the
                            // value equals its default.
                            print = ((Boolean) s5_2.i(hasGetter, message)).booleanValue();
                        }
                        if (print) {
                            a(buffer, indent, key, value);
                        }
                    }
                }
            } else {
                // The map is printed under the key without "Map", one key/value block per entry.
                a(buffer, indent, key.substring(0, key.length() - 3), s5_2.i(obj, message));
            }
        }
    }
}
