/*
 * Implements DestinationData for product destinations, forming a tree through classificationList
 * in which each node holds an ID, a name, picture fields and child counts. The list accessors
 * copy: the setter replaces the stored list with a new ArrayList, and the getter builds a fresh
 * List<DestinationData> on each call, so callers never hold the internal list, though the child
 * nodes themselves are shared. setProductCount also derives childrenPackageCount and
 * childrenDiyCount from its entries, so calling it after the direct setters overwrites any count
 * whose type appears in the list.
 */
package com.lorvotix.app.model.entity.destination;

import com.lorvotix.app.model.entity.productlist.ProductCountInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductDestinationData implements Serializable, DestinationData<ProductDestinationData> {
    /**
     * Fixed so that Java serialization keeps treating instances as the same class version while
     * the field layout stays compatible.
     */
    private static final long serialVersionUID = 8209796991727637611L;
    private boolean isHasChildren;
    private int classificationId;
    private String classificationName;
    private int childrenCount;
    /**
     * Set directly, or derived in setProductCount from an entry whose product type is 2.
     */
    private int childrenDiyCount;
    /**
     * Set directly, or derived in setProductCount from an entry whose product type is 1.
     */
    private int childrenPackageCount;
    private int isHavePic;
    private String pic;
    private List<ProductDestinationData> classificationList;
    private List<ProductCountInfo> productCount;

    public int getChildrenPackageCount() {
        return childrenPackageCount;
    }

    public void setChildrenPackageCount(int childrenPackageCount) {
        this.childrenPackageCount = childrenPackageCount;
    }

    public int getChildrenDiyCount() {
        return childrenDiyCount;
    }

    public void setChildrenDiyCount(int childrenDiyCount) {
        this.childrenDiyCount = childrenDiyCount;
    }

    /**
     * 获取分类Id
     *
     * @return int
     */
    public int getClassificationId() {
        return classificationId;
    }

    /**
     * 设置分类Id
     *
     * @param classificationId
     */
    public void setClassificationId(int classificationId) {
        this.classificationId = classificationId;
    }

    /**
     * 获取分类名称
     *
     * @return String
     */
    public String getClassificationName() {
        return classificationName;
    }

    /**
     * 设置分类名称
     *
     * @param classificationName
     */
    public void setClassificationName(String classificationName) {
        this.classificationName = classificationName;
    }

    /**
     * 获取子分类数量
     *
     * @return int
     */
    public int getChildrenCount() {
        return childrenCount;
    }

    /**
     * 设置子分类数量
     *
     * @param classificationId
     */
    public void setChildrenCount(int classificationId) {
        this.childrenCount = classificationId;
    }

    /**
     * 获取子分类列表
     *
     * @return List<DestinationData>
     */
    public List<DestinationData> getClassificationList() {
        // Builds a new list on each call, widened to DestinationData; a null or empty backing list
        // yields an empty list, never null, and adding to the result does not change this node.
        List<DestinationData> data = new ArrayList<>();
        if (classificationList != null && classificationList.size() > 0) {
            data.addAll(classificationList);
        }
        return data;
    }

    /**
     * 设置子分类列表
     *
     * @param classificationList
     */
    public void setClassificationList(List<ProductDestinationData> classificationList) {
        // Always leaves a non-null list, so passing null stores an empty one; copying means later
        // edits to the caller's list do not reach this node.
        this.classificationList = new ArrayList<>();
        if (classificationList != null) {
            this.classificationList.addAll(classificationList);
        }
    }

    /**
     * 获取是否有孩子
     *
     * @return boolean
     */
    public boolean getIsHasChildren() {
        return isHasChildren;
    }

    /**
     * 设置是否有孩子
     *
     * @param isHasChildren
     */
    public void setIsHasChildren(boolean isHasChildren) {
        this.isHasChildren = isHasChildren;
    }

    /**
     * 获取图片链接
     *
     * @return String
     */
    public String getPic() {
        return pic;
    }

    /**
     * 设置图片链接
     *
     * @param classificationId
     */
    public void setPic(String classificationId) {
        this.pic = classificationId;
    }

    /**
     * 获取是否有图片
     *
     * @return int
     */
    public int getIsHavePic() {
        return isHavePic;
    }

    /**
     * 设置是否有图片
     *
     * @param isHavePic
     */
    public void setIsHavePic(int isHavePic) {
        this.isHavePic = isHavePic;
    }

    public List<ProductCountInfo> getProductCount() {
        return productCount;
    }

    public void setProductCount(List<ProductCountInfo> productCount) {
        // The list is stored by reference, but the counts are copied out now, so later edits to
        // the list do not update childrenPackageCount or childrenDiyCount.
        this.productCount = productCount;
        // A null list is stored as null and leaves both derived counts unchanged.
        if (productCount == null) {
            return;
        }
        // If a type appears more than once, the last entry wins. For example, entries (1, 5), (2,
        // 3), (1, 8) give childrenPackageCount 8 and childrenDiyCount 3. A type missing from the
        // list keeps its previous count.
        for (ProductCountInfo info : productCount) {
            // 只取类型 1 和 2 的数量
            if (1 == info.getProductType()) {
                childrenPackageCount = info.getProductCount();
            } else if (2 == info.getProductType()) {
                childrenDiyCount = info.getProductCount();
            }
        }
    }
}
