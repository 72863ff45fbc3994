package com.lorvotix.app.model.entity.ticket;

import java.util.List;

/**
 * 景点介绍（scenicIntroduction）返回数据，按段落排列。
 */
public class ScenicIntroduction {

    /**
     * 介绍段落
     */
    private List<ScenicIntroductionFormat> introductionFormat;

    public List<ScenicIntroductionFormat> getIntroductionFormat() {
        return introductionFormat;
    }

    public void setIntroductionFormat(List<ScenicIntroductionFormat> introductionFormat) {
        this.introductionFormat = introductionFormat;
    }
}
