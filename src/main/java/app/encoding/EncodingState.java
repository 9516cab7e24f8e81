package app.encoding;

/** This class represents a partial solution to the minimization problem. */
public final class EncodingState {
  /** The list of nodes built up so far. */
  public final EncodingNode node;

  /** The current mode of the encoding (or the mode to which we'll return if we're in Binary). */
  public final int mode;

  /** The "cost" in bits (including switch commands) of the encoding so far. */
  public final int bits;

  /** Extra bits charged for the length headers of the current binary run, otherwise zero. */
  public final int extraBits;

  /** If we're in Binary mode, the number of bytes in the current run. */
  public final int bytes;

  public static final EncodingState INITIAL = new EncodingState(EncodingNode.EMPTY_NODE, 0, 0, 0);

  public EncodingState(EncodingNode node, int mode, int binaryBytes, int bitCount) {
    this.node = node;
    this.mode = mode;
    this.bytes = binaryBytes;
    this.bits = bitCount;
    int newExtraBits = 0;
    if (binaryBytes > 62) {
      newExtraBits = 21;
    } else if (binaryBytes > 31) {
      newExtraBits = 20;
    } else {
      if (binaryBytes > 0) {
        newExtraBits = 10;
      }
    }
    this.extraBits = newExtraBits;
  }

  /**
   * Returns the state after adding one more byte to the current binary run.
   * 
   * @param index Current index in the input byte array. Used to close the run when it reaches its
   *          maximum length.
   * @return The new state.
   */
  public EncodingState nextMode(int index) {
    EncodingNode newNode = node;
    int newMode = mode;
    int newBits = bits;
    // Modes 4 and 2 latch to mode 0 before the binary run continues:
    if (mode == 4 || mode == 2) {
      int shiftMode = EncodingTables.LATCH_CODES[mode][0];
      newMode = 0;
      int shiftBits = shiftMode >> 16;
      newNode = new FixedBitsNode(newNode, 0xffff & shiftMode, shiftBits);
      newBits += shiftBits;
    }
    int byteCount = bytes;
    // A run that starts or passes 31 bytes costs a length header
    if (byteCount == 0 || byteCount == 31) {
      newBits += 18;
    } else if (byteCount == 62) {
      newBits += 9;
    } else {
      newBits += 8;
    }
    // Return next state:
    EncodingState retVal = new EncodingState(newNode, newMode, bytes + 1, newBits);
    if (bytes + 1 == 2078) {
      retVal = retVal.withSegment(index + 1);
    }
    return retVal;
  }

  /**
   * If there is a nonempty sequence of bytes ending at the given index, this function creates a new
   * state with a ByteSegmentNode for the current byte sequence. The new state will have zero
   * working bytes.
   * 
   * @param index The index just after the last byte in the working sequence.
   * @return The new EncodingState representing the encoder after the sequence.
   */
  public EncodingState withSegment(int index) {
    int startIndex = index - bytes;
    if (bytes == 0) {
      return this;
    }
    EncodingNode nextNode = new ByteSegmentNode(node, startIndex, bytes);
    int nextBits = bits;
    return new EncodingState(nextNode, mode, 0, nextBits);
  }

  /**
   * Returns true if this state, after latching to the other state's mode and accounting for the
   * length headers of pending binary runs, costs no more bits than the other.
   */
  public boolean isBetterThan(EncodingState other) {
    // Start with latching cost:
    int shiftBits = EncodingTables.LATCH_CODES[mode][other.mode] >> 16;
    // Factor in the number of bits the current state contains:
    int myBits = bits + shiftBits;
    // Also account for the number of bits contained in the length entry.
    if (bytes < other.bytes) {
      myBits += other.extraBits - extraBits;
    } else if (bytes > other.bytes && other.bytes > 0) {
      myBits += 10;
    }
    return myBits <= other.bits;
  }

  /**
   * Appends a set of bits to the node of this state and returns the modified state. Does not modify
   * the state itself.
   * 
   * @param mode The mode of these bits (which is what determines the semantics).
   * @param value The actual value of the bits to add (in the least-significant bits).
   */
  public EncodingState appendBits(int mode, int value) {
    EncodingNode resultNode = node;
    int resultBits = bits;
    if (mode != this.mode) {
      int latch = EncodingTables.LATCH_CODES[this.mode][mode];
      resultBits += latch >> 16;
      resultNode = new FixedBitsNode(node, 0xffff & latch, latch >> 16);
    }
    int latchModeBitCount = mode == 2 ? 4 : 5;
    resultBits += latchModeBitCount;
    resultNode = new FixedBitsNode(resultNode, value, latchModeBitCount);
    return new EncodingState(resultNode, mode, 0, resultBits);
  }

  /**
   * Appends a shift to the given mode followed by a 5-bit value, staying in the current mode.
   * 
   * @param mode The mode of the character (which is what determines the semantics).
   * @param value The value of the character.
   */
  public EncodingState appendOffset(int mode, int value) {
    // The shift code is 4 bits in mode 2, otherwise 5 bits
    int latchModeBitCount = this.mode == 2 ? 4 : 5;
    int shift = EncodingTables.SHIFT_CODES[this.mode][mode];
    EncodingNode resultNode = new FixedBitsNode(node, shift, latchModeBitCount);
    resultNode = new FixedBitsNode(resultNode, value, 5);
    return new EncodingState(resultNode, this.mode, 0, this.bits + latchModeBitCount + 5);
  }

  @Override
  public String toString() {
    return String.format(
        "%s bits=%d bytes=%d", EncodingTables.MODE_NAMES[mode], bits, bytes);
  }
}
