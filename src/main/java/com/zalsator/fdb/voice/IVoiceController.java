/*
 * Lets voice code report an error tagged with a channel, and query the init state and current
 * channel.
 */
package com.zalsator.fdb.voice;

public interface IVoiceController {
	void voiceError(int errorType, String errorMsg, String detailMsg, String channel);
	//检测渠道是否初始化成功
	boolean isIniting();
	String getChannel();
}
