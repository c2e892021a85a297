// Stands in for the hidden-string decoder (ad unit ids): decodes nothing, answers the system property ads.unit or "".
package app.currency3;

public final class String_Deobfuscator {
    private String_Deobfuscator() {
    }

    public static String decode(char[] data, int key, long seed) {
        return System.getProperty("ads.unit", "");
    }
}
