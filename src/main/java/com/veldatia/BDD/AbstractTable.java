package com.veldatia.BDD;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Base for one SQLite table: subclasses give the name and columns, and this class builds the SQL
 * and does the CRUD work.
 */
public abstract class AbstractTable
{
	abstract public String getTableName();

	// Abstraction sur la requete de creation de la table
	public String getCreationRequest()
	{
		String[] field = getTableFieldNames();

		String request = "CREATE TABLE IF NOT EXISTS " + this.getTableName() + " (";
		for (int i = 0; i < field.length; i++)
		{
			// Only a column named exactly "id" becomes the autoincrement key; every other column
			// is TEXT NOT NULL.
			if (field[i].compareTo("id") == 0)
			{
				request += field[i] + " INTEGER PRIMARY KEY AUTOINCREMENT";
			}
			else
				request += field[i] + " TEXT NOT NULL";

			// No comma after the last column, e.g. {"id","motiv"} gives "(id INTEGER PRIMARY KEY
			// AUTOINCREMENT,motiv TEXT NOT NULL)".
			if (i != field.length - 1)
				request += ",";
		}

		request += ")";
		Log.d("CREATE", request);
		return request;
	}

	abstract public String[] getTableFieldNames();

	protected SQLiteDatabase bdd;

	/**
	 * Every operation opens the shared helper's database and closes it when done, so calls must
	 * not overlap.
	 */
	private void open()
	{
		// on ouvre la BDD en écriture
		bdd = ZalraTorDatabase.getInstance(context).getWritableDatabase();

	}

	private void close()
	{
		// on ferme l'accès à la BD
		bdd.close();
	}

	private HashMap<String, String> cursorToMap(Cursor c)
	{
		HashMap<String, String> object = new HashMap<String, String>();

		String[] keys = this.getTableFieldNames();

		for (int i = 0; i < keys.length; i++)
		{
			// Reads every declared column; the cursor must have been queried with
			// getTableFieldNames so each index exists.
			object.put(keys[i], c.getString(c.getColumnIndex(keys[i])));
		}

		return object;
	}

	/**
	 * Ajoute à la table l'objet passé en paramètres sous forme d'une Map
	 * 
	 * @param elem
	 * @return
	 */
	public long insert(HashMap<String, String> elem)
	{
		// on ouvre la BDD pour écrire dedans
		this.open();

		ContentValues values = new ContentValues();
		Object[] keys = elem.keySet().toArray();

		// Map keys must be column names; because no column except id allows null, each one needs a
		// value.
		for (int i = 0; i < keys.length; i++)
		{
			values.put((String) keys[i], elem.get(keys[i]));
		}

		// on insère l'objet dans la BDD via le ContentValues
		long toRet = bdd.insert(getTableName(), null, values);
		this.close();

		return toRet;
	}

	/***
	 * Met à jour la table en fonction de l'ID contenu dans le hashmap. Un get(ID) va donc y recuperer la valeur du champ
	 * ID !
	 * 
	 */
	public int update(int id, HashMap<String, String> elem)
	{
		// on ouvre la BDD pour écrire dedans
		this.open();

		ContentValues values = new ContentValues();
		Object[] keys = elem.keySet().toArray();

		for (int i = 0; i < keys.length; i++)
		{
			values.put((String) keys[i], elem.get(keys[i]));
		}

		// on met à jour l'objet dans la BDD via le ContentValues
		int toRet = bdd.update(this.getTableName(), values, "id = ?", new String[] { String.valueOf(elem.get("id")) });
		this.close();

		return toRet;
	}

	public int removeWithID(String id)
	{
		this.open();
		int toRet = bdd.delete(this.getTableName(), "id = ?", new String[] { String.valueOf(id) });
		this.close();
		return toRet;
	}

	public HashMap<String, String> getMapWithId(String id)
	{
		this.open();
		HashMap<String, String> map = null;

		Cursor c = bdd.query(this.getTableName(), this.getTableFieldNames(), "id = ?", new String[] { String.valueOf(id) }, null, null, null);

		// Returns null when no row has this id.
		if (c.getCount() != 0)
		{
			c.moveToFirst();
			map = this.cursorToMap(c);
		}

		c.close();
		this.close();
		return map;
	}

	/***
	 * Retourne la liste des hashmaps correspondant a chaque ligne de la table.
	 * 
	 * @return
	 */
	public ArrayList<HashMap<String, String>> getAll()
	{
		this.open();
		ArrayList<HashMap<String, String>> listAll = new ArrayList<HashMap<String, String>>();

		Cursor c = bdd.query(this.getTableName(), this.getTableFieldNames(), null, null, null, null, null);

		if (c.getCount() != 0)
		{
			c.moveToFirst();

			// Collects rows up to the last one, then the last row after the loop, since isLast
			// ends the loop one row early.
			while (!c.isLast())
			{
				listAll.add(cursorToMap(c));
				c.moveToNext();
			}

			listAll.add(cursorToMap(c));
		}

		c.close();
		this.close();
		return listAll;
	}

	private Context context;

	public AbstractTable(Context ctx)
	{
		this.context = ctx;
	}
}
