/*
 * Draws a horizontally scrollable timeline of subtitle items over a strip of bitmaps, with second
 * labels, a dashed play-position line and two drag bars that mark a selected range, and turns
 * touches into scroll, range and selection callbacks. All horizontal geometry is kept in content
 * pixels, where one pixel stands for 10 ms, and the zero-or-negative scrollOffset shifts content
 * pixels onto the screen. Touches reach the inner gesture listener only after setCanTouch(true).
 * onDown picks a drag mode from where the finger lands, and onScroll then either scrolls the
 * content or moves one bar, keeping it inside the gap between the selected item's neighbours and
 * at least two handle sizes from the other bar. Items and marks come from the SubtitleProvider,
 * bitmaps from the BitmapProvider, and results go to the DragListener, which must be set before
 * touches or selectItem because those paths call it without a null check.
 */
package com.talverex.mooc.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.goyourfly.log.Logger;
import com.talverex.mooc.R;
import com.talverex.mooc.business.ui.obj.CheckMark;
import com.talverex.mooc.business.ui.obj.SubtitleHistory;
import com.talverex.mooc.business.ui.obj.SubtitleItem;

public class Timeline extends View {
  public interface FirstDrawListener {
    void onFirstDraw();
  }

  /**
   * Supplies items by index in [0, getItemCount()), plus the check mark, marked-user and
   * active-history tests that pick each item's fill and top strip in onDraw.
   */
  public interface SubtitleProvider {

    public SubtitleItem getItem(int index);

    public int getItemCount();

    public CheckMark getCheckMark(String itemId);

    public boolean isMarkedUser(String username);

    public boolean isActiveHistory(SubtitleHistory history);

  }

  /**
   * Times passed here are milliseconds derived from content pixels at 10 ms per pixel; onItemRange
   * gets the new index first and the previous one second, and onProgress gets a fraction of the
   * scroll range.
   */
  public interface DragListener {
    public void onProgress(float position);

    public void onLeftDragBar(long time);

    public void onRightDragBar(long time);

    public void onDragRange(long leftTime, long rightTime);

    public void onItemRange(int start, int end);

    public void onTapAt(long time, int prevIndex);

    public void onLongPressAt(long time, int prevIndex);

    public void onItemSelected(int dragMode);

    public void onTouchDown();
  }

  /**
   * Set by onDown on each touch. onScroll acts only on INNER and the two bar modes, so an
   * OUTTER_SCROLL gesture moves nothing, and onFling acts only on INNER.
   */
  private static final int DRAG_MODE_LEFT_BAR = 1;
  private static final int DRAG_MODE_RIGHT_BAR = 2;
  private static final int DRAG_MODE_INNER = 4;
  private static final int DRAG_MODE_OUTTER_SCROLL = 5;

  private int dragMode = DRAG_MODE_INNER;

  /**
   * Fills: unsynced red, synced with a check mark green, synced without one white; the alphas
   * alternate by index parity so touching items stay distinct.
   */
  private int unsyncedColor = getResources().getColor(android.R.color.holo_red_light);
  private int syncedColor = getResources().getColor(android.R.color.holo_green_light);
  private int whiteColor = getResources().getColor(android.R.color.white);
  private int oddItemAlpha = 100;
  private int evenItemAlpha = 150;
  private int markColor = getResources().getColor(R.color.color_timeline_yellow);
  private int activeMarkColor = getResources().getColor(android.R.color.holo_green_light);

  /**
   * Stay -1 until onSizeChanged first runs; viewWidth is the divisor in the slot methods.
   */
  private int viewWidth = -1;
  private int viewHeight = -1;
  /**
   * Insets come from this view's own attributes, in pixels. paddingLeft is added to every content
   * position, so before scrolling content x 0 sits paddingLeft pixels from the view edge.
   */
  private int paddingTop = 0;
  private int paddingBottom = 0;
  private int paddingLeft = 0;
  private int paddingRight = 0;
  private int handleSize = 0;
  private int textSize = 0;
  /**
   * Height in pixels of the mark strip along an item's top edge.
   */
  private int markHeight = 16;

  /**
   * Any negative value hides the play line.
   */
  private long playTimeMs = -2;

  /**
   * Content positions that already include paddingLeft; screen x is position plus scrollOffset. A
   * negative value means no bar: no selection is drawn and isOnDragBar never hits it.
   */
  private float leftDragBarPos = -1, rightDragBarPos = -1;
  /**
   * Index of the selected item, or -1 for none; findClickIndex rewrites it on every tap and long
   * press.
   */
  private int clickIndex = -1;

  private Paint dragHandlePaint;
  private Paint textPaint;
  private Paint dashPaint;
  private Paint playLinePaint;
  private Paint selectionPaint;
  private Paint itemPaint;
  private Paint markPaint;
  private boolean flinging = false;
  private boolean firstDrawDone = false;
  /**
   * Until setCanTouch(true), onTouchEvent returns false and no gesture is seen.
   */
  private boolean canTouch = false;

  private OverScroller scroller;
  /**
   * Content is shifted left by the magnitude of this value, so with -300 content pixel 300 appears
   * at paddingLeft.
   */
  private float scrollOffset;

  private GestureDetectorCompat gestureDetector;
  private DragListener dragListener;
  private SubtitleProvider subtitleProvider;
  private FirstDrawListener firstDrawCallback;
  /**
   * Null until setBitmapProvider; scrolling, flinging, progress and bitmap drawing do nothing
   * without it.
   */
  private BitmapProvider bitmapProvider;
  private String targetLanguage;

  private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
    // Set on each down, it makes the first onScroll of every gesture move nothing.
    private boolean ignoreScroll = false;

    @Override
    public boolean onDown(MotionEvent e) {
      // A new touch halts any running fling where it is.
      ignoreScroll = true;
      flinging = false;
      scroller.forceFinished(true);
      // Tested in this order, so where both bars' hit areas overlap the left bar wins; a touch
      // that misses both handles and lies outside the item band becomes OUTTER_SCROLL.
      if (isOnDragBar(e.getX(), e.getY(), leftDragBarPos)) {
        dragMode = DRAG_MODE_LEFT_BAR;
      } else if (isOnDragBar(e.getX(), e.getY(), rightDragBarPos)) {
        dragMode = DRAG_MODE_RIGHT_BAR;
      } else if (isInTimelineArea(e.getX(), e.getY())) {
        dragMode = DRAG_MODE_INNER;
      } else {
        dragMode = DRAG_MODE_OUTTER_SCROLL;
      }
      return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
      if (null == bitmapProvider)
        return true;
      if (ignoreScroll) {
        ignoreScroll = false;
        return true;
      }

      // Clamped to [-(contentWidth + paddingLeft + paddingRight - viewWidth), 0]; with content
      // 5000, insets 20 and 20 and viewWidth 1000 the range is -4040 to 0.
      if (dragMode == DRAG_MODE_INNER) {
        scrollOffset -= distanceX;
        if (scrollOffset > 0)
          scrollOffset = 0;
        else if (scrollOffset < -(bitmapProvider.getContentWidth() + paddingLeft + paddingRight - viewWidth))
          scrollOffset = -(bitmapProvider.getContentWidth() + paddingLeft + paddingRight - viewWidth);

        notifyProgress();
      } else if (dragMode == DRAG_MODE_LEFT_BAR) {
        // Subtracting distanceX makes the bar follow the finger, because GestureDetector reports
        // distanceX as previous x minus current x.
        setLeftDragBarWithoutCallback(leftDragBarPos - distanceX);
        {
          // The left bar may not pass the end of the item before the selected one; reaching it
          // snaps the bar there.
          float preItemPosition = getPreItemPosition();
          if (leftDragBarPos <= preItemPosition) {
            setLeftDragBarWithoutCallback(preItemPosition);
            dragListener.onLeftDragBar(getLeftDragBarTimeMs());
          } else if (leftDragBarPos < paddingLeft) {
            // 到最左边了
            setLeftDragBarWithoutCallback(paddingLeft);
            dragListener.onLeftDragBar(getLeftDragBarTimeMs());
          } else if (rightDragBarPos < leftDragBarPos + handleSize * 2) {
            // 碰到右侧了
            float nextItemPosition = getNextItemPosition();
            // If pushing the right bar would cross the next item's start, the right bar stops at
            // that start and the left bar is set two handle sizes before it: with handleSize 20
            // and the next start at 800, left becomes 760.
            if (leftDragBarPos + handleSize * 2 >= nextItemPosition) {
              setRightDragBarWithoutCallback(nextItemPosition);
              setLeftDragBarWithoutCallback(rightDragBarPos - handleSize * 2);
              dragListener.onDragRange(getLeftDragBarTimeMs(), getRightDragBarTimeMs());
            } else {
              // Otherwise the right bar is carried along, exactly two handle sizes after the left
              // one.
              setRightDragBarWithoutCallback(leftDragBarPos + handleSize * 2);
              dragListener.onDragRange(getLeftDragBarTimeMs(), getRightDragBarTimeMs());
            }
          } else {
            dragListener.onLeftDragBar(getLeftDragBarTimeMs());
          }

          // 判断有没有超过最右边
          if (rightDragBarPos > bitmapProvider.getContentWidth() + paddingLeft) {
            // The push can carry the right bar past the content end at contentWidth plus
            // paddingLeft; it is pulled back, and if the gap falls below two handle sizes the left
            // bar is pulled back with it.
            setRightDragBarWithoutCallback(bitmapProvider.getContentWidth() + paddingLeft);
            // 判断是不是接触到左侧框
            if (leftDragBarPos > rightDragBarPos - handleSize * 2) {
              setLeftDragBarWithoutCallback(rightDragBarPos - handleSize * 2);
              dragListener.onDragRange(getLeftDragBarTimeMs(), getRightDragBarTimeMs());
            } else {
              dragListener.onRightDragBar(getRightDragBarTimeMs());
            }
          }
        }

      } else if (dragMode == DRAG_MODE_RIGHT_BAR) {
        setRightDragBarWithoutCallback(rightDragBarPos - distanceX);
        {
          // The right bar may not pass the start of the item after the selected one, nor the
          // content end.
          float nextItemPosition = getNextItemPosition();
          if (rightDragBarPos >= nextItemPosition) {
            setRightDragBarWithoutCallback(nextItemPosition);
            dragListener.onRightDragBar(getRightDragBarTimeMs());
          } else if (rightDragBarPos > bitmapProvider.getContentWidth() + paddingLeft) {
            setRightDragBarWithoutCallback(bitmapProvider.getContentWidth() + paddingLeft);
            dragListener.onRightDragBar(getRightDragBarTimeMs());
          } else if (leftDragBarPos > rightDragBarPos - handleSize * 2) {
            // 碰到左侧了
            float preItemPosition = getPreItemPosition();
            // Pushing the left bar back past the previous item's end stops it there and sets the
            // right bar two handle sizes after it.
            if (rightDragBarPos - handleSize * 2 <= preItemPosition) {
              setLeftDragBarWithoutCallback(preItemPosition);
              setRightDragBarWithoutCallback(leftDragBarPos + handleSize * 2);
              dragListener.onDragRange(getLeftDragBarTimeMs(), getRightDragBarTimeMs());
            } else {
              setLeftDragBarWithoutCallback(rightDragBarPos - handleSize * 2);
              dragListener.onDragRange(getLeftDragBarTimeMs(), getRightDragBarTimeMs());
            }
          } else {
            dragListener.onRightDragBar(getRightDragBarTimeMs());
          }

          // The push can carry the left bar below paddingLeft, the content start; it is pulled
          // back there and the right bar kept at least two handle sizes after it.
          if (leftDragBarPos < paddingLeft) {
            setLeftDragBarWithoutCallback(paddingLeft);
            // 同时判断有没有接触到右侧边
            if (rightDragBarPos < leftDragBarPos + handleSize * 2) {
              setRightDragBarWithoutCallback(leftDragBarPos + handleSize * 2);
              dragListener.onDragRange(getLeftDragBarTimeMs(), getRightDragBarTimeMs());
            } else {
              dragListener.onLeftDragBar(getLeftDragBarTimeMs());
            }
          }
        }
      }
      invalidate();
      return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
      if (null == bitmapProvider)
        return false;

      flinging = true;
      if (dragMode == DRAG_MODE_INNER) {
        // The scroller works in positive x, so the offset's magnitude is the start and the
        // onScroll range from 0 to max bounds the fling; velocities are negated because a leftward
        // swipe must raise that x.
        float position = Math.abs(scrollOffset);
        float max = bitmapProvider.getContentWidth() + paddingLeft + paddingRight - viewWidth;
        scroller.forceFinished(true);
        scroller.fling((int) position, 0, (int) -velocityX, (int) -velocityY, 0,
            (int) max, 0, 0, 0, 0);
        // computeScroll copies each scroller step back into scrollOffset.
        ViewCompat.postInvalidateOnAnimation(Timeline.this);
      }
      return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
      super.onLongPress(e);

      // The touch x becomes content pixels by adding the scroll magnitude and removing
      // paddingLeft: scrollOffset -500, paddingLeft 20 and x 120 give 600 px, that is 6000 ms.
      int prevIndex = getClickIndex();
      // findClickIndex also overwrites clickIndex, so on an item the old index is put back, while
      // off every item clickIndex stays -1.
      int newIndex = findClickIndex(e.getX());
      long time = positionToTime(Math.abs(scrollOffset) - paddingLeft + e.getX());

      // A long press is reported only when it lands outside every item. On an item it leaves the
      // selection as it was.
      if (newIndex < 0) {
        dragListener.onLongPressAt(time, prevIndex);
      } else {
        setClickIndex(prevIndex);
      }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
      int prevIndex = getClickIndex();
      // Unlike a long press, a tap keeps the index found here; off every item it becomes -1 and
      // the tap is reported with its time.
      int newIndex = findClickIndex(e.getX());
      long time = positionToTime(Math.abs(scrollOffset) - paddingLeft + e.getX());
      if (newIndex < 0) {
        dragListener.onTapAt(time, prevIndex);
      } else {
        dragListener.onItemRange(newIndex, prevIndex);
      }
      // This runs inside gestureDetector.onTouchEvent, so for a tap onTouchEvent's ACTION_UP
      // branch calls onItemSelected a second time.
      dragListener.onItemSelected(dragMode);
      return true;
    }
  };

  /**
   * Without attributes, textSize, the insets and handleSize stay 0, so the text paint gets size 0.
   */
  public Timeline(Context context) {
    super(context);
    gestureDetector = new GestureDetectorCompat(context, gestureListener);
    scroller = new OverScroller(context);
    initPaints(context);
  }

  /**
   * The attribute constructors leave the detector, scroller and paints to initAttributes.
   */
  public Timeline(Context context, AttributeSet attrs) {
    super(context, attrs);
    initAttributes(context, attrs);
  }

  public Timeline(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initAttributes(context, attrs);
  }

  @TargetApi(21)
  public Timeline(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initAttributes(context, attrs);
  }

  public void setDragListener(DragListener listener) {
    this.dragListener = listener;
  }

  public void setBitmapProvider(BitmapProvider provider) {
    // Cleared so the next onDraw calls the first-draw listener again.
    this.firstDrawDone = false;
    this.bitmapProvider = provider;
    invalidate();
  }

  public void setGetSubtitleListener(SubtitleProvider provider) {
    this.subtitleProvider = provider;
  }

  public void setFirstDrawCallback(FirstDrawListener listener) {
    // Marks the first draw as done, so the listener fires only after a later setBitmapProvider
    // clears the flag.
    this.firstDrawDone = true;
    this.firstDrawCallback = listener;
  }

  public void setClickIndex(int index) {
    this.clickIndex = index;
  }

  /**
   * Changes only the selected index and the scroll progress report; the bars stay where they are.
   */
  public void selectItem(int index) {
    int prevIndex = this.getClickIndex();
    this.setClickIndex(index);
    dragListener.onItemRange(index, prevIndex);
    dragListener.onItemSelected(dragMode);
    notifyProgress();
  }

  public int getClickIndex() {
    return clickIndex;
  }

  public void setTargetLanguage(String targetLanguage) {
    this.targetLanguage = targetLanguage;
  }

  /**
   * Takes a content position including paddingLeft and reports it in milliseconds; with no
   * listener the position is still stored.
   */
  public void setLeftDragBar(float left) {
    this.leftDragBarPos = left;
    if (null == dragListener) {
      Log.w("Timeline", "OnDragBarSeekListener is null");
      return;
    }
    dragListener.onLeftDragBar(this.getLeftDragBarTimeMs());
  }

  public void setRightDragBar(float right) {
    this.rightDragBarPos = right;
    if (null == dragListener) {
      Log.w("Timeline", "OnDragBarSeekListener is null");
      return;
    }
    dragListener.onRightDragBar(this.getRightDragBarTimeMs());
  }

  /**
   * onScroll uses these so that it can choose a single report per step.
   */
  public void setLeftDragBarWithoutCallback(float left) {
    this.leftDragBarPos = left;
  }

  public void setRightDragBarWithoutCallback(float right) {
    this.rightDragBarPos = right;
  }

  public long getEndTime() {
    if (null == bitmapProvider)
      return -1;
    // A 6000 px strip gives 60000 ms; the result is -1 without a provider.
    return positionToTime((float) bitmapProvider.getContentWidth());
  }

  public void setDragBarsByTime(long left, long right) {
    float l = timeToPosition(left) + paddingLeft;
    float r = timeToPosition(right) + paddingLeft;

    // Scrolls so the range shows. If the right bar plus a handle would pass the right edge, the
    // right bar lands at viewWidth minus handleSize: viewWidth 1000, handleSize 20, paddingLeft 0
    // and 30000 to 35000 ms give l 3000, r 3500 and scrollOffset -2520. If the left bar would sit
    // within a handle of the left edge, it lands at handleSize, with scrollOffset capped at 0.
    if (viewWidth > 0 && left >= 0 && right >= 0) {
      if (l > viewWidth - (r - l) - handleSize - scrollOffset) {
        scrollOffset = viewWidth - (r - l) - handleSize - l;
      } else if (l < handleSize - scrollOffset) {
        scrollOffset = Math.min(0, handleSize - l);
      }
    }
    // Each bar is reported separately, left then right.
    this.setLeftDragBar(l);
    this.setRightDragBar(r);
    this.notifyProgress();
    invalidate();
  }

  /**
   * Same placement and scrolling as setDragBarsByTime, but only progress is reported, not bar
   * times.
   */
  public void setDragBarsWithoutCallbackByTime(long left, long right) {
    float l = timeToPosition(left) + paddingLeft;
    float r = timeToPosition(right) + paddingLeft;

    if (viewWidth > 0 && left >= 0 && right >= 0) {
      if (l > viewWidth - (r - l) - handleSize - scrollOffset) {
        scrollOffset = viewWidth - (r - l) - handleSize - l;
      } else if (l < handleSize - scrollOffset) {
        scrollOffset = Math.min(0, handleSize - l);
      }

    }

    this.setLeftDragBarWithoutCallback(l);
    this.setRightDragBarWithoutCallback(r);
    this.notifyProgress();
    invalidate();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (!canTouch){
      return false;
    }
    gestureDetector.onTouchEvent(event);
    if (null != dragListener) {
      // The raw action is checked after the detector has run, so onTouchDown follows onDown and
      // onItemSelected follows any onSingleTapUp from the same event.
      if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
        dragListener.onTouchDown();
      }
      if (event.getAction() == android.view.MotionEvent.ACTION_UP) {
        dragListener.onItemSelected(dragMode);
      }
      return true;
    }
    return true;
  }

  public void setCanTouch(boolean b) {
    this.canTouch = b;
  }

  public void notifyProgress() {
    if (null == bitmapProvider || null == dragListener)
      return;
    // Fraction of the scroll range: content 5000, viewWidth 1000, no insets and scrollOffset -1000
    // give 1000 / 4000 = 0.25. When content plus insets equal viewWidth the divisor is 0 and the
    // float result is NaN or infinite.
    dragListener.onProgress(Math.abs(scrollOffset)
        / ((float) (bitmapProvider.getContentWidth() - viewWidth + paddingLeft + paddingRight)));
  }

  public void setProgress(float progress) {
    if (null == bitmapProvider)
      return;
    // Inverse of notifyProgress: in the same setup, 0.25 gives scrollOffset -1000.
    this.scrollOffset = -((float) bitmapProvider.getContentWidth() + paddingLeft + paddingRight
        - viewWidth) * progress;
    invalidate();
  }

  // 获取上一个切分项右侧边界的位置
  private float getPreItemPosition() {
    // Any clickIndex of 0 or below yields the content start; otherwise the previous item's end, so
    // an end of 12340 ms gives 1234 px plus paddingLeft.
    if (getClickIndex() == 0 || getClickIndex() - 1 < 0)
      return paddingLeft;
    return timeToPosition(subtitleProvider.getItem(getClickIndex() - 1).getEndTime()) + paddingLeft;
  }

  // 获取下一个切分项左侧边界的位置
  private float getNextItemPosition() {
    // The next item's start. With clickIndex -1 or for the last item it is the content end.
    if (getClickIndex() < 0 || getClickIndex() >= subtitleProvider.getItemCount() - 1)
      return bitmapProvider.getContentWidth() + paddingLeft;
    // A next item starting at 8000 ms gives 800 px plus paddingLeft.
    return timeToPosition(subtitleProvider.getItem(getClickIndex() + 1).getStartTime()) + paddingLeft;
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    this.viewWidth = w;
    this.viewHeight = h;
  }

  private void initAttributes(Context context, AttributeSet attrs) {
    // gestureDetector and scroller are created here for the attribute constructors; the
    // single-argument constructor creates them itself.
    gestureDetector = new GestureDetectorCompat(context, gestureListener);
    scroller = new OverScroller(context);
    // The TypedArray is recycled once the six values are read; text size defaults to 40 px, insets
    // and handleSize to 0.
    final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.timeline, 0,
        0);
    textSize = a.getDimensionPixelSize(5, 40);
    paddingLeft = a.getDimensionPixelSize(2, 0);
    paddingTop = a.getDimensionPixelSize(4, 0);
    paddingRight = a.getDimensionPixelSize(3, 0);
    paddingBottom = a.getDimensionPixelSize(1, 0);
    handleSize = a.getDimensionPixelSize(0, 0);
    a.recycle();
    // Must come after the reads, because initPaints applies textSize.
    initPaints(context);
  }

  private void initPaints(Context context) {
    dragHandlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    dragHandlePaint.setColor(getResources().getColor(android.R.color.holo_red_light));
    dragHandlePaint.setStyle(Paint.Style.FILL);

    textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    textPaint.setColor(getResources().getColor(android.R.color.white));
    textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    textPaint.setTextSize(textSize);
    textPaint.setAlpha(100);

    dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    dashPaint.setColor(getResources().getColor(android.R.color.holo_blue_light));
    dashPaint.setStyle(Paint.Style.STROKE);
    dashPaint.setStrokeWidth(1);
    // Dashes of 8 px with 8 px gaps.
    dashPaint.setPathEffect(new DashPathEffect(new float[] {
        8, 8
    }, 0));

    playLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    playLinePaint.setColor(getResources().getColor(android.R.color.holo_red_light));
    playLinePaint.setStyle(Paint.Style.STROKE);
    playLinePaint.setStrokeWidth(1);
    playLinePaint.setPathEffect(new DashPathEffect(new float[] {
        8, 8
    }, 0));

    selectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    selectionPaint.setColor(getResources().getColor(android.R.color.holo_blue_light));
    selectionPaint.setAlpha(100);
    selectionPaint.setStyle(Paint.Style.FILL);

    // Colour and alpha of itemPaint and markPaint are overwritten for each item in onDraw.
    itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    itemPaint.setColor(getResources().getColor(android.R.color.white));
    itemPaint.setAlpha(100);
    itemPaint.setStyle(Paint.Style.FILL);

    markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    markPaint.setColor(getResources().getColor(android.R.color.holo_green_dark));
    markPaint.setAlpha(80);
    markPaint.setStyle(Paint.Style.FILL);
  }

  /**
   * 寻找第index个切分项
   */
  private int findClickIndex(float x) {
    // Half-open test: an item from 1000 to 2000 ms takes a touch at 1000 ms but not at 2000 ms, so
    // where two items meet the later one wins. Each item checked is logged.
    final long time = positionToTime(Math.abs(scrollOffset) - paddingLeft + x);
    for (int i = 0; i < subtitleProvider.getItemCount(); i++) {
      SubtitleItem m = subtitleProvider.getItem(i);
      Logger.debug("GetClickIndex[" + i + "][" + time + "]:" + m.toString());
      if (time >= m.getStartTime() && time < m.getEndTime()) {
        setClickIndex(i);
        return getClickIndex();
      }
    }
    setClickIndex(-1);
    return getClickIndex();
  }

  public long getMaxTime() {
    if (null == bitmapProvider)
      return -1;
    // Same value as getEndTime.
    return positionToTime((float) bitmapProvider.getContentWidth());
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // 画图
    drawBitmap(previousSlot((int) scrollOffset), canvas);
    drawBitmap(currentSlot((int) scrollOffset), canvas);
    drawBitmap(nextSlot((int) scrollOffset), canvas);
    // 回收图片
    if (null != bitmapProvider) {
      // Slots two widths away, 0 and 4000 in that example, go back to the provider.
      bitmapProvider.recycleBitmap(slotBeforePrevious((int) scrollOffset), 0, viewWidth, viewHeight);
      bitmapProvider.recycleBitmap(slotAfterNext((int) scrollOffset), 0, viewWidth, viewHeight);
    }
    // 画选择区域
    if (leftDragBarPos >= 0 && rightDragBarPos >= leftDragBarPos + handleSize * 2) {
      drawSelection(leftDragBarPos + scrollOffset, rightDragBarPos + scrollOffset, canvas);
    }
    // 每秒一个时间刻度
    int values[] = getTickValues((int) Math.abs(scrollOffset));
    // Java's remainder keeps the sign, so -250 gives -50 and the 2s label is drawn 50 px left of
    // paddingLeft, where content pixel 200 lies.
    int offset = (int) (scrollOffset % 100);
    for (int i = 0; i < values.length; i++) {
      String value = formatTick(values[i]);
      // Each label is centred on its tick by subtracting half its width.
      canvas.drawText(value, paddingLeft + (i * 100) + offset - textPaint.measureText(value) / 2,
          (paddingTop + textSize) / 2, textPaint);
    }

    int[] itemOffset = getNeedDrawSubtitle();
    if (null != itemOffset) {
      for (int i = itemOffset[0]; i < itemOffset[1]; i++) {
        SubtitleItem m = subtitleProvider.getItem(i);
        CheckMark checkMark = subtitleProvider.getCheckMark(m.getItemId());
        // The selected item gets no fill rectangle, only its mark strip below.
        if (i != getClickIndex()) {
          if (m.haveLanguage(targetLanguage) && m.isSynced()) {
            if (m.isSynced() && checkMark == null) {
              itemPaint.setColor(whiteColor);
            } else {
              itemPaint.setColor(this.syncedColor);
            }
          } else {
            itemPaint.setColor(this.unsyncedColor);
          }

          // Alpha is set after setColor because setColor also replaces the alpha with the colour's
          // own.
          if (i % 2 == 0) {
            itemPaint.setAlpha(this.evenItemAlpha);
          } else {
            itemPaint.setAlpha(this.oddItemAlpha);
          }

          canvas.drawRect(
              timeToPosition(m.getStartTime()) + scrollOffset + paddingLeft,
              paddingTop,
              timeToPosition(m.getEndTime()) + scrollOffset + paddingLeft,
              viewHeight - paddingBottom, itemPaint);

        }
        SubtitleHistory subtitleHistory = m.getSubtitleHistory(targetLanguage);
        // An active history takes the green strip; otherwise a marked user's history takes the
        // yellow one, and an item with neither gets no strip.
        boolean hasActive = subtitleProvider.isActiveHistory(m.getSubtitleHistory(targetLanguage));
        boolean hasMark = subtitleHistory != null && subtitleProvider.isMarkedUser(subtitleHistory.getUsername());
        if (hasActive){
          markPaint.setColor(this.activeMarkColor);
          markPaint.setAlpha(255);
          canvas.drawRect(
              timeToPosition(m.getStartTime()) + scrollOffset + paddingLeft,
              paddingTop,
              timeToPosition(m.getEndTime()) + scrollOffset + paddingLeft,
              paddingTop + markHeight, markPaint);
        } else if (hasMark) {
          markPaint.setColor(this.markColor);
          markPaint.setAlpha(255);
          canvas.drawRect(
              timeToPosition(m.getStartTime()) + scrollOffset + paddingLeft,
              paddingTop,
              timeToPosition(m.getEndTime()) + scrollOffset + paddingLeft,
              paddingTop + markHeight, markPaint);
        }
      }
    }
    // The play time is placed like an item edge, so 5000 ms lands at 500 px plus scrollOffset and
    // paddingLeft.
    if (playTimeMs >= 0) {
      float x = timeToPosition(this.playTimeMs) + scrollOffset + paddingLeft;
      canvas.drawLine(x, paddingTop, x, viewHeight - paddingBottom, playLinePaint);
    }
    // Runs once per setBitmapProvider, after the first full draw.
    if (!firstDrawDone) {
      firstDrawDone = true;
      if (firstDrawCallback != null)
        firstDrawCallback.onFirstDraw();
    }

  }

  /**
   * 获取需要绘制的字幕起始序号 [start, stop)
   */
  public int[] getNeedDrawSubtitle() {
    if (null == subtitleProvider)
      return null;
    // Visible window in ms: scrollOffset -1000, paddingLeft 0 and viewWidth 800 give 10000 to
    // 18000.
    long left = positionToTime(Math.abs(scrollOffset) - paddingLeft);
    long right = positionToTime(Math.abs(scrollOffset) + viewWidth - paddingLeft);
    int priStart = -1;
    int index = 0;

    for (int i = 0; i < subtitleProvider.getItemCount(); i++) {
      SubtitleItem m = subtitleProvider.getItem(i);
      // Only the first contiguous run of overlapping items is returned; the scan stops at the
      // first miss after it, so a later overlapping item is only reached when no run has begun.
      if (isIn(m, left, right)) {
        if (priStart < 0)
          priStart = index;
      } else {
        if (priStart >= 0) {
          return new int[] {
              priStart, index
          };
        }
      }
      index++;
    }
    // With no overlapping item the range falls back to every item.
    return new int[] {
        priStart < 0 ? 0 : priStart, subtitleProvider.getItemCount()
    };
  }

  private boolean isIn(SubtitleItem item, long left, long right) {
    // True when the item lies inside the window or spans either edge; an item covering the whole
    // window matches the second test, and edges count as inside.
    if ((item.getStartTime() >= left && item.getEndTime() <= right)
        || (item.getStartTime() <= left && item.getEndTime() >= left)
        || (item.getStartTime() <= right && item.getEndTime() >= right))
      return true;
    return false;
  }

  public void setCurrentPlayTime(long playTimeMs) {
    this.playTimeMs = playTimeMs;
    invalidate();
  }

  public long getLeftDragBarTimeMs() {
    // Removes paddingLeft and scales by 10, so a bar at 520 with paddingLeft 20 gives 5000 ms.
    return positionToTime(leftDragBarPos - paddingLeft);
  }

  public long getScreenLeftTimeMs() {
    // Takes the magnitude of the sum, so scrollOffset -500 and paddingLeft 20 give 480 px, that is
    // 4800 ms.
    return positionToTime(Math.abs(scrollOffset + paddingLeft));
  }

  public long getScreenRightTimeMs() {
    return positionToTime(Math.abs(scrollOffset) + viewWidth - paddingLeft);
  }

  public long getRightDragBarTimeMs() {
    return positionToTime(rightDragBarPos - paddingLeft);
  }

  private boolean isOnDragBar(float x, float y, float position) {
    if (position < 0)
      return false;
    position += scrollOffset;
    // Hits within 40 px horizontally of the bar's screen x and within 1.5 handle sizes vertically
    // of the handle circle's centre, which drawDragBar places handleSize below the band.
    return Math.abs(x - position) < 40
        && Math.abs(y - (viewHeight - paddingBottom + handleSize)) < handleSize * 1.5F;
  }

  private boolean isInTimelineArea(float x, float y) {
    // Only y is tested; any x inside the band counts.
    return y > paddingTop && y < viewHeight - paddingBottom;
  }

  private void drawSelection(float left, float right, Canvas canvas) {
    drawDragBar(left, canvas);
    drawDragBar(right, canvas);
    canvas.drawRect(left, paddingTop, right, viewHeight - paddingBottom, selectionPaint);

  }

  private void drawDragBar(float position, Canvas canvas) {
    Path line = new Path();
    int top = paddingTop;
    int bottom = viewHeight - paddingBottom;
    line.moveTo(position, top);
    line.lineTo(position, bottom);
    canvas.drawPath(line, dashPaint);
    // The circle's centre is one radius below the band, so its top touches the band's bottom edge.
    canvas.drawCircle(position, bottom + handleSize, handleSize, dragHandlePaint);
  }

  private void drawBitmap(int position, Canvas canvas) {
    if (null == bitmapProvider)
      return;
    Bitmap bitmap = bitmapProvider.getBitmap(position, 0, viewWidth, viewHeight);
    if (null == bitmap)
      return;
    // The bitmap is scaled to the band's height and kept at its own width, starting at its slot's
    // content x shifted by the scroll.
    canvas.drawBitmap(
        bitmap,
        new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
        new Rect(paddingLeft + position + (int) scrollOffset, paddingTop, paddingLeft + position
            + (int) scrollOffset + bitmap.getWidth(), viewHeight - paddingBottom), dragHandlePaint);
  }

  private int slotBeforePrevious(int position) {
    // Integer division truncates toward zero and abs makes it positive, so scrollOffset -2500 with
    // viewWidth 1000 gives (2 - 2) * 1000 = 0.
    return (Math.abs(position / viewWidth) - 2) * viewWidth;
  }

  private int previousSlot(int position) {
    return (Math.abs(position / viewWidth) - 1) * viewWidth;
  }

  private int currentSlot(int position) {
    return (Math.abs(position / viewWidth)) * viewWidth;
  }

  private int nextSlot(int position) {
    return (Math.abs(position / viewWidth) + 1) * viewWidth;
  }

  private int slotAfterNext(int position) {
    return (Math.abs(position / viewWidth) + 2) * viewWidth;
  }

  private int[] getTickValues(int offset) {
    // Enough ticks for the width plus the partly shown ones: viewWidth 1000 gives 13, starting at
    // the scroll magnitude rounded down to a multiple of 100.
    final int count = viewWidth / 100 + 3;
    int[] result = new int[count];
    for (int i = 0; i < count; i++) {
      result[i] = (offset / 100 * 100) + (i * 100);
    }
    return result;
  }

  private String formatTick(int value) {
    // Integer division, so 250 px shows as 2s.
    return value / 100 + "s";
  }

  @Override
  public void computeScroll() {
    boolean needsInvalidate = false;
    // While a fling runs, each frame copies the scroller x back as a negative offset, reports
    // progress and asks for another frame.
    if (this.scroller.computeScrollOffset()) {
      needsInvalidate = true;
      this.scrollOffset = -scroller.getCurrX();
      notifyProgress();
    }
    if (needsInvalidate) {
      ViewCompat.postInvalidateOnAnimation(Timeline.this);
    }
  }

  public void stopScroll() {
    this.scroller.forceFinished(true);
  }

  private static long positionToTime(float position) {
    // One pixel is 10 ms and the cast truncates: 12.37 px gives 123 ms.
    return (long) ((position * 10f));
  }

  private static float timeToPosition(long time) {
    // Inverse mapping: 1234 ms gives 123.4 px.
    return time / 10f;
  }
}
