package com.lorvotix.app.model.entity.jpush;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.util.List;

/**
 * 样式一：一张图片（取 pic 的第一项）。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NotificationStyleOneInfo extends BaseNotificationInfo {

    /** 图片地址 */
    private List<String> pic;

    public List<String> getPic() {
        return pic;
    }

    public void setPic(List<String> pic) {
        this.pic = pic;
    }
}
