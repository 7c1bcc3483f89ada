/*
 * Builds fixed numeric data for each instance: twelve RotatedBox rows, twelve RateSpec rows, many
 * CodeEntry lists, SpawnTable arrays that wrap those lists with two integers, one standalone
 * SpawnTable, and a 77-slot groupIndex that maps slot numbers to SpawnTable arrays. No methods are
 * declared, so all work happens in field initializers and one trailing initializer block, which
 * run top to bottom. Data flows in one direction: CodeEntry lists are created first, then
 * SpawnTable arrays read them, and finally the block stores the SpawnTable arrays into groupIndex.
 * Because of that order, each step sees the earlier ones already filled. Outside code can read
 * only the public final fields fighterSpecs, rateSpecs, bombSpawnTable and groupIndex.
 */
package hamster.android.sonicwingsf;

/**
 * The class is final and declares no constructor, so the default constructor runs every
 * initializer below in source order. Every array is an instance field created with new, so each
 * CodecTables3 object builds its own arrays and two objects share none. Field order matters: each
 * SpawnTable array names CodeEntry lists declared above it by simple name. Java rejects such a
 * read placed before the declaration, so a table array must stay below every list it names.
 */
public final class CodecTables3 {
    /**
     * Each RotatedBox receives this instance while field initialization is still under way. At
     * that moment rateSpecs, every entry and table array, bombSpawnTable and groupIndex are still null,
     * so a constructor reading them through the reference sees null. The second and third
     * arguments equal the row's own position, 0 through 11. Keep them in step if rows are inserted
     * or reordered.
     */
    public final RotatedBox[] fighterSpecs = new RotatedBox[] {
        new RotatedBox(this, 158, 0, 0, 16, 10, 11, 50, 4, 3, 304, 16, 3, 2, 5),
        new RotatedBox(this, 292, 1, 1, 17, 10, 11, 40, 3, 3, 235, 16, 3, 2, 5),
        new RotatedBox(this, 159, 2, 2, 18, 8, 8, 40, 3, 7, 222, 16, 2, 3, 6),
        new RotatedBox(this, 298, 3, 3, 19, 8, 9, 40, 4, 6, 284, 28, 4, 2, 4),
        new RotatedBox(this, 163, 4, 4, 20, 10, 11, 46, 6, 4, 233, 16, 3, 2, 4),
        new RotatedBox(this, 293, 5, 5, 18, 11, 11, 48, 5, 14, 232, 20, 3, 2, 5),
        new RotatedBox(this, 162, 6, 6, 22, 12, 13, 40, 4, 6, 91, 16, 3, 2, 5),
        new RotatedBox(this, 299, 7, 7, 23, 10, 11, 40, 4, 6, 225, 16, 3, 2, 4),
        new RotatedBox(this, 164, 8, 8, 24, 8, 9, 44, 5, 4, 512, 20, 2, 2, 5),
        new RotatedBox(this, 297, 9, 9, 18, 8, 9, 40, 10, 6, 141, 16, 3, 2, 4),
        new RotatedBox(this, 157, 10, 10, 18, 8, 10, 40, 12, 3, 1080, 36, 4, 3, 6),
        new RotatedBox(this, 295, 11, 11, 27, 10, 11, 40, 8, 4, 744, 16, 3, 3, 5)
    };
    /**
     * Twelve rows, the same count as fighterSpecs. In every row the first field is a multiple of
     * 4096: 12288 is 3 × 4096, 16384 is 4 × 4096, 20480 is 5 × 4096 and 32768 is 8 × 4096. One row
     * has 0.
     */
    public final RateSpec[] rateSpecs = new RateSpec[] {
        new RateSpec(16384, 0, 16),
        new RateSpec(16384, 1, 17),
        new RateSpec(12288, 0, 17),
        new RateSpec(16384, 0, 15),
        new RateSpec(20480, 0, 17),
        new RateSpec(20480, 2, 3),
        new RateSpec(20480, 3, 17),
        new RateSpec(32768, 0, 17),
        new RateSpec(0, 4, 16),
        new RateSpec(16384, 0, 8),
        new RateSpec(16384, 5, 6),
        new RateSpec(16384, 0, 5)
    };
    // Each entry list ends with an all -1 terminator entry.
    private CodeEntry[] entriesType1Level2 = new CodeEntry[] {
        new CodeEntry(3, 0, 0, 0, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    /**
     * Two rows mirrored on the second field, -8 and 8, both with third and fifth field 0. Their
     * fourth fields, 244 and 12, add to 256. That is the same sum as the mirrored pairs in
     * entriesType5Level2, entriesType30Level3 and several other lists here.
     */
    private CodeEntry[] entriesType1Level3 = new CodeEntry[] {
        new CodeEntry(3, -8, 0, 244, 0),
        new CodeEntry(3, 8, 0, 12, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    /**
     * A single row with first field 1. tablesType2 passes this one array object to its first three
     * rows, so those rows share a single list rather than holding equal copies.
     */
    private CodeEntry[] entriesType2Level0 = new CodeEntry[] {
        new CodeEntry(1, 0, 0, 0, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    /**
     * Same contents as entriesType2Level0, but a separate array. Only the last row of tablesType2
     * passes it, and that row uses second argument 20 instead of 10.
     */
    private CodeEntry[] entriesType2Level3 = new CodeEntry[] {
        new CodeEntry(1, 0, 0, 0, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    /**
     * A pair mirrored on the second field (-8 and 8), both with third field 3. The fourth fields
     * 248 and 7 add to 255, not 256 as in entriesType1Level3, so this pair does not follow that
     * sum.
     */
    private CodeEntry[] entriesType3Level1 = new CodeEntry[] {
        new CodeEntry(2, -8, 3, 248, 0),
        new CodeEntry(2, 8, 3, 7, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    /**
     * Same shape as entriesType3Level1 with first field 3 and third field 2 where that list has 2
     * and 3. The fourth fields, 248 and 7, are unchanged.
     */
    private CodeEntry[] entriesType3Level2 = new CodeEntry[] {
        new CodeEntry(3, -8, 2, 248, 0),
        new CodeEntry(3, 8, 2, 7, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    /**
     * Equal in contents to entriesType4Level2 but a separate object. tablesType4 pairs the two
     * lists with second arguments 6 and 10.
     */
    private CodeEntry[] entriesType4Level1 = new CodeEntry[] {
        new CodeEntry(1, 0, 0, 0, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    private CodeEntry[] entriesType4Level2 = new CodeEntry[] {
        new CodeEntry(1, 0, 0, 0, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    /**
     * Four rows in two mirrored pairs: -8/8 at third field 12 and -16/16 at third field 0. Each
     * pair's fourth fields sum to 256 (224 + 32 and 192 + 64), and every row carries 16 as its
     * fifth field.
     */
    private CodeEntry[] entriesType5Level2 = new CodeEntry[] {
        new CodeEntry(3, -8, 12, 224, 16),
        new CodeEntry(3, 8, 12, 32, 16),
        new CodeEntry(3, -16, 0, 192, 16),
        new CodeEntry(3, 16, 0, 64, 16),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    /**
     * Eight rows, all with first field 4 and fifth field 16. The rows pair up by negated second
     * field: -16/16 with fourth fields 192/64, -15/15 at third field 4 with 216/40, -8/8 at third
     * field 12 with 240/16, and 15/-15 at third field -8 with 96/160. Every pair's fourth fields
     * sum to 256, so editing one side of a pair without the other breaks that symmetry.
     */
    private CodeEntry[] entriesType5Level3 = new CodeEntry[] {
        new CodeEntry(4, -16, 0, 192, 16),
        new CodeEntry(4, -15, 4, 216, 16),
        new CodeEntry(4, -8, 12, 240, 16),
        new CodeEntry(4, 8, 12, 16, 16),
        new CodeEntry(4, 15, 4, 40, 16),
        new CodeEntry(4, 16, 0, 64, 16),
        new CodeEntry(4, 15, -8, 96, 16),
        new CodeEntry(4, -15, -8, 160, 16),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    /**
     * One all-zero row. All four rows of tablesType6 pass this one array with second argument 14.
     */
    private CodeEntry[] entriesType6Level0 = new CodeEntry[] {
        new CodeEntry(0, 0, 0, 0, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    /**
     * Differs from entriesType7Level3 only in its first field, 1 here against 2 there. Both lists
     * have third field -6.
     */
    private CodeEntry[] entriesType7Level2 = new CodeEntry[] {
        new CodeEntry(1, 0, -6, 0, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    private CodeEntry[] entriesType7Level3 = new CodeEntry[] {
        new CodeEntry(2, 0, -6, 0, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    /**
     * No separate Level3 list exists for this type. tablesType8 passes this array to both its
     * third and fourth rows, each with second argument 16.
     */
    private CodeEntry[] entriesType8Level2 = new CodeEntry[] {
        new CodeEntry(0, 0, 0, 0, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    /**
     * Ten rows whose fifth field steps by 4 from 0 to 36. Row n, counting from 0, holds 4 × n, so
     * row 9 holds 36. Every row has first field 15.
     */
    private CodeEntry[] entriesType9Level2 = new CodeEntry[] {
        new CodeEntry(15, 0, 0, 0, 0),
        new CodeEntry(15, 0, 0, 0, 4),
        new CodeEntry(15, 0, 0, 0, 8),
        new CodeEntry(15, 0, 0, 0, 12),
        new CodeEntry(15, 0, 0, 0, 16),
        new CodeEntry(15, 0, 0, 0, 20),
        new CodeEntry(15, 0, 0, 0, 24),
        new CodeEntry(15, 0, 0, 0, 28),
        new CodeEntry(15, 0, 0, 0, 32),
        new CodeEntry(15, 0, 0, 0, 36),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    /**
     * Extends entriesType9Level2 with four more rows, 40 through 52 in the same steps of 4, for
     * fourteen rows in all. The first ten rows equal the shorter list row for row.
     */
    private CodeEntry[] entriesType9Level3 = new CodeEntry[] {
        new CodeEntry(15, 0, 0, 0, 0),
        new CodeEntry(15, 0, 0, 0, 4),
        new CodeEntry(15, 0, 0, 0, 8),
        new CodeEntry(15, 0, 0, 0, 12),
        new CodeEntry(15, 0, 0, 0, 16),
        new CodeEntry(15, 0, 0, 0, 20),
        new CodeEntry(15, 0, 0, 0, 24),
        new CodeEntry(15, 0, 0, 0, 28),
        new CodeEntry(15, 0, 0, 0, 32),
        new CodeEntry(15, 0, 0, 0, 36),
        new CodeEntry(15, 0, 0, 0, 40),
        new CodeEntry(15, 0, 0, 0, 44),
        new CodeEntry(15, 0, 0, 0, 48),
        new CodeEntry(15, 0, 0, 0, 52),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    /**
     * Holds first field 9, where entriesType10Level2 holds 10. tablesType10 pairs the two lists
     * with second arguments 1 and 2.
     */
    private CodeEntry[] entriesType10Level1 = new CodeEntry[] {
        new CodeEntry(9, 0, 0, 0, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    private CodeEntry[] entriesType10Level2 = new CodeEntry[] {
        new CodeEntry(10, 0, 0, 0, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    /**
     * Two rows that differ only in their fifth field. These same two rows open entriesType11Level3
     * and entriesType11Level4.
     */
    private CodeEntry[] entriesType11Level2 = new CodeEntry[] {
        new CodeEntry(2, 0, 0, 0, 769),
        new CodeEntry(2, 0, 0, 0, 1029),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    /**
     * Adds, after the two opening rows, a pair whose fourth fields 248 and 8 sum to 256.
     */
    private CodeEntry[] entriesType11Level3 = new CodeEntry[] {
        new CodeEntry(2, 0, 0, 0, 769),
        new CodeEntry(2, 0, 0, 0, 1029),
        new CodeEntry(2, 0, 0, 248, 265),
        new CodeEntry(2, 0, 0, 8, 1549),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    /**
     * Six rows: the shared opening two, then pairs with fourth fields 248/8 and 240/16, each
     * summing to 256. The fifth fields of its 248/8 pair differ from those in entriesType11Level3,
     * so this list is not the shorter list with rows appended.
     */
    private CodeEntry[] entriesType11Level4 = new CodeEntry[] {
        new CodeEntry(2, 0, 0, 0, 769),
        new CodeEntry(2, 0, 0, 0, 1029),
        new CodeEntry(2, 0, 0, 248, 521),
        new CodeEntry(2, 0, 0, 8, 1293),
        new CodeEntry(2, 0, 0, 240, 17),
        new CodeEntry(2, 0, 0, 16, 1813),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    /**
     * tablesType12 passes this one array to all five of its rows and changes only the second
     * argument.
     */
    private CodeEntry[] entriesType12Level0 = new CodeEntry[] {
        new CodeEntry(1, 0, 0, 0, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    /**
     * Holds the same single row as entriesType12Level0 in a separate array. All five rows of
     * tablesType13 use it with second argument 24.
     */
    private CodeEntry[] entriesType13Level0 = new CodeEntry[] {
        new CodeEntry(1, 0, 0, 0, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    /**
     * Seven rows. Three sit at -18 with fourth field 184, one at -18 with 0, and three at 18 with
     * fourth field 72; note that 184 + 72 = 256. This list is reached only through bombSpawnTable.
     */
    private CodeEntry[] entriesType74 = new CodeEntry[] {
        new CodeEntry(1, -18, 0, 184, 1073),
        new CodeEntry(1, -18, 0, 184, 545),
        new CodeEntry(1, -18, 0, 184, 17),
        new CodeEntry(1, -18, 0, 0, 1),
        new CodeEntry(1, 18, 0, 72, 273),
        new CodeEntry(1, 18, 0, 72, 801),
        new CodeEntry(1, 18, 0, 72, 1329),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    /**
     * Four rows with fifth fields 0, 8, 16 and 24. entriesType14Level2 continues the same step of
     * 8 up to 40 over six rows.
     */
    private CodeEntry[] entriesType14Level1 = new CodeEntry[] {
        new CodeEntry(2, 0, 0, 0, 0),
        new CodeEntry(2, 0, 0, 0, 8),
        new CodeEntry(2, 0, 0, 0, 16),
        new CodeEntry(2, 0, 0, 0, 24),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    private CodeEntry[] entriesType14Level2 = new CodeEntry[] {
        new CodeEntry(2, 0, 0, 0, 0),
        new CodeEntry(2, 0, 0, 0, 8),
        new CodeEntry(2, 0, 0, 0, 16),
        new CodeEntry(2, 0, 0, 0, 24),
        new CodeEntry(2, 0, 0, 0, 32),
        new CodeEntry(2, 0, 0, 0, 40),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    /**
     * One all-zero row, shared by all three rows of tablesType16.
     */
    private CodeEntry[] entriesType16Level0 = new CodeEntry[] {
        new CodeEntry(0, 0, 0, 0, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    /**
     * Used by the second and third rows of tablesType15. The first row of that array passes null.
     */
    private CodeEntry[] entriesType15Level1 = new CodeEntry[] {
        new CodeEntry(0, 0, 0, 0, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    /**
     * First field 50, the largest first field in the class, which only this list and
     * entriesType29Level0 reach.
     */
    private CodeEntry[] entriesType17Level1 = new CodeEntry[] {
        new CodeEntry(50, 0, 0, 0, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    /**
     * A single row at second field -19. entriesType18Level3 differs from it only by first field 9
     * instead of 8.
     */
    private CodeEntry[] entriesType18Level2 = new CodeEntry[] {
        new CodeEntry(8, -19, 0, 0, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    private CodeEntry[] entriesType18Level3 = new CodeEntry[] {
        new CodeEntry(9, -19, 0, 0, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    /**
     * Shared by all four rows of tablesType19, each with second argument 20.
     */
    private CodeEntry[] entriesType19Level0 = new CodeEntry[] {
        new CodeEntry(1, 0, 0, 0, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    /**
     * Sixteen rows that differ only in their fourth field, which steps by 16 from 0 to 240.
     * Sixteen rows times 16 is 256, so the values split 256 into equal steps and the next step
     * would reach 256. Every row has first field 12 and fifth field 4100.
     */
    private CodeEntry[] entriesType18Radial = new CodeEntry[] {
        new CodeEntry(12, 0, 0, 0, 4100),
        new CodeEntry(12, 0, 0, 16, 4100),
        new CodeEntry(12, 0, 0, 32, 4100),
        new CodeEntry(12, 0, 0, 48, 4100),
        new CodeEntry(12, 0, 0, 64, 4100),
        new CodeEntry(12, 0, 0, 80, 4100),
        new CodeEntry(12, 0, 0, 96, 4100),
        new CodeEntry(12, 0, 0, 112, 4100),
        new CodeEntry(12, 0, 0, 128, 4100),
        new CodeEntry(12, 0, 0, 144, 4100),
        new CodeEntry(12, 0, 0, 160, 4100),
        new CodeEntry(12, 0, 0, 176, 4100),
        new CodeEntry(12, 0, 0, 192, 4100),
        new CodeEntry(12, 0, 0, 208, 4100),
        new CodeEntry(12, 0, 0, 224, 4100),
        new CodeEntry(12, 0, 0, 240, 4100),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    /**
     * All four rows of tablesType20 use this one-row list with second argument 16.
     */
    private CodeEntry[] entriesType20Level0 = new CodeEntry[] {
        new CodeEntry(0, 0, 0, 0, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    /**
     * Eight rows whose fifth field rises by 10 from 0 to 70. Every row has first field 4.
     */
    private CodeEntry[] entriesType21Level0 = new CodeEntry[] {
        new CodeEntry(4, 0, 0, 0, 0),
        new CodeEntry(4, 0, 0, 0, 10),
        new CodeEntry(4, 0, 0, 0, 20),
        new CodeEntry(4, 0, 0, 0, 30),
        new CodeEntry(4, 0, 0, 0, 40),
        new CodeEntry(4, 0, 0, 0, 50),
        new CodeEntry(4, 0, 0, 0, 60),
        new CodeEntry(4, 0, 0, 0, 70),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    private CodeEntry[] entriesType22Level1 = new CodeEntry[] {
        new CodeEntry(1, 0, 0, 0, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    /**
     * Two rows at second fields -15 and 16, which are not exact negatives of each other. Their
     * fourth fields, 176 and 80, still sum to 256, and both rows carry fifth field 8.
     */
    private CodeEntry[] entriesType22Level2 = new CodeEntry[] {
        new CodeEntry(1, -15, 0, 176, 8),
        new CodeEntry(1, 16, 0, 80, 8),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    /**
     * Holds the same rows as entriesType23Level3, -10/10 with fourth fields 192 and 64, in a
     * separate array. tablesType23 gives the two lists second arguments 2 and 4.
     */
    private CodeEntry[] entriesType23Level2 = new CodeEntry[] {
        new CodeEntry(2, -10, 0, 192, 0),
        new CodeEntry(2, 10, 0, 64, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    private CodeEntry[] entriesType23Level3 = new CodeEntry[] {
        new CodeEntry(2, -10, 0, 192, 0),
        new CodeEntry(2, 10, 0, 64, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    private CodeEntry[] entriesType24Level0 = new CodeEntry[] {
        new CodeEntry(1, 0, 0, 0, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    private CodeEntry[] entriesType24Level3 = new CodeEntry[] {
        new CodeEntry(1, 0, 0, 0, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    /**
     * Fifth field counts 0 and 1 here and 0 through 3 in entriesType25Level2.
     */
    private CodeEntry[] entriesType25Level1 = new CodeEntry[] {
        new CodeEntry(1, 0, 0, 0, 0),
        new CodeEntry(1, 0, 0, 0, 1),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    private CodeEntry[] entriesType25Level2 = new CodeEntry[] {
        new CodeEntry(1, 0, 0, 0, 0),
        new CodeEntry(1, 0, 0, 0, 1),
        new CodeEntry(1, 0, 0, 0, 2),
        new CodeEntry(1, 0, 0, 0, 3),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    private CodeEntry[] entriesType26Level0 = new CodeEntry[] {
        new CodeEntry(1, 0, 0, 0, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    /**
     * Differs from entriesType26Level0 only in its first field, 2 against 1.
     */
    private CodeEntry[] entriesType26Level2 = new CodeEntry[] {
        new CodeEntry(2, 0, 0, 0, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    /**
     * A single centred row at third field 10. entriesType27Level3 replaces it with a -8/8 pair at
     * third field 0, and entriesType27Level4 adds a -14/14 pair at third field -8. All rows across
     * the three lists keep fifth field 32.
     */
    private CodeEntry[] entriesType27Level2 = new CodeEntry[] {
        new CodeEntry(3, 0, 10, 0, 32),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    private CodeEntry[] entriesType27Level3 = new CodeEntry[] {
        new CodeEntry(4, -8, 0, 0, 32),
        new CodeEntry(4, 8, 0, 0, 32),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    private CodeEntry[] entriesType27Level4 = new CodeEntry[] {
        new CodeEntry(4, -8, 0, 0, 32),
        new CodeEntry(4, 8, 0, 0, 32),
        new CodeEntry(4, -14, -8, 0, 32),
        new CodeEntry(4, 14, -8, 0, 32),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    /**
     * tablesType28 passes this array to four of its five rows, each with second argument 8.
     */
    private CodeEntry[] entriesType28Level1 = new CodeEntry[] {
        new CodeEntry(1, 0, 0, 0, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    /**
     * First field 50, as in entriesType17Level1. All five rows of tablesType29 use this list.
     */
    private CodeEntry[] entriesType29Level0 = new CodeEntry[] {
        new CodeEntry(50, 0, 0, 0, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    /**
     * A -11/11 pair with fourth field 0 in both rows.
     */
    private CodeEntry[] entriesType30Level2 = new CodeEntry[] {
        new CodeEntry(4, -11, 0, 0, 0),
        new CodeEntry(4, 11, 0, 0, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    /**
     * Keeps the -11/11 pair in the middle and adds -15 and 15 outside it, with fourth fields 244
     * and 12 summing to 256. The rows run in order of second field, from -15 to 15.
     */
    private CodeEntry[] entriesType30Level3 = new CodeEntry[] {
        new CodeEntry(5, -15, 0, 244, 0),
        new CodeEntry(5, -11, 0, 0, 0),
        new CodeEntry(5, 11, 0, 0, 0),
        new CodeEntry(5, 15, 0, 12, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    /**
     * Third field 32 with every other field 0. entriesType43Level0 holds the same row in a
     * separate array.
     */
    private CodeEntry[] entriesType31Level0 = new CodeEntry[] {
        new CodeEntry(0, 0, 32, 0, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    private CodeEntry[] entriesType32Level0 = new CodeEntry[] {
        new CodeEntry(18, 0, 0, 0, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    /**
     * The three Type33 lists hold the same eight rows in separate arrays. The first row's fifth
     * field, 65281, lies outside the run 2 through 8 held by the other seven rows.
     */
    private CodeEntry[] entriesType33Level2 = new CodeEntry[] {
        new CodeEntry(1, 0, 0, 0, 65281),
        new CodeEntry(1, 0, 0, 0, 2),
        new CodeEntry(1, 0, 0, 0, 3),
        new CodeEntry(1, 0, 0, 0, 4),
        new CodeEntry(1, 0, 0, 0, 5),
        new CodeEntry(1, 0, 0, 0, 6),
        new CodeEntry(1, 0, 0, 0, 7),
        new CodeEntry(1, 0, 0, 0, 8),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    private CodeEntry[] entriesType33Level3 = new CodeEntry[] {
        new CodeEntry(1, 0, 0, 0, 65281),
        new CodeEntry(1, 0, 0, 0, 2),
        new CodeEntry(1, 0, 0, 0, 3),
        new CodeEntry(1, 0, 0, 0, 4),
        new CodeEntry(1, 0, 0, 0, 5),
        new CodeEntry(1, 0, 0, 0, 6),
        new CodeEntry(1, 0, 0, 0, 7),
        new CodeEntry(1, 0, 0, 0, 8),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    private CodeEntry[] entriesType33Level4 = new CodeEntry[] {
        new CodeEntry(1, 0, 0, 0, 65281),
        new CodeEntry(1, 0, 0, 0, 2),
        new CodeEntry(1, 0, 0, 0, 3),
        new CodeEntry(1, 0, 0, 0, 4),
        new CodeEntry(1, 0, 0, 0, 5),
        new CodeEntry(1, 0, 0, 0, 6),
        new CodeEntry(1, 0, 0, 0, 7),
        new CodeEntry(1, 0, 0, 0, 8),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    private CodeEntry[] entriesType34Level2 = new CodeEntry[] {
        new CodeEntry(15, 0, 0, 0, 1),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    /**
     * Adds a row with fifth field 0 after the row with 1, so the order is 1, then 0.
     */
    private CodeEntry[] entriesType34Level3 = new CodeEntry[] {
        new CodeEntry(15, 0, 0, 0, 1),
        new CodeEntry(15, 0, 0, 0, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    /**
     * Same contents as entriesType35Level3. tablesType35 gives the two lists second arguments 8
     * and 16.
     */
    private CodeEntry[] entriesType35Level2 = new CodeEntry[] {
        new CodeEntry(2, 0, 0, 0, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    private CodeEntry[] entriesType35Level3 = new CodeEntry[] {
        new CodeEntry(2, 0, 0, 0, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    private CodeEntry[] entriesType36Level0 = new CodeEntry[] {
        new CodeEntry(1, 0, 0, 0, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    /**
     * A pair at second fields -12 and 11, whose fourth fields 240 and 16 sum to 256.
     */
    private CodeEntry[] entriesType37Level2 = new CodeEntry[] {
        new CodeEntry(1, -12, 8, 240, 16),
        new CodeEntry(1, 11, 8, 16, 16),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    /**
     * Repeats the entriesType37Level2 pair, then adds a pair at third field 6 with fourth fields
     * 208 and 48, which also sum to 256.
     */
    private CodeEntry[] entriesType37Level3 = new CodeEntry[] {
        new CodeEntry(1, -12, 8, 240, 16),
        new CodeEntry(1, 11, 8, 16, 16),
        new CodeEntry(1, -12, 6, 208, 16),
        new CodeEntry(1, 11, 6, 48, 16),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    private CodeEntry[] entriesType38Level0 = new CodeEntry[] {
        new CodeEntry(1, 0, 0, 0, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    private CodeEntry[] entriesType38Level3 = new CodeEntry[] {
        new CodeEntry(1, 0, 0, 0, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    /**
     * Six rows at third field 20 whose fifth field steps by 6 from 6 to 36. entriesType39Level2
     * repeats these rows with first field 3 instead of 2.
     */
    private CodeEntry[] entriesType39Level1 = new CodeEntry[] {
        new CodeEntry(2, 0, 20, 0, 6),
        new CodeEntry(2, 0, 20, 0, 12),
        new CodeEntry(2, 0, 20, 0, 18),
        new CodeEntry(2, 0, 20, 0, 24),
        new CodeEntry(2, 0, 20, 0, 30),
        new CodeEntry(2, 0, 20, 0, 36),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    private CodeEntry[] entriesType39Level2 = new CodeEntry[] {
        new CodeEntry(3, 0, 20, 0, 6),
        new CodeEntry(3, 0, 20, 0, 12),
        new CodeEntry(3, 0, 20, 0, 18),
        new CodeEntry(3, 0, 20, 0, 24),
        new CodeEntry(3, 0, 20, 0, 30),
        new CodeEntry(3, 0, 20, 0, 36),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    /**
     * Used as the fourth row of tablesType39, which passes type argument 40 there instead of 39.
     */
    private CodeEntry[] entriesType40Level3 = new CodeEntry[] {
        new CodeEntry(4, 0, 10, 0, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    /**
     * Used only as the fourth row of tablesType39Variant, which passes type argument 73 there.
     */
    private CodeEntry[] entriesType73Level3 = new CodeEntry[] {
        new CodeEntry(1, 0, 0, 0, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    /**
     * Same single row as entriesType41Level3. tablesType41 pairs the two lists with second
     * arguments 3 and 6.
     */
    private CodeEntry[] entriesType41Level2 = new CodeEntry[] {
        new CodeEntry(6, 0, 0, 0, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    private CodeEntry[] entriesType41Level3 = new CodeEntry[] {
        new CodeEntry(6, 0, 0, 0, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    private CodeEntry[] entriesType42Level0 = new CodeEntry[] {
        new CodeEntry(1, 0, 0, 0, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    private CodeEntry[] entriesType43Level0 = new CodeEntry[] {
        new CodeEntry(0, 0, 32, 0, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    private CodeEntry[] entriesType44Level0 = new CodeEntry[] {
        new CodeEntry(3, 0, 0, 0, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    private CodeEntry[] entriesType45Level0 = new CodeEntry[] {
        new CodeEntry(1, 0, 0, 0, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    private CodeEntry[] entriesType46Level2 = new CodeEntry[] {
        new CodeEntry(1, 0, 5, 0, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    /**
     * Contains the entriesType46Level2 row twice in succession, as two separate CodeEntry objects.
     */
    private CodeEntry[] entriesType46Level3 = new CodeEntry[] {
        new CodeEntry(1, 0, 5, 0, 0),
        new CodeEntry(1, 0, 5, 0, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    private CodeEntry[] entriesType47Level0 = new CodeEntry[] {
        new CodeEntry(1, 0, 0, 0, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    private CodeEntry[] entriesType48Level0 = new CodeEntry[] {
        new CodeEntry(1, 0, 0, 0, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    /**
     * One centred row with first field 6. entriesType49Level3 replaces it with a -18/18 pair with
     * first field 4.
     */
    private CodeEntry[] entriesType49Level2 = new CodeEntry[] {
        new CodeEntry(6, 0, 0, 0, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    private CodeEntry[] entriesType49Level3 = new CodeEntry[] {
        new CodeEntry(4, -18, 0, 0, 0),
        new CodeEntry(4, 18, 0, 0, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    /**
     * Third field 24, with every other field 0 apart from first field 1.
     */
    private CodeEntry[] entriesType50Level0 = new CodeEntry[] {
        new CodeEntry(1, 0, 24, 0, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    /**
     * A -13/13 pair at third field 2 with fourth field 0.
     */
    private CodeEntry[] entriesType51Level2 = new CodeEntry[] {
        new CodeEntry(10, -13, 2, 0, 0),
        new CodeEntry(10, 13, 2, 0, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    /**
     * Keeps the -13/13 pair and adds -20 and 20 outside it, with fourth fields 240 and 16 summing
     * to 256.
     */
    private CodeEntry[] entriesType51Level3 = new CodeEntry[] {
        new CodeEntry(10, -20, 2, 240, 0),
        new CodeEntry(10, -13, 2, 0, 0),
        new CodeEntry(10, 13, 2, 0, 0),
        new CodeEntry(10, 20, 2, 16, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    private CodeEntry[] entriesType52Level2 = new CodeEntry[] {
        new CodeEntry(1, 0, 0, 0, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    private CodeEntry[] entriesType52Level3 = new CodeEntry[] {
        new CodeEntry(1, 0, 0, 0, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    private CodeEntry[] entriesType53Level0 = new CodeEntry[] {
        new CodeEntry(0, 0, 0, 0, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    /**
     * A single row with third field -16 and first field 2.
     */
    private CodeEntry[] entriesType54Level0 = new CodeEntry[] {
        new CodeEntry(2, 0, -16, 0, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    /**
     * Two rows on each side: at -8 with fourth field 192 and at 8 with 64 (sum 256), with fifth
     * fields 0 and 6.
     */
    private CodeEntry[] entriesType55Level2 = new CodeEntry[] {
        new CodeEntry(3, -8, 4, 192, 0),
        new CodeEntry(3, -8, 4, 192, 6),
        new CodeEntry(3, 8, 4, 64, 0),
        new CodeEntry(3, 8, 4, 64, 6),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    /**
     * Doubles entriesType55Level2 to four rows per side, with fifth fields 0, 6, 12 and 18. The
     * left side lists them from 18 down to 0 and the right side from 0 up to 18, so the order
     * mirrors around the middle.
     */
    private CodeEntry[] entriesType55Level3 = new CodeEntry[] {
        new CodeEntry(3, -8, 4, 192, 18),
        new CodeEntry(3, -8, 4, 192, 12),
        new CodeEntry(3, -8, 4, 192, 6),
        new CodeEntry(3, -8, 4, 192, 0),
        new CodeEntry(3, 8, 4, 64, 0),
        new CodeEntry(3, 8, 4, 64, 6),
        new CodeEntry(3, 8, 4, 64, 12),
        new CodeEntry(3, 8, 4, 64, 18),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    private CodeEntry[] entriesType56Level0 = new CodeEntry[] {
        new CodeEntry(1, 0, 0, 0, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    private CodeEntry[] entriesType57Level2 = new CodeEntry[] {
        new CodeEntry(1, 0, 0, 0, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    private CodeEntry[] entriesType57Level3 = new CodeEntry[] {
        new CodeEntry(1, 0, 0, 0, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    /**
     * tablesType58 and tablesType59 both pass this array and entriesType58Level3. Editing either
     * list therefore changes rows in both table arrays.
     */
    private CodeEntry[] entriesType58Level2 = new CodeEntry[] {
        new CodeEntry(1, 0, 10, 0, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    /**
     * A single row at second field -2. It differs from entriesType58Level2 in both first and
     * second field.
     */
    private CodeEntry[] entriesType58Level3 = new CodeEntry[] {
        new CodeEntry(2, -2, 10, 0, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    private CodeEntry[] entriesType60Level0 = new CodeEntry[] {
        new CodeEntry(0, 0, 0, 0, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    /**
     * A pair at second fields -1 and 2 with fourth fields 240 and 16 (sum 256).
     */
    private CodeEntry[] entriesType61Level0 = new CodeEntry[] {
        new CodeEntry(5, -1, -1, 240, 0),
        new CodeEntry(5, 2, -1, 16, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    /**
     * Keeps the entriesType61Level0 pair in the middle and adds -7 and 8 outside it, with fourth
     * fields 224 and 32, also summing to 256. Third field is -1 in every row.
     */
    private CodeEntry[] entriesType61Level1 = new CodeEntry[] {
        new CodeEntry(5, -7, -1, 224, 0),
        new CodeEntry(5, -1, -1, 240, 0),
        new CodeEntry(5, 2, -1, 16, 0),
        new CodeEntry(5, 8, -1, 32, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    private CodeEntry[] entriesType62Level0 = new CodeEntry[] {
        new CodeEntry(1, 0, 0, 0, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    /**
     * Two rows that differ only in fifth field, 0 and 1.
     */
    private CodeEntry[] entriesType63Level0 = new CodeEntry[] {
        new CodeEntry(0, 0, 0, 0, 0),
        new CodeEntry(0, 0, 0, 0, 1),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    /**
     * Two identical rows held as separate objects.
     */
    private CodeEntry[] entriesType64Level0 = new CodeEntry[] {
        new CodeEntry(18, 0, 0, 0, 0),
        new CodeEntry(18, 0, 0, 0, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    /**
     * Positions run -20, -13, 13 and 20, with fourth fields 240, 0, 0 and 16. entriesType65Level2
     * matches this list in every field except the first, which is 1 there against 8 here.
     */
    private CodeEntry[] entriesType65Level1 = new CodeEntry[] {
        new CodeEntry(8, -20, 0, 240, 10),
        new CodeEntry(8, -13, 0, 0, 10),
        new CodeEntry(8, 13, 0, 0, 10),
        new CodeEntry(8, 20, 0, 16, 10),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    private CodeEntry[] entriesType65Level2 = new CodeEntry[] {
        new CodeEntry(1, -20, 0, 240, 10),
        new CodeEntry(1, -13, 0, 0, 10),
        new CodeEntry(1, 13, 0, 0, 10),
        new CodeEntry(1, 20, 0, 16, 10),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    /**
     * Fourth row of tablesType65, which passes type argument 68 there.
     */
    private CodeEntry[] entriesType68Level3 = new CodeEntry[] {
        new CodeEntry(1, 0, 0, 0, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    private CodeEntry[] entriesType69Level0 = new CodeEntry[] {
        new CodeEntry(0, 0, 0, 0, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    private CodeEntry[] entriesType66Level0 = new CodeEntry[] {
        new CodeEntry(0, 0, 0, 0, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    /**
     * A single row with first, second and third fields 10, 5 and 8.
     */
    private CodeEntry[] entriesType67Level0 = new CodeEntry[] {
        new CodeEntry(10, 5, 8, 0, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    private CodeEntry[] entriesType70Level0 = new CodeEntry[] {
        new CodeEntry(5, 0, 0, 0, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    private CodeEntry[] entriesType71Level0 = new CodeEntry[] {
        new CodeEntry(1, 0, 0, 0, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    private CodeEntry[] entriesType72Level0 = new CodeEntry[] {
        new CodeEntry(0, 0, 0, 0, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    /**
     * Eight all-zero rows, where entriesType72Level0 has one. tablesType72 uses this list only at
     * index 7.
     */
    private CodeEntry[] entriesType72Level7 = new CodeEntry[] {
        new CodeEntry(0, 0, 0, 0, 0),
        new CodeEntry(0, 0, 0, 0, 0),
        new CodeEntry(0, 0, 0, 0, 0),
        new CodeEntry(0, 0, 0, 0, 0),
        new CodeEntry(0, 0, 0, 0, 0),
        new CodeEntry(0, 0, 0, 0, 0),
        new CodeEntry(0, 0, 0, 0, 0),
        new CodeEntry(0, 0, 0, 0, 0),
        new CodeEntry(-1, -1, -1, -1, -1)
    };
    /**
     * Four rows, indexed 0 to 3. Every row in this class that passes null entries also passes 0 as
     * the second argument, and every row with a list passes at least 1. Here rows 0 and 1 are
     * null, and rows 2 and 3 pass 1 and 2.
     */
    private SpawnTable[] tablesType1 = new SpawnTable[] {
        new SpawnTable(null, 0, 1),
        new SpawnTable(null, 0, 1),
        new SpawnTable(entriesType1Level2, 1, 1),
        new SpawnTable(entriesType1Level3, 2, 1)
    };
    /**
     * Rows 0 to 2 pass the same array object with second argument 10. Row 3 differs in both its
     * list and its second argument, 20.
     */
    private SpawnTable[] tablesType2 = new SpawnTable[] {
        new SpawnTable(entriesType2Level0, 10, 2),
        new SpawnTable(entriesType2Level0, 10, 2),
        new SpawnTable(entriesType2Level0, 10, 2),
        new SpawnTable(entriesType2Level3, 20, 2)
    };
    /**
     * Only three rows, so index 3 on this array throws ArrayIndexOutOfBoundsException. Arrays
     * reached through groupIndex range from three to eight rows, so any caller indexing them must
     * stay below each array's own length.
     */
    private SpawnTable[] tablesType3 = new SpawnTable[] {
        new SpawnTable(null, 0, 3),
        new SpawnTable(entriesType3Level1, 1, 3),
        new SpawnTable(entriesType3Level2, 1, 3)
    };
    private SpawnTable[] tablesType4 = new SpawnTable[] {
        new SpawnTable(null, 0, 4),
        new SpawnTable(entriesType4Level1, 6, 4),
        new SpawnTable(entriesType4Level2, 10, 4)
    };
    /**
     * Both non-null rows pass second argument 1, although the lists hold four and eight rows.
     */
    private SpawnTable[] tablesType5 = new SpawnTable[] {
        new SpawnTable(null, 0, 5),
        new SpawnTable(null, 0, 5),
        new SpawnTable(entriesType5Level2, 1, 5),
        new SpawnTable(entriesType5Level3, 1, 5)
    };
    private SpawnTable[] tablesType6 = new SpawnTable[] {
        new SpawnTable(entriesType6Level0, 14, 6),
        new SpawnTable(entriesType6Level0, 14, 6),
        new SpawnTable(entriesType6Level0, 14, 6),
        new SpawnTable(entriesType6Level0, 14, 6)
    };
    private SpawnTable[] tablesType7 = new SpawnTable[] {
        new SpawnTable(null, 0, 7),
        new SpawnTable(null, 0, 7),
        new SpawnTable(entriesType7Level2, 1, 7),
        new SpawnTable(entriesType7Level3, 1, 7)
    };
    /**
     * The third and fourth rows pass one shared list, each with second argument 16.
     */
    private SpawnTable[] tablesType8 = new SpawnTable[] {
        new SpawnTable(null, 0, 8),
        new SpawnTable(null, 0, 8),
        new SpawnTable(entriesType8Level2, 16, 8),
        new SpawnTable(entriesType8Level2, 16, 8)
    };
    private SpawnTable[] tablesType9 = new SpawnTable[] {
        new SpawnTable(null, 0, 9),
        new SpawnTable(null, 0, 9),
        new SpawnTable(entriesType9Level2, 16, 9),
        new SpawnTable(entriesType9Level3, 16, 9)
    };
    private SpawnTable[] tablesType10 = new SpawnTable[] {
        new SpawnTable(null, 0, 10),
        new SpawnTable(entriesType10Level1, 1, 10),
        new SpawnTable(entriesType10Level2, 2, 10)
    };
    /**
     * Five rows. For rows 2 to 4 the second argument (2, 4 and 6) equals the number of rows before
     * the terminator in the paired list.
     */
    private SpawnTable[] tablesType11 = new SpawnTable[] {
        new SpawnTable(null, 0, 11),
        new SpawnTable(null, 0, 11),
        new SpawnTable(entriesType11Level2, 2, 11),
        new SpawnTable(entriesType11Level3, 4, 11),
        new SpawnTable(entriesType11Level4, 6, 11)
    };
    /**
     * One list for all five rows. Only the second argument changes, running 4, 4, 4, 8 and 12.
     */
    private SpawnTable[] tablesType12 = new SpawnTable[] {
        new SpawnTable(entriesType12Level0, 4, 12),
        new SpawnTable(entriesType12Level0, 4, 12),
        new SpawnTable(entriesType12Level0, 4, 12),
        new SpawnTable(entriesType12Level0, 8, 12),
        new SpawnTable(entriesType12Level0, 12, 12)
    };
    private SpawnTable[] tablesType13 = new SpawnTable[] {
        new SpawnTable(entriesType13Level0, 24, 13),
        new SpawnTable(entriesType13Level0, 24, 13),
        new SpawnTable(entriesType13Level0, 24, 13),
        new SpawnTable(entriesType13Level0, 24, 13),
        new SpawnTable(entriesType13Level0, 24, 13)
    };
    /**
     * Three rows. Rows 1 and 2 pass second arguments 10 and 14 with lists of four and six rows.
     */
    private SpawnTable[] tablesType14 = new SpawnTable[] {
        new SpawnTable(null, 0, 14),
        new SpawnTable(entriesType14Level1, 10, 14),
        new SpawnTable(entriesType14Level2, 14, 14)
    };
    /**
     * Declared before tablesType15 although its number is higher. Neither array reads the other,
     * so their relative order has no effect.
     */
    private SpawnTable[] tablesType16 = new SpawnTable[] {
        new SpawnTable(entriesType16Level0, 16, 16),
        new SpawnTable(entriesType16Level0, 16, 16),
        new SpawnTable(entriesType16Level0, 16, 16)
    };
    private SpawnTable[] tablesType15 = new SpawnTable[] {
        new SpawnTable(null, 0, 15),
        new SpawnTable(entriesType15Level1, 18, 15),
        new SpawnTable(entriesType15Level1, 18, 15)
    };
    private SpawnTable[] tablesType17 = new SpawnTable[] {
        new SpawnTable(null, 0, 17),
        new SpawnTable(entriesType17Level1, 18, 17),
        new SpawnTable(entriesType17Level1, 18, 17)
    };
    /**
     * Second arguments 2 and 4 pair with the one-row lists entriesType18Level2 and
     * entriesType18Level3.
     */
    private SpawnTable[] tablesType18 = new SpawnTable[] {
        new SpawnTable(null, 0, 18),
        new SpawnTable(null, 0, 18),
        new SpawnTable(entriesType18Level2, 2, 18),
        new SpawnTable(entriesType18Level3, 4, 18)
    };
    private SpawnTable[] tablesType19 = new SpawnTable[] {
        new SpawnTable(entriesType19Level0, 20, 19),
        new SpawnTable(entriesType19Level0, 20, 19),
        new SpawnTable(entriesType19Level0, 20, 19),
        new SpawnTable(entriesType19Level0, 20, 19)
    };
    /**
     * Passes type argument 18, the same as tablesType18, but with the sixteen-row
     * entriesType18Radial list. groupIndex holds this array at slot 42 and tablesType18 at slot
     * 14.
     */
    private SpawnTable[] tablesType18Radial = new SpawnTable[] {
        new SpawnTable(entriesType18Radial, 20, 18),
        new SpawnTable(entriesType18Radial, 20, 18),
        new SpawnTable(entriesType18Radial, 20, 18),
        new SpawnTable(entriesType18Radial, 20, 18)
    };
    private SpawnTable[] tablesType20 = new SpawnTable[] {
        new SpawnTable(entriesType20Level0, 16, 20),
        new SpawnTable(entriesType20Level0, 16, 20),
        new SpawnTable(entriesType20Level0, 16, 20),
        new SpawnTable(entriesType20Level0, 16, 20)
    };
    private SpawnTable[] tablesType21 = new SpawnTable[] {
        new SpawnTable(entriesType21Level0, 16, 21),
        new SpawnTable(entriesType21Level0, 16, 21),
        new SpawnTable(entriesType21Level0, 16, 21),
        new SpawnTable(entriesType21Level0, 16, 21)
    };
    /**
     * Second arguments 2 and 4 pair with lists of one and two rows.
     */
    private SpawnTable[] tablesType22 = new SpawnTable[] {
        new SpawnTable(null, 0, 22),
        new SpawnTable(entriesType22Level1, 2, 22),
        new SpawnTable(entriesType22Level2, 4, 22)
    };
    private SpawnTable[] tablesType23 = new SpawnTable[] {
        new SpawnTable(null, 0, 23),
        new SpawnTable(null, 0, 23),
        new SpawnTable(entriesType23Level2, 2, 23),
        new SpawnTable(entriesType23Level3, 4, 23)
    };
    private SpawnTable[] tablesType24 = new SpawnTable[] {
        new SpawnTable(entriesType24Level0, 12, 24),
        new SpawnTable(entriesType24Level0, 12, 24),
        new SpawnTable(entriesType24Level0, 12, 24),
        new SpawnTable(entriesType24Level3, 16, 24)
    };
    /**
     * Null at both the first and the fourth row, with lists only at indexes 1 and 2.
     */
    private SpawnTable[] tablesType25 = new SpawnTable[] {
        new SpawnTable(null, 0, 25),
        new SpawnTable(entriesType25Level1, 1, 25),
        new SpawnTable(entriesType25Level2, 1, 25),
        new SpawnTable(null, 0, 25)
    };
    /**
     * Rows 0 and 1 share one list, and row 2 uses its own list with the same second argument 18.
     * Row 3 is null.
     */
    private SpawnTable[] tablesType26 = new SpawnTable[] {
        new SpawnTable(entriesType26Level0, 18, 26),
        new SpawnTable(entriesType26Level0, 18, 26),
        new SpawnTable(entriesType26Level2, 18, 26),
        new SpawnTable(null, 0, 26)
    };
    /**
     * Second arguments 1, 2 and 4 equal the row counts of the Level2, Level3 and Level4 lists, as
     * in tablesType11.
     */
    private SpawnTable[] tablesType27 = new SpawnTable[] {
        new SpawnTable(null, 0, 27),
        new SpawnTable(null, 0, 27),
        new SpawnTable(entriesType27Level2, 1, 27),
        new SpawnTable(entriesType27Level3, 2, 27),
        new SpawnTable(entriesType27Level4, 4, 27)
    };
    private SpawnTable[] tablesType28 = new SpawnTable[] {
        new SpawnTable(null, 0, 28),
        new SpawnTable(entriesType28Level1, 8, 28),
        new SpawnTable(entriesType28Level1, 8, 28),
        new SpawnTable(entriesType28Level1, 8, 28),
        new SpawnTable(entriesType28Level1, 8, 28)
    };
    private SpawnTable[] tablesType29 = new SpawnTable[] {
        new SpawnTable(entriesType29Level0, 16, 29),
        new SpawnTable(entriesType29Level0, 16, 29),
        new SpawnTable(entriesType29Level0, 16, 29),
        new SpawnTable(entriesType29Level0, 16, 29),
        new SpawnTable(entriesType29Level0, 16, 29)
    };
    /**
     * Both non-null rows pass 2, although the list grows from two rows to four.
     */
    private SpawnTable[] tablesType30 = new SpawnTable[] {
        new SpawnTable(null, 0, 30),
        new SpawnTable(null, 0, 30),
        new SpawnTable(entriesType30Level2, 2, 30),
        new SpawnTable(entriesType30Level3, 2, 30)
    };
    private SpawnTable[] tablesType31 = new SpawnTable[] {
        new SpawnTable(entriesType31Level0, 8, 31),
        new SpawnTable(entriesType31Level0, 8, 31),
        new SpawnTable(entriesType31Level0, 8, 31),
        new SpawnTable(entriesType31Level0, 8, 31)
    };
    private SpawnTable[] tablesType32 = new SpawnTable[] {
        new SpawnTable(entriesType32Level0, 8, 32),
        new SpawnTable(entriesType32Level0, 8, 32),
        new SpawnTable(entriesType32Level0, 8, 32),
        new SpawnTable(entriesType32Level0, 8, 32)
    };
    /**
     * Rows 2 and 3 pass 1 and row 4 passes 16, although all three lists hold the same eight rows.
     */
    private SpawnTable[] tablesType33 = new SpawnTable[] {
        new SpawnTable(null, 0, 33),
        new SpawnTable(null, 0, 33),
        new SpawnTable(entriesType33Level2, 1, 33),
        new SpawnTable(entriesType33Level3, 1, 33),
        new SpawnTable(entriesType33Level4, 16, 33)
    };
    private SpawnTable[] tablesType34 = new SpawnTable[] {
        new SpawnTable(null, 0, 34),
        new SpawnTable(null, 0, 34),
        new SpawnTable(entriesType34Level2, 16, 34),
        new SpawnTable(entriesType34Level3, 16, 34)
    };
    /**
     * Shares type argument 34 with tablesType34 but passes null lists in all four rows.
     */
    private SpawnTable[] tablesType34Empty = new SpawnTable[] {
        new SpawnTable(null, 0, 34),
        new SpawnTable(null, 0, 34),
        new SpawnTable(null, 0, 34),
        new SpawnTable(null, 0, 34)
    };
    private SpawnTable[] tablesType35 = new SpawnTable[] {
        new SpawnTable(null, 0, 35),
        new SpawnTable(null, 0, 35),
        new SpawnTable(entriesType35Level2, 8, 35),
        new SpawnTable(entriesType35Level3, 16, 35)
    };
    private SpawnTable[] tablesType36 = new SpawnTable[] {
        new SpawnTable(entriesType36Level0, 12, 36),
        new SpawnTable(entriesType36Level0, 12, 36),
        new SpawnTable(entriesType36Level0, 12, 36),
        new SpawnTable(entriesType36Level0, 12, 36)
    };
    /**
     * Both non-null rows pass 1, with lists of two and four rows.
     */
    private SpawnTable[] tablesType37 = new SpawnTable[] {
        new SpawnTable(null, 0, 37),
        new SpawnTable(null, 0, 37),
        new SpawnTable(entriesType37Level2, 1, 37),
        new SpawnTable(entriesType37Level3, 1, 37)
    };
    private SpawnTable[] tablesType38 = new SpawnTable[] {
        new SpawnTable(entriesType38Level0, 24, 38),
        new SpawnTable(entriesType38Level0, 24, 38),
        new SpawnTable(entriesType38Level0, 24, 38),
        new SpawnTable(entriesType38Level3, 24, 38)
    };
    /**
     * Rows 1 and 2 use type argument 39, but row 3 switches to 40 together with
     * entriesType40Level3.
     */
    private SpawnTable[] tablesType39 = new SpawnTable[] {
        new SpawnTable(null, 0, 39),
        new SpawnTable(entriesType39Level1, 1, 39),
        new SpawnTable(entriesType39Level2, 1, 39),
        new SpawnTable(entriesType40Level3, 2, 40)
    };
    /**
     * Null in rows 0 to 2. Row 3 carries type argument 73 instead of the 39 used by the other
     * rows.
     */
    private SpawnTable[] tablesType39Variant = new SpawnTable[] {
        new SpawnTable(null, 0, 39),
        new SpawnTable(null, 0, 39),
        new SpawnTable(null, 0, 39),
        new SpawnTable(entriesType73Level3, 3, 73)
    };
    private SpawnTable[] tablesType41 = new SpawnTable[] {
        new SpawnTable(null, 0, 41),
        new SpawnTable(null, 0, 41),
        new SpawnTable(entriesType41Level2, 3, 41),
        new SpawnTable(entriesType41Level3, 6, 41)
    };
    private SpawnTable[] tablesType42 = new SpawnTable[] {
        new SpawnTable(entriesType42Level0, 16, 42),
        new SpawnTable(entriesType42Level0, 16, 42),
        new SpawnTable(entriesType42Level0, 16, 42),
        new SpawnTable(entriesType42Level0, 16, 42)
    };
    private SpawnTable[] tablesType43 = new SpawnTable[] {
        new SpawnTable(entriesType43Level0, 16, 43),
        new SpawnTable(entriesType43Level0, 16, 43),
        new SpawnTable(entriesType43Level0, 16, 43),
        new SpawnTable(entriesType43Level0, 16, 43)
    };
    private SpawnTable[] tablesType44 = new SpawnTable[] {
        new SpawnTable(entriesType44Level0, 16, 44),
        new SpawnTable(entriesType44Level0, 16, 44),
        new SpawnTable(entriesType44Level0, 16, 44),
        new SpawnTable(entriesType44Level0, 16, 44)
    };
    private SpawnTable[] tablesType45 = new SpawnTable[] {
        new SpawnTable(entriesType45Level0, 16, 45),
        new SpawnTable(entriesType45Level0, 16, 45),
        new SpawnTable(entriesType45Level0, 16, 45),
        new SpawnTable(entriesType45Level0, 16, 45)
    };
    private SpawnTable[] tablesType46 = new SpawnTable[] {
        new SpawnTable(null, 0, 46),
        new SpawnTable(null, 0, 46),
        new SpawnTable(entriesType46Level2, 1, 46),
        new SpawnTable(entriesType46Level3, 2, 46)
    };
    private SpawnTable[] tablesType47 = new SpawnTable[] {
        new SpawnTable(entriesType47Level0, 10, 47),
        new SpawnTable(entriesType47Level0, 10, 47),
        new SpawnTable(entriesType47Level0, 10, 47),
        new SpawnTable(entriesType47Level0, 10, 47)
    };
    private SpawnTable[] tablesType48 = new SpawnTable[] {
        new SpawnTable(entriesType48Level0, 16, 48),
        new SpawnTable(entriesType48Level0, 16, 48),
        new SpawnTable(entriesType48Level0, 16, 48),
        new SpawnTable(entriesType48Level0, 16, 48)
    };
    private SpawnTable[] tablesType49 = new SpawnTable[] {
        new SpawnTable(null, 0, 49),
        new SpawnTable(null, 0, 49),
        new SpawnTable(entriesType49Level2, 2, 49),
        new SpawnTable(entriesType49Level3, 4, 49)
    };
    private SpawnTable[] tablesType50 = new SpawnTable[] {
        new SpawnTable(entriesType50Level0, 12, 50),
        new SpawnTable(entriesType50Level0, 12, 50),
        new SpawnTable(entriesType50Level0, 12, 50),
        new SpawnTable(entriesType50Level0, 12, 50)
    };
    private SpawnTable[] tablesType51 = new SpawnTable[] {
        new SpawnTable(null, 0, 51),
        new SpawnTable(null, 0, 51),
        new SpawnTable(entriesType51Level2, 2, 51),
        new SpawnTable(entriesType51Level3, 4, 51)
    };
    private SpawnTable[] tablesType52 = new SpawnTable[] {
        new SpawnTable(null, 0, 52),
        new SpawnTable(null, 0, 52),
        new SpawnTable(entriesType52Level2, 4, 52),
        new SpawnTable(entriesType52Level3, 6, 52)
    };
    private SpawnTable[] tablesType53 = new SpawnTable[] {
        new SpawnTable(entriesType53Level0, 8, 53),
        new SpawnTable(entriesType53Level0, 8, 53),
        new SpawnTable(entriesType53Level0, 8, 53),
        new SpawnTable(entriesType53Level0, 8, 53)
    };
    private SpawnTable[] tablesType54 = new SpawnTable[] {
        new SpawnTable(entriesType54Level0, 8, 54),
        new SpawnTable(entriesType54Level0, 8, 54),
        new SpawnTable(entriesType54Level0, 8, 54),
        new SpawnTable(entriesType54Level0, 8, 54)
    };
    private SpawnTable[] tablesType55 = new SpawnTable[] {
        new SpawnTable(null, 0, 55),
        new SpawnTable(null, 0, 55),
        new SpawnTable(entriesType55Level2, 1, 55),
        new SpawnTable(entriesType55Level3, 1, 55)
    };
    private SpawnTable[] tablesType56 = new SpawnTable[] {
        new SpawnTable(entriesType56Level0, 16, 56),
        new SpawnTable(entriesType56Level0, 16, 56),
        new SpawnTable(entriesType56Level0, 16, 56),
        new SpawnTable(entriesType56Level0, 16, 56)
    };
    private SpawnTable[] tablesType57 = new SpawnTable[] {
        new SpawnTable(null, 0, 57),
        new SpawnTable(null, 0, 57),
        new SpawnTable(entriesType57Level2, 1, 57),
        new SpawnTable(entriesType57Level3, 1, 57)
    };
    /**
     * Same lists as tablesType59 with type argument 58. The two arrays differ only in that
     * argument.
     */
    private SpawnTable[] tablesType58 = new SpawnTable[] {
        new SpawnTable(null, 0, 58),
        new SpawnTable(null, 0, 58),
        new SpawnTable(entriesType58Level2, 18, 58),
        new SpawnTable(entriesType58Level3, 18, 58)
    };
    private SpawnTable[] tablesType59 = new SpawnTable[] {
        new SpawnTable(null, 0, 59),
        new SpawnTable(null, 0, 59),
        new SpawnTable(entriesType58Level2, 18, 59),
        new SpawnTable(entriesType58Level3, 18, 59)
    };
    private SpawnTable[] tablesType60 = new SpawnTable[] {
        new SpawnTable(entriesType60Level0, 16, 60),
        new SpawnTable(entriesType60Level0, 16, 60),
        new SpawnTable(entriesType60Level0, 16, 60),
        new SpawnTable(entriesType60Level0, 16, 60)
    };
    /**
     * Type argument 58 as in tablesType58, but every row passes null with 0.
     */
    private SpawnTable[] tablesType58Empty = new SpawnTable[] {
        new SpawnTable(null, 0, 58),
        new SpawnTable(null, 0, 58),
        new SpawnTable(null, 0, 58),
        new SpawnTable(null, 0, 58)
    };
    /**
     * Two rows, index 0 and 1, each with second argument 1.
     */
    private SpawnTable[] tablesType61 = new SpawnTable[] {
        new SpawnTable(entriesType61Level0, 1, 61),
        new SpawnTable(entriesType61Level1, 1, 61)
    };
    private SpawnTable[] tablesType62 = new SpawnTable[] {
        new SpawnTable(entriesType62Level0, 8, 62),
        new SpawnTable(entriesType62Level0, 8, 62)
    };
    private SpawnTable[] tablesType63 = new SpawnTable[] {
        new SpawnTable(entriesType63Level0, 8, 63),
        new SpawnTable(entriesType63Level0, 8, 63)
    };
    private SpawnTable[] tablesType64 = new SpawnTable[] {
        new SpawnTable(entriesType64Level0, 8, 64),
        new SpawnTable(entriesType64Level0, 8, 64)
    };
    /**
     * Rows 1 and 2 use type argument 65, while row 3 passes 68 with entriesType68Level3.
     */
    private SpawnTable[] tablesType65 = new SpawnTable[] {
        new SpawnTable(null, 0, 65),
        new SpawnTable(entriesType65Level1, 2, 65),
        new SpawnTable(entriesType65Level2, 2, 65),
        new SpawnTable(entriesType68Level3, 1, 68)
    };
    private SpawnTable[] tablesType69 = new SpawnTable[] {
        new SpawnTable(entriesType69Level0, 4, 69),
        new SpawnTable(entriesType69Level0, 4, 69),
        new SpawnTable(entriesType69Level0, 4, 69),
        new SpawnTable(entriesType69Level0, 4, 69)
    };
    private SpawnTable[] tablesType66 = new SpawnTable[] {
        new SpawnTable(entriesType66Level0, 8, 66),
        new SpawnTable(entriesType66Level0, 8, 66),
        new SpawnTable(entriesType66Level0, 8, 66),
        new SpawnTable(entriesType66Level0, 8, 66)
    };
    private SpawnTable[] tablesType67 = new SpawnTable[] {
        new SpawnTable(entriesType67Level0, 8, 67),
        new SpawnTable(entriesType67Level0, 8, 67),
        new SpawnTable(entriesType67Level0, 8, 67),
        new SpawnTable(entriesType67Level0, 8, 67)
    };
    /**
     * Eight rows that all pass the same list with second argument 16.
     */
    private SpawnTable[] tablesType70 = new SpawnTable[] {
        new SpawnTable(entriesType70Level0, 16, 70),
        new SpawnTable(entriesType70Level0, 16, 70),
        new SpawnTable(entriesType70Level0, 16, 70),
        new SpawnTable(entriesType70Level0, 16, 70),
        new SpawnTable(entriesType70Level0, 16, 70),
        new SpawnTable(entriesType70Level0, 16, 70),
        new SpawnTable(entriesType70Level0, 16, 70),
        new SpawnTable(entriesType70Level0, 16, 70)
    };
    private SpawnTable[] tablesType71 = new SpawnTable[] {
        new SpawnTable(entriesType71Level0, 16, 71),
        new SpawnTable(entriesType71Level0, 16, 71),
        new SpawnTable(entriesType71Level0, 16, 71),
        new SpawnTable(entriesType71Level0, 16, 71),
        new SpawnTable(entriesType71Level0, 16, 71),
        new SpawnTable(entriesType71Level0, 16, 71),
        new SpawnTable(entriesType71Level0, 16, 71),
        new SpawnTable(entriesType71Level0, 16, 71)
    };
    /**
     * Eight null rows with type argument 71. groupIndex[26] holds this array, not tablesType71.
     */
    private SpawnTable[] tablesType71Empty = new SpawnTable[] {
        new SpawnTable(null, 0, 71),
        new SpawnTable(null, 0, 71),
        new SpawnTable(null, 0, 71),
        new SpawnTable(null, 0, 71),
        new SpawnTable(null, 0, 71),
        new SpawnTable(null, 0, 71),
        new SpawnTable(null, 0, 71),
        new SpawnTable(null, 0, 71)
    };
    /**
     * All eight rows pass second argument 32. Only index 7 switches from the one-row list to the
     * eight-row entriesType72Level7.
     */
    private SpawnTable[] tablesType72 = new SpawnTable[] {
        new SpawnTable(entriesType72Level0, 32, 72),
        new SpawnTable(entriesType72Level0, 32, 72),
        new SpawnTable(entriesType72Level0, 32, 72),
        new SpawnTable(entriesType72Level0, 32, 72),
        new SpawnTable(entriesType72Level0, 32, 72),
        new SpawnTable(entriesType72Level0, 32, 72),
        new SpawnTable(entriesType72Level0, 32, 72),
        new SpawnTable(entriesType72Level7, 32, 72)
    };
    /**
     * A single SpawnTable rather than an array, created after every table array. Its type
     * argument, 74, appears in no other row in the class.
     */
    public final SpawnTable bombSpawnTable = new SpawnTable(entriesType74, 2, 74);
    // Sparse lookup by slot; slots not assigned below stay null.
    public final SpawnTable[][] groupIndex = new SpawnTable[77][];
    {
        // This block runs after groupIndex has been created, so all 77 slots exist. A slot number
        // outside 0 to 76 would throw ArrayIndexOutOfBoundsException while the object is still
        // being constructed. Each slot stores the same array object as the private field, so a
        // caller writing groupIndex[0][1] replaces row 1 of tablesType1 as well.
        groupIndex[0] = tablesType1;
        // Between 0 and 26 only even slots are assigned. Odd slots in that range stay null.
        groupIndex[2] = tablesType3;
        groupIndex[4] = tablesType5;
        groupIndex[6] = tablesType7;
        groupIndex[8] = tablesType10;
        groupIndex[10] = tablesType11;
        groupIndex[12] = tablesType14;
        groupIndex[14] = tablesType18;
        groupIndex[16] = tablesType22;
        groupIndex[18] = tablesType23;
        groupIndex[20] = tablesType25;
        groupIndex[22] = tablesType27;
        groupIndex[24] = tablesType65;
        // Slot 26 holds the all-null tablesType71Empty, so every row reached here has null entries
        // and second argument 0.
        groupIndex[26] = tablesType71Empty;
        // From slot 28 through slot 52, every slot is filled.
        groupIndex[28] = tablesType2;
        groupIndex[29] = tablesType4;
        groupIndex[30] = tablesType6;
        groupIndex[31] = tablesType19;
        groupIndex[32] = tablesType24;
        groupIndex[33] = tablesType26;
        groupIndex[34] = tablesType12;
        groupIndex[35] = tablesType38;
        groupIndex[36] = tablesType52;
        // Slot 37 holds tablesType39Variant. The array tablesType39, with the same first rows but
        // different later rows, is not placed in groupIndex.
        groupIndex[37] = tablesType39Variant;
        groupIndex[38] = tablesType35;
        groupIndex[39] = tablesType57;
        groupIndex[40] = tablesType58;
        groupIndex[41] = tablesType34;
        // Slot 42 takes tablesType18Radial, separate from tablesType18 at slot 14.
        groupIndex[42] = tablesType18Radial;
        groupIndex[43] = tablesType36;
        groupIndex[44] = tablesType56;
        groupIndex[45] = tablesType50;
        groupIndex[46] = tablesType13;
        // Slot 47 holds the eight-row tablesType72, so indexes 0 to 7 are valid here.
        groupIndex[47] = tablesType72;
        groupIndex[48] = tablesType29;
        groupIndex[49] = tablesType47;
        groupIndex[50] = tablesType48;
        groupIndex[51] = tablesType62;
        groupIndex[52] = tablesType28;
        // After slot 52 the block skips to 62 and 63. Slots 53 to 61 and 64 to 76 stay null, so 41
        // slots are filled and 36 stay null.
        groupIndex[62] = tablesType8;
        groupIndex[63] = tablesType9;
    }
}
