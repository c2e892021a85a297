/*
 * Maps currency codes to Android drawable resource ids for flag icons, with a fallback to the euro
 * flag for any code the table lacks. getFlagResId fills the shared static HashMap the first time
 * it finds it empty, then answers every call by a plain lookup in it. Many drawables are
 * registered under two or more codes, so the table holds more keys than distinct icons. Lookups
 * match the code string exactly, case included, so a caller must pass codes in the same spelling
 * used here.
 */
package currency.flags;

import com.easy.currency.extra.androary.R;

import java.util.HashMap;

/**
 * Declared abstract and given only static members, so the class is used through its static method
 * and never instantiated.
 */
public abstract class CurrencyFlags {

    /**
     * Raw map from currency code String to boxed drawable id Integer, filled by getFlagResId.
     * Because it is public, static and mutable, any entry added from outside before the first
     * lookup makes the map non-empty, and the built-in table is then never loaded.
     */
    public static final HashMap flagsByCode = new HashMap();

    /**
     * Returns the drawable id registered for the given code, or the euro flag id when the code has
     * no entry. A null code also gets the euro flag, since HashMap.get(null) finds nothing when no
     * null key was stored.
     */
    public static int getFlagResId(String currencyCode) {
        // Emptiness is the only signal that the table still needs loading. The first call fills
        // it, and each later call skips the whole block and goes straight to the lookup below.
        if (flagsByCode.isEmpty()) {
            // One local is reused for the whole fill: each drawable id is boxed once and then
            // stored under every code that should show that icon. Order of the puts does not
            // matter except that a repeated key would keep the value from its last put.
            Integer flag = R.drawable.ic_flag_aed;
            flagsByCode.put("AED", flag);
            flag = R.drawable.ic_flag_afn;
            flagsByCode.put("AFN", flag);
            flag = R.drawable.ic_flag_all;
            flagsByCode.put("ALL", flag);
            flag = R.drawable.ic_flag_amd;
            flagsByCode.put("AMD", flag);
            flag = R.drawable.ic_flag_ang;
            flagsByCode.put("ANG", flag);
            flag = R.drawable.ic_flag_aoa;
            flagsByCode.put("AOA", flag);
            flag = R.drawable.ic_flag_ars;
            flagsByCode.put("ARS", flag);
            flag = R.drawable.ic_flag_ats;
            flagsByCode.put("ATS", flag);
            flag = R.drawable.ic_flag_aud;
            flagsByCode.put("AUD", flag);
            flag = R.drawable.ic_flag_awg;
            flagsByCode.put("AWG", flag);
            flag = R.drawable.ic_flag_azn;
            // AZM is registered with the same drawable as AZN, so both codes return the identical
            // id.
            flagsByCode.put("AZM", flag);
            flagsByCode.put("AZN", flag);
            flag = R.drawable.ic_flag_bam;
            flagsByCode.put("BAM", flag);
            flag = R.drawable.ic_flag_bbd;
            flagsByCode.put("BBD", flag);
            flag = R.drawable.ic_flag_bdt;
            flagsByCode.put("BDT", flag);
            flag = R.drawable.ic_flag_bef;
            flagsByCode.put("BEF", flag);
            flag = R.drawable.ic_flag_bgn;
            flagsByCode.put("BGN", flag);
            flag = R.drawable.ic_flag_bhd;
            flagsByCode.put("BHD", flag);
            flag = R.drawable.ic_flag_bif;
            flagsByCode.put("BIF", flag);
            flag = R.drawable.ic_flag_bmd;
            flagsByCode.put("BMD", flag);
            flag = R.drawable.ic_flag_bnd;
            flagsByCode.put("BND", flag);
            flag = R.drawable.ic_flag_bob;
            flagsByCode.put("BOB", flag);
            flag = R.drawable.ic_flag_brl;
            flagsByCode.put("BRL", flag);
            flag = R.drawable.ic_flag_bsd;
            flagsByCode.put("BSD", flag);
            // The Bitcoin drawable is stored under BTC and under three variants with a lowercase
            // one-letter prefix. Matching is exact, so "MBTC" or "Ubtc" would miss and fall back
            // to the euro flag.
            flag = R.drawable.ic_flag_btc;
            flagsByCode.put("BTC", flag);
            flagsByCode.put("mBTC", flag);
            flagsByCode.put("uBTC", flag);
            flagsByCode.put("sBTC", flag);
            flag = R.drawable.ic_flag_btn;
            flagsByCode.put("BTN", flag);
            flag = R.drawable.ic_flag_bwp;
            flagsByCode.put("BWP", flag);
            flag = R.drawable.ic_flag_byn;
            // BYR and BYN share one drawable.
            flagsByCode.put("BYR", flag);
            flagsByCode.put("BYN", flag);
            flag = R.drawable.ic_flag_bzd;
            flagsByCode.put("BZD", flag);
            flag = R.drawable.ic_flag_cad;
            flagsByCode.put("CAD", flag);
            flag = R.drawable.ic_flag_cdf;
            flagsByCode.put("CDF", flag);
            flag = R.drawable.ic_flag_chf;
            flagsByCode.put("CHF", flag);
            flag = R.drawable.ic_flag_clp;
            // CLF is stored with the CLP drawable, so both codes return the same id.
            flagsByCode.put("CLF", flag);
            flagsByCode.put("CLP", flag);
            flag = R.drawable.ic_flag_cny;
            flagsByCode.put("CNY", flag);
            flag = R.drawable.ic_flag_cop;
            flagsByCode.put("COP", flag);
            flag = R.drawable.ic_flag_crc;
            flagsByCode.put("CRC", flag);
            // CUP and CUC both map to this one drawable.
            flag = R.drawable.ic_flag_cup;
            flagsByCode.put("CUP", flag);
            flagsByCode.put("CUC", flag);
            flag = R.drawable.ic_flag_cve;
            flagsByCode.put("CVE", flag);
            flag = R.drawable.ic_flag_cyp;
            flagsByCode.put("CYP", flag);
            flag = R.drawable.ic_flag_czk;
            flagsByCode.put("CZK", flag);
            flag = R.drawable.ic_flag_dem;
            flagsByCode.put("DEM", flag);
            flag = R.drawable.ic_flag_djf;
            flagsByCode.put("DJF", flag);
            flag = R.drawable.ic_flag_dkk;
            flagsByCode.put("DKK", flag);
            flag = R.drawable.ic_flag_dop;
            flagsByCode.put("DOP", flag);
            flag = R.drawable.ic_flag_dzd;
            flagsByCode.put("DZD", flag);
            flag = R.drawable.ic_flag_eek;
            flagsByCode.put("EEK", flag);
            flag = R.drawable.ic_flag_egp;
            flagsByCode.put("EGP", flag);
            flag = R.drawable.ic_flag_ern;
            flagsByCode.put("ERN", flag);
            flag = R.drawable.ic_flag_esp;
            flagsByCode.put("ESP", flag);
            flag = R.drawable.ic_flag_etb;
            flagsByCode.put("ETB", flag);
            // This same drawable is also the fallback for unknown codes, so a result equal to it
            // cannot tell a caller whether the code was EUR or missing from the table.
            flag = R.drawable.ic_flag_eur;
            flagsByCode.put("EUR", flag);
            flag = R.drawable.ic_flag_fim;
            flagsByCode.put("FIM", flag);
            flag = R.drawable.ic_flag_fjd;
            flagsByCode.put("FJD", flag);
            flag = R.drawable.ic_flag_fkp;
            flagsByCode.put("FKP", flag);
            // The FRF drawable is also registered for XPF.
            flag = R.drawable.ic_flag_frf;
            flagsByCode.put("FRF", flag);
            flagsByCode.put("XPF", flag);
            // GBP and GBX share the same flag id.
            flag = R.drawable.ic_flag_gbp;
            flagsByCode.put("GBP", flag);
            flagsByCode.put("GBX", flag);
            flag = R.drawable.ic_flag_gel;
            flagsByCode.put("GEL", flag);
            // GHC and GHS both resolve to this drawable.
            flag = R.drawable.ic_flag_ghs;
            flagsByCode.put("GHC", flag);
            flagsByCode.put("GHS", flag);
            flag = R.drawable.ic_flag_gip;
            flagsByCode.put("GIP", flag);
            flag = R.drawable.ic_flag_gmd;
            flagsByCode.put("GMD", flag);
            flag = R.drawable.ic_flag_gnf;
            flagsByCode.put("GNF", flag);
            flag = R.drawable.ic_flag_grd;
            flagsByCode.put("GRD", flag);
            flag = R.drawable.ic_flag_gtq;
            flagsByCode.put("GTQ", flag);
            flag = R.drawable.ic_flag_gyd;
            flagsByCode.put("GYD", flag);
            flag = R.drawable.ic_flag_hkd;
            flagsByCode.put("HKD", flag);
            flag = R.drawable.ic_flag_hnl;
            flagsByCode.put("HNL", flag);
            flag = R.drawable.ic_flag_hrk;
            flagsByCode.put("HRK", flag);
            flag = R.drawable.ic_flag_htg;
            flagsByCode.put("HTG", flag);
            flag = R.drawable.ic_flag_huf;
            flagsByCode.put("HUF", flag);
            flag = R.drawable.ic_flag_idr;
            flagsByCode.put("IDR", flag);
            flag = R.drawable.ic_flag_iep;
            flagsByCode.put("IEP", flag);
            flag = R.drawable.ic_flag_ils;
            flagsByCode.put("ILS", flag);
            flag = R.drawable.ic_flag_inr;
            flagsByCode.put("INR", flag);
            flag = R.drawable.ic_flag_iqd;
            flagsByCode.put("IQD", flag);
            flag = R.drawable.ic_flag_irr;
            flagsByCode.put("IRR", flag);
            flag = R.drawable.ic_flag_isk;
            flagsByCode.put("ISK", flag);
            flag = R.drawable.ic_flag_itl;
            flagsByCode.put("ITL", flag);
            flag = R.drawable.ic_flag_jmd;
            flagsByCode.put("JMD", flag);
            flag = R.drawable.ic_flag_jod;
            flagsByCode.put("JOD", flag);
            flag = R.drawable.ic_flag_jpy;
            flagsByCode.put("JPY", flag);
            flag = R.drawable.ic_flag_kes;
            flagsByCode.put("KES", flag);
            flag = R.drawable.ic_flag_kgs;
            flagsByCode.put("KGS", flag);
            flag = R.drawable.ic_flag_khr;
            flagsByCode.put("KHR", flag);
            flag = R.drawable.ic_flag_kmf;
            flagsByCode.put("KMF", flag);
            flag = R.drawable.ic_flag_kpw;
            flagsByCode.put("KPW", flag);
            flag = R.drawable.ic_flag_krw;
            flagsByCode.put("KRW", flag);
            flag = R.drawable.ic_flag_kwd;
            flagsByCode.put("KWD", flag);
            flag = R.drawable.ic_flag_kyd;
            flagsByCode.put("KYD", flag);
            flag = R.drawable.ic_flag_kzt;
            flagsByCode.put("KZT", flag);
            flag = R.drawable.ic_flag_lak;
            flagsByCode.put("LAK", flag);
            flag = R.drawable.ic_flag_lbp;
            flagsByCode.put("LBP", flag);
            flag = R.drawable.ic_flag_lkr;
            flagsByCode.put("LKR", flag);
            flag = R.drawable.ic_flag_lrd;
            flagsByCode.put("LRD", flag);
            flag = R.drawable.ic_flag_lsl;
            flagsByCode.put("LSL", flag);
            flag = R.drawable.ic_flag_ltl;
            flagsByCode.put("LTL", flag);
            flag = R.drawable.ic_flag_luf;
            flagsByCode.put("LUF", flag);
            flag = R.drawable.ic_flag_lvl;
            flagsByCode.put("LVL", flag);
            flag = R.drawable.ic_flag_lyd;
            flagsByCode.put("LYD", flag);
            flag = R.drawable.ic_flag_mad;
            flagsByCode.put("MAD", flag);
            flag = R.drawable.ic_flag_mdl;
            flagsByCode.put("MDL", flag);
            // MGA and MGF share one drawable.
            flag = R.drawable.ic_flag_mga;
            flagsByCode.put("MGA", flag);
            flagsByCode.put("MGF", flag);
            flag = R.drawable.ic_flag_mkd;
            flagsByCode.put("MKD", flag);
            flag = R.drawable.ic_flag_mmk;
            flagsByCode.put("MMK", flag);
            flag = R.drawable.ic_flag_mnt;
            flagsByCode.put("MNT", flag);
            flag = R.drawable.ic_flag_mop;
            flagsByCode.put("MOP", flag);
            // Unlike most code pairs in this table, MRO and MRU each get their own drawable rather
            // than one shared id.
            flag = R.drawable.ic_flag_mro;
            flagsByCode.put("MRO", flag);
            flag = R.drawable.ic_flag_mru;
            flagsByCode.put("MRU", flag);
            flag = R.drawable.ic_flag_mtl;
            flagsByCode.put("MTL", flag);
            flag = R.drawable.ic_flag_mur;
            flagsByCode.put("MUR", flag);
            flag = R.drawable.ic_flag_mvr;
            flagsByCode.put("MVR", flag);
            flag = R.drawable.ic_flag_mwk;
            flagsByCode.put("MWK", flag);
            flag = R.drawable.ic_flag_mxn;
            flagsByCode.put("MXN", flag);
            flag = R.drawable.ic_flag_myr;
            flagsByCode.put("MYR", flag);
            flag = R.drawable.ic_flag_mzn;
            flagsByCode.put("MZN", flag);
            flag = R.drawable.ic_flag_nad;
            flagsByCode.put("NAD", flag);
            flag = R.drawable.ic_flag_ngn;
            flagsByCode.put("NGN", flag);
            flag = R.drawable.ic_flag_nio;
            flagsByCode.put("NIO", flag);
            flag = R.drawable.ic_flag_nlg;
            flagsByCode.put("NLG", flag);
            flag = R.drawable.ic_flag_nok;
            flagsByCode.put("NOK", flag);
            flag = R.drawable.ic_flag_npr;
            flagsByCode.put("NPR", flag);
            flag = R.drawable.ic_flag_nzd;
            flagsByCode.put("NZD", flag);
            flag = R.drawable.ic_flag_omr;
            flagsByCode.put("OMR", flag);
            flag = R.drawable.ic_flag_pab;
            flagsByCode.put("PAB", flag);
            flag = R.drawable.ic_flag_pen;
            flagsByCode.put("PEN", flag);
            flag = R.drawable.ic_flag_pgk;
            flagsByCode.put("PGK", flag);
            flag = R.drawable.ic_flag_php;
            flagsByCode.put("PHP", flag);
            flag = R.drawable.ic_flag_pkr;
            flagsByCode.put("PKR", flag);
            flag = R.drawable.ic_flag_pln;
            flagsByCode.put("PLN", flag);
            flag = R.drawable.ic_flag_pte;
            flagsByCode.put("PTE", flag);
            flag = R.drawable.ic_flag_pyg;
            flagsByCode.put("PYG", flag);
            flag = R.drawable.ic_flag_qar;
            flagsByCode.put("QAR", flag);
            flag = R.drawable.ic_flag_ron;
            flagsByCode.put("RON", flag);
            flag = R.drawable.ic_flag_rsd;
            flagsByCode.put("RSD", flag);
            flag = R.drawable.ic_flag_rub;
            flagsByCode.put("RUB", flag);
            flag = R.drawable.ic_flag_rwf;
            flagsByCode.put("RWF", flag);
            flag = R.drawable.ic_flag_sar;
            flagsByCode.put("SAR", flag);
            flag = R.drawable.ic_flag_sbd;
            flagsByCode.put("SBD", flag);
            flag = R.drawable.ic_flag_scr;
            flagsByCode.put("SCR", flag);
            flag = R.drawable.ic_flag_sdg;
            flagsByCode.put("SDG", flag);
            flag = R.drawable.ic_flag_sek;
            flagsByCode.put("SEK", flag);
            flag = R.drawable.ic_flag_sgd;
            flagsByCode.put("SGD", flag);
            flag = R.drawable.ic_flag_shp;
            flagsByCode.put("SHP", flag);
            flag = R.drawable.ic_flag_sit;
            flagsByCode.put("SIT", flag);
            flag = R.drawable.ic_flag_skk;
            flagsByCode.put("SKK", flag);
            // SLE and SLL are both stored with this drawable.
            flag = R.drawable.ic_flag_sll;
            flagsByCode.put("SLE", flag);
            flagsByCode.put("SLL", flag);
            flag = R.drawable.ic_flag_sos;
            flagsByCode.put("SOS", flag);
            // SDR sits outside the alphabetical run used elsewhere; position has no effect on a
            // HashMap, so it is found like any other key.
            flag = R.drawable.ic_flag_sdr;
            flagsByCode.put("SDR", flag);
            flag = R.drawable.ic_flag_srd;
            flagsByCode.put("SRD", flag);
            flag = R.drawable.ic_flag_ssp;
            flagsByCode.put("SSP", flag);
            // STD and STN share one drawable.
            flag = R.drawable.ic_flag_std;
            flagsByCode.put("STD", flag);
            flagsByCode.put("STN", flag);
            flag = R.drawable.ic_flag_svc;
            flagsByCode.put("SVC", flag);
            flag = R.drawable.ic_flag_syp;
            flagsByCode.put("SYP", flag);
            flag = R.drawable.ic_flag_szl;
            flagsByCode.put("SZL", flag);
            flag = R.drawable.ic_flag_thb;
            flagsByCode.put("THB", flag);
            flag = R.drawable.ic_flag_tjs;
            flagsByCode.put("TJS", flag);
            // TMM and TMT both map to this drawable.
            flag = R.drawable.ic_flag_tmt;
            flagsByCode.put("TMM", flag);
            flagsByCode.put("TMT", flag);
            flag = R.drawable.ic_flag_tnd;
            flagsByCode.put("TND", flag);
            flag = R.drawable.ic_flag_top;
            flagsByCode.put("TOP", flag);
            flag = R.drawable.ic_flag_try;
            flagsByCode.put("TRY", flag);
            flag = R.drawable.ic_flag_ttd;
            flagsByCode.put("TTD", flag);
            flag = R.drawable.ic_flag_twd;
            flagsByCode.put("TWD", flag);
            flag = R.drawable.ic_flag_tzs;
            flagsByCode.put("TZS", flag);
            flag = R.drawable.ic_flag_uah;
            flagsByCode.put("UAH", flag);
            flag = R.drawable.ic_flag_ugx;
            flagsByCode.put("UGX", flag);
            flag = R.drawable.ic_flag_usd;
            flagsByCode.put("USD", flag);
            flag = R.drawable.ic_flag_uyu;
            flagsByCode.put("UYU", flag);
            flag = R.drawable.ic_flag_uzs;
            flagsByCode.put("UZS", flag);
            // VEF and VES share the same flag id.
            flag = R.drawable.ic_flag_vef;
            flagsByCode.put("VEF", flag);
            flagsByCode.put("VES", flag);
            flag = R.drawable.ic_flag_vnd;
            flagsByCode.put("VND", flag);
            flag = R.drawable.ic_flag_vuv;
            flagsByCode.put("VUV", flag);
            flag = R.drawable.ic_flag_wst;
            flagsByCode.put("WST", flag);
            flag = R.drawable.ic_flag_xaf;
            flagsByCode.put("XAF", flag);
            // XAG and the variant key XAGg, with its lowercase suffix, map to the same drawable;
            // the same pattern follows for XAU, XPD and XPT.
            flag = R.drawable.ic_flag_xag;
            flagsByCode.put("XAG", flag);
            flagsByCode.put("XAGg", flag);
            flag = R.drawable.ic_flag_xau;
            flagsByCode.put("XAU", flag);
            flagsByCode.put("XAUg", flag);
            flag = R.drawable.ic_flag_xcd;
            flagsByCode.put("XCD", flag);
            // ic_flag_ang is looked up again here so that XCG gets the same id already stored for
            // ANG.
            flag = R.drawable.ic_flag_ang;
            flagsByCode.put("XCG", flag);
            flag = R.drawable.ic_flag_xof;
            flagsByCode.put("XOF", flag);
            flag = R.drawable.ic_flag_xpd;
            flagsByCode.put("XPD", flag);
            flagsByCode.put("XPDg", flag);
            flag = R.drawable.ic_flag_xpt;
            flagsByCode.put("XPT", flag);
            flagsByCode.put("XPTg", flag);
            flag = R.drawable.ic_flag_yer;
            flagsByCode.put("YER", flag);
            flag = R.drawable.ic_flag_zar;
            flagsByCode.put("ZAR", flag);
            // ZMK and ZMW both resolve to this drawable.
            flag = R.drawable.ic_flag_zmw;
            flagsByCode.put("ZMK", flag);
            flagsByCode.put("ZMW", flag);
            // From here the keys are not all three letters long, as DASH and DOGE show. Code
            // length is never checked, so any string can be a key.
            flag = R.drawable.ic_flag_bts;
            flagsByCode.put("BTS", flag);
            flag = R.drawable.ic_flag_dash;
            flagsByCode.put("DASH", flag);
            flag = R.drawable.ic_flag_doge;
            flagsByCode.put("DOGE", flag);
            flag = R.drawable.ic_flag_emc;
            flagsByCode.put("EMC", flag);
            flag = R.drawable.ic_flag_eth;
            flagsByCode.put("ETH", flag);
            flag = R.drawable.ic_flag_fct;
            flagsByCode.put("FCT", flag);
            flag = R.drawable.ic_flag_ftc;
            flagsByCode.put("FTC", flag);
            flag = R.drawable.ic_flag_ltc;
            flagsByCode.put("LTC", flag);
            flag = R.drawable.ic_flag_nmc;
            flagsByCode.put("NMC", flag);
            flag = R.drawable.ic_flag_nvc;
            flagsByCode.put("NVC", flag);
            flag = R.drawable.ic_flag_nxt;
            flagsByCode.put("NXT", flag);
            flag = R.drawable.ic_flag_ppc;
            flagsByCode.put("PPC", flag);
            flag = R.drawable.ic_flag_str;
            flagsByCode.put("STR", flag);
            flag = R.drawable.ic_flag_vtc;
            flagsByCode.put("VTC", flag);
            flag = R.drawable.ic_flag_xmr;
            flagsByCode.put("XMR", flag);
            flag = R.drawable.ic_flag_xpm;
            flagsByCode.put("XPM", flag);
            flag = R.drawable.ic_flag_xrp;
            flagsByCode.put("XRP", flag);
        }
        // Every value the fill stores is an Integer, which makes this cast hold. A value of
        // another type put into the public map from elsewhere would fail here with a
        // ClassCastException.
        Integer flag = (Integer) flagsByCode.get(currencyCode);
        // Fallback for any code not in the table. For example "ABC" finds no entry, so flag is
        // null and becomes the euro drawable id. An empty string behaves the same way.
        if (flag == null) {
            flag = R.drawable.ic_flag_eur;
        }
        // Unboxes the Integer. This cannot hit a null, because the branch above has already
        // replaced any missing entry.
        return flag.intValue();
    }
}
