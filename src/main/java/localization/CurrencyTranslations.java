package localization;

import android.icu.text.Collator;
import android.icu.util.Currency;
import android.icu.util.ULocale;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

// Currency names and the regions that use each currency, keyed by currency code, in one
// language, taken from the platform's ICU data. Codes ICU has no text for get no entry, so the
// caller shows "NO TRANSLATION" for them.
public class CurrencyTranslations {

        // Languages by kind, in the order of their English names. Kind 8 (English) has no
        // table here: the English constructor gives empty maps that the caller fills itself.
        private static final String[] LANGUAGES = {"ar", "bn", "bg", "zh-Hans", "zh-Hant", "hr", "da",
                "nl", null, "fi", "fr", "de", "el", "hi", "hu", "it", "ja", "ko", "lt", "nb", "pl", "pt",
                "ru", "sk", "es", "tr"};

        /** Currency code to name. */
        public final HashMap names = new HashMap();
        /** Currency code to the names of the regions that use it, joined with ", ". */
        public final HashMap locations = new HashMap();

        // The overloads differ only in their unused arguments; the first argument picks the language.
        public CurrencyTranslations(int kind) {
                this.fill(kind);
        }

        public CurrencyTranslations(int kind, boolean unused) {
                this.fill(kind);
        }

        public CurrencyTranslations(int kind, byte unused) {
                this.fill(kind);
        }

        public CurrencyTranslations(int kind, char unused) {
                this.fill(kind);
        }

        public CurrencyTranslations(int kind, short unused) {
                this.fill(kind);
        }

        public CurrencyTranslations(int kind, int unused) {
                this.fill(kind);
        }

        public CurrencyTranslations(int kind, byte unused, boolean unused2) {
                this.fill(kind);
        }

        public CurrencyTranslations(int kind, int unused, boolean unused2) {
                this.fill(kind);
        }

        public CurrencyTranslations(int kind, boolean unused, boolean unused2) {
                this.fill(kind);
        }

        public CurrencyTranslations(int kind, boolean unused, byte unused2) {
                this.fill(kind);
        }

        public CurrencyTranslations(int kind, boolean unused, char unused2) {
                this.fill(kind);
        }

        public CurrencyTranslations(int kind, boolean unused, short unused2) {
                this.fill(kind);
        }

        // English: empty maps.
        public CurrencyTranslations(int kind, int unused, int unused2) {
        }

        private void fill(int kind) {
                // Kinds out of range and kind 8, whose entry is null, leave both maps empty.
                if (kind < 0 || kind >= LANGUAGES.length || LANGUAGES[kind] == null) {
                        return;
                }

                // Script subtags are kept, so zh-Hans and zh-Hant give simplified and traditional
                // names.
                ULocale language = ULocale.forLanguageTag(LANGUAGES[kind]);
                // Covers every currency ICU knows, including ones no region uses today.
                Iterator currencies = Currency.getAvailableCurrencies().iterator();
                while (currencies.hasNext()) {
                        Currency currency = (Currency) currencies.next();
                        String code = currency.getCurrencyCode();
                        String name = currency.getDisplayName(language.toLocale());
                        // ICU gives back the code itself when it has no name.
                        if (name != null && !name.equals(code)) {
                                this.names.put(code, name);
                        }
                }

                HashMap regions = new HashMap();
                // Only currencies in use on today's date count, so a currency out of use gets no
                // regions.
                Date now = new Date();
                String[] countries = ULocale.getISOCountries();
                for (int i = 0; i < countries.length; ++i) {
                        // "und" with a country code names the region with no language attached.
                        String region = new ULocale("und", countries[i]).getDisplayCountry(language);
                        String[] codes = Currency.getAvailableCurrencyCodes(new ULocale("und", countries[i]), now);
                        // codes is null for a region with no currency on that date. Regions ICU
                        // can't name, which come back empty or as the bare code, are skipped.
                        if (codes == null || region.isEmpty() || region.equals(countries[i])) {
                                continue;
                        }

                        for (int j = 0; j < codes.length; ++j) {
                                ArrayList list = (ArrayList) regions.get(codes[j]);
                                if (list == null) {
                                        list = new ArrayList();
                                        regions.put(codes[j], list);
                                }

                                // A region using several currencies is listed under each of them.
                                list.add(region);
                        }
                }

                // The collator orders names by the language's own rules rather than by code point,
                // so accented names sort where readers expect.
                Collator collator = Collator.getInstance(language);
                Iterator entries = regions.keySet().iterator();
                while (entries.hasNext()) {
                        String code = (String) entries.next();
                        ArrayList list = (ArrayList) regions.get(code);
                        Collections.sort(list, collator);
                        // Region names are joined in sorted order with ", ", so the result has no
                        // trailing separator.
                        this.locations.put(code, String.join(", ", list));
                }
        }
}
