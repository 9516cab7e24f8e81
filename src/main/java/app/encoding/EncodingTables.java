package app.encoding;

/**
 * Mode switch tables of the Aztec text encoder. Modes are numbered UPPER 0, LOWER 1, DIGIT 2,
 * MIXED 3, PUNCT 4. Digit mode words are 4 bits wide, every other mode's 5.
 */
public final class EncodingTables {

  public static final String[] MODE_NAMES = {"UPPER", "LOWER", "DIGIT", "MIXED", "PUNCT"};

  /** Packs a switch: the code in the low 16 bits, its bit count in the high 16. */
  private static int latch(int code, int bitCount) {
    return bitCount << 16 | code;
  }

  /**
   * LATCH_CODES[from][to] is the shortest run of latches from one mode to another. The latch
   * words are U/L 29 (in MIXED), 14 (in DIGIT) and 31 (in PUNCT), L/L 28, M/L 29, D/L 30 and
   * P/L 30 (in MIXED); LOWER has no U/L, so it goes through DIGIT.
   */
  public static final int[][] LATCH_CODES = {
      {0, latch(28, 5), latch(30, 5), latch(29, 5), latch(29 << 5 | 30, 10)},
      {latch(30 << 4 | 14, 9), 0, latch(30, 5), latch(29, 5), latch(29 << 5 | 30, 10)},
      {latch(14, 4), latch(14 << 5 | 28, 9), 0, latch(14 << 5 | 29, 9),
          latch(14 << 10 | 29 << 5 | 30, 14)},
      {latch(29, 5), latch(28, 5), latch(29 << 5 | 30, 10), 0, latch(30, 5)},
      {latch(31, 5), latch(31 << 5 | 28, 10), latch(31 << 5 | 30, 10), latch(31 << 5 | 29, 10), 0},
  };

  /**
   * SHIFT_CODES[from][to] is the word that shifts one character into another mode, -1 where the
   * symbology has none: P/S is 0 in UPPER, LOWER, DIGIT and MIXED; U/S is 28 in LOWER, 15 in DIGIT.
   */
  public static final int[][] SHIFT_CODES = {
      {-1, -1, -1, -1, 0, -1},
      {28, -1, -1, -1, 0, -1},
      {15, -1, -1, -1, 0, -1},
      {-1, -1, -1, -1, 0, -1},
      {-1, -1, -1, -1, -1, -1},
      {-1, -1, -1, -1, -1, -1},
  };

  private EncodingTables() {}
}
