/*
 * Because the level starts at -10, it must see eleven more slow samples than fast ones before
 * hasCapacity turns true. Fast samples can never push it below -10.
 */
package cn.egame.terminal.download.server;

/**
 * 按速度样本调整计数：不超过 50KB/s 时递增，否则递减（不低于 -10）
 */
class SpeedGauge {
    private int level;
    final DownloadEngine engine;

    SpeedGauge(DownloadEngine engine) {
        this.level = -10;
        this.engine = engine;
    }

    public void adjust(int speed) {
        if (speed <= 0) {
            return;
        } 
        else if (speed <= 50 * 1024) {
            level++;
        } 
        else if (level > -10) {
            level--;
        }
    }

    public boolean hasCapacity() {
        return level > 0;
    }

    public void reset() {
        level = -10;
    }
}
