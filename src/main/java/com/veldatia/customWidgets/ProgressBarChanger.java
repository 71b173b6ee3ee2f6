/*
 * A progress bar that swaps its progress drawable by value band: at or below the red bound, up to
 * the orange bound, and above it. Bounds and drawables come from setBounds. Until a non-negative
 * red bound is set, the default of -10 leaves the drawable unchanged.
 */
package com.veldatia.customWidgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import zalraTor.team.geny.R;

public class ProgressBarChanger extends ProgressBar {
	int _red=-10;
	int _orange=0;
	int _resRed=R.drawable.progress_finish;
	int _resOrange=R.drawable.progress_finish;
	int _resGreen=R.drawable.progress_finish;
	
	public ProgressBarChanger(Context context) {
		super(context);
		
	}

	public ProgressBarChanger(Context context, AttributeSet attrs) {
		super(context, attrs);
		_resRed=R.drawable.progress_finish;
		_resOrange=R.drawable.progress_finish;
		_resGreen=R.drawable.progress_finish;
	}

	public ProgressBarChanger(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		_resRed=R.drawable.progress_finish;
		_resOrange=R.drawable.progress_finish;
		_resGreen=R.drawable.progress_finish;
	}
	
	public void setBounds(int red, int orange, int resRed, int resOrange, int resGreen){
		_red=red;
		_orange=orange;
		_resRed=resRed;
		_resOrange=resOrange;
		_resGreen=resGreen;
	}
	
	@Override
	public synchronized void setProgress(int progress) {
		// Progress is stored first, so the value is kept even when recoloring is skipped below.
		super.setProgress(progress);
		
		// Recoloring is skipped while the red bound is negative or any drawable id is zero or
		// negative.
		if(_red<0 || _resGreen<=0 || _resOrange <=0 || _resRed <=0)
			return;
		
		// Example: with red 20 and orange 50, progress 15 picks the red drawable, 35 the orange
		// one and 60 the green one.
		if(progress<=_red){
			setProgressDrawable(getResources().getDrawable(_resRed));
		}
		else if(progress <= _orange)
			setProgressDrawable(getResources().getDrawable(_resOrange));
		else setProgressDrawable(getResources().getDrawable(_resGreen));
	}

}
