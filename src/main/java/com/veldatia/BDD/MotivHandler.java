/*
 * Describes the Motivations table for AbstractTable: an autoincrement id plus one non-null text
 * column, motiv.
 */
package com.veldatia.BDD;

import android.content.Context;

public class MotivHandler extends AbstractTable
{
	public static String name = "Motivations";

	@Override
	public String getTableName()
	{
		return name;
	}

	@Override
	public String[] getTableFieldNames()
	{
		String[] s = {"id", "motiv"};
		return s;
	}

	public MotivHandler(Context context)
	{
		super(context);
	}

}
