/*
 * Describes the MedalsNotifs table for AbstractTable: an autoincrement id plus the non-null text
 * columns millisecondes, icon, titre and texte. Its insert override just delegates to the base
 * class.
 */
package com.veldatia.BDD;

import android.content.Context;

import java.util.HashMap;

public class MedalsNotifsHandler extends AbstractTable
{

	public static String name = "MedalsNotifs";

	@Override
	public String getTableName()
	{
		return name;
	}

	public MedalsNotifsHandler(Context context)
	{
		super(context);
	}

	@Override
	public long insert(HashMap<String, String> elem)
	{
		return super.insert(elem);
	}

	@Override
	public String[] getTableFieldNames()
	{
		String[] s = {"id", "millisecondes", "icon", "titre", "texte"};
		return s;
	}

}
