/*
 * A ListView subclass that forces itself square and paints a cyan disc split into three coloured
 * 120-degree sectors, with red radii on two of the borders. A press landing inside the disc shows
 * a toast with the diameter and the offset from the centre.
 */
package com.dravador.library.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

public class CustomWheel extends ListView {

	public CustomWheel(Context context) {
		super(context);
	}

	public CustomWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomWheel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = View.MeasureSpec.getSize(widthMeasureSpec);
		int height = View.MeasureSpec.getSize(heightMeasureSpec);
		// The smaller side wins, e.g. 600 by 400 measures 400 by 400, which lets later code take
		// width and height as equal.
		int dim = Math.min(width, height);
		setMeasuredDimension(dim, dim); // Meme taille partout
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Radius and centre come from the height only, relying on onMeasure having made the view
		// square.
		int rayon = this.getMeasuredHeight() / 2;

		// Coord du centre
		double xc = this.getMeasuredHeight() / 2;
		double yc = this.getMeasuredHeight() / 2;

		// Coord du point
		double xp = event.getX();
		double yp = event.getY();

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Le point est il dans le cercle ?
			// Calcul de la distance !
			if (Math.sqrt(Math.pow(xp - xc, 2) + Math.pow(yp - yc, 2)) < rayon) {
				// Subtracting the radius turns view coordinates into offsets from the centre, e.g.
				// (300,200) shows as 100,0.
				Toast.makeText(getContext(), "Diametre : " + this.getMeasuredHeight() + " Coord : " + (event.getX() - rayon) + "," + (event.getY() - rayon),
						Toast.LENGTH_SHORT).show();
			}
		}
		// The event still goes to ListView, so its normal touch handling continues.
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int height = this.getMeasuredHeight();
		int width = this.getMeasuredWidth();

		// Paint pour remplir
		Paint paintc = new Paint();
		paintc.setColor(Color.CYAN);
		paintc.setStyle(Paint.Style.FILL);

		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL);

		canvas.drawCircle(width / 2, height / 2, height / 2, paintc);

		RectF rectangle = new RectF(0, 0, height, height);

		// Premier bloc
		paint.setColor(Color.BLUE);
		// Angles run clockwise from three o'clock, so the sectors 270–30, 30–150 and 150–270 cover
		// the whole disc.
		canvas.drawArc(rectangle, 270, +120, true, paint);

		// Deuxieme bloc
		paint.setColor(Color.BLACK);
		canvas.drawArc(rectangle, 30, +120, true, paint);

		// Troisieme bloc
		paint.setColor(Color.YELLOW);
		canvas.drawArc(rectangle, 150, +120, true, paint);

		// Ligne du stick

		paint.setColor(Color.RED);

		double x0 = height / 2;
		double y0 = height / 2;
		double r = height / 2;
		// 30 and 150 degrees; because y grows downward these radii fall on two sector borders, and
		// the 270-degree border gets no line.
		double alpha = Math.PI / 6;
		double beta = Math.PI * 5 / 6;
		canvas.drawLine((int) x0, (int) y0, (int) (x0 + (r * Math.cos(alpha))), (int) (y0 + r * Math.sin(alpha)), paint);
		canvas.drawLine((int) x0, (int) y0, (int) (x0 + (r * Math.cos(beta))), (int) (y0 + r * Math.sin(beta)), paint);
	}
}
