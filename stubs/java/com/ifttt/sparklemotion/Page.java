// Stand-in for the SparkleMotion library, which no registry serves: the ViewPager pages (by index)
// on which an Animation runs.
package com.ifttt.sparklemotion;

public class Page {
    private final int start;
    private final int end;

    private Page(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public static Page allPages() {
        return new Page(0, Integer.MAX_VALUE);
    }

    /** Pages start to end, both included. */
    public static Page pageRange(int start, int end) {
        return new Page(start, end);
    }

    public boolean contains(int page) {
        return page >= start && page <= end;
    }
}
