package cn.egame.terminal.download.server;

/**
 * 速度
 */
public class SpeedSample {
	//开始的时间
    long startTime = 0L;
    //连接状态
    boolean connected;
}
