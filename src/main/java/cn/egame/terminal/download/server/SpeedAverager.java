/*
 * Keeps an incremental mean of positive speed samples in bytes per second, folding each new value
 * into the stored average rather than re-summing the list.
 */
package cn.egame.terminal.download.server;

import java.util.LinkedList;

/**
 * 跟踪平均速度增加或减少更新块大小的基础
 * 保守的预计以阻止大的速度变化
  */
class SpeedAverager {
    private LinkedList samples;
    private int average;
    
    public SpeedAverager() {
        samples = new LinkedList();
        average = 0;
    }
    
    public static int computeSpeed(int bytes, long interval) {
        // Both callers only pass a positive interval, so no division by zero occurs here; for
        // example, 4096 bytes over 200 ms gives 20480.
        return (int) (bytes * 1000 / interval);
    }
    /**
     * 平均速度
     * @return
     */
    public int getAverage() {
        return average;
    }
    
    public void addSample(int newSample) {
        if (newSample <= 0) {
            return;
        }
        synchronized (samples) {
            int sampleCount = samples.size();
            // The count is read before clearing, so the 257th sample still weighs 1/257. After
            // that the list holds one entry, and the next sample is averaged evenly with the old
            // mean.
            if (sampleCount >= 256) {
                samples.clear();
            }
            long sum = (long) average * sampleCount;
            sum += newSample;
            sampleCount++;
            average = (int) (sum/sampleCount);
            samples.addLast(newSample);
        }
    }
    
    public void addTimedSample(int bytes, long elapsedTime) {
        if(elapsedTime > 0) {
            addSample(computeSpeed(bytes, elapsedTime));
        }
    }
    
    public void reset() {
        samples.clear();
        average = 0;
    }
    
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        for(Object elem : samples) {
            Integer sample = (Integer)elem;
            builder.append((float)sample);
            builder.append(',');
        }
        return builder.toString();
    }
}
