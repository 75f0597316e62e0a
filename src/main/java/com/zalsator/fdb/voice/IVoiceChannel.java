package com.zalsator.fdb.voice;

/**
 * The lifecycle order is init, start (class begins), stop (class ends), then destroy.
 */
public interface IVoiceChannel {
	//初始化
	void init();
	//上课
	void start();
	//下课
	void stop();
	//消毁
	void destroy();

	//开启/关闭 麦克风
	void toggleMic(boolean on);
	//检查网络状态――下课
	void checkInternet();
	//前后台切换
	void onPause();
	void onResume(boolean isFinishingLession);
	//停止接收频道强制语音事件
	void unregister();
}
