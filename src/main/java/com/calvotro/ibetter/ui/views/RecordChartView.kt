/*
 * Sets up a line chart for a record history, with dragging only along x, no zoom, no legend,
 * description or right axis, and an integer-value marker. setData reads a RecordChartModel: it
 * sets the left axis top from the model's highest shown value, styles the model's line data set
 * and wraps it into new chart data. It then animates the Y phase in and highlights the model's
 * chosen x. When there are fewer entries than visible slots, it resets the viewport to fit and
 * stops there. Otherwise it moves the viewport to the largest x and swaps the static job pools for
 * new ones through reflection.
 */
package com.calvotro.ibetter.ui.views

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.DashPathEffect
import android.util.AttributeSet
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.calvotro.ibetter.ChartDefaults
import com.calvotro.ibetter.ChartEntry
import com.calvotro.ibetter.DataSet
import com.calvotro.ibetter.DensityUtils
import com.calvotro.ibetter.Easing
import com.calvotro.ibetter.FormatFloatFormatter
import com.calvotro.ibetter.Highlight
import com.calvotro.ibetter.IntegerFormatter
import com.calvotro.ibetter.LineChart
import com.calvotro.ibetter.LineChartData
import com.calvotro.ibetter.LineDataSet
import com.calvotro.ibetter.MarkerOffset
import com.calvotro.ibetter.MarkerView
import com.calvotro.ibetter.PoolFactory
import com.calvotro.ibetter.R
import com.calvotro.ibetter.ViewPortJob
import com.calvotro.ibetter.XAxis
import com.calvotro.ibetter.YAxisBase
import com.calvotro.ibetter.models.RecordChartModel
import kotlin.math.abs

class RecordChartView(
        context: Context,
        attrs: AttributeSet
) : LineChart(context, attrs){
    init {
        setScaleEnabled(false)
        setTouchEnabled(true)
        setDrawBorders(false)
        setPinchZoom(false)
        setDrawMarkers(true)
        setDragXEnabled(true)
        setDragYEnabled(false)
        setDoubleTapToZoomEnabled(false)
        axisRight.mEnabled = false
        legend.mEnabled = false
        description.mEnabled = false
        setDrawMarkers(true)
        setMarker(RecordChartMarker(context))

        xAxis.apply{
            mDrawGridLines = true
            mGridColor = ContextCompat.getColor(context, R.color.primary_color)
            mGridLineWidth = DensityUtils.dpToPx(1f)
            mDrawAxisLine = true
            mAxisLineWidth = DensityUtils.dpToPx(2f)

            // Dash length is truncated to whole pixels; with a 1000 px gap after it, a grid line
            // shows only its first dash.
            val dashLength = DensityUtils.dpToPx(3f).toInt().toFloat()
            mGridDashPathEffect = DashPathEffect(floatArrayOf(dashLength, 1000f), 0f)

            mAxisLineColor = ContextCompat.getColor(context, R.color.primary_color)
            mTextSize = DensityUtils.dpToPx(10f)
            mTextColor = ContextCompat.getColor(context, R.color.home_icon_normal)
            mPosition = XAxis.XAxisPosition.BOTTOM
            mSpaceMin = 0.3f
            mSpaceMax = 0.3f
            mGranularity = 1f
            mGranularityEnabled = true
            mAxisValueFormatter = FormatFloatFormatter(context)
        }

        axisLeft.apply {
            mDrawGridLines = false
            mDrawAxisLine = true
            mAxisLineWidth = DensityUtils.dpToPx(1f)
            mAxisLineColor = ContextCompat.getColor(context, R.color.red)
            mTextColor = ContextCompat.getColor(context, R.color.home_icon_normal)
            mLabelCount = 4
            mTextSize = DensityUtils.dpToPx(10.0f)
            // The minimum sits just below zero so zero values stay above the axis line; the range
            // is recomputed here and in setData because both ends are assigned directly.
            mCustomAxisMin = true
            mAxisMinimum = -0.05f
            mAxisRange = abs(mAxisMaximum - mAxisMinimum)
            mPosition = YAxisBase.YAxisLabelPosition.OUTSIDE_CHART
            mAxisValueFormatter = IntegerFormatter()
        }
    }

    fun setData(recordChartModel: RecordChartModel) {
        axisLeft.run {
            mCustomAxisMax = true
            // Half a unit of headroom above the highest shown value; e.g. 7 gives a maximum of 7.5
            // and, with the -0.05 minimum, a range of 7.55.
            mAxisMaximum = recordChartModel.getMaxShowingYValue() + 0.5f
            mAxisRange = abs(mAxisMaximum - mAxisMinimum)
        }
        // Styles the model's own data set in place: yellow line with a gradient fill, white
        // circles and no highlight lines. The color lists are created when null and cleared first,
        // so repeated calls do not pile up colors.
        val lineDataSet = recordChartModel.lineDataSet.apply{
            mMode = LineDataSet.Mode.HORIZONTAL_BEZIER
            val lineColor = ContextCompat.getColor(context, R.color.bg_yellow)
            if (mColors == null) {
                mColors = ArrayList()
            }
            mColors.clear()
            mColors.add(lineColor)
            mDrawFilled = true
            mFillDrawable = context.getDrawable(R.drawable.shape_gradient_yellow)
            mDrawIcons = true
            mDrawCircleHole = true
            mCircleRadius = DensityUtils.dpToPx(4f)
            mCircleHoleRadius = DensityUtils.dpToPx(3f)
            if (mCircleColors == null) {
                mCircleColors = ArrayList()
            }
            mCircleColors.clear()
            mCircleColors.add(Color.WHITE)
            mCircleHoleColor = ContextCompat.getColor(context, 2131099837)
            mHighlightEnabled = false
            mDrawHorizontalHighlightIndicator = false
            mDrawVerticalHighlightIndicator = false
            mLineWidth = DensityUtils.dpToPx(2f)
        }

        // wrap the data set into fresh chart data
        val dataSets = arrayOf<DataSet>(lineDataSet)
        // Min and max fields start at opposite extremes, so any real value from the entries
        // replaces them when they are recomputed.
        val lineData = LineChartData(0).apply{
            mYMax = -Float.MAX_VALUE
            mYMin = Float.MAX_VALUE
            mXMax = -Float.MAX_VALUE
            mXMin = Float.MAX_VALUE
            mLeftAxisMax = -Float.MAX_VALUE
            mLeftAxisMin = Float.MAX_VALUE
            mRightAxisMax = -Float.MAX_VALUE
            mRightAxisMin = Float.MAX_VALUE
            mDataSets = arrayListOf(dataSets[0])
        }
        lineData.notifyDataChanged()
        data = lineData

        // animate the Y phase of the chart in
        val chartAnimator = mAnimator
        val interpolator = Easing.linear
        // Runs the chart animator's phaseY from 0 to 1 over 300 ms, redrawing through its update
        // listener.
        val animator = ObjectAnimator.ofFloat(chartAnimator, "phaseY", 0f, 1f)
        animator.interpolator = interpolator
        animator.duration = 300
        animator.addUpdateListener(chartAnimator.mListener)
        animator.start()
        notifyDataSetChanged()
        invalidate()

        // Using visibleCount as both maximum and minimum fixes the visible x span at exactly that
        // many units.
        setVisibleXRangeMaximum(recordChartModel.visibleCount.toFloat())
        setVisibleXRangeMinimum(recordChartModel.visibleCount.toFloat())

        val xLabel = recordChartModel.getXValueOfVisibleMaxYValue()

        if (mData.dataSetCount <= 0) {
            highlightValue(null)
        }else{
            // The highlight is set by x alone (index -1, y NaN) on data set 0, so the marker
            // appears at the model's chosen x.
            val h = Highlight()
            h.xIndex = -1
            h.dataSetIndex = -1
            h.x = xLabel
            h.y = Float.NaN
            h.set = 0
            this.highlightValue(h)
        }

        val line = (data as LineChartData)

        // E.g. 3 entries with a visibleCount of 7 take this branch; the early return also skips
        // the viewport move and the pool swap below.
        if (!(line.entryCount >= recordChartModel.visibleCount)) {
            // fewer entries than visible slots: reset scale and translation so everything fits
            val fitMatrix = mFitScreenMatrixBuffer
            val viewPortHandler = mViewPortHandler
            viewPortHandler.mMinScaleX = 1f
            viewPortHandler.mMinScaleY = 1f
            fitMatrix.set(viewPortHandler.mMatrixTouch)
            val values = viewPortHandler.valsBufferForFitScreen
            for (i in 0 until 9) {
                values[i] = 0f
            }
            fitMatrix.getValues(values)
            // In an android.graphics.Matrix value array, 2 and 5 are the x and y translation and 0
            // and 4 the x and y scale, so this leaves scale 1 and no offset.
            values[2] = 0f
            values[5] = 0f
            values[0] = 1f
            values[4] = 1f
            fitMatrix.setValues(values)
            mViewPortHandler.refresh(fitMatrix, this, false)
            calculateOffsets()
            postInvalidate()
            return
        }

        // move the viewport to the largest x value, or queue the move until the chart has a size
        val xMax = line.mXMax
        val transformer = getTransformer(YAxisBase.AxisDependency.LEFT)
        // Taken from ViewPortJob's shared pool and filled with the handler, transformer and target
        // x before being run.
        val job = ViewPortJob.v.get() as ViewPortJob
        job.mViewPortHandler = mViewPortHandler
        job.xValue = xMax
        job.mTrans = transformer
        job.view = this
        if (mViewPortHandler.mChartHeight > 0f && mViewPortHandler.mChartWidth > 0f) {
            post(job)
        } else {
            mJobs.add(job)
        }

        // replace the shared job pools with fresh ones
        val v = ViewPortJob::class.java.getDeclaredField("v")
        // The static fields are set through reflection, after this call has already taken its job
        // from the old pool.
        v.isAccessible = true
        v.set(null, PoolFactory.create(2,
                ViewPortJob(null, 0f,
                        null, null)))
        val w = ChartDefaults::class.java.getDeclaredField("w")
        w.isAccessible = true
        w.set(null, PoolFactory.create(2,
                ChartDefaults()))
    }

    /**
     * Shows the entry's y truncated to an integer, e.g. 4.8 shows 4.
     */
    class RecordChartMarker(context: Context) : MarkerView(context) {
        override fun refreshContent(e: ChartEntry, highlight: Highlight?) {
            val textView = findViewById<TextView>(R.id.tvContent)
            textView.text = e.y.toInt().toString()
            super.refreshContent(e, highlight)
        }

        override fun getOffset(): MarkerOffset {
            // Centers the marker horizontally on the point and places it fully above, with a 4 dp
            // gap.
            return MarkerOffset(-(width/2).toFloat(), -height.toFloat()-DensityUtils.dpToPx(4f).toInt())
        }
    }

}
