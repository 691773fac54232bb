package com.google.android.exoplayer2;

import android.util.Pair;

import com.google.android.exoplayer2.source.ShuffleOrder;
import com.google.android.exoplayer2.util.Assertions;

/**
 * Timeline made of the timelines of several children, one after the other.
 */
public abstract class a_2 extends Timeline {

  // Number of children.
  private final int c;
  // When set, shuffling is ignored and repeat mode 1 is treated as repeat mode 2.
  private final boolean e;
  // Order of the children when shuffling is enabled.
  private final ShuffleOrder d;

  /**
   * The child count is taken from the shuffle order, so the order must hold exactly one entry per
   * child.
   */
  public a_2(boolean isAtomic, ShuffleOrder shuffleOrder) {
    this.e = isAtomic;
    this.d = shuffleOrder;
    this.c = shuffleOrder.getLength();
  }

  /** Returns the timeline of the child with the given index. */
  protected abstract Timeline I(int childIndex);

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
  public int getFirstWindowIndex(boolean shuffleModeEnabled) {
    // A concatenation with no children has no windows in either order.
    if (c == 0) {
      return -1;
    }
    if (e) {
      shuffleModeEnabled = false;
    }
    int firstChildIndex = shuffleModeEnabled ? d.getFirstIndex() : 0;
    // Skip empty children.
    while (I(firstChildIndex).isEmpty()) {
      firstChildIndex = G(firstChildIndex, shuffleModeEnabled);
      if (firstChildIndex == -1) {
        return -1;
      }
    }
    // Converts the child's own first window to a global index. For example, a child starting at
    // window 4 whose first window is 1 gives 5.
    return F(firstChildIndex)
        + I(firstChildIndex).getFirstWindowIndex(shuffleModeEnabled);
  }

  @Override
  public int getLastWindowIndex(boolean shuffleModeEnabled) {
    if (c == 0) {
      return -1;
    }
    if (e) {
      shuffleModeEnabled = false;
    }
    int lastChildIndex = shuffleModeEnabled ? d.getLastIndex() : c - 1;
    // Skip empty children.
    while (I(lastChildIndex).isEmpty()) {
      lastChildIndex = H(lastChildIndex, shuffleModeEnabled);
      if (lastChildIndex == -1) {
        return -1;
      }
    }
    return F(lastChildIndex)
        + I(lastChildIndex).getLastWindowIndex(shuffleModeEnabled);
  }

  @Override
  public int getNextWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
    if (e) {
      // Adapt repeat mode for atomic concatenations.
      repeatMode = repeatMode == 1 ? 2 : repeatMode;
      shuffleModeEnabled = false;
    }
    int childIndex = z(windowIndex);
    int firstWindowInChild = F(childIndex);
    int nextWindowIndexInChild =
        I(childIndex)
            .getNextWindowIndex(
                windowIndex - firstWindowInChild,
                repeatMode == 2 ? 0 : repeatMode,
                shuffleModeEnabled);
    // While the child still has a next window, it stays inside that child.
    if (nextWindowIndexInChild != -1) {
      return firstWindowInChild + nextWindowIndexInChild;
    }
    int nextChildIndex = G(childIndex, shuffleModeEnabled);
    // Empty children have no windows, so they are passed over rather than returned.
    while (nextChildIndex != -1 && I(nextChildIndex).isEmpty()) {
      nextChildIndex = G(nextChildIndex, shuffleModeEnabled);
    }
    if (nextChildIndex != -1) {
      return F(nextChildIndex)
          + I(nextChildIndex).getFirstWindowIndex(shuffleModeEnabled);
    }
    // Past the last non-empty child, only repeat mode 2 wraps round to the first window.
    if (repeatMode == 2) {
      return getFirstWindowIndex(shuffleModeEnabled);
    }
    return -1;
  }

  @Override
  public int getPreviousWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
    if (e) {
      // Adapt repeat mode for atomic concatenations.
      repeatMode = repeatMode == 1 ? 2 : repeatMode;
      shuffleModeEnabled = false;
    }
    int childIndex = z(windowIndex);
    int firstWindowInChild = F(childIndex);
    int previousWindowIndexInChild =
        I(childIndex)
            .getPreviousWindowIndex(
                windowIndex - firstWindowInChild,
                repeatMode == 2 ? 0 : repeatMode,
                shuffleModeEnabled);
    if (previousWindowIndexInChild != -1) {
      return firstWindowInChild + previousWindowIndexInChild;
    }
    int previousChildIndex = H(childIndex, shuffleModeEnabled);
    while (previousChildIndex != -1 && I(previousChildIndex).isEmpty()) {
      previousChildIndex = H(previousChildIndex, shuffleModeEnabled);
    }
    if (previousChildIndex != -1) {
      return F(previousChildIndex)
          + I(previousChildIndex).getLastWindowIndex(shuffleModeEnabled);
    }
    // Before the first non-empty child, only repeat mode 2 wraps round to the last window.
    if (repeatMode == 2) {
      return getLastWindowIndex(shuffleModeEnabled);
    }
    return -1;
  }

  @Override
  public final int getIndexOfPeriod(Object uid) {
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
    int periodIndexInChild = I(childIndex).getIndexOfPeriod(periodUidInChild);
    // Shifts the child-relative period index by the child's first period. It stays -1 when the
    // child does not know the uid.
    return periodIndexInChild != -1 ? E(childIndex) + periodIndexInChild : -1;
  }

  @Override
  public final Period getPeriod(int periodIndex, Period period, boolean setIds) {
    int childIndex = y(periodIndex);
    int firstPeriodInChild = E(childIndex);
    int firstWindowInChild = F(childIndex);
    I(childIndex).getPeriod(periodIndex - firstPeriodInChild, period, setIds);
    // The child fills period with child-relative values, so this value is shifted by the child's
    // first window.
    period.windowIndex += firstWindowInChild;
    if (setIds) {
      // The period uid becomes a pair of child uid and child period uid, so getIndexOfPeriod and getPeriodByUid can later
      // split it.
      period.uid = D(C(childIndex), Assertions.checkNotNull(period.uid));
    }
    return period;
  }

  @Override
  public final Period getPeriodByUid(Object periodUid, Period period) {
    Object childUid = B(periodUid);
    Object periodUidInChild = A(periodUid);
    int childIndex = x(childUid);
    int firstWindowInChild = F(childIndex);
    I(childIndex).getPeriodByUid(periodUidInChild, period);
    period.windowIndex += firstWindowInChild;
    // periodUid is already the concatenated pair, so it is stored unchanged.
    period.uid = periodUid;
    return period;
  }

  @Override
  public final Object getUidOfPeriod(int periodIndex) {
    int childIndex = y(periodIndex);
    int firstPeriodInChild = E(childIndex);
    Object periodUidInChild =
        I(childIndex).getUidOfPeriod(periodIndex - firstPeriodInChild);
    return D(C(childIndex), periodUidInChild);
  }

  @Override
  public final Window getWindow(
      int windowIndex, Window window, long defaultPositionProjectionUs) {
    int childIndex = z(windowIndex);
    int firstPeriodInChild = E(childIndex);
    int firstWindowInChild = F(childIndex);
    I(childIndex)
        .getWindow(windowIndex - firstWindowInChild, window, defaultPositionProjectionUs);
    Object windowUid = C(childIndex);
    // The window uid becomes a pair only when the child's uid differs from Window.SINGLE_WINDOW_UID. Otherwise
    // the child uid alone is used.
    if (!Window.SINGLE_WINDOW_UID.equals(window.uid)) {
      windowUid = D(windowUid, window.uid);
    }
    window.uid = windowUid;
    // Both period indices are shifted from child-relative to global by the child's first period.
    window.firstPeriodIndex += firstPeriodInChild;
    window.lastPeriodIndex += firstPeriodInChild;
    return window;
  }
}
