/*
 * Implements IGetuiHandler with an empty handleMsg, so every action, category and message passed
 * in is dropped.
 */
package com.zalsator.fdb.utils.getui;

import android.content.Context;

public class GetuiSetHandler implements IGetuiHandler
{
	private Context mContext;
	
	public GetuiSetHandler(Context context)
	{
		mContext = context;
	}

	@Override
	public void handleMsg(String action, String category, String message)
	{
	}
}
