/*
 * Callbacks that receive a result as a string, a JSON object or a JSON array, or else an error
 * message.
 */
package com.example.com.dravador.library.PageGetter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public interface OnActionEnd {
	public void onActionEnd(String result);
	public void onActionEndJSON(JSONObject result);
	public void onActionEndJSONArray(JSONArray result) throws JSONException;
	public void onError(String error);
}
