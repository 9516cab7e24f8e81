package app.encoding;

import com.google.zxing.common.BitArray;

/**
 * An encoding node that encodes a run of bytes taken from the input text.
 */
public final class ByteSegmentNode extends EncodingNode {

  public final int start;
  public final int length;

  public ByteSegmentNode(EncodingNode previous, int start, int length) {
    super(previous);
    this.start = start;
    this.length = length;
  }

  @Override
  public void encode(BitArray bits, byte[] text) {
    for (int i = 0; i < length; ++i) {
      if (i == 0 || (i == 31 && length <= 62)) {
        // We either start from B/S mode, or we took 31 bytes from a previous segment.
        bits.appendBits(31, 5); // marker for binary/switch mode
        if (length > 62) {
          bits.appendBits(length - 31, 16); // marker for a long length
        } else {
          // When i==0: 5-bit length (less than 31 bytes)
          // When i==31: another 5-bit length (up to 31 more bytes, for a total > 31 && <= 62).
          bits.appendBits(i == 0 ? Math.min(length, 31) : length - 31, 5);
        }
      }
      bits.appendBits(text[start + i], 8);
    }
  }

  @Override
  public String toString() {
    return "<" + start + "::" + (start + length - 1) + '>';
  }
}
