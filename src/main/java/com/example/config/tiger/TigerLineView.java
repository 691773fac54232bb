/*
 * Draws up to ten colored paylines over a five-column reel area. onMeasure sizes the view from the
 * screen rather than from its parent and derives the grid the lines follow: eight horizontal bands
 * split by stroke-width gaps, and five column segments. setLineCount, setNewLines and clearLines
 * replace the list of line numbers and invalidate; onDraw walks that list and calls one draw
 * method per number, each setting the shared Paint's color before drawing. All coordinates depend
 * on values set in onMeasure.
 */
package com.example.config.tiger;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.example.config.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class TigerLineView extends View {

    /**
     * One Paint serves every line, so each draw method sets its own color first.
     */
    private Paint paint;

    /**
     * Kept so onMeasure can read the screen width.
     */
    private Context context;
    private int strokeWidth;

    /**
     * view 的 宽高。
     */
    private int height, width;


    /**
     * Line numbers in drawing order; onDraw skips any value outside 1 to 10.
     */
    private List<Integer> lines = new ArrayList<>();

    /**
     * Height of one of eight horizontal bands; band boundary k lies at unitHeight * k +
     * strokeWidth * (k - 1).
     */
    private int unitHeight;

    private int marginTop;
    private int leftX, topY, rightX;
    private int contentWidth, gap, paddingX;

    //每个pic 的宽度
    private int segmentWidth;


    public TigerLineView(Context context) {
        super(context);
        this.context = context;
        init();
    }


    public TigerLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }


    public TigerLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Stroke width, side padding and column gap are fixed here in pixels for onMeasure to use;
     * round joins and caps keep the corners of bent lines smooth.
     */
    private void init() {
        strokeWidth = DensityUtils.dp2px(2);

        paddingX = DensityUtils.dp2px(10);
        gap = DensityUtils.dp2px(4);

        paint = new Paint();
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
    }

    /**
     * 清除所有线条
     */
    public void clearLines() {
        lines.clear();
        invalidate();
    }

    /**
     * 清除后显示第 1 到第 lineType 条线，超出 1~10 时不显示线条
     *
     * @param lineType 线条数量
     */
    public void setLineCount(int lineType) {

        // Example: lineType 3 leaves lines as [1, 2, 3]; 0 or 11 leave it empty, so nothing is
        // drawn.
        clearLines();

        if (lineType >= 1 && lineType <= 10) {
            for (int i = 1; i <= 10; i++) {
                if (i <= lineType) {
                    lines.add(i);
                }
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawColor(Color.TRANSPARENT);

        if (lines == null || lines.size() == 0) {
            return;
        }

        // Lines are drawn in list order, so a later line paints over an earlier one where they
        // cross.
        for (int i = 0; i < lines.size(); i++) {

            int type = lines.get(i);

            switch (type) {
                case 1:
                    drawYellowLine(canvas);
                    break;
                case 2:
                    drawBlueLine(canvas);
                    break;
                case 3:
                    drawGreenLine(canvas);
                    break;
                case 4:
                    drawPinkV(canvas);
                    break;
                case 5:
                    drawCyanInvertedV(canvas);
                    break;
                case 6:
                    drawOrangeLine(canvas);
                    break;
                case 7:
                    drawIndigoLine(canvas);
                    break;
                case 8:
                    drawGrayLine(canvas);
                    break;
                case 9:
                    drawVioletLine(canvas);
                    break;
                case 10:
                    drawRedLine(canvas);
                    break;
            }
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The measure specs are overridden: width becomes the screen width minus 24dp and height
        // 137dp, whatever the parent offers.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //  UI中 margin 12
        width = DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(24);
        height = DensityUtils.dp2px(170) - DensityUtils.dp2px(33);
        //高度 8 等分，扣除 7 条线宽
        unitHeight = (height - 7 * strokeWidth) / 8;
        marginTop = DensityUtils.dp2px(20);
        leftX = DensityUtils.dp2px(0);
        topY = 0;
        rightX = width;

        contentWidth = width;
        // Five columns after side padding and four gaps; with width 1008, padding 30 and gap 12,
        // (1008 - 60 - 48) / 5 = 180, putting column centers at x 120, 312, 504, 696 and 888,
        // where the bent lines turn.
        segmentWidth = (contentWidth - paddingX * 2 - gap * 4) / 5;


        setMeasuredDimension(width, height);
    }

    /**
     * 设置全新的 线条。
     */
    public void setNewLines(List<Integer> newLines) {

        // Null or empty input returns early and the current lines stay on screen.
        if (newLines == null || newLines.size() == 0) {
            return;
        }

        lines.clear();
        // The view now holds the caller's list itself, so later clearLines or setLineCount calls
        // change that list.
        lines = newLines;
        invalidate();
    }

    /**
     * 画黄 线 第一条线
     */
    private void drawYellowLine(Canvas canvas) {
        // Horizontal at the first band boundary, y = unitHeight.
        paint.setColor(Color.parseColor("#FFFA00"));
        //第一句
        canvas.drawLine(leftX, unitHeight, rightX, unitHeight, paint);
    }

    /**
     * 画蓝色直线 第二条
     */
    private void drawBlueLine(Canvas canvas) {
        paint.setColor(Color.parseColor("#5DA2FB"));
        // Horizontal at boundary 4, the middle of the seven.
        canvas.drawLine(leftX, unitHeight * 4 + strokeWidth * 3, rightX, unitHeight * 4 + strokeWidth * 3, paint);
    }

    /**
     * 画绿色直线 第三条
     */
    private void drawGreenLine(Canvas canvas) {
        paint.setColor(Color.parseColor("#72CA3F"));
        // Horizontal at boundary 7, the lowest.
        canvas.drawLine(leftX, unitHeight * 7 + strokeWidth * 6, rightX, unitHeight * 7 + strokeWidth * 6, paint);
    }

    /**
     * 画粉色的V 第四条。
     */
    private void drawPinkV(Canvas canvas) {
        paint.setColor(Color.parseColor("#FD76F1"));
        // Falls from the top-left corner to the middle column one band above the bottom edge, then
        // climbs to the top-right corner.
        canvas.drawLine(leftX, topY, width / 2, height - unitHeight, paint);
        canvas.drawLine(width / 2, height - unitHeight, rightX, topY, paint);
    }

    /**
     * 画青色的倒V 第五条。
     */
    private void drawCyanInvertedV(Canvas canvas) {
        paint.setColor(Color.parseColor("#29FFF2"));
        // Mirror of the pink V: rises from the bottom-left corner to the middle column at y =
        // unitHeight and falls to the bottom-right corner.
        canvas.drawLine(leftX, height, width / 2, unitHeight, paint);
        canvas.drawLine(width / 2, unitHeight, rightX, height, paint);
    }

    /**
     * 画橙色线 第六条
     */
    private void drawOrangeLine(Canvas canvas) {

        // Runs along boundary 3, climbs from column 1's center to column 2's center at the top
        // line, crosses to column 4's center, drops to column 5's center and exits on boundary 3;
        // with the sample numbers it turns at x 120, 312, 696 and 888, between y 150 and about 46.
        paint.setColor(Color.parseColor("#E1A045"));

        //第六条线
        //第一句
        canvas.drawLine(leftX, unitHeight * 3 + strokeWidth * 2, paddingX + segmentWidth / 2, unitHeight * 3 + strokeWidth * 2, paint);
        //第二句
        canvas.drawLine(paddingX + segmentWidth / 2, unitHeight * 3 + strokeWidth * 2,
                leftX + paddingX + gap + segmentWidth + segmentWidth / 2, unitHeight, paint);
        //第三句
        canvas.drawLine(leftX + paddingX + gap + segmentWidth + segmentWidth / 2, unitHeight - strokeWidth / 2,
                width - paddingX - gap - segmentWidth - segmentWidth / 2, unitHeight - strokeWidth / 2, paint);
        //第四句
        canvas.drawLine(width - paddingX - gap - segmentWidth - segmentWidth / 2, unitHeight - strokeWidth / 2,
                width - paddingX - segmentWidth / 2, unitHeight * 3 + strokeWidth * 2, paint);
        //第五句
        canvas.drawLine(width - paddingX - segmentWidth / 2, unitHeight * 3 + strokeWidth * 2, rightX, unitHeight * 3 + strokeWidth * 2, paint);

    }

    /**
     * 画靛蓝线 第七条
     */
    private void drawIndigoLine(Canvas canvas) {

        paint.setColor(Color.parseColor("#3C27FF"));

        // Runs along boundary 5 to a quarter into column 1, dips to column 2's center one band
        // plus a stroke above the bottom, crosses to column 4's center, rises a quarter before
        // column 5's right edge and exits on boundary 5; e.g. y 254 and 371, x 75 and 933.
        canvas.drawLine(leftX, unitHeight * 5 + strokeWidth * 4, leftX + segmentWidth / 4 + paddingX, unitHeight * 5 + strokeWidth * 4, paint);
        //第二句
        canvas.drawLine(leftX + segmentWidth / 4 + paddingX, unitHeight * 5 + strokeWidth * 4,
                leftX + paddingX + gap + segmentWidth + segmentWidth / 2, height - unitHeight + strokeWidth, paint);
        //第三句
        canvas.drawLine(leftX + paddingX + gap + segmentWidth + segmentWidth / 2, height - unitHeight + strokeWidth,
                width - paddingX - gap - segmentWidth - segmentWidth / 2, height - unitHeight + strokeWidth, paint);
        //第四句
        canvas.drawLine(width - paddingX - gap - segmentWidth - segmentWidth / 2, height - unitHeight + strokeWidth,
                width - paddingX - segmentWidth / 4, unitHeight * 5 + strokeWidth * 4, paint);
        //第五句
        canvas.drawLine(width - paddingX - segmentWidth / 4, unitHeight * 5 + strokeWidth * 4, rightX, unitHeight * 5 + strokeWidth * 4, paint);

    }

    /**
     * 画灰色线 第八条
     */
    private void drawGrayLine(Canvas canvas) {

        paint.setColor(Color.parseColor("#908F8D"));

        // One diagonal from boundary 2 to boundary 6, starting a quarter into column 2 and ending
        // three quarters into column 4; with the sample numbers from (267, 98) to (741, 306).
        canvas.drawLine(leftX, unitHeight * 2 + strokeWidth * 1, leftX + paddingX + segmentWidth + gap + segmentWidth / 4,
                unitHeight * 2 + strokeWidth * 1, paint);
        //第二句
        canvas.drawLine(leftX + paddingX + segmentWidth + gap + segmentWidth / 4, unitHeight * 2 + strokeWidth * 1,
                width - paddingX - gap - segmentWidth - segmentWidth / 4, unitHeight * 6 + strokeWidth * 5, paint);
        //第三句
        canvas.drawLine(width - paddingX - gap - segmentWidth - segmentWidth / 4, unitHeight * 6 + strokeWidth * 5,
                rightX, unitHeight * 6 + strokeWidth * 5, paint);
    }


    /**
     * 画紫色线 第九条
     */
    private void drawVioletLine(Canvas canvas) {

        // Starts on boundary 6, turns a quarter into column 2 at x 267, climbs to column 4's
        // center at x 696 on boundary 2 and exits along it.
        paint.setColor(Color.parseColor("#9F5BBE"));

        //第一句
        canvas.drawLine(leftX, unitHeight * 6 + strokeWidth * 5, leftX + paddingX + gap + segmentWidth + segmentWidth / 4,
                unitHeight * 6 + strokeWidth * 5, paint);
        //第二句
        canvas.drawLine(leftX + paddingX + gap + segmentWidth + segmentWidth / 4, unitHeight * 6 + strokeWidth * 5,
                width - paddingX - gap - segmentWidth - segmentWidth / 2, unitHeight * 2 + strokeWidth * 1, paint);
        //第三句
        canvas.drawLine(width - paddingX - gap - segmentWidth - segmentWidth / 2, unitHeight * 2 + strokeWidth * 1,
                rightX, unitHeight * 2 + strokeWidth * 1, paint);

    }


    /**
     * 画红色线 第十条 - 图阶梯上扬。
     */
    private void drawRedLine(Canvas canvas) {

        // Zigzags between boundary 4 and a peak one and a half bands plus a stroke below the top,
        // turning at all five column centers; with the sample numbers the valleys are at x 120,
        // 504 and 888 on y 202, and the peaks at x 312 and 696 on y 46 + 6 + 23 = 75.
        paint.setColor(Color.parseColor("#FF2330"));

        //第一句
        canvas.drawLine(leftX, unitHeight * 4 + strokeWidth * 3, leftX + paddingX + segmentWidth / 2,
                unitHeight * 4 + strokeWidth * 3, paint);

        //第二句
        canvas.drawLine(leftX + paddingX + segmentWidth / 2, unitHeight * 4 + strokeWidth * 3,
                leftX + paddingX + segmentWidth + gap + segmentWidth / 2, unitHeight + strokeWidth + unitHeight / 2, paint);
        //第三句
        canvas.drawLine(leftX + paddingX + segmentWidth + gap + segmentWidth / 2, unitHeight + strokeWidth + unitHeight / 2,
                width / 2, unitHeight * 4 + strokeWidth * 3, paint);

        //第四句
        canvas.drawLine(width / 2, unitHeight * 4 + strokeWidth * 3,
                width - paddingX - segmentWidth - gap - segmentWidth / 2, unitHeight + strokeWidth + unitHeight / 2, paint);
        //第五句阶梯状
        canvas.drawLine(width - paddingX - segmentWidth - gap - segmentWidth / 2, unitHeight + strokeWidth + unitHeight / 2,
                width - paddingX - segmentWidth / 2, unitHeight * 4 + strokeWidth * 3, paint);
        //第六句
        canvas.drawLine(width - paddingX - segmentWidth / 2, unitHeight * 4 + strokeWidth * 3,
                rightX, unitHeight * 4 + strokeWidth * 3, paint);

    }
}
