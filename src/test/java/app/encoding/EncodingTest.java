/*
 * Unit tests for Aztec encoding helpers: a chained state that emits bits, stuff-bit insertion,
 * Reed-Solomon check words verified with ZXing's own decoder, and the bull's-eye with its
 * orientation marks.
 */
package app.encoding;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonDecoder;
import java.util.ArrayDeque;
import java.util.Deque;
import org.junit.Test;

public class EncodingTest {

  /**
   * bits and string convert between a BitArray and a text of 0 and 1 characters, so expectations
   * can be written as literal bit strings.
   */
  private static BitArray bits(String s) {
    BitArray out = new BitArray();
    for (char c : s.toCharArray()) {
      out.appendBit(c == '1');
    }
    return out;
  }

  private static String string(BitArray bits) {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < bits.getSize(); i++) {
      sb.append(bits.get(i) ? '1' : '0');
    }
    return sb.toString();
  }

  @Test
  public void stateLatchesShiftsAndEncodesBytes() {
    byte[] text = "aA1x".getBytes();
    EncodingState state = EncodingState.INITIAL
        .appendBits(1, 2) // L/L, 'a'
        .appendOffset(0, 2) // U/S, 'A'
        .appendBits(2, 3) // D/L, '1'
        .nextMode(3) // U/L back from DIGIT, then 'x' as a byte
        .withSegment(4);
    Deque<EncodingNode> nodes = new ArrayDeque<>();
    // Each node links only to the one before it, so walking back from the last and pushing onto a
    // deque leaves the first node on top, ready for emission in order.
    for (EncodingNode n = state.node; n != null; n = n.previous) {
      nodes.push(n);
    }
    BitArray out = new BitArray();
    for (EncodingNode n : nodes) {
      n.encode(out, text);
    }
    assertEquals("11100" + "00010" + "11100" + "00010" + "11110" + "0011" + "1110"
        + "11111" + "00001" + "01111000", string(out));
    // The state's count must equal what the nodes emit: five 5-bit words, two 4-bit words, two
    // more 5-bit words and one 8-bit byte give 25 + 8 + 10 + 8 = 51.
    assertEquals(out.getSize(), state.bits);
    assertEquals("UPPER bits=51 bytes=0", state.toString());
  }

  @Test
  public void stuffBitsBreakUniformWords() {
    // Each all-zero word takes five bits and a one; the padded tail would be all ones.
    assertEquals("000001" + "000001" + "111110",
        string(CodecUtil.insertStuffBits(6, bits("00000" + "00000" + "1"))));
  }

  @Test
  public void checkWordsLetTheDecoderRepairAWord() throws Exception {
    BitArray coded = CodecUtil.addErrorCorrection(30, 4, bits("0101" + "1100"));
    assertEquals(30, coded.getSize());
    int[] words = new int[7];
    for (int i = 0; i < 7; i++) {
      for (int j = 0; j < 4; j++) {
        // Word i occupies bits 2 + 4i through 5 + 4i; the two leading bits are padding, which is
        // how 30 bits hold seven four-bit words (2 + 28).
        words[i] = words[i] << 1 | (coded.get(2 + 4 * i + j) ? 1 : 0);
      }
    }
    assertEquals("00", string(coded).substring(0, 2));
    int[] received = words.clone();
    // Corrupts one check word; with five check words the decoder can repair up to two bad words,
    // so it must restore the original exactly.
    received[4] ^= 9;
    new ReedSolomonDecoder(GenericGF.AZTEC_PARAM).decode(received, 5);
    assertArrayEquals(words, received);
    assertEquals(5, words[0]);
    assertEquals(12, words[1]);
  }

  @Test
  public void bullsEyeHasEvenRingsAndSixOrientationMarks() {
    BitMatrix matrix = new BitMatrix(11, 11);
    CodecUtil.markCorners(matrix, 5, 5);
    String marks = " 0,0 1,0 0,1 10,0 10,1 10,9 ";
    for (int y = 0; y < 11; y++) {
      for (int x = 0; x < 11; x++) {
        int d = Math.max(Math.abs(x - 5), Math.abs(y - 5));
        // Within distance 5 of the centre only even rings (0, 2, 4) are set; on the outer ring
        // only the six listed cells are.
        boolean expected = d < 5 ? d % 2 == 0 : marks.contains(" " + x + "," + y + " ");
        assertEquals(x + "," + y, expected, matrix.get(x, y));
      }
    }
  }
}
