/*
 * Wraps a widget type, a drawable resource id, and maps it to its display label.
 */
package com.telsaren.sidebar;

public class WidgetItem {
	public WidgetItem(int type) {
		this.type = type;
	}
	/**
	 * Public and writable; getLabel reads it on each call.
	 */
	public int type=0;
	public String getLabel(){
		// Toggle types append their name to this prefix, cases assigning with = replace it, and an
		// unknown type returns the bare prefix.
		String ret="切换 ";
		switch(type){
		case R.drawable.wifi:
			ret+="Wi-Fi";
			break;
		case R.drawable.bluetooth:
			ret+="蓝牙";
			break;
		case R.drawable.rotation:
			ret+="方向";
			break;
		case R.drawable.brightness:
			ret+="亮度";
			break;
		case R.drawable.gps:
			ret+="GPS";
			break;
		case R.drawable.torch:
			ret+="触感";
			break;
		case R.drawable.pause:
			ret="暂停音乐";
			break;
		case R.drawable.play:
			ret="播放音乐";
			break;
		case R.drawable.sound:
			ret+="音量";
			break;
		case R.drawable.skip_forward:
			ret="向下跳1曲";
			break;
		case R.drawable.skip_backward:
			ret="向上跳1曲";
			break;
		case R.drawable.runningapps:
			ret="正在运行";
			break;
		case R.drawable.ic_allapps:
			ret="应用抽屉";
			break;
		case R.drawable.web:
			ret="浏览器";
			break;
		}
		return ret;
	}
}
