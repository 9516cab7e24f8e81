package app.encoding;

import com.google.zxing.common.BitArray;

public abstract class EncodingNode {

  /** An empty node that other nodes can be appended to. */
  public static final FixedBitsNode EMPTY_NODE = new FixedBitsNode(null, 0, 0);

  /** The previous node in the list. It will be null for the first node. */
  public final EncodingNode previous;

  public EncodingNode(EncodingNode previous) {
    this.previous = previous;
  }

  /** Appends this node's bits to the given buffer. */
  public abstract void encode(BitArray bits, byte[] text);
}
