/*
 * Arranges child views in wrapped rows. onMeasure and onLayout each run the same line-breaking
 * walk: a child starts a new line when it would pass the right bound, or when its index is a
 * multiple of maxItemsInLine, unless singleLine is set. aisDistribution chooses how widths are
 * handed out. The fill-proportionally mode stores per-child width shares in childPercentage and
 * can zero itemSpacing and scale content during measure. onLayout reads those shares and
 * lineMaxWidth, so it relies on a preceding onMeasure. Right flow alignment mirrors positions, and
 * with isFlowView false the container takes its full bounds and recentres each child on its
 * current corner.
 */
package com.calvotro.clover_cloud.cloudpage.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.calvotro.clover_cloud.R
import com.calvotro.clover_cloud.cloudpage.action_items.CLBaseActionItemView
import com.calvotro.ibetter.ClickBinder
import com.calvotro.ibetter.logDebug

/**
 * Tag passed to logDebug for the per-child trace in onLayout.
 */
private val TAG = "CSAisContainer"

/**
 * Margins are read only from children whose layout params already are MarginLayoutParams; for any
 * other child, margins count as zero.
 */
class CSAisContainer : ViewGroup {
    /**
     * The DISTRIBUTION_ values select a branch in both onMeasure and onLayout, and
     * FLOW_ALIGNMENT_RIGHT makes onLayout mirror positions horizontally.
     */
    companion object {
        const val FLOW_ALIGNMENT_LEFT = 0
        const val FLOW_ALIGNMENT_CENTER = 1
        const val FLOW_ALIGNMENT_RIGHT = 2

        const val FLOW_LINE_ALIGNMENT_TOP = 0
        const val FLOW_LINE_ALIGNMENT_CENTER = 1
        const val FLOW_LINE_ALIGNMENT_BOTTOM = 2

        const val DISTRIBUTION_FILL = 0
        const val DISTRIBUTION_FILL_EQUALLY = 1
        const val DISTRIBUTION_FILL_PROPORTIONALLY = 2
        const val DISTRIBUTION_EQUAL_SPACING = 3
        const val DISTRIBUTION_EQUAL_CENTERING = 4
    }

    // Share of the total children width per child, used by DISTRIBUTION_FILL_PROPORTIONALLY
    private val childPercentage = ArrayList<Float>()
    // Item spacing in effect before DISTRIBUTION_FILL_PROPORTIONALLY dropped it to zero
    private var droppedItemSpacing: Int? = null

    /**
     * When set and singleLine is false, a line break happens at every child index that is a
     * multiple of this count, GONE children included. For example, 3 breaks before indices 0, 3
     * and 6, so even the first line starts lineSpacing below the top padding.
     */
    var maxItemsInLine : Int? = null
    /**
     * Disables both wrap rules, so every child stays on the first line even past the right bound.
     */
    var singleLine = false
    /**
     * Vertical gap added below the lowest bottom edge of the previous line.
     */
    var lineSpacing = ClickBinder.dpToPx(2)
    /**
     * Horizontal gap after each child; onMeasure may set it to zero in the fill-proportionally
     * mode.
     */
    var itemSpacing = ClickBinder.dpToPx(2)
    var flowAlignment = 0
    /**
     * Only right flow alignment counts; onLayout uses it to swap the left and right padding.
     */
    val isRtl: Boolean
        get() {
            return flowAlignment == FLOW_ALIGNMENT_RIGHT
        }
    var aisAlignment = 0
    var aisDistribution = 0
    var containerKey: String? = null
    /**
     * When false, onMeasure reports the available bounds rather than the content size, and
     * onLayout recentres children instead of flowing them.
     */
    var isFlowView: Boolean = true
    /**
     * Set by onMeasure to the available width, or Int.MAX_VALUE when unspecified; onLayout uses it
     * as the full width for fill-equally and fill-proportionally slots.
     */
    var lineMaxWidth: Int = 0

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {}

    /**
     * Resolves one dimension against its spec mode: AT_MOST caps the content at size, EXACTLY
     * takes size, and anything else takes the content. For example, AT_MOST 300 with content 420
     * gives 300.
     */
    private fun getMeasuredDimension(size: Int, mode: Int, contentSize: Int): Int {
        var result = 0
        when (mode) {
            MeasureSpec.AT_MOST -> {
                result = Math.min(contentSize, size)
            }
            MeasureSpec.EXACTLY -> {
                result = size
            }
            else -> {
                result = contentSize
            }
        }
        return result
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthSize = MeasureSpec.getSize(widthMeasureSpec)
        var widthMode = MeasureSpec.getMode(widthMeasureSpec)
        var heightSize = MeasureSpec.getSize(heightMeasureSpec)
        var heightMode = MeasureSpec.getMode(heightMeasureSpec)


        // An unspecified dimension counts as unbounded, so width-based wrapping never triggers for
        // it.
        val measuredW = if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.EXACTLY) widthSize else Int.MAX_VALUE
        val measuredH = if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.EXACTLY) heightSize else Int.MAX_VALUE

        var curX : Int = 0
        curX = paddingLeft
        var curY = paddingTop
        // Lowest bottom edge placed so far; the next line starts below it
        var childBottom = paddingTop

        var right = 0
        var bottom = 0

        val rightBound = measuredW - paddingRight
        val bottomBound = measuredH - paddingBottom
        var maxChildHeight = 0

        lineMaxWidth = measuredW

        var totalOfViewsWidth = 0
        // First pass measures each visible child with the container's own specs to get natural
        // sizes; the summed widths feed the proportional shares.
        for(i in 0 until childCount) {
            val child = getChildAt(i)
            if(child.visibility == View.GONE) continue
            child.measure(widthMeasureSpec, heightMeasureSpec)
            if(child.measuredHeight > maxChildHeight) maxChildHeight = child.measuredHeight
            totalOfViewsWidth += child.measuredWidth
        }

        // Shares are rebuilt on every measure and indexed by child index, with an entry for every
        // child. For example, widths 100 and 300 give shares 0.25 and 0.75.
        if(aisDistribution == DISTRIBUTION_FILL_PROPORTIONALLY) {
            this.childPercentage.clear()
            for(i in 0 until childCount) {
                val child = getChildAt(i)
                val childPercentage = child.measuredWidth.toFloat() / totalOfViewsWidth.toFloat()
                this.childPercentage.add(childPercentage)
            }
        }

        // Second pass measures each child per distribution, then runs the wrap walk only to find
        // the content extent.
        for(i in 0 until childCount) {
            val child = getChildAt(i)
            if(child.visibility == View.GONE) continue

            when (aisDistribution) {
                DISTRIBUTION_FILL -> measureChild(child, widthMeasureSpec, heightMeasureSpec)
                DISTRIBUTION_FILL_EQUALLY -> {
                    // Inner width minus the gaps between children, divided by the child count. For
                    // example, 1000 inner pixels, 4 children and 10px spacing give (1000 - 30) / 4
                    // = 242, and the content view's layout width is set to match.
                    var equalChildWidth : Int = (measuredW - paddingRight - paddingLeft - (childCount - 1) * itemSpacing) / childCount
                    if(child is CLBaseActionItemView) {
                        child.getAISContentView()?.layoutParams?.width = equalChildWidth
                    }
                    measureChild(child, equalChildWidth, heightMeasureSpec)
                }
                DISTRIBUTION_FILL_PROPORTIONALLY -> {
                    // A spacing set from outside since the drop replaces the remembered one
                    if (itemSpacing != 0) droppedItemSpacing = null
                    // Natural widths plus gaps, using the remembered spacing so the fit check does
                    // not flip just because spacing is currently zero.
                    var childWidth = ( childCount - 1 ) * (droppedItemSpacing ?: itemSpacing) + totalOfViewsWidth
                    // When the children plus gaps and an 8dp margin do not fit, spacing drops to
                    // zero until they fit again and the content shrinks to 10% below the fit
                    // ratio, but never below half size.
                    if ( measuredW < childWidth + ClickBinder.dpToPx(8) ) {
                        if (droppedItemSpacing == null) droppedItemSpacing = itemSpacing
                        this.itemSpacing = 0
                        // For example, width 900 over 1200 of content gives 0.75 - 0.1 = 0.65,
                        // while 500 gives about 0.32, which is then clamped to 0.5.
                        var scale = (measuredW).toFloat() / totalOfViewsWidth.toFloat() - 0.1f
                        if (scale < 0.5f) {
                            scale = 0.5f
                        }
                        if (child is CLBaseActionItemView) {
                            child.getAISContentView()?.scaleX = scale
                            child.getAISContentView()?.scaleY = scale
                        }
                    } else {
                        // Once the children fit again, the remembered spacing is restored and the
                        // content scale returns to 1.
                        droppedItemSpacing?.let { this.itemSpacing = it }
                        droppedItemSpacing = null
                        if (child is CLBaseActionItemView) {
                            child.getAISContentView()?.scaleX = 1f
                            child.getAISContentView()?.scaleY = 1f
                        }
                    }
                    // The slot is the inner width times this child's share, less one spacing. For
                    // example, 1000 inner pixels, share 0.25 and spacing 8 give 242.
                    var childWidth2 = ((measuredW - paddingRight - paddingLeft) * childPercentage[i] - itemSpacing).toInt()
                    if(child is CLBaseActionItemView) {
                        child.getAISContentView()?.layoutParams?.width = childWidth2
                    }
                    measureChild(child, childWidth2, heightMeasureSpec)
                }
                DISTRIBUTION_EQUAL_SPACING -> measureChild(child, widthMeasureSpec, heightMeasureSpec)
                DISTRIBUTION_EQUAL_CENTERING -> measureChild(child, widthMeasureSpec, heightMeasureSpec)
            }

            var childLeftMargin = 0
            var childRightMargin = 0
            var childBottomMargin = 0
            val lp = child.layoutParams
            if (lp is MarginLayoutParams) {
                val lpMargins = lp as MarginLayoutParams
                childLeftMargin = lpMargins.leftMargin
                childRightMargin = lpMargins.rightMargin
                childBottomMargin = lpMargins.bottomMargin
            }

            // The next line starts below the lowest bottom edge so far, so the tallest child on a
            // line sets where the following line begins.
            if (curX + childLeftMargin + child.measuredWidth > rightBound && !singleLine) {
                curX = paddingLeft
                curY = childBottom + lineSpacing
            }

            if (maxItemsInLine != null && !singleLine) {
                val mod = i % (maxItemsInLine ?: 0)
                if (mod == 0) {
                    curX = paddingLeft
                    curY = childBottom + lineSpacing
                }
            }

            // Positions here are tracked only to grow right and bottom; no child is placed during
            // measure.
            val childL = curX + childLeftMargin
            val childT = curY
            val childR = childL + child.measuredWidth
            childBottom = maxOf(childBottom, childT + child.measuredHeight)

            if (childR > right) {
                right = childR
            }
            if (childBottom > bottom) {
                bottom = childBottom
            }

            // The advance includes both margins and the trailing spacing, but right is taken from
            // child edges, so trailing spacing never widens the extent.
            curX += childLeftMargin + childRightMargin + child.measuredWidth + itemSpacing

            // Only the last child's right and bottom margins are added to the extent.
            if (i == childCount - 1) {
                right += childRightMargin
                bottom += childBottomMargin
            }
        }

        right += paddingRight
        bottom += paddingBottom

        // Flow views size to their content within the spec; otherwise the bounds less the right
        // and bottom padding are used.
        if (isFlowView) {
            setMeasuredDimension(getMeasuredDimension(widthSize, widthMode, right),
                    getMeasuredDimension(heightSize, heightMode, bottom))
        } else {
            setMeasuredDimension(getMeasuredDimension(widthSize, widthMode, rightBound),
                    getMeasuredDimension(heightSize, heightMode, bottomBound))
        }
    }

    /**
     * Repeats onMeasure's wrap walk against the laid-out width r - l and places each visible
     * child. GONE children are tagged with row index -1 under R.id.row_index_key.
     */
    override fun onLayout(randomVariableThatNeedsToBeDetached: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (childCount == 0) {
            return
        }

        var maxChildHeight = 0

        val paddingLeft: Int
        // For right alignment the paddings swap, because mirrored positions are first computed as
        // if flowing from the left.
        paddingLeft = if (isRtl) getPaddingRight() else getPaddingLeft()
        val paddingRight: Int
        paddingRight = if (isRtl) getPaddingLeft() else getPaddingRight()

        var curX = paddingLeft
        var curY = paddingTop
        // Bottom edge of the last placed child
        var childBottom = paddingTop
        // Lowest bottom edge placed so far; the next line starts below it
        var lineBottom = paddingTop

        val rightBound = r - l - paddingRight

        // The tallest measured child, GONE children included, sets the band that shorter children
        // are centred in.
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child == null) {
                throw IndexOutOfBoundsException()
            }
            if (child.measuredHeight > maxChildHeight) {
                maxChildHeight = child.measuredHeight
            }
        }

        for (i in 0 until childCount) {
            val child = getChildAt(i)

            if (child.visibility == View.GONE) {
                child.setTag(R.id.row_index_key, -1)
                continue
            }

            val lp = child.layoutParams
            var childLeftMargin = 0
            var childRightMargin = 0
            if (lp is MarginLayoutParams) {
                val lpMargins = lp as MarginLayoutParams
                childLeftMargin = lpMargins.leftMargin
                childRightMargin = lpMargins.rightMargin
            }

            if (curX + childLeftMargin + child.measuredWidth > rightBound && !singleLine) {
                curX = paddingLeft
                curY = lineBottom + lineSpacing
            }

            if (maxItemsInLine != null && !singleLine) {
                val mod = i % (maxItemsInLine ?: 0)
                if (mod == 0) {
                    curX = getPaddingLeft()
                    curY = lineBottom + lineSpacing
                }
            }

            var currentTop = curY

            // For example, with a band of 60 a child 40 tall gets a top offset of 10.
            if (child.measuredHeight < maxChildHeight) {
                currentTop += (maxChildHeight - child.measuredHeight) / 2
            }

            val childL = curX + childLeftMargin
            val childR = childL + child.measuredWidth

            childBottom = currentTop + child.measuredHeight
            // Unlike onMeasure, line height follows the centred bottoms, which still reach
            // maxChildHeight for the tallest child.
            lineBottom = maxOf(lineBottom, childBottom)

            logDebug(TAG) {"onLayout currentTop:${currentTop} childMaxHeight:${maxChildHeight} child.measuredHeight:${child.measuredHeight}"}

            if (isFlowView) {
                when(aisDistribution) {
                    DISTRIBUTION_FILL_EQUALLY -> {
                        // Each slot is the inner width divided by the child count, so spacing is
                        // not subtracted here, unlike in onMeasure.
                        var childWidth = (lineMaxWidth - paddingLeft - paddingRight) / childCount
                        // The slot start is fixed by child index rather than by curX. For example,
                        // 900 inner pixels and 3 children give slot lefts at 0, 300 and 600 past
                        // the padding, and the left margin narrows the child within its slot.
                        curX = paddingLeft + (childWidth).toInt() * i
                        child.layout(curX + childLeftMargin, currentTop, curX + childWidth, childBottom)
                    }
                    DISTRIBUTION_FILL_PROPORTIONALLY -> {
                        // Width is the share stored by onMeasure times the inner lineMaxWidth,
                        // with the spacing taken off the right edge; curX then advances by the
                        // full slot plus margins.
                        var childWidth = ((lineMaxWidth - paddingLeft - paddingRight) * childPercentage[i]).toInt()
                        var childR = curX + childWidth - itemSpacing
                        child.layout(childL, currentTop, childR, childBottom)
                        curX = childR + itemSpacing + childLeftMargin + childRightMargin
                    }
                    DISTRIBUTION_EQUAL_SPACING -> {
                        if (flowAlignment == FLOW_ALIGNMENT_RIGHT) {
                            // Mirrors the span [childL, childR] about the container width for
                            // right alignment.
                            child.layout(r - l - childR, currentTop, r - l - curX - childLeftMargin, childBottom)
                        } else {
                            child.layout(childL, currentTop, childR, childBottom)
                        }
                        // Same advance as in onMeasure, so spacing and margins separate successive
                        // children.
                        curX += childLeftMargin + childRightMargin + child.measuredWidth + itemSpacing
                    }
                    DISTRIBUTION_EQUAL_CENTERING -> {
                        if (flowAlignment == FLOW_ALIGNMENT_RIGHT) {
                            child.layout(r - l - childR, currentTop, r - l - curX - childLeftMargin, childBottom)
                        } else {
                            child.layout(childL, currentTop, childR, childBottom)
                        }
                        curX += childLeftMargin + childRightMargin + child.measuredWidth + itemSpacing
                    }
                    DISTRIBUTION_FILL -> {
                        if (flowAlignment == FLOW_ALIGNMENT_RIGHT) {
                            child.layout(r - l - childR, currentTop, r - l - curX - childLeftMargin, childBottom)
                        } else {
                            child.layout(childL, currentTop, childR, childBottom)
                        }
                        curX += childLeftMargin + childRightMargin + child.measuredWidth + itemSpacing
                    }
                }
            } else {
                // Treats the child's current left and top as its centre. For example, a 100x40
                // child at left 50 and top 30 is placed from 0,10 to 100,50.
                val childX = child.left - child.measuredWidth / 2
                val childY = child.top - child.measuredHeight / 2
                val childR = child.left + child.measuredWidth / 2
                val childB = child.top + child.measuredHeight / 2
                child.layout(childX, childY, childR, childB)
            }

        }
    }

}
