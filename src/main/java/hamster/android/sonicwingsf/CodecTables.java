/*
 * Builds fixed integer data in three layers. There are 104 static int[][] tables whose rows each
 * hold six values. Instance fields wrap those tables into 26 HitBoxSet arrays, passing each table
 * with two ints. The public shotTypes array then pairs each list with a hex int in a SetBank. The
 * class declares no methods, and shotTypes is its only non-private member, so reading that array
 * is the only way to reach the data from outside. Each new CodecTables object builds its own
 * HitBoxSet and SetBank objects, but all of them receive the same static table arrays.
 */
package hamster.android.sonicwingsf;

/**
 * Constant tables of six-value entries, grouped into {@link HitBoxSet} lists and {@link SetBank} entries.
 */
public final class CodecTables {

    /**
     * The tables are static, so they exist before any instance field initializer runs and can be
     * read from those initializers in any order. Across every row shown, the fifth value never
     * exceeds the sixth. The fourth value lies between 0 and 254, while the second may be
     * negative, ranging here from -49 to 47.
     */
    private static final int[][] codeTable01
            = new int[][]{{3, 0, 31, 0, 0, 0}};
    private static final int[][] codeTable02
            = new int[][]{{3, 1, 31, 0, 1, 1}};
    private static final int[][] codeTable03
            = new int[][]{{4, 0, 31, 0, 2, 2}};
    private static final int[][] codeTable04
            = new int[][]{{4, 0, 31, 0, 3, 3}};
    /**
     * Tables 05 to 08 give the last two values as consecutive runs of three: 0–2, 3–5, 6–8 and
     * 9–11. They follow the same order as their positions in specList02.
     */
    private static final int[][] codeTable05
            = new int[][]{{3, 0, 16, 0, 0, 2}};
    private static final int[][] codeTable06
            = new int[][]{{3, 0, 16, 0, 3, 5}};
    private static final int[][] codeTable07
            = new int[][]{{4, 0, 16, 0, 6, 8}};
    private static final int[][] codeTable08
            = new int[][]{{4, 0, 16, 0, 9, 11}};
    private static final int[][] codeTable09
            = new int[][]{{6, 0, 32, 0, 0, 2}};
    private static final int[][] codeTable10
            = new int[][]{{7, 0, 32, 0, 3, 5}};
    private static final int[][] codeTable11
            = new int[][]{{8, 0, 32, 0, 6, 7}};
    private static final int[][] codeTable12
            = new int[][]{{5, 0, 14, 0, 0, 3}};
    private static final int[][] codeTable13
            = new int[][]{{5, 0, 14, 0, 4, 7}};
    /**
     * codeTable14 holds the same row as codeTable13, and codeTable16 the same row as codeTable15.
     * Each is still its own array object, so editing one does not change its twin.
     */
    private static final int[][] codeTable14
            = new int[][]{{5, 0, 14, 0, 4, 7}};
    private static final int[][] codeTable15
            = new int[][]{{5, 0, 24, 0, 8, 11}};
    private static final int[][] codeTable16
            = new int[][]{{5, 0, 24, 0, 8, 11}};
    /**
     * Tables 17 to 20 have 3, 3, 5 and 5 rows. Each starts with a row whose second value is 0,
     * followed by mirrored pairs with second values of -4 and 4, then -6 and 6 in the five-row
     * tables.
     */
    private static final int[][] codeTable17
            = new int[][]{{4, 0, 32, 2, 0, 2}, {4, -4, 30, 0, 0, 2}, {4, 4, 30, 254, 0, 2}};
    private static final int[][] codeTable18
            = new int[][]{{4, 0, 32, 0, 0, 2}, {5, -4, 30, 252, 0, 2}, {4, 4, 30, 4, 0, 2}};
    private static final int[][] codeTable19
            = new int[][]{{5, 0, 32, 0, 0, 2}, {4, -4, 30, 252, 0, 2}, {5, 4, 30, 4, 0, 2},
                          {4, -6, 28, 248, 0, 2}, {5, 6, 28, 8, 0, 2}};
    private static final int[][] codeTable20
            = new int[][]{{6, 0, 32, 0, 3, 3}, {5, -4, 30, 248, 3, 3}, {6, 4, 30, 8, 3, 3},
                          {5, -6, 28, 252, 3, 3}, {6, 6, 28, 4, 3, 3}};
    private static final int[][] codeTable21
            = new int[][]{{3, 2, 24, 0, 0, 3}};
    /**
     * codeTable22 has two rows and tables 23 and 24 have three, all with second value 1. Their
     * fourth values are drawn from 250, 0 and 6.
     */
    private static final int[][] codeTable22
            = new int[][]{{3, 1, 34, 6, 4, 7}, {3, 1, 34, 250, 4, 7}};
    private static final int[][] codeTable23
            = new int[][]{{4, 1, 34, 250, 4, 7}, {4, 1, 34, 0, 4, 7}, {4, 1, 34, 6, 4, 7}};
    private static final int[][] codeTable24
            = new int[][]{{4, 1, 34, 250, 8, 8}, {4, 1, 34, 0, 8, 8}, {4, 1, 34, 6, 8, 8}};
    private static final int[][] codeTable25
            = new int[][]{{5, 0, 16, 0, 0, 2}};
    private static final int[][] codeTable26
            = new int[][]{{5, 0, 16, 0, 3, 5}};
    private static final int[][] codeTable27
            = new int[][]{{6, 0, 24, 0, 6, 8}};
    private static final int[][] codeTable28
            = new int[][]{{7, 0, 24, 0, 9, 11}};
    private static final int[][] codeTable29
            = new int[][]{{5, 1, 20, 0, 0, 2}};
    private static final int[][] codeTable30
            = new int[][]{{5, 1, 20, 0, 3, 5}};
    private static final int[][] codeTable31
            = new int[][]{{6, 1, 24, 0, 6, 8}};
    private static final int[][] codeTable32
            = new int[][]{{6, 1, 26, 0, 9, 11}};
    /**
     * Tables 33 to 35 pair the second values -4, -2, 0, 2 and 4 with the fourth values 248, 244,
     * 0, 4 and 8. From one table to the next, the middle row's range moves up by 3 (0–2, 3–5,
     * 6–8). The other rows move up by 6, for example 30–32, 36–38, 42–44.
     */
    private static final int[][] codeTable33
            = new int[][]{{5, -4, 24, 248, 30, 32}, {4, -2, 24, 244, 12, 14}, {5, 0, 24, 0, 0, 2},
                          {4, 2, 24, 4, 9, 11}, {5, 4, 24, 8, 27, 29}};
    private static final int[][] codeTable34
            = new int[][]{{5, -4, 24, 248, 36, 38}, {5, -2, 24, 244, 18, 20}, {5, 0, 24, 0, 3, 5},
                          {5, 2, 24, 4, 15, 17}, {5, 4, 24, 8, 33, 35}};
    private static final int[][] codeTable35
            = new int[][]{{6, -4, 24, 248, 42, 44}, {6, -2, 24, 244, 24, 26}, {6, 0, 24, 0, 6, 8},
                          {6, 2, 24, 4, 21, 23}, {6, 4, 24, 8, 39, 41}};
    /**
     * Tables 36 to 39 each hold two rows that differ only in the sign of the second value: ±8,
     * ±10, ±16 and ±24.
     */
    private static final int[][] codeTable36
            = new int[][]{{3, -8, 20, 0, 0, 0}, {3, 8, 20, 0, 0, 0}};
    private static final int[][] codeTable37
            = new int[][]{{3, -10, 20, 0, 1, 3}, {3, 10, 20, 0, 1, 3}};
    private static final int[][] codeTable38
            = new int[][]{{4, -16, 20, 0, 4, 6}, {4, 16, 20, 0, 4, 6}};
    private static final int[][] codeTable39
            = new int[][]{{4, -24, 20, 0, 7, 9}, {4, 24, 20, 0, 7, 9}};
    /**
     * The 12 rows are every combination of the second values -6, -10, 6 and 10 with the fourth
     * values 0, 252 and 4. The last two values follow the fourth value: 0 gives 4–5, 252 gives
     * 2–3, and 4 gives 6–7.
     */
    private static final int[][] codeTable40
            = new int[][]{{3, -6, 8, 0, 4, 5}, {3, -6, 8, 252, 2, 3}, {3, -6, 8, 4, 6, 7}, {3, -10, 8, 0, 4, 5},
                          {3, -10, 8, 252, 2, 3}, {3, -10, 8, 4, 6, 7}, {3, 6, 8, 0, 4, 5}, {3, 6, 8, 252, 2, 3},
                          {3, 6, 8, 4, 6, 7}, {3, 10, 8, 0, 4, 5}, {3, 10, 8, 252, 2, 3}, {3, 10, 8, 4, 6, 7}};
    /**
     * The 30 rows are every combination of six second values (±6, ±10, ±14) with five fourth
     * values, each pair appearing once. The fourth-to-range mapping of codeTable40 extends here
     * with 248 giving 0–1 and 8 giving 8–9. Row order within a group varies; the -14 group lists
     * 252 before 0.
     */
    private static final int[][] codeTable41
            = new int[][]{{3, -14, 8, 248, 0, 1}, {3, -14, 8, 8, 8, 9}, {3, -14, 8, 252, 2, 3}, {3, -14, 8, 4, 6, 7},
                          {3, -14, 8, 0, 4, 5}, {3, 14, 8, 248, 0, 1}, {3, 14, 8, 8, 8, 9}, {3, 14, 8, 0, 4, 5},
                          {3, 14, 8, 252, 2, 3}, {3, 14, 8, 4, 6, 7}, {3, -6, 8, 248, 0, 1}, {3, -6, 8, 8, 8, 9},
                          {3, -6, 8, 0, 4, 5}, {3, -6, 8, 252, 2, 3}, {3, -6, 8, 4, 6, 7}, {3, -10, 8, 248, 0, 1},
                          {3, -10, 8, 8, 8, 9}, {3, -10, 8, 0, 4, 5}, {3, -10, 8, 252, 2, 3}, {3, -10, 8, 4, 6, 7},
                          {3, 6, 8, 248, 0, 1}, {3, 6, 8, 8, 8, 9}, {3, 6, 8, 0, 4, 5}, {3, 6, 8, 252, 2, 3},
                          {3, 6, 8, 4, 6, 7}, {3, 10, 8, 248, 0, 1}, {3, 10, 8, 8, 8, 9}, {3, 10, 8, 0, 4, 5},
                          {3, 10, 8, 252, 2, 3}, {3, 10, 8, 4, 6, 7}};
    /**
     * Tables 42 to 44 repeat codeTable41 row for row, with the first value changed to 4 in table
     * 42 and to 5 in tables 43 and 44.
     */
    private static final int[][] codeTable42
            = new int[][]{{4, -14, 8, 248, 0, 1}, {4, -14, 8, 8, 8, 9}, {4, -14, 8, 252, 2, 3}, {4, -14, 8, 4, 6, 7},
                          {4, -14, 8, 0, 4, 5}, {4, 14, 8, 248, 0, 1}, {4, 14, 8, 8, 8, 9}, {4, 14, 8, 0, 4, 5},
                          {4, 14, 8, 252, 2, 3}, {4, 14, 8, 4, 6, 7}, {4, -6, 8, 248, 0, 1}, {4, -6, 8, 8, 8, 9},
                          {4, -6, 8, 0, 4, 5}, {4, -6, 8, 252, 2, 3}, {4, -6, 8, 4, 6, 7}, {4, -10, 8, 248, 0, 1},
                          {4, -10, 8, 8, 8, 9}, {4, -10, 8, 0, 4, 5}, {4, -10, 8, 252, 2, 3}, {4, -10, 8, 4, 6, 7},
                          {4, 6, 8, 248, 0, 1}, {4, 6, 8, 8, 8, 9}, {4, 6, 8, 0, 4, 5}, {4, 6, 8, 252, 2, 3},
                          {4, 6, 8, 4, 6, 7}, {4, 10, 8, 248, 0, 1}, {4, 10, 8, 8, 8, 9}, {4, 10, 8, 0, 4, 5},
                          {4, 10, 8, 252, 2, 3}, {4, 10, 8, 4, 6, 7}};
    private static final int[][] codeTable43
            = new int[][]{{5, -14, 8, 248, 0, 1}, {5, -14, 8, 8, 8, 9}, {5, -14, 8, 252, 2, 3}, {5, -14, 8, 4, 6, 7},
                          {5, -14, 8, 0, 4, 5}, {5, 14, 8, 248, 0, 1}, {5, 14, 8, 8, 8, 9}, {5, 14, 8, 0, 4, 5},
                          {5, 14, 8, 252, 2, 3}, {5, 14, 8, 4, 6, 7}, {5, -6, 8, 248, 0, 1}, {5, -6, 8, 8, 8, 9},
                          {5, -6, 8, 0, 4, 5}, {5, -6, 8, 252, 2, 3}, {5, -6, 8, 4, 6, 7}, {5, -10, 8, 248, 0, 1},
                          {5, -10, 8, 8, 8, 9}, {5, -10, 8, 0, 4, 5}, {5, -10, 8, 252, 2, 3}, {5, -10, 8, 4, 6, 7},
                          {5, 6, 8, 248, 0, 1}, {5, 6, 8, 8, 8, 9}, {5, 6, 8, 0, 4, 5}, {5, 6, 8, 252, 2, 3},
                          {5, 6, 8, 4, 6, 7}, {5, 10, 8, 248, 0, 1}, {5, 10, 8, 8, 8, 9}, {5, 10, 8, 0, 4, 5},
                          {5, 10, 8, 252, 2, 3}, {5, 10, 8, 4, 6, 7}};
    /**
     * codeTable44 matches codeTable43 entry for entry but is a separate array object.
     */
    private static final int[][] codeTable44
            = new int[][]{{5, -14, 8, 248, 0, 1}, {5, -14, 8, 8, 8, 9}, {5, -14, 8, 252, 2, 3}, {5, -14, 8, 4, 6, 7},
                          {5, -14, 8, 0, 4, 5}, {5, 14, 8, 248, 0, 1}, {5, 14, 8, 8, 8, 9}, {5, 14, 8, 0, 4, 5},
                          {5, 14, 8, 252, 2, 3}, {5, 14, 8, 4, 6, 7}, {5, -6, 8, 248, 0, 1}, {5, -6, 8, 8, 8, 9},
                          {5, -6, 8, 0, 4, 5}, {5, -6, 8, 252, 2, 3}, {5, -6, 8, 4, 6, 7}, {5, -10, 8, 248, 0, 1},
                          {5, -10, 8, 8, 8, 9}, {5, -10, 8, 0, 4, 5}, {5, -10, 8, 252, 2, 3}, {5, -10, 8, 4, 6, 7},
                          {5, 6, 8, 248, 0, 1}, {5, 6, 8, 8, 8, 9}, {5, 6, 8, 0, 4, 5}, {5, 6, 8, 252, 2, 3},
                          {5, 6, 8, 4, 6, 7}, {5, 10, 8, 248, 0, 1}, {5, 10, 8, 8, 8, 9}, {5, 10, 8, 0, 4, 5},
                          {5, 10, 8, 252, 2, 3}, {5, 10, 8, 4, 6, 7}};
    /**
     * Tables 45 to 48 each hold a left row with a negative second value and a right row with a
     * positive one. The right row takes the run of three just after the left row's: 0–2 then 3–5,
     * 6–8 then 9–11, and 12–14 then 15–17. codeTable48 repeats codeTable47.
     */
    private static final int[][] codeTable45
            = new int[][]{{2, -6, 18, 252, 0, 2}, {2, 6, 18, 4, 3, 5}};
    private static final int[][] codeTable46
            = new int[][]{{2, -6, 18, 248, 6, 8}, {2, 6, 18, 8, 9, 11}};
    private static final int[][] codeTable47
            = new int[][]{{3, -10, 22, 248, 12, 14}, {3, 10, 22, 8, 15, 17}};
    private static final int[][] codeTable48
            = new int[][]{{3, -10, 22, 248, 12, 14}, {3, 10, 22, 8, 15, 17}};
    private static final int[][] codeTable49
            = new int[][]{{4, 0, 16, 0, 0, 2}};
    private static final int[][] codeTable50
            = new int[][]{{5, 0, 28, 0, 3, 5}};
    private static final int[][] codeTable51
            = new int[][]{{5, 0, 28, 0, 6, 8}};
    private static final int[][] codeTable52
            = new int[][]{{6, 0, 16, 0, 0, 2}};
    /**
     * codeTable53 repeats codeTable52 as a separate array.
     */
    private static final int[][] codeTable53
            = new int[][]{{6, 0, 16, 0, 0, 2}};
    private static final int[][] codeTable54
            = new int[][]{{7, 0, 24, 0, 3, 5}};
    private static final int[][] codeTable55
            = new int[][]{{7, 0, 24, 0, 6, 8}};
    /**
     * In tables 56 to 59 the fifth and sixth values are equal in each row, stepping 0, 1, 2, 3.
     * The second value is 0 in the first table and -1 in the other three.
     */
    private static final int[][] codeTable56
            = new int[][]{{2, 0, 32, 0, 0, 0}};
    private static final int[][] codeTable57
            = new int[][]{{2, -1, 32, 0, 1, 1}};
    private static final int[][] codeTable58
            = new int[][]{{2, -1, 40, 0, 2, 2}};
    private static final int[][] codeTable59
            = new int[][]{{2, -1, 40, 0, 3, 3}};
    private static final int[][] codeTable60
            = new int[][]{{4, 0, 18, 0, 0, 2}};
    private static final int[][] codeTable61
            = new int[][]{{4, 0, 18, 0, 3, 5}};
    private static final int[][] codeTable62
            = new int[][]{{4, 0, 18, 0, 6, 8}};
    private static final int[][] codeTable63
            = new int[][]{{4, 0, 18, 0, 12, 14}};
    private static final int[][] codeTable64
            = new int[][]{{6, 0, 20, 0, 0, 2}};
    /**
     * Tables 64 to 66 all use the range 0–2 but differ in layout. Table 64 has one centred row and
     * table 65 two rows at ±9. Table 66 has four rows: outer rows at ±9 and two centred rows whose
     * fourth values are 252 and 4.
     */
    private static final int[][] codeTable65
            = new int[][]{{4, -9, 20, 252, 0, 2}, {4, 9, 20, 4, 0, 2}};
    private static final int[][] codeTable66
            = new int[][]{{2, -9, 20, 248, 0, 2}, {3, 0, 26, 252, 0, 2}, {3, 0, 26, 4, 0, 2}, {2, 9, 20, 8, 0, 2}};
    private static final int[][] codeTable67
            = new int[][]{{7, 0, 12, 0, 0, 2}};
    private static final int[][] codeTable68
            = new int[][]{{7, 0, 14, 0, 3, 5}};
    private static final int[][] codeTable69
            = new int[][]{{8, 0, 22, 0, 6, 8}};
    private static final int[][] codeTable70
            = new int[][]{{9, 0, 48, 0, 9, 9}};
    private static final int[][] codeTable71
            = new int[][]{{3, 0, 24, 0, 0, 2}};
    private static final int[][] codeTable72
            = new int[][]{{4, 0, 24, 0, 3, 5}};
    /**
     * codeTable73 gives each of its three rows a different range (12–13, 0–2 and 6–8), whereas
     * every row of codeTable74 uses 3–5.
     */
    private static final int[][] codeTable73
            = new int[][]{{1, -5, 22, 250, 12, 13}, {2, 0, 26, 0, 0, 2}, {1, 6, 22, 6, 6, 8}};
    private static final int[][] codeTable74
            = new int[][]{{2, -4, 24, 250, 3, 5}, {2, 0, 26, 0, 3, 5}, {2, 5, 24, 6, 3, 5}};
    /**
     * Tables 75 to 78 each have five rows sharing a second value of 0 and a third of 16, with
     * fourth values 224, 240, 0, 16 and 32. In each row the fifth value equals the sixth: 7, 6, 0,
     * 1, 2 in tables 75 and 76, and 3 higher (10, 9, 3, 4, 5) in tables 77 and 78.
     */
    private static final int[][] codeTable75
            = new int[][]{{4, 0, 16, 224, 7, 7}, {4, 0, 16, 240, 6, 6}, {4, 0, 16, 0, 0, 0}, {4, 0, 16, 16, 1, 1},
                          {4, 0, 16, 32, 2, 2}};
    private static final int[][] codeTable76
            = new int[][]{{5, 0, 16, 224, 7, 7}, {5, 0, 16, 240, 6, 6}, {5, 0, 16, 0, 0, 0}, {5, 0, 16, 16, 1, 1},
                          {5, 0, 16, 32, 2, 2}};
    private static final int[][] codeTable77
            = new int[][]{{5, 0, 16, 224, 10, 10}, {5, 0, 16, 240, 9, 9}, {5, 0, 16, 0, 3, 3}, {5, 0, 16, 16, 4, 4},
                          {5, 0, 16, 32, 5, 5}};
    /**
     * codeTable78 repeats codeTable77 as a separate array.
     */
    private static final int[][] codeTable78
            = new int[][]{{5, 0, 16, 224, 10, 10}, {5, 0, 16, 240, 9, 9}, {5, 0, 16, 0, 3, 3}, {5, 0, 16, 16, 4, 4},
                          {5, 0, 16, 32, 5, 5}};
    private static final int[][] codeTable79
            = new int[][]{{4, 0, 28, 0, 0, 2}};
    private static final int[][] codeTable80
            = new int[][]{{5, 0, 28, 0, 3, 5}};
    private static final int[][] codeTable81
            = new int[][]{{6, 0, 34, 0, 6, 8}};
    private static final int[][] codeTable82
            = new int[][]{{6, 0, 32, 0, 0, 4}};
    private static final int[][] codeTable83
            = new int[][]{{7, 0, 32, 0, 5, 9}};
    /**
     * codeTable84 places rows at second values -16, 0 and 16 with fourth values 240, 0 and 16, all
     * using range 0–4. codeTable85 widens the outer rows to ±24 and moves every range to 5–9, the
     * same shift as codeTable82 to codeTable83.
     */
    private static final int[][] codeTable84
            = new int[][]{{3, -16, 32, 240, 0, 4}, {2, 0, 32, 0, 0, 4}, {3, 16, 32, 16, 0, 4}};
    private static final int[][] codeTable85
            = new int[][]{{3, -24, 32, 240, 5, 9}, {3, 0, 32, 0, 5, 9}, {3, 24, 32, 16, 5, 9}};
    private static final int[][] codeTable86
            = new int[][]{{3, 1, 24, 0, 0, 2}};
    private static final int[][] codeTable87
            = new int[][]{{4, 0, 24, 0, 3, 5}};
    private static final int[][] codeTable88
            = new int[][]{{4, 0, 24, 0, 6, 8}};
    private static final int[][] codeTable89
            = new int[][]{{5, 0, 32, 0, 9, 11}};
    private static final int[][] codeTable90
            = new int[][]{{5, 0, 32, 0, 12, 14}};
    private static final int[][] codeTable91
            = new int[][]{{3, 0, 20, 0, 0, 0}};
    /**
     * The middle row of codeTable92 equals codeTable91's only row. The other six rows share the
     * values 1, 10, 0, 1 and 2, differing only in second values -49, -32, -16, 15, 31 and 47.
     */
    private static final int[][] codeTable92
            = new int[][]{{1, -49, 10, 0, 1, 2}, {1, -32, 10, 0, 1, 2}, {1, -16, 10, 0, 1, 2},
                          {3, 0, 20, 0, 0, 0}, {1, 15, 10, 0, 1, 2}, {1, 31, 10, 0, 1, 2}, {1, 47, 10, 0, 1, 2}};
    private static final int[][] codeTable93
            = new int[][]{{6, 0, 20, 0, 0, 2}};
    private static final int[][] codeTable94
            = new int[][]{{7, 0, 20, 0, 3, 5}};
    private static final int[][] codeTable95
            = new int[][]{{8, 0, 20, 0, 3, 5}};
    /**
     * codeTable96 repeats codeTable95, which in turn differs from codeTable94 only in its first
     * value: 8 instead of 7.
     */
    private static final int[][] codeTable96
            = new int[][]{{8, 0, 20, 0, 3, 5}};
    private static final int[][] codeTable97
            = new int[][]{{6, 0, 26, 0, 0, 2}};
    private static final int[][] codeTable98
            = new int[][]{{6, 0, 26, 0, 6, 8}};
    private static final int[][] codeTable99
            = new int[][]{{7, 0, 40, 0, 9, 11}};
    private static final int[][] codeTable100
            = new int[][]{{7, 0, 42, 0, 12, 14}};
    private static final int[][] codeTable101
            = new int[][]{{8, 0, 40, 0, 15, 17}};
    private static final int[][] codeTable102
            = new int[][]{{8, 0, 40, 0, 18, 20}};
    /**
     * In codeTable103 the middle row spans 19–21 and the side rows at ±16 use 21–21. codeTable104
     * uses 19–21 in all rows, sets the side rows to ±32 and raises the first value to 5.
     */
    private static final int[][] codeTable103
            = new int[][]{{4, -16, 40, 248, 21, 21}, {4, 0, 40, 0, 19, 21}, {4, 16, 40, 8, 21, 21}};
    private static final int[][] codeTable104
            = new int[][]{{5, -32, 40, 248, 19, 21}, {5, 0, 40, 0, 19, 21}, {5, 32, 40, 8, 19, 21}};

    /**
     * The specLists are instance fields, so each CodecTables object creates new HitBoxSet objects
     * around the shared static tables. Within every list, all entries get the same first
     * constructor argument; here it is 3. Java rejects a simple-name forward reference in a field
     * initializer, so these lists must stay declared above shotTypes.
     */
    private final HitBoxSet[] specList01
            = {new HitBoxSet(3, codeTable01, 2), new HitBoxSet(3, codeTable02, 2),
               new HitBoxSet(3, codeTable03, 2), new HitBoxSet(3, codeTable04, 2)};
    private final HitBoxSet[] specList02
            = {new HitBoxSet(3, codeTable05, 2), new HitBoxSet(3, codeTable06, 2),
               new HitBoxSet(3, codeTable07, 2), new HitBoxSet(3, codeTable08, 2)};
    private final HitBoxSet[] specList03
            = {new HitBoxSet(1, codeTable09, 2), new HitBoxSet(1, codeTable10, 2), new HitBoxSet(1, codeTable11, 2)};
    private final HitBoxSet[] specList04
            = {new HitBoxSet(1, codeTable12, 2), new HitBoxSet(1, codeTable13, 2),
               new HitBoxSet(1, codeTable14, 2), new HitBoxSet(1, codeTable15, 2),
               new HitBoxSet(1, codeTable16, 2),};
    /**
     * Here the third argument changes within the list (3, 3, 3, 5) while the first stays 2.
     * specList06 does the same with 2, 3, 3, 5.
     */
    private final HitBoxSet[] specList05
            = {new HitBoxSet(2, codeTable17, 3), new HitBoxSet(2, codeTable18, 3),
               new HitBoxSet(2, codeTable19, 3), new HitBoxSet(2, codeTable20, 5)};
    private final HitBoxSet[] specList06
            = {new HitBoxSet(2, codeTable21, 2), new HitBoxSet(2, codeTable22, 3),
               new HitBoxSet(2, codeTable23, 3), new HitBoxSet(2, codeTable24, 5)};
    private final HitBoxSet[] specList07
            = {new HitBoxSet(4, codeTable25, 2), new HitBoxSet(4, codeTable26, 2),
               new HitBoxSet(4, codeTable27, 2), new HitBoxSet(4, codeTable28, 2)};
    private final HitBoxSet[] specList08
            = {new HitBoxSet(4, codeTable29, 2), new HitBoxSet(4, codeTable30, 2),
               new HitBoxSet(4, codeTable31, 2), new HitBoxSet(4, codeTable32, 2)};
    /**
     * specList09 is the only list whose third argument is 4.
     */
    private final HitBoxSet[] specList09
            = {new HitBoxSet(1, codeTable33, 4), new HitBoxSet(1, codeTable34, 4), new HitBoxSet(1, codeTable35, 4)};
    private final HitBoxSet[] specList10
            = {new HitBoxSet(2, codeTable36, 1), new HitBoxSet(2, codeTable37, 1),
               new HitBoxSet(2, codeTable38, 1), new HitBoxSet(2, codeTable39, 1)};
    /**
     * specList11 gathers the five largest tables, which have 12 or 30 rows.
     */
    private final HitBoxSet[] specList11
            = {new HitBoxSet(2, codeTable40, 3), new HitBoxSet(2, codeTable41, 3),
               new HitBoxSet(2, codeTable42, 3), new HitBoxSet(2, codeTable43, 3),
               new HitBoxSet(2, codeTable44, 3)};
    private final HitBoxSet[] specList12
            = {new HitBoxSet(2, codeTable45, 1), new HitBoxSet(2, codeTable46, 1),
               new HitBoxSet(2, codeTable47, 1), new HitBoxSet(2, codeTable48, 1)};
    private final HitBoxSet[] specList13
            = {new HitBoxSet(1, codeTable49, 2), new HitBoxSet(1, codeTable50, 2), new HitBoxSet(1, codeTable51, 2)};
    private final HitBoxSet[] specList14
            = {new HitBoxSet(3, codeTable52, 2), new HitBoxSet(3, codeTable53, 2),
               new HitBoxSet(3, codeTable54, 2), new HitBoxSet(3, codeTable55, 2)};
    /**
     * specList15 uses 7 as its third argument, the highest value passed anywhere.
     */
    private final HitBoxSet[] specList15
            = {new HitBoxSet(3, codeTable56, 7), new HitBoxSet(3, codeTable57, 7),
               new HitBoxSet(3, codeTable58, 7), new HitBoxSet(3, codeTable59, 7)};
    private final HitBoxSet[] specList16
            = {new HitBoxSet(1, codeTable60, 2), new HitBoxSet(1, codeTable61, 2),
               new HitBoxSet(1, codeTable62, 2), new HitBoxSet(1, codeTable63, 2)};
    /**
     * In specList17, 19, 22, 24 and 26, the single-row tables get 2 as the third argument and the
     * multi-row tables get 1. For example, codeTable64 gets 2 while codeTable65 and codeTable66
     * get 1.
     */
    private final HitBoxSet[] specList17
            = {new HitBoxSet(1, codeTable64, 2), new HitBoxSet(1, codeTable65, 1), new HitBoxSet(1, codeTable66, 1)};
    private final HitBoxSet[] specList18
            = {new HitBoxSet(1, codeTable67, 2), new HitBoxSet(1, codeTable68, 2),
               new HitBoxSet(1, codeTable69, 2), new HitBoxSet(1, codeTable70, 2)};
    private final HitBoxSet[] specList19
            = {new HitBoxSet(3, codeTable71, 2), new HitBoxSet(3, codeTable72, 2),
               new HitBoxSet(3, codeTable73, 1), new HitBoxSet(3, codeTable74, 1)};
    /**
     * specList20 passes 6 as its third argument to all four of its five-row tables.
     */
    private final HitBoxSet[] specList20
            = {new HitBoxSet(1, codeTable75, 6), new HitBoxSet(1, codeTable76, 6),
               new HitBoxSet(1, codeTable77, 6), new HitBoxSet(1, codeTable78, 6)};
    private final HitBoxSet[] specList21
            = {new HitBoxSet(2, codeTable79, 2), new HitBoxSet(2, codeTable80, 2), new HitBoxSet(2, codeTable81, 2)};
    private final HitBoxSet[] specList22
            = {new HitBoxSet(2, codeTable82, 2), new HitBoxSet(2, codeTable83, 2),
               new HitBoxSet(2, codeTable84, 1), new HitBoxSet(2, codeTable85, 1)};
    private final HitBoxSet[] specList23
            = {new HitBoxSet(3, codeTable86, 2), new HitBoxSet(3, codeTable87, 2),
               new HitBoxSet(3, codeTable88, 2), new HitBoxSet(3, codeTable89, 2),
               new HitBoxSet(3, codeTable90, 2)};
    /**
     * specList24 holds only two entries: the one-row codeTable91 and the seven-row codeTable92
     * that contains it.
     */
    private final HitBoxSet[] specList24
            = {new HitBoxSet(3, codeTable91, 2), new HitBoxSet(3, codeTable92, 1)};
    /**
     * shotTypes passes this list at both index 24 and index 25, so both entries share this one
     * array.
     */
    private final HitBoxSet[] specList25
            = {new HitBoxSet(4, codeTable93, 2), new HitBoxSet(4, codeTable94, 2),
               new HitBoxSet(4, codeTable95, 2), new HitBoxSet(4, codeTable96, 2)};
    /**
     * At eight entries, this is the longest list. shotTypes passes it at both index 26 and index
     * 27.
     */
    private final HitBoxSet[] specList26
            = {new HitBoxSet(4, codeTable97, 2), new HitBoxSet(4, codeTable98, 2),
               new HitBoxSet(4, codeTable99, 2), new HitBoxSet(4, codeTable100, 2),
               new HitBoxSet(4, codeTable101, 2), new HitBoxSet(4, codeTable102, 2),
               new HitBoxSet(4, codeTable103, 1), new HitBoxSet(4, codeTable104, 1)};

    /**
     * Index order sets which entry a caller reaches, for example shotTypes[10] holds specList11.
     * Indexes 0, 2, …, 22 use each code from 0x00c6 to 0x00d1 once. The other indexes cover 0x0145
     * to 0x0152, with 0x0152 and 0x0147 each appearing twice, so a code alone does not pick out
     * one index. The field is final, but its elements can still be reassigned.
     */
    public final SetBank[] shotTypes = new SetBank[]{
            new SetBank(specList01, 0x00c7), new SetBank(specList02, 0x0149), new SetBank(specList03, 0x00c8),
            new SetBank(specList04, 0x014f), new SetBank(specList05, 0x00cc), new SetBank(specList06, 0x014a),
            new SetBank(specList07, 0x00cb), new SetBank(specList08, 0x0150), new SetBank(specList09, 0x00cd),
            new SetBank(specList10, 0x014e), new SetBank(specList11, 0x00c6), new SetBank(specList12, 0x014c),
            new SetBank(specList13, 0x00d0), new SetBank(specList14, 0x014d), new SetBank(specList15, 0x00cf),
            new SetBank(specList16, 0x0148), new SetBank(specList17, 0x00d1), new SetBank(specList18, 0x014b),
            new SetBank(specList19, 0x00c9), new SetBank(specList20, 0x0146), new SetBank(specList21, 0x00ce),
            new SetBank(specList22, 0x0145), new SetBank(specList23, 0x00ca), new SetBank(specList24, 0x0151),
            new SetBank(specList25, 0x0152), new SetBank(specList25, 0x0152), new SetBank(specList26, 0x0147),
            new SetBank(specList26, 0x0147),};
}
