/*
 * Tracks a sliding window of volume samples to decide whether the user is talking or silent.
 * setVolume marks each sample as loud or quiet against a threshold and keeps only the last
 * collectNum marks. It also keeps a running count of loud marks, and the state becomes talking
 * once that count reaches speakLevelNum. Samples are ignored unless a wired headset is plugged in.
 */
package com.zalsator.fdb.voice;

import android.content.Context;
import android.media.AudioManager;

import com.zalsator.fdb.BaseApplication;
import com.zalsator.fdb.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SilenceListener {
	//音频控制器
	private AudioManager mSystemService;
	//音量判断临界值
	private int mVolumeLevel = 200;
	//收集次数
	private int mCollectNum = 8;
	//收集的 音量数据
	private List<Boolean> mIsSpeaker;
	//某时段内几次转发判断为发出声音，有声音/沉默状态置为true
	private int mSpeakLevelNum = 3;
	private boolean mVolumeState;
	private boolean mLastVolumeState;
	private int mSpeakNum = 0;


	public SilenceListener(int volumeLevel, int collectNum, int speakLevelNum) {
		mIsSpeaker = new ArrayList<>();
		mVolumeLevel = volumeLevel;
		mCollectNum = collectNum;
		mSpeakLevelNum = speakLevelNum;
	}

	/**
	 * 根据输入音频状态进行判断，判断是否沉默了一段时间
	 */
	public void setVolume(int rms){
		if(mSystemService == null){
			mSystemService = (AudioManager)BaseApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
		}
		//没有插耳机，不做判断
		if(!mSystemService.isWiredHeadsetOn()){
			return;
		}

		//先找到最先进入的声音
		if(mIsSpeaker.size() == mCollectNum){
			//如果最先进入为有声音，那么将该音源标记为无
			if(mIsSpeaker.get(0).equals(true)){
				mSpeakNum-- ;
			}
			mIsSpeaker.remove(0);
		}

		if(rms < mVolumeLevel){
			mIsSpeaker.add(false);
		}else{
			mIsSpeaker.add(true);
			mSpeakNum++;
		}

		// With collectNum 8 and speakLevelNum 3, two loud samples among the last eight give
		// silence and a third gives talking.
		if(mSpeakNum < mSpeakLevelNum){
			mVolumeState = false;
			Utils.myLog("-----  -----  -----  沉默了");
		}else{
			Utils.myLog("-----  说话了" );
			mVolumeState = true;
		}

		//状态发生改变
		if(mVolumeState != mLastVolumeState){
			mLastVolumeState = mVolumeState;
			Utils.myLog("通知后台状态改变  -----  -----    -----  ");
		}
	}
}
