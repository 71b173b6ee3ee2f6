/*
 * Sorts objectives by due time into those already reached and the next one ahead. put files each
 * condition under its millisecond key. getListValidated sorts the keys, turns every reached
 * condition into a display map and records the first condition of the earliest future group in
 * nextItem and listNext. getListNext only shows that state once getListValidated or getTimeoutnext
 * has run.
 */
package com.veldatia.tools;

import android.content.Context;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class ConditionOrderer {

	/**
	 * Counts every put, including conditions sharing a key, so it can exceed the number of keys.
	 */
	int size = 0;
	HashMap<Long, ArrayList<Condition>> listConditions;
	/**
	 * Replaced only when getListValidated finds a future group; otherwise it keeps its previous
	 * content.
	 */
	ArrayList<HashMap<String,String>>listNext;
		
	Context ctx;
	ItemObjective nextItem;
	ArrayList<Integer> coo;

	
	public ConditionOrderer(Context ctxs) {
		listConditions = new HashMap<Long, ArrayList<Condition>>();
		listNext = new ArrayList<HashMap<String,String>>();
		nextItem = new ItemObjective();

		coo = new ArrayList<Integer>();
		
		ctx = ctxs;
	}
	
	public static <T extends Comparable<? super T>> List<T> asSortedList(Collection<T> c) {
	  List<T> list = new ArrayList<T>(c);
	  java.util.Collections.sort(list);
	  return list;
	}
	
	/**
	 * ressourceDesc must be a string resource id. The image id is stored as decimal text because
	 * the map holds only strings.
	 */
	public HashMap<String, String> createItem(int ressourceDesc, int ressourceImg, String link) {
		HashMap<String, String> map = new HashMap<String, String>();
		// Le map contient chaque "item" énuméré dans le dasblanc objectives.
		map.put("description", ctx.getString(ressourceDesc)); 
		map.put("img", String.valueOf(ressourceImg));
		map.put("link", link);
		return map;
	}
	
	public int getSize() {
		return size;
	}
	
	public void put(Condition condition) {
			if (listConditions.get(condition.getMilliSec()) == null) {
				listConditions.put(condition.getMilliSec(), new ArrayList<Condition>());
			}
			listConditions.get(condition.getMilliSec()).add(condition);
			size++;
	}

	public ArrayList<HashMap<String,String>> getListValidated() {
		Long current = Calendar.getInstance().getTimeInMillis();
	    Collection<Long> unsorted = listConditions.keySet();
	    List<Long> sorted = asSortedList(unsorted);
	    ArrayList<Condition> validConditions;
	    Long validTime;
	    ArrayList<HashMap<String,String>> listItem = new ArrayList<HashMap<String,String>>();
	    for (int i=0; i<sorted.size(); i++) {
	    	validTime = sorted.get(i);
	    	validConditions = listConditions.get(validTime);
	    	// Keys ascend, so once one lies after now every later one does too; the loop stops at
	    	// that first future group.
	    	if (sorted.get(i) <= current) {
	    		// If this list of conditions is valid then we add them to the list displayed.
	    		for (int j=0; j<validConditions.size(); j++) {
	    			// Inserting at index 0 reverses the order, so the most recently reached
	    			// condition comes first.
	    			listItem.add(0,createItem(validConditions.get(j).getText(),validConditions.get(j).getImg(),validConditions.get(j).getLink()));
	    		}
	    	}
	    	else {
	    		// There is a coming date validation: it is kept as the next objective.
	    		listNext = new ArrayList<HashMap<String,String>>();
	    		nextItem.timemillis = sorted.get(i);
	    		// Only the first condition of the next group is kept; others due at the same
	    		// moment are not shown.
	    		nextItem.img = validConditions.get(0).getImg();
	    		nextItem.text = validConditions.get(0).getText();
	    		nextItem.link = validConditions.get(0).getLink();
	    		listNext.add(createItem(validConditions.get(0).getText(),validConditions.get(0).getImg(),validConditions.get(0).getLink()));
	    		break;
	    	}
	    }
		return listItem;
	}
	
	public ItemObjective getTimeoutnext() {
		getListValidated();
		return nextItem;
	}
	
	public ArrayList<HashMap<String,String>> getListNext() {
		return listNext;
	}
	
	
	public class ItemObjective {
		public long timemillis;
		public int img;
		public int text;
		public String link; 
	}
	
}
