/*
 * Streams the bytes of one queue element from a c0_2 or a QueueFileBase, chosen by the
 * constructor. Each constructor starts reading 4 bytes past the element's position, with the
 * element's length as the count of bytes left. Each read passes the advanced position through the
 * file's J or wrapPosition and returns -1 once no bytes are left.
 */
package com.segment.analytics;

import queue.ElementRecord;

import queue.QueueFileBase;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * Input Stream for the bytes of one queue file element.
 */
public final class b0_2 extends InputStream {

  /** 0 reads from a {@link c0_2}, 1 from a {@link QueueFileBase}. */
  public final int a;

  /**
   * Held as Closeable and cast back to c0_2 or QueueFileBase in each read, according to a.
   */
  public final Closeable d;

  /** Current read position in the file. */
  public int b;
  /** Bytes of the element left to read. */
  public int c;

  public b0_2(final c0_2 queueFile, final a0_2 element) {
    super();
    this.a = 0;
    this.d = queueFile;
    // For example, an element at position 100 with length 20 starts reading at J(104) with 20
    // bytes left.
    b =
        queueFile.J(
            element.a + 4);
    c = element.b;
  }

  public b0_2(final QueueFileBase queueFile, final ElementRecord record) {
    super();
    this.a = 1;
    this.d = queueFile;
    b = queueFile.wrapPosition(record.position + 4);
    this.c = record.length;
  }

  @Override
  public final int read() throws IOException {
    switch (a) {
      case 0:
        {
          final c0_2 queueFile = (c0_2) this.d;
          if (c == 0) return -1;
          // The stream keeps its own position in b, so it seeks before every read.
          queueFile.a.seek(b);
          int value = queueFile.a.read();
          b = queueFile.J(b + 1);
          c--;
          return value;
        }
      default:
        {
          final QueueFileBase queueFile = (QueueFileBase) this.d;
          if (c == 0) return -1;
          queueFile.file.seek(b);
          int value = queueFile.file.read();
          b = queueFile.wrapPosition(b + 1);
          c--;
          return value;
        }
    }
  }

  @Override
  public final int read(final byte[] buffer, int offset, int count) throws IOException {
    switch (a) {
      case 0:
        final c0_2 queueFile = (c0_2) this.d;

        // ORing offset and count gives a negative result when either one is negative. With a
        // buffer of 10, offset 8 and count 3, the check fails since 3 > 2.
        if ((offset | count) < 0 || count > buffer.length - offset) {
          throw new ArrayIndexOutOfBoundsException();
        }

        if (c == 0) return -1;
        // A request is cut to the bytes left: with 5 left, asking for 8 returns 5, and the next
        // call returns -1.
        if (count > c) count = c;
        queueFile.u(b, buffer, offset, count);
        b = queueFile.J(b + count);
        c -= count;
        return count;

      default:
        {
          final QueueFileBase queueFileBase = (QueueFileBase) this.d;
          if (buffer == null) throw new NullPointerException("buffer");

          if ((offset | count) < 0 || count > buffer.length - offset) {
            throw new ArrayIndexOutOfBoundsException();
          }
          if (c <= 0) return -1;
          if (count > c) count = c;
          queueFileBase.readAt(b, buffer, offset, count);
          b = queueFileBase.wrapPosition(b + count);
          c -= count;
          return count;
        }
    }
  }
}
