package cn.egame.terminal.logcache;

/**
 * Config for log cached file's name
 */
public class LogFileConfig {

    /**
     * Log cached file name.(All log data cached to this file.)
     */
    public static String logFileName = "egame_log_cached_file.log";
}
