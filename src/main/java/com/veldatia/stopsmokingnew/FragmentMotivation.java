package com.veldatia.stopsmokingnew;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.veldatia.BDD.MotivHandler;
import com.veldatia.BDD.ZalraTorDatabase;
import com.veldatia.customWidgets.FragmentDroitMere;

import java.util.ArrayList;
import java.util.HashMap;

import zalraTor.team.geny.R;

/**
 * Motivations fragment
 */
public class FragmentMotivation extends FragmentDroitMere{

	ListView listView;
	View me;
	EditText add_motiv;
	ImageButton add_motiv_but;
	TextView fleche_txt;
	ImageView fleche;
	MotivHandler db;
	ArrayList<HashMap<String, String>> motivs = new ArrayList<HashMap<String, String>>();
	


	/**
	 * Load an url in the default browser
	 * @param url URL to open
	 */
	public void loadURL(String url) {
		Uri uriUrl = Uri.parse(url);
		Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
		startActivity(launchBrowser);
	}
	
	/**
	 * Shortcut to findViewById
	 * @param id Identifier of the view to search
	 * @return View found
	 */
	public View findViewById(int id) {
		return me.findViewById(id);
	}
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_motivations, container, false);

		final Context c = getActivity();
		me = v;

		// Get DB & widgets
		db = (MotivHandler) ZalraTorDatabase.getInstance(getActivity()).getTable(MotivHandler.name);
        // Widgets are looked up through the local findViewById, which reads from the inflated
        // view, so me must be assigned before any of these lookups run.
        listView = (ListView) findViewById(R.id.listViewMotivation);
        add_motiv_but =  (ImageButton) findViewById(R.id.add_motiv_but);
        add_motiv = (EditText) findViewById(R.id.add_motiv);
        fleche =  (ImageView) findViewById(R.id.fleche_bas);
        fleche_txt =  (TextView) findViewById(R.id.fleche_txt);
      
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
            	//No behaviour
            }
        });
        
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {	
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {

				// Create dialog to be ask for item delete
				final Dialog dialog = new Dialog(c);
				dialog.setContentView(R.layout.custom_dialog);
				dialog.setTitle(getText(R.string.delete));
				
				// set the custom dialog components - text, image and button
				TextView text = (TextView) dialog.findViewById(R.id.text);
				EditText why = (EditText) dialog.findViewById(R.id.why);
				why.setVisibility(View.GONE);
				text.setTextColor(Color.BLACK);
				text.setText(getText(R.string.delete_motivation));

				ImageView image = (ImageView) dialog.findViewById(R.id.image);
				image.setImageResource(R.drawable.hero_fache);

				Button dialogButton = (Button) dialog.findViewById(R.id.buzz_confirm);
				Button dialogButton_cancel = (Button) dialog.findViewById(R.id.buzz_cancel);
				
				dialogButton.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						// Delete with id
						db.removeWithID(motivs.get(position).get("id"));
						// Rebuilding the list after the delete also shows the empty-state arrow
						// and text when the last motivation was removed.
						setListView();
						dialog.dismiss();
					}
				});
				
				dialogButton_cancel.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// No delete, just close
						dialog.dismiss();
					}
				});
				
				dialog.show();
		        // This refresh runs when the dialog opens, before the user confirms; the confirm
		        // handler does its own refresh after the delete.
		        setListView();
		        // Returning true consumes the long press, so the item click listener is not fired
		        // as well.
		        return true;
			}
           
        });
        
        // Add button behavior
        add_motiv_but.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Remove the UI 'no result' part
				listView.setVisibility(View.VISIBLE);
				fleche_txt.setVisibility(View.GONE);
				fleche.setVisibility(View.GONE);
				
				// Insert into db the motiv if all is ok, or re-open keyboard if it's not
				if (add_motiv.getVisibility()==View.VISIBLE && add_motiv.getText().toString().length()>0){
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("motiv", add_motiv.getText().toString());
					db.insert(map);
					
					add_motiv.setText("");
					add_motiv.setVisibility(View.GONE);
					// The list is reloaded before hideKeyboard, because hideKeyboard decides on
					// the empty state from motivs and needs the new row counted.
					setListView();
					hideKeyboard();
					
				} else if (add_motiv.getVisibility()!=View.VISIBLE){
					// Display the insertion
					add_motiv.setVisibility(View.VISIBLE);
					forceKeyboard(add_motiv);
				} else {
					// Force close if user hit the button while no text is writted
					add_motiv.setVisibility(View.GONE);
					hideKeyboard();
				}
			}
		});
     
        setListView();
		return v;
	}
	
	/**
	 * Set the object and his arrow in View
	 */
	public void setListView(){	
		// Set List view
        listView.setTextFilterEnabled(true);
		// motivs is replaced on every call, and the delete handler indexes into it by position, so
		// it must always match the adapter built below.
		motivs = db.getAll();

		ArrayList<String> lst = new ArrayList<String>();
		for (int i=0;i<motivs.size();i++)
			lst.add(""+motivs.get(i).get("motiv"));
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.motivation_item, lst);
        listView.setAdapter(adapter);

        // display the no result writing if no results
        if (motivs.size()==0){
        	listView.setVisibility(View.GONE);
			fleche_txt.setVisibility(View.VISIBLE);
			fleche.setVisibility(View.VISIBLE);
        }
	}
	
	
	
	@Override
	public int getTitle() {
		return R.string.motivation;
	}

	@Override
	public int getImg() {
		return R.drawable.icon_motivation;
	}

	
	@Override
	public void workWithThis(String paramName, Object... param) {
		// No param
	}
	
	
	/**
	 * Hide the keyboard and display or not the 'no results writting' 
	 */
    public void hideKeyboard(){
    	// If no motivs in db, show the 'no results' writting
    	if (motivs.size()==0){
        	listView.setVisibility(View.GONE);
			fleche_txt.setVisibility(View.VISIBLE);
			fleche.setVisibility(View.VISIBLE);
        } else {
        	listView.setVisibility(View.VISIBLE);
			fleche_txt.setVisibility(View.GONE);
			fleche.setVisibility(View.GONE);
        }
    	
        // Hide keyboard
    	InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    	// The token comes from the activity's decor view, so the keyboard is hidden whichever view
    	// currently holds focus.
    	imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }
	
	/**
	 * Force open keyboard
	 * @param edt EditText to click on
	 */
	public void forceKeyboard(final EditText edt){
		fleche.setVisibility(View.GONE);
        fleche_txt.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        
		// The synthetic event is dated 100 ms after its down time; it is sent to the field 300 ms
		// later, after requestFocus below has run.
		long downTime = SystemClock.uptimeMillis();
		long eventTime = SystemClock.uptimeMillis() + 100;
		float x = 0.0f;
		float y = 0.0f;
		int metaState = 0;
		final MotionEvent motionEvent = MotionEvent.obtain(
				downTime, 
		    eventTime, 
		    MotionEvent.ACTION_UP, 
		    x, 
		    y, 
		    metaState);
		
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			
				public void run() {
					// A touch ACTION_UP on the focused EditText is used to bring up the soft
					// keyboard.
					edt.dispatchTouchEvent(motionEvent);
		        }
			}, 300);
		
		
		edt.requestFocus();
	}
	

}
