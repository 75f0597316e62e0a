/*
 * Holds string tags that name where a voice error came from and what kind it is, grouped by
 * provider (HTTP, Agora, qcloud) and by operation such as joining, leaving, room entry, login,
 * echo test and volume callbacks. One method takes an error as its type, message, detail and
 * channel.
 */
package com.zalsator.fdb.voice;

/**
 * Fields in an interface are implicitly public static final, so every tag is a compile-time
 * constant that implementers share without qualifying.
 */
public interface IVoiceError {
	//环信
	static final String HTTP_ERROR = "HTTP_error";
	//声网
	static final String AGORA = "agora";
	static final String JOIN_CHANNEL_ERROR = "join_channel_error";
	static final String LEAVE_CHANNEL_ERROR = "leave_channel_error";
	static final String ON_ERROR = "on_error";
	static final String AGOAR_VOLUME = "agoar_volume";
	//腾讯
	static final String TENCENT = "qcloud";
	//创建房间失败
	static final String CREATE_ROOM_FAILED = "create_room_failed";
	//进入房间失败
	static final String ENTER_ROOM_FAILED = "enter_room_failed";
	//退出房间失败
	static final String QUITE_ROOM_FAILED = "quite_room_failed";
	//连接丢失/中断
	static final String CONNECTION_LOST = "connection_lost";
	static final String CONNECTION_INTERRUPTED = "connection_interrupted";
	// 登录 登出
	static final String LOG_IN_ERROR = "log_in_error";
	static final String LOG_OUT_ERROR = "log_out_error";
	//麦克风检测
	static final String ECHO_TEST = "echo_test";
	static final String NET_TEST_STATE_CALLBACK = "net_test";
	// 避免中途切换渠道
	static final String CHECK_ENTER_RETURN_REPEAT = "check_enter_return_repeat";
	//启动语音
	static final String START_AVCONTEXT_ERROR = "start_avcontext_error";
	static final String AVCONTEXT_IS_NULL = "avcontext_null";
	//后台切换前台，通知pc切换频道
	static final String INFORM_PC_CHANGE_CHANNNEL = "tell_pc_change_channnel";
	//方法出错
	static final String FUNCTION_ERROR = "function_error";
	/**
	 * Unlike the other tags, this value is upper case and equals its own constant name.
	 */
	static final String VOLUME_CALLBACK= "VOLUME_CALLBACK";

	/**
	 * Takes the same parameters as IVoiceController.voiceError: an int type, a message, a detail
	 * and a channel.
	 */
	void initVoiceError(int errorType, String errorMsg, String detailMsg, String channel);

}
