package app.encoding;

import com.google.zxing.common.BitArray;

/**
 * An encoding node that encodes a constant number of bits. It can be used to encode binary data as
 * well as the various mode switches.
 */
public final class FixedBitsNode extends EncodingNode {

  /**
   * The actual value to encode, in the least-significant bits. E.g. if bitCount is 5 then the input
   * 3 (decimal) is encoded as "00011" in the bitstream.
   */
  public final short value;

  /** Number of bits to encode. */
  public final short bitCount;

  public FixedBitsNode(EncodingNode previous, int value, int bits) {
    super(previous);
    this.value = (short) value;
    this.bitCount = (short) bits;
  }

  @Override
  public void encode(BitArray bits, byte[] text) {
    bits.appendBits(value, bitCount);
  }

  @Override
  public String toString() {
    int mask = (1 << bitCount) - 1;
    int bits = mask & value; // Ignore other bits than the last bitCount ones.
    bits |= 1 << bitCount; // 1 represents the length.
    String bitStr = Integer.toBinaryString(bits);
    return '<' + bitStr.substring(1) + '>'; // Return without the leading "1"
  }
}
