package com.lorvotix.app.utils;

/**
 * 文件缓存的内容：保存时间和缓存的字符串，由FileUtils.getStringCache读出。
 */
public class CacheFile {

    /** 保存时间，毫秒数的字符串形式 */
    private String update_time;

    /** 缓存内容 */
    private String file_content;

    public CacheFile(String updateTime, String fileContent) {
        this.update_time = updateTime;
        this.file_content = fileContent;
    }

    /**
     * @return 保存时间(毫秒数的字符串)，可用Long.parseLong解析
     */
    public String getUpdate_time() {
        return update_time;
    }

    /**
     * @return 缓存内容
     */
    public String getFile_content() {
        return file_content;
    }
}
