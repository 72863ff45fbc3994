package com.lorvotix.app.model.entity.jpush;

import java.util.Set;

/**
 * 服务器下发的推送标签，同时以 JSON 形式缓存在本地。
 */
public class PushTagInfo {

    private Set<String> tagList;

    public Set<String> getTagList() {
        return tagList;
    }

    public void setTagList(Set<String> tagList) {
        this.tagList = tagList;
    }
}
