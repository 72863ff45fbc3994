/*
 * Carries the inputs for a product-detail request: a product type, a width and height, and a
 * scenic id. Three constructors fill different subsets, and any field a constructor leaves out
 * stays at 0 until its setter is called.
 */
package com.lorvotix.app.model.entity.productdetail;

public class ProductDetailInputInfo {

    private int width;

    private int height;

    private int scenicId;

    private int productType;

    /**
     * Note that the argument order puts productType first, unlike the three-argument form.
     */
    public ProductDetailInputInfo(int productType, int width, int height, int scenicId) {
        this.productType = productType;
        this.width = width;
        this.height = height;
        this.scenicId = scenicId;
    }

    /**
     * Leaves productType at 0; call setProductType afterwards if a type is needed.
     */
    public ProductDetailInputInfo(int width, int height, int scenicId) {
        this.width = width;
        this.height = height;
        this.scenicId = scenicId;
    }

    /**
     * All four fields start at 0; this form suits frameworks that build by setters.
     */
    public ProductDetailInputInfo() {

    }

    /**
     * The getters just return the fields and add no checks or defaults.
     */
    public int getProductType() {
        return productType;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getScenicId() {
        return scenicId;
    }

    public void setScenicId(int scenicId) {
        this.scenicId = scenicId;
    }
}
