/*
 * Builds and keeps, in static fields, the currency catalogue: a sorted full list of CurrencyInfo
 * entries, selected and popular lists drawn from the code lists in StoredState, and a name and
 * location text on each entry. ensureLoaded is the entry point. When the full list is null or
 * empty, it loads stored state, rebuilds the lists through loadCurrencyLists, then names every
 * entry through loadTranslations. The selected and popular lists hold the same objects that
 * findByCode finds in the full list, so flags and text set through one show in the others.
 * isCryptoCode classifies a code string without reading any list.
 */
package app.currency;

import android.content.Context;

import com.google.android.gms.internal.ads.AppHelpers;
import com.google.android.gms.internal.measurement.StoredState;
import com.google.android.gms.internal.measurement.AppState;

import localization.CurrencyTranslations;
import app.measurement.CurrencyComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

// Static store of all supported currencies and the two lists built from them,
// together with their translated names and locations, with lazy initialisation.
public abstract class CurrencyRepository {

        /**
         * Null until the first build. loadCurrencyLists assigns a new list on each run instead of
         * clearing this one. A reference taken before a rebuild therefore keeps pointing at the
         * old list and its old CurrencyInfo objects, which later flag changes and translation
         * passes no longer reach. ensureLoaded treats null and empty alike as not loaded.
         * findByCode returns null while this is null. loadTranslations(context, true) walks
         * whatever list this field holds after its own ensureLoaded call.
         */
        public static ArrayList allCurrencies = null;
        /**
         * The reference is final, so the list object never changes: loadCurrencyLists empties and
         * refills it in place, and code holding this reference sees the new contents after a
         * rebuild. Its elements are the objects findByCode returns from allCurrencies, so a field
         * set on an element here changes the entry in the full list too. A code stored twice in
         * StoredState.selectedCodes puts the same object in twice, because adding does no
         * membership check.
         */
        public static final ArrayList selectedCurrencies;
        /**
         * Refilled in place like selectedCurrencies, but only from StoredState.favoriteCodes. The
         * popular flag and membership here can differ: fallback entries in the selected list are
         * flagged popular without being added here. For example, with no stored selected codes and
         * no favourite codes, EUR and USD end up flagged popular while this list stays empty.
         */
        public static final ArrayList popularCurrencies;

        static {
                // Both final lists are created once during class initialisation, so they are never
                // null, even before ensureLoaded has run; until the first build they are simply
                // empty.
                selectedCurrencies = new ArrayList();
                // Nothing in this static block reads StoredState, so loading the class only
                // creates these two empty lists and leaves allCurrencies null.
                popularCurrencies = new ArrayList();
        }

        /**
         * Runs the full load only when the full list is null or empty, so callers can invoke it
         * freely; once a non-empty list exists, each call is just the guard below. The load ends
         * in loadTranslations(context, true), which calls back into this method. That nested call
         * returns at the guard as long as loadCurrencyLists left the full list non-empty, so the
         * recursion stops after one level.
         */
        public static void ensureLoaded(Context context) {
                // An empty full list is handled like null, so a build that left it empty causes
                // another complete load on the next call.
                if (CurrencyRepository.allCurrencies != null && !CurrencyRepository.allCurrencies.isEmpty()) {
                        // Returning here leaves the three lists and every name exactly as the last
                        // build and translation pass set them. Later changes to StoredState or to
                        // the language settings are not picked up until loadCurrencyLists or
                        // loadTranslations is called directly.
                        return;
                }

                // Runs before the lists are built because loadCurrencyLists reads StoredState.selectedCodes, StoredState.favoriteCodes
                // and StoredState.customOrder, and loadTranslations reads StoredState.textLanguage.
                StoredState.loadCurrencyLists(context);
                // The lists are built before translation because loadTranslations writes names
                // onto the CurrencyInfo objects this call creates. Rebuilding after translating
                // would swap in fresh objects from AppHelpers.addCurrency and drop the text just
                // written.
                CurrencyRepository.loadCurrencyLists();
                // true makes the pass cover the full list rather than only the selected one, so
                // entries that are later selected or marked favourite already carry a name and
                // location.
                CurrencyRepository.loadTranslations(context, true);
        }

        /**
         * Linear search over the full list. It returns the first entry whose code equals the
         * argument, or null when the list has not been built or nothing matches. The comparison is
         * exact, so codes registered with mixed case, such as mBTC or XAUg, must be passed in that
         * same form. A code accepted by isCryptoCode but never registered, such as PPC, also
         * yields null. Each call walks the list, and loadCurrencyLists calls it once per stored
         * selected code, once per favourite code and up to twice more for the fallbacks.
         */
        public static CurrencyInfo findByCode(String code) {
                // The null check lets this run before any build; callers then get null rather than
                // a NullPointerException.
                if (CurrencyRepository.allCurrencies != null) {
                        Iterator iterator = CurrencyRepository.allCurrencies.iterator();
                        // The do/while with a break at its top is an ordinary iterator loop. It
                        // stops when hasNext is false and returns from inside on the first match,
                        // so a later entry with the same code is never reached.
                        do {
                                if (!iterator.hasNext()) {
                                        // Breaking out leads to the null return below; getting
                                        // here means every entry was compared and none matched.
                                        break;
                                }

                                Object item = iterator.next();
                                // The cast expects only CurrencyInfo elements; anything else in
                                // the full list throws ClassCastException at this point of the
                                // scan.
                                if (((CurrencyInfo) item).code.equals(code)) {
                                        return ((CurrencyInfo) item);
                                }
                        } while (true);
                }

                // Reached both when the full list is null and when the search finds no match; the
                // caller cannot tell those two cases apart from the result.
                return null;
        }

        /**
         * Rebuilds the full list from scratch, so earlier CurrencyInfo objects are dropped. It
         * then refills the selected and popular lists from the code lists in StoredState, setting active
         * and popular flags on the fresh objects. Entries not named in either code list keep
         * whatever defaults AppHelpers.addCurrency gives them.
         */
        public static void loadCurrencyLists() {
                // Register every supported currency code in the full list.
                CurrencyRepository.allCurrencies = new ArrayList();
                // AppHelpers.addCurrency adds an entry for the given code to the list. The sort below makes the
                // order of these calls irrelevant to the final ordering.
                AppHelpers.addCurrency("SSP", CurrencyRepository.allCurrencies);
                // A code registered here that has no key in the active translation table still
                // appears in the list; after loadTranslations its name and description hold the
                // "NO TRANSLATION" placeholder.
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
                // BYR and BYN are registered as separate entries, so stored lists may name either.
                // The same holds further down for pairs such as MRO and MRU, STD and STN, or SLL
                // and SLE.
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
                // GBX has a location in the English default table but no name there. With English
                // selected, its name becomes the placeholder while its description is filled from
                // the locations map.
                AppHelpers.addCurrency("GBX", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("BND", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("BGN", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("BIF", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("BTC", CurrencyRepository.allCurrencies);
                // mBTC, uBTC and sBTC are entries separate from BTC, each with its own mixed-case
                // code. isCryptoCode accepts all four, and the English default table has neither a
                // name nor a location for them, so in English both fields take the placeholder.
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
                // EUR and USD must stay registered: the fallback step in this method looks both up
                // by code and silently adds nothing when findByCode returns null.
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
                // The gram variants XAUg, XAGg, XPDg and XPTg are separate entries from their
                // ounce counterparts. The English table gives each its own name, so both forms can
                // be listed side by side.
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
                // SDR and the metal codes are registered like any currency, so they go through the
                // same selection, favourite, flag and sorting steps as every other entry.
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
                // Every crypto code registered from here on is also accepted by isCryptoCode,
                // which additionally accepts codes never registered in this list.
                AppHelpers.addCurrency("BTS", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("DASH", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("DOGE", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("ETH", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("LTC", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("NXT", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("STR", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("XMR", CurrencyRepository.allCurrencies);
                AppHelpers.addCurrency("XRP", CurrencyRepository.allCurrencies);
                // The full list is sorted before any lookup or flag change, so its order depends
                // only on CurrencyComparator(1), not on stored state. findByCode does not rely on
                // this order, since it scans linearly.
                Collections.sort(CurrencyRepository.allCurrencies, new CurrencyComparator(1));
                // Touches every entry; fails on a null element.
                for (int i = 0; i < CurrencyRepository.allCurrencies.size(); ++i) {
                        ((CurrencyInfo) CurrencyRepository.allCurrencies.get(i)).getClass();
                }

                // Clearing matters because the previous contents are objects from the last build,
                // which are no longer in allCurrencies. Keeping them would mix stale entries,
                // whose flags and names no longer follow the full list, with fresh ones.
                CurrencyRepository.selectedCurrencies.clear();
                // Each stored code is cast to String, so StoredState.selectedCodes must hold only
                // strings; any other element type throws ClassCastException at the cast below.
                Iterator selectedCodes = StoredState.selectedCodes.iterator();
                while (selectedCodes.hasNext()) {
                        // A selected code is matched as given, so a stored code whose casing
                        // differs from the registered one counts as unknown and is skipped.
                        Object selectedCode = selectedCodes.next();
                        CurrencyInfo selected = CurrencyRepository.findByCode(((String) selectedCode));
                        // Codes that are stored but not registered are skipped instead of failing,
                        // so the selected list can be shorter than StoredState.selectedCodes. For
                        // example, stored [GBP, XYZ] yields only GBP, and the size check below
                        // then adds the fallbacks.
                        if (selected == null) {
                                continue;
                        }

                        CurrencyRepository.selectedCurrencies.add(selected);
                        // The favourite loop further down sets active as well. After a build, an
                        // entry is therefore active whenever its code is in either stored list or
                        // it was added as a fallback.
                        selected.active = true;
                        // The popular flag reflects membership in StoredState.favoriteCodes at this moment. The
                        // popular loop below can also set it to true later.
                        selected.popular = (StoredState.favoriteCodes.contains(selected.code));
                }

                // Runs when fewer than two stored codes resolved. EUR and USD are each tried on
                // their own, and the size is not checked again after the first, so the list can
                // end with more than two entries. Stored [] gives [EUR, USD]; stored [GBP] gives
                // [GBP, EUR, USD]; stored [EUR] skips EUR as already present and gives [EUR, USD].
                if (CurrencyRepository.selectedCurrencies.size() < 2) {
                        CurrencyInfo fallback = CurrencyRepository.findByCode("EUR");
                        // The contains check stops a second copy of the same object when the
                        // stored codes already selected EUR; without it the list would hold EUR
                        // twice.
                        if (fallback != null && !CurrencyRepository.selectedCurrencies.contains(fallback)) {
                                CurrencyRepository.selectedCurrencies.add(fallback);
                                // Fallback entries are always flagged popular, even when their
                                // codes are absent from StoredState.favoriteCodes.
                                fallback.popular = true;
                                // Setting active here matters because this entry was not among the
                                // resolved stored codes, so nothing earlier in this build has set
                                // its active flag.
                                fallback.active = true;
                        }

                        // The variable is reused for USD, and this check runs whether or not EUR
                        // was just added; only USD's own presence in the list blocks it.
                        fallback = CurrencyRepository.findByCode("USD");
                        if (fallback != null && !CurrencyRepository.selectedCurrencies.contains(fallback)) {
                                CurrencyRepository.selectedCurrencies.add(fallback);
                                fallback.popular = true;
                                fallback.active = true;
                        }
                }

                // When StoredState.customOrder is set, the selected list keeps the order of StoredState.selectedCodes, with the
                // fallbacks appended at the end; otherwise CurrencyComparator(1) orders it.
                if (!StoredState.customOrder) {
                        // Example: with customOrder off and stored [USD, GBP], both codes resolve
                        // and the size is two, so no fallback is added. This sort then reorders
                        // them by CurrencyComparator(1) regardless of the stored order.
                        Collections.sort(CurrencyRepository.selectedCurrencies, new CurrencyComparator(1));
                }

                // Cleared for the same reason as the selected list: its earlier elements belong to
                // the previous build and are no longer in allCurrencies.
                CurrencyRepository.popularCurrencies.clear();
                Iterator popularCodes = StoredState.favoriteCodes.iterator();
                // Same iterator pattern as in findByCode: the break at the top ends the loop once
                // hasNext is false, and continue returns to that check for skipped codes.
                do {
                        if (!popularCodes.hasNext()) {
                                break;
                        }

                        Object popularCode = popularCodes.next();
                        // Same lookup rules as for selected codes: each favourite code is cast to
                        // String, matched exactly and skipped when unknown. A code present in both
                        // stored lists puts the same object into both lists.
                        CurrencyInfo popular = CurrencyRepository.findByCode(((String) popularCode));
                        if (popular == null) {
                                continue;
                        }

                        // Entries are appended in StoredState.favoriteCodes order; a code listed
                        // twice there appears twice here, as in the selected list.
                        CurrencyRepository.popularCurrencies.add(popular);
                        // Being a favourite also marks an entry active even when its code is not
                        // in StoredState.selectedCodes, so an active entry need not appear in the
                        // selected list.
                        popular.active = true;
                        // This can overwrite the popular value set in the selected loop, but only
                        // ever to true. For codes found in favoriteCodes that earlier value was
                        // already true, so the two loops agree.
                        popular.popular = true;
                } while (true);

                // The same StoredState.customOrder flag controls both lists: either both keep their stored order or
                // both are sorted.
                if (StoredState.customOrder) {
                        // Returning here skips the final sort, so the popular list keeps the order
                        // of StoredState.favoriteCodes, minus unknown codes and with any
                        // duplicates kept.
                        return;
                }

                // Uses the same comparator as the other two lists, so with customOrder off all
                // three share one ordering rule.
                Collections.sort(CurrencyRepository.popularCurrencies, new CurrencyComparator(1));
        }

        /**
         * Classifies a code purely by its string and reads no list, so it needs no prior call to
         * ensureLoaded. Matching is exact and case-sensitive: btc returns false while mBTC returns
         * true. Several accepted codes, such as EAC, PPC and VTC, are not registered by
         * loadCurrencyLists, so true here does not mean findByCode will find an entry. A null code
         * throws NullPointerException, as any switch on a null String does.
         */
        public static boolean isCryptoCode(String code) {
                // A switch on a String compares the argument's hashCode and then equals against
                // each case label, so each label is an exact string match.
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
                        // All listed cases fall through to this one block; a code matching none of
                        // them, such as EUR or XAU, reaches the false return below.
                        case "XRP": {
                                return true;
                        }
                }

                return false;
        }

        /**
         * Picks one CurrencyTranslations table from the stored language settings. It then copies a
         * name and a location text from the table's two maps onto each CurrencyInfo in the full
         * list, when loadAll is true, or in the selected list. Only the default branch fills its
         * maps in this method; each numbered branch builds its table through a single constructor
         * call. The table is created fresh on every call and not kept. Missing map entries give
         * the placeholder, so this method never sets a name or description to null.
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
                                // inRange is only a gate: the value of textLanguage is not used
                                // again. Any in-range value, such as 0 or 25, leaves the choice of
                                // table entirely to AppState.languageIndex.
                                inRange = 1;
                        }
                }

                // Every path through the switch below assigns this, the default included, so it is
                // non-null by the time the loop reads its maps.
                CurrencyTranslations translations = null;
                // Loop counter for the final pass; it is declared here and untouched until then.
                int index = 0;
                // The language index is used only when StoredState.textLanguage lies in 0..25 inclusive. Any value
                // outside that range, and any index outside 1..25, falls through to the English
                // default. Example: StoredState.textLanguage = 30 with AppState.languageIndex = 3 still selects English.
                switch (inRange != 0 ? languageIndex : 0) {
                        // Each numbered case differs only in its constructor call. The first
                        // argument does not follow the case number (case 1 passes 24, case 7
                        // passes 0), so this switch alone fixes which table each stored index
                        // selects. Where trailing arguments appear, they are zero, false or '\0'
                        // of differing types, which selects among the constructor overloads of
                        // CurrencyTranslations.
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
                        // Besides out-of-range indexes, including zero and negatives, every call
                        // lands here when the textLanguage gate failed. It builds its table
                        // through yet another overload and fills both maps directly, so English is
                        // the one table whose contents this method shows. The puts below need that
                        // constructor to leave names and locations as empty, writable maps.
                        default: {
                                // English names and locations
                                CurrencyTranslations defaultTranslations = new CurrencyTranslations(7, 0, 0);
                                // Keys must equal CurrencyInfo.code exactly, because the final
                                // loop looks text up by the entry's code; a key in different
                                // casing, such as XAUG for XAUg, would never be read. The names
                                // and locations maps are filled separately and need not share
                                // keys.
                                defaultTranslations.names.put("AED", "UAE Dirham");
                                defaultTranslations.names.put("AFN", "Afghan Afghani");
                                defaultTranslations.names.put("ALL", "Albanian Lek");
                                defaultTranslations.names.put("AMD", "Armenian Dram");
                                defaultTranslations.names.put("ANG", "Neth. Antilles Guilder *");
                                defaultTranslations.names.put("AOA", "Angolan Kwanza");
                                defaultTranslations.names.put("ARS", "Argentine Peso");
                                defaultTranslations.names.put("ATS", "Austrian Schilling €");
                                defaultTranslations.names.put("AUD", "Australian Dollar");
                                defaultTranslations.names.put("AWG", "Aruban Florin");
                                defaultTranslations.names.put("AZN", "Azerbaijani Manat");
                                defaultTranslations.names.put("BAM", "Bosnian Convertible Marka");
                                defaultTranslations.names.put("BBD", "Barbadian Dollar");
                                defaultTranslations.names.put("BDT", "Bangladeshi Taka");
                                defaultTranslations.names.put("BEF", "Belgian Franc €");
                                defaultTranslations.names.put("BGN", "Bulgarian Lev €");
                                defaultTranslations.names.put("BHD", "Bahraini Dinar");
                                defaultTranslations.names.put("BIF", "Burundian Franc");
                                defaultTranslations.names.put("BMD", "Bermudian Dollar");
                                defaultTranslations.names.put("BND", "Brunei Dollar");
                                defaultTranslations.names.put("BOB", "Bolivian Boliviano");
                                defaultTranslations.names.put("BRL", "Brazilian Real");
                                defaultTranslations.names.put("BSD", "Bahamian Dollar");
                                defaultTranslations.names.put("BTN", "Bhutanese Ngultrum");
                                defaultTranslations.names.put("BWP", "Botswana Pula");
                                defaultTranslations.names.put("BYN", "Belarusian Ruble");
                                defaultTranslations.names.put("BYR", "Belarusian Ruble *");
                                defaultTranslations.names.put("BZD", "Belize Dollar");
                                defaultTranslations.names.put("CAD", "Canadian Dollar");
                                defaultTranslations.names.put("CDF", "Congolese Franc");
                                defaultTranslations.names.put("CHF", "Swiss Franc");
                                defaultTranslations.names.put("CLF", "Unidad de Fomento");
                                defaultTranslations.names.put("CLP", "Chilean Peso");
                                defaultTranslations.names.put("CNY", "Chinese Yuan");
                                defaultTranslations.names.put("COP", "Colombian Peso");
                                defaultTranslations.names.put("CRC", "Costa Rican Colon");
                                defaultTranslations.names.put("CUC", "Cuban Convertible Peso");
                                defaultTranslations.names.put("CUP", "Cuban Peso");
                                defaultTranslations.names.put("CVE", "Cape Verdean Escudo");
                                defaultTranslations.names.put("CYP", "Cypriot Pound €");
                                defaultTranslations.names.put("CZK", "Czech Koruna");
                                defaultTranslations.names.put("DEM", "German Mark €");
                                defaultTranslations.names.put("DJF", "Djiboutian Franc");
                                defaultTranslations.names.put("DKK", "Danish Krone");
                                defaultTranslations.names.put("DOP", "Dominican Peso");
                                defaultTranslations.names.put("DZD", "Algerian Dinar");
                                defaultTranslations.names.put("EEK", "Estonian Kroon €");
                                defaultTranslations.names.put("EGP", "Egyptian Pound");
                                defaultTranslations.names.put("ERN", "Eritrean Nakfa");
                                defaultTranslations.names.put("ESP", "Spanish Peseta €");
                                defaultTranslations.names.put("ETB", "Ethiopian Birr");
                                defaultTranslations.names.put("EUR", "Euro");
                                defaultTranslations.names.put("FIM", "Finnish Markka €");
                                defaultTranslations.names.put("FJD", "Fijian Dollar");
                                defaultTranslations.names.put("FKP", "Falkland Islands Pound");
                                defaultTranslations.names.put("FRF", "French Franc €");
                                defaultTranslations.names.put("GBP", "British Pound");
                                defaultTranslations.names.put("GEL", "Georgian Lari");
                                // GHC, like VEF, XAL and XCP further down, is not registered by
                                // loadCurrencyLists. The final loop looks up only codes of listed
                                // entries, so it never reads this entry or its location.
                                defaultTranslations.names.put("GHC", "Ghanaian Cedi Old *");
                                defaultTranslations.names.put("GHS", "Ghanaian Cedi");
                                defaultTranslations.names.put("GIP", "Gibraltar Pound");
                                defaultTranslations.names.put("GMD", "Gambian Dalasi");
                                defaultTranslations.names.put("GNF", "Guinean Franc");
                                defaultTranslations.names.put("GRD", "Greek Drachma €");
                                defaultTranslations.names.put("GTQ", "Guatemalan Quetzal");
                                defaultTranslations.names.put("GYD", "Guyanese Dollar");
                                defaultTranslations.names.put("HKD", "Hong Kong Dollar");
                                defaultTranslations.names.put("HNL", "Honduran Lempira");
                                defaultTranslations.names.put("HRK", "Croatian Kuna €");
                                defaultTranslations.names.put("HTG", "Haitian Gourde");
                                defaultTranslations.names.put("HUF", "Hungarian Forint");
                                defaultTranslations.names.put("IDR", "Indonesian Rupiah");
                                defaultTranslations.names.put("IEP", "Irish Pound €");
                                defaultTranslations.names.put("ILS", "Israeli Shekel");
                                defaultTranslations.names.put("INR", "Indian Rupee");
                                defaultTranslations.names.put("IQD", "Iraqi Dinar");
                                defaultTranslations.names.put("IRR", "Iranian Rial");
                                defaultTranslations.names.put("ISK", "Icelandic Krona");
                                defaultTranslations.names.put("ITL", "Italian Lira €");
                                defaultTranslations.names.put("JMD", "Jamaican Dollar");
                                defaultTranslations.names.put("JOD", "Jordanian Dinar");
                                defaultTranslations.names.put("JPY", "Japanese Yen");
                                defaultTranslations.names.put("KES", "Kenyan Shilling");
                                defaultTranslations.names.put("KGS", "Kyrgyzstani Som");
                                defaultTranslations.names.put("KHR", "Cambodian Riel");
                                defaultTranslations.names.put("KMF", "Comorian Franc");
                                defaultTranslations.names.put("KPW", "North Korean Won");
                                defaultTranslations.names.put("KRW", "South Korean Won");
                                defaultTranslations.names.put("KWD", "Kuwaiti Dinar");
                                defaultTranslations.names.put("KYD", "Cayman Islands Dollar");
                                defaultTranslations.names.put("KZT", "Kazakhstani Tenge");
                                defaultTranslations.names.put("LAK", "Lao Kip");
                                defaultTranslations.names.put("LBP", "Lebanese Pound");
                                defaultTranslations.names.put("LKR", "Sri Lankan Rupee");
                                defaultTranslations.names.put("LRD", "Liberian Dollar");
                                defaultTranslations.names.put("LSL", "Lesotho Loti");
                                defaultTranslations.names.put("LTL", "Lithuanian Litas €");
                                defaultTranslations.names.put("LUF", "Luxembourg Franc €");
                                defaultTranslations.names.put("LVL", "Latvian Lat €");
                                defaultTranslations.names.put("LYD", "Libyan Dinar");
                                defaultTranslations.names.put("MAD", "Moroccan Dirham");
                                defaultTranslations.names.put("MDL", "Moldovan Leu");
                                defaultTranslations.names.put("MGA", "Malagasy Ariary");
                                defaultTranslations.names.put("MKD", "Macedonian Denar");
                                defaultTranslations.names.put("MMK", "Myanmar Kyat");
                                defaultTranslations.names.put("MNT", "Mongolian Tugrik");
                                defaultTranslations.names.put("MOP", "Macanese Pataca");
                                defaultTranslations.names.put("MRO", "Mauritanian Ouguiya *");
                                defaultTranslations.names.put("MRU", "Mauritanian Ouguiya");
                                defaultTranslations.names.put("MTL", "Maltese Lira €");
                                defaultTranslations.names.put("MUR", "Mauritian Rupee");
                                defaultTranslations.names.put("MVR", "Maldivian Rufiyaa");
                                defaultTranslations.names.put("MWK", "Malawian Kwacha");
                                defaultTranslations.names.put("MXN", "Mexican Peso");
                                defaultTranslations.names.put("MYR", "Malaysian Ringgit");
                                defaultTranslations.names.put("MZN", "Mozambican Metical");
                                defaultTranslations.names.put("NAD", "Namibian Dollar");
                                defaultTranslations.names.put("NGN", "Nigerian Naira");
                                defaultTranslations.names.put("NIO", "Nicaraguan Cordoba");
                                defaultTranslations.names.put("NLG", "Dutch Guilder €");
                                defaultTranslations.names.put("NOK", "Norwegian Krone");
                                defaultTranslations.names.put("NPR", "Nepalese Rupee");
                                defaultTranslations.names.put("NZD", "New Zealand Dollar");
                                defaultTranslations.names.put("OMR", "Omani Rial");
                                defaultTranslations.names.put("PAB", "Panamanian Balboa");
                                defaultTranslations.names.put("PEN", "Peruvian Sol");
                                defaultTranslations.names.put("PGK", "Papua New Guinean Kina");
                                defaultTranslations.names.put("PHP", "Philippine Peso");
                                defaultTranslations.names.put("PKR", "Pakistani Rupee");
                                defaultTranslations.names.put("PLN", "Polish Zloty");
                                defaultTranslations.names.put("PTE", "Portuguese Escudo €");
                                defaultTranslations.names.put("PYG", "Paraguayan Guarani");
                                defaultTranslations.names.put("QAR", "Qatari Riyal");
                                defaultTranslations.names.put("RON", "Romanian Leu");
                                defaultTranslations.names.put("RSD", "Serbian Dinar");
                                defaultTranslations.names.put("RUB", "Russian Ruble");
                                defaultTranslations.names.put("RWF", "Rwandan Franc");
                                defaultTranslations.names.put("SAR", "Saudi Arabian Riyal");
                                defaultTranslations.names.put("SBD", "Solomon Islands Dollar");
                                defaultTranslations.names.put("SCR", "Seychellois Rupee");
                                defaultTranslations.names.put("SDG", "Sudanese Pound");
                                defaultTranslations.names.put("SDR", "Special Drawing Rights");
                                defaultTranslations.names.put("SEK", "Swedish Krona");
                                defaultTranslations.names.put("SGD", "Singapore Dollar");
                                defaultTranslations.names.put("SHP", "Saint Helena Pound");
                                defaultTranslations.names.put("SIT", "Slovenian Tolar €");
                                defaultTranslations.names.put("SKK", "Slovak Koruna €");
                                defaultTranslations.names.put("SLE", "Sierra Leonean Leone");
                                defaultTranslations.names.put("SLL", "Sierra Leonean Leone *");
                                defaultTranslations.names.put("SOS", "Somali Shilling");
                                defaultTranslations.names.put("SRD", "Surinamese Dollar");
                                defaultTranslations.names.put("SSP", "South Sudanese Pound");
                                defaultTranslations.names.put("STD", "Sao Tomean Dobra *");
                                defaultTranslations.names.put("STN", "Sao Tomean Dobra");
                                defaultTranslations.names.put("SVC", "Salvadoran Colon");
                                defaultTranslations.names.put("SYP", "Syrian Pound");
                                defaultTranslations.names.put("SZL", "Swazi Lilangeni");
                                defaultTranslations.names.put("THB", "Thai Baht");
                                defaultTranslations.names.put("TJS", "Tajikistani Somoni");
                                defaultTranslations.names.put("TMT", "Turkmenistan Manat");
                                defaultTranslations.names.put("TND", "Tunisian Dinar");
                                defaultTranslations.names.put("TOP", "Tongan Pa\'anga");
                                defaultTranslations.names.put("TRY", "Turkish Lira");
                                defaultTranslations.names.put("TTD", "Trinidad Tobago Dollar");
                                defaultTranslations.names.put("TWD", "Taiwan Dollar");
                                defaultTranslations.names.put("TZS", "Tanzanian Shilling");
                                defaultTranslations.names.put("UAH", "Ukrainian Hryvnia");
                                defaultTranslations.names.put("UGX", "Ugandan Shilling");
                                defaultTranslations.names.put("USD", "United States Dollar");
                                defaultTranslations.names.put("UYU", "Uruguayan Peso");
                                defaultTranslations.names.put("UZS", "Uzbekistani Som");
                                defaultTranslations.names.put("VEF", "Venezuelan Bolivar *");
                                defaultTranslations.names.put("VES", "Venezuelan Bolivar");
                                defaultTranslations.names.put("VND", "Vietnamese Dong");
                                defaultTranslations.names.put("VUV", "Vanuatu Vatu");
                                defaultTranslations.names.put("WST", "Samoan Tala");
                                defaultTranslations.names.put("XAF", "CFA Franc (BEAC)");
                                defaultTranslations.names.put("XAG", "Silver (ounce)");
                                defaultTranslations.names.put("XAGg", "Silver (gram)");
                                defaultTranslations.names.put("XAL", "Aluminium Ounces");
                                defaultTranslations.names.put("XAU", "Gold (ounce)");
                                defaultTranslations.names.put("XAUg", "Gold (gram)");
                                defaultTranslations.names.put("XCD", "Eastern Caribbean Dollar");
                                defaultTranslations.names.put("XCG", "Caribbean Guilder");
                                defaultTranslations.names.put("XCP", "Copper Pounds");
                                defaultTranslations.names.put("XOF", "CFA Franc (BCEAO)");
                                defaultTranslations.names.put("XPD", "Palladium (ounce)");
                                defaultTranslations.names.put("XPDg", "Palladium (gram)");
                                defaultTranslations.names.put("XPF", "CFP Franc");
                                defaultTranslations.names.put("XPT", "Platinum (ounce)");
                                defaultTranslations.names.put("XPTg", "Platinum (gram)");
                                defaultTranslations.names.put("YER", "Yemeni Rial");
                                defaultTranslations.names.put("ZAR", "South African Rand");
                                defaultTranslations.names.put("ZMW", "Zambian Kwacha");
                                // The locations block follows the names block, but the order
                                // between them has no effect, because the final loop reads each
                                // map on its own for every entry.
                                defaultTranslations.locations.put("AED", "United Arab Emirates");
                                defaultTranslations.locations.put("AFN", "Afghanistan");
                                defaultTranslations.locations.put("ALL", "Albania");
                                defaultTranslations.locations.put("AMD", "Armenia");
                                defaultTranslations.locations.put("ANG", "Curaçao, Sint Maarten (* obsolete since 2025, replaced by XCG)");
                                defaultTranslations.locations.put("AOA", "Angola");
                                defaultTranslations.locations.put("ARS", "Argentina");
                                defaultTranslations.locations.put("ATS", "Austria (replaced by € in 2002)");
                                defaultTranslations.locations.put("AUD", "Australia, Christmas Islands, Cocos (Keeling) Islands, Heard Island and McDonald Islands, Kiribati, Nauru, Norfolk Island, Tuvalu, Australian Antarctic Territory");
                                defaultTranslations.locations.put("AWG", "Aruba");
                                defaultTranslations.locations.put("AZN", "Azerbaijan");
                                defaultTranslations.locations.put("BAM", "Bosnia and Herzegovina");
                                defaultTranslations.locations.put("BBD", "Barbados");
                                defaultTranslations.locations.put("BDT", "Bangladesh");
                                defaultTranslations.locations.put("BEF", "Belgium (replaced by € in 2002)");
                                defaultTranslations.locations.put("BGN", "Bulgaria (replaced by € in 2026)");
                                defaultTranslations.locations.put("BHD", "Bahrain");
                                defaultTranslations.locations.put("BIF", "Burundi");
                                defaultTranslations.locations.put("BMD", "Bermuda");
                                defaultTranslations.locations.put("BND", "Brunei, auxiliary in Singapore");
                                defaultTranslations.locations.put("BOB", "Bolivia");
                                defaultTranslations.locations.put("BRL", "Brazil");
                                defaultTranslations.locations.put("BSD", "Bahamas");
                                defaultTranslations.locations.put("BTN", "Bhutan");
                                defaultTranslations.locations.put("BWP", "Botswana");
                                defaultTranslations.locations.put("BYN", "Belarus");
                                defaultTranslations.locations.put("BYR", "Belarus (* obsolete since 2016, replaced by BYN)");
                                defaultTranslations.locations.put("BZD", "Belize");
                                defaultTranslations.locations.put("CAD", "Canada");
                                defaultTranslations.locations.put("CDF", "Democratic Republic of the Congo");
                                defaultTranslations.locations.put("CHF", "Switzerland, Liechtenstein");
                                defaultTranslations.locations.put("CLF", "Chile");
                                defaultTranslations.locations.put("CLP", "Chile");
                                defaultTranslations.locations.put("CNY", "China");
                                defaultTranslations.locations.put("COP", "Colombia");
                                defaultTranslations.locations.put("CRC", "Costa Rica");
                                defaultTranslations.locations.put("CUC", "Cuba");
                                defaultTranslations.locations.put("CUP", "Cuba");
                                defaultTranslations.locations.put("CVE", "Cape Verde");
                                defaultTranslations.locations.put("CYP", "Cyprus (replaced by € in 2008)");
                                defaultTranslations.locations.put("CZK", "Czech Republic");
                                defaultTranslations.locations.put("DEM", "Germany (replaced by € in 2002), Kosovo, Bosnia and Herzegovina, Montenegro");
                                defaultTranslations.locations.put("DJF", "Djibouti");
                                defaultTranslations.locations.put("DKK", "Denmark, Faroe Islands, Greenland");
                                defaultTranslations.locations.put("DOP", "Dominican Republic");
                                defaultTranslations.locations.put("DZD", "Algeria");
                                defaultTranslations.locations.put("EEK", "Estonia (replaced by € in 2011)");
                                defaultTranslations.locations.put("EGP", "Egypt, auxiliary in Gaza Strip");
                                defaultTranslations.locations.put("ERN", "Eritrea");
                                defaultTranslations.locations.put("ESP", "Spain, Andorra (replaced by € in 2002)");
                                defaultTranslations.locations.put("ETB", "Ethiopia");
                                // Location strings can be long lists of places; each is copied as
                                // one string into the entry's description without splitting or
                                // trimming.
                                defaultTranslations.locations.put("EUR", "European Union, Akrotiri and Dhekelia, Andorra, Austria, Belgium, Croatia, Cyprus, Estonia, Finland, France, Germany, Greece, Guadeloupe, Ireland, Italy, Kosovo, Latvia, Lithuania, Luxembourg, Malta, Martinique, Mayotte, Monaco, Montenegro, Netherlands, Portugal, Réunion, Saint Barthélemy, Saint Pierre and Miquelon, San Marino, Slovakia, Slovenia, Spain, Vatican City");
                                defaultTranslations.locations.put("FIM", "Finland (replaced by € in 2002)");
                                defaultTranslations.locations.put("FJD", "Fiji");
                                defaultTranslations.locations.put("FKP", "Falkland Islands");
                                defaultTranslations.locations.put("FRF", "France (replaced by € in 2002)");
                                defaultTranslations.locations.put("GBP", "United Kingdom, Isle of Man, Jersey, Guernsey, South Georgia and the South Sandwich Islands, British Indian Ocean Territory, Tristan da Cunha, British Antarctic Territory");
                                // This location is what a GBX entry shows as its description in
                                // English, while its name falls back to the placeholder, since the
                                // names map has no GBX key.
                                defaultTranslations.locations.put("GBX", "Subdivision of British Pound (GBP)");
                                defaultTranslations.locations.put("GEL", "Georgia (except Abkhazia and South Ossetia)");
                                defaultTranslations.locations.put("GHC", "Ghana (obsolete)");
                                defaultTranslations.locations.put("GHS", "Ghana");
                                defaultTranslations.locations.put("GIP", "Gibraltar");
                                defaultTranslations.locations.put("GMD", "Gambia");
                                defaultTranslations.locations.put("GNF", "Guinea");
                                defaultTranslations.locations.put("GRD", "Greece (replaced by € in 2002)");
                                defaultTranslations.locations.put("GTQ", "Guatemala");
                                defaultTranslations.locations.put("GYD", "Guyana");
                                defaultTranslations.locations.put("HKD", "Hong Kong, Macao");
                                defaultTranslations.locations.put("HNL", "Honduras");
                                defaultTranslations.locations.put("HRK", "Croatia (replaced by € in 2023)");
                                defaultTranslations.locations.put("HTG", "Haiti");
                                defaultTranslations.locations.put("HUF", "Hungary");
                                defaultTranslations.locations.put("IDR", "Indonesia");
                                defaultTranslations.locations.put("IEP", "Ireland (replaced by € in 2002)");
                                defaultTranslations.locations.put("ILS", "State of Israel, Palestine");
                                defaultTranslations.locations.put("INR", "India, Bhutan, Nepal, Zimbabwe");
                                defaultTranslations.locations.put("IQD", "Iraq");
                                defaultTranslations.locations.put("IRR", "Iran");
                                defaultTranslations.locations.put("ISK", "Iceland");
                                defaultTranslations.locations.put("ITL", "Italy (replaced by € in 2002)");
                                defaultTranslations.locations.put("JMD", "Jamaica");
                                defaultTranslations.locations.put("JOD", "Jordan, auxiliary in West Bank");
                                defaultTranslations.locations.put("JPY", "Japan");
                                defaultTranslations.locations.put("KES", "Kenya");
                                defaultTranslations.locations.put("KGS", "Kyrgyzstan");
                                defaultTranslations.locations.put("KHR", "Cambodia");
                                defaultTranslations.locations.put("KMF", "Comoros");
                                defaultTranslations.locations.put("KPW", "North Korea");
                                defaultTranslations.locations.put("KRW", "South Korea");
                                defaultTranslations.locations.put("KWD", "Kuwait");
                                defaultTranslations.locations.put("KYD", "Cayman Islands");
                                defaultTranslations.locations.put("KZT", "Kazakhstan");
                                defaultTranslations.locations.put("LAK", "Laos");
                                defaultTranslations.locations.put("LBP", "Lebanon");
                                defaultTranslations.locations.put("LKR", "Sri Lanka");
                                defaultTranslations.locations.put("LRD", "Liberia");
                                defaultTranslations.locations.put("LSL", "Lesotho");
                                defaultTranslations.locations.put("LTL", "Lithuania (replaced by € in 2015)");
                                defaultTranslations.locations.put("LUF", "Luxembourg (replaced by € in 2002)");
                                defaultTranslations.locations.put("LVL", "Latvia (replaced by € in 2014)");
                                defaultTranslations.locations.put("LYD", "Libya");
                                defaultTranslations.locations.put("MAD", "Morocco");
                                defaultTranslations.locations.put("MDL", "Moldova (except Transnistria)");
                                defaultTranslations.locations.put("MGA", "Madagascar");
                                defaultTranslations.locations.put("MKD", "North Macedonia");
                                defaultTranslations.locations.put("MMK", "Myanmar");
                                defaultTranslations.locations.put("MNT", "Mongolia");
                                defaultTranslations.locations.put("MOP", "Macao");
                                defaultTranslations.locations.put("MRO", "Mauritania (* obsolete since 2018, replaced by MRU)");
                                defaultTranslations.locations.put("MRU", "Mauritania");
                                defaultTranslations.locations.put("MTL", "Malta (replaced by € in 2008)");
                                defaultTranslations.locations.put("MUR", "Mauritius");
                                defaultTranslations.locations.put("MVR", "Maldives");
                                defaultTranslations.locations.put("MWK", "Malawi");
                                defaultTranslations.locations.put("MXN", "Mexico");
                                defaultTranslations.locations.put("MYR", "Malaysia");
                                defaultTranslations.locations.put("MZN", "Mozambique");
                                defaultTranslations.locations.put("NAD", "Namibia");
                                defaultTranslations.locations.put("NGN", "Nigeria");
                                defaultTranslations.locations.put("NIO", "Nicaragua");
                                defaultTranslations.locations.put("NLG", "Netherlands (replaced by € in 2002)");
                                defaultTranslations.locations.put("NOK", "Norway, Svalbard and Jan Mayen, Bouvet Island, Queen Maud Land, Peter I Island");
                                defaultTranslations.locations.put("NPR", "Nepal");
                                defaultTranslations.locations.put("NZD", "New Zealand, Cook Islands, Niue, Pitcairn Islands, Tokelau, Ross Dependency");
                                defaultTranslations.locations.put("OMR", "Oman");
                                defaultTranslations.locations.put("PAB", "Panama");
                                defaultTranslations.locations.put("PEN", "Peru");
                                defaultTranslations.locations.put("PGK", "Papua New Guinea");
                                defaultTranslations.locations.put("PHP", "Philippines");
                                defaultTranslations.locations.put("PKR", "Pakistan");
                                defaultTranslations.locations.put("PLN", "Poland");
                                defaultTranslations.locations.put("PTE", "Portugal (replaced by € in 2002)");
                                defaultTranslations.locations.put("PYG", "Paraguay");
                                defaultTranslations.locations.put("QAR", "Qatar");
                                defaultTranslations.locations.put("RON", "Romania");
                                defaultTranslations.locations.put("RSD", "Serbia");
                                defaultTranslations.locations.put("RUB", "Russia, Abkhazia, South Ossetia, Crimea");
                                defaultTranslations.locations.put("RWF", "Rwanda");
                                defaultTranslations.locations.put("SAR", "Saudi Arabia");
                                defaultTranslations.locations.put("SBD", "Solomon Islands");
                                defaultTranslations.locations.put("SCR", "Seychelles");
                                defaultTranslations.locations.put("SDG", "Sudan");
                                defaultTranslations.locations.put("SDR", "International Monetary Fund (IMF)");
                                defaultTranslations.locations.put("SEK", "Sweden");
                                defaultTranslations.locations.put("SGD", "Singapore, auxiliary in Brunei");
                                defaultTranslations.locations.put("SHP", "Saint Helena, Ascension Island");
                                defaultTranslations.locations.put("SIT", "Slovenia (replaced by € in 2007)");
                                defaultTranslations.locations.put("SKK", "Slovakia (replaced by € in 2009)");
                                defaultTranslations.locations.put("SLE", "Sierra Leone");
                                defaultTranslations.locations.put("SLL", "Sierra Leone (* obsolete since 2022, replaced by SLE)");
                                defaultTranslations.locations.put("SOS", "Somalia (except Somaliland)");
                                defaultTranslations.locations.put("SRD", "Suriname");
                                defaultTranslations.locations.put("SSP", "South Sudan");
                                defaultTranslations.locations.put("STD", "São Tomé and Príncipe (* obsolete since 2018, replaced by STN)");
                                defaultTranslations.locations.put("STN", "São Tomé and Príncipe");
                                defaultTranslations.locations.put("SVC", "El Salvador");
                                defaultTranslations.locations.put("SYP", "Syria");
                                defaultTranslations.locations.put("SZL", "Eswatini");
                                defaultTranslations.locations.put("THB", "Thailand, Cambodia, Myanmar, Laos");
                                defaultTranslations.locations.put("TJS", "Tajikistan");
                                defaultTranslations.locations.put("TMT", "Turkmenistan");
                                defaultTranslations.locations.put("TND", "Tunisia");
                                defaultTranslations.locations.put("TOP", "Tonga");
                                defaultTranslations.locations.put("TRY", "Turkey, Northern Cyprus");
                                defaultTranslations.locations.put("TTD", "Trinidad and Tobago");
                                defaultTranslations.locations.put("TWD", "Taiwan");
                                defaultTranslations.locations.put("TZS", "Tanzania");
                                defaultTranslations.locations.put("UAH", "Ukraine");
                                defaultTranslations.locations.put("UGX", "Uganda");
                                defaultTranslations.locations.put("USD", "United States, American Samoa, Barbados (as well as Barbados Dollar), Bermuda (as well as Bermudian Dollar), British Indian Ocean Territory (also uses GBP), British Virgin Islands, Caribbean Netherlands (BQ - Bonaire, Sint Eustatius and Saba), Ecuador, El Salvador, Guam, Haiti, Marshall Islands, Federated States of Micronesia, Northern Mariana Islands, Palau, Panama, Puerto Rico, Timor-Leste, Turks and Caicos Islands, U.S. Virgin Islands, Zimbabwe");
                                defaultTranslations.locations.put("UYU", "Uruguay");
                                defaultTranslations.locations.put("UZS", "Uzbekistan");
                                defaultTranslations.locations.put("VEF", "Venezuela (* obsolete since 2018, replaced by VES)");
                                defaultTranslations.locations.put("VES", "Venezuela");
                                defaultTranslations.locations.put("VND", "Vietnam");
                                defaultTranslations.locations.put("VUV", "Vanuatu");
                                defaultTranslations.locations.put("WST", "Samoa");
                                defaultTranslations.locations.put("XAF", "Cameroon, Central African Republic, Republic of the Congo, Chad, Equatorial Guinea, Gabon");
                                // The metal codes, ounce and gram forms alike, all share this same
                                // location text in the English table.
                                defaultTranslations.locations.put("XAG", "Metal");
                                defaultTranslations.locations.put("XAGg", "Metal");
                                defaultTranslations.locations.put("XAL", "Metal");
                                defaultTranslations.locations.put("XAU", "Metal");
                                defaultTranslations.locations.put("XAUg", "Metal");
                                defaultTranslations.locations.put("XCD", "Anguilla, Antigua and Barbuda, Dominica, Grenada, Montserrat, Saint Kitts and Nevis, Saint Lucia, Saint Vincent and the Grenadines");
                                // XCG is registered, named and located like any current code. ANG
                                // above is registered too, so both can be selected side by side.
                                defaultTranslations.locations.put("XCG", "Curaçao, Sint Maarten");
                                defaultTranslations.locations.put("XCP", "Metal");
                                defaultTranslations.locations.put("XOF", "Benin, Burkina Faso, Côte d\'Ivoire, Guinea-Bissau, Mali, Niger, Senegal, Togo");
                                defaultTranslations.locations.put("XPD", "Metal");
                                defaultTranslations.locations.put("XPDg", "Metal");
                                defaultTranslations.locations.put("XPF", "French Polynesia, New Caledonia, Wallis and Futuna");
                                defaultTranslations.locations.put("XPT", "Metal");
                                defaultTranslations.locations.put("XPTg", "Metal");
                                defaultTranslations.locations.put("YER", "Yemen");
                                defaultTranslations.locations.put("ZAR", "South Africa");
                                defaultTranslations.locations.put("ZMW", "Zambia");
                                // Assigned only after both maps are complete, so the loop below
                                // reads a finished English table through the same variable every
                                // numbered branch sets.
                                translations = defaultTranslations;
                                break;
                        }
                }

                // Placed after the table is built and before the list is chosen. On a first call
                // it triggers the full load, which runs loadTranslations(context, true) for every
                // entry; this outer call then writes the same text again onto its own list. A
                // first call therefore builds a table twice. When the full list is already
                // non-empty, it returns at once and only this pass runs.
                CurrencyRepository.ensureLoaded(context);
                // With loadAll false, only the selected list is renamed. Because those elements
                // are the same objects as in the full list, their text changes there too, while
                // unselected entries keep what an earlier pass gave them. For example, after
                // AppState.languageIndex changes, a call with false renames only the selected
                // entries and leaves the rest in the previous language.
                ArrayList currencies = loadAll ? CurrencyRepository.allCurrencies : CurrencyRepository.selectedCurrencies;
                // The size is read once; the loop adds and removes nothing, so the bound stays
                // valid throughout.
                int count = currencies.size();
                // Walks the chosen list by index; an empty list, for example a selected list where
                // nothing resolved and neither fallback was registered, leaves the loop with
                // nothing to do.
                while (index < count) {
                        // Elements are cast to CurrencyInfo, so the chosen list must hold only
                        // CurrencyInfo objects, which is what loadCurrencyLists puts into both
                        // lists.
                        CurrencyInfo info = ((CurrencyInfo) currencies.get(index));
                        // The map value is cast to String. A code with no key, or with a null
                        // value, gets the placeholder instead of null: in English, BTC has no key
                        // and takes the placeholder, while EUR finds its English name.
                        String name = (String) translations.names.get(info.code);
                        // This variable first serves as the name fallback and is then reused for
                        // the description, keeping the placeholder unless a location is found.
                        String fallback = "NO TRANSLATION";
                        if (name == null) {
                                name = fallback;
                        }

                        // The name is written on every pass, so a later call with a different
                        // table always replaces earlier text for the entries it covers.
                        info.name = name;
                        // Trace for GBX in English: the names lookup missed, so name is the
                        // placeholder; this lookup hits, so fallback is replaced and the
                        // description gets the location text. For BTC both lookups miss and both
                        // fields get the placeholder.
                        String description = (String) translations.locations.get(info.code);
                        if (description != null) {
                                fallback = description;
                        }

                        // description is written even when no location exists, so text from an
                        // earlier language never survives a pass; it is replaced by either the new
                        // location or the placeholder.
                        info.description = fallback;
                        ++index;
                }
        }
}
