package com.veldatia.BDD;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Single SQLiteOpenHelper that owns the table list and creates those tables.
 */
public class ZalraTorDatabase extends SQLiteOpenHelper
{
	// Les objets gérés
	public List<AbstractTable> tables = new ArrayList<AbstractTable>();

	// Version de la BDD: c'est la version du manifest.xml qui est utilisee
	public static int VERSION_BDD = 1;

	// Le nom du fichier SQL représentant la BDD
	public static final String NOM_BDD = "ZalraTor";

	private ZalraTorDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
	{
		super(context, name, factory, version);
		// Only these two tables are created; MedalsNotifs is not listed, so no table is made for
		// it here.
		tables.add(new MotivHandler(context));
		tables.add(new CraquageHandler(context));
	}

	// Singleton : retourne TOUJOURS la même instance
	private static ZalraTorDatabase _instance = null;

	/**
	 * Each call reads the app versionCode again, but only the first call's value reaches the
	 * helper's database version.
	 */
	public static ZalraTorDatabase getInstance(Context context)
	{
		// Recuperation de la version courante
		{
			try
			{
				// A higher versionCode in a new build makes the helper call onUpgrade when the
				// database is opened.
				VERSION_BDD = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;

			}
			catch (PackageManager.NameNotFoundException e)
			{
				e.printStackTrace();
			}
		}

		if (_instance == null)
		{
			_instance = new ZalraTorDatabase(context, NOM_BDD, null, VERSION_BDD);
		}
		return _instance;
	}

	/**
	 * Returns null when no registered table matches tableName exactly.
	 */
	public AbstractTable getTable(String tableName)
	{
		int i;

		for (i = 0; i < tables.size(); ++i)
			if (tables.get(i).getTableName().compareTo(tableName) == 0)
				return tables.get(i);

		return null;
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		for (AbstractTable t : tables)
		{
			Log.d("CREATING TABLE", t.getTableName());
			// on exécute la requête de création de la table
			db.execSQL(t.getCreationRequest());
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Upgrading only runs CREATE TABLE IF NOT EXISTS: existing tables and data are kept, new
		// tables are added, and column changes are never made.
		onCreate(db);
	}

}
