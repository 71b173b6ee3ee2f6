/*
 * Describes the Craquage table for AbstractTable: an autoincrement id plus the non-null text
 * columns date and reason.
 */
package com.veldatia.BDD;

import android.content.Context;

public class CraquageHandler extends AbstractTable
{
	public static String name = "Craquage";

	@Override
	public String getTableName()
	{
		return name;
	}

	@Override
	public String[] getTableFieldNames()
	{
		String[] s = {"id", "date", "reason"};
		return s;
	}

	public CraquageHandler(Context context)
	{
		super(context);
	}
}
