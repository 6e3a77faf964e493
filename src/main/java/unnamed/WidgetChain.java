/*
 * Walks a chain of ConstraintWidgets from headWidget in one orientation and caches totals about
 * it. computeChain follows the forward link W[offset + 1].f to the next widget only when that
 * widget's backward link points back, and stops at the first widget without such a pair. Along the
 * way it rebuilds each widget's F0 entry (next in the chain) and E0 entry (next counted
 * MATCH_CONSTRAINT widget). It also counts widgets and sums sizes, weights and the f() values of
 * both ends, and sets the ratio, weight and simple-chain flags. computeIfNeeded limits the walk to
 * one run.
 */
package unnamed;

import java.util.ArrayList;

public class WidgetChain {
    public ConstraintWidget firstVisibleWidget;
    public ConstraintWidget headWidget;
    public ConstraintWidget lastVisibleWidget;
    public ConstraintWidget tailWidget;
    public ConstraintWidget firstMatchConstraintWidget;
    public ConstraintWidget lastMatchConstraintWidget;
    public float totalWeight = 0.0f;
    public int widgetsMatchCount;
    public int widgetsCount;
    public boolean useEndOfChain;
    public int orientation;
    public ConstraintWidget lastChainWidget;
    public ArrayList<ConstraintWidget> widgets;
    public boolean isSimpleChain;
    public int totalSize;
    public int totalMinSize;
    public int visibleWidgets;
    public boolean hasUndefinedWeights;
    public boolean hasConstrainedWeights;
    public boolean hasRatio;
    public boolean hasComplexMatchWeights;
    public boolean isComputed;

    public WidgetChain(ConstraintWidget widget, int orientation, boolean isChainReversed) {
        this.headWidget = widget;
        this.orientation = orientation;
        this.useEndOfChain = isChainReversed;
    }

    /**
     * True only when V() is not 8, the Z entry is MATCH_CONSTRAINT and the y entry is 0 or 3. A y
     * of 2 is counted by computeChain but fails this test.
     */
    public static boolean isMatchConstrained(ConstraintWidget widget, int orientation) {
        return widget.V() != 8 && widget.Z[orientation] == ConstraintWidget.DimensionBehavior.MATCH_CONSTRAINT && (widget.y[orientation] == 0 || widget.y[orientation] == 3);
    }

    public final void computeChain() {
        int nextDimen;
        WidgetChain widgetChain = this;
        // Each orientation uses two entries of W: orientation 0 reads W[0] and W[1], and
        // orientation 1 reads W[2] and W[3].
        int offset = widgetChain.orientation * 2;
        ConstraintWidget widget = widgetChain.headWidget;
        boolean done = false;
        widgetChain.isSimpleChain = true;
        ConstraintWidget previous = widget;
        while (!done) {
            widgetChain.widgetsCount++;
            ConstraintWidget[] nextChainWidget = widget.F0;
            int i = widgetChain.orientation;
            ConstraintWidget next = null;
            // Clearing this widget's F0 and E0 entries first drops links left by an earlier pass;
            // F0 is refilled from the previous widget further down.
            nextChainWidget[i] = null;
            widget.E0[i] = null;
            if (widget.V() != 8) {
                widgetChain.visibleWidgets++;
                if (widget.u(widgetChain.orientation) != ConstraintWidget.DimensionBehavior.MATCH_CONSTRAINT) {
                    widgetChain.totalSize += widget.E(widgetChain.orientation);
                }
                // totalSize takes the f() values at both ends of every counted widget, and the two
                // outermost values are subtracted after the loop.
                widgetChain.totalSize = widgetChain.totalSize + widget.W[offset].f();
                widgetChain.totalSize = widgetChain.totalSize + widget.W[offset + 1].f();
                // totalMinSize keeps every end f() value, including the two outermost ones.
                widgetChain.totalMinSize = (widgetChain.totalMinSize + widget.W[offset].f()) + widget.W[offset + 1].f();
                if (widgetChain.firstVisibleWidget == null) {
                    widgetChain.firstVisibleWidget = widget;
                }
                widgetChain.lastVisibleWidget = widget;
                ConstraintWidget.DimensionBehavior[] nextChainWidget2 = widget.Z;
                int i2 = widgetChain.orientation;
                if (nextChainWidget2[i2] == ConstraintWidget.DimensionBehavior.MATCH_CONSTRAINT) {
                    nextDimen = widget.y[i2];
                    if (nextDimen == 0 || nextDimen == 3 || nextDimen == 2) {
                        widgetChain.widgetsMatchCount++;
                        float weight = widget.D0[i2];
                        // Only positive weights add to totalWeight. A negative weight instead sets
                        // hasUndefinedWeights, and a weight of zero counts as constrained.
                        if (weight > 0.0f) {
                            widgetChain.totalWeight += weight;
                        }
                        if (isMatchConstrained(widget, i2)) {
                            if (weight < 0.0f) {
                                widgetChain.hasUndefinedWeights = true;
                            } else {
                                widgetChain.hasConstrainedWeights = true;
                            }
                            // The list is created lazily, so widgets stays null when no widget
                            // passes isMatchConstrained.
                            if (widgetChain.widgets == null) {
                                widgetChain.widgets = new ArrayList<>();
                            }
                            widgetChain.widgets.add(widget);
                        }
                        if (widgetChain.firstMatchConstraintWidget == null) {
                            widgetChain.firstMatchConstraintWidget = widget;
                        }
                        // Links the counted MATCH_CONSTRAINT widgets through E0, running from
                        // firstMatchConstraintWidget to lastMatchConstraintWidget.
                        if (widgetChain.lastMatchConstraintWidget != null) {
                            widgetChain.lastMatchConstraintWidget.E0[widgetChain.orientation] = widget;
                        }
                        widgetChain.lastMatchConstraintWidget = widget;
                    }
                    if (widgetChain.orientation == 0) {
                        if (widget.w != 0) {
                            widgetChain.isSimpleChain = false;
                        } else if (widget.z != 0 || widget.A != 0) {
                            widgetChain.isSimpleChain = false;
                        }
                    } else if (widget.x != 0) {
                        widgetChain.isSimpleChain = false;
                    } else if (widget.C != 0 || widget.D != 0) {
                        widgetChain.isSimpleChain = false;
                    }
                    if (widget.d0 != 0.0f) {
                        widgetChain.isSimpleChain = false;
                        widgetChain.hasRatio = true;
                    }
                }
            }
            if (previous != widget) {
                previous.F0[widgetChain.orientation] = widget;
            }
            ConstraintAnchor nextAnchor = widget.W[offset + 1].f;
            if (nextAnchor != null) {
                ConstraintWidget next2 = nextAnchor.d;
                ConstraintAnchor backAnchor = next2.W[offset].f;
                // The link is followed only when it is mutual; a one-way link ends the chain at
                // this widget.
                if (backAnchor != null && backAnchor.d == widget) {
                    next = next2;
                }
            }
            if (next == null) {
                next = widget;
                done = true;
            }
            previous = widget;
            widget = next;
            widgetChain = this;
        }
        if (this.firstVisibleWidget != null) {
            // Example: two counted widgets that are not MATCH_CONSTRAINT under u(), with E() of
            // 100 and 50 and every end f() of 8, give 116 + 66 = 182 in the loop. These two
            // subtractions bring that to 166, while totalMinSize stays 32.
            this.totalSize -= this.firstVisibleWidget.W[offset].f();
        }
        if (this.lastVisibleWidget != null) {
            this.totalSize -= this.lastVisibleWidget.W[offset + 1].f();
        }
        this.lastChainWidget = widget;
        // tailWidget is the chain's last widget only in orientation 0 with useEndOfChain set;
        // otherwise it is the head.
        if (this.orientation == 0 && this.useEndOfChain) {
            this.tailWidget = widget;
        } else {
            this.tailWidget = this.headWidget;
        }
        this.hasComplexMatchWeights = this.hasUndefinedWeights && this.hasConstrainedWeights;
    }

    /**
     * computeChain adds to its counters without resetting them, so a second run would count
     * everything twice. isComputed limits the work to one run per chain.
     */
    public void computeIfNeeded() {
        if (!this.isComputed) {
            computeChain();
        }
        this.isComputed = true;
    }
}
