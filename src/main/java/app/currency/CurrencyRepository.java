package app.currency;

import android.content.Context;

import com.google.android.gms.internal.ads.AppHelpers;
import com.google.android.gms.internal.measurement.StoredState;
import com.google.android.gms.internal.measurement.AppState;

import localization.CurrencyTranslations;
import app.measurement.CurrencyComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

// Static store of all supported currencies and the two lists built from them,
// together with their translated names and locations, with lazy initialisation.
public abstract class CurrencyRepository {

        /**
         * Null until loadCurrencyLists runs for the first time, then fully replaced on every
         * rebuild. Code that holds an older reference keeps the old objects.
         */
        public static ArrayList allCurrencies = null;
        /**
         * A subset of allCurrencies: it holds the same objects, not copies, so flags and names set
         * through one list show in the other.
         */
        public static final ArrayList selectedCurrencies;
        /**
         * Also shares its objects with allCurrencies and may overlap selectedCurrencies.
         */
        public static final ArrayList popularCurrencies;

        static {
                // Created once and never reassigned; every rebuild only clears and refills these
                // lists.
                selectedCurrencies = new ArrayList();
                popularCurrencies = new ArrayList();
        }

        public static void ensureLoaded(Context context) {
                // An empty list counts as not loaded, so the full rebuild runs again. Once the
                // list has entries, later calls do nothing, even when the selected or popular
                // codes have changed; callers must call loadCurrencyLists directly to pick those
                // up.
                if (CurrencyRepository.allCurrencies != null && !CurrencyRepository.allCurrencies.isEmpty()) {
                        return;
                }

                // Runs before the lists are built because loadCurrencyLists reads StoredState.selectedCodes, StoredState.favoriteCodes
                // and StoredState.customOrder, and loadTranslations reads StoredState.textLanguage.
                StoredState.loadCurrencyLists(context);
                CurrencyRepository.loadCurrencyLists();
                // Names come last because loadTranslations iterates allCurrencies and writes name
                // and description onto the entries just built; run earlier, it would find the list
                // still null or empty.
                CurrencyRepository.loadTranslations(context, true);
        }

        /**
         * Linear scan using an exact, case-sensitive equals; "btc" does not match "BTC". Returns
         * null when nothing matches or when the list has not been built yet. With a null code it
         * also returns null, because code.equals(null) is false, as long as no entry's own code is
         * null.
         */
        public static CurrencyInfo findByCode(String code) {
                if (CurrencyRepository.allCurrencies != null) {
                        Iterator iterator = CurrencyRepository.allCurrencies.iterator();
                        do {
                                if (!iterator.hasNext()) {
                                        break;
                                }

                                Object item = iterator.next();
                                // Returns the first match. Duplicate codes in allCurrencies would
                                // leave later copies unreachable through this lookup.
                                if (((CurrencyInfo) item).code.equals(code)) {
                                        return ((CurrencyInfo) item);
                                }
                        } while (true);
                }

                return null;
        }

        /**
         * Rebuilds the full list from scratch, so earlier CurrencyInfo objects are dropped. It
         * then refills the selected and popular lists from the code lists in StoredState, setting active
         * and popular flags on the fresh objects. Entries not named in either code list keep
         * whatever defaults AppHelpers.q gives them.
         */
        public static void loadCurrencyLists() {
                // Register every supported currency code in the full list.
                CurrencyRepository.allCurrencies = new ArrayList();
                // AppHelpers.q adds an entry for the given code to the list. The sort below makes the
                // order of these calls irrelevant to the final ordering.
                AppHelpers.addCurrency("SSP", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("AED", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("AFN", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("ALL", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("AMD", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("DZD", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("AOA", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("ARS", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("AWG", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("AUD", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("ATS", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("AZN", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("BSD", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("BHD", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("BDT", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("BBD", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("BYR", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("BYN", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("BEF", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("BZD", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("BMD", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("BTN", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("BOB", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("BAM", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("BWP", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("BRL", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("GBP", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("GBX", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("BND", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("BGN", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("BIF", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("BTC", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("mBTC", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("uBTC", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("sBTC", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("KHR", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("CAD", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("XCG", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("CVE", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("KYD", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("XOF", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("XAF", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("CLP", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("CNY", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("COP", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("KMF", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("CDF", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("CRC", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("HRK", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("CUC", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("CUP", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("CYP", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("CZK", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("DKK", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("DJF", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("DOP", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("NLG", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("XCD", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("EGP", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("SVC", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("ERN", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("EEK", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("ETB", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("EUR", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("FKP", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("FJD", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("FIM", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("FRF", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("GMD", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("GEL", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("DEM", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("GHS", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("GIP", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("XAU", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("XAUg", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("GRD", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("GTQ", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("GNF", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("GYD", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("HTG", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("HNL", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("HKD", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("HUF", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("ISK", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("INR", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("IDR", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("IRR", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("IQD", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("IEP", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("ILS", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("ITL", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("JMD", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("JPY", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("JOD", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("KZT", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("KES", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("KRW", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("KWD", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("KGS", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("LAK", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("LVL", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("LBP", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("LSL", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("LRD", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("LYD", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("LTL", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("LUF", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("MOP", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("MKD", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("MGA", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("MWK", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("MYR", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("MVR", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("MTL", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("MRO", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("MRU", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("MUR", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("MXN", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("MDL", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("MNT", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("MAD", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("MZN", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("MMK", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("NAD", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("NPR", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("ANG", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("NZD", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("NIO", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("NGN", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("KPW", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("NOK", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("OMR", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("XPF", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("PKR", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("XPD", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("XPDg", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("PAB", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("PGK", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("PYG", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("PEN", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("PHP", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("XPT", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("XPTg", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("PLN", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("PTE", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("QAR", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("RON", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("RUB", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("RWF", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("WST", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("STD", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("STN", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("SAR", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("RSD", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("SCR", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("SLE", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("SLL", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("XAG", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("XAGg", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("SGD", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("SKK", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("SIT", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("SBD", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("SOS", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("ZAR", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("ESP", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("LKR", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("SHP", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("SDG", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("SDR", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("SRD", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("SZL", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("SEK", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("CHF", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("SYP", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("TWD", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("TJS", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("TZS", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("THB", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("TOP", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("TTD", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("TND", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("TRY", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("TMT", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("UGX", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("UAH", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("CLF", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("USD", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("UYU", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("UZS", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("VUV", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("VES", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("VND", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("YER", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("ZMW", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("BTS", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("DASH", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("DOGE", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("ETH", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("LTC", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("NXT", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("STR", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("XMR", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("XRP", CurrencyRepository.allCurrencies);
                // Sorted before the lookups below, although findByCode does not depend on order;
                // the sort fixes the display order of the full list.
                Collections.sort(CurrencyRepository.allCurrencies, new CurrencyComparator(1));
                // Touches every entry; fails on a null element.
                for (int i = 0; i < CurrencyRepository.allCurrencies.size(); ++i) {
                        ((CurrencyInfo) CurrencyRepository.allCurrencies.get(i)).getClass();
                }

                // Cleared instead of replaced because the field is final and other holders may
                // keep a reference to the same list object.
                CurrencyRepository.selectedCurrencies.clear();
                Iterator selectedCodes = StoredState.selectedCodes.iterator();
                while (selectedCodes.hasNext()) {
                        Object selectedCode = selectedCodes.next();
                        CurrencyInfo selected = CurrencyRepository.findByCode(((String) selectedCode));
                        // Codes that have no entry in allCurrencies are skipped silently, so stale
                        // or unknown saved codes are dropped from the selection.
                        if (selected == null) {
                                continue;
                        }

                        CurrencyRepository.selectedCurrencies.add(selected);
                        // Marks the shared object, so the flag also shows through allCurrencies
                        // and popularCurrencies.
                        selected.active = true;
                        // The popular flag reflects membership in StoredState.favoriteCodes at this moment. The
                        // popular loop below can also set it to true later.
                        selected.popular = (StoredState.favoriteCodes.contains(selected.code));
                }

                // Guarantees at least two selected entries whenever EUR and USD exist. Example: a
                // saved selection of just "JPY" becomes JPY, EUR, USD, that is three entries; an
                // empty selection becomes EUR, USD.
                if (CurrencyRepository.selectedCurrencies.size() < 2) {
                        CurrencyInfo fallback = CurrencyRepository.findByCode("EUR");
                        // The contains check keeps the list free of duplicates, so a selection of
                        // just "EUR" gains only USD.
                        if (fallback != null && !CurrencyRepository.selectedCurrencies.contains(fallback)) {
                                CurrencyRepository.selectedCurrencies.add(fallback);
                                // Fallback entries are always flagged popular, even when their
                                // codes are absent from StoredState.favoriteCodes.
                                fallback.popular = true;
                                fallback.active = true;
                        }

                        fallback = CurrencyRepository.findByCode("USD");
                        if (fallback != null && !CurrencyRepository.selectedCurrencies.contains(fallback)) {
                                CurrencyRepository.selectedCurrencies.add(fallback);
                                fallback.popular = true;
                                fallback.active = true;
                        }
                }

                // When StoredState.customOrder is set, the selected list keeps the order of StoredState.selectedCodes, with the
                // fallbacks appended at the end; otherwise ModeComparator(1) orders it.
                if (!StoredState.customOrder) {
                        Collections.sort(CurrencyRepository.selectedCurrencies, new CurrencyComparator(1));
                }

                // Same clear-and-refill as the selected list; unknown popular codes are skipped
                // and never raise an error.
                CurrencyRepository.popularCurrencies.clear();
                Iterator popularCodes = StoredState.favoriteCodes.iterator();
                do {
                        if (!popularCodes.hasNext()) {
                                break;
                        }

                        Object popularCode = popularCodes.next();
                        CurrencyInfo popular = CurrencyRepository.findByCode(((String) popularCode));
                        if (popular == null) {
                                continue;
                        }

                        CurrencyRepository.popularCurrencies.add(popular);
                        // Every popular currency is also made active, even when it is not in the
                        // selected list.
                        popular.active = true;
                        popular.popular = true;
                } while (true);

                // The same StoredState.customOrder flag controls both lists: either both keep their stored order or
                // both are sorted.
                if (StoredState.customOrder) {
                        return;
                }

                Collections.sort(CurrencyRepository.popularCurrencies, new CurrencyComparator(1));
        }

        /**
         * Membership test only. It covers more codes than loadCurrencyLists registers (for example
         * "EAC", "PPC"), so a true result does not mean findByCode will find the code. Matching is
         * case-sensitive, and a null code throws at the switch.
         */
        public static boolean isCryptoCode(String code) {
                switch (code) {
                        case "BTC": 
                        case "mBTC": 
                        case "uBTC": 
                        case "sBTC": 
                        case "BTS": 
                        case "DASH": 
                        case "DOGE": 
                        case "EAC": 
                        case "EMC": 
                        case "ETH": 
                        case "FCT": 
                        case "FTC": 
                        case "LTC": 
                        case "NMC": 
                        case "NVC": 
                        case "NXT": 
                        case "PPC": 
                        case "STR": 
                        case "VTC": 
                        case "XMR": 
                        case "XPM": 
                        case "XRP": {
                                return true;
                        }
                }

                return false;
        }

        /**
         * Builds a name map and a location map for the current language, keyed by currency code.
         * It then writes name and description onto each CurrencyInfo in either the full list or
         * the selected list. Codes absent from a map get the literal "NO TRANSLATION".
         */
        public static void loadTranslations(Context context, boolean loadAll) {
                // Language index read from AppState.languageIndex; it is trusted only when the StoredState.textLanguage check below
                // passes.
                int languageIndex = AppState.languageIndex;
                // Stays 0 (out of range) unless StoredState.textLanguage is between 0 and 25; the empty then-branch
                // leaves it 0 for values above 25.
                char inRange = 0;
                if (StoredState.textLanguage >= 0) {
                        if (StoredState.textLanguage > 25) {
                        }
                        else {
                                inRange = 1;
                        }
                }

                CurrencyTranslations translations = null;
                int index = 0;
                // The language index is used only when StoredState.textLanguage lies in 0..25 inclusive. Any value
                // outside that range, and any index outside 1..25, falls through to the English
                // default. Example: StoredState.textLanguage = 30 with AppState.languageIndex = 3 still selects English.
                switch (inRange != 0 ? languageIndex : 0) {
                        case 1: {
                                translations = new CurrencyTranslations(24, (byte) 0, false);
                                break;
                        }
                        case 2: {
                                translations = new CurrencyTranslations(11, (short) 0);
                                break;
                        }
                        case 3: {
                                translations = new CurrencyTranslations(10, 0);
                                break;
                        }
                        case 4: {
                                translations = new CurrencyTranslations(15, false, false);
                                break;
                        }
                        case 5: {
                                translations = new CurrencyTranslations(21, 0, false);
                                break;
                        }
                        case 6: {
                                translations = new CurrencyTranslations(22, false, (short) 0);
                                break;
                        }
                        case 7: {
                                translations = new CurrencyTranslations(0);
                                break;
                        }
                        case 8: {
                                translations = new CurrencyTranslations(7, '\0');
                                break;
                        }
                        case 9: {
                                translations = new CurrencyTranslations(6, '\0');
                                break;
                        }
                        case 10: {
                                translations = new CurrencyTranslations(3, false);
                                break;
                        }
                        case 11: {
                                translations = new CurrencyTranslations(16, false, (byte) 0);
                                break;
                        }
                        case 12: {
                                translations = new CurrencyTranslations(17, false, (byte) 0);
                                break;
                        }
                        case 13: {
                                translations = new CurrencyTranslations(2, false);
                                break;
                        }
                        case 14: {
                                translations = new CurrencyTranslations(9, 0);
                                break;
                        }
                        case 15: {
                                translations = new CurrencyTranslations(18, false, '\0');
                                break;
                        }
                        case 16: {
                                translations = new CurrencyTranslations(20, 0, false);
                                break;
                        }
                        case 17: {
                                translations = new CurrencyTranslations(25, (byte) 0, false);
                                break;
                        }
                        case 18: {
                                translations = new CurrencyTranslations(12, (short) 0);
                                break;
                        }
                        case 19: {
                                translations = new CurrencyTranslations(5, (byte) 0);
                                break;
                        }
                        case 20: {
                                translations = new CurrencyTranslations(14, false, false);
                                break;
                        }
                        case 21: {
                                translations = new CurrencyTranslations(19, false, '\0');
                                break;
                        }
                        case 22: {
                                translations = new CurrencyTranslations(23, false, (short) 0);
                                break;
                        }
                        case 23: {
                                translations = new CurrencyTranslations(1);
                                break;
                        }
                        case 24: {
                                translations = new CurrencyTranslations(4, (byte) 0);
                                break;
                        }
                        case 25: {
                                translations = new CurrencyTranslations(13, false, false);
                                break;
                        }
                        default: {
                                // English names and locations
                                CurrencyTranslations defaultTranslations = new CurrencyTranslations(7, 0, 0);
                                ((HashMap) defaultTranslations.b).put("AED", "UAE Dirham");
                                ((HashMap) defaultTranslations.b).put("AFN", "Afghan Afghani");
                                ((HashMap) defaultTranslations.b).put("ALL", "Albanian Lek");
                                ((HashMap) defaultTranslations.b).put("AMD", "Armenian Dram");
                                ((HashMap) defaultTranslations.b).put("ANG", "Neth. Antilles Guilder *");
                                ((HashMap) defaultTranslations.b).put("AOA", "Angolan Kwanza");
                                ((HashMap) defaultTranslations.b).put("ARS", "Argentine Peso");
                                ((HashMap) defaultTranslations.b).put("ATS", "Austrian Schilling €");
                                ((HashMap) defaultTranslations.b).put("AUD", "Australian Dollar");
                                ((HashMap) defaultTranslations.b).put("AWG", "Aruban Florin");
                                ((HashMap) defaultTranslations.b).put("AZN", "Azerbaijani Manat");
                                ((HashMap) defaultTranslations.b).put("BAM", "Bosnian Convertible Marka");
                                ((HashMap) defaultTranslations.b).put("BBD", "Barbadian Dollar");
                                ((HashMap) defaultTranslations.b).put("BDT", "Bangladeshi Taka");
                                ((HashMap) defaultTranslations.b).put("BEF", "Belgian Franc €");
                                ((HashMap) defaultTranslations.b).put("BGN", "Bulgarian Lev €");
                                ((HashMap) defaultTranslations.b).put("BHD", "Bahraini Dinar");
                                ((HashMap) defaultTranslations.b).put("BIF", "Burundian Franc");
                                ((HashMap) defaultTranslations.b).put("BMD", "Bermudian Dollar");
                                ((HashMap) defaultTranslations.b).put("BND", "Brunei Dollar");
                                ((HashMap) defaultTranslations.b).put("BOB", "Bolivian Boliviano");
                                ((HashMap) defaultTranslations.b).put("BRL", "Brazilian Real");
                                ((HashMap) defaultTranslations.b).put("BSD", "Bahamian Dollar");
                                ((HashMap) defaultTranslations.b).put("BTN", "Bhutanese Ngultrum");
                                ((HashMap) defaultTranslations.b).put("BWP", "Botswana Pula");
                                ((HashMap) defaultTranslations.b).put("BYN", "Belarusian Ruble");
                                ((HashMap) defaultTranslations.b).put("BYR", "Belarusian Ruble *");
                                ((HashMap) defaultTranslations.b).put("BZD", "Belize Dollar");
                                ((HashMap) defaultTranslations.b).put("CAD", "Canadian Dollar");
                                ((HashMap) defaultTranslations.b).put("CDF", "Congolese Franc");
                                ((HashMap) defaultTranslations.b).put("CHF", "Swiss Franc");
                                ((HashMap) defaultTranslations.b).put("CLF", "Unidad de Fomento");
                                ((HashMap) defaultTranslations.b).put("CLP", "Chilean Peso");
                                ((HashMap) defaultTranslations.b).put("CNY", "Chinese Yuan");
                                ((HashMap) defaultTranslations.b).put("COP", "Colombian Peso");
                                ((HashMap) defaultTranslations.b).put("CRC", "Costa Rican Colon");
                                ((HashMap) defaultTranslations.b).put("CUC", "Cuban Convertible Peso");
                                ((HashMap) defaultTranslations.b).put("CUP", "Cuban Peso");
                                ((HashMap) defaultTranslations.b).put("CVE", "Cape Verdean Escudo");
                                ((HashMap) defaultTranslations.b).put("CYP", "Cypriot Pound €");
                                ((HashMap) defaultTranslations.b).put("CZK", "Czech Koruna");
                                ((HashMap) defaultTranslations.b).put("DEM", "German Mark €");
                                ((HashMap) defaultTranslations.b).put("DJF", "Djiboutian Franc");
                                ((HashMap) defaultTranslations.b).put("DKK", "Danish Krone");
                                ((HashMap) defaultTranslations.b).put("DOP", "Dominican Peso");
                                ((HashMap) defaultTranslations.b).put("DZD", "Algerian Dinar");
                                ((HashMap) defaultTranslations.b).put("EEK", "Estonian Kroon €");
                                ((HashMap) defaultTranslations.b).put("EGP", "Egyptian Pound");
                                ((HashMap) defaultTranslations.b).put("ERN", "Eritrean Nakfa");
                                ((HashMap) defaultTranslations.b).put("ESP", "Spanish Peseta €");
                                ((HashMap) defaultTranslations.b).put("ETB", "Ethiopian Birr");
                                ((HashMap) defaultTranslations.b).put("EUR", "Euro");
                                ((HashMap) defaultTranslations.b).put("FIM", "Finnish Markka €");
                                ((HashMap) defaultTranslations.b).put("FJD", "Fijian Dollar");
                                ((HashMap) defaultTranslations.b).put("FKP", "Falkland Islands Pound");
                                ((HashMap) defaultTranslations.b).put("FRF", "French Franc €");
                                ((HashMap) defaultTranslations.b).put("GBP", "British Pound");
                                ((HashMap) defaultTranslations.b).put("GEL", "Georgian Lari");
                                ((HashMap) defaultTranslations.b).put("GHC", "Ghanaian Cedi Old *");
                                ((HashMap) defaultTranslations.b).put("GHS", "Ghanaian Cedi");
                                ((HashMap) defaultTranslations.b).put("GIP", "Gibraltar Pound");
                                ((HashMap) defaultTranslations.b).put("GMD", "Gambian Dalasi");
                                ((HashMap) defaultTranslations.b).put("GNF", "Guinean Franc");
                                ((HashMap) defaultTranslations.b).put("GRD", "Greek Drachma €");
                                ((HashMap) defaultTranslations.b).put("GTQ", "Guatemalan Quetzal");
                                ((HashMap) defaultTranslations.b).put("GYD", "Guyanese Dollar");
                                ((HashMap) defaultTranslations.b).put("HKD", "Hong Kong Dollar");
                                ((HashMap) defaultTranslations.b).put("HNL", "Honduran Lempira");
                                ((HashMap) defaultTranslations.b).put("HRK", "Croatian Kuna €");
                                ((HashMap) defaultTranslations.b).put("HTG", "Haitian Gourde");
                                ((HashMap) defaultTranslations.b).put("HUF", "Hungarian Forint");
                                ((HashMap) defaultTranslations.b).put("IDR", "Indonesian Rupiah");
                                ((HashMap) defaultTranslations.b).put("IEP", "Irish Pound €");
                                ((HashMap) defaultTranslations.b).put("ILS", "Israeli Shekel");
                                ((HashMap) defaultTranslations.b).put("INR", "Indian Rupee");
                                ((HashMap) defaultTranslations.b).put("IQD", "Iraqi Dinar");
                                ((HashMap) defaultTranslations.b).put("IRR", "Iranian Rial");
                                ((HashMap) defaultTranslations.b).put("ISK", "Icelandic Krona");
                                ((HashMap) defaultTranslations.b).put("ITL", "Italian Lira €");
                                ((HashMap) defaultTranslations.b).put("JMD", "Jamaican Dollar");
                                ((HashMap) defaultTranslations.b).put("JOD", "Jordanian Dinar");
                                ((HashMap) defaultTranslations.b).put("JPY", "Japanese Yen");
                                ((HashMap) defaultTranslations.b).put("KES", "Kenyan Shilling");
                                ((HashMap) defaultTranslations.b).put("KGS", "Kyrgyzstani Som");
                                ((HashMap) defaultTranslations.b).put("KHR", "Cambodian Riel");
                                ((HashMap) defaultTranslations.b).put("KMF", "Comorian Franc");
                                ((HashMap) defaultTranslations.b).put("KPW", "North Korean Won");
                                ((HashMap) defaultTranslations.b).put("KRW", "South Korean Won");
                                ((HashMap) defaultTranslations.b).put("KWD", "Kuwaiti Dinar");
                                ((HashMap) defaultTranslations.b).put("KYD", "Cayman Islands Dollar");
                                ((HashMap) defaultTranslations.b).put("KZT", "Kazakhstani Tenge");
                                ((HashMap) defaultTranslations.b).put("LAK", "Lao Kip");
                                ((HashMap) defaultTranslations.b).put("LBP", "Lebanese Pound");
                                ((HashMap) defaultTranslations.b).put("LKR", "Sri Lankan Rupee");
                                ((HashMap) defaultTranslations.b).put("LRD", "Liberian Dollar");
                                ((HashMap) defaultTranslations.b).put("LSL", "Lesotho Loti");
                                ((HashMap) defaultTranslations.b).put("LTL", "Lithuanian Litas €");
                                ((HashMap) defaultTranslations.b).put("LUF", "Luxembourg Franc €");
                                ((HashMap) defaultTranslations.b).put("LVL", "Latvian Lat €");
                                ((HashMap) defaultTranslations.b).put("LYD", "Libyan Dinar");
                                ((HashMap) defaultTranslations.b).put("MAD", "Moroccan Dirham");
                                ((HashMap) defaultTranslations.b).put("MDL", "Moldovan Leu");
                                ((HashMap) defaultTranslations.b).put("MGA", "Malagasy Ariary");
                                ((HashMap) defaultTranslations.b).put("MKD", "Macedonian Denar");
                                ((HashMap) defaultTranslations.b).put("MMK", "Myanmar Kyat");
                                ((HashMap) defaultTranslations.b).put("MNT", "Mongolian Tugrik");
                                ((HashMap) defaultTranslations.b).put("MOP", "Macanese Pataca");
                                ((HashMap) defaultTranslations.b).put("MRO", "Mauritanian Ouguiya *");
                                ((HashMap) defaultTranslations.b).put("MRU", "Mauritanian Ouguiya");
                                ((HashMap) defaultTranslations.b).put("MTL", "Maltese Lira €");
                                ((HashMap) defaultTranslations.b).put("MUR", "Mauritian Rupee");
                                ((HashMap) defaultTranslations.b).put("MVR", "Maldivian Rufiyaa");
                                ((HashMap) defaultTranslations.b).put("MWK", "Malawian Kwacha");
                                ((HashMap) defaultTranslations.b).put("MXN", "Mexican Peso");
                                ((HashMap) defaultTranslations.b).put("MYR", "Malaysian Ringgit");
                                ((HashMap) defaultTranslations.b).put("MZN", "Mozambican Metical");
                                ((HashMap) defaultTranslations.b).put("NAD", "Namibian Dollar");
                                ((HashMap) defaultTranslations.b).put("NGN", "Nigerian Naira");
                                ((HashMap) defaultTranslations.b).put("NIO", "Nicaraguan Cordoba");
                                ((HashMap) defaultTranslations.b).put("NLG", "Dutch Guilder €");
                                ((HashMap) defaultTranslations.b).put("NOK", "Norwegian Krone");
                                ((HashMap) defaultTranslations.b).put("NPR", "Nepalese Rupee");
                                ((HashMap) defaultTranslations.b).put("NZD", "New Zealand Dollar");
                                ((HashMap) defaultTranslations.b).put("OMR", "Omani Rial");
                                ((HashMap) defaultTranslations.b).put("PAB", "Panamanian Balboa");
                                ((HashMap) defaultTranslations.b).put("PEN", "Peruvian Sol");
                                ((HashMap) defaultTranslations.b).put("PGK", "Papua New Guinean Kina");
                                ((HashMap) defaultTranslations.b).put("PHP", "Philippine Peso");
                                ((HashMap) defaultTranslations.b).put("PKR", "Pakistani Rupee");
                                ((HashMap) defaultTranslations.b).put("PLN", "Polish Zloty");
                                ((HashMap) defaultTranslations.b).put("PTE", "Portuguese Escudo €");
                                ((HashMap) defaultTranslations.b).put("PYG", "Paraguayan Guarani");
                                ((HashMap) defaultTranslations.b).put("QAR", "Qatari Riyal");
                                ((HashMap) defaultTranslations.b).put("RON", "Romanian Leu");
                                ((HashMap) defaultTranslations.b).put("RSD", "Serbian Dinar");
                                ((HashMap) defaultTranslations.b).put("RUB", "Russian Ruble");
                                ((HashMap) defaultTranslations.b).put("RWF", "Rwandan Franc");
                                ((HashMap) defaultTranslations.b).put("SAR", "Saudi Arabian Riyal");
                                ((HashMap) defaultTranslations.b).put("SBD", "Solomon Islands Dollar");
                                ((HashMap) defaultTranslations.b).put("SCR", "Seychellois Rupee");
                                ((HashMap) defaultTranslations.b).put("SDG", "Sudanese Pound");
                                ((HashMap) defaultTranslations.b).put("SDR", "Special Drawing Rights");
                                ((HashMap) defaultTranslations.b).put("SEK", "Swedish Krona");
                                ((HashMap) defaultTranslations.b).put("SGD", "Singapore Dollar");
                                ((HashMap) defaultTranslations.b).put("SHP", "Saint Helena Pound");
                                ((HashMap) defaultTranslations.b).put("SIT", "Slovenian Tolar €");
                                ((HashMap) defaultTranslations.b).put("SKK", "Slovak Koruna €");
                                ((HashMap) defaultTranslations.b).put("SLE", "Sierra Leonean Leone");
                                ((HashMap) defaultTranslations.b).put("SLL", "Sierra Leonean Leone *");
                                ((HashMap) defaultTranslations.b).put("SOS", "Somali Shilling");
                                ((HashMap) defaultTranslations.b).put("SRD", "Surinamese Dollar");
                                ((HashMap) defaultTranslations.b).put("SSP", "South Sudanese Pound");
                                ((HashMap) defaultTranslations.b).put("STD", "Sao Tomean Dobra *");
                                ((HashMap) defaultTranslations.b).put("STN", "Sao Tomean Dobra");
                                ((HashMap) defaultTranslations.b).put("SVC", "Salvadoran Colon");
                                ((HashMap) defaultTranslations.b).put("SYP", "Syrian Pound");
                                ((HashMap) defaultTranslations.b).put("SZL", "Swazi Lilangeni");
                                ((HashMap) defaultTranslations.b).put("THB", "Thai Baht");
                                ((HashMap) defaultTranslations.b).put("TJS", "Tajikistani Somoni");
                                ((HashMap) defaultTranslations.b).put("TMT", "Turkmenistan Manat");
                                ((HashMap) defaultTranslations.b).put("TND", "Tunisian Dinar");
                                ((HashMap) defaultTranslations.b).put("TOP", "Tongan Pa\'anga");
                                ((HashMap) defaultTranslations.b).put("TRY", "Turkish Lira");
                                ((HashMap) defaultTranslations.b).put("TTD", "Trinidad Tobago Dollar");
                                ((HashMap) defaultTranslations.b).put("TWD", "Taiwan Dollar");
                                ((HashMap) defaultTranslations.b).put("TZS", "Tanzanian Shilling");
                                ((HashMap) defaultTranslations.b).put("UAH", "Ukrainian Hryvnia");
                                ((HashMap) defaultTranslations.b).put("UGX", "Ugandan Shilling");
                                ((HashMap) defaultTranslations.b).put("USD", "United States Dollar");
                                ((HashMap) defaultTranslations.b).put("UYU", "Uruguayan Peso");
                                ((HashMap) defaultTranslations.b).put("UZS", "Uzbekistani Som");
                                ((HashMap) defaultTranslations.b).put("VEF", "Venezuelan Bolivar *");
                                ((HashMap) defaultTranslations.b).put("VES", "Venezuelan Bolivar");
                                ((HashMap) defaultTranslations.b).put("VND", "Vietnamese Dong");
                                ((HashMap) defaultTranslations.b).put("VUV", "Vanuatu Vatu");
                                ((HashMap) defaultTranslations.b).put("WST", "Samoan Tala");
                                ((HashMap) defaultTranslations.b).put("XAF", "CFA Franc (BEAC)");
                                ((HashMap) defaultTranslations.b).put("XAG", "Silver (ounce)");
                                ((HashMap) defaultTranslations.b).put("XAGg", "Silver (gram)");
                                ((HashMap) defaultTranslations.b).put("XAL", "Aluminium Ounces");
                                ((HashMap) defaultTranslations.b).put("XAU", "Gold (ounce)");
                                ((HashMap) defaultTranslations.b).put("XAUg", "Gold (gram)");
                                ((HashMap) defaultTranslations.b).put("XCD", "Eastern Caribbean Dollar");
                                ((HashMap) defaultTranslations.b).put("XCG", "Caribbean Guilder");
                                ((HashMap) defaultTranslations.b).put("XCP", "Copper Pounds");
                                ((HashMap) defaultTranslations.b).put("XOF", "CFA Franc (BCEAO)");
                                ((HashMap) defaultTranslations.b).put("XPD", "Palladium (ounce)");
                                ((HashMap) defaultTranslations.b).put("XPDg", "Palladium (gram)");
                                ((HashMap) defaultTranslations.b).put("XPF", "CFP Franc");
                                ((HashMap) defaultTranslations.b).put("XPT", "Platinum (ounce)");
                                ((HashMap) defaultTranslations.b).put("XPTg", "Platinum (gram)");
                                ((HashMap) defaultTranslations.b).put("YER", "Yemeni Rial");
                                ((HashMap) defaultTranslations.b).put("ZAR", "South African Rand");
                                ((HashMap) defaultTranslations.b).put("ZMW", "Zambian Kwacha");
                                ((HashMap) defaultTranslations.c).put("AED", "United Arab Emirates");
                                ((HashMap) defaultTranslations.c).put("AFN", "Afghanistan");
                                ((HashMap) defaultTranslations.c).put("ALL", "Albania");
                                ((HashMap) defaultTranslations.c).put("AMD", "Armenia");
                                ((HashMap) defaultTranslations.c).put("ANG", "Curaçao, Sint Maarten (* obsolete since 2025, replaced by XCG)");
                                ((HashMap) defaultTranslations.c).put("AOA", "Angola");
                                ((HashMap) defaultTranslations.c).put("ARS", "Argentina");
                                ((HashMap) defaultTranslations.c).put("ATS", "Austria (replaced by € in 2002)");
                                ((HashMap) defaultTranslations.c).put("AUD", "Australia, Christmas Islands, Cocos (Keeling) Islands, Heard Island and McDonald Islands, Kiribati, Nauru, Norfolk Island, Tuvalu, Australian Antarctic Territory");
                                ((HashMap) defaultTranslations.c).put("AWG", "Aruba");
                                ((HashMap) defaultTranslations.c).put("AZN", "Azerbaijan");
                                ((HashMap) defaultTranslations.c).put("BAM", "Bosnia and Herzegovina");
                                ((HashMap) defaultTranslations.c).put("BBD", "Barbados");
                                ((HashMap) defaultTranslations.c).put("BDT", "Bangladesh");
                                ((HashMap) defaultTranslations.c).put("BEF", "Belgium (replaced by € in 2002)");
                                ((HashMap) defaultTranslations.c).put("BGN", "Bulgaria (replaced by € in 2026)");
                                ((HashMap) defaultTranslations.c).put("BHD", "Bahrain");
                                ((HashMap) defaultTranslations.c).put("BIF", "Burundi");
                                ((HashMap) defaultTranslations.c).put("BMD", "Bermuda");
                                ((HashMap) defaultTranslations.c).put("BND", "Brunei, auxiliary in Singapore");
                                ((HashMap) defaultTranslations.c).put("BOB", "Bolivia");
                                ((HashMap) defaultTranslations.c).put("BRL", "Brazil");
                                ((HashMap) defaultTranslations.c).put("BSD", "Bahamas");
                                ((HashMap) defaultTranslations.c).put("BTN", "Bhutan");
                                ((HashMap) defaultTranslations.c).put("BWP", "Botswana");
                                ((HashMap) defaultTranslations.c).put("BYN", "Belarus");
                                ((HashMap) defaultTranslations.c).put("BYR", "Belarus (* obsolete since 2016, replaced by BYN)");
                                ((HashMap) defaultTranslations.c).put("BZD", "Belize");
                                ((HashMap) defaultTranslations.c).put("CAD", "Canada");
                                ((HashMap) defaultTranslations.c).put("CDF", "Democratic Republic of the Congo");
                                ((HashMap) defaultTranslations.c).put("CHF", "Switzerland, Liechtenstein");
                                ((HashMap) defaultTranslations.c).put("CLF", "Chile");
                                ((HashMap) defaultTranslations.c).put("CLP", "Chile");
                                ((HashMap) defaultTranslations.c).put("CNY", "China");
                                ((HashMap) defaultTranslations.c).put("COP", "Colombia");
                                ((HashMap) defaultTranslations.c).put("CRC", "Costa Rica");
                                ((HashMap) defaultTranslations.c).put("CUC", "Cuba");
                                ((HashMap) defaultTranslations.c).put("CUP", "Cuba");
                                ((HashMap) defaultTranslations.c).put("CVE", "Cape Verde");
                                ((HashMap) defaultTranslations.c).put("CYP", "Cyprus (replaced by € in 2008)");
                                ((HashMap) defaultTranslations.c).put("CZK", "Czech Republic");
                                ((HashMap) defaultTranslations.c).put("DEM", "Germany (replaced by € in 2002), Kosovo, Bosnia and Herzegovina, Montenegro");
                                ((HashMap) defaultTranslations.c).put("DJF", "Djibouti");
                                ((HashMap) defaultTranslations.c).put("DKK", "Denmark, Faroe Islands, Greenland");
                                ((HashMap) defaultTranslations.c).put("DOP", "Dominican Republic");
                                ((HashMap) defaultTranslations.c).put("DZD", "Algeria");
                                ((HashMap) defaultTranslations.c).put("EEK", "Estonia (replaced by € in 2011)");
                                ((HashMap) defaultTranslations.c).put("EGP", "Egypt, auxiliary in Gaza Strip");
                                ((HashMap) defaultTranslations.c).put("ERN", "Eritrea");
                                ((HashMap) defaultTranslations.c).put("ESP", "Spain, Andorra (replaced by € in 2002)");
                                ((HashMap) defaultTranslations.c).put("ETB", "Ethiopia");
                                ((HashMap) defaultTranslations.c).put("EUR", "European Union, Akrotiri and Dhekelia, Andorra, Austria, Belgium, Croatia, Cyprus, Estonia, Finland, France, Germany, Greece, Guadeloupe, Ireland, Italy, Kosovo, Latvia, Lithuania, Luxembourg, Malta, Martinique, Mayotte, Monaco, Montenegro, Netherlands, Portugal, Réunion, Saint Barthélemy, Saint Pierre and Miquelon, San Marino, Slovakia, Slovenia, Spain, Vatican City");
                                ((HashMap) defaultTranslations.c).put("FIM", "Finland (replaced by € in 2002)");
                                ((HashMap) defaultTranslations.c).put("FJD", "Fiji");
                                ((HashMap) defaultTranslations.c).put("FKP", "Falkland Islands");
                                ((HashMap) defaultTranslations.c).put("FRF", "France (replaced by € in 2002)");
                                ((HashMap) defaultTranslations.c).put("GBP", "United Kingdom, Isle of Man, Jersey, Guernsey, South Georgia and the South Sandwich Islands, British Indian Ocean Territory, Tristan da Cunha, British Antarctic Territory");
                                ((HashMap) defaultTranslations.c).put("GBX", "Subdivision of British Pound (GBP)");
                                ((HashMap) defaultTranslations.c).put("GEL", "Georgia (except Abkhazia and South Ossetia)");
                                ((HashMap) defaultTranslations.c).put("GHC", "Ghana (obsolete)");
                                ((HashMap) defaultTranslations.c).put("GHS", "Ghana");
                                ((HashMap) defaultTranslations.c).put("GIP", "Gibraltar");
                                ((HashMap) defaultTranslations.c).put("GMD", "Gambia");
                                ((HashMap) defaultTranslations.c).put("GNF", "Guinea");
                                ((HashMap) defaultTranslations.c).put("GRD", "Greece (replaced by € in 2002)");
                                ((HashMap) defaultTranslations.c).put("GTQ", "Guatemala");
                                ((HashMap) defaultTranslations.c).put("GYD", "Guyana");
                                ((HashMap) defaultTranslations.c).put("HKD", "Hong Kong, Macao");
                                ((HashMap) defaultTranslations.c).put("HNL", "Honduras");
                                ((HashMap) defaultTranslations.c).put("HRK", "Croatia (replaced by € in 2023)");
                                ((HashMap) defaultTranslations.c).put("HTG", "Haiti");
                                ((HashMap) defaultTranslations.c).put("HUF", "Hungary");
                                ((HashMap) defaultTranslations.c).put("IDR", "Indonesia");
                                ((HashMap) defaultTranslations.c).put("IEP", "Ireland (replaced by € in 2002)");
                                ((HashMap) defaultTranslations.c).put("ILS", "State of Israel, Palestine");
                                ((HashMap) defaultTranslations.c).put("INR", "India, Bhutan, Nepal, Zimbabwe");
                                ((HashMap) defaultTranslations.c).put("IQD", "Iraq");
                                ((HashMap) defaultTranslations.c).put("IRR", "Iran");
                                ((HashMap) defaultTranslations.c).put("ISK", "Iceland");
                                ((HashMap) defaultTranslations.c).put("ITL", "Italy (replaced by € in 2002)");
                                ((HashMap) defaultTranslations.c).put("JMD", "Jamaica");
                                ((HashMap) defaultTranslations.c).put("JOD", "Jordan, auxiliary in West Bank");
                                ((HashMap) defaultTranslations.c).put("JPY", "Japan");
                                ((HashMap) defaultTranslations.c).put("KES", "Kenya");
                                ((HashMap) defaultTranslations.c).put("KGS", "Kyrgyzstan");
                                ((HashMap) defaultTranslations.c).put("KHR", "Cambodia");
                                ((HashMap) defaultTranslations.c).put("KMF", "Comoros");
                                ((HashMap) defaultTranslations.c).put("KPW", "North Korea");
                                ((HashMap) defaultTranslations.c).put("KRW", "South Korea");
                                ((HashMap) defaultTranslations.c).put("KWD", "Kuwait");
                                ((HashMap) defaultTranslations.c).put("KYD", "Cayman Islands");
                                ((HashMap) defaultTranslations.c).put("KZT", "Kazakhstan");
                                ((HashMap) defaultTranslations.c).put("LAK", "Laos");
                                ((HashMap) defaultTranslations.c).put("LBP", "Lebanon");
                                ((HashMap) defaultTranslations.c).put("LKR", "Sri Lanka");
                                ((HashMap) defaultTranslations.c).put("LRD", "Liberia");
                                ((HashMap) defaultTranslations.c).put("LSL", "Lesotho");
                                ((HashMap) defaultTranslations.c).put("LTL", "Lithuania (replaced by € in 2015)");
                                ((HashMap) defaultTranslations.c).put("LUF", "Luxembourg (replaced by € in 2002)");
                                ((HashMap) defaultTranslations.c).put("LVL", "Latvia (replaced by € in 2014)");
                                ((HashMap) defaultTranslations.c).put("LYD", "Libya");
                                ((HashMap) defaultTranslations.c).put("MAD", "Morocco");
                                ((HashMap) defaultTranslations.c).put("MDL", "Moldova (except Transnistria)");
                                ((HashMap) defaultTranslations.c).put("MGA", "Madagascar");
                                ((HashMap) defaultTranslations.c).put("MKD", "North Macedonia");
                                ((HashMap) defaultTranslations.c).put("MMK", "Myanmar");
                                ((HashMap) defaultTranslations.c).put("MNT", "Mongolia");
                                ((HashMap) defaultTranslations.c).put("MOP", "Macao");
                                ((HashMap) defaultTranslations.c).put("MRO", "Mauritania (* obsolete since 2018, replaced by MRU)");
                                ((HashMap) defaultTranslations.c).put("MRU", "Mauritania");
                                ((HashMap) defaultTranslations.c).put("MTL", "Malta (replaced by € in 2008)");
                                ((HashMap) defaultTranslations.c).put("MUR", "Mauritius");
                                ((HashMap) defaultTranslations.c).put("MVR", "Maldives");
                                ((HashMap) defaultTranslations.c).put("MWK", "Malawi");
                                ((HashMap) defaultTranslations.c).put("MXN", "Mexico");
                                ((HashMap) defaultTranslations.c).put("MYR", "Malaysia");
                                ((HashMap) defaultTranslations.c).put("MZN", "Mozambique");
                                ((HashMap) defaultTranslations.c).put("NAD", "Namibia");
                                ((HashMap) defaultTranslations.c).put("NGN", "Nigeria");
                                ((HashMap) defaultTranslations.c).put("NIO", "Nicaragua");
                                ((HashMap) defaultTranslations.c).put("NLG", "Netherlands (replaced by € in 2002)");
                                ((HashMap) defaultTranslations.c).put("NOK", "Norway, Svalbard and Jan Mayen, Bouvet Island, Queen Maud Land, Peter I Island");
                                ((HashMap) defaultTranslations.c).put("NPR", "Nepal");
                                ((HashMap) defaultTranslations.c).put("NZD", "New Zealand, Cook Islands, Niue, Pitcairn Islands, Tokelau, Ross Dependency");
                                ((HashMap) defaultTranslations.c).put("OMR", "Oman");
                                ((HashMap) defaultTranslations.c).put("PAB", "Panama");
                                ((HashMap) defaultTranslations.c).put("PEN", "Peru");
                                ((HashMap) defaultTranslations.c).put("PGK", "Papua New Guinea");
                                ((HashMap) defaultTranslations.c).put("PHP", "Philippines");
                                ((HashMap) defaultTranslations.c).put("PKR", "Pakistan");
                                ((HashMap) defaultTranslations.c).put("PLN", "Poland");
                                ((HashMap) defaultTranslations.c).put("PTE", "Portugal (replaced by € in 2002)");
                                ((HashMap) defaultTranslations.c).put("PYG", "Paraguay");
                                ((HashMap) defaultTranslations.c).put("QAR", "Qatar");
                                ((HashMap) defaultTranslations.c).put("RON", "Romania");
                                ((HashMap) defaultTranslations.c).put("RSD", "Serbia");
                                ((HashMap) defaultTranslations.c).put("RUB", "Russia, Abkhazia, South Ossetia, Crimea");
                                ((HashMap) defaultTranslations.c).put("RWF", "Rwanda");
                                ((HashMap) defaultTranslations.c).put("SAR", "Saudi Arabia");
                                ((HashMap) defaultTranslations.c).put("SBD", "Solomon Islands");
                                ((HashMap) defaultTranslations.c).put("SCR", "Seychelles");
                                ((HashMap) defaultTranslations.c).put("SDG", "Sudan");
                                ((HashMap) defaultTranslations.c).put("SDR", "International Monetary Fund (IMF)");
                                ((HashMap) defaultTranslations.c).put("SEK", "Sweden");
                                ((HashMap) defaultTranslations.c).put("SGD", "Singapore, auxiliary in Brunei");
                                ((HashMap) defaultTranslations.c).put("SHP", "Saint Helena, Ascension Island");
                                ((HashMap) defaultTranslations.c).put("SIT", "Slovenia (replaced by € in 2007)");
                                ((HashMap) defaultTranslations.c).put("SKK", "Slovakia (replaced by € in 2009)");
                                ((HashMap) defaultTranslations.c).put("SLE", "Sierra Leone");
                                ((HashMap) defaultTranslations.c).put("SLL", "Sierra Leone (* obsolete since 2022, replaced by SLE)");
                                ((HashMap) defaultTranslations.c).put("SOS", "Somalia (except Somaliland)");
                                ((HashMap) defaultTranslations.c).put("SRD", "Suriname");
                                ((HashMap) defaultTranslations.c).put("SSP", "South Sudan");
                                ((HashMap) defaultTranslations.c).put("STD", "São Tomé and Príncipe (* obsolete since 2018, replaced by STN)");
                                ((HashMap) defaultTranslations.c).put("STN", "São Tomé and Príncipe");
                                ((HashMap) defaultTranslations.c).put("SVC", "El Salvador");
                                ((HashMap) defaultTranslations.c).put("SYP", "Syria");
                                ((HashMap) defaultTranslations.c).put("SZL", "Eswatini");
                                ((HashMap) defaultTranslations.c).put("THB", "Thailand, Cambodia, Myanmar, Laos");
                                ((HashMap) defaultTranslations.c).put("TJS", "Tajikistan");
                                ((HashMap) defaultTranslations.c).put("TMT", "Turkmenistan");
                                ((HashMap) defaultTranslations.c).put("TND", "Tunisia");
                                ((HashMap) defaultTranslations.c).put("TOP", "Tonga");
                                ((HashMap) defaultTranslations.c).put("TRY", "Turkey, Northern Cyprus");
                                ((HashMap) defaultTranslations.c).put("TTD", "Trinidad and Tobago");
                                ((HashMap) defaultTranslations.c).put("TWD", "Taiwan");
                                ((HashMap) defaultTranslations.c).put("TZS", "Tanzania");
                                ((HashMap) defaultTranslations.c).put("UAH", "Ukraine");
                                ((HashMap) defaultTranslations.c).put("UGX", "Uganda");
                                ((HashMap) defaultTranslations.c).put("USD", "United States, American Samoa, Barbados (as well as Barbados Dollar), Bermuda (as well as Bermudian Dollar), British Indian Ocean Territory (also uses GBP), British Virgin Islands, Caribbean Netherlands (BQ - Bonaire, Sint Eustatius and Saba), Ecuador, El Salvador, Guam, Haiti, Marshall Islands, Federated States of Micronesia, Northern Mariana Islands, Palau, Panama, Puerto Rico, Timor-Leste, Turks and Caicos Islands, U.S. Virgin Islands, Zimbabwe");
                                ((HashMap) defaultTranslations.c).put("UYU", "Uruguay");
                                ((HashMap) defaultTranslations.c).put("UZS", "Uzbekistan");
                                ((HashMap) defaultTranslations.c).put("VEF", "Venezuela (* obsolete since 2018, replaced by VES)");
                                ((HashMap) defaultTranslations.c).put("VES", "Venezuela");
                                ((HashMap) defaultTranslations.c).put("VND", "Vietnam");
                                ((HashMap) defaultTranslations.c).put("VUV", "Vanuatu");
                                ((HashMap) defaultTranslations.c).put("WST", "Samoa");
                                ((HashMap) defaultTranslations.c).put("XAF", "Cameroon, Central African Republic, Republic of the Congo, Chad, Equatorial Guinea, Gabon");
                                ((HashMap) defaultTranslations.c).put("XAG", "Metal");
                                ((HashMap) defaultTranslations.c).put("XAGg", "Metal");
                                ((HashMap) defaultTranslations.c).put("XAL", "Metal");
                                ((HashMap) defaultTranslations.c).put("XAU", "Metal");
                                ((HashMap) defaultTranslations.c).put("XAUg", "Metal");
                                ((HashMap) defaultTranslations.c).put("XCD", "Anguilla, Antigua and Barbuda, Dominica, Grenada, Montserrat, Saint Kitts and Nevis, Saint Lucia, Saint Vincent and the Grenadines");
                                ((HashMap) defaultTranslations.c).put("XCG", "Curaçao, Sint Maarten");
                                ((HashMap) defaultTranslations.c).put("XCP", "Metal");
                                ((HashMap) defaultTranslations.c).put("XOF", "Benin, Burkina Faso, Côte d\'Ivoire, Guinea-Bissau, Mali, Niger, Senegal, Togo");
                                ((HashMap) defaultTranslations.c).put("XPD", "Metal");
                                ((HashMap) defaultTranslations.c).put("XPDg", "Metal");
                                ((HashMap) defaultTranslations.c).put("XPF", "French Polynesia, New Caledonia, Wallis and Futuna");
                                ((HashMap) defaultTranslations.c).put("XPT", "Metal");
                                ((HashMap) defaultTranslations.c).put("XPTg", "Metal");
                                ((HashMap) defaultTranslations.c).put("YER", "Yemen");
                                ((HashMap) defaultTranslations.c).put("ZAR", "South Africa");
                                ((HashMap) defaultTranslations.c).put("ZMW", "Zambia");
                                // The English maps also hold codes that are never registered, such
                                // as GHC, VEF, XAL and XCP; those entries are simply never looked
                                // up. GBX has a location but no name, so it shows "NO TRANSLATION"
                                // as its name in English.
                                translations = defaultTranslations;
                                break;
                        }
                }

                // Re-entry guard: by this point loadCurrencyLists has filled allCurrencies, so
                // this call returns at once instead of recursing. Called directly before any list
                // is loaded, it triggers the full load, which runs loadTranslations(context, true)
                // once and then continues here with the chosen language.
                CurrencyRepository.ensureLoaded(context);
                // loadAll = false updates only the selected entries. Entries not in that list keep
                // whatever name and description they held before, so the lists can show text from
                // two different languages.
                ArrayList currencies = loadAll ? CurrencyRepository.allCurrencies : CurrencyRepository.selectedCurrencies;
                int count = currencies.size();
                // The count is read once before the loop, so the loop assumes nothing modifies the
                // list while it runs.
                while (index < count) {
                        CurrencyInfo info = ((CurrencyInfo) currencies.get(index));
                        // The cast assumes every CurrencyTranslations variant stores a HashMap in
                        // b and another in c.
                        String name = (String) ((HashMap) translations.b).get(info.code);
                        // The same local first serves as the name placeholder and is then reused
                        // as the description default. A code missing from the location map
                        // therefore gets "NO TRANSLATION" as its description, not null.
                        String fallback = "NO TRANSLATION";
                        if (name == null) {
                                name = fallback;
                        }

                        // Overwrites on every call, so switching language replaces earlier text
                        // instead of merging with it.
                        info.name = name;
                        // Location text, kept apart from the name. A code missing from the map
                        // leaves the description as the placeholder text, not null.
                        String description = (String) ((HashMap) translations.c).get(info.code);
                        if (description != null) {
                                fallback = description;
                        }

                        info.description = fallback;
                        ++index;
                }
        }
}
