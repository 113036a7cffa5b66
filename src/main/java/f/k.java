package f;

import java.util.Arrays;

/** A string of bytes. */
public final class k extends d_2 {
  /**
   * Each entry is a segment's backing array, shared and not copied. Only the span recorded in q
   * belongs to this string.
   */
  public final transient byte[][] p;
  /**
   * Two halves of p.length entries each. q[s] is the cumulative byte count through segment s, and
   * q[p.length + s] is where segment s starts in p[s]. Example: spans of 3 and 5 bytes starting at
   * 2 and 0 give q = {3, 8, 2, 0}.
   */
  public final transient int[] q;

  public k(a_2 buffer, int byteCount) {
    super(null);
    n.b(buffer.l, 0, byteCount);

    // Walk through the buffer to count how many segments we'll need.
    int offset = 0;
    int segmentCount = 0;
    // This first pass only sizes the arrays. It stops once byteCount bytes are covered, so later
    // segments are never visited.
    for (i s = buffer.k; offset < byteCount; s = s.f_3) {
      if (s.c == s.b) {
        throw new AssertionError("s.limit == s.pos"); // Empty segment.
      }
      offset += s.c - s.b;
      segmentCount++;
    }

    // Walk through the buffer again to assign segments and build the directory.
    p = new byte[segmentCount][];
    q = new int[segmentCount * 2];
    offset = 0;
    int segmentIndex = 0;
    for (i s = buffer.k; offset < byteCount; s = s.f_3) {
      p[segmentIndex] = s.a;
      offset += s.c - s.b;
      // Despite sharing more bytes, only report having up to byteCount.
      q[segmentIndex] = Math.min(offset, byteCount);
      q[p.length + segmentIndex] = s.b;
      // Set on every segment whose array is now referenced from p.
      s.d = true;
      segmentIndex++;
    }
  }

  @Override public String e() {
    return p().e();
  }

  @Override public String m() {
    return p().m();
  }

  /**
   * Example with q = {3, 8, 2, 0}: pos 4 lies in segment 1, which begins at offset 3, so the byte
   * is p[1][4 - 3 + 0].
   */
  @Override public byte d(int pos) {
    n.b(q[p.length - 1], pos, 1);
    int segment = n(pos);
    int segmentOffset = (segment == 0) ? 0 : q[segment - 1];
    int segmentPos = q[p.length + segment];
    return p[segment][pos - segmentOffset + segmentPos];
  }

  @Override public int j() {
    return q[p.length - 1];
  }

  @Override public byte[] f() {
    return o();
  }

  @Override public d_2 l(int beginIndex, int endIndex) {
    return p().l(beginIndex, endIndex);
  }

  /**
   * Searching pos + 1 finds the first segment whose cumulative end exceeds pos. With ends {3, 8},
   * pos 2 finds 3 at index 0, and pos 3 misses and inserts at 1. Searching pos itself would put
   * pos 3 in segment 0.
   */
  public final int n(int pos) {
    int i = Arrays.binarySearch(q, 0, p.length, pos + 1);
    return i >= 0 ? i : ~i;
  }

  @Override public boolean h(int offset, d_2 other, int otherOffset, int byteCount) {
    // An out-of-range offset or length returns false instead of throwing.
    if (offset < 0 || offset > j() - byteCount) return false;

    // Go segment-by-segment, and then delegate the actual comparison.
    for (int s = n(offset); byteCount > 0; s++) {
      int segmentOffset = (s == 0) ? 0 : q[s - 1];
      // q[s] - offset is the number of bytes left in segment s from offset, so each step stops at
      // the segment end or at byteCount, whichever comes first.
      int byteCountInSegment = Math.min(byteCount, (q[s] - segmentOffset) + segmentOffset - offset);
      int segmentPos = offset - segmentOffset + q[p.length + s];
      if (!other.i(otherOffset, p[s], segmentPos, byteCountInSegment)) {
        return false;
      }
      offset += byteCountInSegment;
      otherOffset += byteCountInSegment;
      byteCount -= byteCountInSegment;
    }
    return true;
  }

  @Override public boolean i(int offset, byte[] other, int otherOffset, int byteCount) {
    if (offset < 0 || offset > j() - byteCount
        || otherOffset < 0 || otherOffset > other.length - byteCount) {
      return false;
    }

    // Go segment-by-segment, and then delegate the actual comparison.
    for (int s = n(offset); byteCount > 0; s++) {
      int segmentOffset = (s == 0) ? 0 : q[s - 1];
      int byteCountInSegment = Math.min(byteCount, (q[s] - segmentOffset) + segmentOffset - offset);
      int segmentPos = offset - segmentOffset + q[p.length + s];
      if (!n.a(p[s], segmentPos, other, otherOffset, byteCountInSegment)) {
        return false;
      }
      offset += byteCountInSegment;
      otherOffset += byteCountInSegment;
      byteCount -= byteCountInSegment;
    }
    return true;
  }

  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    } else if (o instanceof d_2) {
      d_2 that = (d_2) o;
      // The length check keeps a longer string that starts with these bytes from comparing equal.
      return that.j() == j() && h(0, that, 0, j());
    }
    return false;
  }

  @Override public int hashCode() {
    // A nonzero this.l is returned as is. A computed hash of 0 is recomputed on every call.
    int result = this.l;
    if (result != 0) return result;

    result = 1;
    int segmentOffset = 0;
    for (int s = 0, segmentsLength = p.length; s < segmentsLength; s++) {
      byte[] segment = p[s];
      int segmentPos = q[segmentsLength + s];
      int nextSegmentOffset = q[s];
      // This is the end index inside the segment, not a count. For a 3-byte span starting at 2,
      // the loop runs from 2 to 5. The inner p is that index and shadows the field.
      int byteCountInSegment = (nextSegmentOffset - segmentOffset) + segmentPos;
      for (int p = segmentPos; p < byteCountInSegment; p++) {
        result = 31 * result + segment[p];
      }
      segmentOffset = nextSegmentOffset;
    }
    this.l = result;
    return result;
  }

  /** Returns a copy as a non-segmented byte string. */
  public final d_2 p() {
    return new d_2(o());
  }

  public byte[] o() {
    // This allocates a new array on every call. f(), p() and the string methods all copy every
    // byte through here.
    byte[] result = new byte[q[p.length - 1]];
    int segmentOffset = 0;
    for (int s = 0, segmentsLength = p.length; s < segmentsLength; s++) {
      int segmentPos = q[segmentsLength + s];
      int nextSegmentOffset = q[s];
      System.arraycopy(p[s], segmentPos, result, segmentOffset, nextSegmentOffset - segmentOffset);
      segmentOffset = nextSegmentOffset;
    }
    return result;
  }

  @Override public String toString() {
    return p().toString();
  }
}
