/*
 * Draws a ring pattern with corner marks into a BitMatrix, turns a data bit stream into a
 * Reed-Solomon protected stream of a fixed size, and inserts stuff bits so that no word has
 * uniform upper bits. The three static methods share no state and can be called in any order.
 * addErrorCorrection and insertStuffBits each take the word size from the caller.
 */
package app.encoding;

import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonEncoder;

/**
 * Helper methods for drawing the symbol center and preparing codewords.
 */
public abstract class CodecUtil {
  public static final int[] EMPTY = {};

  /** Draws concentric square rings around the center, then marks at the corners of the outer ring. */
  public static void markCorners(BitMatrix matrix, int center, int radius) {
    // Rings are drawn at every even distance below radius, starting with the single center module
    // at i=0; radius 5 gives rings at 0, 2 and 4.
    for (int i = 0; i < radius; i += 2) {
      for (int j = center - i; j <= center + i; j++) {
        matrix.set(j, center - i);
        matrix.set(j, center + i);
        matrix.set(center - i, j);
        matrix.set(center + i, j);
      }
    }
    // The six marks lie at distance radius from the center: three form an L at the first corner,
    // two sit at the second corner and one sits next to the third corner, so the fourth corner
    // gets none.
    matrix.set(center - radius, center - radius);
    matrix.set(center - radius + 1, center - radius);
    matrix.set(center - radius, center - radius + 1);
    matrix.set(center + radius, center - radius);
    matrix.set(center + radius, center - radius + 1);
    matrix.set(center + radius, center + radius - 1);
  }

  /** Adds the Reed-Solomon error correction bits to a stream of bits encoding the data. */
  public static BitArray addErrorCorrection(int size, int step, BitArray data) {
    // Only whole words count as data, so trailing bits that do not fill a word are dropped.
    int codewords = data.getSize() / step;
    GenericGF ec;
    // The word size selects the Galois field, so it must be 4, 6, 8, 10 or 12.
    switch (step) {
      case 4:
        ec = GenericGF.AZTEC_PARAM;
        break;
      case 6:
        ec = GenericGF.AZTEC_DATA_6;
        break;
      case 8:
        ec = GenericGF.AZTEC_DATA_8;
        break;
      case 10:
        ec = GenericGF.AZTEC_DATA_10;
        break;
      case 12:
        ec = GenericGF.AZTEC_DATA_12;
        break;
      default:
        throw new IllegalArgumentException("Unsupported word size " + step);
    }
    ReedSolomonEncoder rs = new ReedSolomonEncoder(ec);
    // size fixes the output length. For size 100 and step 6 there are 16 words and 4 leading pad
    // bits; with 10 data words, the encoder adds 6 check words.
    int totalWords = size / step;
    int[] message = new int[totalWords];
    int messageOffset = 0;
    for (int i = 0; i < data.getSize() / step; i++) {
      int value = 0;
      for (int j = 0; j < step; j++) {
        value |= data.get(i * step + j) ? 1 << step - j - 1 : 0;
      }
      message[messageOffset++] = value;
    }
    // The encoder writes the check words into the tail of message, after the data words packed
    // above.
    rs.encode(message, totalWords - codewords);
    int startPad = size % step;
    BitArray message2 = new BitArray();
    message2.appendBits(0, startPad);
    for (int messageWord : message) {
      message2.appendBits(messageWord, step);
    }
    return message2;
  }

  /** Inserts stuff bits so that no word has its upper bits all set or all clear. */
  public static BitArray insertStuffBits(int wordSize, BitArray bits) {
    BitArray out = new BitArray();

    int n = bits.getSize();
    // mask covers every bit except the lowest; for wordSize 6 it is 111110 (62).
    int mask = (1 << wordSize) - 2;
    for (int i = 0; i < n; i += wordSize) {
      int word = 0;
      for (int j = 0; j < wordSize; j++) {
        // Positions past the end of the input read as 1, so a final partial word is padded with
        // ones.
        if (i + j >= n || bits.get(i + j)) {
          word |= 1 << (wordSize - 1 - j);
        }
      }
      // When the upper bits are uniform, the lowest bit becomes a stuff bit opposite to them, as
      // in 111111 becoming 111110. The i-- makes the next word start at the displaced input bit,
      // so only wordSize-1 input bits are consumed.
      if ((word & mask) == mask) {
        out.appendBits(word & mask, wordSize);
        i--;
      } else if ((word & mask) == 0) {
        out.appendBits(word | 1, wordSize);
        i--;
      } else {
        out.appendBits(word, wordSize);
      }
    }

    return out;
  }
}
