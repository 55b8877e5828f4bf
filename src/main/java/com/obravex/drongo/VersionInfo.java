package com.obravex.drongo;

/**
 * One manifest line: a game file's path and its md5.
 */
public class VersionInfo {
    public String path;
    public String md5;
}
