package com.lorvotix.app.model.entity.ticket;

import java.util.List;

/**
 * 门票预订须知（bookInfo）返回数据。
 */
public class BookInfoList {

    /**
     * 预订须知列表
     */
    private List<BookInfo> bookInfo;

    public List<BookInfo> getBookInfo() {
        return bookInfo;
    }

    public void setBookInfo(List<BookInfo> bookInfo) {
        this.bookInfo = bookInfo;
    }
}
