package com.sellavel.ausweather.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;

import com.sellavel.ausweather.R;
import com.sellavel.ausweather.data.helper.Common;
import com.sellavel.ausweather.misc.Utils;

import java.util.ArrayList;

/**
 * Weather conditions line graph
 */
public class Graph extends View {

    /**
     * graph colours
     */
    private int color = 0;
    int background;

    /**
     * graph paints
     */
    Paint graphPaint, paintOutline, textPaint, labelPaint, bgpaint, yAxisPaint, gridPaint;

    //paint for the area under the line graph
    Paint paintUnderGraph;

    //the graph outline line and the area below it
    Path graphOutline, belowGraph;

    /**
     * text measurement bounds
     */
    Rect rect, localRect1, localRect2;

    /**
     * graph specifics
     */

    //temperature values
	private double[] data = {0};

    //other graph vars
	private float graphHeight=0, graphWidth=0;
	private double max=0, min=0;

    //draw the dots along the graph line
    boolean showDots = true;
    boolean showLabels = true;

    //the labels along the x axis
	private String[] xaxis={""};
    boolean showYAxis = false;
    float yAxisPadding = 0;
    boolean showYGrid = false;
    boolean showXGrid = false;
    int limit = 0;

	public Graph(Context context) {
		this(context, null);
	}

    public Graph(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public Graph(Context context,AttributeSet attrs,int defstyle) {
		super(context,attrs,defstyle);

        //set the paint color to the theme's primary text color
        color = Common.getColorFromTheme(context, com.sellavel.ausweather.R.attr.primaryTextColor);
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		background = getResources().getColor(com.sellavel.ausweather.R.color.graph_background);
		// The dark theme is chosen only when the "theme" preference equals "Dark".
		if(sp.getString("theme", "").equals("Dark")) {
			background = getResources().getColor(com.sellavel.ausweather.R.color.dark_grey);
		}

        //initialize the graph
		init();

		//get the local attributes and set the max and min to their values
		TypedArray a= context.getTheme().obtainStyledAttributes(attrs, com.sellavel.ausweather.R.styleable.Graph, defstyle, 0);
		try {
			    min = a.getInteger(0,0);
                max = a.getInteger(1,0);
                a.recycle();
		} catch (Exception e) {
			a.recycle();
		}
	}

	//intialize the paint object and set colors
	public void init() {
		graphPaint = new Paint();
		graphPaint.setColor(color);

        paintOutline = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintOutline.setStyle(Paint.Style.STROKE);
        paintOutline.setStrokeWidth(Utils.dpToPx(8));
		paintOutline.setColor(color);

		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextSize(Utils.dpToPx(18));
        textPaint.setColor(getResources().getColor(android.R.color.white));

        //x axis label paint
        labelPaint = new Paint();
        labelPaint.setTextSize(Utils.dpToPx(12));
        labelPaint.setColor(color);

        //y axis label paint
        yAxisPaint = new Paint();
        yAxisPaint.setTextSize(Utils.dpToPx(12));
        yAxisPaint.setColor(getResources().getColor(R.color.light_grey));
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getContext());
        if(sp.getString("theme", "").equals("Dark")) {
            // Dims the y axis labels and grid lines on the dark background.
            yAxisPaint.setAlpha(80);
        }

        //this is the paint for the area under the line graph
        paintUnderGraph = new Paint();
        paintUnderGraph.setColor(color);
        // The fill is semi-transparent and is drawn after the outline, so the line shows through
        // it.
        paintUnderGraph.setAlpha(150);
        paintUnderGraph.setStyle(Paint.Style.FILL);

        //grid paint
        gridPaint = new Paint();
        gridPaint.setStrokeWidth(Utils.dpToPx(1));
        gridPaint.setColor(getResources().getColor(R.color.darker_grey));

        //paint for the background
        bgpaint = new Paint();

        //path for the line graph
        graphOutline = new Path();
        belowGraph = new Path();

        //measurement sizes
        rect = new Rect();
        localRect1 = new Rect();
        localRect2 = new Rect();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		//define some values for the graph
		float yScale = (float) (graphHeight / (max-min));
		// Each point owns one slot of width inc and is drawn at the slot's centre. With a width of
		// 300 and 6 points, inc is 50 and the first dot is at x 25.
		float inc = graphWidth / data.length;
        float incCentre = inc/2;

		int row_count = 4;

		//check that we have some data before trying to draw the graph
		if(data.length==0) return;

        /*draw the background colour*/
        bgpaint.setColor(background);
        canvas.drawRect(getPaddingLeft()+yAxisPadding, getPaddingTop(), getPaddingLeft()+yAxisPadding+graphWidth, getPaddingTop() + graphHeight, bgpaint);

        /*draw the grid lines along the y axis*/
        if(showYGrid) {
            // Draws one line at the top of each of the 4 rows. The bottom edge gets no line
            // because i stops before row_count.
            double ySegment = graphHeight/(row_count*1.0);
            for(int i = 0; i< row_count; i++) {
                canvas.drawLine(getPaddingLeft(), (int)(getPaddingTop()+(i*ySegment)), getPaddingLeft() + graphWidth, (int)(getPaddingTop()+(i*ySegment)), yAxisPaint);
            }
        }

        /*draw the grid lines along the x axis*/
        if(showXGrid) {
            float v = inc;
            for(int i = 0; i< data.length; i++) {
                if(limit == 0) {
                    canvas.drawLine(getPaddingLeft() + incCentre + v*i, getPaddingTop(), getPaddingLeft() + incCentre + v*i, getPaddingTop()+graphHeight, yAxisPaint);
                } else {
                    // When a limit is set, only every (xaxis.length / limit)th index gets a grid
                    // line. With 24 labels and a limit of 6, every 4th index is marked; a limit
                    // above the label count marks every index.
                    if(i%Math.max(1, xaxis.length/limit) == 0) {
                        canvas.drawLine(getPaddingLeft() + incCentre + v*i, getPaddingTop(), getPaddingLeft() + incCentre + v*i, getPaddingTop()+graphHeight, yAxisPaint);
                    }
                }

            }
        }

        /*draw the graph line*/

        //clear the paths left over from the previous draw
        graphOutline.reset();
        belowGraph.reset();

		//move the outline graph to the first point
        graphOutline.moveTo(getPaddingLeft() + yAxisPadding, (float) (getPaddingTop() + graphHeight - (data[0] - min) * yScale));

        //move the under graph path to the first point
        belowGraph.moveTo(getPaddingLeft() + yAxisPadding, (float) (getPaddingTop() + graphHeight - (data[0] - min) * yScale));

		//draw the line and the dotted circle at each point
		for(int i=0; i<data.length; i++) {
            if(showDots) {
                //draw a circle at the point
                canvas.drawCircle(yAxisPadding + incCentre + getPaddingLeft() + i * inc, (float) (getPaddingTop() + graphHeight - (data[i] - min) * yScale), Utils.dpToPx(5), graphPaint);
            }

            //draw the temperature above each dot
            labelPaint.getTextBounds(max+"",0,(max+"").length(),rect);

            textPaint.getTextBounds(((int)data[i])+"\u00B0",0,(((int)data[i])+"\u00B0").length(),localRect1);

            if(showLabels) {
                canvas.drawText(((int) data[i]) + "\u00B0", yAxisPadding + incCentre + (getPaddingLeft() - (localRect1.width() / 2)) + i * inc, (float) (getPaddingTop() + graphHeight - (data[i] - min) * yScale - (localRect1.height() / 2) - Utils.dpToPx(5)), textPaint);
            }

            //get the local positions of each line point and move the outline paths to them
            graphOutline.lineTo(yAxisPadding + incCentre + getPaddingLeft() + i*inc, (float) (getPaddingTop() + graphHeight - (data[i] - min) * yScale));
            belowGraph.lineTo(yAxisPadding + incCentre + getPaddingLeft() + i*inc, (float) (getPaddingTop() + graphHeight - (data[i] - min) * yScale));

            if(limit == 0) {
                //draw the text below each dot
                labelPaint.getTextBounds(xaxis[i] + "\u00B0", 0, (xaxis[i]).length(), localRect2);
                canvas.drawText(xaxis[i], yAxisPadding + incCentre + (getPaddingLeft() - (localRect2.width() / 2)) + i * inc, (float) (getPaddingTop() + graphHeight + Utils.dpToPx(25) - (localRect2.height() / 2)), labelPaint);
            } else {
                // Uses the same stride as the x grid, so labels line up with the grid lines. A
                // limit of 0 labels every point.
                if(i%Math.max(1, xaxis.length/limit) == 0) {
                    //draw the text below each dot
                    labelPaint.getTextBounds(xaxis[i] + "\u00B0", 0, (xaxis[i]).length(), localRect2);
                    canvas.drawText(xaxis[i], yAxisPadding + incCentre + (getPaddingLeft() - (localRect2.width() / 2)) + i * inc, getPaddingTop() + graphHeight + Utils.dpToPx(25) - (localRect2.height() / 2), labelPaint);
                }
            }

		}

        //move the path to the appropriate position for the end of the graph
        belowGraph.lineTo(yAxisPadding + getPaddingLeft() + graphWidth, (float) (getPaddingTop() + graphHeight - (data[data.length - 1] - min) * yScale));

        //move the paths to the bottom of the graph in order to generate a closed polygon
        belowGraph.lineTo(yAxisPadding + getPaddingLeft() + graphWidth, getPaddingTop() + graphHeight);
        belowGraph.lineTo(yAxisPadding + getPaddingLeft(), getPaddingTop() + graphHeight);
        belowGraph.close();

        graphOutline.lineTo(yAxisPadding + getPaddingLeft() + graphWidth, (float) (getPaddingTop() + graphHeight - (data[data.length - 1] - min) * yScale));

        //draw the graph line
        canvas.drawPath(graphOutline, paintOutline);

        //draw the area under the graph line
        canvas.drawPath(belowGraph, paintUnderGraph);

        /*draw the labels along the y axis*/
        if(showYAxis) {
            double tempSegment = (max-min)/(row_count*1.0);
            double ySegment = (double)graphHeight/(row_count*1.0);
            // Narrow rows get one decimal so adjacent labels stay distinct. With min 10 and max
            // 14, the step is 1 and the labels are 14.0, 13.0, 12.0, 11.0. The top row shows max,
            // and min itself is never labelled.
            if(tempSegment < 3) {
                for(int i = 0; i< row_count; i++) {
                    double tmp = min+((row_count-i)*tempSegment);
                    // Rounds to tenths, so 12.345 becomes 123, which is then shown as 12.3.
                    tmp = Math.round(tmp*10.0);
                    String msg = tmp/10.0 + "";
                    labelPaint.getTextBounds(msg,0,msg.length(),rect);
                    canvas.drawText(msg, getPaddingLeft() + Utils.dpToPx(3), (int)(getPaddingTop() + rect.height() + (i * ySegment) + Utils.dpToPx(3)), yAxisPaint);
                }
            } else {
                int tmp = 0;
                for(int i = 0; i< row_count; i++) {
                    // The int cast truncates toward zero rather than rounding.
                    tmp = (int)(min+((row_count-i)*tempSegment));
                    String msg = tmp + "";
                    labelPaint.getTextBounds(msg,0,msg.length(),rect);
                    canvas.drawText(msg, getPaddingLeft() + Utils.dpToPx(3), (int)(getPaddingTop() + rect.height() + (i * ySegment) + Utils.dpToPx(3)), yAxisPaint);
                }
            }

        }

	}

	@Override
	public void onSizeChanged(int w,int h,int oldw,int oldh) {
		float xpad = (float)(getPaddingLeft() + getPaddingRight());
		float ypad = (float)(getPaddingTop() + getPaddingBottom());

		float ww = (float)w - xpad;
		float hh = (float)h - ypad;

        //leave room for the x axis labels
        hh -= Utils.dpToPx(25);

        yAxisPadding = Utils.dpToPx(0);

        if(showYAxis) {
            yAxisPadding = Utils.dpToPx(0);
        }

        ww -= yAxisPadding;

		graphWidth = ww;
		graphHeight = hh;

	}

	//methods for setting the graph data

    public void setData(ArrayList<Integer> values) {
        // Copies the boxed values into doubles. A null element throws when it is unboxed.
        data = new double[values.size()];

        for(int i = 0; i < values.size(); i++) {
            data[i] = values.get(i);
        }

        invalidate();
        requestLayout();
    }

    public void showDots(boolean show) {
        showDots = show;
        invalidate();
        requestLayout();
    }

    public void setData(double[] values) {
		// Keeps the caller's array without copying it and does not trigger a redraw, unlike the
		// list version.
		data = values;
	}

    public void showLabels(boolean show) {
        showLabels = show;
        invalidate();
        requestLayout();
    }


	public void setMaxValue(double maxDouble) {
		max = maxDouble;
		invalidate();
		requestLayout();
	}

	public void setMinValue(double minDouble) {
		min = minDouble;
		invalidate();
		requestLayout();
	}

    public void setXAxis(ArrayList<String> values) {
        String[] array = new String[values.size()];

        for(int i = 0; i < values.size(); i++) {
            array[i] = values.get(i);
        }
        // The labels are indexed by data position, so the array needs at least as many entries as
        // the data.
        xaxis = array;
    }

    public void setXAxis(String[] x) {
        xaxis=x;
    }

    public void showYAxis(boolean show) {
        showYAxis = show;
        invalidate();
        requestLayout();
    }

    public void showYGrid(boolean bool) {
        showYGrid = bool;
    }

    public void showXGrid(boolean bool) {
        showXGrid = bool;
    }

    public void setXAxisLimit(int limitQuantity) {
        limit = limitQuantity;
    }

    public float getGraphWidth() {
		return graphWidth;
	}

}
