package com.zalsator.fdb.widget.review;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalsator.fdb.event.course.ReviewModelEvent;
import com.zalsator.fdb.request.socket.bean.HistoryBean;
import com.zalsator.fdb.request.socket.bean.StyleBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Transparent canvas on which the strokes of one user (teacher or student) of a replayed lesson
 * are drawn. Points and stroke widths come in remote canvas units and are divided by the ratio
 * set with {@link #setRatio(float)}.
 * <p>
 * The canvas keeps the visible strokes, oldest first, and the undone ones for redo. A page
 * history ({@link #addAllHistory}) and the live actions of the replay (mousedown / mousemove /
 * mouseup, clean, undo, redo) change them by the same rules: a stroke is added and ends any
 * redo, clean empties the canvas, undo takes the newest stroke off, redo puts the newest undone
 * one back.
 * <p>
 * Tools ({@link StyleBean#getTool()}): {@link #TOOL_MARKPEN} half-transparent pen,
 * {@link #TOOL_ERASER} wipes this canvas' strokes, {@link #TOOL_LINE} and {@link #TOOL_DASH}
 * straight (dashed) line from the first to the last point, {@link #TOOL_RECTANGLE} and
 * {@link #TOOL_CIRCLE} rectangle and ellipse spanned by the first and last point; any other tool
 * is a pen through all points. A stroke with text (exdata) writes it from its first point, one
 * row per line, with the stroke width as font size (24 when below 8). Colours are "#rgb",
 * "#rrggbb", "#aarrggbb", "rgb(r,g,b)" or "rgba(r,g,b,a)" (a from 0 to 1); anything else is black.
 * <p>
 * The history may be set from any thread; everything else is called on the main thread.
 */
public class ReviewDrawCavans extends View {

    public static final String TOOL_CLEAN = "clean.canvas";
    public static final String TOOL_UNDO = "undo.canvas";
    public static final String TOOL_REDO = "redo.canvas";
    public static final String TOOL_MARKPEN = "markpen";
    public static final String TOOL_ERASER = "eraser";
    public static final String TOOL_LINE = "line";
    public static final String TOOL_DASH = "dash";
    public static final String TOOL_RECTANGLE = "rectangle";
    public static final String TOOL_CIRCLE = "circle";

    private static final int MIN_TEXT_SIZE = 8;
    private static final int DEFAULT_TEXT_SIZE = 24;

    private final Object mLock = new Object();
    private final List<HistoryBean> mStrokes = new ArrayList<>();
    private final List<HistoryBean> mUndone = new ArrayList<>();
    private final Paint mPaint = new Paint();
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();

    /**
     * The stroke between mousedown and mouseup, drawn above the finished ones.
     */
    private HistoryBean mCurrent;
    private StyleBean mStyle;
    private float mRatio = 1;
    private int mRealWidth;
    private int mRealHeight;
    private boolean mIsTeacher;
    private boolean mIsParent;
    private boolean mSeeking;
    private String mCurrentPageUid;
    private onTouchCanvasListener mListener;

    /**
     * The finished strokes drawn once; mCachedCount of mStrokes are on it. mCacheDirty asks for
     * a redraw from the first stroke.
     */
    private Bitmap mCache;
    private Canvas mCacheCanvas;
    private int mCachedCount;
    private boolean mCacheDirty = true;

    public ReviewDrawCavans(Context context) {
        super(context);
    }

    public ReviewDrawCavans(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReviewDrawCavans(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The teacher's canvas reports each page history from a server response as applied
     * (ReviewModelEvent 2), which lets the replay go on.
     */
    public void setIsTeacher(boolean isTeacher) {
        mIsTeacher = isTeacher;
    }

    /**
     * A parent only watches: taps on the canvas go to the {@link onTouchCanvasListener}.
     */
    public void setIsParent(boolean isParent) {
        mIsParent = isParent;
    }

    public void setOnTouchCanvasListener(onTouchCanvasListener listener) {
        mListener = listener;
    }

    /**
     * While seeking the live actions are skipped (the replay runs through them at once); the
     * page history that ends the seek brings the canvas up to date. Starting a seek drops an
     * unfinished stroke.
     */
    public void setSeeking(boolean seeking) {
        synchronized (mLock) {
            mSeeking = seeking;
            if (seeking) {
                mCurrent = null;
            }
        }
        postInvalidate();
    }

    /**
     * The page whose strokes the canvas shows.
     */
    public void setCurrentPageUid(String pageUid) {
        mCurrentPageUid = pageUid;
    }

    /**
     * Size of the remote canvas in local pixels; strokes outside it are cut off.
     */
    public void setRealSize(int width, int height) {
        mRealWidth = width;
        mRealHeight = height;
        postInvalidate();
    }

    /**
     * Remote canvas units per local pixel.
     */
    public void setRatio(float ratio) {
        if (ratio <= 0) {
            return;
        }
        synchronized (mLock) {
            if (ratio != mRatio) {
                mRatio = ratio;
                mCacheDirty = true;
            }
        }
        postInvalidate();
    }

    public int getViewWidth() {
        return getWidth();
    }

    public int getViewHeight() {
        return getHeight();
    }

    /**
     * Replaces what the canvas shows with the given page history (may be null: empty page). An
     * unfinished stroke stays. For a server response the teacher's canvas then posts
     * ReviewModelEvent(2).
     */
    public void addAllHistory(List<HistoryBean> history, boolean isServerResponse) {
        // The model may add to its list meanwhile; work on a copy.
        Object[] entries = history == null ? new Object[0] : history.toArray();
        synchronized (mLock) {
            mStrokes.clear();
            mUndone.clear();
            for (Object entry : entries) {
                apply((HistoryBean) entry);
            }
            mCacheDirty = true;
        }
        postInvalidate();
        if (isServerResponse && mIsTeacher) {
            EventBus.getDefault().post(new ReviewModelEvent(2));
        }
    }

    /**
     * Style of the next stroke.
     */
    public void setStyle(StyleBean style) {
        if (mSeeking) {
            return;
        }
        mStyle = style;
    }

    public void setCanvasDown(float x, float y) {
        synchronized (mLock) {
            if (mSeeking) {
                return;
            }
            mCurrent = new HistoryBean();
            mCurrent.setStyle(mStyle);
            List<List<Integer>> points = new ArrayList<>();
            points.add(point(x, y));
            mCurrent.setPoints(points);
        }
        postInvalidate();
    }

    public void setCanvasMove(float x, float y) {
        synchronized (mLock) {
            if (mSeeking || mCurrent == null) {
                return;
            }
            mCurrent.getPoints().add(point(x, y));
        }
        postInvalidate();
    }

    /**
     * Ends the stroke; exdata is the text of a text stroke.
     */
    public void setCanvasUp(float x, float y, String exdata) {
        synchronized (mLock) {
            if (mSeeking || mCurrent == null) {
                return;
            }
            mCurrent.getPoints().add(point(x, y));
            mCurrent.setExdata(exdata);
            apply(mCurrent);
            mCurrent = null;
        }
        postInvalidate();
    }

    /**
     * Empties the canvas. fromRecord tells that the action comes from the replayed record; the
     * replay canvas takes no drawing of its own, so the action is applied either way.
     */
    public void clean(boolean fromRecord) {
        special(TOOL_CLEAN);
    }

    /**
     * Takes the newest stroke off (see {@link #clean(boolean)} for the argument).
     */
    public void undo(boolean fromRecord) {
        special(TOOL_UNDO);
    }

    /**
     * Puts the newest undone stroke back (see {@link #clean(boolean)} for the argument).
     */
    public void redo(boolean fromRecord) {
        special(TOOL_REDO);
    }

    private void special(String tool) {
        synchronized (mLock) {
            if (mSeeking) {
                return;
            }
            HistoryBean action = new HistoryBean();
            action.setStyle(new StyleBean("", 0, tool));
            apply(action);
        }
        postInvalidate();
    }

    /**
     * Clears everything, for a replay that starts again from the beginning.
     */
    public void resetCanvas() {
        synchronized (mLock) {
            mStrokes.clear();
            mUndone.clear();
            mCurrent = null;
            mCacheDirty = true;
        }
        postInvalidate();
    }

    /**
     * Clears the canvas and frees its drawing memory; the screen is closing.
     */
    public void destroyCanvas() {
        synchronized (mLock) {
            mStrokes.clear();
            mUndone.clear();
            mCurrent = null;
            if (mCache != null) {
                mCache.recycle();
                mCache = null;
                mCacheCanvas = null;
            }
            mCacheDirty = true;
        }
        mListener = null;
    }

    private static List<Integer> point(float x, float y) {
        List<Integer> point = new ArrayList<>(2);
        point.add(Math.round(x));
        point.add(Math.round(y));
        return point;
    }

    /**
     * One history entry or finished stroke, by the rules in the class comment. Holds mLock.
     */
    private void apply(HistoryBean entry) {
        if (entry == null) {
            return;
        }
        String tool = entry.getStyle() == null ? null : entry.getStyle().getTool();
        if (TOOL_CLEAN.equals(tool)) {
            mStrokes.clear();
            mUndone.clear();
            mCacheDirty = true;
        } else if (TOOL_UNDO.equals(tool)) {
            if (!mStrokes.isEmpty()) {
                mUndone.add(mStrokes.remove(mStrokes.size() - 1));
                mCacheDirty = true;
            }
        } else if (TOOL_REDO.equals(tool)) {
            if (!mUndone.isEmpty()) {
                mStrokes.add(mUndone.remove(mUndone.size() - 1));
            }
        } else {
            mStrokes.add(entry);
            mUndone.clear();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        synchronized (mLock) {
            if (mCache != null) {
                mCache.recycle();
                mCache = null;
                mCacheCanvas = null;
            }
            mCacheDirty = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        synchronized (mLock) {
            if (mCache == null) {
                mCache = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                mCacheCanvas = new Canvas(mCache);
                mCacheDirty = true;
            }
            if (mCacheDirty) {
                mCache.eraseColor(Color.TRANSPARENT);
                mCachedCount = 0;
                mCacheDirty = false;
            }
            if (mCachedCount < mStrokes.size()) {
                int save = mCacheCanvas.save();
                mCacheCanvas.scale(1 / mRatio, 1 / mRatio);
                for (int i = mCachedCount; i < mStrokes.size(); i++) {
                    drawStroke(mCacheCanvas, mStrokes.get(i));
                }
                mCacheCanvas.restoreToCount(save);
                mCachedCount = mStrokes.size();
            }

            int save = canvas.save();
            if (mRealWidth > 0 && mRealHeight > 0) {
                canvas.clipRect(0, 0, mRealWidth, mRealHeight);
            }
            boolean erasing = mCurrent != null && isTool(mCurrent, TOOL_ERASER);
            if (erasing) {
                // An eraser in progress wipes within its own layer only, not the window.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    canvas.saveLayer(0, 0, width, height, null);
                } else {
                    canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
                }
            }
            canvas.drawBitmap(mCache, 0, 0, null);
            if (mCurrent != null) {
                canvas.scale(1 / mRatio, 1 / mRatio);
                drawStroke(canvas, mCurrent);
            }
            canvas.restoreToCount(save);
        }
    }

    private static boolean isTool(HistoryBean stroke, String tool) {
        return stroke.getStyle() != null && tool.equals(stroke.getStyle().getTool());
    }

    private void drawStroke(Canvas canvas, HistoryBean stroke) {
        List<List<Integer>> points = stroke.getPoints();
        if (points == null || points.isEmpty() || !validPoint(points.get(0))) {
            return;
        }
        StyleBean style = stroke.getStyle();
        String tool = style == null ? null : style.getTool();
        int strokeWidth = style == null ? 1 : Math.max(style.getWidth(), 1);

        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setColor(parseColor(style == null ? null : style.getColor()));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeWidth(strokeWidth);

        List<Integer> first = points.get(0);
        List<Integer> last = first;
        for (int i = points.size() - 1; i > 0; i--) {
            if (validPoint(points.get(i))) {
                last = points.get(i);
                break;
            }
        }
        float x0 = first.get(0);
        float y0 = first.get(1);
        float x1 = last.get(0);
        float y1 = last.get(1);

        String text = stroke.getExdata();
        if (text != null && !text.isEmpty()) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setTextSize(strokeWidth < MIN_TEXT_SIZE ? DEFAULT_TEXT_SIZE : strokeWidth);
            Paint.FontMetrics metrics = mPaint.getFontMetrics();
            float lineHeight = metrics.descent - metrics.ascent;
            String[] lines = text.split("\n", -1);
            for (int i = 0; i < lines.length; i++) {
                canvas.drawText(lines[i], x0, y0 - metrics.ascent + i * lineHeight, mPaint);
            }
            return;
        }

        if (TOOL_LINE.equals(tool)) {
            canvas.drawLine(x0, y0, x1, y1, mPaint);
        } else if (TOOL_DASH.equals(tool)) {
            mPaint.setStrokeCap(Paint.Cap.BUTT);
            mPaint.setPathEffect(new DashPathEffect(new float[]{strokeWidth * 3f, strokeWidth * 2f}, 0));
            mPath.reset();
            mPath.moveTo(x0, y0);
            mPath.lineTo(x1, y1);
            canvas.drawPath(mPath, mPaint);
        } else if (TOOL_RECTANGLE.equals(tool)) {
            mRect.set(Math.min(x0, x1), Math.min(y0, y1), Math.max(x0, x1), Math.max(y0, y1));
            canvas.drawRect(mRect, mPaint);
        } else if (TOOL_CIRCLE.equals(tool)) {
            mRect.set(Math.min(x0, x1), Math.min(y0, y1), Math.max(x0, x1), Math.max(y0, y1));
            canvas.drawOval(mRect, mPaint);
        } else {
            if (TOOL_ERASER.equals(tool)) {
                mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            } else if (TOOL_MARKPEN.equals(tool)) {
                mPaint.setAlpha(Color.alpha(mPaint.getColor()) / 2);
            }
            if (points.size() == 1) {
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(x0, y0, strokeWidth / 2f, mPaint);
                return;
            }
            mPath.reset();
            mPath.moveTo(x0, y0);
            for (int i = 1; i < points.size(); i++) {
                List<Integer> point = points.get(i);
                if (validPoint(point)) {
                    mPath.lineTo(point.get(0), point.get(1));
                }
            }
            canvas.drawPath(mPath, mPaint);
        }
    }

    private static boolean validPoint(List<Integer> point) {
        return point != null && point.size() >= 2 && point.get(0) != null && point.get(1) != null;
    }

    /**
     * The colour of a style, black when missing or not understood.
     */
    static int parseColor(String color) {
        if (color == null) {
            return Color.BLACK;
        }
        String value = color.trim();
        try {
            if (value.startsWith("#") && value.length() == 4) {
                char r = value.charAt(1);
                char g = value.charAt(2);
                char b = value.charAt(3);
                return Color.parseColor("#" + r + r + g + g + b + b);
            }
            if (value.startsWith("#")) {
                return Color.parseColor(value);
            }
            String lower = value.toLowerCase();
            if (lower.startsWith("rgb") && lower.contains("(") && lower.endsWith(")")) {
                String[] parts = lower.substring(lower.indexOf('(') + 1, lower.length() - 1).split(",");
                int r = Integer.parseInt(parts[0].trim());
                int g = Integer.parseInt(parts[1].trim());
                int b = Integer.parseInt(parts[2].trim());
                int a = parts.length > 3 ? Math.round(Float.parseFloat(parts[3].trim()) * 255) : 255;
                return Color.argb(a, r, g, b);
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            return Color.BLACK;
        }
        return Color.BLACK;
    }

    /**
     * Taps while watching as a parent go to the listener; otherwise the canvas takes no touches.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mIsParent) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
            if (mListener != null) {
                mListener.onTouch();
            }
        }
        return true;
    }

    /**
     * Told when the canvas is tapped.
     */
    public interface onTouchCanvasListener {
        void onTouch();
    }
}
