package com.mivorio.dev393814.app369183;

/**
 * 触摸类型枚举类
 * 
 */
public enum TouchAction {
	/**
	 * 中心位置
	 */
	Center,
	/**
	 * 移动
	 */
	Move,
	/**
	 * 缩放
	 */
	Zoom,
	/**
	 * 布局
	 */
	Layout,
	/**
	 * 重设
	 */
	Reset,
}
