package com.google.android.exoplayer2;

import android.util.Pair;

import playback.PlaybackOrder;

/**
 * Timeline made of the timelines of several children, one after the other.
 */
public abstract class a_2 extends n3_2 {

  // Number of children.
  private final int c;
  // When set, shuffling is ignored and repeat mode 1 is treated as repeat mode 2.
  private final boolean e;
  // Order of the children when shuffling is enabled.
  private final PlaybackOrder d;

  /**
   * The child count is taken from the shuffle order, so the order must hold exactly one entry per
   * child.
   */
  public a_2(boolean isAtomic, PlaybackOrder shuffleOrder) {
    this.e = isAtomic;
    this.d = shuffleOrder;
    this.c = shuffleOrder.getLength();
  }

  /** Returns the timeline of the child with the given index. */
  protected abstract n3_2 I(int childIndex);

  /** Returns the index of the child which contains the period with the given {@code periodIndex}. */
  protected abstract int y(int periodIndex);

  /** Returns the index of the child with the given {@code childUid}. */
  protected abstract int x(Object childUid);

  /** Returns the first period index belonging to the child with the given {@code childIndex}. */
  protected abstract int E(int childIndex);

  /** Returns the first window index belonging to the child with the given {@code childIndex}. */
  protected abstract int F(int childIndex);

  /** Returns the index of the child which contains the window with the given {@code windowIndex}. */
  protected abstract int z(int windowIndex);

  /** Returns the uid of the child with the given index. */
  protected abstract Object C(int childIndex);

  // Static utility methods.

  /** Returns the second element of a concatenated uid. */
  public static Object A(Object periodUid) {
    return ((Pair) periodUid).second;
  }

  /** Returns the first element of a concatenated uid. */
  public static Object B(Object periodUid) {
    return ((Pair) periodUid).first;
  }

  /** Joins two uids into one. */
  public static Object D(Object firstUid, Object secondUid) {
    return Pair.create(firstUid, secondUid);
  }

  // Internal methods.

  private int G(int childIndex, boolean shuffleModeEnabled) {
    // Returns the next child in play order, or -1 after the last. Without shuffle and with 3
    // children, 2 gives -1.
    if (shuffleModeEnabled) {
      return d.getNextIndex(childIndex);
    } else {
      return (childIndex < c - 1) ? childIndex + 1 : -1;
    }
  }

  /**
   * This mirrors G. Without shuffle, child 0 gives -1.
   */
  private int H(int childIndex, boolean shuffleModeEnabled) {
    if (shuffleModeEnabled) {
      return d.getPreviousIndex(childIndex);
    } else {
      return (childIndex > 0) ? childIndex - 1 : -1;
    }
  }

  @Override
  public int e(boolean shuffleModeEnabled) {
    // A concatenation with no children has no windows in either order.
    if (c == 0) {
      return -1;
    }
    if (e) {
      shuffleModeEnabled = false;
    }
    int firstChildIndex = shuffleModeEnabled ? d.getFirstIndex() : 0;
    // Skip empty children.
    while (I(firstChildIndex).u()) {
      firstChildIndex = G(firstChildIndex, shuffleModeEnabled);
      if (firstChildIndex == -1) {
        return -1;
      }
    }
    // Converts the child's own first window to a global index. For example, a child starting at
    // window 4 whose first window is 1 gives 5.
    return F(firstChildIndex)
        + I(firstChildIndex).e(shuffleModeEnabled);
  }

  @Override
  public int g(boolean shuffleModeEnabled) {
    if (c == 0) {
      return -1;
    }
    if (e) {
      shuffleModeEnabled = false;
    }
    int lastChildIndex = shuffleModeEnabled ? d.getLastIndex() : c - 1;
    // Skip empty children.
    while (I(lastChildIndex).u()) {
      lastChildIndex = H(lastChildIndex, shuffleModeEnabled);
      if (lastChildIndex == -1) {
        return -1;
      }
    }
    return F(lastChildIndex)
        + I(lastChildIndex).g(shuffleModeEnabled);
  }

  @Override
  public int i(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
    if (e) {
      // Adapt repeat mode for atomic concatenations.
      repeatMode = repeatMode == 1 ? 2 : repeatMode;
      shuffleModeEnabled = false;
    }
    int childIndex = z(windowIndex);
    int firstWindowInChild = F(childIndex);
    int nextWindowIndexInChild =
        I(childIndex)
            .i(
                windowIndex - firstWindowInChild,
                repeatMode == 2 ? 0 : repeatMode,
                shuffleModeEnabled);
    // While the child still has a next window, it stays inside that child.
    if (nextWindowIndexInChild != -1) {
      return firstWindowInChild + nextWindowIndexInChild;
    }
    int nextChildIndex = G(childIndex, shuffleModeEnabled);
    // Empty children have no windows, so they are passed over rather than returned.
    while (nextChildIndex != -1 && I(nextChildIndex).u()) {
      nextChildIndex = G(nextChildIndex, shuffleModeEnabled);
    }
    if (nextChildIndex != -1) {
      return F(nextChildIndex)
          + I(nextChildIndex).e(shuffleModeEnabled);
    }
    // Past the last non-empty child, only repeat mode 2 wraps round to the first window.
    if (repeatMode == 2) {
      return e(shuffleModeEnabled);
    }
    return -1;
  }

  @Override
  public int p(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
    if (e) {
      // Adapt repeat mode for atomic concatenations.
      repeatMode = repeatMode == 1 ? 2 : repeatMode;
      shuffleModeEnabled = false;
    }
    int childIndex = z(windowIndex);
    int firstWindowInChild = F(childIndex);
    int previousWindowIndexInChild =
        I(childIndex)
            .p(
                windowIndex - firstWindowInChild,
                repeatMode == 2 ? 0 : repeatMode,
                shuffleModeEnabled);
    if (previousWindowIndexInChild != -1) {
      return firstWindowInChild + previousWindowIndexInChild;
    }
    int previousChildIndex = H(childIndex, shuffleModeEnabled);
    while (previousChildIndex != -1 && I(previousChildIndex).u()) {
      previousChildIndex = H(previousChildIndex, shuffleModeEnabled);
    }
    if (previousChildIndex != -1) {
      return F(previousChildIndex)
          + I(previousChildIndex).g(shuffleModeEnabled);
    }
    // Before the first non-empty child, only repeat mode 2 wraps round to the last window.
    if (repeatMode == 2) {
      return g(shuffleModeEnabled);
    }
    return -1;
  }

  @Override
  public final int f(Object uid) {
    // Uids built by D are always Pairs. Anything else cannot belong to this timeline.
    if (!(uid instanceof Pair)) {
      return -1;
    }
    Object childUid = B(uid);
    Object periodUidInChild = A(uid);
    int childIndex = x(childUid);
    if (childIndex == -1) {
      return -1;
    }
    int periodIndexInChild = I(childIndex).f(periodUidInChild);
    // Shifts the child-relative period index by the child's first period. It stays -1 when the
    // child does not know the uid.
    return periodIndexInChild != -1 ? E(childIndex) + periodIndexInChild : -1;
  }

  @Override
  public final b_2 k(int periodIndex, b_2 period, boolean setIds) {
    int childIndex = y(periodIndex);
    int firstPeriodInChild = E(childIndex);
    int firstWindowInChild = F(childIndex);
    I(childIndex).k(periodIndex - firstPeriodInChild, period, setIds);
    // The child fills period with child-relative values, so this value is shifted by the child's
    // first window.
    period.c += firstWindowInChild;
    if (setIds) {
      // The period uid becomes a pair of child uid and child period uid, so f and l can later
      // split it.
      period.b = D(C(childIndex), com.google.android.exoplayer2.util.a_2.e(period.b));
    }
    return period;
  }

  @Override
  public final b_2 l(Object periodUid, b_2 period) {
    Object childUid = B(periodUid);
    Object periodUidInChild = A(periodUid);
    int childIndex = x(childUid);
    int firstWindowInChild = F(childIndex);
    I(childIndex).l(periodUidInChild, period);
    period.c += firstWindowInChild;
    // periodUid is already the concatenated pair, so it is stored unchanged.
    period.b = periodUid;
    return period;
  }

  @Override
  public final Object q(int periodIndex) {
    int childIndex = y(periodIndex);
    int firstPeriodInChild = E(childIndex);
    Object periodUidInChild =
        I(childIndex).q(periodIndex - firstPeriodInChild);
    return D(C(childIndex), periodUidInChild);
  }

  @Override
  public final d_2 s(
      int windowIndex, d_2 window, long defaultPositionProjectionUs) {
    int childIndex = z(windowIndex);
    int firstPeriodInChild = E(childIndex);
    int firstWindowInChild = F(childIndex);
    I(childIndex)
        .s(windowIndex - firstWindowInChild, window, defaultPositionProjectionUs);
    Object windowUid = C(childIndex);
    // The window uid becomes a pair only when the child's uid differs from n3_2.d_2.r. Otherwise
    // the child uid alone is used.
    if (!n3_2.d_2.r.equals(window.a)) {
      windowUid = D(windowUid, window.a);
    }
    window.a = windowUid;
    // Both period indices are shifted from child-relative to global by the child's first period.
    window.o += firstPeriodInChild;
    window.p += firstPeriodInChild;
    return window;
  }
}
