/*
 * Single-method callback that receives a push message as three strings: action, category and
 * message.
 */
package com.zalsator.fdb.utils.getui;

public interface IGetuiHandler
{
	public void handleMsg(String action, String category, String message);
}
