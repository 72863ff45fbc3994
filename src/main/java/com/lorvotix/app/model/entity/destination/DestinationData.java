package com.lorvotix.app.model.entity.destination;

import java.io.Serializable;
import java.util.List;

/**
 * T is the element type accepted by setClassificationList, while getClassificationList returns the
 * wider List<DestinationData>.
 */
public interface DestinationData<T> extends Serializable {

    /**
     * 获取是否有孩子
     *
     * @return boolean
     */
    public boolean getIsHasChildren();

    /**
     * 设置是否有孩子
     *
     * @param isHasChildren
     */
    public void setIsHasChildren(boolean isHasChildren);

    /**
     * 获取分类Id
     *
     * @return int
     */
    public int getClassificationId();

    /**
     * 设置分类Id
     *
     * @param classificationId
     */
    public void setClassificationId(int classificationId);

    /**
     * 获取分类名称
     *
     * @return String
     */
    public String getClassificationName();

    /**
     * 设置分类名称
     *
     * @param classificationName
     */
    public void setClassificationName(String classificationName);

    /**
     * 获取子分类数量
     *
     * @return int
     */
    public int getChildrenCount();

    /**
     * 设置子分类数量
     *
     * @param classificationId
     */
    public void setChildrenCount(int classificationId);

    /**
     * 获取子分类列表
     *
     * @return List<DestinationData>
     */
    public List<DestinationData> getClassificationList();

    /**
     * 设置子分类列表
     *
     * @param classificationList
     */
    public void setClassificationList(List<T> classificationList);

    /**
     * 获取是否有图片
     *
     * @return int
     */
    public int getIsHavePic();

    /**
     * 设置是否有图片
     *
     * @param isHavePic
     */
    public void setIsHavePic(int isHavePic);

    /**
     * 获取图片链接
     *
     * @return String
     */
    public String getPic();

    /**
     * 设置图片链接
     *
     * @param pic
     */
    public void setPic(String pic);

    /**
     * These counts have no setters in this interface. ProductDestinationData also fills them from
     * its product count list.
     */
    int getChildrenDiyCount();

    int getChildrenPackageCount();
}
