/*
 * Draws a calendar-style grid of colored day cells, one row per data series, with a row label and
 * optionally an icon, a per-row count and a less/more legend. setData stores the series and
 * measures label text, and onMeasure then derives the mode flags from the graph type, computes
 * cell size, row height and total height, and writes that height back into the layout params.
 * onDraw depends entirely on the fields those two methods fill, so data must be set and a measure
 * pass must run before anything sensible is drawn. Cell colors come either from a fixed per-type
 * palette or from seven activity levels that the legend also shows.
 */
package com.calvotro.ibetter.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import com.calvotro.clover_common.ViewHelper;
import com.calvotro.ibetter.DisplayHelper;
import java.util.Arrays;
import kotlin.collections.CollectionsKt;
import com.calvotro.ibetter.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * View that draws a calendar graph: one labeled row of day cells per data series.
 */
public final class CalendarGraphView extends FrameLayout {

    /**
     * Horizontal space added after label text and used between legend parts; 12dp converted to
     * pixels once at construction.
     */
    public final int labelGap;

    public final int cellGap;

    public final int topMargin;

    public final int iconSize;     // 图标大小

    public final int iconGap;      // 图标间距

    public boolean monthlyLayout = true;

    public boolean showLegend = true;      // 是否显示提示文字

    public boolean oneMonthReport;         // 是否仅显示一个月

    public boolean detailedMode;

    public GraphData data;

    public GraphType type = GraphType.MONTHLY;

    /**
     * Height of one graph row, set in onMeasure: one cell plus two top margins in monthly layout,
     * or two cell lines plus a margin and a gap otherwise.
     */
    public int rowHeight;

    /**
     * Pixel width reserved to the left of the cells, set in setData as the widest label plus
     * labelGap; stays at its last value when the labels are empty.
     */
    public int labelWidth;

    /**
     * Side of one square cell, set in onMeasure so that 31 cells and their gaps fit the width left
     * after the label or icon.
     */
    public int cellSize;

    /**
     * Full view height chosen in onMeasure; the icon in one-month mode is centered on it.
     */
    public int totalHeight;

    /**
     * Copy of the width measured in the last onMeasure, used by onDraw to size the ellipsized
     * title.
     */
    public int measuredWidth;

    /**
     * Pixel height of the first label's text bounds, used to center labels vertically inside a
     * row.
     */
    public int textHeight;

    /**
     * Extra height below the rows for the legend, zero when no legend is shown.
     */
    public int bottomSpace;

    public final Paint cellPaint;

    public final TextPaint smallTextPaint;

    public final TextPaint titlePaint;     // 标题画笔

    public final TextPaint countPaint;     // 计数画笔

    public final TextPaint legendPaint;    // 注释画笔

    public CalendarGraphView(Context context) {
        this(context, null);
    }

    public CalendarGraphView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarGraphView(Context context, AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
        labelGap = ViewHelper.dp2px(12);
        cellGap = ViewHelper.dp2px(1);
        topMargin = ViewHelper.dp2px(6);
        this.iconSize = ViewHelper.dp2px(32);
        this.iconGap = ViewHelper.dp2px(8);

        cellPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        smallTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        smallTextPaint.setColor(ContextCompat.getColor(context, R.color.contribution_graph_small_text));
        smallTextPaint.setTextSize(ViewHelper.sp2px(10));
        smallTextPaint.setTextAlign(Paint.Align.RIGHT);

        this.titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.titlePaint.setColor(ContextCompat.getColor(context, R.color.contribution_graph_big_text));
        this.titlePaint.setTextSize(ViewHelper.sp2px(14));
        this.titlePaint.setTextAlign(Paint.Align.LEFT);
        this.titlePaint.setTypeface(Typeface.DEFAULT_BOLD);

        this.countPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.countPaint.setColor(ContextCompat.getColor(context, R.color.contribution_graph_small_label));
        this.countPaint.setTextSize(ViewHelper.sp2px(12));
        this.countPaint.setTextAlign(Paint.Align.RIGHT);

        this.legendPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.legendPaint.setColor(ContextCompat.getColor(context, R.color.contribution_graph_legend_text));
        this.legendPaint.setTextSize(ViewHelper.sp2px(10));
    }

    /**
     * Graph type (how graph is rendered).
     *
     * @see GraphData
     */
    public enum GraphType {

        /**
         * Like MONTHLY but onMeasure turns the legend off.
         */
        MONTHLY_SMALL,

        MONTHLY,

        /**
         * Rows wrap after 31 cells onto a second line, and each value is divided by 7 and rounded
         * up before being mapped to a level.
         */
        YEARLY,

        /**
         * Cells use a fixed palette keyed on the values -1, 1 and 2 instead of activity levels,
         * and no legend is drawn.
         */
        DETAIL_MONTHLY,

        /**
         * Sets both oneMonthReport and detailedMode in onMeasure: icon, ellipsized title, count of
         * cells equal to 1, and a single line of cells.
         */
        REPORT_ONE_MONTH,   // 仅展示一个月的数据
    }

    /**
     * Holds graph data (labels and values). Client is responsible for correctly
     * extracting and populating data from some data source.
     */
    public static final class GraphData {

        public List<String> imageNames = new ArrayList<>();     // 图像名称

        public List<String> labels = new ArrayList<>();         // row labels

        public List<List<Integer>> values = new ArrayList<>();  // one list of cell values per row

        /**
         * Appends the label and its cell list at the same index, so the three lists stay aligned
         * row by row and onDraw can read them by a shared index; the mask argument is not read.
         */
        public static void addRow(GraphData data, String label, List<Integer> items, String imageName, int mask) {
            data.labels.add(label);
            data.values.add(items);
            // image names are not kept, every row gets a null entry
            data.imageNames.add(null);
        }

        @Override
        public String toString() {
            // Produces a newline followed by the label list and the value list, printed back to
            // back with no separator.
            return new StringBuilder()
                    .append('\n')
                    .append(labels)
                    .append(values)
                    .toString();
        }
    }

    /**
     * Set graph data.
     * ||
     * 设置图形的数据源
     */
    public final void setData(@NonNull GraphData dataMap, @NonNull GraphType type) {
        // Both fields are read by the next onMeasure and onDraw, so requestLayout comes before
        // invalidate to recompute sizes for the new type.
        data = dataMap;
        this.type = type;
        final Rect bounds = new Rect();
        if (data != null && !data.labels.isEmpty()) {
            // Text height is measured from the first label; label width is taken from the widest
            // label so every row label fits.
            final String label = CollectionsKt.firstOrNull(data.labels);
            // detailedMode here is the value left by the last measure pass, because onMeasure only
            // recomputes it from the new type afterwards.
            final TextPaint paint = detailedMode ? titlePaint : smallTextPaint;
            paint.getTextBounds(label, 0, label.length(), bounds);
            textHeight = bounds.height();
            labelWidth = bounds.width() + labelGap;
            final Rect other = new Rect();
            for (String each : data.labels) {
                if (each != null) {
                    paint.getTextBounds(each, 0, each.length(), other);
                    labelWidth = Math.max(labelWidth, other.width() + labelGap);
                }
            }
        }
        requestLayout();
        invalidate();
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.values == null) {
            return;
        }

        int index = 0;
        // Rows are drawn top to bottom; index is incremented right after reading the label and
        // image name, so below it counts the rows drawn so far, including the current one.
        for (List<Integer> items : data.values) {
            String label = data.labels != null ? data.labels.get(index) : null;
            // A null label ends drawing for this row and for every row after it, not only this
            // one.
            if (label == null) {
                return;
            }
            final String imageName = (data != null && data.imageNames != null) ? data.imageNames.get(index) : null;
            ++index;
            // draw row label first
            float posX, posY;
            TextPaint paint = smallTextPaint;
            if (detailedMode) {
                // The title may use three quarters of the width left after padding, the icon, the
                // icon gap and one labelGap; longer titles are cut with an ellipsis at the end.
                float width = (measuredWidth - getPaddingLeft() - getPaddingRight() - iconSize - labelGap - iconGap) * 0.75f;
                CharSequence word = TextUtils.ellipsize(label, titlePaint, width, TextUtils.TruncateAt.END);
                posX = (float) getPaddingLeft() + iconSize + iconGap;
                posY = (float) getHeight() / 2;
                canvas.drawText(word.toString(), posX, posY, titlePaint);

                // Counts the cells whose value is exactly 1; values such as 2 or -1 are not
                // counted.
                Iterator<Integer> it = items.iterator();
                List<Integer> values = new ArrayList<>();
                while (it.hasNext()) {
                    int element = it.next();
                    if (element == 1) {
                        values.add(element);
                    }
                }
                // countPaint is right-aligned, so the count text ends labelGap pixels from the
                // right edge.
                posX = getWidth() - labelGap;
                int count = values.size();
                label = MessageFormat.format(getContext().getString(R.string.record_count_of_day), count);
                posY = (float) getHeight() / 2;
                paint = countPaint;
            } else {
                posX = labelWidth;
                // center vertically in graph row box
                posY = ((index) * rowHeight) - (rowHeight - textHeight) / 2;
            }
            canvas.drawText(label, posX, posY, paint);

            // draw icon
            if (oneMonthReport && imageName != null) {
                // left, top, right, bottom
                Rect rect = new Rect(getPaddingLeft(), totalHeight / 2 - iconSize / 2, getPaddingLeft() + iconSize, totalHeight / 2 + iconSize / 2);
                Drawable drawable = Objects.requireNonNull(ContextCompat.getDrawable(getContext(), R.drawable.stroke_rectangle));
                drawable = DrawableCompat.wrap(drawable);
                DrawableCompat.setTint(drawable, DisplayHelper.getIconBgColor(getContext(), imageName));
                drawable.setBounds(rect);
                drawable.draw(canvas);

                final Bitmap iconBitmap = DisplayHelper.loadAssetBitmap(getContext(), DisplayHelper.getIconRelativePath(imageName));
                final int widthOriginal = iconBitmap.getWidth();
                final int heightOriginal = iconBitmap.getHeight();
                final Rect r1 = new Rect(0, 0, widthOriginal, heightOriginal);
                canvas.drawBitmap(iconBitmap, r1, rect, null);
            }

            // 绘制方格
            int counter = 0;
            for (int value : items) {
                int color;
                switch (type) {

                    case DETAIL_MONTHLY:
                        if (value == -1) {
                            color = Color.argb(255, 160, 158, 158);
                        } else if (value == 1) {
                            color = Color.argb(255, 75, 192, 95);
                        } else if (value == 2) {
                            color = Color.argb(255, 71, 145, 214);
                        } else {
                            color = Color.argb(255, 227, 227, 227);
                        }
                        break;

                    case REPORT_ONE_MONTH:
                        if (value > 0) {
                            color = DisplayHelper.getIconBgColor(getContext(), imageName);
                        } else {
                            color = Color.parseColor("#E3E3E3");
                        }
                        break;

                    default:
                        if (type == GraphType.YEARLY) {
                            // Yearly values are bucketed by 7 and rounded up, so 20 becomes
                            // ceil(20 / 7.0) = 3, which maps to level 3 below.
                            value = (int) Math.ceil(value / 7.0);
                        }
                        int level;
                        // Maps a cell count to one of seven levels: 0, 1 and 2 keep their own
                        // level, 3 to 4 is level 3, 5 to 7 is level 4, 8 to 10 is level 5, and
                        // anything else is level 6.
                        switch (value) {
                            case 0:
                                level = 0;
                                break;
                            case 1:
                                level = 1;
                                break;
                            case 2:
                                level = 2;
                                break;
                            case 3:
                            case 4:
                                level = 3;
                                break;
                            case 5:
                            case 6:
                            case 7:
                                level = 4;
                                break;
                            case 8:
                            case 9:
                            case 10:
                                level = 5;
                                break;
                            default:
                                level = 6;
                                break;
                        }
                        color = getLevelColor(level);
                        break;
                }
                cellPaint.setColor(color);
                float cellX, cellY, sizeX, sizeY;
                if (oneMonthReport) {
                    cellX = getPaddingLeft() + iconSize + iconGap + ((cellSize + cellGap) * counter);
                    // In one-month mode all cells sit on one line whose top edge is half a cell
                    // below the vertical center.
                    cellY = (float) getHeight() / 2 + cellSize / 2;
                    sizeX = cellX + cellSize;
                    sizeY = cellY + cellSize;
                } else {
                    // cells past the 31st move to a second line within the row
                    // 在形成多行月份日历的情况下需要处理行变更，并且给出新的位置
                    if (!monthlyLayout && counter >= 31) {
                        // Cell 40 of a yearly row lands in column 40 - 31 = 9 of the second line,
                        // which starts one cell and one gap below the first line.
                        cellX = getPaddingLeft() + labelWidth + ((cellSize + cellGap) * (counter - 31));
                        cellY = (index - 1) * rowHeight + cellSize + topMargin + cellGap;
                        sizeX = cellX + cellSize;
                        sizeY = cellY + cellSize;
                    } else {
                        cellX = getPaddingLeft() + labelWidth + ((cellSize + cellGap) * counter);
                        cellY = (index - 1) * rowHeight + topMargin;
                        sizeX = cellX + cellSize;
                        sizeY = cellY + cellSize;
                    }
                }
                canvas.drawRect(cellX, cellY, sizeX, sizeY, cellPaint);
                ++counter;
            }

            // 绘制注释
            if (showLegend) {
                // Laid out from the right edge leftwards: the "more" text, then the seven level
                // swatches, then the "less" text; legendPaint keeps left alignment, so each text x
                // is its starting edge.
                final Rect bounds = new Rect();
                final String more = getContext().getString(R.string.record_graph_legend_more);
                final String less = getContext().getString(R.string.record_graph_legend_less);
                legendPaint.getTextBounds(more, 0, more.length(), bounds);
                final int moreHeight = bounds.height();
                final int moreWidth = bounds.width() + labelGap;
                legendPaint.getTextBounds(less, 0, less.length(), bounds);
                final int lessHeight = bounds.height();
                final int lessWidth = bounds.width() + labelGap;
                float cursor = getWidth() - getPaddingEnd() - moreWidth;
                // The swatches' top edge and the text tops share legendY, one text height plus
                // topMargin above the bottom of the view.
                float legendY = getHeight() - moreHeight - topMargin;
                canvas.drawText(more, cursor, legendY + moreHeight, legendPaint);
                cursor -= labelGap;
                // drawn right to left, so the highest level sits next to the "more" label
                List<Integer> legendColors = new ArrayList<>(getLegendColors());
                Collections.reverse(legendColors);
                for (int color : legendColors) {
                    cellPaint.setColor(color);
                    float cellX = cursor - cellSize - cellGap;
                    float cellY = legendY;
                    float sizeX = cellX + cellSize;
                    float sizeY = cellY + cellSize;
                    canvas.drawRect(cellX, cellY, sizeX, sizeY, cellPaint);
                    cursor -= cellSize + cellGap;
                }
                posX = cursor - lessWidth;
                posY = legendY + lessHeight;
                canvas.drawText(less, posX, posY, legendPaint);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 图形的类型
        monthlyLayout = type != GraphType.YEARLY;
        showLegend = type == GraphType.YEARLY || type == GraphType.MONTHLY;
        oneMonthReport = type == GraphType.REPORT_ONE_MONTH;
        detailedMode = type == GraphType.REPORT_ONE_MONTH;

        // 月份有31天，所以是31个格子
        if (oneMonthReport) {
            // Divides the width left after the icon by 31 days; e.g. width 1000, no padding, icon
            // 100 and gap 30 give 870 / 31 = 28, minus a 3 px cellGap gives 26.
            cellSize = (getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - iconSize - iconGap) / 31 - cellGap;
        } else {
            cellSize = (getMeasuredWidth() - labelWidth - getPaddingLeft() - getPaddingRight()) / 31 - cellGap;
        }
        // Monthly rows hold one line of cells; other rows hold two lines separated by cellGap for
        // days past the 31st.
        rowHeight = monthlyLayout ? cellSize + topMargin * 2 : cellSize * 2 + topMargin + cellGap;

        // 在显示注释的情况下
        bottomSpace = showLegend ? cellSize + topMargin * 2 : 0;
        ViewGroup.LayoutParams params = getLayoutParams();
        int rows = (data != null && data.values != null) ? data.values.size() : 0;
        // One-month mode uses a fixed height of the icon plus two margins whatever the row count;
        // otherwise the height grows by rowHeight for each series, plus the legend space.
        totalHeight = oneMonthReport ? iconSize + (topMargin * 2) : rowHeight * rows + bottomSpace;
        measuredWidth = getMeasuredWidth();
        // The computed height is also written into the layout params, so the parent lays the view
        // out at totalHeight whatever height was requested.
        params.height = totalHeight;
        setLayoutParams(params);
        setMeasuredDimension(getMeasuredWidth(), totalHeight);
    }

    /**
     * Return colors for legend (different levels). Note: currently it's hard-coded
     * and totally ignores theme colors.
     * ||
     * 返回注释颜色（不同的级别）
     */
    private final List<Integer> getLegendColors() {
        // Levels 0 to 6 in ascending order, the same colors cells receive through getLevelColor,
        // so legend swatches match the cells.
        return Arrays.asList(new Integer[]{
                getLevelColor(0), getLevelColor(1), getLevelColor(2), getLevelColor(3),
                getLevelColor(4), getLevelColor(5), getLevelColor(6)});
    }

    /**
     * Return color for different level. Note: currently it's hard-coded and totally
     * ignores theme colors. 0 means no activity at all, 1 is the least, 6 is maximum,
     * 0意味着根本没有活动，1是最少的，6是最大的
     */
    public final int getLevelColor(int level) {
        // Any level outside 0 to 5, including negative values, falls through to the level 6 color.
        switch (level) {
            case 0:
                return Color.parseColor("#E3E3E3");
            case 1:
                return Color.parseColor("#B0ED9C");
            case 2:
                return Color.parseColor("#75ED54");
            case 3:
                return Color.parseColor("#00C74A");
            case 4:
                return Color.parseColor("#00A829");
            case 5:
                return Color.parseColor("#008A12");
            default:
                return Color.parseColor("#00660A");
        }
    }
}
