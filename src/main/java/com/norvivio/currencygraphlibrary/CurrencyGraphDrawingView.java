/*
 * Draws a currency history chart whose data and layout results live in a shared ChartData object.
 * On the first draw after a size or data change (while scale.dirty is false), onDraw computes
 * margins, text sizes, axis rectangles, the off-screen buffer, header labels, point positions,
 * value-axis label positions, line segments with highlight ranges, fill gradients, the dashed
 * value line and read-out text size, writes them into the ChartData and its parts, then sets dirty
 * to true. Every draw then picks how many points to show from the animator and hands the canvas to
 * historyAdapter.render. onSizeChanged records the new size and clears dirty so that the next draw
 * lays out again.
 */
package com.norvivio.currencygraphlibrary;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.easy.currency.extra.androary.R;
import com.google.android.gms.internal.ads.NoDataNotice;
import com.google.android.gms.internal.measurement.StoredState;
import com.google.android.gms.internal.measurement.AppState;

import overlay.TouchReadout;

import axis.ValueAxis;

import render.GraphHeader;


import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import chart.ChartLineRenderer;
import chart.ChartTheme;

import app.graph.GraphScale;
import app.graph.GraphPoint;

import plot.AreaFill;
import plot.ChartData;
import plot.DashedLine;
import plot.LineSeries;

import app.graph.labels.AxisLabelBuilder;
import app.graph.labels.ValueLayout;
import app.graph.labels.LabelRenderer;
import app.graph.labels.TitleLayout;

import dates.DateFormats;

import metrics.ScreenMetrics;

/**
 * Callers fill the public fields directly; the view does no layout of children and takes no touch
 * input, so drawing is its only job.
 */
public class CurrencyGraphDrawingView extends View {
    /**
     * Holds both the input data and every computed layout value; onDraw draws nothing while it is
     * null.
     */
    public ChartData historyAdapter;
    /**
     * Set only in onSizeChanged, so it stays 0 until the view has been sized; layout copies it
     * into the adapter.
     */
    public int viewWidth;
    public int viewHeight;
    /**
     * Read on every draw to choose how many points to render and the fade alpha; when null, every
     * point is drawn with no alpha override.
     */
    public ChartLineRenderer animator;
    public ChartTheme style;

    public CurrencyGraphDrawingView(Context context, AttributeSet attrs) {
        super (context, attrs);
        new SparseArray<>();
    }

    @Override
    public final void onDraw (Canvas canvas) {
      super.onDraw(canvas);
      ChartData adapter = this.historyAdapter;
      if (adapter == null) {
        return;
      }
      
      // graphView is used here only to look up the style settings by name.
      CurrencyGraphView graphView = adapter.graphView;
      GraphScale scale = adapter.scale;
      if (scale == null) {
        return;
      }
      if (scale.ready == false) {
        return;
      }
      // lay out once after a size or data change
      if (scale.dirty == false) {
        int width = viewWidth;
        int height = viewHeight;

        Rect textBounds = adapter.labelBounds;
        ValueAxis valueAxis = adapter.valueAxis;
        AxisLabelBuilder labelOffsets = adapter.axisLabelBuilder;
        //get styling
        adapter.theme = graphView.getGraphSettings("CurrencyGraphRenderer");
        // These two shared paints belong to StoredState, not to this view, so the grid color set here
        // also reaches anything else that draws with them.
        StoredState.gridPaint.setColor(adapter.theme.style.gridColor);
        StoredState.framePaint.setColor(adapter.theme.style.gridColor);

        // The layout values are stored on the adapter rather than kept in this view, so the render
        // call and the header, axis and series parts can read them later.
        adapter.width = width;
        adapter.height = height;
        
        if (adapter.scale.ready == true) {
          //setup the positions
          if (adapter.theme.isCompactStyle()) {
            // Compact style derives the top margin from the width. Example: width 700 and height
            // 600 give topMargin 100 and bottomMargin 50.
            adapter.topMargin = adapter.width / 7;
            adapter.bottomMargin = adapter.height / 12;
          } else {
            // Landscape example: height 800 gives topMargin 100 and bottomMargin 80; in portrait
            // with height 1200, topMargin becomes 1200/10 = 120 and bottomMargin 1200/14 = 85.
            adapter.topMargin = adapter.height / 8;
            adapter.bottomMargin = adapter.height / 10;
            if (adapter.width <= adapter.height) { // portrait
              adapter.topMargin = adapter.bottomMargin;
              adapter.bottomMargin = adapter.height / 14;
            }
          }
          
          // In layout modes 0 and 2, when there are highlights or the scale is in mode 0, the
          // bottom margin grows to leave room for the lower header labels (weekend and previous
          // close). A placeholder series leaves it unchanged.
          if (adapter.theme.style.styleType == 0 || adapter.theme.style.styleType == 2) {
            if (adapter.scale.hasHighlights ||
                adapter.scale.mode == 0) {
              if (adapter.scale.placeholder == false) {
                adapter.bottomMargin = adapter.height / 8;
                if (adapter.width <= adapter.height) { // portrait
                  adapter.bottomMargin = adapter.height / 10;
                }
              }
            }
          }

          //axis labels get smaller in portrait mode
          Rect rect = new Rect();
          TextPaint p = labelOffsets.paint;
          // fitTextSize sizes the paint so the sample text fits the given height. The target is
          // topMargin/4, or /5 in portrait, and compact style overrides both with /6 because its
          // check comes last. Example: topMargin 120 gives 30, 24 or 20.
          int textSize = AppState.fitTextSize(p, rect, "TEST", adapter.topMargin/4);
          if (adapter.width <= adapter.height) {
            textSize = AppState.fitTextSize(p, rect, "TEST", adapter.topMargin/5);// portrait
          }
          if (adapter.theme.isCompactStyle()) {
            textSize = AppState.fitTextSize(p, rect, "TEST", adapter.topMargin/6);//landscape
          }
          // On tablets both label paints get 1.4 times the fitted size, truncated to an int.
          if (!adapter.theme.tablet) {
            p.setTextSize(textSize);
            valueAxis.paint.setTextSize(textSize);
          } else {
            p.setTextSize((int)(textSize * 1.4f));
            valueAxis.paint.setTextSize((int)(textSize * 1.4f));
          }
            
          // The last scale label is measured to size the label column; with no labels a fixed
          // sample text is measured instead.
          String lastLabel = "test label";
          if (!adapter.scale.labels.isEmpty()) {
            lastLabel = adapter.scale.labels.get(adapter.scale.labels.size()-1);
          }
          valueAxis.paint.getTextBounds(lastLabel, 0, lastLabel.length(), textBounds);
          int maxHorizontalLabelWidth = textBounds.width();
          
          // Label column width = text width + 2 × padding, where padding = (width/160, integer
          // division) × density, rounded. Example: width 800 at density 2 gives padding 10, so a
          // 60-pixel label makes labelWidth 80. Widths under 160 give no padding.
          adapter.labelWidth = maxHorizontalLabelWidth + (int)((
            adapter.width / 160) * adapter.context.getResources().getDisplayMetrics().density + 0.5) * 2;
          // plotHeight is what remains between the two margins; the plot area lies to the left of
          // the label column.
          adapter.plotWidth = adapter.width - adapter.labelWidth;
          adapter.plotHeight = adapter.height - adapter.bottomMargin - adapter.topMargin;

          // calculate the rect values used for the graph paths and such
          adapter.leftAxis.set(
            0,
            adapter.topMargin,
            0,
            adapter.height-adapter.bottomMargin
          );
          // The right axis sits at the left edge of the label column, moved in further by
          // rightInset.
          adapter.rightAxis.set(
            adapter.width-adapter.labelWidth-adapter.rightInset,
            adapter.topMargin,
            adapter.width-adapter.labelWidth-adapter.rightInset,
            adapter.height-adapter.bottomMargin
          );
          // The top and bottom lines run 1% past the plot's right edge. Example: a 720-pixel plot
          // gives lines ending at 727.2.
          adapter.topLine.set(
            0,
            adapter.topMargin,
            (adapter.width-adapter.labelWidth)*1.01f,
            adapter.topMargin
          );
          adapter.bottomLine.set(
            0,
            adapter.height-adapter.bottomMargin,
            (adapter.width-adapter.labelWidth)*1.01f,
            adapter.height-adapter.bottomMargin
          );
     
          // The off-screen bitmap is created again when the view's size changes. Its size is
          // clamped to at least 1x1, because createBitmap rejects zero or negative dimensions.
          if (adapter.useBuffer == true) {
            if (adapter.buffer == null || adapter.buffer.getWidth() != Math.max(adapter.width, 1)
                || adapter.buffer.getHeight() != Math.max(adapter.height, 1)) {
              int viewWidth = adapter.width;
              int viewHeight = adapter.height;
              if (viewHeight <= 0) viewHeight = 1;
              
              if (viewWidth <= 0) viewWidth = 1;
              try {
                adapter.buffer = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
                adapter.bufferCanvas = new Canvas(adapter.buffer);
              } catch (OutOfMemoryError|Exception e) {
                adapter.useBuffer = false; //disable buffered drawing if the bitmap can't be created
              }
            }
            
            if (adapter.bufferCanvas != null) {
              // Clearing to transparent and marking the buffer invalid makes the next render
              // repaint the buffer for the new layout instead of reusing stale content.
              adapter.bufferCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
              adapter.bufferValid = false;
            }
          }
          
          // header: title, date, weekend and previous close labels
          GraphHeader header = adapter.header;
          GraphScale headerScale = adapter.scale;
          // The scale's title and unit serve as the base and quote currency codes for the header
          // strings.
          String baseCurrency = headerScale.title;
          String quoteCurrency = headerScale.unit;
          boolean hasHighlights = headerScale.hasHighlights;
          ChartData headerData = header.data;
          // The header copies the theme so its sub-parts can read colours through their own header
          // reference.
          header.theme = headerData.theme;

          TitleLayout titleLayout = header.title;
          TextPaint subtitlePaint = titleLayout.subtitlePaint;
          TextPaint titlePaint = titleLayout.titlePaint;
          GraphHeader titleHeader = titleLayout.header;
          ChartTheme titleTheme = titleHeader.theme;
          ChartData titleData = titleHeader.data;
          titlePaint.setColor(titleTheme.style.titleColor);
          if (titleHeader.theme.isCompactStyle()) {
            titlePaint.setTypeface(null);
          } else {
            titlePaint.setTypeface(null);
          }
          if (titleData.scale.placeholder) {
            // A placeholder series gets a fixed grey subtitle instead of the theme colour.
            subtitlePaint.setColor(0xFF737373);
          } else {
            subtitlePaint.setColor(titleHeader.theme.style.subtitleColor);
          }
          // Example: title EUR and unit USD give "EUR/USD" and the subtitle "1EUR = xUSD".
          titleLayout.title = baseCurrency + "/" + quoteCurrency;
          titleLayout.subtitle = "1" + baseCurrency + " = x" + quoteCurrency;
          RectF markerRect = titleLayout.markerRect;
          Rect titleBounds = titleLayout.titleBounds;
          Rect subtitleBounds = titleLayout.subtitleBounds;
          int titleLeft;
          int titleGap;
          // Compact header: unit = topMargin/8. Example: topMargin 80 gives unit 10, a title
          // height target of 40 − 22 = 18, a subtitle target of 40 − 25 = 15, and titleLeft 18.
          if (titleHeader.theme.isCompactStyle()) {
            int headerHeight = titleData.topMargin;
            int unit = headerHeight / 8;
            float halfHeader = headerHeight / 2;
            float unitF = unit;
            AppState.fitTextSize(titlePaint, titleBounds, "EUR/USD", (int) (halfHeader - 2.2f * unitF));
            titleLayout.subtitleTextSize = AppState.fitTextSize(subtitlePaint, subtitleBounds, "EUR/USD", (int) (titleData.topMargin / 2 - unitF * 2.5f));
            titleLeft = (int) (unitF * 1.8f);
            subtitlePaint.setFakeBoldText(false);
            // The marker size comes from the sample text bounds, which are measured before the
            // next line overwrites subtitleBounds with the real subtitle's bounds; that order
            // matters.
            titleLayout.markerSize = subtitleBounds.height() * 1.25f;
            String subtitle = titleLayout.subtitle;
            subtitlePaint.getTextBounds(subtitle, 0, subtitle.length(), subtitleBounds);
            float left = titleLeft;
            float markerLeft = 1.2f * left;
            titleLayout.subtitleLeft = (int) (left / 2.0f + (titleLayout.markerSize + markerLeft));
            // The subtitle baseline sits 1.6 units above the top margin's bottom, and the square
            // marker is centred on half the subtitle's height above that baseline.
            float markerCenter = (titleLayout.subtitleBaseline = (int) (titleData.topMargin - 1.6f * unitF)) - subtitleBounds.height() / 2.0f;
            float markerSize = titleLayout.markerSize;
            float halfMarker = markerSize / 2.0f;
            markerRect.set(markerLeft, markerCenter - halfMarker, markerSize + markerLeft, halfMarker + markerCenter);
            titleGap = (int) (unitF * 1.4f);
          } else {
            // Non-compact header: titleLeft is topMargin/10 in portrait and topMargin/12 in
            // landscape. Example: landscape topMargin 120 gives titleLeft 10, a title target of
            // 40, a subtitle target of 30 and a subtitle baseline of 100.
            if (titleData.width <= titleData.height) {
              titleLeft = titleData.topMargin / 10;
            } else {
              titleLeft = titleData.topMargin / 12;
            }
            AppState.fitTextSize(titlePaint, titleBounds, "EUR/USD", titleData.topMargin / 2 - titleLeft * 2);
            titleLayout.subtitleTextSize = AppState.fitTextSize(subtitlePaint, subtitleBounds, "EUR/USD", titleData.topMargin / 2 - titleLeft * 3);
            subtitlePaint.setFakeBoldText(true);
            // The marker is one pixel shorter than the subtitle text and sits on the subtitle
            // baseline, starting 1.5 × titleLeft from the left; the subtitle begins 2.5 ×
            // titleLeft plus the marker size in.
            float markerSize = subtitleBounds.height() - 1;
            titleLayout.markerSize = markerSize;
            float left = titleLeft;
            titleLayout.subtitleLeft = (int) (left * 2.5f + markerSize);
            int baseline = titleLayout.subtitleBaseline = (int) (titleData.topMargin - left * 2.0f);
            float markerLeft = left * 1.5f;
            float markerBottom = baseline;
            markerRect.set(markerLeft, markerBottom - markerSize, markerSize + markerLeft, markerBottom);
            titleGap = titleLeft;
          }
          titleLayout.titleLeft = titleLeft;
          // The title baseline is its text height plus the gap, so the title's top sits about one
          // gap below the view's top.
          titleLayout.titleBaseline = titleBounds.height() + titleGap;

          ValueLayout dateLabel = header.dateLabel;
          Paint datePaint = dateLabel.paint;
          GraphHeader dateHeader = dateLabel.header;
          ChartTheme dateTheme = dateHeader.theme;
          TitleLayout dateTitle = dateHeader.title;
          ChartData dateData = dateHeader.data;
          datePaint.setColor(dateTheme.style.textColor);
          GraphScale dateScale = dateData.scale;
          // The timestamp is in seconds; it is multiplied by 1000 below because Date takes
          // milliseconds.
          dateLabel.timestamp = dateScale.lastTimestamp;
          dateLabel.stale = dateScale.stale;
          datePaint.setTextSize(dateTitle.subtitleTextSize);
          Paint livePaint = dateLabel.highlightPaint;
          livePaint.setTextSize(dateTitle.subtitleTextSize);
          // On tablets the date paint grows 1.4 times and the live paint takes the same size, so
          // both states measure alike.
          if (dateHeader.theme.tablet) {
            datePaint.setTextSize((int) (datePaint.getTextSize() * 1.4f));
            livePaint.setTextSize(datePaint.getTextSize());
          }
          long timestamp = dateLabel.timestamp;
          Rect dateBounds = dateLabel.bounds;
          // The shared Date instance is reused and its time overwritten, rather than a new one
          // being allocated for each layout.
          Date date = DateFormats.sharedDate;
          date.setTime(timestamp * 1000L);
          // Formatted in the device's default locale as a medium date with a short time.
          String dateText = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, Locale.getDefault()).format(date);
          dateLabel.text = dateText;
          // Bounds are measured with the paint that will draw the label, so that stale and fresh
          // text stay right-aligned against the label column.
          if (dateLabel.stale) {
            livePaint.getTextBounds(dateText, 0, dateText.length(), dateBounds);
          } else {
            datePaint.getTextBounds(dateText, 0, dateText.length(), dateBounds);
          }
          // Right-aligns the date two pixels left of the label column. Example: width 800,
          // labelWidth 80 and text width 150 give x = 568.
          dateLabel.x = dateData.width - dateBounds.width() - dateData.labelWidth - 2;
          dateLabel.y = dateTitle.subtitleBaseline;

          LabelRenderer weekendLabel = header.weekendLabel;
          Rect weekendTestBounds = weekendLabel.rectangle;
          Rect weekendBounds = weekendLabel.textBounds;
          RectF weekendRect = (RectF) weekendLabel.shape;
          // The weekend label is shown only when the scale has highlighted points.
          weekendLabel.visible = hasHighlights;
          Paint weekendPaint = weekendLabel.paint;
          GraphHeader weekendHeader = weekendLabel.header;
          ChartTheme weekendTheme = weekendHeader.theme;
          Context weekendContext = weekendHeader.context;
          ChartData weekendData = weekendHeader.data;
          TitleLayout weekendTitle = weekendHeader.title;
          weekendPaint.setColor(weekendTheme.style.highlightTextColor);
          // In compact style the label is right-aligned to the plot on the subtitle row. In mode 0
          // the previous-close label takes that same row and position, so the weekend label moves
          // up to the title baseline, with its marker half a gap to the left of the text.
          if (weekendHeader.theme.isCompactStyle()) {
            weekendPaint.setFakeBoldText(false);
            weekendPaint.setTypeface(null);
            weekendLabel.text = weekendContext.getResources().getString(R.string.weekend);
            int unit = weekendData.topMargin / 8;
            float weekendTextSize = weekendTitle.subtitleTextSize;
            weekendPaint.setTextSize(weekendTextSize);
            if (weekendHeader.theme.tablet) {
              weekendPaint.setTextSize((int) (weekendTextSize * 1.4f));
            }
            String text = weekendLabel.text;
            weekendPaint.getTextBounds(text, 0, text.length(), weekendBounds);
            float markerSize = weekendTitle.markerSize;
            weekendLabel.x = weekendData.plotWidth - weekendBounds.width();
            weekendLabel.y = weekendTitle.subtitleBaseline;
            int gap = (int) (unit * 1.8f);
            if (weekendData.scale.mode == 0) {
              weekendLabel.y = weekendTitle.titleBaseline;
              weekendPaint.getTextBounds("TEST", 0, 4, weekendTestBounds);
              float centerY = weekendLabel.y - weekendTestBounds.height() / 2.0f;
              float right = weekendLabel.x - gap / 2.0f;
              float halfMarker = weekendTitle.markerSize / 2.0f;
              weekendRect.set(right - markerSize, centerY - halfMarker, right, halfMarker + centerY);
            } else {
              // Outside mode 0 the marker follows the subtitle text, starting three marker-left
              // widths past its right end, and the text starts half a gap after the marker.
              int subtitleLeft = weekendTitle.subtitleLeft;
              float subtitleRight = weekendTitle.subtitleBounds.width() + subtitleLeft;
              RectF titleMarker = weekendTitle.markerRect;
              float left = titleMarker.left * 3.0f + subtitleRight;
              weekendRect.set(left, titleMarker.top, markerSize + left, titleMarker.bottom);
              weekendLabel.x = (int) (gap / 2.0f + weekendRect.right);
            }
          } else {
            // Non-compact style puts the bold caps label at the bottom left. Example: topMargin
            // 120 gives unit 10; with height 800 the baseline is 780, the marker starts at x 15
            // and the text starts at 25 plus the marker size.
            weekendPaint.setFakeBoldText(true);
            weekendPaint.setTypeface(null);
            weekendLabel.text = weekendContext.getResources().getString(R.string.weekend_caps);
            int unit = weekendData.topMargin / 12;
            float weekendTextSize = weekendTitle.subtitleTextSize;
            weekendPaint.setTextSize(weekendTextSize);
            if (weekendHeader.theme.tablet) {
              weekendPaint.setTextSize((int) (weekendTextSize * 1.4f));
            }
            float markerSize = weekendTitle.markerSize;
            float unitF = unit;
            weekendLabel.x = (int) (unitF * 2.5f + markerSize);
            int markerBottom = weekendLabel.y = weekendData.height - unit * 2;
            float left = unitF * 1.5f;
            float bottomF = markerBottom;
            weekendRect.set(left, bottomF - markerSize, markerSize + left, bottomF);
          }

          LabelRenderer closeLabel = header.previousCloseLabel;
          GraphScale closeScale = headerData.scale;
          boolean showClose;
          // The previous-close label is shown only in mode 0 and when the series is not a
          // placeholder. It draws a short line sample next to its text.
          if (closeScale.mode == 0 && !closeScale.placeholder) {
            showClose = true;
          } else {
            showClose = false;
          }
          Rect closeTestBounds = closeLabel.rectangle;
          Path closePath = (Path) closeLabel.shape;
          Rect closeBounds = closeLabel.textBounds;
          TextPaint closePaint = closeLabel.paint;
          GraphHeader closeHeader = closeLabel.header;
          closeLabel.visible = showClose;
          if (showClose) {
            Context closeContext = closeHeader.context;
            TitleLayout closeTitle = closeHeader.title;
            ChartData closeData = closeHeader.data;
            closeLabel.text = closeContext.getResources().getString(R.string.previous_close);
            closePaint.setColor(closeHeader.theme.style.previousCloseColor);
            int lineLength;
            int lineX;
            int lineY;
            if (closeHeader.theme.isCompactStyle()) {
              int unit = closeData.topMargin / 8;
              int closeTextSize = closeTitle.subtitleTextSize;
              closePaint.setTypeface(null);
              closePaint.setTextSize(closeTextSize);
              String text = closeLabel.text;
              closePaint.getTextBounds(text, 0, text.length(), closeBounds);
              // The integer division comes first: width 800 gives 800/80 × 6 = 60 pixels of sample
              // line.
              lineLength = closeData.width / 80 * 6;
              closeLabel.x = closeData.plotWidth - closeBounds.width();
              closeLabel.y = closeTitle.subtitleBaseline;
              closePaint.getTextBounds("TEST", 0, 4, closeTestBounds);
              // The sample line ends half a gap (0.9 unit) left of the text and is centred
              // vertically on the text height, offset by the dash paint's stroke width.
              lineX = (int) (closeLabel.x - (int) (unit * 1.8f) / 2.0f - lineLength);
              lineY = (int) (closeLabel.y - (closeTestBounds.height() - StoredState.closeLinePaint.getStrokeWidth()) / 2.0f);
            } else {
              int headerHeight = closeData.topMargin;
              int unit = headerHeight / 12;
              // Non-compact style fits the real label text to half the top margin minus three
              // units, then places it at the bottom right, two units left of the label column and
              // two units above the view's bottom.
              int closeTextSize = AppState.fitTextSize(closePaint, closeBounds, closeLabel.text, headerHeight / 2 - unit * 3);
              closePaint.setTextSize(closeTextSize);
              if (closeHeader.theme.tablet) {
                closePaint.setTextSize((int) (closeTextSize * 1.4f));
              }
              closePaint.setTypeface(null);
              lineLength = closeData.topMargin / 2;
              int labelLeft = closeData.width - closeData.labelWidth - closeBounds.width();
              int margin = unit * 2;
              int x = closeLabel.x = labelLeft - margin;
              int y = closeLabel.y = closeData.height - margin;
              // Line length is half the top margin, and the line ends 2.5 units left of the text,
              // about half the text height above its baseline.
              lineX = (int) (x - unit * 2.5f - lineLength);
              lineY = y - closeBounds.height() / 2 + 1;
            }
            // The path is rebuilt as one horizontal segment on each layout, so older geometry
            // never accumulates.
            closePath.reset();
            float pathY = lineY;
            closePath.moveTo(lineX, pathY);
            closePath.lineTo(lineX + lineLength, pathY);
          }
        
          // Each point computes its own screen position from the adapter's layout and its index; a
          // failure in one point is caught so the others are still placed.
          for(int i=0; i<adapter.scale.points.size(); i++) {
            try {
              adapter.scale.points.get(i).place(adapter, i);
            } catch (Exception e) {
              continue;
            }
          }

          // For a placeholder series, a red notice is laid out, right-aligned to the plot and
          // two units above the bottom of the top margin.
          if (adapter.scale.placeholder) {
            NoDataNotice notice = adapter.notice;
            ChartTheme noticeTheme = adapter.theme;
            TextPaint noticePaint = notice.paint;
            noticePaint.setColor(0xFFC93331);
            ChartData noticeData = notice.data;
            int noticeTop = noticeData.topMargin;
            int unit = noticeTop / 12;
            Rect noticeBounds = notice.bounds;
            // The notice's size is fitted from the sample text like the other header labels, then
            // enlarged 1.4 times on tablets.
            float noticeTextSize = AppState.fitTextSize(noticePaint, noticeBounds, "EUR/USD", noticeTop / 2 - unit * 3);
            noticePaint.setTextSize(noticeTextSize);
            if (noticeTheme.tablet) {
              noticePaint.setTextSize((int) (noticeTextSize * 1.4f));
            }
            String noticeText = notice.text;
            noticePaint.getTextBounds(noticeText, 0, noticeText.length(), noticeBounds);
            notice.left = noticeData.plotWidth - noticeBounds.width();
            notice.baseline = (int) (noticeData.topMargin - unit * 2.0f);
          }

          //axis labels
          labelOffsets.build();
          Rect labelTextBounds = valueAxis.textBounds;
          ArrayList<Integer> heights = valueAxis.labelYs;
          ArrayList<Float> positions = valueAxis.positions;
          ChartData axisData = valueAxis.data;
          ChartTheme axisTheme = axisData.theme;
          valueAxis.theme = axisTheme;
          Paint textPaint = valueAxis.paint;
          textPaint.setColor(axisTheme.style.textColor);
          valueAxis.theme.isCompactStyle();
          textPaint.setTypeface(null);
          positions.clear();
          heights.clear();
          Context context = valueAxis.context;
          // Uses the same padding formula as the label column width above.
          valueAxis.padding = (int) (axisData.width / 160 * context.getResources().getDisplayMetrics().density + 0.5);
          textPaint.getTextBounds("TEST", 0, 4, labelTextBounds);

          // The first and last labels sit on the bottom and top lines, so only labels.size() − 2
          // interior positions are spaced evenly. Example: 5 labels over a plot 400 high give an
          // increment of 100 and positions 100, 200 and 300 above the bottom. With fewer than 3
          // labels the loop adds none.
          float labelsSize = axisData.scale.labels.size() - 2;
          float labelIncrement = (axisData.height - axisData.bottomMargin - axisData.topMargin) / (labelsSize + 1f);
          int labelIndex = 0;
          while (labelIndex < labelsSize) {
            float axisBottom = axisData.height - axisData.bottomMargin;
            labelIndex++;
            positions.add(axisBottom - labelIndex * labelIncrement);
          }

          int size = positions.size();
          // The label baselines: the bottom line first, then each interior position moved down by
          // half the text height minus one to centre the text, then the top margin plus the text
          // height so the top label sits just under the top line.
          heights.add(axisData.height - axisData.bottomMargin);
          for (int i=0; i<size; i++) {
            float ty = positions.get(i);
            heights.add((int) (labelTextBounds.height() / 2.0f + ty - 1.0f));
          }
          heights.add(labelTextBounds.height() + axisData.topMargin);

          LineSeries series = adapter.lineSeries;
          series.stale = adapter.scale.stale;
          ChartData seriesData = series.data;
          series.theme = seriesData.theme;
          series.points = seriesData.scale.points;
          // Four floats per point are reserved, one segment from each point to its successor.
          series.segments = new float[series.points.size()*4];

          // A value of −1 marks a range start or end that has not been found.
          series.secondHighlightEnd=-1;
          series.highlightEnd=-1;
          series.secondHighlightStart=-1;
          series.highlightStart=-1;

          // four floats per segment: the point and its successor
          int j = 0;
          int next;
          for (int k = 0; k < series.points.size() - 1; k = next) {
            GraphPoint p1 = series.points.get(k);
            next = k + 1;
            GraphPoint p2 = series.points.get(next);
            series.segments[j++] = p1.x;
            series.segments[j++] = p1.y;

            series.segments[j++] = p2.x;
            series.segments[j++] = p2.y;
            // A series that starts highlighted opens the first range at 0; the else branch is
            // skipped for k = 0 in that case.
            if (k==0 && p1.highlighted) {
              series.highlightStart = 0;
              if (!p2.highlighted) {
                series.highlightEnd = 1;
              }
            } else {
              // track where up to two highlighted ranges begin and end
              if (!p1.highlighted && p2.highlighted) {
                if (series.highlightStart<0) {
                  series.highlightStart=next;
                } else if (series.secondHighlightStart<0) {
                  series.secondHighlightStart=next;
                }
              }
              if (p1.highlighted && !p2.highlighted) {
                if (series.highlightEnd<0) {
                  series.highlightEnd=k;
                } else if (series.secondHighlightEnd<0) {
                  series.secondHighlightEnd=k;
                }
              }
            }
          }
          // A range still open after the last point is closed at points.size().
          if (series.highlightStart>-1 && series.highlightEnd<0) {
            series.highlightEnd=series.points.size();
          }
          if (series.secondHighlightStart>-1 && series.secondHighlightEnd<0) {
            series.secondHighlightEnd=series.points.size();
          }

          ChartLineRenderer lineRenderer = series.renderer;
          float[] linePoints = series.segments;
          Paint bg = (Paint) lineRenderer.highlightPaint;
          Paint paint = (Paint) lineRenderer.style;
          lineRenderer.lineData = linePoints;

          LineSeries rendererSeries = (LineSeries) lineRenderer.view;
          ChartData rendererData = rendererSeries.data;

          paint.setColor(rendererSeries.theme.style.lineColor);
          bg.setColor(rendererSeries.theme.style.highlightColor);
        
          if (rendererData.scale.placeholder) {
            paint.setColor(0xFF737373);
            bg.setColor(0xFF737373);
          }
        
          if (rendererSeries.theme.isCompactStyle()) {
            int chartWidth = rendererData.width / 200;
            // Compact stroke width is width/200, never under 2. Example: width 1000 gives 5 and
            // width 300 gives 2.
            float strokeWidth = chartWidth < 2 ? 2 : chartWidth;
            paint.setStrokeWidth(strokeWidth);
            paint.setStrokeCap(Paint.Cap.ROUND);
            bg.setStrokeWidth(strokeWidth);
            bg.setStrokeCap(Paint.Cap.ROUND);
          } else {
            paint.setStrokeWidth(2.0f);
            bg.setStrokeWidth(2.0f);
          }

          // Multiplying by 4 turns point indices into offsets in the segments array. Example:
          // highlightStart 2 becomes 8, and an unset −1 becomes −4.
          lineRenderer.animatedValue = rendererSeries.highlightStart * 4;
          lineRenderer.maxAnimatedValue = rendererSeries.highlightEnd * 4;
          lineRenderer.alpha = rendererSeries.secondHighlightStart * 4;
          lineRenderer.offset = rendererSeries.secondHighlightEnd * 4;

          AreaFill areaFill = series.areaFill;
          List<GraphPoint> points = series.points;
          Paint backgroundPaint = areaFill.backgroundPaint;
          Paint fillPaint = areaFill.fillPaint;
          areaFill.points = points;
          areaFill.drawn = false;
          areaFill.faded = false;
          areaFill.started = false;

          LineSeries fillSeries = areaFill.series;
          ChartData fillData = fillSeries.data;
          fillPaint.setColor(fillSeries.theme.style.shadowColor);
          backgroundPaint.setColor(fillSeries.theme.style.overlayColor);
          // The base alpha is read before the placeholder grey overrides the color, so it
          // keeps the theme's alpha.
          areaFill.baseAlpha = fillPaint.getAlpha();

          // A placeholder series fills with a translucent grey in both paints instead of the theme
          // colours.
          if (fillData.scale.placeholder) {
            fillPaint.setColor(0x32737373);
            backgroundPaint.setColor(0x32737373);
          }

          // The gradient's top starts at plotHeight and is raised to the smallest point y, which
          // is the highest point on screen; it runs down to the plot bottom.
          if (fillSeries.theme.style.showFill) {//use gradient
            int fillWidth = fillData.width;
          
            //get min value in points
            int gradientTop = fillData.plotHeight;
            for (GraphPoint point: (List<GraphPoint>) areaFill.points) {
              int v = point.y;
              if (v<gradientTop) {
                gradientTop = v;
              }
            }
            int gradientBottom = fillData.topMargin + fillData.plotHeight;

            // The shadow colour's RGB is written as six hex digits, and the "#" is replaced by the
            // theme's alpha strings to build the two end colours before they are parsed.
            String gradientColor = String.format("#%06X", fillSeries.theme.style.shadowColor & 0xFFFFFF);
            String gradientColor_t = gradientColor.replace("#", fillSeries.theme.style.gradientTopAlpha);
            String gradientColor_b = gradientColor.replace("#", fillSeries.theme.style.gradientBottomAlpha);
            int fillStart = Color.parseColor(gradientColor_t);
            int fillEnd = Color.parseColor(gradientColor_b);
            Shader shader = new LinearGradient(fillWidth/2f, gradientTop, fillWidth/2f, gradientBottom, fillStart, fillEnd, Shader.TileMode.CLAMP);
            areaFill.gradientPaint.setShader(shader);

            // The background gradient uses fixed alpha prefixes. Example: overlay colour 0x336699
            // becomes "#CC336699" at the top and "#26336699" at the bottom.
            gradientColor = String.format("#%06X", fillSeries.theme.style.overlayColor & 0xFFFFFF);
            gradientColor_t = gradientColor.replace("#", "#CC");
            gradientColor_b = gradientColor.replace("#", "#26");
            fillStart = Color.parseColor(gradientColor_t);
            fillEnd = Color.parseColor(gradientColor_b);
            shader = new LinearGradient(fillWidth/2f, gradientTop, fillWidth/2f, gradientBottom, fillStart, fillEnd, Shader.TileMode.CLAMP);
            areaFill.backgroundGradientPaint.setShader(shader);
          } else {
            // Without the fill option, shaders are removed from the plain fill paints, and the
            // gradient paints are not touched.
            fillPaint.setShader(null);
            backgroundPaint.setShader(null);
          }

          //dashed line at the value of the highlighted point
          DashedLine dash = adapter.dashedLine;
          GraphPoint highlight = adapter.scale.lastPoint;
          Path path = dash.path;
          ChartData cd = dash.data;
          // The dashed line is laid out only for a real series that has a last point; otherwise
          // its path and lineY keep their earlier values.
          if (highlight != null && cd.scale.placeholder == false) {
            ChartTheme dashTheme = cd.theme;
            dash.theme = dashTheme;
            StoredState.closeLinePaint.setColor(dashTheme.style.accentColor);
            // Compact dashes scale with the width. Example: width 1200 gives stroke 4 and dashes
            // and gaps of 15 each; otherwise 2-pixel dashes with phase 6 are used.
            if (dash.theme.isCompactStyle()) {
              int cw = cd.width;
              int chartWidth = cw / 280;
              int strokeWidth = chartWidth < 2 ? 2 : chartWidth;
              int dl = cw / 80;
              StoredState.closeLinePaint.setStrokeWidth(strokeWidth);
              StoredState.closeLinePaint.setPathEffect(new DashPathEffect(new float[]{dl, dl}, 0));
            } else {
              StoredState.closeLinePaint.setStrokeWidth(2.0f);
              StoredState.closeLinePaint.setPathEffect(new DashPathEffect(new float[]{2, 2}, 6));
            }

            // The line runs from the left edge to the start of the label column.
            float lineEnd = cd.width - cd.labelWidth; // label space on right edge
            float plotHeight = cd.height - cd.bottomMargin - cd.topMargin;
            // This maps the highlight value onto the plot height in proportion. Example: axis start 1.00,
            // span 0.20, value 1.05 and height 400 give a bar of 100, so the line sits 100 above
            // the plot bottom.
            int barHeight = (int) (highlight.ratio.subtract(cd.scale.axisStart).floatValue() * plotHeight / cd.scale.axisSpan.floatValue());
            // Screen y grows downward, so the line's y is the plot bottom minus the bar height.
            dash.lineY = (int) (plotHeight + cd.topMargin - barHeight);
            path.reset();
            path.moveTo(0, dash.lineY);
            path.lineTo(lineEnd, dash.lineY);
          }

          TouchReadout readout = adapter.readout;
          readout.theme = readout.data.theme;
          // Both read-out panels are refreshed after the theme is copied, so they pick up the
          // current colours.
          readout.primaryPanel.refresh();
          readout.secondaryPanel.refresh();
          ScreenMetrics metrics = readout.metrics;

          // The read-out panel height is 2/3 of the top margin and its text height 5/8 of that,
          // with integer steps. Example: topMargin 120 gives 80, then 50.
          int panelHeight = (metrics.data.topMargin / 3) * 2;
          int textHeight = (panelHeight / 8) * 5;
          // Fits the shared read-out text paint to that height, using the text bounds kept in
          // metrics.
          AppState.fitTextSize(StoredState.readoutTextPaint, metrics.textBounds, "TEST", textHeight);

          // Marks layout as done, so later draws skip straight to rendering until onSizeChanged
          // clears the flag.
          adapter.scale.dirty = true;
        }
      }
      
      // Chooses how many points to draw: all points without an animator, animatedValue while its
      // main animation runs, and maxAnimatedValue once it stops.
      ChartLineRenderer renderer = animator;
      int pointToRenderTo;
      if (renderer == null) {
        pointToRenderTo = this.historyAdapter.scale.points.size();
      } else {
        ValueAnimator mainAnimator = (ValueAnimator) renderer.lineData;
        pointToRenderTo = (mainAnimator != null && mainAnimator.isRunning()) ? renderer.animatedValue : renderer.maxAnimatedValue;
      }
      // −1 tells render not to apply a fade alpha; while the fade animation runs, its alpha,
      // capped at 255, is passed instead.
      int col = -1;
      
      ChartLineRenderer fillAnimator = animator;
      ValueAnimator fadeAnimator;
      if (fillAnimator != null && (fadeAnimator = (ValueAnimator) fillAnimator.style) != null &&
            fadeAnimator.isRunning()) {
        if (fillAnimator.alpha > 255) {
          fillAnimator.alpha=255;
        }
        col = fillAnimator.alpha;
      }
      // Draws with the layout values stored above; this runs on every draw, whether or not layout
      // was redone.
      this.historyAdapter.render(canvas, pointToRenderTo, col);
    }

  @Override public final void onLayout (boolean changed, int left, int top, int right, int bottom) {
    //don't actually do anything since we don't need to layout children views
  }
  
  /**
   * Stores the size for the next layout, and clears the layout flag only when the size really
   * changed and data is attached.
   */
  @Override public final void onSizeChanged (int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    viewWidth = w;
    viewHeight = h;
    if (w!=oldw || h!=oldh) {
      //size changed, lay out again on the next draw
      ChartData adapter = historyAdapter;
      if (adapter != null) {
        GraphScale scale = adapter.scale;
        if (scale != null) {
          scale.dirty = false;
        }
      }
    }
  }

  /**
   * Always reports the click as handled, whatever the super call does.
   */
  @Override public final boolean performClick() {
    // Calls the super implementation, which generates an AccessibilityEvent
    // and calls the onClick() listener on the view, if any
    super.performClick();

    return true;
  }

  /**
   * Returning false leaves every touch unconsumed, so the view receives no further events of that
   * gesture and touches fall through to its parent.
   */
  @Override public final boolean onTouchEvent (MotionEvent e) {
    return false;
  }

}
