/*
 * Shows a list of audio tracks in a RecyclerView, picked by a source type passed in the fragment's
 * arguments, and passes a picked or downloaded track on to a MusicChooserFragment. onViewCreated
 * reads the source type, finds the views, builds the shared items list and its MusicAdapter, then
 * startLoading runs loadItems on an io thread and onTaskResult on the main thread, which refills
 * items from loadedItems. For the local source, loadItems walks the parallel fileNames and
 * filePaths arrays filled by the constructor, moving files from an older output folder into the
 * download folder and falling back to the stored path when no file exists. A download click opens
 * a non-cancelable horizontal ProgressDialog and starts a BackgroundDownloader, which both the
 * dialog's negative button and onDestroyView cancel.
 */
package com.media.bstech.slideshow.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cynovia.mod.StringDecoder;
import com.media.bstech.slideshow.service.AndroidHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.media.util.MediaViewHelper;
import app.media.util.ViewUtils;

import app.core.AudioItem;
import core.AudioLoader;
import app.core.BackgroundDownloader;
import app.core.MediaUtils;
import app.core.MusicAdapter;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Adapter callbacks arrive here through MusicAdapter.Listener, and the positions they carry index
 * the items list.
 */
public class ImageListFragment extends Fragment implements
        MusicAdapter.Listener {

    // Encrypted string table, decoded by offset and length
    private static final short[] encodedShorts = {
1344,1387,1393,1386,1392,1399,1390,1378,
1392,1372,1387,1378,1395,1395,1402,1372,
1387,1388,1390,1382,1325,1390,1395,1328,
2513,2554,2528,2555,2529,2534,2559,2547,
2529,2509,2552,2557,2539,2509,2467,2492,
2559,2530,2465,1880,1907,1897,1906,1896,
1903,1910,1914,1896,1860,1873,1908,1890,
1860,1833,1845,1910,1899,1832,3321,3282,
3272,3283,3273,3278,3287,3291,3273,3301,
3312,3285,3267,3301,3209,3220,3287,3274,
3209,1573,1550,1556,1551,1557,1554,1547,
1543,1557,1593,1579,1543,1548,1539,1557,
1554,1567,1608,1547,1558,1621,1745,1776,
1782,1790,1738,1761,1789,1776,1738,1789,
1780,1785,1785,1766,1738,1779,1786,1767,
1776,1763,1776,1767,1723,1784,1765,1702,
1241,1278,1278,1251,1264,1256,1230,1271,
1278,1251,1230,1266,1273,1251,1272,1250,
1253,1276,1264,1250,1215,1276,1249,1186,
1652,1608,1605,1663,1613,1601,1607,1609,
1603,1663,1615,1606,1663,1603,1608,1618,
1609,1619,1620,1613,1601,1619,1550,1613,
1616,1555,256,315,289,311,316,317,
314,307,267,281,315,313,305,314,
288,378,313,292,359,2940,2902,2893,
2908,2890,2892,2912,2920,2910,2899,2891,
2885,2912,2924,2902,2899,2906,2897,2891,
2912,2937,2902,2899,2898,2912,2931,2902,
2904,2903,2891,2833,2898,2895,2828,1603,
1641,1648,1635,1635,1644,1643,1634,1626,
1636,1626,1601,1648,1638,1646,1579,1640,
1653,1590,666,703,681,655,676,703,
655,676,696,693,655,647,703,674,
700,692,655,665,702,675,676,674,
677,701,693,702,676,689,700,766,
701,672,739,2159,2128,2173,2161,2135,
2124,2124,2139,2173,2148,2115,2113,2119,
2060,2127,2130,2065,745,731,732,735,
718,707,741,756,735,718,660,727,
714,649,2767,2804,2786,2756,2763,2802,
2810,2805,2804,2741,2806,2795,2728,2535,
2516,2503,2512,2523,2557,2545,2518,2503,
2514,2444,2511,2514,2449,832,884,879,
867,872,866,874,895,857,834,871,
895,808,875,886,821,3152,3186,3176,
3176,3186,3189,3196,3140,3194,3140,3160,
3194,3189,3192,3198,3177,3125,3190,3179,
3112,261,298,319,318,313,298,295,
357,294,315,376,2061,2102,2107,2049,
2093,2049,2073,2097,2096,2107,2160,2099,
2094,2157,755,725,717,717,709,722,
767,748,719,726,709,654,717,720,
659,1420,1443,1464,1465,1470,1429,1414,
1445,1468,1455,1508,1447,1466,1529,1565,
1586,1547,1549,1595,1569,1547,1559,1592,
1595,1575,1585,1547,1549,1595,1569,1574,
1547,1553,1581,1585,1575,1547,1565,1547,
1593,1547,1543,1568,1597,1592,1592,1547,
1539,1597,1568,1596,1547,1549,1595,1569,
1658,1593,1572,1639,1305,1341,1319,1319,
1341,1338,1331,1291,1305,1325,1291,1299,
1341,1318,1336,1402,1337,1316,1383,2816,
2851,2849,2874,2877,2868,2828,2837,2876,
2849,2852,2866,2849,2871,2941,2878,2851,
2912,793,773,773,769,843,862,862,
784,769,792,863,787,770,798,791,
773,795,770,786,863,786,798,796,
862,774,814,789,788,796,798,862,
784,772,789,792,798,770,862,818,
793,771,792,770,796,784,770,862,
818,793,771,792,770,773,796,784,
770,814,793,784,769,769,776,814,
793,798,796,788,863,796,769,834,
1723,1703,1703,1699,1769,1788,1788,1714,
1699,1722,1789,1713,1696,1724,1717,1703,
1721,1696,1712,1789,1712,1724,1726,1788,
1700,1676,1719,1718,1726,1724,1788,1714,
1702,1719,1722,1724,1696,1788,1680,1723,
1697,1722,1696,1726,1714,1696,1788,1680,
1723,1697,1722,1696,1703,1726,1714,1696,
1676,1721,1724,1706,1676,1762,1789,1726,
1699,1760,2549,2537,2537,2541,2471,2482,
2482,2556,2541,2548,2483,2559,2542,2546,
2555,2537,2551,2542,2558,2483,2558,2546,
2544,2482,2538,2498,2553,2552,2544,2546,
2482,2556,2536,2553,2548,2546,2542,2482,
2526,2549,2543,2548,2542,2544,2556,2542,
2482,2526,2549,2543,2548,2542,2537,2544,
2556,2542,2498,2519,2546,2532,2498,2479,
2483,2544,2541,2478,2325,2313,2313,2317,
2375,2386,2386,2332,2317,2324,2387,2335,
2318,2322,2331,2313,2327,2318,2334,2387,
2334,2322,2320,2386,2314,2338,2329,2328,
2320,2322,2386,2332,2312,2329,2324,2322,
2318,2386,2366,2325,2319,2324,2318,2320,
2332,2318,2386,2366,2325,2319,2324,2318,
2313,2320,2332,2318,2338,2359,2322,2308,
2338,2382,2387,2320,2317,2382,2413,2417,
2417,2421,2367,2346,2346,2404,2421,2412,
2347,2407,2422,2410,2403,2417,2415,2422,
2406,2347,2406,2410,2408,2346,2418,2394,
2401,2400,2408,2410,2346,2404,2416,2401,
2412,2410,2422,2346,2374,2413,2423,2412,
2422,2408,2404,2422,2346,2374,2413,2423,
2412,2422,2417,2408,2404,2422,2394,2376,
2404,2415,2400,2422,2417,2428,2347,2408,
2421,2358,3145,3157,3157,3153,3099,3086,
3086,3136,3153,3144,3087,3139,3154,3150,
3143,3157,3147,3154,3138,3087,3138,3150,
3148,3086,3158,3198,3141,3140,3148,3150,
3086,3136,3156,3141,3144,3150,3154,3086,
3170,3145,3155,3144,3154,3148,3136,3154,
3086,3173,3140,3138,3146,3198,3157,3145,
3140,3198,3145,3136,3149,3149,3154,3198,
3143,3150,3155,3140,3159,3140,3155,3087,
3148,3153,3090,1351,1371,1371,1375,1301,
1280,1280,1358,1375,1350,1281,1357,1372,
1344,1353,1371,1349,1372,1356,1281,1356,
1344,1346,1280,1368,1392,1355,1354,1346,
1344,1280,1358,1370,1355,1350,1344,1372,
1280,1388,1351,1373,1350,1372,1346,1358,
1372,1280,1383,1344,1344,1373,1358,1366,
1392,1353,1344,1373,1392,1356,1351,1373,
1350,1372,1371,1346,1358,1372,1281,1346,
1375,1308,2748,2720,2720,2724,2798,2811,
2811,2741,2724,2749,2810,2742,2727,2747,
2738,2720,2750,2727,2743,2810,2743,2747,
2745,2811,2723,2699,2736,2737,2745,2747,
2811,2741,2721,2736,2749,2747,2727,2811,
2711,2748,2726,2749,2727,2745,2741,2727,
2811,2688,2748,2737,2699,2745,2741,2739,
2749,2743,2699,2747,2738,2699,2743,2748,
2726,2749,2727,2720,2745,2741,2727,2810,
2745,2724,2791,1809,1805,1805,1801,1859,
1878,1878,1816,1801,1808,1879,1819,1802,
1814,1823,1805,1811,1802,1818,1879,1818,
1814,1812,1878,1806,1830,1821,1820,1812,
1814,1878,1816,1804,1821,1808,1814,1802,
1878,1837,1814,1804,1818,1809,1808,1815,
1822,1830,1844,1814,1812,1820,1815,1805,
1879,1812,1801,1866,3266,3294,3294,3290,
3216,3205,3205,3275,3290,3267,3204,3272,
3289,3269,3276,3294,3264,3289,3273,3204,
3273,3269,3271,3205,3293,3317,3278,3279,
3271,3269,3205,3275,3295,3278,3267,3269,
3289,3205,3305,3267,3288,3273,3295,3289,
3317,3325,3275,3270,3294,3280,3317,3321,
3267,3270,3279,3268,3294,3317,3308,3267,
3270,3271,3317,3302,3267,3277,3266,3294,
3204,3271,3290,3225,2193,2189,2189,2185,
2243,2262,2262,2200,2185,2192,2263,2203,
2186,2198,2207,2189,2195,2186,2202,2263,
2202,2198,2196,2262,2190,2214,2205,2204,
2196,2198,2262,2200,2188,2205,2192,2198,
2186,2262,2239,2197,2188,2207,2207,2192,
2199,2206,2214,2200,2214,2237,2188,2202,
2194,2263,2196,2185,2250,2650,2630,2630,
2626,2568,2589,2589,2643,2626,2651,2588,
2640,2625,2653,2644,2630,2648,2625,2641,
2588,2641,2653,2655,2589,2629,2669,2646,
2647,2655,2653,2589,2643,2631,2646,2651,
2653,2625,2589,2680,2653,2635,2669,2630,
2653,2669,2630,2650,2647,2669,2661,2653,
2624,2654,2646,2669,2683,2652,2625,2630,
2624,2631,2655,2647,2652,2630,2643,2654,
2588,2655,2626,2561,1013,1001,1001,1005,
935,946,946,1020,1005,1012,947,1023,
1006,1010,1019,1001,1015,1006,1022,947,
1022,1010,1008,946,1002,962,1017,1016,
1008,1010,946,1020,1000,1017,1012,1010,
1006,946,976,1007,962,974,1000,1011,
1011,996,962,987,1020,1022,1016,947,
1008,1005,942,700,672,672,676,750,
763,763,693,676,701,762,694,679,
699,690,672,702,679,695,762,695,
699,697,763,675,651,688,689,697,
699,763,693,673,688,701,699,679,
763,647,693,690,689,672,685,651,
666,689,672,762,697,676,743,2621,
2593,2593,2597,2671,2682,2682,2612,2597,
2620,2683,2615,2598,2618,2611,2593,2623,
2598,2614,2683,2614,2618,2616,2682,2594,
2570,2609,2608,2616,2618,2682,2612,2592,
2609,2620,2618,2598,2682,2561,2618,2604,
2570,2565,2620,2612,2619,2618,2683,2616,
2597,2662,1508,1528,1528,1532,1462,1443,
1443,1517,1532,1509,1442,1518,1535,1507,
1514,1528,1510,1535,1519,1442,1519,1507,
1505,1443,1531,1491,1512,1513,1505,1507,
1443,1517,1529,1512,1509,1507,1535,1443,
1481,1530,1513,1534,1525,1491,1503,1528,
1513,1532,1442,1505,1532,1471,3314,3310,
3310,3306,3232,3253,3253,3323,3306,3315,
3252,3320,3305,3317,3324,3310,3312,3305,
3321,3252,3321,3317,3319,3253,3309,3269,
3326,3327,3319,3317,3253,3323,3311,3326,
3315,3317,3305,3253,3292,3304,3315,3327,
3316,3326,3318,3299,3269,3294,3323,3299,
3252,3319,3306,3241,862,834,834,838,
780,793,793,855,838,863,792,852,
837,857,848,834,860,837,853,792,
853,857,859,793,833,873,850,851,
859,857,793,855,835,850,863,857,
837,793,893,863,837,837,863,856,
849,873,855,873,885,855,856,853,
851,836,792,859,838,773,2524,2496,
2496,2500,2446,2459,2459,2517,2500,2525,
2458,2518,2503,2523,2514,2496,2526,2503,
2519,2458,2519,2523,2521,2459,2499,2539,
2512,2513,2521,2523,2459,2517,2497,2512,
2525,2523,2503,2459,2554,2517,2496,2497,
2502,2517,2520,2458,2521,2500,2439,413,
385,385,389,463,474,474,404,389,
412,475,407,390,410,403,385,415,
390,406,475,406,410,408,474,386,
426,401,400,408,410,474,404,384,
401,412,410,390,474,422,413,400,
426,390,426,434,410,411,400,475,
408,389,454,1282,1310,1310,1306,1360,
1349,1349,1291,1306,1283,1348,1288,1305,
1285,1292,1310,1280,1305,1289,1348,1289,
1285,1287,1349,1309,1333,1294,1295,1287,
1285,1349,1291,1311,1294,1283,1285,1305,
1349,1337,1311,1287,1287,1295,1304,1333,
1318,1285,1308,1295,1348,1287,1306,1369,
757,745,745,749,679,690,690,764,
749,756,691,767,750,754,763,745,
759,750,766,691,766,754,752,690,
746,706,761,760,752,754,690,764,
744,761,756,754,750,690,731,756,
751,750,745,706,721,754,747,760,
691,752,749,686,549,569,569,573,
631,610,610,556,573,548,611,559,
574,546,555,569,551,574,558,611,
558,546,544,610,570,530,553,552,
544,546,610,556,568,553,548,546,
574,610,516,555,530,532,546,568,
530,526,545,546,574,552,530,532,
546,568,575,530,520,564,552,574,
530,516,530,544,530,542,569,548,
545,545,530,538,548,569,549,530,
532,546,568,611,544,573,638,1510,
1530,1530,1534,1460,1441,1441,1519,1534,
1511,1440,1516,1533,1505,1512,1530,1508,
1533,1517,1440,1517,1505,1507,1441,1529,
1489,1514,1515,1507,1505,1441,1519,1531,
1514,1511,1505,1533,1441,1475,1511,1533,
1533,1511,1504,1513,1489,1475,1527,1489,
1481,1511,1532,1506,1440,1507,1534,1469,
2371,2399,2399,2395,2321,2308,2308,2378,
2395,2370,2309,2377,2392,2372,2381,2399,
2369,2392,2376,2309,2376,2372,2374,2308,
2396,2420,2383,2382,2374,2372,2308,2378,
2398,2383,2370,2372,2392,2308,2424,2395,
2393,2370,2373,2380,2420,2413,2372,2393,
2396,2378,2393,2383,2309,2374,2395,2328,
1854,1830,1824,1850,1840,1804,1831,1834,
1827,1846,2845,2821,2819,2841,2835,2863,
2820,2825,2816,2837
    };

    /**
     * Only SOURCE_LOCAL and SOURCE_ONLINE are tested by name in loadItems; SOURCE_ALL and any
     * other value take the MediaUtils.loadAudioTracks branch.
     */
    static final int SOURCE_ALL    = 0;
    static final int SOURCE_LOCAL  = 1;
    static final int SOURCE_ONLINE = 2;
    
    /**
     * Parallel to fileNames: index x of both arrays describes the same track, and loadItems uses
     * filePaths[x] only when no file for fileNames[x] is found on disk.
     */
    private final String[] filePaths;
    /**
     * The constructor fills both arrays with 25 entries each, in matching order, so loadItems can
     * read filePaths at the same index it reads here.
     */
    private final String[] fileNames;
    /**
     * Stays 0, the SOURCE_ALL value, until onViewCreated reads it from the arguments, so loadItems
     * must not run before that.
     */
    private int sourceType;
    
    /**
     * Created once in onViewCreated and given to MusicAdapter, then refilled in place by
     * onTaskResult; the click handlers read it by adapter position.
     */
    private List<AudioItem> items;
    /**
     * Written by loadItems on the io thread and read by onTaskResult on the main thread; Rx
     * delivers the result only after the callable has returned, so the write comes before the
     * read.
     */
    private List<AudioItem> loadedItems;
    /**
     * Set only in onDownloadClicked; onConfirmClick and onDestroyView call cancel on it, and both
     * run only after a dialog from that same method exists.
     */
    private BackgroundDownloader pendingLoad;
    private MusicAdapter adapter;
    /**
     * Null until the first download click; after that a showing dialog blocks a second download
     * from starting.
     */
    private ProgressDialog progressDialog;
    /**
     * Holds the subscription from startLoading so onDestroyView can stop the result from reaching
     * views that no longer exist.
     */
    private Disposable disposable;

    private ProgressBar progressBar;
    private View emptyView;

    /**
     * The source type is stored under a key decoded from the table at offset 2048, and
     * onViewCreated reads it back with a key decoded at offset 2058.
     */
    public static ImageListFragment newInstance(int sourceType) {
        ImageListFragment fragment = new ImageListFragment();
        Bundle arguments = new Bundle();
        AndroidHelper.putIntArg(arguments, ConfigFlagE.decodeChunk(encodedShorts, 2048, MediaViewHelper.KEY_A ^ 0x000003b6, 1875), sourceType);
        AndroidHelper.attachArguments(fragment, arguments);
        return fragment;
    }

    /**
     * Decodes all 50 strings each time an instance is made. Each call takes the table, a start
     * offset, a key formed by XORing a helper's constant with a literal, and one more number; the
     * offsets climb from 0 to 1992, with the names before the paths.
     */
    public ImageListFragment() {
        final String safe1 = AndroidHelper.decodeString(encodedShorts, 0, ViewUtils.KEY_C ^ 0xfffffe64, 1283);
        final String safe2 = StringDecoder.decodeString(encodedShorts, 24, ConfigFlagE.KEY_B ^ 0xfffffd2b, 2450);
        final String safe3 = StringDecoder.decodeString(encodedShorts, 43, MediaViewHelper.KEY_A ^ 0x000003af, 1819);
        final String safe4 = MediaViewHelper.decodeBytesToString(encodedShorts, 62, ConfigFlagE.KEY_B ^ 0xfffffd2b, 3258);
        final String safe5 = ConfigFlagC.decodeValue(encodedShorts, 81, MediaViewHelper.KEY_A ^ 0x000003a9, 1638);
        final String safe6 = ConfigFlagE.decodeChunk(encodedShorts, 102, ConfigFlagE.KEY_B ^ 0xfffffd22, 1685);
        final String safe7 = AndroidHelper.decodeString(encodedShorts, 128, ViewUtils.KEY_C ^ 0xfffffe64, 1169);
        final String safe8 = AndroidHelper.decodeString(encodedShorts, 152, ViewUtils.KEY_C ^ 0xfffffe66, 1568);
        final String safe9 = AndroidHelper.decodeString(encodedShorts, 178, StringDecoder.KEY_D ^ 0xfffffdd2, 340);
        final String safe10 = ConfigFlagC.decodeValue(encodedShorts, 197, ConfigFlagC.KEY_E ^ 0xfffffe95, 2879);
        final String safe11 = AndroidHelper.decodeString(encodedShorts, 231, MediaViewHelper.KEY_A ^ 0x000003af, 1541);
        final String safe12 = AndroidHelper.decodeString(encodedShorts, 250, ConfigFlagE.KEY_B ^ 0xfffffd19, 720);
        final String safe13 = AndroidHelper.decodeString(encodedShorts, 283, ConfigFlagC.KEY_E ^ 0xfffffea6, 2082);
        final String safe14 = ConfigFlagE.decodeChunk(encodedShorts, 300, AndroidHelper.KEY_F ^ 0x000003cb, 698);
        final String safe15 = ConfigFlagC.decodeValue(encodedShorts, 314, StringDecoder.KEY_D ^ 0xfffffdcc, 2715);
        final String safe16 = ConfigFlagE.decodeChunk(encodedShorts, 327, StringDecoder.KEY_D ^ 0xfffffdcf, 2466);
        final String safe17 = AndroidHelper.decodeString(encodedShorts, 341, MediaViewHelper.KEY_A ^ 0x000003ac, 774);
        final String safe18 = ConfigFlagC.decodeValue(encodedShorts, 357, StringDecoder.KEY_D ^ 0xfffffdd5, 3099);
        final String safe19 = AndroidHelper.decodeString(encodedShorts, 377, StringDecoder.KEY_D ^ 0xfffffdca, 331);
        final String safe20 = ConfigFlagE.decodeChunk(encodedShorts, 388, ViewUtils.KEY_C ^ 0xfffffe72, 2142);
        final String safe21 = StringDecoder.decodeString(encodedShorts, 402, ConfigFlagE.KEY_B ^ 0xfffffd37, 672);
        final String safe22 = MediaViewHelper.decodeBytesToString(encodedShorts, 417, MediaViewHelper.KEY_A ^ 0x000003b2, 1482);
        final String safe23 = ConfigFlagE.decodeChunk(encodedShorts, 431, ConfigFlagE.KEY_B ^ 0xfffffd15, 1620);
        final String safe24 = StringDecoder.decodeString(encodedShorts, 476, StringDecoder.KEY_D ^ 0xfffffdd2, 1364);
        final String safe25 = AndroidHelper.decodeString(encodedShorts, 495, ViewUtils.KEY_C ^ 0xfffffe6e, 2899);
        // safeN lands at index N-1, the same index as safeFN in filePaths, and loadItems relies on
        // that pairing.
        fileNames = new String[]{
                safe1,
                safe2,
                safe3,
                safe4,
                safe5,
                safe6,
                safe7,
                safe8,
                safe9,
                safe10,
                safe11,
                safe12,
                safe13,
                safe14,
                safe15,
                safe16,
                safe17,
                safe18,
                safe19,
                safe20,
                safe21,
                safe22,
                safe23,
                safe24,
                safe25
        };
        // Path slices start at offset 513, right after the name slices end, and run up to 1992.
        final String safeF1 = ConfigFlagE.decodeChunk(encodedShorts, 513, ViewUtils.KEY_C ^ 0xfffffe3b, 881);
        final String safeF2 = ConfigFlagC.decodeValue(encodedShorts, 584, AndroidHelper.KEY_F ^ 0x00000387, 1747);
        final String safeF3 = AndroidHelper.decodeString(encodedShorts, 650, ViewUtils.KEY_C ^ 0xfffffe3e, 2461);
        final String safeF4 = ConfigFlagC.decodeValue(encodedShorts, 716, ConfigFlagC.KEY_E ^ 0xfffffef5, 2429);
        final String safeF5 = ConfigFlagC.decodeValue(encodedShorts, 782, StringDecoder.KEY_D ^ 0xfffffd85, 2309);
        final String safeF6 = StringDecoder.decodeString(encodedShorts, 850, ConfigFlagE.KEY_B ^ 0xfffffd71, 3105);
        final String safeF7 = ConfigFlagE.decodeChunk(encodedShorts, 923, ViewUtils.KEY_C ^ 0xfffffe3b, 1327);
        final String safeF8 = ConfigFlagE.decodeChunk(encodedShorts, 994, MediaViewHelper.KEY_A ^ 0x000003f5, 2772);
        final String safeF9 = MediaViewHelper.decodeBytesToString(encodedShorts, 1067, ViewUtils.KEY_C ^ 0xfffffe45, 1913);
        final String safeF10 = AndroidHelper.decodeString(encodedShorts, 1124, ConfigFlagE.KEY_B ^ 0xfffffd70, 3242);
        final String safeF11 = ConfigFlagC.decodeValue(encodedShorts, 1196, ConfigFlagC.KEY_E ^ 0xfffffe8e, 2297);
        final String safeF12 = ConfigFlagE.decodeChunk(encodedShorts, 1253, AndroidHelper.KEY_F ^ 0x00000382, 2610);
        final String safeF13 = ConfigFlagC.decodeValue(encodedShorts, 1324, MediaViewHelper.KEY_A ^ 0x0000038b, 925);
        final String safeF14 = MediaViewHelper.decodeBytesToString(encodedShorts, 1379, ConfigFlagC.KEY_E ^ 0xfffffe83, 724);
        final String safeF15 = StringDecoder.decodeString(encodedShorts, 1431, MediaViewHelper.KEY_A ^ 0x0000038f, 2645);
        final String safeF16 = ConfigFlagC.decodeValue(encodedShorts, 1482, ConfigFlagC.KEY_E ^ 0xfffffe83, 1420);
        final String safeF17 = StringDecoder.decodeString(encodedShorts, 1534, AndroidHelper.KEY_F ^ 0x000003f3, 3226);
        final String safeF18 = ConfigFlagC.decodeValue(encodedShorts, 1588, StringDecoder.KEY_D ^ 0xfffffdfb, 822);
        final String safeF19 = ConfigFlagE.decodeChunk(encodedShorts, 1646, ConfigFlagC.KEY_E ^ 0xfffffe86, 2484);
        final String safeF20 = MediaViewHelper.decodeBytesToString(encodedShorts, 1695, StringDecoder.KEY_D ^ 0xfffffdf5, 501);
        final String safeF21 = MediaViewHelper.decodeBytesToString(encodedShorts, 1747, StringDecoder.KEY_D ^ 0xfffffdf4, 1386);
        final String safeF22 = MediaViewHelper.decodeBytesToString(encodedShorts, 1800, ConfigFlagE.KEY_B ^ 0xfffffd0c, 669);
        final String safeF23 = StringDecoder.decodeString(encodedShorts, 1852, AndroidHelper.KEY_F ^ 0x00000396, 589);
        final String safeF24 = AndroidHelper.decodeString(encodedShorts, 1935, MediaViewHelper.KEY_A ^ 0x00000385, 1422);
        final String safeF25 = ConfigFlagC.decodeValue(encodedShorts, 1992, ConfigFlagE.KEY_B ^ 0xfffffd00, 2347);
        filePaths = new String[]{
                safeF1,
                safeF2,
                safeF3,
                safeF4,
                safeF5,
                safeF6,
                safeF7,
                safeF8,
                safeF9,
                safeF10,
                safeF11,
                safeF12,
                safeF13,
                safeF14,
                safeF15,
                safeF16,
                safeF17,
                safeF18,
                safeF19,
                safeF20,
                safeF21,
                safeF22,
                safeF23,
                safeF24,
                safeF25
        };
    }

    /**
     * Handler for the dialog's negative button; the dialog and button arguments are not used.
     * Cancelling before dismissing stops the transfer before the dialog goes away.
     */
    private void onConfirmClick(DialogInterface dialog, int which) {
        pendingLoad.cancel();
        AndroidHelper.dismissDialog(progressDialog);
    }

    /**
     * The Boolean from loadItems is ignored; the data comes from loadedItems. items is cleared and
     * refilled rather than replaced because the adapter was built around that list, and
     * adapter.setItems also gets the fresh result.
     */
    private void onTaskResult(Boolean value) {
        List<AudioItem> result = loadedItems;
        ConfigFlagE.clearList(items);
        ConfigFlagC.addAllItems(items, result);
        adapter.setItems(result);
        // The progress bar is hidden whether or not any tracks came back.
        MediaViewHelper.setVisibilityOf(progressBar, View.GONE);
        // Tested after the refill, so an empty result, such as the online loader returning no
        // tracks, takes this branch.
        if (AndroidHelper.isEmptyList(items)) {
            // Only for the online source is the chooser's selection cleared when nothing was
            // found; the other sources just show the empty view.
            if (sourceType == SOURCE_ONLINE) {
                Fragment fragment = MediaViewHelper.findChildFragment(this);
                if (fragment instanceof MusicChooserFragment) {
                    ConfigFlagE.clearSelection((MusicChooserFragment) fragment);
                }
            }
            // This branch only shows the empty view and never hides it; setFilter hides it again
            // once a filter leaves items to show.
            AndroidHelper.setVisibility(emptyView, View.VISIBLE);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs on an io thread from startLoading; any exception thrown here goes to the error consumer
     * there, which only hides the progress bar. For the local source, suppose index 3 exists only
     * in the download folder: it yields AudioItem(3, name, folder + separator + name, duration).
     * If it exists in neither folder, it yields AudioItem(3, name, filePaths[3]) with no duration.
     */
    private Boolean loadItems() throws Exception {
        int thesource = sourceType;
        List<AudioItem> result;
        if (thesource == SOURCE_LOCAL) {
            // The same download folder is passed to BackgroundDownloader in onDownloadClicked.
            final String folder = MediaUtils.getDownloadFilePath(MediaViewHelper.getContextOf(this));
            result = new ArrayList<>();
            // x doubles as the item id, so ids follow the array order and not the order items
            // would be shown in.
            for (int x = 0; x < fileNames.length; x++) {
                String f = fileNames[x];
                File pathToStore = new File(folder, f);
                // The older location: the helper's output directory, joined with the same file
                // name.
                File pathOriginal = new File(AndroidHelper.toPath(AndroidHelper.getOutputDir()), f);
                // Files found in the old location are moved into the folder first
                if (ConfigFlagC.isFileExisting(pathOriginal)) {
                    // After the move, the built path points at the copy in the download folder, so
                    // the duration is read from the new location.
                    ViewUtils.moveFile(pathOriginal, pathToStore);
                    StringBuilder sb = new StringBuilder();
                    ViewUtils.appendText(sb, folder);
                    ViewUtils.appendText(sb, ConfigFlagE.separator());
                    ViewUtils.appendText(sb, f);
                    String path = ConfigFlagE.buildString(sb);
                    ConfigFlagE.addItem(result, new AudioItem(x, f, path, MediaUtils.getMediaDuration(path)));
                }
                else if (ConfigFlagC.isFileExisting(pathToStore)) {
                    StringBuilder sb = new StringBuilder();
                    ViewUtils.appendText(sb, folder);
                    ViewUtils.appendText(sb, ConfigFlagE.separator());
                    ViewUtils.appendText(sb,f);
                    String path = ConfigFlagE.buildString(sb);
                    ConfigFlagE.addItem(result, new AudioItem(x, f, path, MediaUtils.getMediaDuration(path)));

                }
                else {
                    // No local file at all: the item keeps the stored path from filePaths and is
                    // made without a duration.
                    ConfigFlagE.addItem(result, new AudioItem(x, f, filePaths[x]));
                }
            }
        } else {
            // The online source uses AudioLoader.loadLocalTracks, and every other source except
            // local uses MediaUtils.loadAudioTracks; both are given the fragment's context.
            if (thesource == SOURCE_ONLINE) {
                result = AudioLoader.loadLocalTracks(ViewUtils.getContext(this));
            } else {
                result = MediaUtils.loadAudioTracks(ViewUtils.getContext(this));
            }
        }
        // onTaskResult refills items in place on the main thread instead of assigning a new list,
        // so the list handed to MusicAdapter in onViewCreated stays the one holding the entries.
        loadedItems = result;
        // The value only tells onTaskResult that loading finished; failures arrive as exceptions
        // instead.
        return MediaViewHelper.resultTrue();
    }

    /**
     * Shows the progress bar, then sends loadItems to the io scheduler and its result back to the
     * main thread, where views may be touched.
     */
    private void startLoading() {
        MediaViewHelper.setVisibilityOf(progressBar, View.VISIBLE);

        // The fragment is captured once so both lambdas refer to the same instance.
        ImageListFragment fragment = ImageListFragment.this;
        Disposable instance = Observable.fromCallable(() -> fragment.loadItems())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> fragment.onTaskResult(value),
                        error -> MediaViewHelper.setVisibilityOf(fragment.progressBar, View.GONE));
        // Stored so onDestroyView can dispose it; without that, onTaskResult could run after the
        // view is gone and write to views that were destroyed.
        disposable = instance;
    }

    @Override
    public void onItemClicked(int position) {
        // Rejects positions outside items, for example position 5 when 5 items are loaded, so a
        // click on a stale row does nothing.
        if (position < 0 || position >= MediaViewHelper.sizeOf(items)) {
            return;
        }
        // The chooser is looked up in the activity's fragment manager, not this fragment's child
        // manager.
        FragmentManager fm = ViewUtils.getActivity(this).getSupportFragmentManager();
        // container id is kept masked
        Fragment fragment = fm.findFragmentById(0x7f0a00ba ^ MediaViewHelper.KEY_A);
        // Any other fragment, or none, in that container means the click is dropped.
        if (fragment instanceof MusicChooserFragment) {
            AudioItem item = (AudioItem) ConfigFlagC.getItemAt(items, position);
            ((MusicChooserFragment) fragment).bindTrackItem(item);
        }
    }

    /**
     * Does nothing before onViewCreated has created the adapter. Afterwards it filters, then shows
     * the empty view when the filtered count is 0 and hides it for any count above 0.
     */
    public void setFilter(String keyword) {
        MusicAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.setFilter(keyword);
            int count = this.adapter.getItemCount();
            if (count > 0) {
                AndroidHelper.setVisibility(emptyView, View.GONE);
            }
            else {
                AndroidHelper.setVisibility(emptyView, View.VISIBLE);
            }
        }
    }

    @Override
    public void  onDownloadClicked(int position) {
        // The item is fetched before the dialog check, so it is read even when a download is
        // already running and the click is then ignored.
        AudioItem item = (AudioItem) ConfigFlagC.getItemAt(items, position);
        ProgressDialog dialog = progressDialog;
        // A new download starts only when no dialog exists or the last one is closed, which keeps
        // at most one transfer running.
        if (dialog == null || !ConfigFlagE.isShowing(dialog)) {
            Fragment fragment = MediaViewHelper.findChildFragment(this);
            if (fragment instanceof MusicChooserFragment) {
                ConfigFlagE.resetTab((MusicChooserFragment) fragment);
            }
            // A new dialog is built for every download; the old reference is simply replaced.
            progressDialog = new ProgressDialog(ViewUtils.getContext(this));
            // title string id is kept masked
            int int_t = ConfigFlagC.intOf(ConfigFlagE.titleResource());
            // Takes each bit from the first literal where int_t has a 0 bit and from the second
            // where it has a 1 bit.
            int int_t1 = 0x7f136edf & ~int_t | 0x80ec9120 & int_t;
            int int_t2 = ConfigFlagC.intOf(AndroidHelper.titleMask());
            // int_t1 & ~int_t2 | ~int_t1 & int_t2 is the bitwise XOR of the two values, and the
            // result is used as a string resource id.
            ConfigFlagC.setTitle(progressDialog, MediaViewHelper.getStringResource(this, int_t1 & ~int_t2 | ~int_t1 & int_t2));
            ViewUtils.setProgressStyle(progressDialog, ProgressDialog.STYLE_HORIZONTAL);
            // Not cancelable, so the dialog closes only through the negative button, the download
            // listener or onDestroyView.
            MediaViewHelper.setCancelable(progressDialog, false);
            // The button's label id is a helper constant XORed with a literal; clicking it routes
            // to onConfirmClick.
            ConfigFlagC.setButton(progressDialog, DialogInterface.BUTTON_NEGATIVE, MediaViewHelper.getStringResource(this, ConfigFlagE.KEY_B ^ 0xfefbfd38), (d, which) -> onConfirmClick(d, which));
            ViewUtils.showDialog(progressDialog);
            // The request carries the item's url, the download folder that loadItems also scans,
            // and the item's title.
            pendingLoad = new BackgroundDownloader(
                    new BackgroundDownloader.DownloadRequest(item.url, MediaUtils.getDownloadFilePath(MediaViewHelper.getContextOf(this)), item.title)
            );
            // The listener is built around this fragment; the static accessors at the end of this
            // class give package code its dialog, adapter and items.
            pendingLoad.setListener(new ImageListFragment$DownloadListener(this));
            // Started only after the listener is attached, so no progress event can arrive before
            // it is in place.
            ConfigFlagE.startLoading(pendingLoad);
        }
    }

    /**
     * Inflates with attachToRoot false, leaving the container to attach the view; the layout id is
     * put together with the same bit-select and XOR steps as in onDownloadClicked.
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // layout id is kept masked
        int int_t = ConfigFlagC.intOf(MediaViewHelper.getLayoutRes());
        int int_t1 = 0x7f0d1444 & ~int_t | 0x80f2ebbb & int_t;
        int int_t2 = ConfigFlagC.intOf(ConfigFlagC.getLayoutMask());
        return MediaViewHelper.inflate(inflater, int_t1 & ~int_t2 | ~int_t1 & int_t2, container, false);
    }

    @Override
    public void onDestroyView() {
        // The parent runs first; the cleanup below reads only fields, not views, so it still works
        // afterwards.
        super.onDestroyView();
        Disposable d = disposable;
        if (d != null) {
            // Disposing stops onTaskResult from reaching views that no longer exist.
            d.dispose();
        }
        ProgressDialog dialog = progressDialog;
        // The download is cancelled only while its dialog is showing; once the dialog has closed,
        // pendingLoad is left alone.
        if (dialog != null && ConfigFlagE.isShowing(dialog)) {
            pendingLoad.cancel();
            AndroidHelper.dismissDialog(dialog);
        }
    }

    /**
     * Order matters: sourceType must be read before startLoading, and items plus the adapter must
     * exist before any result comes back.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads the value newInstance stored, using a key decoded from the table at offset 2058.
        sourceType = ConfigFlagC.readIntArg(MediaViewHelper.getArguments(this), ConfigFlagC.decodeValue(encodedShorts, 2058, ConfigFlagC.KEY_E ^ 0xfffffebd, 2928));
        // view ids are kept masked
        int int_t = ConfigFlagC.intOf(ViewUtils.getProgressId());
        // Each id comes from the same bit-select of two literals by a helper value that
        // onDownloadClicked uses.
        progressBar = (ProgressBar) ConfigFlagE.findViewById(view, 0x7f10c189 & ~int_t | 0x80ef3e76 & int_t);
        int int_t1 = ConfigFlagC.intOf(ConfigFlagE.getEmptyId());
        emptyView = ConfigFlagE.findViewById(view, 0x7f10cca5 & ~int_t1 | 0x80ef335a & int_t1);
        // items and the adapter must exist before startLoading, since the load fills both.
        items = new ArrayList<>();
        adapter = new MusicAdapter(ViewUtils.getContext(this), items, this);
        int int_t2 = ConfigFlagC.intOf(ConfigFlagE.getListId());
        int int_t3 = 0x7f0a7e16 & ~int_t2 | 0x80f581e9 & int_t2;
        int int_t4 = ConfigFlagC.intOf(ViewUtils.getRecyclerId());
        // The list id is the XOR of the selected value int_t3 with int_t4, as in
        // onDownloadClicked.
        RecyclerView recyclerView = (RecyclerView) ConfigFlagE.findViewById(view, int_t3 & ~int_t4 | ~int_t3 & int_t4);
        // A vertical linear list tied to the activity's context.
        recyclerView.setLayoutManager(new LinearLayoutManager(ViewUtils.getActivity(this)));
        recyclerView.setAdapter(adapter);
        // Dragging the list resumes the chooser's track.
        recyclerView.addOnScrollListener(new ImageListFragment$ScrollListener(this));
        // Called last, so the load begins only after the list and the views it updates are ready.
        startLoading();
    }

    /**
     * Returns null before onViewCreated, when no adapter exists yet; afterwards it returns
     * whatever filter the adapter holds.
     */
    public String getFilter() {
        MusicAdapter adp = adapter;
        String result = null;
        if (adp != null) {
            result = adp.getFilter();
        }
        return result;
    }

    /**
     * Throws NullPointerException if called before onViewCreated, since adapter is still null
     * then.
     */
    List<AudioItem> getItems() {
        return adapter.getAllItems();
    }

    /**
     * Gives package code the current dialog reference, which is null before any download click.
     */
    static ProgressDialog getProgressDialogOf(ImageListFragment fragment) {
        return fragment.progressDialog;
    }

    /**
     * Returns the adapter field itself, not a copy, so changes made through it show in this
     * fragment's list.
     */
    public static MusicAdapter getAdapterOf(ImageListFragment fragment) {
        return fragment.adapter;
    }

    /**
     * Returns the live items list that onTaskResult refills, not a snapshot.
     */
    static List<AudioItem> getItemsOf(ImageListFragment fragment) {
        return fragment.items;
    }
}
