// Stands in for the Mobile Ads SDK's settings and flag store: every flag is off.
package v4;

public final class AdsSettings {
    public static final AdsSettings instance = new AdsSettings();

    public final Flags flags = new Flags();

    public static final class Flags {
        public Object get(Object flag) {
            return Boolean.FALSE;
        }
    }
}
