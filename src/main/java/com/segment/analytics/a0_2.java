package com.segment.analytics;

/**
 * Data structure to keep pointer (position in the file) - length for every element.
 */
public final class a0_2 {
  /** Position in file. */
  public final int a;

  /** The length of the element. */
  public final int b;

  /** Element at position 0 with length 0. */
  public static final a0_2 c = new a0_2(0, 0);

  /**
   * Constructor.
   *
   * @param position The position in the file of the element.
   * @param length The length of the element in bytes.
   */
  public a0_2(int position, int length) {
    // Stored as given with no range check, so negative values pass through unchanged.
    this.a = position;
    this.b = length;
  }

  /**
   * Prints, for example, a0_2[position = 16, length = 4].
   */
  @Override
  public final String toString() {
    return a0_2.class.getSimpleName()
        + "["
        + "position = "
        + a
        + ", length = "
        + b
        + "]";
  }
}
