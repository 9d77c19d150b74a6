package com.galdarix.uhome.uhdevice;

/**
 * The brand is set as a string but read back as a BrandType.
 */
public interface BrandAware {
    /**
     * 获取品牌
     */
    BrandType getBrandType();

    /**
     * 设置品牌
     */
    void setBrand(String brand);
}
