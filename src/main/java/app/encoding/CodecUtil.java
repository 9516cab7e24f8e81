package app.encoding;

import bitutil.BitBuffer;
import bitutil.BitMatrix;
import ecc.ErrorCorrectionLevel;
import reedsolomon.ReedSolomonEncoder;

/**
 * Helper methods for drawing the symbol center and preparing codewords.
 */
public abstract class CodecUtil {
  public static final int[] EMPTY = {};

  /** Draws concentric square rings around the center, then marks at the corners of the outer ring. */
  public static void markCorners(BitMatrix matrix, int center, int radius) {
    for (int i = 0; i < radius; i += 2) {
      for (int j = center - i; j <= center + i; j++) {
        matrix.set(j, center - i);
        matrix.set(j, center + i);
        matrix.set(center - i, j);
        matrix.set(center + i, j);
      }
    }
    matrix.set(center - radius, center - radius);
    matrix.set(center - radius + 1, center - radius);
    matrix.set(center - radius, center - radius + 1);
    matrix.set(center + radius, center - radius);
    matrix.set(center + radius, center - radius + 1);
    matrix.set(center + radius, center + radius - 1);
  }

  /** Adds the Reed-Solomon error correction bits to a stream of bits encoding the data. */
  public static BitBuffer addErrorCorrection(int size, int step, BitBuffer data) {
    int codewords = data.size / step;
    ErrorCorrectionLevel ec;
    switch (step) {
      case 4:
        ec = ErrorCorrectionLevel.WORD_4;
        break;
      case 6:
        ec = ErrorCorrectionLevel.WORD_6;
        break;
      case 8:
        ec = ErrorCorrectionLevel.WORD_8;
        break;
      case 10:
        ec = ErrorCorrectionLevel.WORD_10;
        break;
      case 12:
        ec = ErrorCorrectionLevel.WORD_12;
        break;
      default:
        throw new IllegalArgumentException("Unsupported word size " + step);
    }
    ReedSolomonEncoder rs = new ReedSolomonEncoder(ec);
    int totalWords = size / step;
    int[] message = new int[totalWords];
    int messageOffset = 0;
    for (int i = 0; i < data.size / step; i++) {
      int value = 0;
      for (int j = 0; j < step; j++) {
        value |= data.getBit(i * step + j) ? 1 << step - j - 1 : 0;
      }
      message[messageOffset++] = value;
    }
    rs.encode(message, totalWords - codewords);
    int startPad = size % step;
    BitBuffer message2 = new BitBuffer();
    message2.appendBits(0, startPad);
    for (int messageWord : message) {
      message2.appendBits(messageWord, step);
    }
    return message2;
  }

  /** Inserts stuff bits so that no word has its upper bits all set or all clear. */
  public static BitBuffer insertStuffBits(int wordSize, BitBuffer bits) {
    BitBuffer out = new BitBuffer();

    int n = bits.size;
    int mask = (1 << wordSize) - 2;
    for (int i = 0; i < n; i += wordSize) {
      int word = 0;
      for (int j = 0; j < wordSize; j++) {
        if (i + j >= n || bits.getBit(i + j)) {
          word |= 1 << (wordSize - 1 - j);
        }
      }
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
