package com.lorvotix.app.model.entity.jpush;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.util.List;

/**
 * 样式二：三张图片（pic 至少要有三项）。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NotificationStyleTwoInfo extends BaseNotificationInfo {

    /** 图片地址 */
    private List<String> pic;

    public List<String> getPic() {
        return pic;
    }

    public void setPic(List<String> pic) {
        this.pic = pic;
    }
}
