// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry serves: titles and an indicator that follow the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

/** A badge's place on one axis: an anchor and an offset in pixels from it. */
public class BadgeRule {
    private BadgeAnchor anchor;
    private int offset;

    public BadgeRule(BadgeAnchor anchor, int offset) {
        this.anchor = anchor;
        this.offset = offset;
    }

    public BadgeAnchor getAnchor() { return anchor; }

    public void setAnchor(BadgeAnchor anchor) { this.anchor = anchor; }

    public int getOffset() { return offset; }

    public void setOffset(int offset) { this.offset = offset; }
}
