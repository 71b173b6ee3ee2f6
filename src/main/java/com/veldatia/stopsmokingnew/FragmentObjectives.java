package com.veldatia.stopsmokingnew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.veldatia.customWidgets.FragmentDroitMere;
import com.veldatia.tools.ConditionOrderer;
import com.veldatia.tools.DateCondition;
import com.veldatia.tools.NbCigCondition;
import com.veldatia.tools.Tuple;

import java.util.ArrayList;
import java.util.HashMap;

import zalraTor.team.geny.R;

/**
 * Medal fragment
 * displays all medals and next allowed medal
 *
 */
public class FragmentObjectives extends FragmentDroitMere{
	/**
	 * List of next objectives
	 */
	private ListView listNextObjectives;
	/**
	 * View of this class
	 */
	View me;

	/**
	 * List of validated objectives
	 */
	private ListView maListViewPerso;
	
	/**
	 * List of objectives to show
	 */
	ArrayList<HashMap<String, String>> listItem;

	String qte, price;


	/**
	 * Initialise the medals orderer, and create a tuple to make the difference
	 * XXX all conditions must be added to the orderer
	 * @param ctx App context (needed for all context call)
	 * @return an orderer element to call functions on
	 */
	private static Tuple<ConditionOrderer, Integer> constructProgress(Context ctx){
        // Conditions are not added in threshold order; for example the 10, 20 and 50 cigarette
        // medals come after 10000, so ordering is left to ConditionOrderer.
        ConditionOrderer or = new ConditionOrderer(ctx);

        // A date condition of all zeros is met as soon as the counter starts, giving the first
        // medal straight away.
        or.put(new DateCondition(0, 0, 0, 0 ,0 , R.drawable.medal01, R.string.medal_0_d, ctx, "I #ZalraTor !!! http://bit.ly/13N1Rra"));
        or.put(new NbCigCondition(100, R.drawable.medal02, R.string.medal_1_d, ctx, "#ZalraTor +100 cigs. http://bit.ly/1cvyKBk"));
        or.put(new NbCigCondition(200, R.drawable.medal03, R.string.medal_2_d, ctx, "#ZalraTor +200 cigs. http://bit.ly/1bcd3D9"));
        or.put(new NbCigCondition(500, R.drawable.medal04, R.string.medal_3_d, ctx, "#ZalraTor +500 cigs. http://bit.ly/16zC9Lg"));
        or.put(new DateCondition(0, 0, 0, 24 ,0 , R.drawable.medal05, R.string.medal_4_d, ctx, "#ZalraTor +24"+ctx.getString(R.string.hours)+" http://bit.ly/13N2D7C"));
        or.put(new DateCondition(0, 0, 3, 0 ,0 , R.drawable.medal06, R.string.medal_5_d, ctx, "#ZalraTor +3 "+ctx.getString(R.string.days)+" http://bit.ly/14ysCGp"));
        or.put(new DateCondition(0, 0, 5, 0 ,0 , R.drawable.medal07, R.string.medal_6_d, ctx, "#ZalraTor +5 "+ctx.getString(R.string.days)+" http://bit.ly/1cJEnu0"));
        or.put(new DateCondition(0, 0, 7, 0 ,0 , R.drawable.medal08, R.string.medal_7_d, ctx, "#ZalraTor +7 "+ctx.getString(R.string.days)+" http://bit.ly/143UrPx"));
        or.put(new DateCondition(0, 0, 14, 0 ,0 , R.drawable.medal09, R.string.medal_8_d, ctx, "#ZalraTor +14 "+ctx.getString(R.string.days)+" http://bit.ly/11Mlbrh"));
        or.put(new DateCondition(0, 0, 21, 0 ,0 , R.drawable.medal10, R.string.medal_9_d, ctx, "#ZalraTor +21 "+ctx.getString(R.string.days)+" http://bit.ly/143UBq8"));
        // The share text counts one month as 30 days and one year as 360 days, so 5 months reads
        // as 150 days and 10 years as 3600 days.
        or.put(new DateCondition(0, 1, 0, 0 ,0 , R.drawable.medal11, R.string.medal_10_d, ctx, "#ZalraTor +30 "+ctx.getString(R.string.days)+" http://bit.ly/1cJEE09"));
        or.put(new DateCondition(0, 2, 0, 0 ,0 , R.drawable.medal12, R.string.medal_11_d, ctx, "#ZalraTor +60 "+ctx.getString(R.string.days)+" http://bit.ly/16uytse"));
        or.put(new DateCondition(0, 5, 0, 0 ,0 , R.drawable.medal13, R.string.medal_12_d, ctx, "#ZalraTor +150 "+ctx.getString(R.string.days)+" http://bit.ly/15LPT77"));
        or.put(new DateCondition(0, 10, 0, 0 ,0 , R.drawable.medal14, R.string.medal_13_d, ctx, "#ZalraTor +300 "+ctx.getString(R.string.days)+" http://bit.ly/18asLwD"));
        or.put(new DateCondition(1, 0, 0, 0 ,0 , R.drawable.medal15, R.string.medal_14_d, ctx, "#ZalraTor +360 "+ctx.getString(R.string.days)+" http://bit.ly/11MltOK"));
        or.put(new DateCondition(2, 0, 0, 0 ,0 , R.drawable.medal16, R.string.medal_15_d, ctx, "#ZalraTor +720 "+ctx.getString(R.string.days)+" http://bit.ly/130tNgH"));
        or.put(new DateCondition(5, 0, 0, 0 ,0 , R.drawable.medal17, R.string.medal_16_d, ctx, "#ZalraTor +1800 "+ctx.getString(R.string.days)+" http://bit.ly/1cvzt5l"));
        or.put(new NbCigCondition(1000, R.drawable.medal18, R.string.medal_17_d, ctx, "#ZalraTor +1000 cigs. http://bit.ly/16uyGvw"));
        or.put(new NbCigCondition(5000, R.drawable.medal19, R.string.medal_18_d, ctx, "#ZalraTor +5000 cigs. http://bit.ly/193h6Rn"));
        or.put(new NbCigCondition(10000, R.drawable.medal20, R.string.medal_19_d, ctx, "#ZalraTor +10000 cigs. http://bit.ly/11MlGBt"));
        or.put(new NbCigCondition(10, R.drawable.medal21, R.string.medal_20_d, ctx, "#ZalraTor +10 cigs. http://bit.ly/15asBkQ"));
        or.put(new NbCigCondition(20, R.drawable.medal22, R.string.medal_21_d, ctx, "#ZalraTor +20 cigs. http://bit.ly/1cJFuKi"));
        or.put(new NbCigCondition(50, R.drawable.medal23, R.string.medal_22_d, ctx, "#ZalraTor +50 cigs. http://bit.ly/175vne5"));
        or.put(new NbCigCondition(20000, R.drawable.medal24, R.string.medal_23_d, ctx, "#ZalraTor +20000 cigs. http://bit.ly/17xxh6g"));
        or.put(new NbCigCondition(50000, R.drawable.medal25, R.string.medal_24_d, ctx, "#ZalraTor +50000 cigs. http://bit.ly/130ujv6"));
        or.put(new DateCondition(10, 0, 0, 0 ,0 , R.drawable.medal26, R.string.medal_25_d, ctx, "#ZalraTor +3600 "+ctx.getString(R.string.days)+" http://bit.ly/13jZ5da"));
        
        //Creates complexe object, used to be had outside this class
        return new Tuple<ConditionOrderer, Integer>(or, or.getSize());
	}
	
	/**
	 * Gets the next objective coming
	 * @param ctx App context
	 * @return the next coming objective
	 */
	public static ConditionOrderer.ItemObjective getNextAlarm(Context ctx){
		// Works from a new orderer, so the result reflects the state at the time of this call.
		return constructProgress(ctx).x.getTimeoutnext();
	}
	
	/**
	 * Gets the number of validated medals
	 * @param ctx App context
	 * @return the number of validated medals
	 */
	public static int nbValidMedailles(Context ctx){
		// Counts only conditions that are currently met.
		return constructProgress(ctx).x.getListValidated().size();
	}
	
	/**
	 * Gets the total number of medals
	 * @param ctx App context
	 * @return the number of all medals
	 */
	public static int nbTotalMedailles(Context ctx){
		constructProgress(ctx);
		// Returns the size of the orderer built by this call, not of the one built by the line
		// above.
		return constructProgress(ctx).y;
	}
	


	/**
	 * Shortcut to {@code findViewById()}
	 * @param id id of the wanted view
	 * @return View found
	 */
	private View findViewById(int id) {
		return me.findViewById(id);
	}

	/**
	 * Builds view of the fragment
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_objectifs, container, false);
		me = v;
		// Runs every time this view is built, so each visit to the medals screen counts toward the
		// rating prompt.
		AppRater.app_launched(getActivity()); //Start rating launch

		maListViewPerso = (ListView) findViewById(R.id.objectifsListView);
		listNextObjectives = (ListView) findViewById(R.id.objectifsNextListView);
		listItem = new ArrayList<HashMap<String, String>>();
		ArrayList<HashMap<String, String>> listItemNext = new ArrayList<HashMap<String, String>>();

		// Get orderer from tuple
		ConditionOrderer orderer = constructProgress(getActivity()).x;
		// listItem is the same list given to mSchedule below, so click positions index into the
		// rows being shown.
		listItem = orderer.getListValidated();
		listItemNext = orderer.getListNext();

		SimpleAdapter mSchedule = new SimpleAdapter (getActivity(), listItem, R.layout.affichageitem,
				new String[] {"img", "description"}, new int[] {R.id.img, com.dravador.library.R.id.description});
		SimpleAdapter adaptNext = new SimpleAdapter (getActivity(), listItemNext, R.layout.affichageitemnext,
				new String[] {"img", "description"}, new int[] {R.id.img, com.dravador.library.R.id.description});

        
		// Add a listener to every objective to share it
		maListViewPerso.setAdapter(mSchedule);
        maListViewPerso.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
		       	
            	// Each validated entry must carry both "description" and "link", otherwise the
            	// length check throws on null.
            	String textMedaille = listItem.get(position).get("description");           	
            	String textLink = listItem.get(position).get("link");
            	if ((textMedaille.length() + textLink.length()) > 159){
            		// substring returns a new string and the result is not assigned, so
            		// textMedaille keeps its full length.
            		textMedaille.substring(0, 159-textLink.length());
            	}
            	
            	Intent share = new Intent(Intent.ACTION_SEND);
            	share.setType("text/plain");
            	// FLAG_ACTIVITY_NEW_DOCUMENT opens the share target as its own task in the recents
            	// list.
            	share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            	// Add data to the intent, the receiving app will decide
            	// what to do with it.
            	share.putExtra(Intent.EXTRA_SUBJECT, "J'ai atteind un nouvel objectif dans stop smoking!");
            	// Only the link text becomes the shared body; the description is not sent.
            	share.putExtra(Intent.EXTRA_TEXT, textLink);
            	startActivity(Intent.createChooser(share, "SHARE"));
            	  
            	
            }
        });
        
        // Apply adapters
        listNextObjectives.setAdapter(adaptNext);
        
		return v;
	}



	@Override
	public int getTitle() {
		return R.string.medals;
	}

	@Override
	public int getImg() {
		return R.drawable.icon_drapeau;
	}

	
	@Override
	public void workWithThis(String paramName, Object... param) {
	}

}
