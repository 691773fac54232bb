/*
 * Draws a square grid of prizes on a TextureView and spins a highlight around its outer ring until
 * it stops on a chosen prize. start launches DrawLoop on a worker thread. Each frame draws the
 * cell backgrounds, the highlight on currentIndex and the labels, then advanceStep sleeps, counts
 * the step and moves the highlight one cell clockwise. setLottery, called during the spin, sets
 * targetCount so the highlight halts on the matching cell and turns on deceleration. When the
 * count is reached the loop stops, and a check posted to the UI thread reports the win or shows a
 * toast. handleTouch tests taps against the cell rectangles stored while drawing.
 */
package com.example.config.view.lottery;

import app.constants.RewardType;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.TextureView;

import com.example.config.DensityUtils;
import com.example.config.Logger;
import com.example.config.R;
import com.example.config.ToastUtils;
import com.example.config.model.LotteryItemList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LotteryGameView extends TextureView {
    /**
     * Ring step from cell 0, clockwise, of the winning cell; setLottery fills it and uses it to
     * compute targetCount.
     */
    private int listPosition = 0;
    private List<LotteryItemList> prizeEntities;
    /**
     * Written from the UI thread and read by the draw thread, hence volatile; DrawLoop keeps
     * running only while this is true.
     */
    private volatile boolean running;
    private Context context;
    private TextureView textureView;
    /**
     * Id of the prize the spin must land on; stays -1 until setLottery is called.
     */
    private long lotteryId = -1;
    private CenterButtonListener centerListener;
    private int currentIndex = 0;
    private WinningTransferListener transferListener;
    private ExecutorService executor;
    /**
     * Frames drawn with a highlight since the spin began; drawHighlight increments it and
     * advanceStep resets it to 0 when the spin ends.
     */
    private volatile int spinCount = 0;
    /**
     * Frame count at which the spin stops; 20000 bounds a spin for which setLottery never arrives.
     */
    private volatile int targetCount = 20000;
    /**
     * Ring step to cell index for a 3x3 grid, the same order nextIndex produces from 0:
     * 0,1,2,5,8,7,6,3.
     */
    public Map<Integer, Integer> cellMap = new HashMap<>();
    /**
     * Set by setLottery; while true, every frame raises slowFactor by one.
     */
    private volatile boolean decelerating = false;
    /**
     * Multiplier for the per-frame sleep in advanceStep; grows by one each frame once
     * decelerating.
     */
    private volatile int slowFactor = 1;
    private Runnable pendingAction = null;

    /**
     * Frame loop run on the executor thread. It exits quietly when no prize list is set.
     */
    private class DrawLoop implements Runnable {
        @Override
        public void run() {
            if (prizeEntities == null) {
                return;
            }
            // Each pass locks the canvas, draws one frame and always posts it in finally, even if
            // a draw step throws.
            while (running) {
                Canvas canvas = null;
                try {
                    // Once spinCount equals targetCount, no frame is drawn; advanceStep has
                    // already cleared running on that step.
                    if (spinCount != targetCount) {
                        canvas = textureView.lockCanvas();
                        drawCellImages(canvas);
                        drawHighlight(canvas);
                        drawCellLabels(canvas);
                        // Must come after drawHighlight, which increments spinCount before this
                        // step compares it with targetCount.
                        advanceStep();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (canvas != null) {
                        textureView.unlockCanvasAndPost(canvas);
                    }
                }
            }
        }
    }
    /**
     * Paces the spin and either ends it or moves the highlight. Example: with slowFactor at 20, a
     * frame sleeps 40 ms when more than 10 steps remain and 100 ms in the last 10.
     */
    private void advanceStep() {
        boolean isFast = spinCount + 10 < targetCount;
        if (isFast) {
            SystemClock.sleep(2 * slowFactor);
        } else {
            SystemClock.sleep(5 * slowFactor);
        }

        // End of spin: stop the loop and restore the spin state so the next start begins fresh.
        // currentIndex is not advanced, so it still holds the cell just highlighted.
        if (spinCount == targetCount) {
            setStartFlags(false);
            spinCount = 0;
            targetCount = 20000;
            decelerating = false;
            slowFactor = 1;
            if (transferListener != null) {
                // The result check runs on the UI thread. Without a listener nothing is posted,
                // and currentIndex stays on the final cell.
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (prizeEntities != null && currentIndex >= 0 && currentIndex < prizeEntities.size()) {
                            LotteryItemList entity = prizeEntities.get(currentIndex);
                            // Win only if the landed cell's id matches lotteryId; any mismatch
                            // shows the failure toast.
                            if (entity.getId().intValue() == lotteryId) {
                                transferListener.onWinning(entity);
                            } else {
                                ToastUtils.INSTANCE.show("The game failed");
                            }
                        }
                        // The next spin starts its highlight from cell 0.
                        currentIndex = 0;
                    }
                });
            }
        } else {
            // A nine-item list gives a 3-column ring for nextIndex.
            int gridSize = (int) Math.sqrt(prizeEntities.size());
            currentIndex = nextIndex(currentIndex, gridSize);
        }
    }
    /**
     * Clears the surface, draws the full-view background, then the background of each cell except
     * the center (index 4).
     */
    private void drawCellImages(Canvas canvas) {
        // CLEAR mode wipes the previous frame to transparent; the colour argument has no effect in
        // this mode.
        canvas.drawColor(Color.WHITE, PorterDuff.Mode.CLEAR);
        // Three cells plus two 8 dp gaps fill the width after padding. At density 1, a width of
        // 316 gives (316-16)/3 = 100 px per cell.
        int itemWidth = (getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - DensityUtils.dp2px(16.0F)) / 3;
        int itemHeight = (getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - DensityUtils.dp2px(16.0F)) / 3;
        int columns = (int) Math.sqrt(prizeEntities.size());
        Paint bitmapPaint = new Paint();
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        RectF bgRect = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
        Bitmap bgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lottery_game_bg);
        canvas.drawBitmap(bgBitmap, null, bgRect, bitmapPaint);
        for (int i = 0; i < columns * columns; i++) {
            // Column is i % columns and row is i / columns; each step adds one cell plus one 8 dp
            // gap. Cell 5 at 100 px cells: column 2, so left = 2*100 + 2*8 = 216.
            int left = getPaddingLeft() + Math.abs(i) % columns * itemWidth + DensityUtils.dp2px(8.0F) * (Math.abs(i) % columns);
            int right = left + itemWidth;
            int top = getPaddingTop() + i / columns * itemHeight + DensityUtils.dp2px(8.0F) * (i / columns);
            int bottom = top + itemHeight;
            if (i != 4) {
                Rect rect = new Rect(left, top, right, bottom);
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), itemBackgroundRes(i));
                canvas.drawBitmap(bitmap, null, rect, paint);
            }
        }
    }
    /**
     * Stores every cell's rectangle on its entity for hit testing, then draws the reward icon and
     * caption text for each cell except the center.
     */
    private void drawCellLabels(Canvas canvas) {
        int itemWidth = (getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - DensityUtils.dp2px(16.0F)) / 3;
        int itemHeight = (getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - DensityUtils.dp2px(16.0F)) / 3;
        int columns = (int) Math.sqrt(prizeEntities.size());
        Paint paint = new Paint();
        Paint iconPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        for (int i = 0; i < columns * columns; i++) {
            LotteryItemList entity = prizeEntities.get(i);
            int left = getPaddingLeft() + Math.abs(i) % columns * itemWidth + DensityUtils.dp2px(8.0F) * (Math.abs(i) % columns);
            int right = left + itemWidth;
            int top = getPaddingTop() + i / columns * itemHeight + DensityUtils.dp2px(8.0F) * (i / columns);
            int bottom = top + itemHeight;

            if (i != 4) {
                // This rectangle is what entity.isClick checks in handleTouch, so a cell's hit
                // area follows the last frame drawn.
                entity.setRect(new Rect(left, top, right, bottom));
                canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                // The icon sits 16 dp in and 15 dp down inside the cell and is 50 by 35 dp.
                int iconLeft = left + DensityUtils.dp2px(16.0F);
                int iconTop = top + DensityUtils.dp2px(15.0F);
                Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(), iconForRewardType(entity.getRewardType()));
                int iconRight = iconLeft + DensityUtils.dp2px(50.0F);
                int iconBottom = iconTop + DensityUtils.dp2px(35.0F);
                Rect iconRect = new Rect(iconLeft, iconTop, iconRight, iconBottom);
                canvas.drawBitmap(iconBitmap, null, iconRect, iconPaint);
                paint.setColor(Color.parseColor("#E6FFFFFF"));
                paint.setAntiAlias(true);
                paint.setTextAlign(Paint.Align.CENTER);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    paint.setTypeface(context.getResources().getFont(R.font.metropolis_semibold));
                } else {
                    paint.setTypeface(Typeface.DEFAULT_BOLD);
                }
                paint.setTextSize(DensityUtils.sp2px(9.0F));
                Rect textBounds = new Rect();

                // Caption layout depends on the reward type. Each text baseline is 5 dp below the
                // icon plus the text height, centred on the cell.
                if (entity.getRewardType().equals(RewardType.INSTANCE.getCoins())) {
                    String desc = entity.getDesc() + " coins";
                    paint.getTextBounds(desc, 0, desc.length(), textBounds);
                    float textX = left + (right - left) / 2f;
                    float textY = iconBottom + DensityUtils.dp2px(5.0F) + textBounds.height();
                    canvas.drawText(desc, textX, textY, paint);
                } else if (entity.getRewardType().equals(RewardType.INSTANCE.getFreeGift())) {
                    String desc = "x" + entity.getDesc();
                    paint.getTextBounds(desc, 0, desc.length(), textBounds);
                    float textX = left + (right - left) / 2f;
                    float textY = iconBottom + DensityUtils.dp2px(5.0F) + textBounds.height();
                    canvas.drawText(desc, textX, textY, paint);
                    // Second line: its baseline drops by the height of "free gift" below the first
                    // line.
                    desc = "free gift";
                    Rect subBounds = new Rect();
                    paint.setTextAlign(Paint.Align.CENTER);
                    paint.getTextBounds(desc, 0, desc.length(), subBounds);
                    textY = iconBottom + DensityUtils.dp2px(5.0F) + textBounds.height() + subBounds.height();
                    canvas.drawText(desc, textX, textY, paint);
                } else if (entity.getRewardType().equals(RewardType.INSTANCE.getExtraCoins()) && entity.getConfigDetail() != null) {
                    String price;
                    if (entity.getConfigDetail().getProductInfo() != null) {
                        price = entity.getConfigDetail().getProductInfo().getPrice() + "$";
                    } else {
                        price = "";
                    }
                    paint.getTextBounds(price, 0, price.length(), textBounds);
                    float textX = left + (right - left) / 2f;
                    float textY = iconBottom + DensityUtils.dp2px(5.0F) + textBounds.height();
                    canvas.drawText(price, textX, textY, paint);
                    int coinsIconSize = DensityUtils.dp2px(10.0F);
                    // Centres the 10 dp coin icon on the cell: its left edge is the centre minus
                    // half its size.
                    int coinLeft = left + (right - left) / 2 - DensityUtils.dp2px(5.0F);
                    int coinTop = iconBottom + DensityUtils.dp2px(5.0F) + textBounds.height() + 5;
                    int coinRight = coinLeft + coinsIconSize;
                    int coinBottom = coinTop + coinsIconSize;
                    Rect coinRect = new Rect(coinLeft, coinTop, coinRight, coinBottom);
                    Bitmap coinBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.coins_xx);
                    canvas.drawBitmap(coinBitmap, null, coinRect, iconPaint);
                    String coinsText = "+" + entity.getConfigDetail().getExtraCoins();
                    Rect numBounds = new Rect();
                    paint.setTextAlign(Paint.Align.LEFT);
                    paint.getTextBounds(coinsText, 0, coinsText.length(), numBounds);
                    // Left-aligned text placed its own width before the coin, so "+N" ends at the
                    // coin's left edge, with "card" starting at its right edge, both on baseline
                    // coinBottom - 8.
                    textX = coinLeft - numBounds.width();
                    textY = coinBottom - 8;
                    canvas.drawText(coinsText, textX, textY, paint);
                    coinsText = "card";
                    Rect cardBounds = new Rect();
                    paint.getTextBounds(coinsText, 0, coinsText.length(), cardBounds);
                    paint.setTextAlign(Paint.Align.LEFT);
                    textX = coinRight;
                    canvas.drawText(coinsText, textX, textY, paint);
                } else if (entity.getRewardType().equals(RewardType.INSTANCE.getFreeCall())) {
                    String desc = "+" + entity.getDesc();
                    paint.getTextBounds(desc, 0, desc.length(), textBounds);
                    float textX = left + (right - left) / 2f;
                    float textY = iconBottom + DensityUtils.dp2px(5.0F) + textBounds.height();
                    canvas.drawText(desc, textX, textY, paint);
                    desc = "free call";
                    Rect freeCallBounds = new Rect();
                    paint.setTextAlign(Paint.Align.CENTER);
                    paint.getTextBounds(desc, 0, desc.length(), freeCallBounds);
                    textY = iconBottom + DensityUtils.dp2px(5.0F) + textBounds.height() + freeCallBounds.height();
                    canvas.drawText(desc, textX, textY, paint);
                } else if (entity.getRewardType().equals(RewardType.INSTANCE.getDiscount()) && entity.getConfigDetail() != null) {
                    String desc = entity.getConfigDetail().getDiscountedCoinsPerMin() + "coins/min";
                    paint.getTextBounds(desc, 0, desc.length(), textBounds);
                    float textX = left + (right - left) / 2f;
                    float textY = iconBottom + DensityUtils.dp2px(5.0F) + textBounds.height();
                    canvas.drawText(desc, textX, textY, paint);
                }
                // Reset after each cell; the next non-center cell sets paint's colour, alignment
                // and size again before drawing.
                iconPaint.reset();
            } else {
                // The center cell gets a rectangle so taps on it reach the center-button branch of
                // handleTouch; no text is drawn on it here.
                entity.setRect(new Rect(left, top, right, bottom));
                paint.setColor(Color.parseColor("#F1FF42"));
                paint.setAntiAlias(true);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTypeface(Typeface.DEFAULT_BOLD);
                paint.setTextSize(DensityUtils.sp2px(25.0F));
                Paint.FontMetrics fontMetrics = paint.getFontMetrics();
                int halfWidth = itemWidth / 2;
                float textTop = fontMetrics.top;
                paint.reset();
            }
        }
    }
    /**
     * Draws the translucent rounded highlight on the currentIndex cell inside a saved layer, then
     * counts the frame.
     */
    private void drawHighlight(Canvas canvas) {
        // The layer isolates the highlight drawing; restoreToCount below composites it back onto
        // the canvas.
        int saveLevel = canvas.saveLayer(0.0f, 0.0f, (float) getMeasuredWidth(), (float) getMeasuredHeight(), null);
        int itemWidth = (getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - DensityUtils.dp2px(16.0F)) / 3;
        int itemHeight = (getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - DensityUtils.dp2px(16.0F)) / 3;
        int columns = (int) Math.sqrt(prizeEntities.size());
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        Paint paint = new Paint();
        // Fully transparent colour, so this full-view rounded rectangle leaves no visible mark.
        paint.setColor(Color.parseColor("#00000000"));
        RectF rect = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
        int corner = 50;
        canvas.drawRoundRect(rect, corner, corner, paint);
        paint.setColor(Color.parseColor("#B3FF37BF"));
        // Same column/row placement as drawCellImages, applied to currentIndex.
        int highlightLeft = getPaddingLeft() + Math.abs(currentIndex) % columns * itemWidth + DensityUtils.dp2px(8.0F) * (Math.abs(currentIndex) % columns);
        int highlightTop = getPaddingTop() + currentIndex / columns * itemHeight + DensityUtils.dp2px(8.0F) * (currentIndex / columns);
        float radius = DensityUtils.dp2px(16.0F);
        canvas.drawRoundRect(new RectF(highlightLeft, highlightTop, (float) (highlightLeft + itemWidth), (float) (highlightTop + itemHeight)), radius, radius, paint);
        paint.setXfermode(null);
        paint.reset();
        canvas.restoreToCount(saveLevel);
        // The step count lives here, so only frames that draw a highlight advance the spin;
        // drawFrame does not count.
        spinCount++;

        // Slowing grows linearly: 30 frames after setLottery, slowFactor is 31 and a near-target
        // frame sleeps 155 ms.
        if (decelerating) {
            slowFactor++;
        }
    }


    /**
     * Background drawable per cell index; index 4 is never drawn, and it and any other index fall
     * back to the first background.
     */
    private int itemBackgroundRes(int index) {
        if (index == 0) {
            return R.drawable.lottery_game_item_bg;
        } else if (index == 1) {
            return R.drawable.lottery_game_item_bg1;
        } else if (index == 2) {
            return R.drawable.lottery_game_item_bg2;
        } else if (index == 3) {
            return R.drawable.lottery_game_item_bg3;
        } else if (index == 5) {
            return R.drawable.lottery_game_item_bg4;
        } else if (index == 6) {
            return R.drawable.lottery_game_item_bg5;
        } else if (index == 7) {
            return R.drawable.lottery_game_item_bg6;
        } else if (index == 8) {
            return R.drawable.lottery_game_item_bg7;
        } else {
            return R.drawable.lottery_game_item_bg;
        }
    }
    /**
     * Icon drawable per reward type; an unrecognised type falls back to the coins icon.
     */
    private int iconForRewardType(String rewardType) {
        if (rewardType.equals(RewardType.INSTANCE.getCoins())) {
            return R.drawable.lottery_game_item_icon;
        } else if (rewardType.equals(RewardType.INSTANCE.getDiscount())) {
            return R.drawable.lottery_game_item_discount;
        } else if (rewardType.equals(RewardType.INSTANCE.getFreeGift())) {
            return R.drawable.lottery_game_item_free_gift;
        } else if (rewardType.equals(RewardType.INSTANCE.getFreeCall())) {
            return R.drawable.lottery_game_item_free_call;
        } else if (rewardType.equals(RewardType.INSTANCE.getExtraCoins())) {
            return R.drawable.lottery_game_item_extra_coins;
        } else {
            return R.drawable.lottery_game_item_icon;
        }
    }
    /**
     * Delegates to the two-argument constructor, which sets up the listener and cellMap.
     */
    public LotteryGameView(Context context) {
        this(context, null);
        this.context = context;
    }

    /**
     * Redraws the static board, without a highlight and without changing spinCount; returns at
     * once if no prize list is set.
     */
    public void drawFrame() {
        if (prizeEntities == null) {
            return;
        }
        Canvas canvas = null;
        try {
            canvas = textureView.lockCanvas();
            drawCellImages(canvas);
            drawCellLabels(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (canvas != null) {
                textureView.unlockCanvasAndPost(canvas);
            }
        }
    }
    /**
     * The surface listener draws the static board as soon as the surface exists, and stops the
     * spin when it is destroyed.
     */
    public LotteryGameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // TextureView.lockCanvas is called through this field from the draw thread and the
        // listeners; it always refers to this view.
        this.textureView = this;
        setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {

                // The prize list may arrive later; the first board is then drawn only by drawFrame
                // or a running spin.
                if (prizeEntities == null) {
                    return;
                }
                Canvas canvas = null;
                try {
                    canvas = textureView.lockCanvas();
                    drawCellImages(canvas);
                    drawCellLabels(canvas);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (canvas != null) {
                        textureView.unlockCanvasAndPost(canvas);
                    }
                }
            }
            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }
            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Clearing running lets DrawLoop exit after its current frame instead of drawing
                // to a gone surface.
                setStartFlags(false);
                return false;
            }
            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
        // Ring step to cell index, clockwise from the top-left corner.
        cellMap.put(0, 0);
        cellMap.put(1, 1);
        cellMap.put(2, 2);
        cellMap.put(3, 5);
        cellMap.put(4, 8);
        cellMap.put(5, 7);
        cellMap.put(6, 6);
        cellMap.put(7, 3);
    }
    /**
     * Keeps the dimensions super measured; the view is not forced square.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
    }
    /**
     * Always consumes events so the whole gesture keeps arriving here; handleTouch acts only on
     * ACTION_DOWN.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        handleTouch(event);
        return true;
    }
    /**
     * Sets the ring step of the target directly; setLottery overwrites it when it finds a matching
     * cell.
     */
    public void setListPosition(int position) {
        this.listPosition = position;
    }

    /**
     * Chooses where the running spin stops. It finds the ring step of the cell with this id, then
     * sets targetCount so the final highlighted cell lands on that step.
     */
    public void setLottery(long id) {
        // size/2 is integer division, so a list of zero or one item throws.
        if (prizeEntities != null && Math.round(prizeEntities.size() / 2) == 0) {
            throw new RuntimeException("Wrong Location！");
        }
        lotteryId = id;
        int gridSize = (int) Math.sqrt(prizeEntities.size());
        int position = 0;
        // Walks the ring from cell 0; i counts steps. The center cell is never visited, and if no
        // cell matches, listPosition keeps its earlier value.
        for (int i = 0; i < prizeEntities.size(); i++) {
            if (id == prizeEntities.get(position).getId().intValue()) {
                listPosition = i;
                break;
            } else {
                position = nextIndex(position, gridSize);
            }
        }
        // Steps to finish the current lap: spinCount - spinCount % 8 plus these loops is a
        // multiple of 8.
        int loops = 8 - spinCount % 8;
        // The last highlighted step is targetCount - 1, which is listPosition mod 8 after three
        // more full laps. Example: spinCount 13, listPosition 2 gives loops 3, target 13+3+24+2+1
        // = 43, and step 42 is ring position 2.
        int targetSteps = spinCount + loops + 24 + listPosition + 1;
        targetCount = targetSteps;
        // From here every frame adds to slowFactor, stretching the sleep until the stop.
        decelerating = true;
        Logger.e("LotteryGameView", "count:" + spinCount + " MAX:" + targetCount);
    }

    public void setOnCenterBtnClick(CenterButtonListener listener) {
        centerListener = listener;
    }

    public void setOnTransferWinningListener(WinningTransferListener listener) {
        transferListener = listener;
    }

    public void setPrizeEntities(List<LotteryItemList> prizeEntities) {
        this.prizeEntities = prizeEntities;
    }

    /**
     * Only the flag; the draw thread itself is launched by start.
     */
    public void setStartFlags(boolean state) {
        running = state;
    }

    /**
     * On a press while no spin runs, finds every cell whose stored rectangle holds the point and
     * tells centerListener.
     */
    public void handleTouch(MotionEvent event) {
        int touchX = (int) event.getX();
        int touchY = (int) event.getY();
        Point point = new Point(touchX, touchY);
        // running must be false, so taps are ignored during a spin.
        if (event.getAction() == MotionEvent.ACTION_DOWN && running == false && prizeEntities != null) {
            for (int i = 0; i < prizeEntities.size(); i++) {
                LotteryItemList entity = prizeEntities.get(i);
                if (entity.isClick(point)) {
                    // size/2 is the center cell of an odd square grid, index 4 for nine items.
                    if (i == prizeEntities.size() / 2) {
                        if (centerListener != null) {
                            // Setting running here blocks further taps until the flag is cleared,
                            // even before start is called.
                            setStartFlags(true);
                            centerListener.onClick();
                        }
                    } else if (centerListener != null) {
                        centerListener.onItemClick(entity);
                    }
                }
            }
        }
    }
    // Moves clockwise along the outer ring of the grid.
    public int nextIndex(int index, int columns) {
        // Trace for 3 columns: 0→1→2 by the first branch; 2→5 and 5→8 go down the right column;
        // 8→7→6 go left along the bottom; 6→3→0 go up the left column.
        int next = index + 1;
        if (next < columns) {
            return next;
        } else if (next % columns == 0 && index < (columns * columns) - 1) {
            return index + columns;
        } else if (index % columns == 0) {
            return index - columns;
        } else if (index < columns * columns) {
            return index - 1;
        }
        return index;
    }

    /**
     * onClick fires for the center cell and onItemClick for any other cell that is tapped.
     */
    public interface CenterButtonListener {
        void onClick();
        void onItemClick(LotteryItemList item);
    }
    /**
     * Receives the landed prize on the UI thread when its id matches lotteryId.
     */
    public interface WinningTransferListener {
        void onWinning(LotteryItemList item);
    }
    /**
     * shutdownNow interrupts the draw thread, but SystemClock.sleep ignores interrupts, so the
     * loop still ends only once running is false.
     */
    public void shutdown() {
        if (executor != null) {
            executor.shutdownNow();
        }
    }
    /**
     * running is set before the loop is submitted; DrawLoop would exit at once if it saw false.
     */
    public void start() {
        setStartFlags(true);
        // Each call makes a new pool running one DrawLoop; the field then holds only the newest
        // pool.
        executor = Executors.newCachedThreadPool();
        executor.execute(new DrawLoop());
    }
}
